/*
 * Wraps a one-off's ID string so that IDs compare, hash and print by that string.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;

/**
 * Identity of a one-off patch: its ID string, compared by value.
 */
public class OiiiOneoffInstallID implements Serializable {
    static final long serialVersionUID = 1L;
    private String m_id;

    public OiiiOneoffInstallID(String id) {
        this.m_id = id;
    }

    public String getID() {
        return this.m_id;
    }

    public boolean equals(Object object) {
        // Two IDs built from the same string are equal; hashCode agrees with this.
        return object instanceof OiiiOneoffInstallID && this.m_id.equals(((OiiiOneoffInstallID)object).m_id);
    }

    public int hashCode() {
        return this.m_id.hashCode();
    }

    /**
     * Returns the raw ID, so the object can be dropped straight into messages.
     */
    public String toString() {
        return this.m_id;
    }
}
