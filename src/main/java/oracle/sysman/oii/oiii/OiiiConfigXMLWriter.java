/*
 * Writes config.xml for a home from its component entries. The file has a CONFIG root with one
 * COMP element per component, which carries NAME and VER and has a TOOL child for each
 * configuration tool name. One shared instance is reached through getWriter.
 */
package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import oracle.xml.parser.v2.XMLElement;

/**
 * Writes a home's config.xml: each component's configuration tools, as
 * OiiiInstallXMLReader.readConfigTools reads them.
 */
public class OiiiConfigXMLWriter {
    private static OiiiConfigXMLWriter s_configXMLWriter = new OiiiConfigXMLWriter();

    public static OiiiConfigXMLWriter getWriter() {
        return s_configXMLWriter;
    }

    public void writeXML(Vector comps, String fileLoc) throws IOException {
        PrintWriter printWriter = OiiiInstallXMLWriter.openXMLFile(fileLoc);
        printWriter.println("<CONFIG>");
        for (int i = 0; i < comps.size(); ++i) {
            // The vector must hold OiiiInstallCompInvEntry objects, or this cast throws
            // ClassCastException.
            OiiiInstallCompInvEntry compEntry = (OiiiInstallCompInvEntry)comps.elementAt(i);
            XMLElement compElement = new XMLElement("COMP");
            compElement.setAttribute("NAME", compEntry.getCompInstallID().getName());
            compElement.setAttribute("VER", compEntry.getVersion().getVerString());
            Vector configTools = compEntry.getConfigTools();
            for (int j = 0; j < configTools.size(); ++j) {
                XMLElement toolElement = new XMLElement("TOOL");
                // Tool names must be Strings for this cast to hold.
                toolElement.setAttribute("NAME", (String)configTools.elementAt(j));
                compElement.appendChild(toolElement);
            }
            compElement.print(printWriter);
        }
        // The root tags are printed as raw text around elements printed one by one, so the file is
        // complete only once this line is written.
        printWriter.println("</CONFIG>");
        printWriter.close();
    }
}
