/*
 * Tests the home registry of the install inventory, using the fresh inventory from
 * InventoryTestArea in every test. It covers index assignment starting at 1, lookups by name and
 * by location, and the refusal of clashing names or locations. It also covers detaching and
 * reviving homes, forced removal with cleanup of the on-disk inventory, undoing a newly added
 * home, renaming and moving, and which homes get marked dirty when a component changes.
 */
package oracle.sysman.oii.oiii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import org.junit.Test;

public class OiiiHomesTest extends InventoryTestArea {
    /**
     * Expects addHome to throw an IOException whose message contains the given text, such as the
     * clashing location or name; reaching fail() means the home was accepted.
     */
    private void assertRefused(String name, String location, String message) {
        try {
            this.inventory.addHome(name, location, 0);
            fail();
        }
        catch (IOException ioException) {
            assertTrue(ioException.getMessage(), ioException.getMessage().contains(message));
        }
    }

    @Test
    public void registersAndLooksUpHomes() throws Exception {
        OiiiOracleHomeInfo db1 = this.inventory.addHome("db1", this.home("db1"), 0);
        int agentIndex = this.inventory.addNewHome(this.home("agent"), 1);
        assertEquals(1, db1.getIndex());
        assertEquals(2, agentIndex);
        assertEquals(3, this.inventory.addNewHome(this.home("agent2"), 1));
        // Lookup by "DB1" finds db1, so name matching ignores case, while the location lookup also
        // filters by home type and misses for type 1.
        assertSame(db1, this.inventory.getHomeWithName("DB1"));
        assertSame(db1, this.inventory.getHomeWithLocation(this.home("db1"), 0));
        assertNull(this.inventory.getHomeWithLocation(this.home("db1"), 1));
        assertEquals(this.home("agent"), this.inventory.getHomeLocation(agentIndex));
        Vector typeOne = this.inventory.getHomes(1);
        // Clearing the vector returned for type 1 leaves all three homes registered, as the size
        // check below shows.
        typeOne.clear();
        assertEquals(3, this.inventory.getHomes().size());
        this.assertRefused("db2", this.home("db1"), this.home("db1"));
        // "Db1" differs from db1 only in case and is still refused, and neither refusal adds a
        // home.
        this.assertRefused("Db1", this.home("db2"), "Db1");
        assertEquals(3, this.inventory.getHomes().size());
    }

    @Test
    public void revivesARemovedHomeWithItsIndex() throws Exception {
        OiiiOracleHomeInfo db1 = this.inventory.addHome("db1", this.home("db1"), 0);
        OiiiOracleHomeInfo db2 = this.inventory.addHome("db2", this.home("db2"), 0);
        assertTrue(this.inventory.detachHome(db1));
        assertTrue(this.inventory.detachHome(db2));
        assertTrue(db1.isRemoved());
        // A detached home keeps its entry, flagged removed, and its location stays reachable by
        // index 1.
        assertEquals(this.home("db1"), this.inventory.getOracleHomeLocation(1));
        // The location of the detached db2 still counts as taken. The name db1 at an unused
        // location then revives the removed entry with its old index 1, leaving only db2 in the
        // removed list.
        this.assertRefused("db1", this.home("db2"), "db1");
        OiiiOracleHomeInfo revived = this.inventory.addHome("db1", this.home("db1b"), 0);
        assertEquals(1, revived.getIndex());
        assertFalse(revived.isRemoved());
        assertEquals(1, this.inventory.getRemovedHomes().size());
        // Indexes 1 and 2 stay reserved by db1 and the detached db2, so the next home gets 3.
        assertEquals(3, this.inventory.addHome("db3", this.home("db3"), 0).getIndex());
    }

    @Test
    public void removesAHomeAndItsInventoryOnSave() throws Exception {
        OiiiOracleHomeInfo db1 = this.inventory.addHome("db1", this.home("db1"), 0);
        // The component makes the save write comps.xml into the home's own inventory directory,
        // which the removal below must later delete.
        this.inventory.getAllCompsVect(1).addElement(new OiiiInstallCompInvEntry(new OiiiCompInstallID("c", new OiiiVersion("1")), null, false, new Vector(), 0, true));
        db1.setDirty(true);
        this.inventory.saveInventory(this.inventory.getVerIndRep(), null);
        File homeInventory = new File(this.home("db1"), "inventory");
        assertTrue(new File(homeInventory, "ContentsXML/comps.xml").exists());
        try {
            // With a component present, plain removeHome throws and the home stays registered;
            // only removeHomeForce gets past this.
            this.inventory.removeHome(db1);
            fail();
        }
        catch (OiiiInventoryUpdateException updateException) {
            assertTrue(this.inventory.getHomes().contains(db1));
        }
        // After forced removal, the next save deletes the home's inventory directory but keeps
        // oraInst.loc, and a reload lists db1 among the removed homes.
        assertTrue(this.inventory.removeHomeForce(db1, true));
        this.inventory.saveInventory(this.inventory.getVerIndRep(), null);
        assertFalse(homeInventory.exists());
        assertTrue(new File(this.home("db1"), "oraInst.loc").exists());
        assertTrue(this.reopen().getRemovedHomes().contains(db1));
    }

    @Test
    public void undoesANewHome() throws Exception {
        this.inventory.addHome("db1", this.home("db1"), 0);
        OiiiOracleHomeInfo db2 = this.inventory.addHome("db2", this.home("db2"), 0);
        new File(this.home("db2"), "inventory").mkdirs();
        // Unlike detaching, undoing a new home deletes its inventory directory but not the home
        // directory, and it frees index 2 for the next home.
        assertTrue(this.inventory.removeNewHome(db2));
        assertFalse(new File(this.home("db2"), "inventory").exists());
        assertTrue(new File(this.home("db2")).exists());
        assertNull(this.inventory.getHomeWithName("db2"));
        assertEquals(2, this.inventory.addHome("db3", this.home("db3"), 0).getIndex());
    }

    @Test
    public void renamesAndMovesHomes() throws Exception {
        OiiiOracleHomeInfo db1 = this.inventory.addHome("db1", this.home("db1"), 0);
        OiiiOracleHomeInfo db2 = this.inventory.addHome("db2", this.home("db2"), 0);
        OiiiOracleHomeInfo old = this.inventory.addHome("old", this.home("old"), 0);
        this.inventory.detachHome(old);
        // Both names are refused and the name stays db1; "DB2" clashes with db2 because names
        // compare without case.
        String[] refusedNames = {"bad name", "DB2"};
        for (int i = 0; i < refusedNames.length; ++i) {
            try {
                this.inventory.renameHome(db1, refusedNames[i]);
                fail();
            }
            catch (OiiiInventoryUpdateException updateException) {
                assertEquals("db1", db1.getName());
            }
        }
        // Taking the name of the detached home succeeds, and the detached home is renamed
        // REMOVED_old_0 so the name is free.
        this.inventory.renameHome(db1, "old");
        assertEquals("old", db1.getName());
        assertEquals("REMOVED_old_0", old.getName());
        // Moving onto the location of the active db2 or of the detached old both fail and leave
        // the location unchanged.
        String[] refusedLocations = {this.home("db2"), this.home("old")};
        for (int i = 0; i < refusedLocations.length; ++i) {
            try {
                this.inventory.moveHome(db1, refusedLocations[i]);
                fail();
            }
            catch (OiiiInventoryUpdateException updateException) {
                assertEquals(this.home("db1"), db1.getLocation());
            }
        }
        this.inventory.moveHome(db1, this.home("db1b"));
        assertSame(db1, this.inventory.getHomeWithLocation(this.home("db1b")));
    }

    @Test
    public void marksTheHomesOfALinkedComponentDirty() throws Exception {
        OiiiOracleHomeInfo db1 = this.inventory.addHome("db1", this.home("db1"), 0);
        OiiiOracleHomeInfo db2 = this.inventory.addHome("db2", this.home("db2"), 0);
        Vector dependees = new Vector();
        // The dependee lives in home index 2, so the two calls below show when a dependee's home
        // is also marked dirty.
        dependees.addElement(new OiiiCompIdOhPair(new OiiiCompInstallID("d", new OiiiVersion("1")), 2));
        OiiiInstallCompInvEntry ohComp = new OiiiInstallCompInvEntry(new OiiiCompInstallID("c", new OiiiVersion("1")), null, true, dependees, 0, true);
        // For this component only the given home 1 becomes dirty, even though its dependee is in
        // home 2.
        this.inventory.setModifiedHomesDirty(ohComp, 1);
        assertTrue(db1.isDirty());
        assertFalse(db2.isDirty());
        // Built with the longer OiiiCompInstallID constructor, this component also makes its
        // dependee's home 2 dirty.
        OiiiInstallCompInvEntry nohComp = new OiiiInstallCompInvEntry(new OiiiCompInstallID("n", new OiiiVersion("1"), 1, null, true), null, true, dependees, 0, true);
        this.inventory.setModifiedHomesDirty(nohComp, 1);
        assertTrue(db2.isDirty());
    }
}
