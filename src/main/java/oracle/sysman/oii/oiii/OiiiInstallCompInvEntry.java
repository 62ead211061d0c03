/*
 * Holds what the inventory keeps for one installed component beyond its ID and jar: dependees,
 * size, clonable flag, configuration tools, clone variables and applied one-offs. The constructor
 * fixes dependees, size and clonable flag. The rest start empty or unset and are filled in later
 * through the setters, for example by OiiiInstallXMLReader.readConfigTools. The getters return the
 * stored Vectors themselves, so a caller that changes one changes the entry.
 */
package oracle.sysman.oii.oiii;

import java.util.Vector;

/**
 * A component installed in a home: its dependees, size, clonable flag, configuration tools,
 * clone variables and the one-offs applied to it.
 */
public class OiiiInstallCompInvEntry extends OiiiCompInvEntry {
    /**
     * Fixed, because OiiiInstallSerializedWriter.writeComps serializes the home's vector of these
     * entries into comps.ser.
     */
    static final long serialVersionUID = 1L;
    private Vector m_dependees;
    private OiiiFileSizeInfo m_fileSizeInfo;
    private boolean m_bClonable;
    private Vector m_oneoffs = new Vector();
    private Vector m_configTools = new Vector();
    private OiiiCompCloneVars m_compCloneVars;
    private OiiiInstallPatchInvEntry m_patchInvEntry;
    /**
     * Marked transient, so serialization never writes it. An entry read back from comps.ser has it
     * null until setAreaControl is called again.
     */
    private transient OiiiTargetAreaControl m_areaControl;
    private int m_nOHIndex;

    /**
     * dependees is a Vector of OiiiCompIdOhPair.
     */
    public OiiiInstallCompInvEntry(OiiiCompInstallID compInstallID, String jarName, boolean createdInThisSession, Vector dependees, long size, boolean clonable) {
        super(compInstallID, jarName, createdInThisSession);
        this.m_dependees = dependees;
        // The raw byte count is wrapped at once. OiiiInstallXMLWriter reads it back through
        // getFileSizeInfoEx().getSizeEx() as the SIZE attribute.
        this.m_fileSizeInfo = new OiiiFileSizeInfo(size);
        this.m_bClonable = clonable;
    }

    /**
     * A one-off already listed is not added again.
     */
    public void addOneoff(OiiiOneoffInvEntry oneoffEntry) {
        if (!this.m_oneoffs.contains(oneoffEntry)) {
            this.m_oneoffs.addElement(oneoffEntry);
        }
    }

    public Vector getOneoffsVect() {
        return this.m_oneoffs;
    }

    public void setAreaControl(OiiiTargetAreaControl areaControl) {
        this.m_areaControl = areaControl;
    }

    public void setOHIndex(int homeIndex) {
        this.m_nOHIndex = homeIndex;
    }

    public Vector getDependees() {
        return this.m_dependees;
    }

    public OiiiFileSizeInfo getFileSizeInfoEx() {
        return this.m_fileSizeInfo;
    }

    public boolean isClonable() {
        return this.m_bClonable;
    }

    public OiiiCompCloneVars getCompCloneVars() {
        return this.m_compCloneVars;
    }

    public void setCompCloneVars(OiiiCompCloneVars compCloneVars) {
        this.m_compCloneVars = compCloneVars;
    }

    /**
     * Names of the component's configuration tools, as config.xml keeps them.
     */
    public Vector getConfigTools() {
        return this.m_configTools;
    }

    public void setConfigTools(Vector configTools) {
        this.m_configTools = configTools;
    }

    public void setPatchInvEntry(OiiiInstallPatchInvEntry patchInvEntry) {
        this.m_patchInvEntry = patchInvEntry;
    }
}
