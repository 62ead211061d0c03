/*
 * Tests copying homes and the inventory to cluster nodes, with cluster state set through system
 * properties before each test and cleared after it. A node's copy of a file is looked for under
 * nodesRoot/<node>/<absolute path>. Paths under the shared folder are expected not to be copied.
 * The tests cover propagating to chosen nodes, refusing nodes outside a home's node list and
 * logging copy failures. They also cover saving dirty home inventories to their nodes and keeping
 * the node list and CRS flag through attach, save and reopen.
 */
package oracle.sysman.oii.oiii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class OiiiClusterTest extends InventoryTestArea {
    private static final String I = "oracle.installer.", C = "oracle.ops.mgmt.cluster.";
    /**
     * Lists every property the tests touch, in the order startCluster sets them, so stopCluster
     * can clear them all; logFile is set by only one test.
     */
    private static final String[] KEYS = {I + "clusterNodes", I + "localNode", C + "nodesRoot", C + "sharedPaths", I + "logFile"};
    private static final String[] NODES = {"node1", "node2", "node3"};
    private File nodesRoot;

    @Before
    public void startCluster() {
        this.nodesRoot = new File(this.folder.getRoot(), "nodes");
        System.setProperty(KEYS[0], "node1,node2,node3");
        // node1 is the local node, so it is never expected to receive copies.
        System.setProperty(KEYS[1], "node1");
        System.setProperty(KEYS[2], this.nodesRoot.getPath());
        System.setProperty(KEYS[3], this.home("shared"));
    }

    @After
    public void stopCluster() {
        for (String key : KEYS) {
            System.clearProperty(key);
        }
    }

    private boolean onNode(String node, String path) {
        // Places the absolute path inside the node's folder: for node2 and /t/db1/x the file
        // looked for is nodesRoot/node2/t/db1/x.
        return new File(new File(this.nodesRoot, node), new File(path).getAbsolutePath()).exists();
    }

    private String clusterHome(String name) throws Exception {
        OiiiOracleHomeInfo homeInfo = this.inventory.addHome(name, this.home(name), 0);
        homeInfo.setNodeList(NODES);
        homeInfo.setDirty(true);
        // A one-byte marker file in the home shows whether the home's own files reached a node.
        Files.write(new File(homeInfo.getLocation(), "install.platform").toPath(), new byte[1]);
        return homeInfo.getLocation();
    }

    private void propagate(String location, String... nodes) throws Exception {
        this.inventory.propagateInventoryToNodes(location, nodes);
    }

    private boolean refused(String location, String... nodes) throws Exception {
        try {
            this.propagate(location, nodes);
            return false;
        }
        catch (OiiiClusterException clusterException) {
            // Only a refusal with this message counts; any other cluster error makes this return
            // false.
            return clusterException.getMessage().contains("not all in the node list");
        }
    }

    private void save(String[] nodes) throws Exception {
        this.inventory.saveInventory(this.inventory.getVerIndRep(), nodes);
    }

    @Test
    public void propagateCopiesHomeAndInventoryToRemoteNodes() throws Exception {
        String db1 = this.clusterHome("db1");
        // db2 lies under the shared folder, so its home files are expected to stay put while the
        // inventory still goes.
        String db2 = this.clusterHome("shared/db2");
        this.save(null);
        String homeList = this.areaControl.getXMLHomesFileLoc();
        this.propagate(db1, "node1", "NODE2");
        // Node names match ignoring case: NODE2 receives the home and the home list, and local
        // node1 gets nothing.
        assertTrue(this.onNode("NODE2", db1 + "/install.platform") && this.onNode("NODE2", homeList));
        assertFalse(this.onNode("node1", homeList) || this.onNode("node3", homeList));
        this.propagate(db2, "node3");
        assertTrue(this.onNode("node3", homeList));
        assertFalse(this.onNode("node3", db2 + "/install.platform"));
    }

    @Test
    public void propagateChecksNodesAndLogsCopyErrors() throws Exception {
        // A location that is not yet a home is expected to propagate without error.
        this.propagate(this.home("db1"), "node2");
        String db1 = this.clusterHome("db1");
        String plain = this.inventory.addHome("plain", this.home("plain"), 0).getLocation();
        // A home without a node list and no nodes copies nothing, so the nodes folder is never
        // created.
        this.propagate(plain);
        assertFalse(this.nodesRoot.exists());
        // Refused: any node for a home with no node list, a node outside the list even with the
        // location in another case, and a list in which one node is outside.
        assertTrue(this.refused(plain, "node2") && this.refused(db1.toUpperCase(), "node4") && this.refused(db1, "node2", "node4"));
        // Without nodesRoot the copy is expected not to throw but to log its failure.
        System.clearProperty(KEYS[2]);
        File log = this.folder.newFile();
        System.setProperty(KEYS[4], log.getPath());
        this.propagate(db1, "node2");
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("Could not copy the inventory"));
    }

    @Test
    public void saveCopiesDirtyHomeInventoriesToTheHomeNodes() throws Exception {
        this.inventory.addHome("plain", this.home("plain"), 0).setDirty(true);
        String db1 = this.clusterHome("db1");
        this.save(null);
        // The cluster home's component list, marker and oraInst.loc reach node2 and node3; plain
        // has no node list, and local node1 gets nothing.
        assertTrue(this.onNode("node3", db1 + "/inventory/ContentsXML/comps.xml") && this.onNode("node2", db1 + "/install.platform") && this.onNode("node2", db1 + "/oraInst.loc"));
        assertFalse(this.onNode("node1", db1));
    }

    @Test
    public void saveCopiesOnlyDirtyUnsharedHomesInClusterMode() throws Exception {
        String db1 = this.clusterHome("db1");
        this.inventory.getHomeWithLocation(db1).setDirty(false);
        String db2 = this.clusterHome("db2");
        String db3 = this.clusterHome("shared/db3");
        // With an explicit node list, only dirty homes outside the shared folder go, and only to
        // the listed remote node3.
        this.save(new String[]{"node1", "node3"});
        assertTrue(this.onNode("node3", db2 + "/inventory"));
        assertFalse(this.onNode("node2", db2) || this.onNode("node3", db1) || this.onNode("node3", db3));
        // Once clusterNodes is cleared, a further save is expected not to send db2 to node2.
        System.clearProperty(KEYS[0]);
        this.save(null);
        assertFalse(this.onNode("node2", db2));
    }

    @Test
    public void attachHomeKeepsNodeListAndCRSFlag() throws Exception {
        // No CRS home exists until one is attached with the flag set.
        assertNull(this.inventory.getCRSHomeInfo());
        this.inventory.attachHome("db1", this.home("db1"), 0, new int[0]);
        this.inventory.attachHome("crs", this.home("crs"), 0, new int[0], NODES, true);
        this.save(null);
        this.inventory = this.reopen();
        OiiiOracleHomeInfo crs = this.inventory.getCRSHomeInfo();
        assertEquals("crs", crs.getName());
        assertEquals(Arrays.asList(NODES), crs.getNodeList());
    }
}
