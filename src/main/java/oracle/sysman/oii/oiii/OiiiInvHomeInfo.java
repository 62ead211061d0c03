/*
 * Holds what was loaded for one home, keyed by its index. The component and one-off lists are
 * fixed at construction. Clone info, stage inventory and libraries are set afterwards and stay
 * null until then. The two tables of unrecognised content start empty, so their getters return a
 * usable table unless a setter is given null.
 */
package oracle.sysman.oii.oiii;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The loaded data of one home: its components, one-offs, clone info, stage inventory, libraries,
 * and the content of its files that the reader did not know.
 */
public class OiiiInvHomeInfo {
    private int m_nHomeIndex;
    /**
     * Each element must be an OiiiInstallCompInvEntry, because checkHomeClonable casts every
     * element to that type.
     */
    private Vector m_compsVect;
    private Vector m_oneoffsVect;
    private OiiiCloneInfo m_cloneInfo;
    private OiiiStageInventory m_homeStageInventory;
    private OiiiLibrariesInfo m_libsInfo;
    /**
     * Created here rather than left null, so callers can add entries straight away without calling
     * the setter first.
     */
    private Hashtable m_unknownElements = new Hashtable();
    private Hashtable m_unknownLibElements = new Hashtable();

    public OiiiInvHomeInfo(int homeIndex, Vector compsVect, Vector oneoffsVect) {
        this.m_nHomeIndex = homeIndex;
        this.m_compsVect = compsVect;
        this.m_oneoffsVect = oneoffsVect;
    }

    public int getHomeIndex() {
        return this.m_nHomeIndex;
    }

    public Vector getCompsVect() {
        return this.m_compsVect;
    }

    public Vector getOneoffsVect() {
        return this.m_oneoffsVect;
    }

    /**
     * False when a component of the home is marked not clonable.
     */
    public boolean checkHomeClonable() {
        // An empty component list yields true. The scan stops at the first component that is not
        // clonable, so later entries are never looked at.
        for (int i = 0; i < this.m_compsVect.size(); ++i) {
            if (!((OiiiInstallCompInvEntry)this.m_compsVect.elementAt(i)).isClonable()) {
                return false;
            }
        }
        return true;
    }

    public OiiiCloneInfo getCloneInfo() {
        return this.m_cloneInfo;
    }

    public void setCloneInfo(OiiiCloneInfo cloneInfo) {
        this.m_cloneInfo = cloneInfo;
    }

    public OiiiStageInventory getHomeStageInventory() {
        return this.m_homeStageInventory;
    }

    public void setHomeStageInventory(OiiiStageInventory homeStageInventory) {
        this.m_homeStageInventory = homeStageInventory;
    }

    public OiiiLibrariesInfo getLibsInfo() {
        return this.m_libsInfo;
    }

    public void setLibsInfo(OiiiLibrariesInfo libsInfo) {
        this.m_libsInfo = libsInfo;
    }

    public Hashtable getUnknownElements() {
        return this.m_unknownElements;
    }

    public void setUnknownElements(Hashtable unknownElements) {
        this.m_unknownElements = unknownElements;
    }

    public Hashtable getUnknownLibElements() {
        return this.m_unknownLibElements;
    }

    public void setUnknownLibElements(Hashtable unknownLibElements) {
        this.m_unknownLibElements = unknownLibElements;
    }
}
