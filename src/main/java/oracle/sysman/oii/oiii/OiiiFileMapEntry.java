/*
 * A node of the file-map tree: a table from file name to child OiiiFileMapFileEntry, plus the
 * one-offs that refer to this node. OiiiFileMapInventory keeps one such root per location. Because
 * OiiiFileMapFileEntry extends this class, a file node can hold its member files as its own
 * children.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A node of a file map: the files inside it by name (the top-level files of a location, or the
 * members of a composite file) and the IDs of the one-offs that patched it.
 */
public class OiiiFileMapEntry implements Serializable {
    static final long serialVersionUID = 1L;
    private Hashtable m_fileEntries = new Hashtable();
    private Vector m_referencerOneoffs = new Vector();

    public static boolean pathStartsFromRoot(String path) {
        // Uses java.io.File, so the test follows the platform's rules for absolute paths.
        return new File(path).isAbsolute();
    }

    public OiiiFileMapFileEntry getFileEntry(String fileName) {
        // Null when the name is not mapped at this level.
        return (OiiiFileMapFileEntry)this.m_fileEntries.get(fileName);
    }

    /**
     * Returns the entry for the file, adding it when it is not there yet.
     */
    OiiiFileMapFileEntry addFileEntry(String ownerFileName, String fileName) {
        // Adding a name twice returns the first entry and ignores the new owner name.
        OiiiFileMapFileEntry fileEntry = this.getFileEntry(fileName);
        if (fileEntry == null) {
            fileEntry = new OiiiFileMapFileEntry(ownerFileName, fileName);
            this.m_fileEntries.put(fileName, fileEntry);
        }
        return fileEntry;
    }

    /**
     * Vector of OiiiOneoffInstallID.
     */
    public Vector getReferencerOneoffs() {
        return this.m_referencerOneoffs;
    }
}
