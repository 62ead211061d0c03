/*
 * Maps the running system to one of two integer platform codes by the os.name property.
 */
package oracle.sysman.oii.oiix;

/**
 * Platform codes and the code of the platform this runs on.
 */
public class OiixPlatform {
    public static final int WINDOWS = 912;
    public static final int UNIX = 1;

    /**
     * WINDOWS when os.name starts with "Windows", else UNIX.
     */
    public static int getCurrentPlatform() {
        // A missing os.name falls back to "" and so counts as UNIX.
        return System.getProperty("os.name", "").startsWith("Windows") ? WINDOWS : UNIX;
    }
}
