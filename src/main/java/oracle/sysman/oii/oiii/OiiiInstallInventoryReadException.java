/*
 * Signals that the inventory could not be read or parsed. The second constructor keeps the
 * underlying exception, such as a SAXException, as the cause.
 */
package oracle.sysman.oii.oiii;

import java.io.IOException;

/**
 * The inventory or one of its files could not be read or parsed.
 */
public class OiiiInstallInventoryReadException extends IOException {
    public OiiiInstallInventoryReadException(String message) {
        super(message);
    }

    public OiiiInstallInventoryReadException(Exception cause, String message) {
        super(message, cause);
    }
}
