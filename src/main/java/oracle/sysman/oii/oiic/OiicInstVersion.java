/*
 * Supplies the library's own version as an OiiiVersion, built anew from a fixed string on each
 * call.
 */
package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * Version of this installer library.
 */
public class OiicInstVersion {
    private static final String VERSION = "1.0.0.0.0";

    public static OiiiVersion getInstallerVersion() {
        return new OiiiVersion(VERSION);
    }
}
