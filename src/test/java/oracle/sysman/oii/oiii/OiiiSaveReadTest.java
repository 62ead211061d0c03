/*
 * Tests writing the inventory to disk and reading it back. One save produces the central files and
 * db1's own files, and a reload must restore homes, components, patches, patch sets, one-offs and
 * home properties. It also checks parsing of the home list XML, keeping unknown elements when
 * files are rewritten, and filling in one-off data from a comps file without an installer version.
 * It finally covers loading homes, components and libraries straight from streams, and what errors
 * leave behind.
 */
package oracle.sysman.oii.oiii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstVersion;

import org.junit.Test;

public class OiiiSaveReadTest extends InventoryTestArea {
    private static OiiiCompInstallID id(String name) {
        return new OiiiCompInstallID(name, new OiiiVersion("1.0"));
    }

    /**
     * Creates the parent directories first, since files under a home's inventory directory are
     * written before any save has created them.
     */
    private void write(String fileLoc, String text) throws IOException {
        new File(fileLoc).getParentFile().mkdirs();
        FileWriter writer = new FileWriter(fileLoc);
        writer.write(text);
        writer.close();
    }

    private String read(String fileLoc) throws IOException {
        // Decodes as UTF-8 explicitly, so the result does not depend on the platform charset.
        return new String(Files.readAllBytes(new File(fileLoc).toPath()), "UTF-8");
    }

    @Test
    public void savesAHomeAndLoadsItBack() throws Exception {
        OiiiOracleHomeInfo db1 = this.inventory.addHome("db1", this.home("db1"), 0);
        // The detached "old" must come back among the removed homes, not the active ones.
        this.inventory.detachHome(this.inventory.addHome("old", this.home("old"), 0));
        // This component sits in the vector for index 0, which base names as its dependee home;
        // after the reload it is found by ID without naming a home.
        this.inventory.getAllCompsVect(0).addElement(new OiiiInstallCompInvEntry(id("noh"), "a.jar", false, new Vector(), 1, true));
        Vector dependees = new Vector();
        dependees.addElement(new OiiiCompIdOhPair(id("noh"), 0));
        // Size 20 and clonable false are checked after the reload through getFileSizeInfoEx and
        // isClonable.
        OiiiInstallCompInvEntry base = new OiiiInstallCompInvEntry(id("base"), "b.jar", false, dependees, 20, false);
        base.getConfigTools().addElement("netca");
        OiiiPatchInstallID patchID = new OiiiPatchInstallID("p", new OiiiVersion("1"), 3, null, false);
        Vector patches = new Vector();
        patches.addElement(patchID);
        Vector comps = this.inventory.getAllCompsVect(1);
        comps.addElement(base);
        comps.addElement(new OiiiInstallPatchInvEntry(patchID, "p.jar", false, new Vector(), 5, true, id("base")));
        // The patch set lists patchID, and after the reload the patch and the patch set keep
        // positions 1 and 2 in the vector.
        comps.addElement(new OiiiInstallPatchSetInvEntry(new OiiiPatchSetInstallID("ps", new OiiiVersion("1"), 2, null, false), "s.jar", false, new Vector(), 0, true, patches));
        Vector baseComps = new Vector();
        baseComps.addElement(new OiiiCompIdOhPair(id("base"), 1));
        this.inventory.addOneoffInvEntry(this.inventory.createOneoffInvEntry("o1", baseComps, false, 1), 1);
        // The ARU_ID here must reload as a home property, and invDetails.properties must survive a
        // later save.
        this.write(OiiiInstallAreaControl.getOHPropertiesFileLoc(this.home("db1")), "<ORACLEHOME_INFO><PROPERTY NAME=\"ARU_ID\" VAL=\"46\"/></ORACLEHOME_INFO>");
        this.write(this.home("db1") + "/inventory/invDetails.properties", "patchLevel=7");
        db1.setDirty(true);
        this.inventory.saveInventory(this.inventory.getVerIndRep(), null);
        // Paths are relative to the folder root: the central inventory sits under inventory/ and
        // db1's own files under db1/inventory.
        String[] written = {"inventory/ContentsXML/inventory.ser", "inventory/ContentsXML/inventory.xml", "inventory/ContentsXML/comps.xml", "inventory/ContentsXML/libs.xml", "db1/inventory/ContentsXML/comps.ser", "db1/inventory/ContentsXML/libs.xml", "db1/inventory/ContentsXML/config.xml", "db1/inventory/Clone/clone.xml", "db1/inventory/invDetails.properties"};
        for (int i = 0; i < written.length; ++i) {
            assertTrue(written[i], new File(this.folder.getRoot(), written[i]).exists());
        }
        // Each saved home gets an oraInst.loc whose only entry points back at the inventory area
        // root.
        assertEquals("inventory_loc=" + this.areaControl.getAreaRoot(), this.read(this.home("db1") + "/oraInst.loc").trim());

        OiiiInstallInventory loaded = this.reopen();
        assertEquals(1, loaded.getHomes().size());
        assertEquals("old", ((OiiiOracleHomeInfo)loaded.getRemovedHomes().elementAt(0)).getName());
        assertEquals("46", loaded.getHomeInfo(1).getProperties().getProperty("ARU_ID"));
        OiiiInstallCompInvEntry loadedBase = loaded.getInstallCompInvEntry(id("base"), 1);
        assertEquals("b.jar", loadedBase.getJarName());
        assertEquals(20, loadedBase.getFileSizeInfoEx().getSizeEx());
        assertFalse(loadedBase.isClonable());
        assertEquals(0, ((OiiiCompIdOhPair)loadedBase.getDependees().elementAt(0)).getOHIndex());
        assertEquals("netca", loadedBase.getConfigTools().elementAt(0));
        assertEquals("o1", ((OiiiInstallOneoffInvEntry)loadedBase.getOneoffsVect().elementAt(0)).getID().getID());
        assertTrue(loaded.getAllCompsVect(1).elementAt(1) instanceof OiiiInstallPatchInvEntry);
        assertEquals(patchID, ((OiiiInstallPatchSetInvEntry)loaded.getAllCompsVect(1).elementAt(2)).getPatches().elementAt(0));
        assertNotNull(loaded.getInstallCompInvEntry(id("noh")));
        // Saving the reloaded inventory again must keep the existing patchLevel=7 line.
        loaded.getHomeInfo(1).setDirty(true);
        loaded.saveInventory(loaded.getVerIndRep(), null);
        assertTrue(this.read(this.home("db1") + "/inventory/invDetails.properties").contains("patchLevel=7"));
    }

    @Test
    public void readsTheHomeListAndItsErrors() throws Exception {
        String homesFileLoc = this.areaControl.getXMLHomesFileLoc();
        // db1 has index 4 and the removed home has index 6, and the KEEP elements are unknown
        // content that must survive a rewrite.
        this.write(homesFileLoc, "<INVENTORY><KEEP A=\"1\"/><HOME_LIST><HOME NAME=\"db1\" LOC=\"/u/db1\" TYPE=\"0\" IDX=\"4\" REMOVED=\"false\" CRS=\"false\"/><HOME NAME=\"old\" LOC=\"/u/old\" TYPE=\"0\" IDX=\"6\" REMOVED=\"true\" CRS=\"false\"/><KEEP2/></HOME_LIST></INVENTORY>");
        this.inventory.reload();
        assertEquals(1, this.inventory.getHomes().size());
        assertEquals("db1", ((OiiiOracleHomeInfo)this.inventory.getHomes().elementAt(0)).getName());
        // The next index is 7, one past the highest index, including the removed home's 6.
        assertEquals(7, this.inventory.addHome("db2", this.home("db2"), 0).getIndex());
        OiiiInstallXMLWriter.getWriter().writeHomes();
        String saved = this.read(homesFileLoc);
        assertTrue(saved, saved.contains("<KEEP A=\"1\"/>") && saved.contains("<KEEP2/>") && saved.contains("db2"));
        // Truncated XML makes readHomes throw, while the homes already loaded, db1 and db2, stay
        // in place.
        this.write(homesFileLoc, "<INVENTORY><HOME_LIST>");
        try {
            this.inventory.readHomes();
            fail();
        }
        catch (OiiiInstallInventoryReadException readException) {
            assertEquals(2, this.inventory.getHomes().size());
        }
    }

    @Test
    public void migratesOneoffsOfAnOlderInventoryAndKeepsUnknownContent() throws Exception {
        OiiiOracleHomeInfo db1 = this.inventory.addHome("db1", this.home("db1"), 0);
        String compsFileLoc = this.areaControl.getXMLCompsFileLoc(1);
        // This comps file has a ONEOFF with no INST_VER attribute, an empty XML_LOC and an unknown
        // FUTURE element.
        this.write(compsFileLoc, "<COMPS><ONEOFF_LIST><FUTURE/><ONEOFF ID=\"o1\" FLAG=\"true\" XML_LOC=\"\"><BUG NUM=\"7\"/><INV_FILE PATH=\"lib/a.jar\" CHILD=\"x.class\"/></ONEOFF></ONEOFF_LIST></COMPS>");
        // Reading sets the current installer version and the derived XML location, registers the
        // file map entry, and marks db1 dirty so these changes get saved.
        OiiiInstallOneoffInvEntry oneoff = this.inventory.getOneoffInvEntry("o1", 1);
        assertEquals(OiicInstVersion.getInstallerVersion(), oneoff.getInstallerVersion());
        assertEquals(this.areaControl.getXMLOneoffFullLoc(oneoff.getID(), 1), oneoff.getXMLInvLocation());
        assertNotNull(this.areaControl.getFileMapFileEntry(this.home("db1"), "lib/a.jar").getFileEntry("x.class"));
        assertTrue(db1.isDirty());
        OiiiInstallXMLWriter.getWriter().writeComps(1);
        String saved = this.read(compsFileLoc);
        assertTrue(saved, saved.contains("<FUTURE/>") && saved.contains("INST_VER"));
        // In the copy for index 0 the installer version attribute is renamed, and the one-off read
        // from it still gets a non-null version.
        this.write(this.areaControl.getXMLCompsFileLoc(0), this.read(compsFileLoc).replace("INST_VER", "OLD_VER"));
        assertNotNull(this.inventory.getOneoffInvEntry("o1", 0).getInstallerVersion());
    }

    @Test
    public void loadsFromStreams() throws Exception {
        OiiiInstallXMLReader reader = OiiiInstallXMLReader.getInstallXMLReader();
        Vector homes = this.inventory.loadHomesFromStream(new ByteArrayInputStream("<INVENTORY><HOME_LIST><HOME NAME=\"db1\" LOC=\"/u/db1\" TYPE=\"0\" IDX=\"3\" REMOVED=\"false\" CRS=\"true\"/></HOME_LIST></INVENTORY>".getBytes()), reader);
        assertTrue(((OiiiOracleHomeInfo)homes.elementAt(0)).isCRSHome());
        Vector comps = this.inventory.loadCompsFromStream(3, new ByteArrayInputStream("<COMPS><COMP NAME=\"c\" VER=\"1\" TYPE=\"1\" NOH=\"false\" REP_VER=\"1\" SIZE=\"2\" CLONABLE=\"true\"/></COMPS>".getBytes()), reader);
        assertEquals(1, comps.size());
        OiiiLibrariesInfo libs = this.inventory.loadLibsFromStream(3, new ByteArrayInputStream("<LIBS><LIB NAME=\"l.so\" VER=\"1\" TYPE=\"1\" LOC=\"/l.so\"/></LIBS>".getBytes()), reader);
        // Loading libraries also stores them for index 3, so the lookup returns the same object.
        assertEquals(libs, this.inventory.getLibsInfo(3));
        assertEquals(1, libs.getLibrariesOfType(OiiiLibrariesInfo.NATIVE_LIB).size());
        try {
            // An empty stream throws, and the message names index 9.
            this.inventory.loadCompsFromStream(9, new ByteArrayInputStream(new byte[0]), reader);
            fail();
        }
        catch (OiiiInstallInventoryReadException readException) {
            assertTrue(readException.getMessage().contains("9"));
        }
        // After initPartialLoad the vector for index 3 is empty, even though components were
        // loaded for it above.
        this.inventory.initPartialLoad(3);
        assertEquals(0, this.inventory.getAllCompsVect(3).size());
    }
}
