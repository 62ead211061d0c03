/*
 * Tests how saving the inventory installs the jars of new components from a scratch directory into
 * a home's scripts location, picks free installN.jar names, copies the clone helper files and
 * caches the home's stage inventory. Each test first calls homeWithNewComps. It builds a scratch
 * folder holding a.jar and b.jar, registers a dirty home db1, and gives that home three new
 * components that point at those jars. The scratch path and the log file reach the code only
 * through system properties, so clearSettings removes them after every test to keep them from
 * leaking into later tests.
 */
package oracle.sysman.oii.oiii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

public class OiiiHomeStageInventoryTest extends InventoryTestArea {
    private String scratch;
    private int index;
    private String scripts;

    @After
    public void clearSettings() {
        System.clearProperty("oracle.installer.scratchPath");
        System.clearProperty("oracle.installer.logFile");
    }

    /**
     * Creates the parent directories first, because targets such as the scripts location may not
     * exist yet, and returns the written file so callers can take its path or change its
     * permissions.
     */
    private File write(String dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        return Files.write(file.toPath(), text.getBytes()).toFile();
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(path)));
    }

    private void homeWithNewComps() throws Exception {
        this.scratch = this.folder.newFolder("scratch").getPath();
        this.write(this.scratch, "a.jar", "A");
        this.write(this.scratch, "b.jar", "B");
        OiiiOracleHomeInfo homeInfo = this.inventory.addHome("db1", this.home("db1"), 0);
        homeInfo.setDirty(true);
        this.index = homeInfo.getIndex();
        this.scripts = this.areaControl.getScriptsLoc(this.index);
        for (int i = 0; i < 3; ++i) {
            // "aba".charAt(i) gives the jar names a.jar, b.jar and a.jar to c0, c1 and c2, so two
            // components share one scratch jar.
            this.inventory.getAllCompsVect(this.index).add(new OiiiInstallCompInvEntry(new OiiiCompInstallID("c" + i, new OiiiVersion("1.0")), "aba".charAt(i) + ".jar", true, new Vector(), 1, true));
        }
    }

    private String jarNames(Vector<OiiiCompInvEntry> comps) {
        String names = "";
        for (OiiiCompInvEntry comp : comps) {
            names += comp.getJarName() + " ";
        }
        return names;
    }

    @Test
    public void saveInstallsJarsAndTheSourceHomeProperties() throws Exception {
        this.homeWithNewComps();
        System.setProperty("oracle.installer.scratchPath", this.scratch);
        OiiiStageInventory source = new OiiiStageInventory();
        source.setSHPropLoc(this.write(this.scratch, "sh.xml", "<P/>").getPath());
        this.areaControl.setSourceStageInventory(source);
        // The source stage inventory set on the area control is what lets the save copy sh.xml to
        // the home's properties file location.
        this.inventory.saveInventory(this.inventory.getVerIndRep(), null);
        assertEquals("<P/>", this.read(OiiiInstallAreaControl.getOHPropertiesFileLoc(this.home("db1"))));
        // Expected names after a reload: a.jar becomes install1.jar, b.jar becomes install2.jar,
        // and c2 reuses install1.jar because it names the same source jar.
        assertEquals("install1.jar install2.jar install1.jar ", this.jarNames(this.reopen().getAllCompsVect(this.index)));
    }

    @Test
    public void stageSaveTakesFreeJarNamesCopiesCloneFilesAndCachesTheStage() throws Exception {
        this.homeWithNewComps();
        // Taking install1.jar beforehand forces the save to skip that name, so the new jars land
        // in install2.jar and install3.jar and the old content stays untouched.
        this.write(this.scripts, "install1.jar", "old");
        // The source is made rwx------ so the check below shows that the copy ends up rw-r--r--
        // whatever the source's permissions are.
        Files.setPosixFilePermissions(this.write(this.scratch, "computeAtCloneVars.txt", "vars").toPath(), PosixFilePermissions.fromString("rwx------"));
        this.write(this.scratch, "executeToolsAtClone.txt", "tools");
        OiiiStageInventory stage = new OiiiStageInventory();
        stage.setSHPropLoc("sh");
        // This serialized stage, marked by SHPropLoc "sh", is what getHomeStageInventory is
        // expected to read back.
        ObjectOutputStream output = new ObjectOutputStream(Files.newOutputStream(Paths.get(this.scripts, "stage.ser")));
        output.writeObject(stage);
        output.close();
        this.inventory.saveHomeStageInventory(this.index, null, this.scratch, false);
        assertEquals("old A B", this.read(this.scripts + "/install1.jar") + " " + this.read(this.scripts + "/install2.jar") + " " + this.read(this.scripts + "/install3.jar"));
        assertEquals("install2.jar install3.jar install2.jar ", this.jarNames(this.inventory.getAllCompsVect(this.index)));
        String computeAtClone = this.areaControl.getComputeAtCloneFileLoc(this.index);
        assertEquals("vars", this.read(computeAtClone));
        assertEquals("rw-r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(Paths.get(computeAtClone))));
        assertEquals("tools", this.read(this.areaControl.getExecuteToolsAtCloneFileLoc(this.index)));
        OiiiStageInventory homeStage = this.inventory.getHomeStageInventory(this.index);
        assertEquals("sh", homeStage.getSHPropLoc());
        // A second lookup returns the same object, so the stage is cached after the first read
        // instead of being deserialized again.
        assertSame(homeStage, this.inventory.getHomeStageInventory(this.index));
    }

    @Test
    public void deinstallRemovesUnusedJarsAndAFailedCloneCopyIsLogged() throws Exception {
        this.homeWithNewComps();
        // install7.jar fits the installN.jar pattern but no component uses it, so deinstall mode
        // deletes it, while notes.jar does not fit the pattern and is kept.
        this.write(this.scripts, "install7.jar", "unused");
        this.write(this.scripts, "notes.jar", "other");
        File vars = this.write(this.scratch, "computeAtCloneVars.txt", "vars");
        // A file written beneath the computeAtClone location makes that location a directory, so
        // copying computeAtCloneVars.txt fails; the test expects that failure to be written to the
        // oracle.installer.logFile log rather than thrown.
        this.write(this.areaControl.getComputeAtCloneFileLoc(this.index), "blocker", "");
        String log = this.folder.getRoot() + "/install.log";
        System.setProperty("oracle.installer.logFile", log);
        this.areaControl.setDeinstallMode(true);
        this.inventory.saveHomeStageInventory(this.index, null, this.scratch, false);
        String[] left = new File(this.scripts).list();
        Arrays.sort(left);
        // install1.jar and install2.jar are the names the new components' jars take in this run;
        // only the unused install7.jar has gone.
        assertEquals("[install1.jar, install2.jar, notes.jar]", Arrays.toString(left));
        assertTrue(this.read(log).contains("Could not copy " + vars));
        assertNotNull(this.inventory.getHomeStageInventory(this.index));
    }
}
