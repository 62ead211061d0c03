/*
 * Clone variables kept for the session as a whole, written as XML under their own element name.
 */
package oracle.sysman.oii.oiii;

import java.io.PrintWriter;

/**
 * Clone variables of the installer session, such as OUI_HOSTNAME.
 */
public class OiiiSessionCloneVars extends OiiiCloneVars {
    static final long serialVersionUID = 1L;

    public void writeXML(PrintWriter printWriter) {
        // The inherited toXMLElement builds the element; only its tag name is chosen here.
        this.toXMLElement("SESSION_VARS_INFO").print(printWriter);
    }
}
