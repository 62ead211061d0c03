/*
 * Pushes a folder tree to cluster nodes by walking it and handing each regular file to
 * ClusterCmd.copyFileToNodes.
 */
package oracle.sysman.oii.oiip.oiipg;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterCmd;

/**
 * Copies folders to cluster nodes.
 */
public class OiipgFileSystem {

    /**
     * Copies every file under dir, recursively, to the nodes, one clusterware call per file.
     */
    public static void copyDirsToNodes(String[] nodes, String dir) throws IOException {
        ClusterCmd clusterCmd = new ClusterCmd();
        Vector pending = new Vector();
        pending.addElement(new File(dir));
        while (!pending.isEmpty()) {
            // Walks depth first with the vector as a stack, taking from its end, so no recursion
            // is needed; folders expand into their entries and only non-folders are copied, so
            // empty folders are never sent.
            File file = (File)pending.remove(pending.size() - 1);
            if (file.isDirectory()) {
                pending.addAll(Arrays.asList(file.listFiles()));
            } else {
                clusterCmd.copyFileToNodes(file.getPath(), nodes);
            }
        }
    }
}
