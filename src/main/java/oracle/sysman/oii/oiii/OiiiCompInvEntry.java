/*
 * An inventory record for one component: its ID, the jar name describing it, the pairs of
 * components that reference it, and whether it was added this session. Version and display name
 * are both taken from the ID.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Vector;

/**
 * Inventory entry of a component: its ID, the install-definition jar that describes it and the
 * components that reference it.
 */
public class OiiiCompInvEntry implements Serializable {
    static final long serialVersionUID = 1L;
    private OiiiCompInstallID m_compInstallID;
    private String m_jarName;
    /**
     * Transient, so an entry read back by deserialization always reports false, just like an entry
     * read from the inventory.
     */
    private transient boolean m_bCreatedInThisSession;
    /**
     * A vector of OiiiCompIdOhPair. addReferencer does not check for duplicates, so the same pair
     * can be added twice.
     */
    private Vector m_referencers = new Vector();

    /**
     * createdInThisSession is true for a component the installer adds now, false for one read
     * from the inventory.
     */
    public OiiiCompInvEntry(OiiiCompInstallID compInstallID, String jarName, boolean createdInThisSession) {
        this.m_compInstallID = compInstallID;
        this.m_jarName = jarName;
        this.m_bCreatedInThisSession = createdInThisSession;
    }

    public OiiiCompInstallID getCompInstallID() {
        return this.m_compInstallID;
    }

    public OiiiVersion getVersion() {
        return this.m_compInstallID.getVersion();
    }

    public String getFullDisplayName() {
        return this.m_compInstallID.toString();
    }

    public boolean wasCreatedInThisSession() {
        return this.m_bCreatedInThisSession;
    }

    public String getJarName() {
        return this.m_jarName;
    }

    public void setJarName(String jarName) {
        this.m_jarName = jarName;
    }

    public void addReferencer(OiiiCompIdOhPair pair) {
        this.m_referencers.addElement(pair);
    }

    public Vector getReferencers() {
        // Returns the live vector, so changes a caller makes affect this entry.
        return this.m_referencers;
    }

    public void setReferencers(Vector referencers) {
        // Replaces the vector by reference.
        this.m_referencers = referencers;
    }
}
