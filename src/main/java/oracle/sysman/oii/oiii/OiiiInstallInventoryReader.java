/*
 * Reads the inventory by home index. In the XML implementation, readComps and readLibs check a
 * nonzero index against the home list already loaded, so readHomes comes first.
 */
package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.util.Vector;

/**
 * Reads the home list and a home's components and libraries from the inventory files.
 */
public interface OiiiInstallInventoryReader {
    Vector readHomes() throws IOException;

    OiiiInvHomeInfo readComps(int homeIndex) throws IOException;

    Vector[] readLibs(int homeIndex) throws IOException;
}
