/*
 * Provides static helpers for raw Vectors: searching by equality, concatenating and converting to
 * a String array.
 */
package oracle.sysman.oii.oiix;

import java.util.Vector;

/**
 * Vector helpers.
 */
public class OiixVectorOps {

    /**
     * Index of the first element e for which e.equals(obj), or -1. Unlike Vector.indexOf, the
     * element's equals decides.
     */
    public static int vectIndexOf(Vector vect, Object obj) {
        for (int i = 0; i < vect.size(); ++i) {
            // Calls equals on each element in turn, so a null element met before a match throws
            // NullPointerException.
            if (vect.elementAt(i).equals(obj)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A new Vector with the elements of v1 and then those of v2.
     */
    public static Vector concat(Vector v1, Vector v2) {
        Vector result = new Vector(v1);
        result.addAll(v2);
        return result;
    }

    /**
     * The Vector's strings as an array, null for null.
     */
    public static String[] vect2StrArr(Vector vect) {
        // The array copy holds only when every element is a String; otherwise toArray throws
        // ArrayStoreException.
        return vect == null ? null : (String[])vect.toArray(new String[vect.size()]);
    }
}
