/*
 * Component install ID type marking a patch; it adds nothing to OiiiCompInstallID.
 */
package oracle.sysman.oii.oiii;

/**
 * Identity of a patch.
 */
public class OiiiPatchInstallID extends OiiiCompInstallID {
    public OiiiPatchInstallID(String name, OiiiVersion version, int compType, OiiiVersion replaceVersion, boolean nohComp) {
        // Every argument goes to the superclass unchanged.
        super(name, version, compType, replaceVersion, nohComp);
    }
}
