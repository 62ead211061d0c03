/*
 * Writes the inventory's XML files by printing start and end tags directly and letting each entry
 * element print itself, so a file is written in one pass. writeHomes brings back the unknown
 * content the reader left on INVENTORY and HOME_LIST. writeComps hands the one-off list to the
 * inventory's writeOneoffs. Every attribute written here is one that OiiiInstallXMLReader parses
 * back, so a change of name or format here needs the same change there. Each write method opens
 * its file through openXMLFile and closes it at the end.
 */
package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;

/**
 * Writes the inventory's XML files as OiiiInstallXMLReader reads them: the home list with the
 * active and removed homes, and a home's components, one-offs and libraries.
 */
public class OiiiInstallXMLWriter implements OiiiInstallInventoryWriter {
    /**
     * One shared instance. The writer has no instance fields.
     */
    private static OiiiInstallXMLWriter s_installXMLWriter = new OiiiInstallXMLWriter();

    public static OiiiInstallXMLWriter getWriter() {
        return s_installXMLWriter;
    }

    public void writeHomes() throws IOException {
        OiiiInstallAreaControl installAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory installInventory = installAreaControl.getInstallInventory();
        PrintWriter printWriter = openXMLFile(installAreaControl.getXMLHomesFileLoc());
        // INVENTORY is opened before HOME_LIST and closed after it. Each one's kept unknown
        // children print right after its own start tag, so INVENTORY's come before HOME_LIST, and
        // HOME_LIST's come before the homes.
        XMLElement inventoryElement = printStartTag(printWriter, installInventory.getXMLInvUnknownElement(), "INVENTORY");
        XMLElement homeListElement = printStartTag(printWriter, installInventory.getXMLHLUnknownElement(), "HOME_LIST");
        Vector homes = installInventory.getAllOUIHomes();
        for (int i = 0; i < homes.size(); ++i) {
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)homes.elementAt(i);
            XMLElement homeElement = new XMLElement("HOME");
            homeElement.setAttribute("NAME", homeInfo.getName());
            homeElement.setAttribute("LOC", homeInfo.getLocation());
            homeElement.setAttribute("TYPE", String.valueOf(homeInfo.getHomeType()));
            homeElement.setAttribute("IDX", String.valueOf(homeInfo.getIndex()));
            // REMOVED and CRS are written as true or false, which the reader's Boolean.valueOf
            // turns back into the flags.
            homeElement.setAttribute("REMOVED", String.valueOf(homeInfo.isRemoved()));
            homeElement.setAttribute("CRS", String.valueOf(homeInfo.isCRSHome()));
            Vector nodeList = homeInfo.getNodeList();
            // A null node list writes no NODE children, and the reader then leaves the home's node
            // list unset.
            for (int j = 0; nodeList != null && j < nodeList.size(); ++j) {
                XMLElement nodeElement = new XMLElement("NODE");
                nodeElement.setAttribute("NAME", (String)nodeList.elementAt(j));
                homeElement.appendChild(nodeElement);
            }
            homeElement.print(printWriter);
        }
        // End tags close in reverse order of the start tags, taken from the same elements so the
        // names match.
        printWriter.println(OixsXMLOps.getEndTag(homeListElement));
        printWriter.println(OixsXMLOps.getEndTag(inventoryElement));
        printWriter.close();
    }

    /**
     * The components, then the one-offs as the inventory's writeOneoffs writes them.
     */
    public void writeComps(int homeIndex) throws IOException {
        OiiiInstallAreaControl installAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory installInventory = installAreaControl.getInstallInventory();
        PrintWriter printWriter = openXMLFile(installAreaControl.getXMLCompsFileLoc(homeIndex));
        printWriter.println("<COMPS>");
        Vector comps = installInventory.getAllCompsVect(homeIndex);
        for (int i = 0; i < comps.size(); ++i) {
            OiiiInstallCompInvEntry compEntry = (OiiiInstallCompInvEntry)comps.elementAt(i);
            // The two patch classes both extend the component entry but not each other, so both
            // tests must come before the COMP default. The reader chooses the entry class again
            // from this tag.
            String tag = compEntry instanceof OiiiInstallPatchInvEntry ? "PATCH" : compEntry instanceof OiiiInstallPatchSetInvEntry ? "PATCHSET" : "COMP";
            XMLElement compElement = newCompIDElement(tag, compEntry.getCompInstallID());
            // JAR is left out when null, and the reader's getAttribute turns the missing attribute
            // back into a null jar name.
            if (compEntry.getJarName() != null) {
                compElement.setAttribute("JAR", compEntry.getJarName());
            }
            // SIZE is always written, because the reader parses it unconditionally.
            compElement.setAttribute("SIZE", String.valueOf(compEntry.getFileSizeInfoEx().getSizeEx()));
            compElement.setAttribute("CLONABLE", String.valueOf(compEntry.isClonable()));
            appendPairs(compElement, "DEP", compEntry.getDependees());
            appendPairs(compElement, "REF", compEntry.getReferencers());
            // BASE and PATCH_ID children go after DEP and REF. The reader finds children by tag,
            // so their order does not matter to it.
            if (compEntry instanceof OiiiInstallPatchInvEntry) {
                compElement.appendChild(newCompIDElement("BASE", ((OiiiInstallPatchInvEntry)compEntry).getBaseID()));
            } else if (compEntry instanceof OiiiInstallPatchSetInvEntry) {
                Vector patches = ((OiiiInstallPatchSetInvEntry)compEntry).getPatches();
                for (int j = 0; j < patches.size(); ++j) {
                    compElement.appendChild(newCompIDElement("PATCH_ID", (OiiiCompInstallID)patches.elementAt(j)));
                }
            }
            compElement.print(printWriter);
        }
        // The one-off output lands inside COMPS after all components, where the reader looks for a
        // ONEOFF_LIST child.
        installInventory.writeOneoffs(homeIndex, printWriter, false);
        printWriter.println("</COMPS>");
        printWriter.close();
    }

    public void writeLibs(int homeIndex) throws IOException {
        OiiiInstallAreaControl installAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiLibrariesInfo librariesInfo = installAreaControl.getInstallInventory().getLibsInfo(homeIndex);
        PrintWriter printWriter = openXMLFile(installAreaControl.getXMLLibsFileLoc(homeIndex));
        printWriter.println("<LIBS>");
        // Types are walked in index order and the index is written as TYPE, so the reader can put
        // each library back in the vector of its type.
        for (int libType = 0; libType < OiiiLibrariesInfo.LIB_TYPES; ++libType) {
            Vector libs = librariesInfo.getLibrariesOfType(libType);
            for (int i = 0; i < libs.size(); ++i) {
                OiiiLibInvEntry libEntry = (OiiiLibInvEntry)libs.elementAt(i);
                XMLElement libElement = new XMLElement("LIB");
                libElement.setAttribute("NAME", libEntry.getLibraryID().getName());
                libElement.setAttribute("VER", libEntry.getVersion().getVerString());
                libElement.setAttribute("TYPE", String.valueOf(libType));
                libElement.setAttribute("LOC", libEntry.getLocation());
                libElement.print(printWriter);
            }
        }
        printWriter.println("</LIBS>");
        printWriter.close();
    }

    /**
     * An element holding the ID as NAME, VER, TYPE, NOH and REP_VER.
     */
    private static XMLElement newCompIDElement(String tag, OiiiCompInstallID compInstallID) {
        XMLElement element = new XMLElement(tag);
        element.setAttribute("NAME", compInstallID.getName());
        element.setAttribute("VER", compInstallID.getVersion().getVerString());
        element.setAttribute("TYPE", String.valueOf(compInstallID.getCompType()));
        element.setAttribute("NOH", String.valueOf(compInstallID.isNOHComp()));
        // Every ID element carries all five attributes, since the reader's getCompID parses TYPE
        // and reads VER, NOH and REP_VER unconditionally.
        element.setAttribute("REP_VER", compInstallID.getReplaceVersion().getVerString());
        return element;
    }

    private static void appendPairs(XMLElement element, String tag, Vector pairs) {
        for (int i = 0; i < pairs.size(); ++i) {
            OiiiCompIdOhPair pair = (OiiiCompIdOhPair)pairs.elementAt(i);
            XMLElement pairElement = newCompIDElement(tag, pair.getCompID());
            // A pair is written as an ID element plus HOME_IDX, DEP_TYPE and DEP_GRP, the three
            // numbers getPairs parses back.
            pairElement.setAttribute("HOME_IDX", String.valueOf(pair.getOHIndex()));
            pairElement.setAttribute("DEP_TYPE", String.valueOf(pair.getDepType()));
            pairElement.setAttribute("DEP_GRP", String.valueOf(pair.getDepGroup()));
            element.appendChild(pairElement);
        }
    }

    /**
     * Prints the start tag of the element kept from the last read, or of a new one of the name,
     * then the children it kept, and returns the element.
     */
    private static XMLElement printStartTag(PrintWriter printWriter, XMLElement element, String name) {
        // With nothing kept, a bare element of the name gives a plain start tag and no children.
        if (element == null) {
            element = new XMLElement(name);
        }
        // Only the start tag is printed here. The caller prints the end tag with getEndTag once
        // its own content is out, using the returned element.
        printWriter.println(OixsXMLOps.getStartTag(element));
        for (int i = 0; i < element.getChildNodes().getLength(); ++i) {
            ((XMLElement)element.getChildNodes().item(i)).print(printWriter);
        }
        return element;
    }

    /**
     * A UTF-8 writer on the file, its folder created, the XML directive and header written.
     */
    static PrintWriter openXMLFile(String fileLoc) throws IOException {
        // The caller must close the writer, which also flushes it. Every write method here does so
        // after its closing tag.
        PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(OiiiInstallAreaControl.getInstallAreaControl().openForWrite(fileLoc), "UTF-8"));
        printWriter.println(OixsXMLOps.createXMLDirective(true));
        printWriter.println(OixsXMLOps.getStandardHeader());
        return printWriter;
    }
}
