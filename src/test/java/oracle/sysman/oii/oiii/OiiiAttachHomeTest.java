/*
 * Tests attaching an existing home folder, read from its comps.xml, to the inventory. One test
 * checks several things: a bad name leaves no home, dependees resolve to the homes that hold them,
 * and referencers are recorded across homes and within the new one. It also checks that the result
 * survives a save and reopen. The other test checks that a dependee found nowhere makes attachHome
 * throw and leaves no home.
 */
package oracle.sysman.oii.oiii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import org.junit.Test;

public class OiiiAttachHomeTest extends InventoryTestArea {
    /**
     * Builds one link element of a component with fixed attributes; DEP_GRP is 3, which the
     * referencer check below reads back as its dependency group.
     */
    private static String pair(String tag, String name, boolean noh) {
        return "<" + tag + " NAME=\"" + name + "\" VER=\"1\" TYPE=\"1\" NOH=\"" + noh + "\" REP_VER=\"1\" HOME_IDX=\"0\" DEP_TYPE=\"2\" DEP_GRP=\"3\"/>";
    }

    private static String comp(String name, String links) {
        return "<COMP NAME=\"" + name + "\" VER=\"1\" TYPE=\"1\" NOH=\"false\" REP_VER=\"1\" SIZE=\"0\" CLONABLE=\"true\">" + links + "</COMP>";
    }

    /**
     * Writes the component list where the attach reads it, inventory/ContentsXML under the home,
     * and returns the home's path.
     */
    private String homeWithComps(String name, String comps) throws IOException {
        File compsFile = new File(this.home(name), "inventory/ContentsXML/comps.xml");
        compsFile.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(compsFile);
        writer.write("<COMPS>" + comps + "</COMPS>");
        writer.close();
        return this.home(name);
    }

    @Test
    public void attachesAHomeAndBindsItsDependees() throws Exception {
        // lib goes into the component list of index 1 and jre into that of index 0, and c1's
        // dependee on lib is later expected to resolve to index 1.
        OiiiOracleHomeInfo libHome = this.inventory.addHome("libs", this.home("libs"), 0);
        OiiiInstallCompInvEntry lib = new OiiiInstallCompInvEntry(new OiiiCompInstallID("lib", new OiiiVersion("2.0")), null, false, new Vector(), 0, true);
        this.inventory.getAllCompsVect(1).addElement(lib);
        this.inventory.getAllCompsVect(0).addElement(new OiiiInstallCompInvEntry(new OiiiCompInstallID("jre", new OiiiVersion("1"), 1, null, true), null, false, new Vector(), 0, true));
        String app = this.homeWithComps("app", comp("c1", pair("DEP", "lib", false) + pair("REF", "c2", false) + pair("REF", "gone", false)) + comp("c2", pair("DEP", "jre", true)));
        try {
            // A name containing a space is expected to fail with IOException without adding the
            // home.
            this.inventory.attachHome("bad name", app, 0, new int[]{1});
            fail();
        }
        catch (IOException ioException) {
            assertNull(this.inventory.getHomeWithLocation(app));
        }
        // app is expected to become home 2, and the final true is read back at the end as the CRS
        // flag.
        this.inventory.attachHome("app", app, 0, new int[]{1, 0}, new String[]{"n1"}, true);
        OiiiInstallCompInvEntry c1 = this.inventory.getInstallCompInvEntry(new OiiiCompInstallID("c1", new OiiiVersion("1")), 2);
        assertEquals(1, ((OiiiCompIdOhPair)c1.getDependees().elementAt(0)).getOHIndex());
        // Binding c1 to lib touches the libs home, so that home is expected to be marked dirty for
        // the next save.
        assertTrue(libHome.isDirty());
        OiiiCompIdOhPair referencer = (OiiiCompIdOhPair)lib.getReferencers().elementAt(0);
        assertEquals("c1", referencer.getCompID().getName());
        assertEquals(2, referencer.getOHIndex());
        // The referencer keeps the DEP_GRP value 3 written by pair.
        assertEquals(3, referencer.getDepGroup());
        // c1 lists REF elements for c2 and for gone, which no home holds; it is expected to end
        // with exactly one referencer, in home 2, and the missing gone does not fail the attach
        // the way a missing DEP does.
        assertEquals(1, c1.getReferencers().size());
        assertEquals(2, ((OiiiCompIdOhPair)c1.getReferencers().elementAt(0)).getOHIndex());
        // Saving and reopening checks that the dependee bindings are written and read back, not
        // just held in memory.
        this.inventory.saveInventory(this.inventory.getVerIndRep(), null);
        OiiiInstallInventory loaded = this.reopen();
        OiiiInstallCompInvEntry c2 = loaded.getInstallCompInvEntry(new OiiiCompInstallID("c2", new OiiiVersion("1")), 2);
        // c2's dependee jre is expected to resolve to home 0, where it was placed.
        assertEquals(0, ((OiiiCompIdOhPair)c2.getDependees().elementAt(0)).getOHIndex());
        c1 = loaded.getInstallCompInvEntry(new OiiiCompInstallID("c1", new OiiiVersion("1")), 2);
        assertEquals(1, ((OiiiCompIdOhPair)c1.getDependees().elementAt(0)).getOHIndex());
        assertTrue(loaded.getHomeInfo(2).isCRSHome());
    }

    @Test
    public void rollsBackAHomeWithAMissingDependee() throws Exception {
        String app = this.homeWithComps("app", comp("c1", pair("DEP", "missing", false)));
        try {
            // The DEP on missing matches no component in any home.
            this.inventory.attachHome("app", app, 0, new int[0]);
            fail();
        }
        catch (OiiiMissingDependeeException missingDependeeException) {
            assertTrue(missingDependeeException.getMessage().contains("missing"));
            // No home remains after the failure, so the partly attached home is undone.
            assertEquals(0, this.inventory.getHomes().size());
        }
    }
}
