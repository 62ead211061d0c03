/*
 * Clone variables tagged with the component they belong to. They are written as a COMP_VARS
 * element whose NAME and VER attributes OiiiCloneXMLHandler reads back into an ID.
 */
package oracle.sysman.oii.oiii;

import java.io.PrintWriter;

import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;

/**
 * Clone variables of one component. It equals its component's ID and the clone variables of the
 * same component.
 */
public class OiiiCompCloneVars extends OiiiCloneVars implements OixsXMLizable {
    static final long serialVersionUID = 1L;
    private OiiiCompInstallID m_compInstallID;

    public OiiiCompCloneVars(OiiiCompInstallID compInstallID) {
        this.m_compInstallID = compInstallID;
    }

    public boolean equals(Object object) {
        if (object instanceof OiiiCompCloneVars) {
            // Unwraps another set to its ID, so sets compare by component name and version. A bare
            // OiiiCompInstallID compares the same way.
            object = ((OiiiCompCloneVars)object).m_compInstallID;
        }
        return this.m_compInstallID.equals(object);
    }

    public int hashCode() {
        // Uses the same ID as equals, so hashed collections treat two sets for one component
        // alike.
        return this.m_compInstallID.hashCode();
    }

    public void writeXML(PrintWriter printWriter) {
        XMLElement element = this.toXMLElement("COMP_VARS");
        element.setAttribute("NAME", this.m_compInstallID.getName());
        element.setAttribute("VER", this.m_compInstallID.getVersion().getVerString());
        element.print(printWriter);
    }
}
