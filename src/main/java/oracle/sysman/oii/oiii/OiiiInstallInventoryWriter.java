/*
 * Counterpart of OiiiInstallInventoryReader. Both implementations take their data from the install
 * area control and write to the file locations it gives.
 */
package oracle.sysman.oii.oiii;

import java.io.IOException;

/**
 * Writes the home list and a home's components and libraries.
 */
public interface OiiiInstallInventoryWriter {
    void writeHomes() throws IOException;

    void writeComps(int homeIndex) throws IOException;

    void writeLibs(int homeIndex) throws IOException;
}
