/*
 * Wraps a library file name so that two IDs built from the same name are equal and hash alike.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;

/**
 * Identity of a library: its file name, compared by value.
 */
public class OiiiLibraryID implements Serializable {
    static final long serialVersionUID = 1L;
    private String m_name;

    public OiiiLibraryID(String name) {
        this.m_name = name;
    }

    public String getName() {
        return this.m_name;
    }

    public boolean equals(Object object) {
        // Compares names by value, so new OiiiLibraryID("a.jar") equals another ID made from
        // "a.jar".
        return object instanceof OiiiLibraryID && this.m_name.equals(((OiiiLibraryID)object).m_name);
    }

    public int hashCode() {
        // Agrees with equals, so IDs work as hash keys.
        return this.m_name.hashCode();
    }
}
