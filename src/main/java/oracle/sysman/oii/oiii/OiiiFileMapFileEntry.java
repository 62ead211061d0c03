/*
 * A file node in the file map that records its own name and its owner's name, and tracks the
 * one-offs that touch it without repeats.
 */
package oracle.sysman.oii.oiii;

/**
 * A file in a file map: its name and, for a member of a composite file, the owner file's name.
 */
public class OiiiFileMapFileEntry extends OiiiFileMapEntry {
    static final long serialVersionUID = 1L;
    private String m_ownerFileName;
    private String m_fileName;

    /**
     * ownerFileName is null for a file that is not inside another.
     */
    public OiiiFileMapFileEntry(String ownerFileName, String fileName) {
        this.m_ownerFileName = ownerFileName;
        this.m_fileName = fileName;
    }

    public String getOwnerFileName() {
        return this.m_ownerFileName;
    }

    public String getFileName() {
        return this.m_fileName;
    }

    public void addReferencer(OiiiOneoffInstallID oneoffID) {
        // Keeping the vector free of duplicates, by OiiiOneoffInstallID equality, means the single
        // removal done by removeReferencer fully clears an ID.
        if (!this.getReferencerOneoffs().contains(oneoffID)) {
            this.getReferencerOneoffs().addElement(oneoffID);
        }
    }

    public void removeReferencer(OiiiOneoffInstallID oneoffID) {
        this.getReferencerOneoffs().removeElement(oneoffID);
    }
}
