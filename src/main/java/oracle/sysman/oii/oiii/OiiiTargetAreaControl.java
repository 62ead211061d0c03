/*
 * Remembers the root folder of a target area.
 */
package oracle.sysman.oii.oiii;

/**
 * Controls a target area: the folder at its root.
 */
public class OiiiTargetAreaControl {
    private String m_areaRoot;

    public OiiiTargetAreaControl(String areaRoot) {
        this.m_areaRoot = areaRoot;
    }

    public String getAreaRoot() {
        return this.m_areaRoot;
    }
}
