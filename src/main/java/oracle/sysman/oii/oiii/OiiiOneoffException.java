/*
 * Checked exception whose message is looked up from the runtime resources instead of being passed
 * in.
 */
package oracle.sysman.oii.oiii;

import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * One-off patch error. The message is the runtime resource for the key, formatted with the
 * arguments.
 */
public class OiiiOneoffException extends Exception {
    public OiiiOneoffException(String key, Object[] args) {
        // The bundle name is fixed; the key chooses the message and args fill in its placeholders.
        super(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", key, args));
    }
}
