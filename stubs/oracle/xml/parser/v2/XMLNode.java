// A small stand-in for an outside XML parser's DOM classes, which cannot be had here; written from
// its callers. The DOM work is done by the JDK's IIOMetadataNode.
package oracle.xml.parser.v2;

import java.io.PrintWriter;

import javax.imageio.metadata.IIOMetadataNode;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * An XML node that prints itself.
 */
public class XMLNode extends IIOMetadataNode {

    public XMLNode(String name) {
        super(name);
    }

    /**
     * Writes the element: start tag with escaped attributes, escaped text, child elements, end
     * tag, then a line break; "<NAME .../>" when there are neither children nor text.
     */
    public void print(PrintWriter out) {
        out.print("<" + this.getNodeName());
        NamedNodeMap attributes = this.getAttributes();
        for (int i = 0; i < attributes.getLength(); ++i) {
            out.print(" " + attributes.item(i).getNodeName() + "=\"" + attributes.item(i).getNodeValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;") + "\"");
        }
        String text = this.getNodeValue();
        NodeList children = this.getChildNodes();
        if (text == null && children.getLength() == 0) {
            out.println("/>");
            return;
        }
        out.print(">");
        if (text != null) {
            out.print(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        if (children.getLength() > 0) {
            out.println();
        }
        for (int i = 0; i < children.getLength(); ++i) {
            ((XMLNode)children.item(i)).print(out);
        }
        out.println("</" + this.getNodeName() + ">");
    }
}
