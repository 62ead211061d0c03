/*
 * Checked exception that carries only the caller's message.
 */
package oracle.sysman.oii.oiii;

/**
 * The home location is not known to the inventory.
 */
public class OiiiNoSuchHomeException extends Exception {
    public OiiiNoSuchHomeException(String message) {
        super(message);
    }
}
