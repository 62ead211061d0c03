/*
 * Gives each inventory test a fresh temporary folder with an inventory under it, opened before
 * every test. reopen builds a new area control on the same folder and reads its homes, so tests
 * call it after saving to check what reached disk. home creates a home folder and returns its
 * path.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * The tests' shared helper: an area control and its inventory on a temporary folder, started as
 * the library's callers start it.
 */
public abstract class InventoryTestArea {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected OiiiInstallAreaControl areaControl;
    protected OiiiInstallInventory inventory;

    @Before
    public void startArea() throws IOException {
        this.inventory = this.reopen();
    }

    /**
     * A new area control on the same inventory folder, its homes read.
     */
    protected OiiiInstallInventory reopen() throws IOException {
        // Replaces areaControl as well, so later calls on it reach the reopened inventory.
        this.areaControl = new OiiiInstallAreaControl(new File(this.folder.getRoot(), "inventory").getPath());
        OiiiInstallInventory installInventory = this.areaControl.getInstallInventory();
        installInventory.readHomes();
        return installInventory;
    }

    /**
     * The location of a home folder, created.
     */
    protected String home(String name) {
        File homeDir = new File(this.folder.getRoot(), name);
        // mkdirs does nothing when the folder exists, so tests may call home for the same name
        // repeatedly and get the same path.
        homeDir.mkdirs();
        return homeDir.getPath();
    }
}
