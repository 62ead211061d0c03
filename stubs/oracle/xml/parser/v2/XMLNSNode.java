// A small stand-in for an outside XML parser's DOM classes, which cannot be had here; written from
// its callers.
package oracle.xml.parser.v2;

/**
 * A namespace-aware XML node.
 */
public class XMLNSNode extends XMLNode {

    public XMLNSNode(String name) {
        super(name);
    }
}
