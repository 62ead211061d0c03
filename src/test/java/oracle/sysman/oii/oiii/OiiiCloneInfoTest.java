/*
 * Tests a home's clone information: component clone variables, the session host name and external
 * dependees. It also checks whether a pre-clone step is needed and whether the home is clonable.
 * saveHome builds a home, saves it and reopens it, so most tests check what was read back from
 * disk. Other tests cover adding, finding and removing clone variables in memory. They also cover
 * the errors and null results for unknown homes or broken clone files.
 */
package oracle.sysman.oii.oiii;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class OiiiCloneInfoTest extends InventoryTestArea {
    private OiiiCompInstallID id(String name) {
        return new OiiiCompInstallID(name, new OiiiVersion("1.0"));
    }

    /**
     * Every entry gets version 1.0 and size 1, and each named dependee is paired with home index 0
     * whatever home it actually lives in.
     */
    private OiiiInstallCompInvEntry comp(String name, int homeIndex, boolean clonable, String... dependees) {
        Vector pairs = new Vector();
        for (String dependee : dependees) {
            pairs.add(new OiiiCompIdOhPair(this.id(dependee), 0));
        }
        OiiiInstallCompInvEntry entry = new OiiiInstallCompInvEntry(this.id(name), "c.jar", false, pairs, 1L, clonable);
        this.inventory.getAllCompsVect(homeIndex).add(entry);
        return entry;
    }

    // Home db1, saved: A needs X (in index 0) and Y (missing); A, B have clone vars.
    private int saveHome() throws Exception {
        OiiiOracleHomeInfo homeInfo = this.inventory.addHome("db1", this.home("db1"), 0);
        int index = homeInfo.getIndex();
        this.comp("X", 0, true);
        // A's dependee Y is never added, so it stays an external dependee that the home lacks.
        this.comp("A", index, true, "X", "Y");
        OiiiCompCloneVars bVars = new OiiiCompCloneVars(this.id("B"));
        bVars.setVariableValue("V", "b");
        // B has variables on its entry and also gets inventory-level variables set to old; the
        // read-back test expects b, so the value on the entry is the one that survives the save.
        this.comp("B", index, true).setCompCloneVars(bVars);
        this.inventory.getCurSessionCloneVars().setVariableValue("OUI_HOSTNAME", "h1");
        this.inventory.addCompCloneVars(this.id("A"), index).setVariableValue("V", "a");
        this.inventory.addCompCloneVars(this.id("B"), index).setVariableValue("V", "old");
        homeInfo.setDirty(true);
        this.inventory.saveInventory(this.inventory.getVerIndRep(), null);
        // The reopened inventory replaces the field, so the tests see only what reached disk.
        this.inventory = this.reopen();
        return index;
    }

    @Test
    public void cloneInfoIsSavedAndReadBack() throws Exception {
        int index = this.saveHome();
        assertEquals(2, this.inventory.getCloneVars(this.home("db1")).size());
        assertEquals("a", this.inventory.getCompCloneVars(this.id("A"), index).getVariableValue("V"));
        assertEquals("b", this.inventory.getCompCloneVars(this.id("B"), index).getVariableValue("V"));
        List deps = this.inventory.getCloneInfo(this.home("db1")).getExtDeps();
        // Both of A's dependees are listed as external, X though it exists in index 0, with Y
        // second as in A's order.
        assertEquals(2, deps.size());
        assertEquals(this.id("Y"), ((OiiiCompIdOhPair)deps.get(1)).getCompID());
        assertEquals("h1", this.inventory.getFullHostName(index));
    }

    @Test
    public void compCloneVarsAreAddedFoundAndRemoved() throws Exception {
        int index = this.inventory.addHome("db1", this.home("db1"), 0).getIndex();
        OiiiCompCloneVars added = this.inventory.addCompCloneVars(this.id("A"), index);
        // Adding again for the same id and home returns the same object rather than a second one.
        assertSame(added, this.inventory.addCompCloneVars(this.id("A"), index));
        assertSame(added, this.inventory.getCompCloneVars(this.id("A"), index));
        assertNull(this.inventory.getCompCloneVars(this.id("B"), index));
        assertTrue(this.inventory.removeCompCloneVars(this.id("A"), index));
        // The second removal finds nothing and reports false.
        assertFalse(this.inventory.removeCompCloneVars(this.id("A"), index));
    }

    @Test
    public void preCloneIsNeededWhenAnExternalDependeeIsMissing() throws Exception {
        this.saveHome();
        assertTrue(this.inventory.isPreCloneNeeded(this.home("db1")));
        // Adding Y to index 0 supplies the missing dependee; a folder that exists but is no home
        // answers false, while a path with no folder throws.
        this.comp("Y", 0, true);
        assertFalse(this.inventory.isPreCloneNeeded(this.home("db1")));
        assertFalse(this.inventory.isPreCloneNeeded(this.home("other")));
        try {
            this.inventory.isPreCloneNeeded("/x");
            fail();
        }
        catch (OiiiNoSuchHomeException expected) {
        }
    }

    @Test
    public void missingOrBrokenCloneFilesAndUnknownHomes() throws Exception {
        int index = this.inventory.addHome("db1", this.home("db1"), 0).getIndex();
        int broken = this.inventory.addHome("db2", this.home("db2"), 0).getIndex();
        // A home without a clone file gives empty component variables and no host name, not an
        // error.
        assertTrue(this.inventory.getCloneInfo(index).getCompVars().isEmpty());
        assertNull(this.inventory.getFullHostName(index));
        File cloneFile = new File(this.areaControl.getCloneFileLoc(broken));
        cloneFile.getParentFile().mkdirs();
        // An unclosed root element makes the clone file unparsable.
        Files.write(cloneFile.toPath(), "<CLONE_INFO>".getBytes());
        File log = new File(this.folder.getRoot(), "log.txt");
        // Logging goes to a file for these calls so the failure message can be checked; the
        // finally clears the property so other tests log to standard output again.
        System.setProperty("oracle.installer.logFile", log.getPath());
        try {
            // A broken clone file gives null and a log line rather than an exception.
            assertNull(this.inventory.getCloneInfo(broken));
            assertNull(this.inventory.getFullHostName(broken));
        }
        finally {
            System.clearProperty("oracle.installer.logFile");
        }
        String logged = new String(Files.readAllBytes(log.toPath()));
        assertTrue(logged, logged.contains("load the clone information of the home at " + this.home("db2")));
        for (int i = 0; i < 2; ++i) {
            try {
                // Both lookups by an unknown path are expected to throw with the same message.
                Object unused = i == 0 ? this.inventory.getCloneInfo("/x") : this.inventory.getCloneVars("/x");
                fail();
            }
            catch (OiiiNoSuchHomeException expected) {
                assertTrue(expected.getMessage().contains("No home at /x"));
            }
        }
    }

    @Test
    public void homeIsClonableUnlessAComponentIsNot() throws Exception {
        int index = this.saveHome();
        assertTrue(this.inventory.checkHomeClonable(this.home("db1")));
        // One non-clonable component makes the whole home not clonable.
        this.comp("C", index, false);
        assertFalse(this.inventory.checkHomeClonable(this.home("db1")));
    }
}
