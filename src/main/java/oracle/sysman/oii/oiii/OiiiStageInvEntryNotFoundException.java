/*
 * Checked exception that carries only the caller's message.
 */
package oracle.sysman.oii.oiii;

/**
 * A component is missing from the home and source stage inventories.
 */
public class OiiiStageInvEntryNotFoundException extends Exception {
    public OiiiStageInvEntryNotFoundException(String message) {
        super(message);
    }
}
