/*
 * Contract for objects that give a version-independent form of themselves and take another such
 * form, returning a merged one.
 */
package oracle.sysman.oii.oiiv;

/**
 * An object whose version-independent form can be taken and merged.
 */
public interface OiivVerIndMergeCapable {

    OiivVerIndObjectRep getVerIndRep();

    OiivVerIndObjectRep mergeVerIndRep(OiivVerIndObjectRep verIndRep);
}
