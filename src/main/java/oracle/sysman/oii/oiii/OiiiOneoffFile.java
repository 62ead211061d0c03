/*
 * Records a file touched by a one-off. A null child marks a plain file; otherwise the object names
 * one member inside the composite file at the parent path. Equality and hashing make these usable
 * as set and map keys.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;

/**
 * A file recorded by a one-off of an older inventory: a path, or a child file inside the composite
 * file at the parent path. Two are equal when they name the same file.
 */
public class OiiiOneoffFile implements Serializable {
    static final long serialVersionUID = 1L;
    private String m_parentPath;
    private String m_childFile;

    /**
     * childFile is null for a plain file.
     */
    public OiiiOneoffFile(String parentPath, String childFile) {
        this.m_parentPath = parentPath;
        this.m_childFile = childFile;
    }

    public boolean isCompositeFile() {
        return this.m_childFile != null;
    }

    public String getParentPath() {
        return this.m_parentPath;
    }

    public String getChildFile() {
        return this.m_childFile;
    }

    public boolean equals(Object object) {
        if (!(object instanceof OiiiOneoffFile)) {
            return false;
        }
        OiiiOneoffFile oneoffFile = (OiiiOneoffFile)object;
        // A null child matches only a null child, so a plain file never equals one of its own
        // composite members.
        return this.m_parentPath.equals(oneoffFile.m_parentPath) && (this.m_childFile == null ? oneoffFile.m_childFile == null : this.m_childFile.equals(oneoffFile.m_childFile));
    }

    public int hashCode() {
        // Hashes the parent path only. All members of one composite therefore share a hash, which
        // still agrees with equals because equal objects always share the parent path.
        return this.m_parentPath.hashCode();
    }
}
