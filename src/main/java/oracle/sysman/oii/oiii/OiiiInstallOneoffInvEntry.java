/*
 * Holds one applied one-off and writes it as a ONEOFF element, in the shape that
 * OiiiInstallXMLReader.getOneoff reads back. The reader builds the entry, then sets or clears the
 * installer version from INST_VER. It links each patched file through addFilePatched, which also
 * records the one-off as a referencer on the file's entry. writeXML later emits the same
 * attributes and children, so a read and write cycle keeps the entry intact.
 */
package oracle.sysman.oii.oiii;

import java.io.PrintWriter;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;

/**
 * A one-off patch installed in a home: besides its ID, base components and bugs, the flag it was
 * created with, its XML location, the installer version that wrote it (null for an entry of an
 * older inventory), the files it patched (file map entries) and, in an older inventory, its own
 * list of files (OiiiOneoffFile).
 */
public class OiiiInstallOneoffInvEntry extends OiiiOneoffInvEntry implements OixsXMLizable {
    static final long serialVersionUID = 1L;
    private boolean m_bFlag;
    private int m_nHomeIndex;
    private String m_xmlInvLocation;
    /**
     * A new entry carries the running installer's version. The reader overwrites it, with null
     * when INST_VER is absent.
     */
    private OiiiVersion m_installerVersion = OiicInstVersion.getInstallerVersion();
    private Vector m_invFilesList = new Vector();
    private Vector m_filesPatched = new Vector();

    public OiiiInstallOneoffInvEntry(String oneoffId, Vector baseComps, Vector bugs, boolean flag, int homeIndex, String xmlInvLocation) {
        super(oneoffId, baseComps, bugs);
        this.m_bFlag = flag;
        this.m_nHomeIndex = homeIndex;
        this.m_xmlInvLocation = xmlInvLocation;
    }

    public OiiiVersion getInstallerVersion() {
        return this.m_installerVersion;
    }

    public void setInstallerVersion(OiiiVersion installerVersion) {
        this.m_installerVersion = installerVersion;
    }

    public Vector getInvFilesList() {
        return this.m_invFilesList;
    }

    public void setInvFilesList(Vector invFilesList) {
        this.m_invFilesList = invFilesList;
    }

    public String getXMLInvLocation() {
        return this.m_xmlInvLocation;
    }

    public void setXmlInventoryLocation(String xmlInvLocation) {
        this.m_xmlInvLocation = xmlInvLocation;
    }

    public int getHomeIndex() {
        return this.m_nHomeIndex;
    }

    public String getDisplayString() {
        // Joins the ID and the bug Vector's toString with a space, so bugs 4567 and 8910 show as
        // [4567, 8910] after the ID.
        return this.getID() + " " + this.getBugs();
    }

    /**
     * Vector of OiiiFileMapFileEntry.
     */
    public Vector getFilesPatched() {
        return this.m_filesPatched;
    }

    /**
     * Records that this one-off patched the file, and makes it a referencer of the file's entry.
     */
    public void addFilePatched(OiiiFileMapFileEntry fileEntry) {
        // Both steps are needed. The Vector is what writeXML emits as FILE children, while the
        // referencer records this one-off's ID on the file entry itself.
        this.m_filesPatched.addElement(fileEntry);
        fileEntry.addReferencer(this.getID());
    }

    public void writeXML(PrintWriter printWriter) {
        XMLElement oneoffElement = new XMLElement("ONEOFF");
        oneoffElement.setAttribute("ID", this.getID().getID());
        oneoffElement.setAttribute("FLAG", String.valueOf(this.m_bFlag));
        // HOME_IDX is written, but the reader ignores it and uses the index of the home whose
        // comps file it is reading.
        oneoffElement.setAttribute("HOME_IDX", String.valueOf(this.m_nHomeIndex));
        oneoffElement.setAttribute("XML_LOC", this.m_xmlInvLocation);
        // Left out when the version is null. The reader then turns the missing attribute back into
        // a null version, so an older-inventory entry stays recognisable.
        if (this.m_installerVersion != null) {
            oneoffElement.setAttribute("INST_VER", this.m_installerVersion.getVerString());
        }
        for (int i = 0; i < this.getBugs().size(); ++i) {
            this.addChild(oneoffElement, "BUG", "NUM", (String)this.getBugs().elementAt(i), null, null);
        }
        for (int i = 0; i < this.getBaseComps().size(); ++i) {
            // Base components are stored as OiiiCompIdOhPair, but only their name and version are
            // written. The reader pairs them with the home index again.
            OiiiCompInstallID compID = ((OiiiCompIdOhPair)this.getBaseComps().elementAt(i)).getCompID();
            this.addChild(oneoffElement, "BASE_COMP", "NAME", compID.getName(), "VER", compID.getVersion().getVerString());
        }
        for (int i = 0; i < this.m_filesPatched.size(); ++i) {
            OiiiFileMapFileEntry fileEntry = (OiiiFileMapFileEntry)this.m_filesPatched.elementAt(i);
            // OWNER is omitted when null. The reader then loads the file by name alone instead of
            // under its owner, so the entry reads back the same way.
            this.addChild(oneoffElement, "FILE", "NAME", fileEntry.getFileName(), "OWNER", fileEntry.getOwnerFileName());
        }
        for (int i = 0; i < this.m_invFilesList.size(); ++i) {
            OiiiOneoffFile oneoffFile = (OiiiOneoffFile)this.m_invFilesList.elementAt(i);
            // CHILD may be null and is then omitted. The reader gives such an entry a null child
            // file.
            this.addChild(oneoffElement, "INV_FILE", "PATH", oneoffFile.getParentPath(), "CHILD", oneoffFile.getChildFile());
        }
        oneoffElement.print(printWriter);
    }

    /**
     * A null second value leaves its attribute out.
     */
    private void addChild(XMLElement parent, String name, String attribute, String value, String attribute2, String value2) {
        XMLElement child = new XMLElement(name);
        child.setAttribute(attribute, value);
        if (value2 != null) {
            child.setAttribute(attribute2, value2);
        }
        parent.appendChild(child);
    }
}
