/*
 * Declares a contract for types that print themselves as XML to a PrintWriter.
 */
package oracle.sysman.oix.oixs;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * An object that writes itself as XML.
 */
public interface OixsXMLizable {

    void writeXML(PrintWriter printWriter) throws IOException;
}
