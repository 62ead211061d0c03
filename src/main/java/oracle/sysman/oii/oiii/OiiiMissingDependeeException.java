package oracle.sysman.oii.oiii;

/**
 * A dependee of a component was found in none of the homes searched.
 */
public class OiiiMissingDependeeException extends Exception {
    public OiiiMissingDependeeException(OiiiInstallCompInvEntry compEntry, OiiiCompIdOhPair dependee) {
        super(new StringBuffer().append("Dependee ").append(dependee.getCompID()).append(" of component ").append(compEntry.getFullDisplayName()).append(" was not found").toString());
    }
}
