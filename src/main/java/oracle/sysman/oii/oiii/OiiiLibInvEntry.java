/*
 * Holds one registered library as three values that are set once and only read afterwards.
 * OiiiLibraryUpdater builds these entries from a file's name, the running installer version and
 * the file's path.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;

/**
 * A library registered in a home: its ID, the installer version that registered it and its
 * location.
 */
public class OiiiLibInvEntry implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored entries readable for as long as the field layout stays
     * compatible.
     */
    static final long serialVersionUID = 1L;
    private OiiiLibraryID m_libraryID;
    private OiiiVersion m_version;
    private String m_location;

    public OiiiLibInvEntry(OiiiLibraryID libraryID, OiiiVersion version, String location) {
        this.m_libraryID = libraryID;
        this.m_version = version;
        this.m_location = location;
    }

    public OiiiLibraryID getLibraryID() {
        return this.m_libraryID;
    }

    public OiiiVersion getVersion() {
        return this.m_version;
    }

    public String getLocation() {
        return this.m_location;
    }
}
