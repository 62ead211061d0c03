/*
 * Holds a stage's component entries in one list and finds them by component install ID. Alongside
 * it is kept the location of the stage's home-properties file, which stays null until set.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Vector;

/**
 * A stage inventory: the stage entries of the components (OiiiStageCompInvEntry) and the location
 * of the stage's home-properties file.
 */
public class OiiiStageInventory implements Serializable {
    static final long serialVersionUID = 1L;
    /**
     * Starts empty, so lookups return null before setAllCompsVect is called.
     */
    private Vector m_stageEntries = new Vector();
    private String m_shPropLoc;

    /**
     * Null when the component has no stage entry.
     */
    public OiiiStageCompInvEntry getStageCompInvEntry(OiiiCompInstallID compInstallID) {
        for (int i = 0; i < this.m_stageEntries.size(); ++i) {
            OiiiStageCompInvEntry stageEntry = (OiiiStageCompInvEntry)this.m_stageEntries.elementAt(i);
            // Returns the first matching entry; a later duplicate is never reached.
            if (stageEntry.getCompInstallID().equals(compInstallID)) {
                return stageEntry;
            }
        }
        return null;
    }

    /**
     * A stage holds one list, so the index is not used.
     */
    public void setAllCompsVect(int homeIndex, Vector stageEntries) {
        // The given Vector replaces the old list and is stored as given, not copied.
        this.m_stageEntries = stageEntries;
    }

    public String getSHPropLoc() {
        return this.m_shPropLoc;
    }

    public void setSHPropLoc(String shPropLoc) {
        this.m_shPropLoc = shPropLoc;
    }
}
