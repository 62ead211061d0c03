/*
 * The central control object of the install area. It maps a home index to its inventory folder and
 * the files inside it, owns the install inventory and the file-map inventory, and writes the small
 * per-home files. The path helpers chain getInventoryLocForHome, which asks the inventory for a
 * home's location, into getHomeFileLoc and getFileLoc, so most per-home locations need the
 * inventory's homes to be readable. The constructor records the instance in a static field that
 * getInstallAreaControl and writeOHInvLoc read, so a control must be constructed before either is
 * used.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * Controls the central inventory of installed homes: where each home's inventory files lie, the
 * readers, the file maps and the inventory itself. The last one created is the one that
 * getInstallAreaControl() returns. Index 0 (the independent products) keeps its files under the
 * inventory root, a home at location H under H/inventory.
 */
public class OiiiInstallAreaControl extends OiiiTargetAreaControl {
    /**
     * Overwritten by every constructor call, so with several instances the static accessors see
     * only the newest one.
     */
    private static OiiiInstallAreaControl s_installAreaControl;
    /**
     * Created lazily, and it is passed this control so the inventory can reach back to it.
     */
    private OiiiInstallInventory m_installInventory;
    private OiiiFileMapInventory m_fileMapInventory = new OiiiFileMapInventory();
    private OiiiStageInventory m_sourceStageInventory;
    /**
     * A plain flag held for callers; nothing in this class reads it.
     */
    private boolean m_bDeinstallMode;

    public OiiiInstallAreaControl(String inventoryDir) {
        super(inventoryDir);
        s_installAreaControl = this;
    }

    public static OiiiInstallAreaControl getInstallAreaControl() {
        return s_installAreaControl;
    }

    /**
     * Created on first use; the caller then reads its homes with readHomes().
     */
    public OiiiInstallInventory getInstallInventory() {
        if (this.m_installInventory == null) {
            this.m_installInventory = new OiiiInstallInventory(this);
        }
        return this.m_installInventory;
    }

    /**
     * The stage inventory of the installer's source, or null.
     */
    public OiiiStageInventory getSourceStageInventory() {
        return this.m_sourceStageInventory;
    }

    public void setSourceStageInventory(OiiiStageInventory sourceStageInventory) {
        this.m_sourceStageInventory = sourceStageInventory;
    }

    public boolean isDeinstallMode() {
        return this.m_bDeinstallMode;
    }

    public void setDeinstallMode(boolean deinstallMode) {
        this.m_bDeinstallMode = deinstallMode;
    }

    public OiiiInstallInventoryReader getReaderForHome(int homeIndex) {
        // Every home and the homes list share the same XML reader; the index is not consulted.
        return OiiiInstallXMLReader.getInstallXMLReader();
    }

    public OiiiInstallInventoryReader getReaderForOracleHomes() {
        return OiiiInstallXMLReader.getInstallXMLReader();
    }

    public OiiiFileMapInventory getFileMapInventory() {
        return this.m_fileMapInventory;
    }

    /**
     * Adds the file, and the child inside it, to the file map of the location, and returns the
     * entry of the file named last.
     */
    public OiiiFileMapFileEntry loadFiles(String inventoryLoc, String parentPath, String childFile) {
        // inventoryLoc is the map key and is compared as a string, so it must be given the same
        // way each time, for example as returned by getInventoryLocForHome.
        return this.m_fileMapInventory.loadFiles(inventoryLoc, parentPath, childFile);
    }

    public OiiiFileMapFileEntry loadFiles(String inventoryLoc, String parentPath) {
        return this.m_fileMapInventory.loadFiles(inventoryLoc, parentPath, null);
    }

    /**
     * The home of the location (index 0 for the inventory root) is read first, so that its
     * one-offs' files are in the map.
     */
    public OiiiFileMapFileEntry getFileMapFileEntry(String inventoryLoc, String fileName) {
        // The area root selects index 0. Any other location is looked up among the homes by
        // getOHIndex, and -1 means no home matched.
        int homeIndex = inventoryLoc.equals(this.getAreaRoot()) ? 0 : OiiiOracleHomeInfo.getOHIndex(this.getInstallInventory().getAllOUIHomes(), inventoryLoc);
        if (homeIndex != -1) {
            // Called only to load the home; the returned vector is discarded.
            this.getInstallInventory().getAllCompsVect(homeIndex);
        }
        return this.m_fileMapInventory.getFileMapFileEntry(inventoryLoc, fileName);
    }

    public String getInventoryLocForHome(int homeIndex) {
        // Index 0 is the area root itself. For any other home the inventory supplies its location
        // and inventory is appended, so a home at <folder>/db1 gives <folder>/db1/inventory.
        return homeIndex == 0 ? this.getAreaRoot() : getInventoryLoc(this.getInstallInventory().getHomeLocation(homeIndex));
    }

    private static String getInventoryLoc(String homeLocation) {
        return OiixPathOps.concatPath(homeLocation, "inventory");
    }

    private String getHomeFileLoc(int homeIndex, String dir, String fileName) {
        return getFileLoc(this.getInventoryLocForHome(homeIndex), dir, fileName);
    }

    private static String getFileLoc(String inventoryLoc, String dir, String fileName) {
        // Joins location, subfolder and file name. For example, with area root R,
        // getXMLHomesFileLoc gives R/ContentsXML/inventory.xml.
        return OiixPathOps.concatPath(OiixPathOps.concatPath(inventoryLoc, dir), fileName);
    }

    public String getXMLHomesFileLoc() {
        return this.getHomeFileLoc(0, "ContentsXML", "inventory.xml");
    }

    public String getSerializedHomesFileLoc() {
        // The homes list always lives under the area root (index 0), whichever home is being
        // worked on.
        return this.getHomeFileLoc(0, "ContentsXML", "inventory.ser");
    }

    public String getXMLCompsFileLoc(int homeIndex) {
        return this.getHomeFileLoc(homeIndex, "ContentsXML", "comps.xml");
    }

    public String getXMLLibsFileLoc(int homeIndex) {
        return this.getHomeFileLoc(homeIndex, "ContentsXML", "libs.xml");
    }

    public String getXMLConfigFileLoc(int homeIndex) {
        return this.getHomeFileLoc(homeIndex, "ContentsXML", "config.xml");
    }

    public String getSerializedCompsFileLoc(int homeIndex) {
        return this.getHomeFileLoc(homeIndex, "ContentsXML", "comps.ser");
    }

    public String getSerializedLibsFileLoc(int homeIndex) {
        return this.getHomeFileLoc(homeIndex, "ContentsXML", "libs.ser");
    }

    public String getCloneFileLoc(int homeIndex) {
        return this.getHomeFileLoc(homeIndex, "Clone", "clone.xml");
    }

    public String getCloneFileLoc(String homeLocation) {
        // Needs no index, so unlike the index form it does not consult the inventory.
        return getFileLoc(getInventoryLoc(homeLocation), "Clone", "clone.xml");
    }

    public String getComputeAtCloneFileLoc(int homeIndex) {
        return this.getHomeFileLoc(homeIndex, "Clone", "computeAtCloneVars.txt");
    }

    public String getExecuteToolsAtCloneFileLoc(int homeIndex) {
        return this.getHomeFileLoc(homeIndex, "Clone", "executeToolsAtClone.txt");
    }

    public String getScriptsLoc(int homeIndex) {
        // The same folder where getAvailableInstallJarName looks for free jar names and where
        // stage.ser is kept.
        return OiixPathOps.concatPath(this.getInventoryLocForHome(homeIndex), "Scripts");
    }

    public String getStageInventoryFileLoc(int homeIndex) {
        return this.getHomeFileLoc(homeIndex, "Scripts", "stage.ser");
    }

    public String getInvDetailsFileLoc(int homeIndex) {
        // Sits directly in the inventory folder, not in a subfolder.
        return OiixPathOps.concatPath(this.getInventoryLocForHome(homeIndex), "invDetails.properties");
    }

    public String getXMLOneoffFullLoc(OiiiOneoffInstallID oneoffID, int homeIndex) {
        return this.getHomeFileLoc(homeIndex, "oneoffs", oneoffID.getID());
    }

    public static String getOHPropertiesFileLoc(String homeLocation) {
        // Static and index-free, like the location form of getCloneFileLoc.
        return getFileLoc(getInventoryLoc(homeLocation), "ContentsXML", "oraclehomeproperties.xml");
    }

    /**
     * The first name install<N>.jar, N counting up from jarNumber, that the home's scripts area
     * does not hold yet.
     */
    public String getAvailableInstallJarName(int homeIndex, int jarNumber) {
        String jarName = "install" + jarNumber + ".jar";
        // Checks the disk, not the inventory. With install1.jar and install2.jar present and
        // jarNumber 1, it returns install3.jar; the name is claimed only once the caller creates
        // that file.
        while (new File(this.getScriptsLoc(homeIndex), jarName).exists()) {
            jarName = "install" + ++jarNumber + ".jar";
        }
        return jarName;
    }

    /**
     * Deletes the home's inventory location, never the rest of the home.
     */
    public void cleanupHomeDir(OiiiOracleHomeInfo homeInfo) throws IOException {
        File inventoryDir = new File(getInventoryLoc(homeInfo.getLocation()));
        // Success is judged by whether the folder still exists afterwards, and the IOException
        // carries its path.
        OiixFileOps.recdelete(inventoryDir);
        if (inventoryDir.exists()) {
            throw new IOException(inventoryDir.getPath());
        }
    }

    public void writeInvDetails(int homeIndex) throws IOException {
        OiiiHomeInvDetails invDetails = this.getInstallInventory().getInvDetails(homeIndex);
        OutputStream outputStream = this.openForWrite(this.getInvDetailsFileLoc(homeIndex));
        try {
            // The finally block closes the stream even when store throws.
            invDetails.getProperties().store(outputStream, null);
        }
        finally {
            outputStream.close();
        }
    }

    /**
     * Writes H/oraInst.loc pointing the home at the inventory root.
     */
    public static void writeOHInvLoc(String homeLocation) throws IOException {
        // Reads the static instance, so the most recently constructed control decides which root
        // is written.
        PrintWriter printWriter = new PrintWriter(s_installAreaControl.openForWrite(OiixPathOps.concatPath(homeLocation, "oraInst.loc")));
        printWriter.println("inventory_loc=" + s_installAreaControl.getAreaRoot());
        printWriter.close();
    }

    /**
     * Opens the file for writing, creating its folder first.
     */
    OutputStream openForWrite(String fileLoc) throws IOException {
        // Creating the parent folder first means the ContentsXML, Clone or Scripts folders need
        // not exist yet. FileOutputStream replaces the contents of an existing file.
        OiixFileOps.createDirForDest(OiixPathOps.getParentDir(fileLoc));
        return new FileOutputStream(fileLoc);
    }
}
