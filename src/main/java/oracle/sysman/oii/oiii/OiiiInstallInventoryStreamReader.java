/*
 * Reads the same data as OiiiInstallInventoryReader from a stream that the caller supplies. In the
 * XML implementation the stream is left open, and the given home index is stamped on the entries
 * read.
 */
package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads the home list and a home's components and libraries from a stream.
 */
public interface OiiiInstallInventoryStreamReader {
    Vector readHomes(InputStream inputStream) throws IOException;

    OiiiInvHomeInfo readComps(InputStream inputStream, int homeIndex, int homeType, int platform) throws IOException;

    OiiiLibrariesInfo readLibs(InputStream inputStream, int homeIndex, int platform) throws IOException;
}
