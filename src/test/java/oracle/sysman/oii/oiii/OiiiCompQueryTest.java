/*
 * Tests looking up installed components by name and version range, and summing a home's component
 * sizes. It also tests adding libraries and finding them by type. Every component is named db and
 * placed in index 1, the index the first added home is expected to take. Entries differ by
 * version, type, replaced version and size.
 */
package oracle.sysman.oii.oiii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import org.junit.Test;

public class OiiiCompQueryTest extends InventoryTestArea {
    private OiiiInstallCompInvEntry add(String version, int compType, String replaceVersion, long size) {
        OiiiInstallCompInvEntry compEntry = new OiiiInstallCompInvEntry(new OiiiCompInstallID("db", new OiiiVersion(version), compType, replaceVersion == null ? null : new OiiiVersion(replaceVersion), false), null, false, new Vector(), size, true);
        this.inventory.getAllCompsVect(1).addElement(compEntry);
        return compEntry;
    }

    private static OiiiVersion v(String version) {
        return new OiiiVersion(version);
    }

    @Test
    public void findsTheInstalledVersionAndTheHomeSize() throws Exception {
        String db1 = this.home("db1");
        this.inventory.addHome("db1", db1, 0);
        OiiiInstallCompInvEntry v10 = this.add("10.1", 1, "10.0", 100);
        OiiiInstallCompInvEntry v11 = this.add("11.0", 2, "10.2", 20);
        OiiiInstallCompInvEntry v11b = this.add("11", 1, null, 3);
        this.add("12.0", 3, null, 4);
        // With no bounds the expected pick is v11b, passing over 11.0 of type 2 and the higher
        // 12.0 of type 3.
        assertSame(v11b, this.inventory.getInstalledInvEntry("db", null, null, false, 1));
        // Bounds 10 and 10.5 select 10.1; the same bounds with true give v11 instead, whose
        // replaced version 10.2 lies between them.
        assertSame(v10, this.inventory.getInstalledInvEntry("db", v("10"), v("10.5"), false, db1));
        assertSame(v11, this.inventory.getInstalledInvEntry("db", v("10"), v("10.5"), true, 1));
        // A lower bound of 11.1 is expected to match nothing.
        assertNull(this.inventory.getInstalledInvEntry("db", v("11.1"), null, false, 1));
        // Index -1 and a folder that is not a home both give null rather than an exception.
        assertNull(this.inventory.getInstalledCompID("db", null, null, false, -1));
        assertNull(this.inventory.getInstalledCompID("db", null, null, false, this.home("none")));
        assertEquals(v11b.getCompInstallID(), this.inventory.getInstalledCompID("db", null, null, false, db1));
        assertSame(v10, this.inventory.getInstallCompInvEntry(v10.getCompInstallID(), 1));
        // 127 is the sum of all four sizes, 100 + 20 + 3 + 4, so every entry in the home counts
        // regardless of its type.
        assertEquals(127, this.inventory.getTotalHomeSize(db1));
        // A folder that is not a home and a path inside a home are both refused, each named in the
        // message.
        String[] refused = {this.home("none"), new File(db1, "missing").getPath()};
        for (int i = 0; i < refused.length; ++i) {
            try {
                this.inventory.getTotalHomeSize(refused[i]);
                fail();
            }
            catch (OiiiNoSuchHomeException noSuchHomeException) {
                assertTrue(noSuchHomeException.getMessage().contains(refused[i]));
            }
        }
    }

    @Test
    public void addsLibrariesAndKeepsThemByType() throws Exception {
        OiiiOracleHomeInfo db1 = this.inventory.addHome("db1", this.home("db1"), 0);
        File libDir = new File(this.home("libs"));
        new File(libDir, "sub").mkdirs();
        new File(libDir, "a.jar").createNewFile();
        new File(libDir, "sub/b.so").createNewFile();
        // The search descends into sub, so both files are added.
        ArrayList added = this.inventory.addLibrariesToHome(libDir.getPath(), this.home("db1"), true);
        assertEquals(2, added.size());
        assertTrue(db1.isDirty());
        try {
            this.inventory.addLibrariesToHome(libDir.getPath(), this.home("none"), true);
            fail();
        }
        catch (IOException ioException) {
            assertTrue(ioException.getMessage().contains(this.home("none")));
        }
        this.inventory.saveInventory(this.inventory.getVerIndRep(), null);
        OiiiInstallInventory loaded = this.reopen();
        OiiiLibInvEntry jar = loaded.getCompatLibInvEntry(new OiiiLibraryID("a.jar"), OiiiLibrariesInfo.JAR_LIB, 1);
        // After reopening, a.jar is found as a JAR library at its full path and not as a native
        // one, and b.so is the one native library.
        assertEquals(new File(libDir, "a.jar").getPath(), jar.getLocation());
        assertNull(loaded.getCompatLibInvEntry(new OiiiLibraryID("a.jar"), OiiiLibrariesInfo.NATIVE_LIB, 1));
        assertEquals(1, loaded.getLibsInfo(1).getLibrariesOfType(OiiiLibrariesInfo.NATIVE_LIB).size());
        loaded.addLibInvEntry(new OiiiLibInvEntry(new OiiiLibraryID("old.so"), v("0.1"), "/old.so"), OiiiLibrariesInfo.NATIVE_LIB, 1);
        // The added entry at version 0.1 is expected not to be returned as compatible.
        assertNull(loaded.getCompatLibInvEntry(new OiiiLibraryID("old.so"), OiiiLibrariesInfo.NATIVE_LIB, 1));
    }
}
