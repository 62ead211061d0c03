/*
 * Describes a registered home. Equality and hashing use only the index, so two objects with the
 * same index are the same home whatever their name or location. getVerIndRep and the matching
 * constructor carry the stored fields (index, name, location, type, removed, CRS and node list) to
 * and from a name-keyed representation. The properties, the session flags and the transient
 * inventory details are not part of that representation, so a rebuilt home starts with empty
 * properties and false flags.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiiv.OiivVerIndObjectRep;

/**
 * A registered home: index, name, location, type, removed and CRS flags, cluster node list and the
 * properties of its properties file, with the session's dirty and removal flags. It equals an
 * Integer of its index and any home of the same index.
 */
public class OiiiOracleHomeInfo implements Serializable {
    static final long serialVersionUID = 1L;
    private int m_nIndex;
    private String m_name;
    private String m_location;
    private int m_nHomeType;
    private boolean m_bRemoved;
    private boolean m_bCRSHome;
    private Vector m_nodeList;
    /**
     * Starts empty, so getProperties is never null unless setProperties is given null.
     */
    private Properties m_properties = new Properties();
    /**
     * Session-only state; never written by getVerIndRep.
     */
    private boolean m_bDirty;
    private boolean m_bRemovedInThisSession;
    private boolean m_bSaveSHPropXML;
    /**
     * Transient, so it is null after Java deserialization until set again.
     */
    private transient OiiiHomeInvDetails m_invDetails;

    public OiiiOracleHomeInfo(int index, String location, String name, int homeType) {
        this.m_nIndex = index;
        this.m_location = location;
        this.m_name = name;
        this.m_nHomeType = homeType;
    }

    public OiiiOracleHomeInfo(OiivVerIndObjectRep verIndRep) {
        // The names must be the ones getVerIndRep writes. index and type must be Integer values,
        // or the cast fails.
        this(((Integer)verIndRep.getObjectForName("index")).intValue(), (String)verIndRep.getObjectForName("location"), (String)verIndRep.getObjectForName("name"), ((Integer)verIndRep.getObjectForName("type")).intValue());
        // removed and crs must be present as Boolean values; these casts and unboxings fail
        // otherwise.
        this.m_bRemoved = ((Boolean)verIndRep.getObjectForName("removed")).booleanValue();
        this.m_bCRSHome = ((Boolean)verIndRep.getObjectForName("crs")).booleanValue();
        // May be null, matching getNodeList's "no nodes" case.
        this.m_nodeList = (Vector)verIndRep.getObjectForName("nodeList");
    }

    public OiivVerIndObjectRep getVerIndRep() {
        // The class name is stored with the pairs so a reader can tell what kind of object the
        // representation describes.
        OiivVerIndObjectRep verIndRep = new OiivVerIndObjectRep(this.getClass().getName());
        verIndRep.addNVPair("index", new Integer(this.m_nIndex));
        verIndRep.addNVPair("name", this.m_name);
        verIndRep.addNVPair("location", this.m_location);
        verIndRep.addNVPair("type", new Integer(this.m_nHomeType));
        verIndRep.addNVPair("removed", Boolean.valueOf(this.m_bRemoved));
        verIndRep.addNVPair("crs", Boolean.valueOf(this.m_bCRSHome));
        verIndRep.addNVPair("nodeList", this.m_nodeList);
        return verIndRep;
    }

    /**
     * The type as messages name it ("a home of type 0").
     */
    public static String getHomeTypeString(int homeType) {
        // Only the decimal form of the number, e.g. 0 becomes "0".
        return String.valueOf(homeType);
    }

    /**
     * Index of the first home at the location, or -1.
     */
    public static int getOHIndex(Vector homes, String location) {
        for (int i = 0; i < homes.size(); ++i) {
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)homes.elementAt(i);
            // Locations are compared exactly with String.equals, so case or a trailing separator
            // makes a difference. The result is the home's index field, not its position in the
            // Vector.
            if (homeInfo.m_location.equals(location)) {
                return homeInfo.m_nIndex;
            }
        }
        return -1;
    }

    public boolean equals(Object object) {
        if (object instanceof OiiiOracleHomeInfo) {
            return ((OiiiOracleHomeInfo)object).m_nIndex == this.m_nIndex;
        }
        // An Integer counts as equal when this home is the receiver:
        // home.equals(Integer.valueOf(3)) is true for index 3.
        return object instanceof Integer && ((Integer)object).intValue() == this.m_nIndex;
    }

    public int hashCode() {
        // Uses the index so that homes equal by index share a hash.
        return this.m_nIndex;
    }

    public int getIndex() {
        return this.m_nIndex;
    }

    public String getName() {
        return this.m_name;
    }

    public void setName(String name) {
        this.m_name = name;
    }

    /**
     * Has the same effect as setName.
     */
    public void renameTo(String name) {
        this.m_name = name;
    }

    public String getLocation() {
        return this.m_location;
    }

    public void setLocation(String location) {
        this.m_location = location;
    }

    /**
     * Has the same effect as setLocation.
     */
    public void moveTo(String location) {
        this.m_location = location;
    }

    public int getHomeType() {
        return this.m_nHomeType;
    }

    public void setHomeType(int homeType) {
        this.m_nHomeType = homeType;
    }

    public boolean isRemoved() {
        return this.m_bRemoved;
    }

    public void setRemoved(boolean removed) {
        this.m_bRemoved = removed;
    }

    public boolean isCRSHome() {
        return this.m_bCRSHome;
    }

    public void setCRSHome(boolean crsHome) {
        this.m_bCRSHome = crsHome;
    }

    /**
     * Vector of node names, null when the home has none.
     */
    public Vector getNodeList() {
        return this.m_nodeList;
    }

    public void setNodeList(String[] nodeList) {
        // Copies the array into a new Vector, so later changes to the array do not reach the home.
        // A null array throws NullPointerException.
        this.m_nodeList = new Vector(Arrays.asList(nodeList));
    }

    public Properties getProperties() {
        return this.m_properties;
    }

    public void setProperties(Properties properties) {
        this.m_properties = properties;
    }

    public boolean isDirty() {
        return this.m_bDirty;
    }

    public void setDirty(boolean dirty) {
        this.m_bDirty = dirty;
    }

    public boolean isRemovedInThisSession() {
        return this.m_bRemovedInThisSession;
    }

    public void setRemovedInThisSession(boolean removedInThisSession) {
        this.m_bRemovedInThisSession = removedInThisSession;
    }

    public boolean getSaveSHPropXML() {
        return this.m_bSaveSHPropXML;
    }

    public void setSaveSHPropXML(boolean saveSHPropXML) {
        this.m_bSaveSHPropXML = saveSHPropXML;
    }

    public OiiiHomeInvDetails getInvDetails() {
        return this.m_invDetails;
    }

    public void setInvDetails(OiiiHomeInvDetails invDetails) {
        this.m_invDetails = invDetails;
    }
}
