/*
 * Defines a checked exception that carries only a message and no cause.
 */
package oracle.sysman.oii.oiix;

/**
 * Thrown when an install-definition jar cannot be modified.
 */
public class OiixJarModifyException extends Exception {

    public OiixJarModifyException(String message) {
        super(message);
    }
}
