/*
 * Stage-inventory variant of a component entry, keeping the component ID and jar name.
 */
package oracle.sysman.oii.oiii;

/**
 * A component's entry in a stage inventory.
 */
public class OiiiStageCompInvEntry extends OiiiCompInvEntry {
    static final long serialVersionUID = 1L;

    public OiiiStageCompInvEntry(OiiiCompInstallID compInstallID, String jarName) {
        super(compInstallID, jarName, false);
    }
}
