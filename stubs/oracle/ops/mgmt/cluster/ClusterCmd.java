// A small stand-in for outside clusterware, which cannot be had here; written from its callers.
// No other machine is reachable: a node's file system is the folder <nodesRoot>/<node> on this
// machine, nodesRoot coming from the system property oracle.ops.mgmt.cluster.nodesRoot.
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Cluster commands.
 */
public class ClusterCmd {

    public ClusterCmd() {
    }

    /**
     * Copies the file to <nodesRoot>/<node>/<absolute path of file> for each node.
     */
    public void copyFileToNodes(String file, String[] nodes) throws IOException {
        String nodesRoot = System.getProperty("oracle.ops.mgmt.cluster.nodesRoot");
        if (nodesRoot == null) {
            throw new IOException("oracle.ops.mgmt.cluster.nodesRoot is not set");
        }
        File source = new File(file).getAbsoluteFile();
        for (int i = 0; i < nodes.length; ++i) {
            File dest = new File(new File(nodesRoot, nodes[i]), source.getPath());
            dest.getParentFile().mkdirs();
            Files.copy(source.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
