/*
 * Answers cluster questions from system properties: whether a node list is set, which name is the
 * local node, and which of the given nodes are remote. One shared instance is handed out, but it
 * keeps no state. getRemoteNodes relies on getLocalNodeName, which prefers the localNode property
 * over the host name.
 */
package oracle.sysman.oii.oiip.oiipg;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * Cluster detection from the settings oracle.installer.clusterNodes and oracle.installer.localNode,
 * read at each call.
 */
public class OiipgDetectCluster {
    private static final OiipgDetectCluster s_detectCluster = new OiipgDetectCluster();

    public static OiipgDetectCluster getDetectCluster() {
        return s_detectCluster;
    }

    /**
     * The given nodes other than the local node (ignoring case); all of them when the local name
     * is unknown.
     */
    public Vector getRemoteNodes(String[] nodes) {
        String localNode = null;
        try {
            localNode = this.getLocalNodeName();
        }
        catch (UnknownHostException unknownHostException) {
            // every node counts as remote
        }
        Vector remoteNodes = new Vector();
        for (int i = 0; i < nodes.length; ++i) {
            // equalsIgnoreCase with a null local name is false, so every node is kept; with local
            // node1 and nodes {node1, NODE2} the result is [NODE2].
            if (!nodes[i].equalsIgnoreCase(localNode)) {
                remoteNodes.addElement(nodes[i]);
            }
        }
        return remoteNodes;
    }

    public String getLocalNodeName() throws UnknownHostException {
        String localNode = System.getProperty("oracle.installer.localNode");
        return localNode != null ? localNode : InetAddress.getLocalHost().getHostName();
    }

    public boolean isClusterEnabled() {
        String nodes = System.getProperty("oracle.installer.clusterNodes");
        // A value made only of spaces counts as no cluster.
        return nodes != null && nodes.trim().length() > 0;
    }
}
