/*
 * Checked exception whose message names the missing dependee and the component that needs it.
 */
package oracle.sysman.oii.oiii;

/**
 * A dependee of a component was found in none of the homes searched.
 */
public class OiiiMissingDependeeException extends Exception {
    public OiiiMissingDependeeException(OiiiInstallCompInvEntry compEntry, OiiiCompIdOhPair dependee) {
        // The message uses the dependee's component ID and the component's full display name.
        super("Dependee " + dependee.getCompID() + " of component " + compEntry.getFullDisplayName() + " was not found");
    }
}
