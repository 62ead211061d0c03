/*
 * Keeps a home's libraries in an array of Vectors. The type constant is the array index, so every
 * add and lookup goes straight to that type's list.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Vector;

/**
 * A home's libraries, one Vector of OiiiLibInvEntry per library type.
 */
public class OiiiLibrariesInfo implements Serializable {
    static final long serialVersionUID = 1L;
    /**
     * Java archives (.jar).
     */
    public static final int JAR_LIB = 0;
    /**
     * Any other library file.
     */
    public static final int NATIVE_LIB = 1;
    /**
     * Equals the number of type constants and the length of the default array.
     */
    static final int LIB_TYPES = 2;
    private Vector[] m_libVectors;

    public OiiiLibrariesInfo() {
        // Slot 0 holds JAR_LIB entries and slot 1 holds NATIVE_LIB entries.
        this(new Vector[]{new Vector(), new Vector()});
    }

    public OiiiLibrariesInfo(Vector[] libVectors) {
        this.m_libVectors = libVectors;
    }

    public void addLibInvEntry(OiiiLibInvEntry libInvEntry, int libType) {
        // A libType outside the array's range throws ArrayIndexOutOfBoundsException. Duplicates
        // are not checked, so the same entry can be added twice.
        this.m_libVectors[libType].addElement(libInvEntry);
    }

    public Vector getLibrariesOfType(int libType) {
        return this.m_libVectors[libType];
    }
}
