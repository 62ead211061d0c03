// A small stand-in for an outside XML parser's DOM classes, which cannot be had here; written from
// its callers.
package oracle.xml.parser.v2;

/**
 * An XML element.
 */
public class XMLElement extends XMLNSNode {

    public XMLElement(String name) {
        super(name);
    }
}
