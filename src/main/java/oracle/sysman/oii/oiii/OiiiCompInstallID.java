/*
 * Identifies a component by name and version, which alone decide equals and hashCode. Type,
 * replace version and the flag for a component outside any home are carried as extra data. Lookups
 * in OiiiAreaInventory and the dedup of clone variable sets depend on this equality.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;

/**
 * Identity of a component: name and version, which are what two IDs compare by, with its type,
 * replace version and whether it is a component outside any home (NOH), kept at index 0.
 */
public class OiiiCompInstallID implements Serializable {
    static final long serialVersionUID = 1L;
    private String m_name;
    private OiiiVersion m_version;
    private int m_compType;
    private OiiiVersion m_replaceVersion;
    private boolean m_bNOHComp;

    /**
     * A component of type 1 in a home, replacing its own version.
     */
    public OiiiCompInstallID(String name, OiiiVersion version) {
        // OiiiCloneXMLHandler builds IDs this way, so every ID read from a clone file has type 1
        // and is not NOH.
        this(name, version, 1, version, false);
    }

    /**
     * A null replace version means the component's own version.
     */
    public OiiiCompInstallID(String name, OiiiVersion version, int compType, OiiiVersion replaceVersion, boolean nohComp) {
        this.m_name = name;
        this.m_version = version;
        this.m_compType = compType;
        // Makes getReplaceVersion return null only when version itself is null.
        this.m_replaceVersion = replaceVersion != null ? replaceVersion : version;
        this.m_bNOHComp = nohComp;
    }

    public String getName() {
        return this.m_name;
    }

    public OiiiVersion getVersion() {
        return this.m_version;
    }

    public int getCompType() {
        return this.m_compType;
    }

    public OiiiVersion getReplaceVersion() {
        return this.m_replaceVersion;
    }

    public boolean isNOHComp() {
        return this.m_bNOHComp;
    }

    public boolean isOracleHomeComp() {
        return !this.m_bNOHComp;
    }

    public boolean equals(Object object) {
        if (!(object instanceof OiiiCompInstallID)) {
            return false;
        }
        OiiiCompInstallID compInstallID = (OiiiCompInstallID)object;
        // The name on this side must be non-null. IDs that differ only in type, replace version or
        // NOH flag are equal.
        return this.m_name.equals(compInstallID.m_name) && this.m_version.equals(compInstallID.m_version);
    }

    public int hashCode() {
        // XOR of the two hashes, which is consistent with equals because it uses the same two
        // fields.
        return this.m_name.hashCode() ^ this.m_version.hashCode();
    }

    public String toString() {
        // Also serves as an inventory entry's full display name.
        return this.m_name + " " + this.m_version;
    }
}
