/*
 * Finds and deletes unused install-definition jars in a stage folder. Call setStageLoc and
 * buildInternalHomeStage before removeExtraInstallDefnJars. With no stage location, new File(null)
 * throws; with no used jars recorded, every matching jar is deleted.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.util.Vector;

/**
 * Map of a home's scripts area: which install-definition jars (install<N>.jar) the home's
 * components use, so that the others can be removed.
 */
public class OiiiTargetAreaMap {
    private String m_stageLoc;
    private Vector m_usedJars = new Vector();

    public void setStageLoc(String stageLoc) {
        this.m_stageLoc = stageLoc;
    }

    public void buildInternalHomeStage(Vector comps) {
        for (int i = 0; i < comps.size(); ++i) {
            // Appends to the list, so calling this again adds to what an earlier call recorded.
            this.m_usedJars.addElement(((OiiiCompInvEntry)comps.elementAt(i)).getJarName());
        }
    }

    public void removeExtraInstallDefnJars() {
        File[] files = new File(this.m_stageLoc).listFiles();
        for (int i = 0; files != null && i < files.length; ++i) {
            // Matches names such as "install12.jar" but not "install.jar" or "install1.JAR". Used
            // jars are matched by exact name.
            if (files[i].getName().matches("install[0-9]+\\.jar") && !this.m_usedJars.contains(files[i].getName())) {
                files[i].delete();
            }
        }
    }
}
