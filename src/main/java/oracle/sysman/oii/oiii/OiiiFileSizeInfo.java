/*
 * A serializable holder for a component's file size in bytes, fixed at construction.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;

/**
 * Size in bytes of a component's files.
 */
public class OiiiFileSizeInfo implements Serializable {
    static final long serialVersionUID = 1L;
    private long m_size;

    public OiiiFileSizeInfo(long size) {
        this.m_size = size;
    }

    public long getSizeEx() {
        return this.m_size;
    }
}
