/*
 * Holds a serializable, version-independent snapshot of an object as a class name plus parallel
 * name and value vectors. It also converts lists of objects to and from such snapshots by
 * reflection. Pairs stay in insertion order, and lookups by name use the first match.
 * mergeVDVectIntoVIVect builds snapshots through getVerIndepFormOfVect, then matches them against
 * an existing list by one key field.
 */
package oracle.sysman.oii.oiiv;

import java.io.Serializable;
import java.util.Vector;

/**
 * Version-independent form of an object: its class name and ordered name/value pairs. A class
 * with such a form has a public getVerIndRep() and a public constructor taking this form.
 */
public class OiivVerIndObjectRep implements Serializable {
    static final long serialVersionUID = 1L;
    private String m_className;
    /**
     * m_names and m_values are parallel: index i of one always pairs with index i of the other,
     * which every method keeps by adding to both or replacing only a value.
     */
    private Vector m_names = new Vector();
    private Vector m_values = new Vector();

    public OiivVerIndObjectRep(String className) {
        this.m_className = className;
    }

    public void addNVPair(String name, Object value) {
        // Duplicates are not checked, so a name added twice holds two pairs and lookups see only
        // the first of them.
        this.m_names.addElement(name);
        this.m_values.addElement(value);
    }

    /**
     * Replaces the value of the pair with that name, else appends the pair.
     */
    public void setNVPair(String name, Object value) {
        // Vector.indexOf compares with equals, so name matching is case-sensitive.
        int index = this.m_names.indexOf(name);
        if (index < 0) {
            this.addNVPair(name, value);
        } else {
            this.m_values.setElementAt(value, index);
        }
    }

    /**
     * The value of the pair with that name, null if none.
     */
    public Object getObjectForName(String name) {
        int index = this.m_names.indexOf(name);
        return index < 0 ? null : this.m_values.elementAt(index);
    }

    public String toString() {
        StringBuffer result = new StringBuffer(this.m_className).append('{');
        for (int i = 0; i < this.m_names.size(); ++i) {
            // Gives for example Foo{a=1, b=2}; values print through String.valueOf, so a null
            // value shows as null.
            result.append(i > 0 ? ", " : "").append(this.m_names.elementAt(i)).append('=').append(this.m_values.elementAt(i));
        }
        return result.append('}').toString();
    }

    /**
     * Each object's getVerIndRep(), called by reflection.
     */
    public static Vector getVerIndepFormOfVect(Vector vect) {
        Vector reps = new Vector();
        try {
            for (int i = 0; i < vect.size(); ++i) {
                Object obj = vect.elementAt(i);
                // Reflection lets any element with a public no-argument getVerIndRep take part,
                // whether or not it implements OiivVerIndMergeCapable; a missing method becomes
                // IllegalArgumentException.
                reps.addElement(obj.getClass().getMethod("getVerIndRep").invoke(obj));
            }
        }
        catch (ReflectiveOperationException reflectiveOperationException) {
            throw new IllegalArgumentException(reflectiveOperationException);
        }
        return reps;
    }

    /**
     * Each form turned back into an object by its class's constructor taking the form. A null
     * vector gives an empty one.
     */
    public static Vector getVerDepFormOfVect(Vector vect) {
        Vector objects = new Vector();
        try {
            for (int i = 0; vect != null && i < vect.size(); ++i) {
                OiivVerIndObjectRep rep = (OiivVerIndObjectRep)vect.elementAt(i);
                // Needs a public constructor taking OiivVerIndObjectRep on the class named in the
                // form; an element that is not a form fails with ClassCastException.
                objects.addElement(Class.forName(rep.m_className).getConstructor(OiivVerIndObjectRep.class).newInstance(rep));
            }
        }
        catch (ReflectiveOperationException reflectiveOperationException) {
            throw new IllegalArgumentException(reflectiveOperationException);
        }
        return objects;
    }

    /**
     * Puts the form of each object of vdVect into viVect, replacing the form whose keyField value
     * equals its own, else appending.
     */
    public static void mergeVDVectIntoVIVect(Vector vdVect, Vector viVect, String keyField) {
        Vector reps = getVerIndepFormOfVect(vdVect);
        for (int i = 0; i < reps.size(); ++i) {
            OiivVerIndObjectRep rep = (OiivVerIndObjectRep)reps.elementAt(i);
            // A form lacking keyField gives null here, and the equals call below then throws
            // NullPointerException.
            Object key = rep.getObjectForName(keyField);
            int j = 0;
            // Linear scan for the first form in viVect whose keyField value equals key, so each
            // merged form costs one pass over viVect.
            while (j < viVect.size() && !key.equals(((OiivVerIndObjectRep)viVect.elementAt(j)).getObjectForName(keyField))) {
                ++j;
            }
            if (j < viVect.size()) {
                // Replacing at j keeps the old position: with key "a" at index 2 in viVect, the
                // new form lands at index 2, and a later form in vdVect with the same key replaces
                // it again.
                viVect.setElementAt(rep, j);
            } else {
                viVect.addElement(rep);
            }
        }
    }
}
