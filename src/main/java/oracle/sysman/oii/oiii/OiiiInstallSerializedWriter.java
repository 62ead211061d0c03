/*
 * Writes the inventory with Java serialization to the file locations the install area control
 * gives. writeHomes serializes a new OiiiInstallInventory built from the version-independent form
 * held here. writeComps and writeLibs serialize a home's component vector and libraries from the
 * current inventory. All three go through writeObject, which opens, writes and closes one file per
 * call.
 */
package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.ObjectOutputStream;

import oracle.sysman.oii.oiiv.OiivVerIndObjectRep;

/**
 * Writes the inventory in serialized form: the inventory made from the version-independent form
 * (inventory.ser, which OiiiInstallInventory.main prints), and a home's component vector
 * (comps.ser) and libraries (libs.ser).
 */
public class OiiiInstallSerializedWriter implements OiiiInstallInventoryWriter {
    private OiivVerIndObjectRep m_verIndRep;

    private OiiiInstallSerializedWriter(OiivVerIndObjectRep verIndRep) {
        this.m_verIndRep = verIndRep;
    }

    /**
     * Each call makes a new writer around the given form, unlike the shared OiiiInstallXMLWriter
     * instance.
     */
    public static OiiiInstallSerializedWriter getWriter(OiivVerIndObjectRep verIndRep) {
        return new OiiiInstallSerializedWriter(verIndRep);
    }

    public void writeHomes() throws IOException {
        this.writeObject(OiiiInstallAreaControl.getInstallAreaControl().getSerializedHomesFileLoc(), new OiiiInstallInventory(this.m_verIndRep));
    }

    public void writeComps(int homeIndex) throws IOException {
        OiiiInstallAreaControl installAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
        this.writeObject(installAreaControl.getSerializedCompsFileLoc(homeIndex), installAreaControl.getInstallInventory().getAllCompsVect(homeIndex));
    }

    public void writeLibs(int homeIndex) throws IOException {
        OiiiInstallAreaControl installAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
        this.writeObject(installAreaControl.getSerializedLibsFileLoc(homeIndex), installAreaControl.getInstallInventory().getLibsInfo(homeIndex));
    }

    private void writeObject(String fileLoc, Object object) throws IOException {
        // openForWrite supplies the output stream. Closing the ObjectOutputStream in finally
        // flushes it and also closes that stream, even when writeObject throws.
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(OiiiInstallAreaControl.getInstallAreaControl().openForWrite(fileLoc));
        try {
            objectOutputStream.writeObject(object);
        }
        finally {
            objectOutputStream.close();
        }
    }
}
