/*
 * Reads one serialized OiiiStageInventory from a file. The calls must come in order: construct,
 * which opens the file; getStageInventory, which reads the next object; and disposeLoader, which
 * closes the stream.
 */
package oracle.sysman.oii.oiii;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Reads a serialized stage inventory from a file.
 */
public class OiiiStageInvLoader {
    private ObjectInputStream m_objectInputStream;

    public OiiiStageInvLoader(String fileLoc) throws IOException {
        // The ObjectInputStream constructor reads the stream header at once, so a file that is not
        // a serialization stream fails here with an IOException.
        this.m_objectInputStream = new ObjectInputStream(new FileInputStream(fileLoc));
    }

    public OiiiStageInventory getStageInventory() throws IOException, ClassNotFoundException {
        // Each call reads the next object; anything that is not an OiiiStageInventory fails the
        // cast.
        return (OiiiStageInventory)this.m_objectInputStream.readObject();
    }

    public void disposeLoader() throws IOException {
        this.m_objectInputStream.close();
    }
}
