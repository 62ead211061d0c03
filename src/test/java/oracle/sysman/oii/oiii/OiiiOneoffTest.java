/*
 * Tests one-off patch entries in the inventory: creating them for a home given by name or index,
 * linking them to base components, and finding them by ID and home. It also checks the refusal of
 * unknown homes and entries, the queries that compare bug lists, and file conflicts that must
 * survive a save and reload. The add helper lists two base components, "base" and "absent", but
 * only "base" is ever registered as installed.
 */
package oracle.sysman.oii.oiii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class OiiiOneoffTest extends InventoryTestArea {
    private static Vector vector(Object[] elements) {
        return new Vector(Arrays.asList(elements));
    }

    private static OiiiCompInstallID id(String name) {
        return new OiiiCompInstallID(name, new OiiiVersion("1"));
    }

    /**
     * Creates the one-off for the named home and adds it there; o1 ends with one base component,
     * so the pair for "absent" is dropped.
     */
    private OiiiInstallOneoffInvEntry add(String oneoffId, String homeName, String[] bugs) throws OiiiOneoffException {
        OiiiInstallOneoffInvEntry oneoff = this.inventory.createOneoffInvEntry(oneoffId, vector(new Object[]{new OiiiCompIdOhPair(id("base"), 0), new OiiiCompIdOhPair(id("absent"), 0)}), vector(bugs), true, homeName);
        this.inventory.addOneoffInvEntry(oneoff, homeName);
        return oneoff;
    }

    @Test
    public void addsFindsAndComparesOneoffs() throws Exception {
        OiiiOracleHomeInfo db1 = this.inventory.addHome("db1", this.home("db1"), 0);
        OiiiInstallCompInvEntry base = new OiiiInstallCompInvEntry(id("base"), null, false, new Vector(), 0, true);
        this.inventory.getAllCompsVect(1).addElement(base);
        OiiiInstallOneoffInvEntry o1 = this.add("o1", "db1", new String[]{"1", "2"});
        // o2 is kept under this home name, so the lookup below does not find it under db1.
        OiiiInstallOneoffInvEntry o2 = this.add("o2", "INDEPENDENT products", new String[]{"3"});
        assertTrue(db1.isDirty());
        assertEquals(1, o1.getBaseComps().size());
        assertTrue(base.getOneoffsVect().contains(o1));
        assertSame(o1, this.inventory.getOneoffInvEntry("o1"));
        assertSame(o2, this.inventory.getOneoffInvEntry("o2"));
        assertNull(this.inventory.getOneoffInvEntry("o2", "db1"));
        assertEquals(1, this.inventory.getAllOneoffInvEntries(db1).size());
        // An unknown home name or index returns null rather than an empty vector.
        assertNull(this.inventory.getAllOneoffInvEntries("nohome"));
        assertNull(this.inventory.getAllOneoffInvEntries(99));
        try {
            this.inventory.createOneoffInvEntry("o3", new Vector(), false, "nohome");
            fail();
        }
        catch (OiiiOneoffException oneoffException) {
            assertTrue(oneoffException.getMessage().contains("nohome"));
        }
        try {
            this.inventory.removeOneoffInvEntry(this.inventory.createOneoffInvEntry("o4", new Vector(), false, 42));
            fail();
        }
        catch (OiiiOneoffException oneoffException) {
            assertTrue(oneoffException.getMessage().contains("not in the inventory"));
        }
        try {
            // This add fails and db1 still holds only o1.
            this.inventory.addOneoffInvEntry(this.inventory.createOneoffInvEntry("o3", null, false, 1), 1);
            fail();
        }
        catch (OiiiOneoffException oneoffException) {
            assertEquals(1, this.inventory.getAllOneoffInvEntries(1).size());
        }
        Vector ids = new Vector();
        // Trace with o1 fixing bugs 1 and 2: {2,9} patches some of them; {2} conflicts because o1
        // also fixes 1; {1,2,4} covers all of o1's bugs, so no conflict; {1} is no superset but
        // {1,2} is. Every call adds o1's ID to ids only once.
        assertTrue(this.inventory.anyBugsPatched("db1", vector(new String[]{"2", "9"}), ids));
        assertTrue(this.inventory.bugsHaveConflicts("db1", vector(new String[]{"2"}), ids));
        assertFalse(this.inventory.bugsHaveConflicts("db1", vector(new String[]{"1", "2", "4"}), ids));
        assertFalse(this.inventory.isBugsSuperset("db1", vector(new String[]{"1"}), ids));
        assertTrue(this.inventory.isBugsSuperset("db1", vector(new String[]{"1", "2"}), ids));
        assertEquals(vector(new Object[]{o1.getID()}), ids);
    }

    @Test
    public void findsFileConflictsAndRemovesOneoffs() throws Exception {
        OiiiOracleHomeInfo db1 = this.inventory.addHome("db1", this.home("db1"), 0);
        OiiiInstallOneoffInvEntry o1 = this.add("o1", "db1", new String[]{"1"});
        // o1 records two patched files, lib/a.jar with child x.class and /bin/tool, which must
        // both survive the save and reload.
        o1.addFilePatched(this.areaControl.loadFiles(this.home("db1"), "lib/a.jar", "x.class"));
        o1.addFilePatched(this.areaControl.loadFiles(this.home("db1"), "/bin/tool"));
        o1.setXmlInventoryLocation(this.areaControl.getXMLOneoffFullLoc(o1.getID(), 1));
        db1.setDirty(true);
        this.inventory.saveInventory(this.inventory.getVerIndRep(), null);
        // The queries below run on the reloaded inventory, so they test what was written to disk.
        this.inventory = this.reopen();
        Vector ids = new Vector();
        Vector files = vector(new Object[]{new OiiiFileMapFileEntry("lib/a.jar", "/bin/tool")});
        assertTrue(this.inventory.filesHaveConflicts("db1", files, ids));
        o1 = this.inventory.getOneoffInvEntry("o1", 1);
        assertEquals(2, o1.getFilesPatched().size());
        assertEquals(vector(new Object[]{o1.getID()}), ids);
        assertTrue(this.inventory.filesHaveConflicts("db1", vector(new Object[]{new OiiiFileMapFileEntry("lib/a.jar", "x.class")}), new Vector()));
        assertFalse(this.inventory.filesHaveConflicts("nohome", files, ids));
        File xmlLocation = new File(o1.getXMLInvLocation());
        xmlLocation.mkdirs();
        // Removal deletes the one-off's XML directory and ends its file conflicts, and a second
        // removal throws naming o1.
        this.inventory.removeOneoffInvEntry(o1);
        assertFalse(xmlLocation.exists());
        assertFalse(this.inventory.filesHaveConflicts("db1", files, new Vector()));
        try {
            this.inventory.removeOneoffInvEntry(o1);
            fail();
        }
        catch (OiiiOneoffException oneoffException) {
            assertTrue(oneoffException.getMessage().contains("o1"));
        }
    }
}
