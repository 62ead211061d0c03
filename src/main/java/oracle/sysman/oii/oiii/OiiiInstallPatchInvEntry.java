/*
 * Extends the component entry with the ID of the component it patches, which is written as the
 * BASE child of a PATCH element. Once set, it also holds that component's entry, and the patch set
 * and home index the patch belongs to.
 */
package oracle.sysman.oii.oiii;

import java.util.Vector;

/**
 * An installed patch: the ID of the component it patches, linked to that component's entry when
 * the home is loaded, and the patch set it belongs to.
 */
public class OiiiInstallPatchInvEntry extends OiiiInstallCompInvEntry {
    static final long serialVersionUID = 1L;
    private OiiiCompInstallID m_baseID;
    private OiiiInstallCompInvEntry m_baseInvEntry;
    private OiiiPatchSetInstallID m_patchSetID;
    private int m_nPatchSetOHIndex;

    /**
     * Takes an OiiiPatchInstallID. The reader's getCompID produces that class for PATCH elements,
     * so the reader's cast to it holds.
     */
    public OiiiInstallPatchInvEntry(OiiiPatchInstallID compInstallID, String jarName, boolean createdInThisSession, Vector dependees, long size, boolean clonable, OiiiCompInstallID baseID) {
        super(compInstallID, jarName, createdInThisSession, dependees, size, clonable);
        this.m_baseID = baseID;
    }

    public OiiiCompInstallID getBaseID() {
        return this.m_baseID;
    }

    public void setBaseInvEntry(OiiiInstallCompInvEntry baseInvEntry) {
        this.m_baseInvEntry = baseInvEntry;
    }

    public void setPSetIDOH(OiiiPatchSetInstallID patchSetID, int homeIndex) {
        this.m_patchSetID = patchSetID;
        this.m_nPatchSetOHIndex = homeIndex;
    }
}
