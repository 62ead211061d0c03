/*
 * A checked exception carrying only a message, which signals a cancelled operation.
 */
package oracle.sysman.oii.oiif.oiifb;

/**
 * Thrown when the user cancels an operation.
 */
public class OiifbCancelException extends Exception {

    public OiifbCancelException(String message) {
        super(message);
    }
}
