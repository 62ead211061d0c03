/*
 * Wraps a home's inventory-detail properties. OiiiInstallAreaControl.writeInvDetails stores them
 * to invDetails.properties.
 */
package oracle.sysman.oii.oiii;

import java.util.Properties;

/**
 * A home's inventory details: the properties of its invDetails.properties file.
 */
public class OiiiHomeInvDetails {
    /**
     * One shared instance, so a property set on the default is seen by every caller of getDefault.
     */
    private static final OiiiHomeInvDetails s_default = new OiiiHomeInvDetails();
    private Properties m_properties;

    public OiiiHomeInvDetails() {
        this(new Properties());
    }

    public OiiiHomeInvDetails(Properties properties) {
        this.m_properties = properties;
    }

    /**
     * The details of the independent products, which have no file: no properties.
     */
    public static OiiiHomeInvDetails getDefault() {
        return s_default;
    }

    public Properties getProperties() {
        return this.m_properties;
    }
}
