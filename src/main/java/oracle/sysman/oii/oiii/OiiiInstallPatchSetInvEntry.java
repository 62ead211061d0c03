/*
 * A component entry for a patch set, holding the IDs of its patches. The writer emits each ID as a
 * PATCH_ID child, and the reader turns each back into an OiiiPatchInstallID because of that tag.
 */
package oracle.sysman.oii.oiii;

import java.util.Vector;

/**
 * An installed patch set and the IDs of its patches.
 */
public class OiiiInstallPatchSetInvEntry extends OiiiInstallCompInvEntry {
    static final long serialVersionUID = 1L;
    private Vector m_patches;

    /**
     * patches is a Vector of OiiiPatchInstallID.
     */
    public OiiiInstallPatchSetInvEntry(OiiiPatchSetInstallID compInstallID, String jarName, boolean createdInThisSession, Vector dependees, long size, boolean clonable, Vector patches) {
        super(compInstallID, jarName, createdInThisSession, dependees, size, clonable);
        this.m_patches = patches;
    }

    public Vector getPatches() {
        return this.m_patches;
    }
}
