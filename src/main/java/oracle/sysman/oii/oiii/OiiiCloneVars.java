/*
 * A serializable map of clone variable names to values that keeps insertion order. Its helper
 * renders the map as an XML element with VAR children. OiiiCompCloneVars and the session set used
 * by the clone handler build on it for per-component and session variables.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.xml.parser.v2.XMLElement;

/**
 * Named variables recorded for cloning a home, in the order they were set.
 */
public class OiiiCloneVars implements Serializable {
    static final long serialVersionUID = 1L;
    /**
     * A LinkedHashMap, so the XML lists variables in first-set order. Setting a name again
     * replaces its value but keeps its original position.
     */
    private LinkedHashMap m_variables = new LinkedHashMap();

    public Object getVariableValue(String name) {
        // Null for a name that was never set.
        return this.m_variables.get(name);
    }

    public void setVariableValue(String name, String value) {
        this.m_variables.put(name, value);
    }

    public boolean isEmpty() {
        return this.m_variables.isEmpty();
    }

    /**
     * An element of the name with a VAR child (NAME, VAL) for each variable.
     */
    protected XMLElement toXMLElement(String name) {
        XMLElement element = new XMLElement(name);
        // Iterates in insertion order. The casts to String hold because setVariableValue stores
        // only Strings.
        Iterator iterator = this.m_variables.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry variable = (Map.Entry)iterator.next();
            XMLElement varElement = new XMLElement("VAR");
            varElement.setAttribute("NAME", (String)variable.getKey());
            varElement.setAttribute("VAL", (String)variable.getValue());
            element.appendChild(varElement);
        }
        return element;
    }
}
