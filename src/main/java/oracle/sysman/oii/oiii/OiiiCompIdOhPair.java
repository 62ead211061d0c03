/*
 * Links a component ID to a home index, for clone dependees and component referencers. The
 * dependency type and group stay 0 until they are set.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;

/**
 * A component ID and the index of the home holding it, with the dependency type and group when the
 * pair is a dependee or referencer link.
 */
public class OiiiCompIdOhPair implements Serializable {
    static final long serialVersionUID = 1L;
    private OiiiCompInstallID m_compID;
    /**
     * Mutable through setOHIndex, unlike the component ID, which is fixed at construction.
     */
    private int m_ohIndex;
    private int m_depType;
    private int m_depGroup;

    public OiiiCompIdOhPair(OiiiCompInstallID compID, int ohIndex) {
        this.m_compID = compID;
        this.m_ohIndex = ohIndex;
    }

    public OiiiCompInstallID getCompID() {
        return this.m_compID;
    }

    public int getOHIndex() {
        return this.m_ohIndex;
    }

    public void setOHIndex(int ohIndex) {
        this.m_ohIndex = ohIndex;
    }

    public int getDepType() {
        return this.m_depType;
    }

    public void setDepType(int depType) {
        this.m_depType = depType;
    }

    public int getDepGroup() {
        return this.m_depGroup;
    }

    public void setDepGroup(int depGroup) {
        this.m_depGroup = depGroup;
    }
}
