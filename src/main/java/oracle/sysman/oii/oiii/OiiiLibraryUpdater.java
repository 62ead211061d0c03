/*
 * Scans a folder, descending into sub-folders when asked. Each plain file becomes an
 * OiiiLibInvEntry, which is added to the inventory of the home given at construction and collected
 * into the returned list. The home index is fixed for the updater's lifetime.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.util.ArrayList;

import oracle.sysman.oii.oiic.OiicInstVersion;

/**
 * Registers the library files found in a folder with a home, each under its file name and the
 * current installer version, typed by its extension.
 */
public class OiiiLibraryUpdater {
    private OiiiInstallAreaControl m_installAreaControl;
    private int m_nHomeIndex;

    public OiiiLibraryUpdater(OiiiInstallAreaControl installAreaControl, int homeIndex) {
        this.m_installAreaControl = installAreaControl;
        this.m_nHomeIndex = homeIndex;
    }

    /**
     * Returns the entries added. With recursive set, sub-folders are searched too.
     */
    public ArrayList addLibrariesToInv(File libLocation, boolean recursive) {
        ArrayList added = new ArrayList();
        // listFiles returns null when the path is not a directory or cannot be read; the loop
        // guard then yields an empty list.
        File[] files = libLocation.listFiles();
        for (int i = 0; files != null && i < files.length; ++i) {
            if (files[i].isDirectory()) {
                if (recursive) {
                    // Entries found below are merged into this call's list, so the caller gets
                    // every entry from the whole tree.
                    added.addAll(this.addLibrariesToInv(files[i], true));
                }
                // Folders themselves are never registered.
                continue;
            }
            // The version recorded is the installer's at registration time, not anything read from
            // the file.
            OiiiLibInvEntry libInvEntry = new OiiiLibInvEntry(new OiiiLibraryID(files[i].getName()), OiicInstVersion.getInstallerVersion(), files[i].getPath());
            // The suffix test is case-sensitive: "a.jar" is JAR_LIB, but "a.JAR" and "a.so" are
            // NATIVE_LIB.
            int libType = files[i].getName().endsWith(".jar") ? OiiiLibrariesInfo.JAR_LIB : OiiiLibrariesInfo.NATIVE_LIB;
            // Registration goes through the install area's inventory for this updater's home
            // index.
            this.m_installAreaControl.getInstallInventory().addLibInvEntry(libInvEntry, libType, this.m_nHomeIndex);
            added.add(libInvEntry);
        }
        return added;
    }
}
