// A small stand-in for outside clusterware, which cannot be had here; written from its callers.
// The paths the nodes share are listed in the system property oracle.ops.mgmt.cluster.sharedPaths.
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.StringTokenizer;

/**
 * Cluster queries.
 */
public class Cluster {

    /**
     * True when the path lies under one of the shared paths (separated by File.pathSeparator);
     * false without the setting. nodes and localNode are not used.
     */
    public static boolean isShared(String path, String[] nodes, String localNode) {
        String sharedPaths = System.getProperty("oracle.ops.mgmt.cluster.sharedPaths");
        Path target = Paths.get(path).toAbsolutePath().normalize();
        for (StringTokenizer tokens = new StringTokenizer(sharedPaths == null ? "" : sharedPaths, File.pathSeparator); tokens.hasMoreTokens();) {
            if (target.startsWith(Paths.get(tokens.nextToken()).toAbsolutePath().normalize())) {
                return true;
            }
        }
        return false;
    }
}
