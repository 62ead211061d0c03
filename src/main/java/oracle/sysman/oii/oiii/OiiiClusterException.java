/*
 * A checked exception carrying only a message, for a cluster operation that was refused.
 */
package oracle.sysman.oii.oiii;

/**
 * A cluster operation was refused, for example for a node list that does not match the home's.
 */
public class OiiiClusterException extends Exception {
    public OiiiClusterException(String message) {
        super(message);
    }
}
