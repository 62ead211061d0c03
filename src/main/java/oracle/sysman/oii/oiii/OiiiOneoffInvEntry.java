/*
 * Base type for a one-off, holding its ID plus the base components and bug numbers it covers. The
 * three bug methods compare a candidate list with this one-off's bugs to tell whether the
 * candidate overlaps it, covers it, or overlaps without covering it.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Vector;

/**
 * A one-off patch: its ID, the base components it applies to (OiiiCompIdOhPair) and the bugs it
 * fixes (Strings).
 */
public abstract class OiiiOneoffInvEntry implements Serializable {
    static final long serialVersionUID = 1L;
    private OiiiOneoffInstallID m_id;
    private Vector m_baseComps;
    private Vector m_bugs;

    protected OiiiOneoffInvEntry(String oneoffId, Vector baseComps, Vector bugs) {
        // Only the string is taken and wrapped here, so getID returns an object that compares by
        // value.
        this.m_id = new OiiiOneoffInstallID(oneoffId);
        this.m_baseComps = baseComps;
        this.m_bugs = bugs;
    }

    public OiiiOneoffInstallID getID() {
        return this.m_id;
    }

    public Vector getBaseComps() {
        return this.m_baseComps;
    }

    public void setBaseComps(Vector baseComps) {
        this.m_baseComps = baseComps;
    }

    public Vector getBugs() {
        return this.m_bugs;
    }

    /**
     * True when this one-off fixes at least one of the bugs.
     */
    public boolean anyBugsPatched(Vector bugs) {
        for (int i = 0; i < this.m_bugs.size(); ++i) {
            // Vector.contains uses equals, so bugs match by string value. Returns at the first
            // shared bug.
            if (bugs.contains(this.m_bugs.elementAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the bugs hold every bug this one-off fixes.
     */
    public boolean isBugsSuperset(Vector bugs) {
        // With no bugs of its own, this one-off is covered by any list, even an empty one.
        return bugs.containsAll(this.m_bugs);
    }

    /**
     * True when the bugs share one with this one-off but do not hold them all, so applying them
     * in its place would take a fix away.
     */
    public boolean bugsHaveConflicts(Vector bugs) {
        // Example: this one-off fixes [1,2]. The list [2,3] shares 2 but lacks 1, so it conflicts;
        // [1,2,3] does not conflict. A one-off with no bugs never conflicts.
        return this.anyBugsPatched(bugs) && !this.isBugsSuperset(bugs);
    }
}
