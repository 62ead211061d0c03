/*
 * Checked exception that carries only the caller's message.
 */
package oracle.sysman.oii.oiii;

/**
 * A home move, rename or removal was refused.
 */
public class OiiiInventoryUpdateException extends Exception {
    public OiiiInventoryUpdateException(String message) {
        super(message);
    }
}
