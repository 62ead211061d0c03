/*
 * Tests how an install inventory converts to and from its version-independent form, and how it
 * merges with one. Each test starts from the inherited inventory, adds two homes and detaches one.
 * The first test rebuilds inventories from the resulting form. The second merges in a separately
 * built stored form, saves the result and reads back the serialized file it writes. The checks fix
 * which homes count as live or removed, how home indexes continue, and whose name wins when two
 * homes share a location.
 */
package oracle.sysman.oii.oiii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Vector;

import oracle.sysman.oii.oiiv.OiivVerIndObjectRep;

import org.junit.Test;

public class OiiiVerIndRepTest extends InventoryTestArea {
    @Test
    public void buildsAndRestoresTheForm() throws Exception {
        this.inventory.addHome("db1", this.home("db1"), 0);
        this.inventory.detachHome(this.inventory.addHome("old", this.home("old"), 0));
        OiivVerIndObjectRep verIndRep = this.inventory.getVerIndRep();
        // The form still lists both homes, including the detached one; only a rebuilt inventory
        // sorts them into live and removed.
        assertEquals(2, ((Vector)verIndRep.getObjectForName("oracleHomes")).size());
        OiiiInstallInventory restored = new OiiiInstallInventory(verIndRep);
        assertEquals(1, restored.getHomes().size());
        assertEquals("old", ((OiiiOracleHomeInfo)restored.getRemovedHomes().elementAt(0)).getName());
        // Two homes went into the form, one of them removed, so the next added home is expected to
        // get index 3.
        assertEquals(3, restored.addHome("db3", this.home("db3"), 0).getIndex());
        // Built with an area control, the same form is expected to give two homes rather than the
        // one seen above.
        assertEquals(2, new OiiiInstallInventory(verIndRep, this.areaControl).getHomes().size());
        // A null form gives an empty inventory instead of failing.
        assertEquals(0, new OiiiInstallInventory(null, this.areaControl).getHomes().size());
    }

    @Test
    public void mergesAStoredFormAndSavesIt() throws Exception {
        this.inventory.addHome("db1", this.home("db1"), 0);
        this.inventory.detachHome(this.inventory.addHome("old", this.home("old"), 0));
        Vector storedHomes = new Vector();
        storedHomes.addElement(new OiiiOracleHomeInfo(7, this.home("other"), "other", 0));
        // This home shares the live db1's location but has a different index and name; after the
        // merge, the live name db1 is expected to win.
        storedHomes.addElement(new OiiiOracleHomeInfo(1, this.home("db1"), "stale", 0));
        OiivVerIndObjectRep stored = new OiivVerIndObjectRep(OiiiInstallInventory.class.getName());
        stored.addNVPair("oracleHomes", OiivVerIndObjectRep.getVerIndepFormOfVect(storedHomes));
        OiivVerIndObjectRep merged = this.inventory.mergeVerIndRep(stored);
        this.inventory.saveInventory(merged, null);
        // Reading back the file that saveInventory wrote means the checks cover the serialized
        // result, not just the merged form in memory.
        ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(this.areaControl.getSerializedHomesFileLoc()));
        OiiiInstallInventory saved = (OiiiInstallInventory)objectInputStream.readObject();
        objectInputStream.close();
        assertEquals(2, saved.getHomes().size());
        // The stored home with index 7 is expected to be listed first.
        assertEquals("other", ((OiiiOracleHomeInfo)saved.getHomes().elementAt(0)).getName());
        assertEquals("db1", saved.getHomeWithLocation(this.home("db1")).getName());
        assertEquals(1, saved.getRemovedHomes().size());
        assertTrue(saved.toString().contains(this.home("other")));
    }
}
