/*
 * Compares version strings as lists of integers split on dots, padding the shorter list with
 * zeros. equals and hashCode both ignore trailing zero parts so they agree.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A version of dot-separated numbers, compared part by part; a missing part counts as 0, so
 * "1.0" equals "1.0.0".
 */
public class OiiiVersion implements Serializable {
    static final long serialVersionUID = 1L;
    private String m_verString;

    public OiiiVersion(String verString) {
        this.m_verString = verString;
    }

    public String getVerString() {
        return this.m_verString;
    }

    public boolean laterThan(OiiiVersion version) {
        return this.compareTo(version) > 0;
    }

    public boolean equals(Object object) {
        return object instanceof OiiiVersion && this.compareTo((OiiiVersion)object) == 0;
    }

    public int hashCode() {
        int[] parts = this.getParts();
        int length = parts.length;
        // Trailing zeros are dropped, so "1.0" and "1.0.0" both hash [1] and match their equality.
        while (length > 0 && parts[length - 1] == 0) {
            --length;
        }
        return Arrays.hashCode(Arrays.copyOf(parts, length));
    }

    public String toString() {
        return this.m_verString;
    }

    private int compareTo(OiiiVersion version) {
        int[] parts = this.getParts();
        int[] otherParts = version.getParts();
        // Example: "10.2" against "10.10" compares 10 with 10, then 2 with 10, and returns -1.
        // Numbers are compared, not strings, which is why 2 comes before 10.
        for (int i = 0; i < Math.max(parts.length, otherParts.length); ++i) {
            int part = i < parts.length ? parts[i] : 0;
            int otherPart = i < otherParts.length ? otherParts[i] : 0;
            if (part != otherPart) {
                return part < otherPart ? -1 : 1;
            }
        }
        return 0;
    }

    private int[] getParts() {
        String[] strings = this.m_verString.split("\\.");
        int[] parts = new int[strings.length];
        for (int i = 0; i < strings.length; ++i) {
            // Each part is trimmed before parsing, so "1. 2" reads as 1.2. A part that is not a
            // number, such as in "1.a", throws NumberFormatException.
            parts[i] = Integer.parseInt(strings[i].trim());
        }
        return parts;
    }
}
