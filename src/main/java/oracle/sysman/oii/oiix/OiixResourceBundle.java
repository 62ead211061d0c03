/*
 * Looks up messages in named resource bundles for the default locale, either raw or formatted with
 * MessageFormat.
 */
package oracle.sysman.oii.oiix;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Message lookup by bundle name and key.
 */
public class OiixResourceBundle {

    /**
     * The raw message pattern, not formatted.
     */
    public static String getString(String bundle, String key) {
        // A missing bundle or key throws MissingResourceException rather than returning null.
        return ResourceBundle.getBundle(bundle).getString(key);
    }

    /**
     * The message pattern formatted with args by MessageFormat.
     */
    public static String getString(String bundle, String key, Object[] args) {
        return MessageFormat.format(getString(bundle, key), args);
    }
}
