/*
 * Loads a home's properties file into a home object through one shared instance. Parsing and child
 * lookup are left to OiiiInstallXMLReader. The home is changed only after the whole file has been
 * read, so a read failure leaves the earlier properties in place.
 */
package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.util.Properties;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.xml.parser.v2.XMLElement;

/**
 * Reads a home's properties file (PROPERTY elements with NAME and VAL) into the home.
 */
public class OiiiOracleHomeInfoXMLReader {
    /**
     * Created once, eagerly. The reader holds no state, so sharing it is harmless.
     */
    private static OiiiOracleHomeInfoXMLReader s_ohInfoXMLReader = new OiiiOracleHomeInfoXMLReader();

    public static OiiiOracleHomeInfoXMLReader getOHInfoXMLReader() {
        return s_ohInfoXMLReader;
    }

    /**
     * A missing file leaves the home's properties as they are; a file that cannot be read is
     * logged.
     */
    public void updateHomeProperties(OiiiOracleHomeInfo homeInfo, String propertiesFileLoc) {
        try {
            // A null result means there is no file; the early return then keeps the existing
            // properties.
            XMLElement propertiesElement = OiiiInstallXMLReader.parse(propertiesFileLoc);
            if (propertiesElement == null) {
                return;
            }
            // A fresh table, so the file replaces the home's properties wholesale rather than
            // merging into them.
            Properties properties = new Properties();
            XMLElement[] propertyElements = OiiiInstallXMLReader.takeChildren(propertiesElement, "PROPERTY");
            for (int i = 0; i < propertyElements.length; ++i) {
                // When NAME repeats, the later VAL wins.
                properties.setProperty(propertyElements[i].getAttribute("NAME"), propertyElements[i].getAttribute("VAL"));
            }
            homeInfo.setProperties(properties);
        }
        catch (IOException ioException) {
            // Only the message is logged; because setProperties comes last, the home keeps its
            // earlier properties.
            OiiolTextLogger.appendText(ioException.getMessage());
        }
    }
}
