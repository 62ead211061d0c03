/*
 * Component install ID type marking a patch set; it adds nothing to OiiiCompInstallID.
 */
package oracle.sysman.oii.oiii;

/**
 * Identity of a patch set.
 */
public class OiiiPatchSetInstallID extends OiiiCompInstallID {
    public OiiiPatchSetInstallID(String name, OiiiVersion version, int compType, OiiiVersion replaceVersion, boolean nohComp) {
        // Every argument goes to the superclass unchanged.
        super(name, version, compType, replaceVersion, nohComp);
    }
}
