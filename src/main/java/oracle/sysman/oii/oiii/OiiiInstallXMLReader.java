/*
 * Turns the inventory XML files into inventory objects. parse builds a tree of XMLElements with a
 * SAX handler. The get methods then pull known children off that tree with takeChildren, which
 * removes what it returns, so whatever remains in a kept element is exactly the unknown content
 * the writer reprints. Homes, components and libraries go back to the caller. Unknown elements,
 * configuration tools and file-map entries go into the area control's inventory. Reading a home by
 * index needs the home list loaded first, since checkHomeIndex and getOneoff look home locations
 * up in it.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * Reads the inventory's XML files: the home list (inventory.xml), a home's components and
 * one-offs (comps.xml), libraries (libs.xml) and configuration tools (config.xml). A file that
 * does not exist reads as empty. Elements it does not know are kept for the writer: those of
 * inventory.xml and its home list on the inventory, those of a comps file's ONEOFF_LIST in the
 * home's unknown-elements table.
 */
public class OiiiInstallXMLReader implements OiiiInstallInventoryReader, OiiiInstallInventoryStreamReader {
    /**
     * One shared instance. The reader has no instance fields, so all state it produces lives in
     * the area control's inventory.
     */
    private static OiiiInstallXMLReader s_installXMLReader = new OiiiInstallXMLReader();

    public static OiiiInstallXMLReader getInstallXMLReader() {
        return s_installXMLReader;
    }

    public Vector readHomes() throws IOException {
        return this.getHomes(parse(this.getAreaControl().getXMLHomesFileLoc()));
    }

    public Vector readHomes(InputStream inputStream) throws IOException {
        return this.getHomes(parse(inputStream));
    }

    public OiiiInvHomeInfo readComps(int homeIndex) throws IOException {
        this.checkHomeIndex(homeIndex);
        // The index is checked before a file location is derived from it. An unknown nonzero index
        // throws OiiiInstallInventoryReadException without opening any file.
        return this.getComps(parse(this.getAreaControl().getXMLCompsFileLoc(homeIndex)), homeIndex);
    }

    /**
     * The home type and platform do not change how a comps file reads.
     */
    public OiiiInvHomeInfo readComps(InputStream inputStream, int homeIndex, int homeType, int platform) throws IOException {
        // Unlike readComps(int), no index check is made here. getOneoff still looks the home's
        // location up by this index to place the file map.
        return this.getComps(parse(inputStream), homeIndex);
    }

    public Vector[] readLibs(int homeIndex) throws IOException {
        this.checkHomeIndex(homeIndex);
        return this.getLibs(parse(this.getAreaControl().getXMLLibsFileLoc(homeIndex)));
    }

    public OiiiLibrariesInfo readLibs(InputStream inputStream, int homeIndex, int platform) throws IOException {
        // Wraps the per-type vectors in OiiiLibrariesInfo, while readLibs(int) returns the bare
        // array.
        return new OiiiLibrariesInfo(this.getLibs(parse(inputStream)));
    }

    /**
     * Gives each loaded component of the home the configuration tools its config.xml lists.
     */
    public void readConfigTools(int homeIndex) throws IOException {
        // A missing config.xml parses to null, so takeChildren gives no COMP elements and no
        // component is touched.
        XMLElement[] comps = takeChildren(parse(this.getAreaControl().getXMLConfigFileLoc(homeIndex)), "COMP");
        for (int i = 0; i < comps.length; ++i) {
            // Only NAME and VER identify the component here, so the lookup uses the two-argument
            // ID instead of the full one that getCompID builds.
            OiiiCompInstallID compInstallID = new OiiiCompInstallID(comps[i].getAttribute("NAME"), new OiiiVersion(comps[i].getAttribute("VER")));
            OiiiInstallCompInvEntry compEntry = (OiiiInstallCompInvEntry)this.getAreaControl().getInstallInventory().getCompInvEntry(compInstallID, homeIndex);
            XMLElement[] tools = takeChildren(comps[i], "TOOL");
            // A COMP whose component is not loaded for this home is skipped with its tools.
            if (compEntry != null) {
                Vector configTools = new Vector();
                for (int j = 0; j < tools.length; ++j) {
                    configTools.addElement(tools[j].getAttribute("NAME"));
                }
                // Replaces the entry's tool Vector outright, so tools from an earlier read do not
                // pile up.
                compEntry.setConfigTools(configTools);
            }
        }
    }

    /**
     * Only index 0 and the indexes of active and removed homes have files to read.
     */
    private void checkHomeIndex(int homeIndex) throws OiiiInstallInventoryReadException {
        if (homeIndex != 0 && this.getAreaControl().getInstallInventory().getHomeLocation(homeIndex) == null) {
            // The message comes from the runtime resource bundle, with the index as its only
            // argument.
            throw new OiiiInstallInventoryReadException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HOME_INDEX_NOT_FOUND", new Object[]{new Integer(homeIndex)}));
        }
    }

    private OiiiInstallAreaControl getAreaControl() {
        return OiiiInstallAreaControl.getInstallAreaControl();
    }

    private Vector getHomes(XMLElement inventoryElement) {
        Vector homes = new Vector();
        // A missing file returns no homes and leaves the inventory's kept unknown elements
        // untouched.
        if (inventoryElement == null) {
            return homes;
        }
        OiiiInstallInventory installInventory = this.getAreaControl().getInstallInventory();
        // Taken before the element is stored, so the stored INVENTORY element holds only its
        // unknown children. Every HOME_LIST is removed, but only the first is read and kept.
        XMLElement[] homeLists = takeChildren(inventoryElement, "HOME_LIST");
        installInventory.setXMLInvUnknownElement(inventoryElement);
        if (homeLists.length > 0) {
            XMLElement[] homeElements = takeChildren(homeLists[0], "HOME");
            for (int i = 0; i < homeElements.length; ++i) {
                XMLElement homeElement = homeElements[i];
                // IDX and TYPE must be numeric, or parseInt throws NumberFormatException. REMOVED
                // and CRS read as false unless they say true, ignoring case.
                OiiiOracleHomeInfo homeInfo = new OiiiOracleHomeInfo(Integer.parseInt(homeElement.getAttribute("IDX")), homeElement.getAttribute("LOC"), homeElement.getAttribute("NAME"), Integer.parseInt(homeElement.getAttribute("TYPE")));
                homeInfo.setRemoved(Boolean.valueOf(homeElement.getAttribute("REMOVED")).booleanValue());
                homeInfo.setCRSHome(Boolean.valueOf(homeElement.getAttribute("CRS")).booleanValue());
                XMLElement[] nodes = takeChildren(homeElement, "NODE");
                // Without NODE children, the home's node list is never set.
                if (nodes.length > 0) {
                    String[] nodeList = new String[nodes.length];
                    for (int j = 0; j < nodes.length; ++j) {
                        nodeList[j] = nodes[j].getAttribute("NAME");
                    }
                    homeInfo.setNodeList(nodeList);
                }
                homes.addElement(homeInfo);
            }
            // Stored after its HOME children were taken, so the writer reprints only what the
            // reader did not understand inside HOME_LIST.
            installInventory.setXMLHLUnknownElement(homeLists[0]);
        }
        return homes;
    }

    private OiiiInvHomeInfo getComps(XMLElement compsElement, int homeIndex) {
        Vector comps = new Vector();
        Vector oneoffs = new Vector();
        // The info shares the comps and oneoffs Vectors filled below, so it is complete once the
        // loop ends. A missing file returns it with both Vectors empty.
        OiiiInvHomeInfo invHomeInfo = new OiiiInvHomeInfo(homeIndex, comps, oneoffs);
        if (compsElement == null) {
            return invHomeInfo;
        }
        // Every child is taken. Each one other than ONEOFF_LIST is read as a component, and any
        // tag other than PATCH or PATCHSET becomes a plain component entry.
        XMLElement[] compElements = takeChildren(compsElement, null);
        for (int i = 0; i < compElements.length; ++i) {
            XMLElement compElement = compElements[i];
            String tag = compElement.getNodeName();
            if (tag.equals("ONEOFF_LIST")) {
                XMLElement[] oneoffElements = takeChildren(compElement, "ONEOFF");
                for (int j = 0; j < oneoffElements.length; ++j) {
                    oneoffs.addElement(this.getOneoff(oneoffElements[j], homeIndex));
                }
                // Kept after its ONEOFF children were taken, so the stored element holds only the
                // unknown rest of the list.
                invHomeInfo.getUnknownElements().put("ONEOFF_LIST", compElement);
                continue;
            }
            OiiiCompInstallID compInstallID = getCompID(compElement);
            Vector dependees = getPairs(compElement, "DEP");
            String jarName = getAttribute(compElement, "JAR");
            // SIZE must be present and numeric. Otherwise Long.parseLong throws
            // NumberFormatException and the whole read fails.
            long size = Long.parseLong(compElement.getAttribute("SIZE"));
            boolean clonable = Boolean.valueOf(compElement.getAttribute("CLONABLE")).booleanValue();
            // Every entry read here is built with createdInThisSession false, as it comes from an
            // existing file.
            OiiiInstallCompInvEntry compEntry;
            if (tag.equals("PATCH")) {
                // getCompID chose the ID class by the same tag, so the cast to OiiiPatchInstallID
                // holds for PATCH, and the cast to OiiiPatchSetInstallID holds for PATCHSET. A
                // PATCH needs at least one BASE child, or indexing [0] throws
                // ArrayIndexOutOfBoundsException.
                compEntry = new OiiiInstallPatchInvEntry((OiiiPatchInstallID)compInstallID, jarName, false, dependees, size, clonable, getCompID(takeChildren(compElement, "BASE")[0]));
            } else if (tag.equals("PATCHSET")) {
                XMLElement[] patchElements = takeChildren(compElement, "PATCH_ID");
                Vector patches = new Vector();
                for (int j = 0; j < patchElements.length; ++j) {
                    patches.addElement(getCompID(patchElements[j]));
                }
                compEntry = new OiiiInstallPatchSetInvEntry((OiiiPatchSetInstallID)compInstallID, jarName, false, dependees, size, clonable, patches);
            } else {
                compEntry = new OiiiInstallCompInvEntry(compInstallID, jarName, false, dependees, size, clonable);
            }
            // Referencers come from REF children, laid out exactly like the DEP dependees.
            compEntry.setReferencers(getPairs(compElement, "REF"));
            comps.addElement(compEntry);
        }
        return invHomeInfo;
    }

    /**
     * The files the one-off patched go into the file map of the home's location (the inventory
     * root for index 0), with the one-off as their referencer.
     */
    private OiiiInstallOneoffInvEntry getOneoff(XMLElement oneoffElement, int homeIndex) {
        Vector bugs = new Vector();
        XMLElement[] bugElements = takeChildren(oneoffElement, "BUG");
        for (int i = 0; i < bugElements.length; ++i) {
            bugs.addElement(bugElements[i].getAttribute("NUM"));
        }
        Vector baseComps = new Vector();
        XMLElement[] baseElements = takeChildren(oneoffElement, "BASE_COMP");
        for (int i = 0; i < baseElements.length; ++i) {
            baseComps.addElement(new OiiiCompIdOhPair(new OiiiCompInstallID(baseElements[i].getAttribute("NAME"), new OiiiVersion(baseElements[i].getAttribute("VER"))), homeIndex));
        }
        OiiiInstallOneoffInvEntry oneoffEntry = new OiiiInstallOneoffInvEntry(oneoffElement.getAttribute("ID"), baseComps, bugs, Boolean.valueOf(oneoffElement.getAttribute("FLAG")).booleanValue(), homeIndex, oneoffElement.getAttribute("XML_LOC"));
        String installerVersion = getAttribute(oneoffElement, "INST_VER");
        // Overrides the running installer's version that the constructor set. A missing INST_VER
        // leaves null, which marks an entry of an older inventory.
        oneoffEntry.setInstallerVersion(installerVersion != null ? new OiiiVersion(installerVersion) : null);
        String fileMapLoc = homeIndex == 0 ? this.getAreaControl().getInventoryLocForHome(0) : this.getAreaControl().getInstallInventory().getHomeLocation(homeIndex);
        XMLElement[] fileElements = takeChildren(oneoffElement, "FILE");
        for (int i = 0; i < fileElements.length; ++i) {
            String ownerFileName = getAttribute(fileElements[i], "OWNER");
            String fileName = fileElements[i].getAttribute("NAME");
            // The OWNER attribute decides which loadFiles overload is used. writeXML omits it
            // exactly when the owner name is null, so a written entry reads back the same way.
            oneoffEntry.addFilePatched(ownerFileName == null ? this.getAreaControl().loadFiles(fileMapLoc, fileName) : this.getAreaControl().loadFiles(fileMapLoc, ownerFileName, fileName));
        }
        XMLElement[] invFileElements = takeChildren(oneoffElement, "INV_FILE");
        for (int i = 0; i < invFileElements.length; ++i) {
            // CHILD is optional and stays null when absent.
            oneoffEntry.getInvFilesList().addElement(new OiiiOneoffFile(invFileElements[i].getAttribute("PATH"), getAttribute(invFileElements[i], "CHILD")));
        }
        return oneoffEntry;
    }

    private Vector[] getLibs(XMLElement libsElement) {
        // One Vector per library type, each created empty. Types with no LIB element still come
        // back as empty vectors, and a missing file gives LIB_TYPES empty vectors.
        Vector[] libVectors = new Vector[OiiiLibrariesInfo.LIB_TYPES];
        for (int i = 0; i < libVectors.length; ++i) {
            libVectors[i] = new Vector();
        }
        XMLElement[] libElements = takeChildren(libsElement, "LIB");
        for (int i = 0; i < libElements.length; ++i) {
            XMLElement libElement = libElements[i];
            // TYPE is the array index the writer wrote. A value outside 0 to LIB_TYPES-1 throws
            // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
            libVectors[Integer.parseInt(libElement.getAttribute("TYPE"))].addElement(new OiiiLibInvEntry(new OiiiLibraryID(libElement.getAttribute("NAME")), new OiiiVersion(libElement.getAttribute("VER")), libElement.getAttribute("LOC")));
        }
        return libVectors;
    }

    /**
     * The ID written by OiiiInstallXMLWriter.setCompID, a patch or patch-set ID by its element.
     */
    private static OiiiCompInstallID getCompID(XMLElement element) {
        String name = element.getAttribute("NAME");
        OiiiVersion version = new OiiiVersion(element.getAttribute("VER"));
        // TYPE must be numeric. NOH reads as false unless it says true, ignoring case.
        int compType = Integer.parseInt(element.getAttribute("TYPE"));
        OiiiVersion replaceVersion = new OiiiVersion(element.getAttribute("REP_VER"));
        boolean nohComp = Boolean.valueOf(element.getAttribute("NOH")).booleanValue();
        String tag = element.getNodeName();
        // PATCH_ID also yields a patch ID, since a patch set's PATCH_ID children name its patches.
        // BASE, DEP, REF, COMP and any other tag fall through to a plain component ID.
        if (tag.equals("PATCH") || tag.equals("PATCH_ID")) {
            return new OiiiPatchInstallID(name, version, compType, replaceVersion, nohComp);
        }
        if (tag.equals("PATCHSET")) {
            return new OiiiPatchSetInstallID(name, version, compType, replaceVersion, nohComp);
        }
        return new OiiiCompInstallID(name, version, compType, replaceVersion, nohComp);
    }

    private static Vector getPairs(XMLElement element, String name) {
        Vector pairs = new Vector();
        XMLElement[] pairElements = takeChildren(element, name);
        for (int i = 0; i < pairElements.length; ++i) {
            // HOME_IDX, DEP_TYPE and DEP_GRP are all parsed with parseInt, so each must be present
            // and numeric. The writer's appendPairs always writes all three.
            OiiiCompIdOhPair pair = new OiiiCompIdOhPair(getCompID(pairElements[i]), Integer.parseInt(pairElements[i].getAttribute("HOME_IDX")));
            pair.setDepType(Integer.parseInt(pairElements[i].getAttribute("DEP_TYPE")));
            pair.setDepGroup(Integer.parseInt(pairElements[i].getAttribute("DEP_GRP")));
            pairs.addElement(pair);
        }
        return pairs;
    }

    /**
     * Null when the element has no such attribute.
     */
    private static String getAttribute(XMLElement element, String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    /**
     * Removes the children of the name (all with null) from the element and returns them; none
     * for a null element.
     */
    static XMLElement[] takeChildren(XMLElement element, String name) {
        ArrayList children = new ArrayList();
        // The null check sits in the loop condition, so a null element yields an empty array. The
        // cast holds for trees built by parse, whose children are always XMLElements because text
        // is kept as a node value.
        for (int i = 0; element != null && i < element.getChildNodes().getLength(); ++i) {
            XMLElement child = (XMLElement)element.getChildNodes().item(i);
            if (name == null || child.getNodeName().equals(name)) {
                children.add(child);
            }
        }
        // Removal waits until collection ends, because the DOM child list is live and would shift
        // under the index if children were removed while walking it.
        for (int i = 0; i < children.size(); ++i) {
            element.removeChild((XMLElement)children.get(i));
        }
        return (XMLElement[])children.toArray(new XMLElement[children.size()]);
    }

    /**
     * The root element of the file, null when the file does not exist.
     */
    static XMLElement parse(String fileLoc) throws IOException {
        if (!new File(fileLoc).exists()) {
            return null;
        }
        InputStream inputStream = new FileInputStream(fileLoc);
        // The finally closes the file stream whether parsing succeeds or throws.
        // parse(InputStream) itself never closes its stream.
        try {
            return parse(inputStream);
        }
        finally {
            inputStream.close();
        }
    }

    /**
     * The document as a tree of XMLElements: attributes, child elements, and text kept as the
     * element's value.
     */
    static XMLElement parse(InputStream inputStream) throws IOException {
        // The stack holds the chain of open elements from the root to the current one. root is a
        // one-slot array because the anonymous handler cannot assign a local variable.
        final Stack elements = new Stack();
        final XMLElement[] root = new XMLElement[1];
        try {
            Parser parser = OixsXMLOps.createSAXParser();
            parser.setDocumentHandler(new HandlerBase() {
                public void startElement(String name, AttributeList attributes) {
                    XMLElement element = new XMLElement(name);
                    for (int i = 0; i < attributes.getLength(); ++i) {
                        element.setAttribute(attributes.getName(i), attributes.getValue(i));
                    }
                    // An empty stack means this is the document element. Otherwise the element is
                    // appended to the innermost open element, then pushed as the new innermost
                    // one.
                    if (elements.isEmpty()) {
                        root[0] = element;
                    } else {
                        ((XMLElement)elements.peek()).appendChild(element);
                    }
                    elements.push(element);
                }

                public void endElement(String name) {
                    // Popping on each end tag keeps the stack in step with nesting, so later text
                    // and elements attach to the right parent.
                    elements.pop();
                }

                public void characters(char[] chars, int start, int length) {
                    XMLElement element = (XMLElement)elements.peek();
                    // SAX may deliver one text run in several calls, so the pieces are appended:
                    // "ab" then "c" give "abc".
                    String text = (element.getNodeValue() != null ? element.getNodeValue() : "") + new String(chars, start, length);
                    // All-whitespace text, such as line breaks between child tags, is stored as
                    // null and so dropped. For example, a line break then "abc" gives "abc", while
                    // "abc" then a line break gives "abc" followed by the line break.
                    element.setNodeValue(text.trim().length() > 0 ? text : null);
                }
            });
            parser.parse(new InputSource(inputStream));
        }
        catch (SAXException saxException) {
            // Parse errors become OiiiInstallInventoryReadException with the SAXException as
            // cause. IOExceptions from the stream pass through unchanged.
            throw new OiiiInstallInventoryReadException(saxException, saxException.getMessage());
        }
        return root[0];
    }
}
