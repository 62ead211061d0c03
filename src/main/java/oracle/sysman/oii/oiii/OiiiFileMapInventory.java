/*
 * Holds one file-map root per location, created on first touch, and adds or looks up file entries
 * within it. OiiiInstallAreaControl delegates its file-map calls here.
 */
package oracle.sysman.oii.oiii;

import java.util.Hashtable;

/**
 * In-memory file maps, one per location (a home's location, or the inventory root for the
 * independent products): file name to OiiiFileMapFileEntry.
 */
public class OiiiFileMapInventory {
    private Hashtable m_fileMaps = new Hashtable();

    /**
     * An existing map for the location is kept.
     */
    public void createFileMapForHome(String location) {
        this.getFileMap(location);
    }

    /**
     * Adds the file at parentPath, and the child inside it when childFile is not null, and
     * returns the entry of the file named last.
     */
    OiiiFileMapFileEntry loadFiles(String location, String parentPath, String childFile) {
        // The parent goes in at the top level with no owner, and a child goes inside it with the
        // parent path as owner. For example, loadFiles(L, "a.jar", "x.class") maps a.jar and then
        // x.class as a member of a.jar, and returns the x.class entry.
        OiiiFileMapFileEntry fileEntry = this.getFileMap(location).addFileEntry(null, parentPath);
        return childFile == null ? fileEntry : fileEntry.addFileEntry(parentPath, childFile);
    }

    OiiiFileMapFileEntry getFileMapFileEntry(String location, String fileName) {
        // Looks only at the top level, so members of composite files are not found here. For an
        // unknown location it also creates an empty map.
        return this.getFileMap(location).getFileEntry(fileName);
    }

    private OiiiFileMapEntry getFileMap(String location) {
        OiiiFileMapEntry fileMap = (OiiiFileMapEntry)this.m_fileMaps.get(location);
        if (fileMap == null) {
            fileMap = new OiiiFileMapEntry();
            this.m_fileMaps.put(location, fileMap);
        }
        return fileMap;
    }
}
