/*
 * Holds a parsed clone file as OiiiCloneXMLHandler assembles it: the per-component variable sets,
 * the external dependee pairs and the session variables.
 */
package oracle.sysman.oii.oiii;

import java.util.ArrayList;
import java.util.List;

/**
 * Contents of a home's clone file: the component clone variables, the external dependees
 * (OiiiCompIdOhPair) and the session clone variables.
 */
public class OiiiCloneInfo {
    private List m_compVars;
    private List m_extDeps;
    private OiiiSessionCloneVars m_sessionVars;

    public OiiiCloneInfo(List compVars, List extDeps, OiiiSessionCloneVars sessionVars) {
        // The component list refuses an entry equal to one it holds.
        this.m_compVars = new ArrayList(compVars) {
            public boolean add(Object object) {
                return !this.contains(object) && super.add(object);
            }
        };
        // The dependee list and the session variables are kept by reference, not copied.
        this.m_extDeps = extDeps;
        this.m_sessionVars = sessionVars;
    }

    public List getCompVars() {
        return this.m_compVars;
    }

    public List getExtDeps() {
        return this.m_extDeps;
    }

    public OiiiSessionCloneVars getSessionVars() {
        return this.m_sessionVars;
    }
}
