/*
 * Static checks on inventory values; the one shown checks a home name against a fixed pattern.
 */
package oracle.sysman.oii.oiii;

/**
 * Inventory helpers.
 */
public class OiiiInventoryHelper {
    /**
     * A home name is 1 to 128 letters, digits, '_', '-' or '.'.
     */
    public static boolean isValidHomeName(String homeName) {
        // Null gives false. matches must fit the whole string, so "my home" fails on the space and
        // a 129-character name fails on length.
        return homeName != null && homeName.matches("[A-Za-z0-9_.-]{1,128}");
    }
}
