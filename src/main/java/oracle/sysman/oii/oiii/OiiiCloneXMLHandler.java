/*
 * A SAX handler that turns a clone file back into an OiiiCloneInfo. startElement switches the
 * current variable set on SESSION_VARS_INFO or COMP_VARS, adds each VAR to that set, and records
 * each DEP as a component and home-index pair. Call getCloneInfo only after parsing has ended.
 */
package oracle.sysman.oii.oiii;

import java.util.ArrayList;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;

/**
 * Builds the clone info from a clone file as writeCloneInfo writes it.
 */
public class OiiiCloneXMLHandler extends HandlerBase {
    private ArrayList m_compVars = new ArrayList();
    private ArrayList m_extDeps = new ArrayList();
    private OiiiSessionCloneVars m_sessionVars = new OiiiSessionCloneVars();
    /**
     * The set that following VAR elements go into. It is null until the first SESSION_VARS_INFO or
     * COMP_VARS element.
     */
    private OiiiCloneVars m_curVars;

    public void startElement(String name, AttributeList attributes) {
        if (name.equals("SESSION_VARS_INFO")) {
            this.m_curVars = this.m_sessionVars;
        } else if (name.equals("COMP_VARS")) {
            this.m_curVars = new OiiiCompCloneVars(this.getCompID(attributes));
            this.m_compVars.add(this.m_curVars);
        } else if (name.equals("VAR")) {
            // Relies on every VAR appearing after a set element; a VAR before any set finds
            // m_curVars null.
            this.m_curVars.setVariableValue(attributes.getValue("NAME"), attributes.getValue("VAL"));
        } else if (name.equals("DEP")) {
            // HOME_IDX must be a decimal integer, or parseInt throws NumberFormatException.
            this.m_extDeps.add(new OiiiCompIdOhPair(this.getCompID(attributes), Integer.parseInt(attributes.getValue("HOME_IDX"))));
        }
    }

    public OiiiCloneInfo getCloneInfo() {
        // Each call wraps the same lists. OiiiCloneInfo copies the component list but not the
        // dependee list.
        return new OiiiCloneInfo(this.m_compVars, this.m_extDeps, this.m_sessionVars);
    }

    private OiiiCompInstallID getCompID(AttributeList attributes) {
        return new OiiiCompInstallID(attributes.getValue("NAME"), new OiiiVersion(attributes.getValue("VER")));
    }
}
