/*
 * Keeps the installer's inventory of homes and of what is installed in each home, building on the
 * per-home component lists of OiiiAreaInventory. Homes sit in three vectors: active
 * (m_oracleHomes), removed (m_removedHomes) and m_vORCAHomes. Name and location clashes are
 * checked across these before a home is added, attached, renamed or moved. Per-home components,
 * one-offs, libraries, clone info and stage inventory are read lazily on first access through the
 * install area control's readers, then cached on the home's info. saveInventory writes the home
 * lists, then writes components and side files for dirty homes on this machine, then copies them
 * to remote cluster nodes.
 */
package oracle.sysman.oii.oiii;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiiv.OiivVerIndMergeCapable;
import oracle.sysman.oii.oiiv.OiivVerIndObjectRep;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixJarModifyException;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * Serializable, so main can read a whole inventory back from an object stream. As an
 * OiivVerIndMergeCapable, getVerIndRep and mergeVerIndRep store the combined active and removed
 * home list under the name oracleHomes.
 */
public class OiiiInstallInventory
extends OiiiAreaInventory implements Serializable, OiivVerIndMergeCapable {
    static final long serialVersionUID = -3768606528773232507L;
    private static final boolean s_debug = false;
    private static final int s_debugCategory = 4096;
    /**
     * File name copied from a home to remote nodes by saveInventoryRemote, together with
     * install.platform.
     */
    private static final String ORAINST_LOC = "oraInst.loc";
    /**
     * Active homes. Lookups by index, name and location default to this list, so removed homes are
     * found only where getAllOUIHomes or getAllHomes is passed in explicitly.
     */
    private Vector m_oracleHomes = new Vector();
    /**
     * Homes that were detached, or that were read back flagged as removed. They keep their index,
     * name and location, so addHome can revive one at the same location or name. getVerIndRep
     * still carries them, so their removal survives a save.
     */
    private Vector m_removedHomes = new Vector();
    /**
     * Third home list, included only by getAllHomes. addHome, moveHome and renameHome therefore
     * also check names and locations held here.
     */
    private Vector m_vORCAHomes = new Vector();
    /**
     * When false, getCompOHListElement returns only what the superclass already holds and never
     * reads an unloaded home from disk; the stream loaders are then the way to fill a home.
     */
    private boolean m_bAutoLoad = true;
    /**
     * Handed to the stream reader when components or libraries are read from a stream.
     */
    private int m_nPlatform = OiixPlatform.getCurrentPlatform();
    /**
     * Transient, so this and the next field are lost on serialization; they are reached only
     * through their package-level getters and setters.
     */
    private transient XMLElement m_xmlInvUnknownElement;
    private transient XMLElement m_xmlHLUnknownElement;
    /**
     * Home name that stands for index 0 in the name-based one-off methods, matched ignoring case.
     */
    public static final String INDEPENDENT_PRODUCTS = "Independent Products";
    /**
     * Charset for both reading and writing the clone XML file.
     */
    private static final String CS_UTF8 = "UTF-8";
    /**
     * Highest home index seen, active or removed. It is transient, so it is only meaningful after
     * updateHomeLists has run. addHome hands out the next index from it: with homes 1, 2 and 5
     * read, a new home gets 6.
     */
    private transient int m_nHighestHomeIndex;
    /**
     * Created on the first call to getCurSessionCloneVars. writeCloneInfo writes it only when it
     * is non-null and non-empty, otherwise it writes an empty SESSION_VARS_INFO element.
     */
    private transient OiiiSessionCloneVars m_oCurSessionCloneVars;
    /**
     * This field and the next are set by the full attachHome from its last two arguments and
     * copied onto the attached home. They keep the values of the most recent attachHome call.
     */
    private boolean m_bCRS = false;
    private String[] m_nodeList = null;

    public OiiiInstallInventory() {
    }

    public OiiiInstallInventory(OiiiInstallAreaControl installAreaControl) {
        this.setAreaControl(installAreaControl);
    }

    /**
     * Rebuilds from a version-independent form. The superclass takes its own part, and the
     * oracleHomes entry is converted back and split into active and removed lists, which also sets
     * m_nHighestHomeIndex.
     */
    public OiiiInstallInventory(OiivVerIndObjectRep verIndRep) {
        super(verIndRep);
        this.updateHomeLists(OiivVerIndObjectRep.getVerDepFormOfVect((Vector)verIndRep.getObjectForName("oracleHomes")));
    }

    /**
     * Unlike the other version-independent constructor, this one leaves the superclass
     * default-constructed. It puts every home from oracleHomes, removed or not, into the active
     * list, and m_nHighestHomeIndex stays zero. A null representation converts an empty vector.
     */
    public OiiiInstallInventory(OiivVerIndObjectRep verIndRep, OiiiTargetAreaControl targetAreaControl) {
        Vector homes = new Vector();
        if (verIndRep != null) {
            homes = (Vector)verIndRep.getObjectForName("oracleHomes");
        }
        this.m_oracleHomes = OiivVerIndObjectRep.getVerDepFormOfVect(homes);
        this.setAreaControl(targetAreaControl);
    }

    /**
     * autoLoad false stops getCompOHListElement from reading unloaded homes from disk. platform
     * replaces the current platform as the value handed to stream readers.
     */
    public OiiiInstallInventory(boolean autoLoad, int platform) {
        this.m_bAutoLoad = autoLoad;
        this.m_nPlatform = platform;
    }

    /**
     * Adds a clone-vars record for the component to the home's list. If the list refuses the add,
     * the existing record matched by getCompCloneVars is returned instead, so the caller always
     * gets the record the list holds.
     */
    public OiiiCompCloneVars addCompCloneVars(OiiiCompInstallID compInstallID, int homeIndex) {
        List compCloneVarsList = this.getCompCloneVars(homeIndex);
        OiiiCompCloneVars compCloneVars = new OiiiCompCloneVars(compInstallID);
        if (!compCloneVarsList.add(compCloneVars)) {
            compCloneVars = this.getCompCloneVars(compInstallID, homeIndex);
        }
        return compCloneVars;
    }

    /**
     * Adds a home or revives a removed one. A live home with the same location, or with the same
     * non-empty name, is a conflict and throws IOException. A removed home that matches is reused
     * and keeps its index. Both lookups use getAllHomes, so active, removed and m_vORCAHomes
     * entries all count. The returned home is appended to the active list, and a file map is
     * created for its location.
     */
    public OiiiOracleHomeInfo addHome(String homeName, String homeLocation, int homeType) throws IOException {
        Vector allHomes = this.getAllHomes();
        OiiiOracleHomeInfo homeWithLocation = this.getHomeWithLocation(homeLocation, allHomes);
        // Only live homes conflict by location. A removed home at this location falls through and
        // is revived below.
        if (homeWithLocation != null && !homeWithLocation.isRemoved()) {
            int existingType = homeWithLocation.getHomeType();
            String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CONFLICTING_HOME_EXISTS", new String[]{OiiiOracleHomeInfo.getHomeTypeString(homeType), homeLocation, OiiiOracleHomeInfo.getHomeTypeString(existingType)});
            System.err.println(message);
            OiiolTextLogger.appendText(message);
            throw new IOException(message);
        }
        // An empty name (addNewHome) is no name, so it matches no other home.
        OiiiOracleHomeInfo homeWithName = homeName.length() == 0 ? null : this.getHomeWithName(homeName, allHomes);
        if (homeWithName != null && !homeWithName.isRemoved()) {
            int existingType = homeWithName.getHomeType();
            String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CONFLICTING_HOME_NAME_EXISTS", new String[]{OiiiOracleHomeInfo.getHomeTypeString(0), homeName, OiiiOracleHomeInfo.getHomeTypeString(existingType)});
            System.err.println(message);
            OiiolTextLogger.appendText(message);
            throw new IOException(message);
        }
        // A removed home matching the name and a different removed home matching the location are
        // refused, since reviving either would leave the other clashing. Example: removed home A
        // sits at /u1, removed home B sits at /u2, and the request is name A at /u2.
        if (homeWithName != null && homeWithLocation != null && homeWithName != homeWithLocation) {
            Object[] args = new Object[]{homeName, homeLocation};
            String message = MessageFormat.format(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CONFLICTING_HOMES"), args);
            OiiolTextLogger.appendText(message);
            System.err.println(message);
            throw new IOException(message);
        }
        // The name match is preferred. Either match is a removed home by now, because live matches
        // were rejected above. Reviving renames, relocates and retypes the home and takes it off
        // the removed list.
        OiiiOracleHomeInfo homeInfo = homeWithName != null ? homeWithName : homeWithLocation;
        if (homeInfo != null) {
            homeInfo.setName(homeName);
            homeInfo.setLocation(homeLocation);
            homeInfo.setHomeType(homeType);
            homeInfo.setRemoved(false);
            this.m_removedHomes.removeElement(homeInfo);
        } else {
            // Brand-new home. The pre-increment puts its index one above the highest in use, so a
            // highest index of 3 gives 4.
            homeInfo = new OiiiOracleHomeInfo(++this.m_nHighestHomeIndex, homeLocation, homeName, homeType);
        }
        // Appended in both branches, so a revived home moves from the removed list to the end of
        // the active list.
        this.m_oracleHomes.addElement(homeInfo);
        // A file map failure is only printed. The home is still added and returned.
        try {
            OiiiFileMapInventory fileMapInventory = this.getInstallAreaControl().getFileMapInventory();
            if (fileMapInventory != null) {
                fileMapInventory.createFileMapForHome(homeLocation);
            }
        }
        catch (Exception exception) {
            System.err.println("FileMap inventory not created for home:" + homeLocation + " :" + exception.getMessage());
        }
        return homeInfo;
    }

    /**
     * Index 0 has no OiiiOracleHomeInfo, so only real homes are marked dirty for the next save.
     */
    public void addLibInvEntry(OiiiLibInvEntry libInvEntry, int libType, int homeIndex) {
        this.getLibsInfo(homeIndex).addLibInvEntry(libInvEntry, libType);
        if (homeIndex != 0) {
            OiiiOracleHomeInfo homeInfo = this.getHomeInfo(homeIndex);
            if (homeInfo != null) {
                homeInfo.setDirty(true);
            }
        }
    }

    /**
     * Delegates to an OiiiLibraryUpdater bound to this home index. The returned list is whatever
     * addLibrariesToInv reports.
     */
    public ArrayList addLibrariesToHome(String libLocation, int homeIndex, boolean recursive) throws IOException {
        OiiiLibraryUpdater libraryUpdater = new OiiiLibraryUpdater(this.getInstallAreaControl(), homeIndex);
        return libraryUpdater.addLibrariesToInv(new File(libLocation), recursive);
    }

    /**
     * Only active homes are searched, so a removed home's location also gives the incorrect-home
     * IOException.
     */
    public ArrayList addLibrariesToHome(String libLocation, String homeLocation, boolean recursive) throws IOException {
        OiiiOracleHomeInfo homeInfo = this.getHomeWithLocation(homeLocation);
        if (homeInfo != null) {
            return this.addLibrariesToHome(libLocation, homeInfo.getIndex(), recursive);
        }
        throw new IOException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_INCORRECT_HOME_SPECIFIED_FOR_LIBS", new Object[]{homeLocation}));
    }

    /**
     * Adds a nameless home, for which addHome skips the name check. Returns the index of the new
     * or revived home.
     */
    public int addNewHome(String homeLocation, int homeType) throws IOException {
        return this.addHome("", homeLocation, homeType).getIndex();
    }

    /**
     * Registers a one-off in a home. Base components not installed in the home are dropped from
     * the entry, and a log line is written when none was found. Duplicates and bug conflicts are
     * only logged, not rejected, so once past the null check the entry is always appended.
     */
    public void addOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffEntry, int homeIndex) throws OiiiOneoffException {
        Vector baseComps = oneoffEntry.getBaseComps();
        // A null base list throws. An empty one is only logged, and the entry is still added with
        // no base components.
        if (baseComps == null || baseComps.size() == 0) {
            Object[] args = new Object[]{oneoffEntry.getID().getID()};
            if (baseComps == null) {
                throw new OiiiOneoffException("S_ONEOFF_HAS_NO_BASECOMPS", args);
            }
            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ONEOFF_HAS_NO_BASECOMPS", args));
        }
        OiiiInvHomeInfo invHomeInfo = this.getCompOHListInfo(homeIndex);
        int count = baseComps.size();
        Vector foundComps = new Vector();
        Vector missingComps = new Vector();
        for (int i = 0; i < count; ++i) {
            OiiiCompIdOhPair pair = (OiiiCompIdOhPair)baseComps.elementAt(i);
            // Bases are split by whether a compatible component is installed in this home.
            // Example: bases X and Y with only X installed keep X and drop Y.
            if (this.getCompatCompEntry(pair.getCompID(), homeIndex) == null) {
                missingComps.add(pair);
                continue;
            }
            foundComps.add(pair);
        }
        // Logged only when every base is missing. A partial miss, as in the X and Y case, writes
        // no log line.
        if (foundComps.size() == 0 && missingComps.size() > 0) {
            int missingCount = missingComps.size();
            Object[] args = new Object[2];
            args[0] = oneoffEntry.getID().getID();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < missingCount; ++i) {
                OiiiCompIdOhPair pair = (OiiiCompIdOhPair)missingComps.elementAt(i);
                stringBuffer.append("<" + pair.getCompID().getName() + ", " + pair.getCompID().getVersion().toString() + "> ");
            }
            args[1] = stringBuffer.toString();
            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ONEOFF_BASECOMP_NOT_IN_INVENTORY", args));
        }
        // Overwrites the entry's base list with the found bases only, so removeOneoffInvEntry
        // later walks just these.
        oneoffEntry.setBaseComps(foundComps);
        String oneoffId = oneoffEntry.getID().getID();
        String homeName;
        if (homeIndex == 0) {
            homeName = INDEPENDENT_PRODUCTS;
        } else {
            homeName = this.getHomeInfo(homeIndex).getName();
        }
        // A duplicate ID is logged but still added, so the one-off vector can hold two entries
        // with one ID. getOneoffInvEntry returns the first of them.
        if (this.getOneoffInvEntry(oneoffId, homeIndex) != null) {
            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ONEOFF_DUPLICATE_ENTRY_IN_HOME", new Object[]{oneoffId, homeName}));
        }
        Vector conflicting = new Vector(5);
        // conflicting collects the clashing IDs but is then discarded. Only the boolean result is
        // used, and only for logging.
        if (this.bugsHaveConflicts(homeName, oneoffEntry.getBugs(), conflicting)) {
            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ONEOFF_BUGS_CONFLICTING", new Object[]{oneoffId}));
        }
        invHomeInfo.getOneoffsVect().addElement(oneoffEntry);
        int foundCount = foundComps.size();
        for (int i = 0; i < foundCount; ++i) {
            // Links the one-off to each found base component. setupRefsForVect does the same
            // linking after a load.
            OiiiInstallCompInvEntry compEntry = (OiiiInstallCompInvEntry)this.getCompatCompEntry(((OiiiCompIdOhPair)foundComps.elementAt(i)).getCompID(), homeIndex);
            if (compEntry != null) {
                compEntry.addOneoff(oneoffEntry);
            }
        }
        if (homeIndex != 0) {
            this.getHomeInfo(homeIndex).setDirty(true);
        }
    }

    /**
     * INDEPENDENT_PRODUCTS, in any case, maps to index 0. Any other name must belong to an active
     * home, or OiiiOneoffException is thrown.
     */
    public void addOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffEntry, String homeName) throws OiiiOneoffException {
        this.addOneoffInvEntry(oneoffEntry, this.getOneoffHomeIndex(homeName));
    }

    /**
     * True if any one-off in the named home patches one of the given bugs. Each matching one-off's
     * ID is appended to matchingIds at most once. An unknown home name or a home without one-offs
     * gives false.
     */
    public boolean anyBugsPatched(String homeName, Vector bugs, Vector matchingIds) {
        Vector oneoffs = this.getAllOneoffInvEntries(homeName);
        if (oneoffs == null || oneoffs.size() == 0) {
            return false;
        }
        boolean found = false;
        int count = oneoffs.size();
        for (int i = 0; i < count; ++i) {
            OiiiOneoffInvEntry oneoffEntry = (OiiiInstallOneoffInvEntry)oneoffs.elementAt(i);
            if (!oneoffEntry.anyBugsPatched(bugs)) continue;
            found = true;
            if (matchingIds.contains(oneoffEntry.getID())) continue;
            matchingIds.addElement(oneoffEntry.getID());
        }
        return found;
    }

    /**
     * Attaches with no node list and not as a CRS home. This also resets m_nodeList and m_bCRS,
     * because the full form stores its arguments.
     */
    public void attachHome(String homeName, String homeLocation, int homeType, int[] dependeeHomes) throws OiiiMissingDependeeException, IOException {
        this.attachHome(homeName, homeLocation, homeType, dependeeHomes, null, false);
    }

    /**
     * Registers an existing home directory and wires up its components' dependencies. The home is
     * added and marked dirty, and its cached component list is dropped so the list is read afresh.
     * Each component's dependees are then resolved against this home first and then against
     * dependeeHomes in order. If any dependee is missing, the home is removed again and caches are
     * dropped before the exception is rethrown.
     */
    public void attachHome(String homeName, String homeLocation, int homeType, int[] dependeeHomes, String[] nodeList, boolean isCRS) throws OiiiMissingDependeeException, IOException {
        if (!OiiiInventoryHelper.isValidHomeName(homeName)) {
            String pattern = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERR_BAD_HOME_NAME");
            String homeTypeString = OiiiOracleHomeInfo.getHomeTypeString(0);
            String message = MessageFormat.format(pattern, homeTypeString);
            throw new IOException(message);
        }
        this.m_bCRS = isCRS;
        this.m_nodeList = nodeList;
        OiiiOracleHomeInfo homeInfo = this.addHome(homeName, homeLocation, homeType);
        homeInfo.setDirty(true);
        if (this.m_nodeList != null && this.m_nodeList.length > 0) {
            homeInfo.setNodeList(this.m_nodeList);
        }
        homeInfo.setCRSHome(this.m_bCRS);
        int homeIndex = homeInfo.getIndex();
        // Dropping any cached list makes getAllCompsVect read the components from the home's own
        // inventory.
        this.disposeCompsList(homeIndex);
        Vector comps = this.getAllCompsVect(homeIndex);
        // Search order is the new home, then the dependees as given. Example: home 4 with
        // dependees {2, 1} searches 4, then 2, then 1.
        int[] searchHomes = new int[dependeeHomes.length + 1];
        searchHomes[0] = homeIndex;
        System.arraycopy(dependeeHomes, 0, searchHomes, 1, dependeeHomes.length);
        try {
            for (int i = 0; i < comps.size(); ++i) {
                this.updateCompDependencies((OiiiInstallCompInvEntry)comps.elementAt(i), homeIndex, searchHomes);
            }
        }
        catch (OiiiMissingDependeeException missingDependeeException) {
            // Rollback. removeHome only takes the home off the active list. The dependee lists and
            // the index 0 list are dropped because updateCompDependencies may already have added
            // referencers to components in them; dropping the lists makes them re-read.
            this.removeHome(homeIndex);
            for (int i = 0; i < dependeeHomes.length; ++i) {
                this.disposeCompsList(dependeeHomes[i]);
            }
            this.disposeCompsList(0);
            String message = MessageFormat.format(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ORACLE_HOME_NOT_ATTACHED_DEPENDENCY_MISSING_ERROR"), homeName);
            System.err.println(message);
            OiiolTextLogger.appendText(message);
            throw missingDependeeException;
        }
    }

    /**
     * Same scan as anyBugsPatched, but asks each one-off whether the bugs conflict with its own.
     * conflictingIds receives each conflicting ID at most once, and an unknown home gives false.
     */
    public boolean bugsHaveConflicts(String homeName, Vector bugs, Vector conflictingIds) {
        Vector oneoffs = this.getAllOneoffInvEntries(homeName);
        if (oneoffs == null || oneoffs.size() == 0) {
            return false;
        }
        boolean conflict = false;
        int count = oneoffs.size();
        for (int i = 0; i < count; ++i) {
            OiiiOneoffInvEntry oneoffEntry = (OiiiInstallOneoffInvEntry)oneoffs.elementAt(i);
            if (!oneoffEntry.bugsHaveConflicts(bugs)) continue;
            conflict = true;
            if (conflictingIds.contains(oneoffEntry.getID())) continue;
            conflictingIds.addElement(oneoffEntry.getID());
        }
        return conflict;
    }

    public boolean checkHomeClonable(String homeLocation) {
        return this.getCompOHListInfo(this.getHomeWithLocation(homeLocation).getIndex()).checkHomeClonable();
    }

    /**
     * Points a target area map at the home's scripts location and builds it from the home's
     * current components. removeExtraInstallDefnJars then prunes that location against the map.
     * Called only in deinstall mode.
     */
    private void cleanupInstallDefnJars(int homeIndex) {
        OiiiInstallAreaControl installAreaControl = this.getInstallAreaControl();
        OiiiTargetAreaMap targetAreaMap = new OiiiTargetAreaMap();
        targetAreaMap.setStageLoc(installAreaControl.getScriptsLoc(homeIndex));
        targetAreaMap.buildInternalHomeStage(this.getAllCompsVect(homeIndex));
        targetAreaMap.removeExtraInstallDefnJars();
    }

    /**
     * Updates one-offs that carry no installer version. When none has a version, every one-off's
     * file list is cleared, the union of their files is loaded into the file map, and every
     * one-off is stamped with the current installer version and its XML location. A stamped home
     * is skipped on later loads. If the scan reaches a one-off that already has a version, nothing
     * is loaded or stamped.
     */
    private void correctOneoffInventoryEntries(OiiiInvHomeInfo invHomeInfo) {
        Vector oneoffs = invHomeInfo.getOneoffsVect();
        int count = oneoffs.size();
        if (count == 0) {
            return;
        }
        Vector oneoffFiles = new Vector(5, 5);
        int homeIndex = invHomeInfo.getHomeIndex();
        boolean alreadyCorrected = false;
        for (int i = 0; i < count; ++i) {
            OiiiInstallOneoffInvEntry oneoffEntry = (OiiiInstallOneoffInvEntry)oneoffs.elementAt(i);
            if (oneoffEntry.getInstallerVersion() != null) {
                alreadyCorrected = true;
                break;
            }
            Vector invFiles = oneoffEntry.getInvFilesList();
            int fileCount = invFiles.size();
            for (int j = 0; j < fileCount; ++j) {
                OiiiOneoffFile oneoffFile = (OiiiOneoffFile)invFiles.elementAt(j);
                // Union of files across all one-offs, decided by OiiiOneoffFile.equals, so a file
                // patched by two one-offs is loaded once.
                if (!oneoffFiles.contains(oneoffFile)) {
                    oneoffFiles.addElement(oneoffFile);
                }
            }
            oneoffEntry.setInvFilesList(new Vector());
        }
        if (alreadyCorrected) {
            return;
        }
        int fileCount = oneoffFiles.size();
        OiiiInstallAreaControl installAreaControl = this.getInstallAreaControl();
        for (int i = 0; i < fileCount; ++i) {
            OiiiOneoffFile oneoffFile = (OiiiOneoffFile)oneoffFiles.elementAt(i);
            String inventoryLoc;
            // Independent products use the inventory location for index 0. A real home uses its
            // own location as the base for loadFiles.
            if (homeIndex == 0) {
                inventoryLoc = installAreaControl.getInventoryLocForHome(0);
            } else {
                inventoryLoc = this.getHomeLocation(homeIndex);
            }
            // Composite files are loaded as a parent path plus a child entry. Other files are
            // loaded by parent path alone.
            if (oneoffFile.isCompositeFile()) {
                installAreaControl.loadFiles(inventoryLoc, oneoffFile.getParentPath(), oneoffFile.getChildFile());
            } else {
                installAreaControl.loadFiles(inventoryLoc, oneoffFile.getParentPath());
            }
        }
        // Marked dirty so the stamped entries are written on the next save.
        if (homeIndex != 0) {
            this.getHomeInfo(homeIndex).setDirty(true);
        }
        OiiiVersion installerVersion = OiicInstVersion.getInstallerVersion();
        int oneoffCount = oneoffs.size();
        for (int i = 0; i < oneoffCount; ++i) {
            OiiiInstallOneoffInvEntry oneoffEntry = (OiiiInstallOneoffInvEntry)oneoffs.elementAt(i);
            oneoffEntry.setInstallerVersion(installerVersion);
            oneoffEntry.setXmlInventoryLocation(installAreaControl.getXMLOneoffFullLoc(oneoffEntry.getID(), homeIndex));
        }
    }

    /**
     * Builds a new entry but does not add it to the inventory; addOneoffInvEntry does that. An ID
     * already present in the home is logged, not refused.
     */
    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String oneoffId, Vector baseComps, Vector bugs, boolean flag, int homeIndex) throws OiiiOneoffException {
        if (this.getOneoffInvEntry(oneoffId, homeIndex) != null) {
            String homeName = homeIndex == 0 ? INDEPENDENT_PRODUCTS : this.getHomeInfo(homeIndex).getName();
            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ONEOFF_DUPLICATE_ENTRY_IN_HOME", new Object[]{oneoffId, homeName}));
        }
        return new OiiiInstallOneoffInvEntry(oneoffId, baseComps, bugs, flag, homeIndex, "");
    }

    /**
     * The home name resolves as in getOneoffHomeIndex: INDEPENDENT_PRODUCTS gives 0, any other
     * name gives an active home's index or throws.
     */
    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String oneoffId, Vector baseComps, Vector bugs, boolean flag, String homeName) throws OiiiOneoffException {
        return this.createOneoffInvEntry(oneoffId, baseComps, bugs, flag, this.getOneoffHomeIndex(homeName));
    }

    /**
     * Starts the entry with an empty bug list.
     */
    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String oneoffId, Vector baseComps, boolean flag, int homeIndex) throws OiiiOneoffException {
        return this.createOneoffInvEntry(oneoffId, baseComps, new Vector(), flag, homeIndex);
    }

    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String oneoffId, Vector baseComps, boolean flag, String homeName) throws OiiiOneoffException {
        int homeIndex = this.getOneoffHomeIndex(homeName);
        return this.createOneoffInvEntry(oneoffId, baseComps, new Vector(), flag, homeIndex);
    }

    /**
     * Moves the home from the active list to the removed list and flags it as removed. Its
     * component data is left in place. Returns false, and changes nothing, when the home is not in
     * the active list.
     */
    public boolean detachHome(OiiiOracleHomeInfo homeInfo) {
        int position = OiixVectorOps.vectIndexOf(this.m_oracleHomes, homeInfo);
        if (position != -1) {
            OiiiOracleHomeInfo detached = (OiiiOracleHomeInfo)this.m_oracleHomes.elementAt(position);
            this.m_oracleHomes.removeElementAt(position);
            this.m_removedHomes.addElement(detached);
            detached.setRemoved(true);
        }
        return position != -1;
    }

    /**
     * Clearing the cached component list makes the next access reload it through
     * getCompOHListElement.
     */
    private void disposeCompsList(int homeIndex) {
        this.setAllCompsVect(homeIndex, null);
    }

    private void disposeLibsInfo(int homeIndex) {
    }

    // True when every requested node occurs (ignoring case) in the home's node list.
    private boolean doNodeListsMatch(Vector homeNodes, String[] nodes) {
        boolean matched = false;
        // An empty or null home node list never matches, whatever is requested.
        if (homeNodes == null || homeNodes.size() <= 0) {
            return matched;
        }
        // Stops at the first requested node that is absent from the home's list. Example: home
        // {n1, n2} with a request for {N2, n3} fails at n3. An empty request array returns false,
        // because matched stays false.
        for (int i = 0; i < nodes.length; ++i) {
            matched = false;
            for (int j = 0; j < homeNodes.size(); ++j) {
                if (nodes[i].equalsIgnoreCase((String)homeNodes.elementAt(j))) {
                    matched = true;
                }
            }
            if (!matched) {
                return matched;
            }
        }
        return matched;
    }

    /**
     * Reports whether any of the given file-map entries is already referenced by a one-off in the
     * named home. Each referencing one-off ID is collected at most once. An unknown home name
     * returns false.
     */
    public boolean filesHaveConflicts(String homeName, Vector files, Vector conflictingIds) {
        boolean conflict = false;
        int homeIndex;
        try {
            homeIndex = this.getOneoffHomeIndex(homeName);
        }
        catch (Exception exception) {
            return conflict;
        }
        String inventoryLoc;
        if (homeIndex == 0) {
            inventoryLoc = this.getInstallAreaControl().getInventoryLocForHome(0);
        } else {
            inventoryLoc = this.getHomeLocation(homeIndex);
        }
        int count = files.size();
        for (int i = 0; i < count; ++i) {
            OiiiFileMapFileEntry fileEntry = (OiiiFileMapFileEntry)files.elementAt(i);
            String ownerFileName = fileEntry.getOwnerFileName();
            String fileName = fileEntry.getFileName();
            OiiiFileMapEntry ownerEntry = null;
            // A file with an owner is looked up inside the owner's entry first, falling back to a
            // direct lookup when the name starts from the root. Files without an owner, or whose
            // owner is not in the map, are looked up directly.
            if (ownerFileName != null) {
                ownerEntry = this.getInstallAreaControl().getFileMapFileEntry(inventoryLoc, ownerFileName);
            }
            OiiiFileMapEntry mapEntry;
            if (ownerEntry != null) {
                mapEntry = ownerEntry.getFileEntry(fileName);
                if (mapEntry == null && OiiiFileMapEntry.pathStartsFromRoot(fileName)) {
                    mapEntry = this.getInstallAreaControl().getFileMapFileEntry(inventoryLoc, fileName);
                }
            } else {
                mapEntry = this.getInstallAreaControl().getFileMapFileEntry(inventoryLoc, fileName);
            }
            // Files that are not in the map, or that no one-off references, are not conflicts.
            if (mapEntry == null) continue;
            Vector referencerOneoffs = mapEntry.getReferencerOneoffs();
            if (referencerOneoffs == null || referencerOneoffs.size() <= 0) continue;
            conflict = true;
            int referencerCount = referencerOneoffs.size();
            for (int j = 0; j < referencerCount; ++j) {
                OiiiOneoffInstallID oneoffInstallID = (OiiiOneoffInstallID)referencerOneoffs.elementAt(j);
                if (conflictingIds.contains(oneoffInstallID)) continue;
                conflictingIds.addElement(oneoffInstallID);
            }
        }
        return conflict;
    }

    /**
     * Finds a free name of the form REMOVED_<name>_<n>, with n counting from 0, and keeps it
     * within 128 characters by cutting the prefix. Example: with REMOVED_db_0 taken, db gives
     * REMOVED_db_1. Candidates are checked against active and removed homes, ignoring case.
     */
    private String generateRemovedHomeName(String homeName) {
        Vector allOUIHomes = this.getAllOUIHomes();
        String removedName = "REMOVED_" + homeName;
        boolean found = false;
        int suffixNumber = 0;
        while (!found) {
            String suffix = "_" + suffixNumber;
            int suffixLength = suffix.length();
            String baseName = removedName;
            // Truncates the base so that base plus suffix is exactly 128 characters. Example: a
            // 130-character base with suffix _0 is cut to 126 characters, then _0 is added.
            if (baseName.length() + suffixLength > 128) {
                baseName = baseName.substring(0, 128 - suffixLength);
            }
            String candidate = baseName + suffix;
            if (this.getHomeWithName(candidate, allOUIHomes) == null) {
                removedName = candidate;
                found = true;
                continue;
            }
            ++suffixNumber;
        }
        return removedName;
    }

    /**
     * Active, removed and m_vORCAHomes homes, in that order. Used wherever a name or location must
     * be unique across every home.
     */
    Vector getAllHomes() {
        return OiixVectorOps.concat(this.getAllOUIHomes(), this.m_vORCAHomes);
    }

    /**
     * Active homes followed by removed homes. This is the list saved and merged under the name
     * oracleHomes.
     */
    Vector getAllOUIHomes() {
        return OiixVectorOps.concat(this.m_oracleHomes, this.m_removedHomes);
    }

    /**
     * Returns the home's one-off vector, which callers such as addOneoffInvEntry edit in place.
     * Null when the home's info cannot be loaded; getCompOHListInfo already turns load failures
     * into null.
     */
    public Vector getAllOneoffInvEntries(int homeIndex) {
        OiiiInvHomeInfo invHomeInfo = null;
        try {
            invHomeInfo = this.getCompOHListInfo(homeIndex);
            if (invHomeInfo == null) {
                return null;
            }
        }
        catch (Exception exception) {
            if (invHomeInfo == null) {
                return null;
            }
        }
        return invHomeInfo.getOneoffsVect();
    }

    /**
     * An unknown home name yields null rather than an exception.
     */
    public Vector getAllOneoffInvEntries(String homeName) {
        int homeIndex;
        try {
            homeIndex = this.getOneoffHomeIndex(homeName);
        }
        catch (Exception exception) {
            return null;
        }
        return this.getAllOneoffInvEntries(homeIndex);
    }

    public Vector getAllOneoffInvEntries(OiiiOracleHomeInfo homeInfo) {
        if (homeInfo == null) {
            return null;
        }
        return this.getAllOneoffInvEntries(homeInfo.getIndex());
    }

    /**
     * Returns the first active home flagged as CRS, or null. homeInfo is reset on each pass, so a
     * loop with no match ends with null.
     */
    public OiiiOracleHomeInfo getCRSHomeInfo() {
        OiiiOracleHomeInfo homeInfo = null;
        int count = this.m_oracleHomes != null ? this.m_oracleHomes.size() : 0;
        for (int i = 0; i < count; ++i) {
            homeInfo = (OiiiOracleHomeInfo)this.m_oracleHomes.get(i);
            if (homeInfo.isCRSHome()) break;
            homeInfo = null;
        }
        return homeInfo;
    }

    /**
     * Reads clone info from the home's clone file on first use and caches it on the home's info. A
     * read failure is logged and null is returned, and the next call tries the read again.
     */
    public OiiiCloneInfo getCloneInfo(int homeIndex) {
        OiiiInvHomeInfo invHomeInfo = this.getCompOHListInfo(homeIndex);
        OiiiCloneInfo cloneInfo = invHomeInfo.getCloneInfo();
        if (cloneInfo == null) {
            try {
                this.loadCloneVars(homeIndex);
                cloneInfo = invHomeInfo.getCloneInfo();
            }
            catch (OiiiInstallInventoryReadException readException) {
                OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_ERR_LOAD_CLONE_INFO", new Object[]{this.getHomeLocation(homeIndex)}));
            }
        }
        return cloneInfo;
    }

    /**
     * Only active homes are searched. An unknown location throws OiiiNoSuchHomeException.
     */
    public OiiiCloneInfo getCloneInfo(String homeLocation) throws OiiiNoSuchHomeException {
        OiiiOracleHomeInfo homeInfo = this.getHomeWithLocation(homeLocation);
        if (homeInfo == null) {
            String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HOME_LOC_NOT_FOUND", new Object[]{homeLocation});
            throw new OiiiNoSuchHomeException(message);
        }
        return this.getCloneInfo(homeInfo.getIndex());
    }

    /**
     * Same lookup and exception as getCloneInfo(String). Returns the component clone-vars list of
     * the home's clone info.
     */
    public List getCloneVars(String homeLocation) throws OiiiNoSuchHomeException {
        OiiiOracleHomeInfo homeInfo = this.getHomeWithLocation(homeLocation);
        if (homeInfo == null) {
            String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HOME_LOC_NOT_FOUND", new Object[]{homeLocation});
            throw new OiiiNoSuchHomeException(message);
        }
        return this.getCompCloneVars(homeInfo.getIndex());
    }

    /**
     * Null when the clone info could not be loaded.
     */
    private List getCompCloneVars(int homeIndex) {
        OiiiCloneInfo cloneInfo = this.getCloneInfo(homeIndex);
        return cloneInfo != null ? cloneInfo.getCompVars() : null;
    }

    /**
     * Compares each record to the install ID with the record's own equals, so
     * OiiiCompCloneVars.equals decides the match. Returns the first match, or null.
     */
    public OiiiCompCloneVars getCompCloneVars(OiiiCompInstallID compInstallID, int homeIndex) {
        List compCloneVarsList = this.getCompCloneVars(homeIndex);
        OiiiCompCloneVars compCloneVars = null;
        Iterator iterator = compCloneVarsList.iterator();
        while (iterator.hasNext()) {
            OiiiCompCloneVars candidate = (OiiiCompCloneVars)iterator.next();
            if (!candidate.equals(compInstallID)) continue;
            compCloneVars = candidate;
            break;
        }
        return compCloneVars;
    }

    /**
     * Returns the home's component vector and reads it from the home's inventory reader on first
     * use when auto-load is on. After a read, the home's info is stored, patch and one-off
     * references are linked, each component gets the area control and home index, config tools are
     * read and old one-off entries are updated. A read error is logged and null is returned.
     */
    protected Vector getCompOHListElement(int homeIndex) {
        Vector comps = null;
        try {
            comps = super.getCompOHListElement(homeIndex);
        }
        catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            // home not in the loaded list; read it below
        }
        // An index beyond the superclass list also arrives here with comps still null, through the
        // caught exception.
        if (comps == null && this.m_bAutoLoad) {
            try {
                OiiiInstallAreaControl installAreaControl = this.getInstallAreaControl();
                OiiiInvHomeInfo invHomeInfo = installAreaControl.getReaderForHome(homeIndex).readComps(homeIndex);
                comps = invHomeInfo.getCompsVect();
                this.setInvHomeInfo(homeIndex, invHomeInfo);
                // setupRefsForVect reads the components back through getAllCompsVect, so the
                // home's info has to be stored first.
                this.setupRefsForVect(homeIndex);
                int count = comps != null ? comps.size() : 0;
                for (int i = 0; i < count; ++i) {
                    OiiiInstallCompInvEntry compEntry = (OiiiInstallCompInvEntry)comps.elementAt(i);
                    compEntry.setAreaControl(installAreaControl);
                    compEntry.setOHIndex(homeIndex);
                }
                OiiiInstallXMLReader.getInstallXMLReader().readConfigTools(homeIndex);
                this.correctOneoffInventoryEntries(invHomeInfo);
                return comps;
            }
            catch (IOException ioException) {
                ioException.printStackTrace();
                OiiolTextLogger.appendText(MessageFormat.format(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_INV_READ_HOME_ERROR"), new String[]{this.getHomeLocation(homeIndex)}), 0);
            }
        }
        return comps;
    }

    /**
     * When the superclass has no info for the home yet, forces a load through getCompOHListElement
     * and asks again. Any exception, including an index out of range, gives null.
     */
    protected OiiiInvHomeInfo getCompOHListInfo(int homeIndex) {
        try {
            OiiiInvHomeInfo invHomeInfo = super.getCompOHListInfo(homeIndex);
            if (invHomeInfo == null) {
                this.getCompOHListElement(homeIndex);
                return super.getCompOHListInfo(homeIndex);
            }
            return invHomeInfo;
        }
        catch (Exception exception) {
            return null;
        }
    }

    public Hashtable getCompOHUnknownElementsTable(int homeIndex) {
        return super.getCompOHUnknownElementsTable(homeIndex);
    }

    public Hashtable getCompOHUnknownLibElementsTable(int homeIndex) {
        return super.getCompOHUnknownLibElementsTable(homeIndex);
    }

    /**
     * Picks, for the current installer version, the compatible library among those of libType in
     * the home. Libraries are read on first use by getLibsInfo.
     */
    public OiiiLibInvEntry getCompatLibInvEntry(OiiiLibraryID libraryID, int libType, int homeIndex) {
        return this.getCompatibleLibEntry(this.getLibsInfo(homeIndex).getLibrariesOfType(libType), libraryID, OiicInstVersion.getInstallerVersion());
    }

    /**
     * Created lazily. Being transient, it is null again after deserialization and is recreated
     * here.
     */
    public OiiiSessionCloneVars getCurSessionCloneVars() {
        if (this.m_oCurSessionCloneVars == null) {
            this.m_oCurSessionCloneVars = new OiiiSessionCloneVars();
        }
        return this.m_oCurSessionCloneVars;
    }

    /**
     * Collects every dependee pair that points to another home, index 0 included, across all of
     * this home's components, keeping duplicates. writeCloneInfo writes them as EXT_DEP_INFO.
     */
    List getExternalDependees(int homeIndex) {
        Enumeration allComps = this.getAllComps(homeIndex);
        ArrayList externalDependees = new ArrayList();
        while (allComps.hasMoreElements()) {
            Vector dependees = ((OiiiInstallCompInvEntry)allComps.nextElement()).getDependees();
            if (dependees == null || dependees.isEmpty()) continue;
            Enumeration dependeeEnum = dependees.elements();
            while (dependeeEnum.hasMoreElements()) {
                OiiiCompIdOhPair pair = (OiiiCompIdOhPair)dependeeEnum.nextElement();
                if (pair.getOHIndex() == homeIndex) continue;
                externalDependees.add(pair);
            }
        }
        return externalDependees;
    }

    /**
     * Reads OUI_HOSTNAME from the home's session clone vars. Null when clone info is not
     * available.
     */
    public String getFullHostName(int homeIndex) {
        OiiiCloneVars sessionCloneVars = this.getSessionCloneVars(homeIndex);
        if (sessionCloneVars == null) {
            return null;
        }
        return (String)sessionCloneVars.getVariableValue("OUI_HOSTNAME");
    }

    /**
     * Active homes only.
     */
    public OiiiOracleHomeInfo getHomeInfo(int homeIndex) {
        return this.getHomeInfo(homeIndex, this.m_oracleHomes);
    }

    /**
     * Matches by index and searches only the given list, so removed homes are found only if
     * getAllOUIHomes is passed in.
     */
    public OiiiOracleHomeInfo getHomeInfo(int homeIndex, Vector homes) {
        for (int i = 0; i < homes.size(); ++i) {
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)homes.elementAt(i);
            if (homeInfo.getIndex() != homeIndex) continue;
            return homeInfo;
        }
        return null;
    }

    /**
     * Searches active homes, then removed homes, passing the index wrapped as an Integer key to
     * vectIndexOf. Null when neither list has the index.
     */
    public String getHomeLocation(int homeIndex) {
        Integer indexKey = new Integer(homeIndex);
        int position = OiixVectorOps.vectIndexOf(this.m_oracleHomes, indexKey);
        if (position != -1) {
            return ((OiiiOracleHomeInfo)this.m_oracleHomes.elementAt(position)).getLocation();
        }
        int removedPosition = OiixVectorOps.vectIndexOf(this.m_removedHomes, indexKey);
        if (removedPosition != -1) {
            return ((OiiiOracleHomeInfo)this.m_removedHomes.elementAt(removedPosition)).getLocation();
        }
        return null;
    }

    /**
     * Cached per home and read from the stage inventory file on first use. A load that yields null
     * is stored as null, so the next call loads again.
     */
    OiiiStageInventory getHomeStageInventory(int homeIndex) {
        OiiiStageInventory stageInventory = null;
        OiiiInvHomeInfo invHomeInfo = this.getCompOHListInfo(homeIndex);
        if (invHomeInfo != null) {
            stageInventory = invHomeInfo.getHomeStageInventory();
        }
        if (stageInventory == null) {
            try {
                stageInventory = this.loadHomeStageInventory(homeIndex);
            }
            catch (IOException ioException) {
                ioException.printStackTrace();
            }
            if (invHomeInfo != null) {
                invHomeInfo.setHomeStageInventory(stageInventory);
            }
        }
        return stageInventory;
    }

    /**
     * Active homes only.
     */
    public OiiiOracleHomeInfo getHomeWithLocation(String homeLocation) {
        return this.getHomeWithLocation(homeLocation, this.m_oracleHomes);
    }

    /**
     * Active homes of the given type only.
     */
    public OiiiOracleHomeInfo getHomeWithLocation(String homeLocation, int homeType) {
        return this.getHomeWithLocation(homeLocation, this.getHomes(homeType));
    }

    /**
     * getOHIndex resolves the location to an index within the same list, and the home is then
     * fetched by that index from that list. -1 means no match.
     */
    private OiiiOracleHomeInfo getHomeWithLocation(String homeLocation, Vector homes) {
        OiiiOracleHomeInfo homeInfo = null;
        int homeIndex = OiiiOracleHomeInfo.getOHIndex(homes, homeLocation);
        if (homeIndex != -1) {
            homeInfo = this.getHomeInfo(homeIndex, homes);
        }
        return homeInfo;
    }

    public OiiiOracleHomeInfo getHomeWithName(String homeName) {
        return this.getHomeWithName(homeName, this.m_oracleHomes);
    }

    /**
     * Compares names ignoring case; the first match wins.
     */
    private OiiiOracleHomeInfo getHomeWithName(String homeName, Vector homes) {
        OiiiOracleHomeInfo homeInfo = null;
        for (int i = 0; i < homes.size(); ++i) {
            OiiiOracleHomeInfo candidate = (OiiiOracleHomeInfo)homes.elementAt(i);
            if (!homeName.equalsIgnoreCase(candidate.getName())) continue;
            homeInfo = candidate;
            break;
        }
        return homeInfo;
    }

    public Vector getHomes() {
        return this.m_oracleHomes;
    }

    /**
     * Works on an array snapshot of the active list and returns a new vector in list order.
     */
    public Vector getHomes(int homeType) {
        int count = this.m_oracleHomes.size();
        Vector homes = new Vector(count);
        Object[] homeArray = new Object[count];
        this.m_oracleHomes.copyInto(homeArray);
        for (int i = 0; i < count; ++i) {
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)homeArray[i];
            if (homeInfo.getHomeType() != homeType) continue;
            homes.addElement(homeInfo);
        }
        return homes;
    }

    private OiiiInstallAreaControl getInstallAreaControl() {
        return (OiiiInstallAreaControl)this.getAreaControl();
    }

    /**
     * Looks only at index 0, the independent products.
     */
    public OiiiInstallCompInvEntry getInstallCompInvEntry(OiiiCompInstallID compInstallID) {
        return this.getInstallCompInvEntry(compInstallID, 0);
    }

    public OiiiInstallCompInvEntry getInstallCompInvEntry(OiiiCompInstallID compInstallID, int homeIndex) {
        return (OiiiInstallCompInvEntry)this.getCompInvEntry(compInstallID, homeIndex);
    }

    /**
     * Install ID of the entry getInstalledInvEntry picks, or null.
     */
    public OiiiCompInstallID getInstalledCompID(String compName, OiiiVersion minVersion, OiiiVersion maxVersion, boolean useReplaceVersion, int homeIndex) {
        OiiiCompInvEntry compEntry = this.getInstalledInvEntry(compName, minVersion, maxVersion, useReplaceVersion, homeIndex);
        return compEntry == null ? null : compEntry.getCompInstallID();
    }

    public OiiiCompInstallID getInstalledCompID(String compName, OiiiVersion minVersion, OiiiVersion maxVersion, boolean useReplaceVersion, String homeLocation) {
        OiiiOracleHomeInfo homeInfo = this.getHomeWithLocation(homeLocation);
        return homeInfo == null ? null : this.getInstalledCompID(compName, minVersion, maxVersion, useReplaceVersion, homeInfo.getIndex());
    }

    /**
     * Of the entries named compName in the home, keeps those of component type 1 or 2 whose
     * version is at least minVersion and at most maxVersion. The upper bound is compared against
     * the replace version when useReplaceVersion is set, otherwise against the version. The latest
     * passing version wins, and on a tie the later entry in list order wins. Null bounds are open,
     * and index -1 gives null.
     */
    public OiiiCompInvEntry getInstalledInvEntry(String compName, OiiiVersion minVersion, OiiiVersion maxVersion, boolean useReplaceVersion, int homeIndex) {
        OiiiCompInvEntry bestEntry = null;
        if (homeIndex != -1) {
            List compEntries = this.getCompInvEntries(compName, homeIndex);
            if (compEntries.size() > 0) {
                int count = compEntries.size();
                for (int i = 0; i < count; ++i) {
                    OiiiCompInvEntry compEntry = (OiiiCompInvEntry)compEntries.get(i);
                    OiiiCompInstallID compInstallID = compEntry.getCompInstallID();
                    if (compInstallID.getCompType() == 1 || compInstallID.getCompType() == 2) {
                        OiiiVersion version = compEntry.getVersion();
                        OiiiVersion replaceVersion = compEntry.getCompInstallID().getReplaceVersion();
                        // Example: versions 1.0, 2.0 and 3.0 with minVersion 1.5, maxVersion 2.5
                        // and useReplaceVersion false leave only 2.0, which is returned.
                        if ((minVersion == null || version.equals(minVersion) || version.laterThan(minVersion)) && (maxVersion == null || useReplaceVersion && (maxVersion.equals(replaceVersion) || maxVersion.laterThan(replaceVersion)) || !useReplaceVersion && (maxVersion.equals(version) || maxVersion.laterThan(version))) && (bestEntry == null || version.equals(bestEntry.getVersion()) || version.laterThan(bestEntry.getVersion()))) {
                            bestEntry = compEntry;
                        }
                    }
                }
                return bestEntry;
            }
        }
        return bestEntry;
    }

    /**
     * Active homes only; an unknown location gives null.
     */
    public OiiiCompInvEntry getInstalledInvEntry(String compName, OiiiVersion minVersion, OiiiVersion maxVersion, boolean useReplaceVersion, String homeLocation) {
        OiiiOracleHomeInfo homeInfo = this.getHomeWithLocation(homeLocation);
        return homeInfo == null ? null : this.getInstalledInvEntry(compName, minVersion, maxVersion, useReplaceVersion, homeInfo.getIndex());
    }

    /**
     * Index 0 uses the default details. For a real home, active or removed, the properties file at
     * its inv-details location is read once and cached on the home's info. A missing file or a
     * read error gives empty details, and those are cached as well.
     */
    OiiiHomeInvDetails getInvDetails(int homeIndex) {
        if (homeIndex == 0) {
            return OiiiHomeInvDetails.getDefault();
        }
        OiiiOracleHomeInfo homeInfo = this.getHomeInfo(homeIndex, this.getAllOUIHomes());
        OiiiHomeInvDetails invDetails = homeInfo.getInvDetails();
        if (invDetails == null) {
            try {
                String invDetailsFileLoc = this.getInstallAreaControl().getInvDetailsFileLoc(homeIndex);
                FileInputStream fileInputStream = new FileInputStream(invDetailsFileLoc);
                Properties properties = new Properties();
                try {
                    properties.load(fileInputStream);
                }
                finally {
                    fileInputStream.close();
                }
                invDetails = new OiiiHomeInvDetails(properties);
            }
            catch (FileNotFoundException fileNotFoundException) {
                invDetails = new OiiiHomeInvDetails();
            }
            catch (IOException ioException) {
                ioException.printStackTrace();
                invDetails = new OiiiHomeInvDetails();
            }
            homeInfo.setInvDetails(invDetails);
        }
        return invDetails;
    }

    /**
     * Falls back to reading the libraries when the home's info has none. loadLibsInfo stores the
     * result, so later calls use the cache.
     */
    OiiiLibrariesInfo getLibsInfo(int homeIndex) {
        OiiiLibrariesInfo librariesInfo = null;
        OiiiInvHomeInfo invHomeInfo = this.getCompOHListInfo(homeIndex);
        if (invHomeInfo != null) {
            librariesInfo = invHomeInfo.getLibsInfo();
        }
        if (librariesInfo == null) {
            librariesInfo = this.loadLibsInfo(homeIndex);
        }
        return librariesInfo;
    }

    /**
     * Both INDEPENDENT_PRODUCTS and home names are matched ignoring case. Removed homes are not
     * found.
     */
    private int getOneoffHomeIndex(String homeName) throws OiiiOneoffException {
        int homeIndex = -1;
        if (homeName.equalsIgnoreCase(INDEPENDENT_PRODUCTS)) {
            homeIndex = 0;
        } else {
            OiiiOracleHomeInfo homeInfo = this.getHomeWithName(homeName);
            if (homeInfo != null) {
                homeIndex = homeInfo.getIndex();
            }
        }
        if (homeIndex == -1) {
            Object[] args = new Object[]{homeName};
            throw new OiiiOneoffException("S_ONEOFF_INVALID_HOME", args);
        }
        return homeIndex;
    }

    /**
     * Searches active homes in list order, then index 0. The first home holding the ID wins.
     */
    public OiiiInstallOneoffInvEntry getOneoffInvEntry(String oneoffId) throws OiiiOneoffException {
        OiiiInstallOneoffInvEntry oneoffEntry = null;
        Vector homes = this.getHomes();
        int count = homes != null ? homes.size() : 0;
        for (int i = 0; i < count; ++i) {
            oneoffEntry = this.getOneoffInvEntry(oneoffId, ((OiiiOracleHomeInfo)homes.elementAt(i)).getIndex());
            if (oneoffEntry != null) break;
        }
        if (oneoffEntry == null) {
            oneoffEntry = this.getOneoffInvEntry(oneoffId, 0);
        }
        return oneoffEntry;
    }

    /**
     * Matches the ID exactly, case included. A home whose info cannot be loaded is logged and
     * gives null.
     */
    public OiiiInstallOneoffInvEntry getOneoffInvEntry(String oneoffId, int homeIndex) throws OiiiOneoffException {
        OiiiInstallOneoffInvEntry oneoffEntry = null;
        OiiiInvHomeInfo invHomeInfo = this.getCompOHListInfo(homeIndex);
        if (invHomeInfo == null) {
            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ONEOFF_COMPS_NOT_LOADED"));
            return oneoffEntry;
        }
        Vector oneoffs = invHomeInfo.getOneoffsVect();
        if (oneoffs != null) {
            int count = oneoffs.size();
            for (int i = 0; i < count; ++i) {
                OiiiInstallOneoffInvEntry candidate = (OiiiInstallOneoffInvEntry)oneoffs.elementAt(i);
                if (oneoffId.equals(candidate.getID().getID())) {
                    return candidate;
                }
            }
            return oneoffEntry;
        }
        return oneoffEntry;
    }

    public OiiiInstallOneoffInvEntry getOneoffInvEntry(String oneoffId, String homeName) throws OiiiOneoffException {
        return this.getOneoffInvEntry(oneoffId, this.getOneoffHomeIndex(homeName));
    }

    public String getOracleHomeLocation(int homeIndex) {
        return this.getHomeLocation(homeIndex);
    }

    public Vector getOracleHomes() {
        return this.getHomes();
    }

    public int getPlatform() {
        return this.m_nPlatform;
    }

    Vector getRemovedHomes() {
        return this.m_removedHomes;
    }

    private OiiiSessionCloneVars getSessionCloneVars(int homeIndex) {
        OiiiCloneInfo cloneInfo = this.getCloneInfo(homeIndex);
        return cloneInfo != null ? cloneInfo.getSessionVars() : null;
    }

    public long getTotalHomeSize(String homeLocation) throws OiiiNoSuchHomeException, OiiiInstallInventoryReadException {
        OiiiOracleHomeInfo homeInfo = this.getHomeWithLocation(homeLocation);
        File homeDir = new File(homeLocation);
        if (homeDir.exists() && homeDir.isDirectory() && homeInfo != null) {
            long totalSize = 0L;
            Enumeration allComps = this.getAllComps(homeInfo.getIndex());
            while (allComps.hasMoreElements()) {
                totalSize += ((OiiiInstallCompInvEntry)allComps.nextElement()).getFileSizeInfoEx().getSizeEx();
            }
            return totalSize;
        }
        String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HOME_LOC_NOT_FOUND", new Object[]{homeLocation});
        throw new OiiiNoSuchHomeException(message);
    }

    /**
     * Adds active and removed homes together, so that removal survives a save and reload.
     */
    public OiivVerIndObjectRep getVerIndRep() {
        OiivVerIndObjectRep verIndRep = super.getVerIndRep();
        verIndRep.addNVPair("oracleHomes", OiivVerIndObjectRep.getVerIndepFormOfVect(this.getAllOUIHomes()));
        return verIndRep;
    }

    XMLElement getXMLHLUnknownElement() {
        return this.m_xmlHLUnknownElement;
    }

    XMLElement getXMLInvUnknownElement() {
        return this.m_xmlInvUnknownElement;
    }

    /**
     * Clears every loaded home slot and resizes the superclass list so that indexes 0 to
     * highestIndex are valid. Example: highestIndex 3 gives four empty slots.
     */
    public void initPartialLoad(int highestIndex) {
        Vector compOHsList = this.getCompOHsList();
        compOHsList.removeAllElements();
        compOHsList.setSize(highestIndex + 1);
    }

    /**
     * True unless some one-off in the home is not covered by the given bugs. Each such one-off's
     * ID is added to notSupersetIds at most once. A home without one-offs, or an unknown home,
     * counts as a superset.
     */
    public boolean isBugsSuperset(String homeName, Vector bugs, Vector notSupersetIds) {
        Vector oneoffs = this.getAllOneoffInvEntries(homeName);
        if (oneoffs == null || oneoffs.size() == 0) {
            return true;
        }
        boolean superset = true;
        int count = oneoffs.size();
        for (int i = 0; i < count; ++i) {
            OiiiOneoffInvEntry oneoffEntry = (OiiiInstallOneoffInvEntry)oneoffs.elementAt(i);
            if (oneoffEntry.isBugsSuperset(bugs)) continue;
            superset = false;
            if (notSupersetIds.contains(oneoffEntry.getID())) continue;
            notSupersetIds.addElement(oneoffEntry.getID());
        }
        return superset;
    }

    /**
     * Reads the clone file of an existing home directory, which need not be in the inventory.
     * Reports whether any external dependee is missing from index 0, and the first missing one
     * settles it. A missing clone file gives no dependees, so the result is false.
     */
    public boolean isPreCloneNeeded(String homeLocation) throws OiiiNoSuchHomeException, OiiiInstallInventoryReadException {
        File homeDir = new File(homeLocation);
        if (homeDir.exists() && homeDir.isDirectory()) {
            boolean needed = false;
            List extDeps = this.loadCloneInfo(this.getInstallAreaControl().getCloneFileLoc(homeLocation)).getExtDeps();
            Iterator iterator = extDeps.iterator();
            while (iterator.hasNext()) {
                OiiiCompIdOhPair pair = (OiiiCompIdOhPair)iterator.next();
                if (this.getInstallCompInvEntry(pair.getCompID(), 0) != null) continue;
                needed = true;
                break;
            }
            return needed;
        }
        String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HOME_LOC_NOT_FOUND", new Object[]{homeLocation});
        throw new OiiiNoSuchHomeException(message);
    }

    /**
     * Parses the UTF-8 clone XML with a SAX handler. A missing file gives empty component vars,
     * external deps and session vars. Parse errors and other I/O errors are wrapped in
     * OiiiInstallInventoryReadException. Readers are closed in the finally block, outermost first,
     * ignoring close errors.
     */
    private OiiiCloneInfo loadCloneInfo(String cloneFileLoc) throws OiiiInstallInventoryReadException {
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        OiiiCloneInfo cloneInfo;
        try {
            fileInputStream = new FileInputStream(OiixPathOps.getNativeForm(cloneFileLoc));
            inputStreamReader = new InputStreamReader(fileInputStream, CS_UTF8);
            bufferedReader = new BufferedReader(inputStreamReader);
            Parser parser = OixsXMLOps.createSAXParser();
            OiiiCloneXMLHandler cloneXMLHandler = new OiiiCloneXMLHandler();
            parser.setDocumentHandler(cloneXMLHandler);
            parser.parse(new InputSource(bufferedReader));
            cloneInfo = cloneXMLHandler.getCloneInfo();
        }
        catch (SAXException saxException) {
            saxException.printStackTrace();
            throw new OiiiInstallInventoryReadException(saxException, saxException.getMessage());
        }
        catch (FileNotFoundException fileNotFoundException) {
            cloneInfo = new OiiiCloneInfo(new ArrayList(), new ArrayList(), new OiiiSessionCloneVars());
        }
        catch (IOException ioException) {
            ioException.printStackTrace();
            throw new OiiiInstallInventoryReadException(ioException, ioException.getMessage());
        }
        finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            }
            catch (IOException ioException) {
                // ignored while closing
            }
        }
        return cloneInfo;
    }

    /**
     * Stores the result on the home's info, where getCloneInfo finds it.
     */
    private void loadCloneVars(int homeIndex) throws OiiiInstallInventoryReadException {
        OiiiCloneInfo cloneInfo = this.loadCloneInfo(this.getInstallAreaControl().getCloneFileLoc(homeIndex));
        this.getCompOHListInfo(homeIndex).setCloneInfo(cloneInfo);
    }

    /**
     * Reads a home's components from a stream instead of the disk reader. As with a disk load, the
     * info is stored, references are linked, each component's home index is set and one-offs are
     * updated. Unlike a disk load, no area control is set on the components and config tools are
     * not read.
     */
    public Vector loadCompsFromStream(int homeIndex, InputStream inputStream, OiiiInstallInventoryStreamReader streamReader) throws IOException {
        // Index 0 has no home info to ask, so it uses home type 2. Any other index must belong to
        // an active home.
        int homeType = 2;
        if (homeIndex != 0) {
            OiiiOracleHomeInfo homeInfo = this.getHomeInfo(homeIndex);
            if (homeInfo == null) {
                String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HOME_INDEX_NOT_FOUND", new Object[]{new Integer(homeIndex)});
                throw new OiiiInstallInventoryReadException(message);
            }
            homeType = homeInfo.getHomeType();
        }
        OiiiInvHomeInfo invHomeInfo = streamReader.readComps(inputStream, homeIndex, homeType, this.m_nPlatform);
        Vector comps = invHomeInfo.getCompsVect();
        this.setInvHomeInfo(homeIndex, invHomeInfo);
        this.setupRefsForVect(homeIndex);
        int count = comps.size();
        for (int i = 0; i < count; ++i) {
            ((OiiiInstallCompInvEntry)comps.elementAt(i)).setOHIndex(homeIndex);
        }
        this.correctOneoffInventoryEntries(invHomeInfo);
        return this.getAllCompsVect(homeIndex);
    }

    /**
     * An I/O error or any other exception gives an empty stage inventory. A ClassNotFoundException
     * gives null, which getHomeStageInventory retries on its next call. The loader is disposed
     * whenever it was created.
     */
    private OiiiStageInventory loadHomeStageInventory(int homeIndex) throws IOException {
        String stageInventoryFileLoc = OiiiInstallAreaControl.getInstallAreaControl().getStageInventoryFileLoc(homeIndex);
        OiiiStageInvLoader stageInvLoader = null;
        OiiiStageInventory stageInventory;
        try {
            stageInvLoader = new OiiiStageInvLoader(stageInventoryFileLoc);
            stageInventory = stageInvLoader.getStageInventory();
        }
        catch (IOException ioException) {
            stageInventory = new OiiiStageInventory();
        }
        catch (ClassNotFoundException classNotFoundException) {
            stageInventory = null;
        }
        catch (Exception exception) {
            stageInventory = new OiiiStageInventory();
        }
        finally {
            if (stageInvLoader != null) {
                stageInvLoader.disposeLoader();
            }
        }
        return stageInventory;
    }

    /**
     * Replaces the active list outright. Unlike readHomes, removed homes are not split out and
     * m_nHighestHomeIndex is not recomputed.
     */
    public Vector loadHomesFromStream(InputStream inputStream, OiiiInstallInventoryStreamReader streamReader) throws IOException {
        this.m_oracleHomes = streamReader.readHomes(inputStream);
        return this.m_oracleHomes;
    }

    /**
     * Index 0 is always accepted. Any other index must belong to an active home.
     */
    public OiiiLibrariesInfo loadLibsFromStream(int homeIndex, InputStream inputStream, OiiiInstallInventoryStreamReader streamReader) throws IOException {
        if (homeIndex != 0 && this.getHomeInfo(homeIndex) == null) {
            String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HOME_INDEX_NOT_FOUND", new Object[]{new Integer(homeIndex)});
            throw new OiiiInstallInventoryReadException(message);
        }
        OiiiLibrariesInfo librariesInfo = streamReader.readLibs(inputStream, homeIndex, this.m_nPlatform);
        this.setAllCompsLibsInfo(homeIndex, librariesInfo);
        return librariesInfo;
    }

    /**
     * A read failure gives an empty libraries info, which is stored and cached like a real one.
     */
    private OiiiLibrariesInfo loadLibsInfo(int homeIndex) {
        OiiiInstallInventoryReader inventoryReader = OiiiInstallAreaControl.getInstallAreaControl().getReaderForHome(homeIndex);
        OiiiLibrariesInfo librariesInfo;
        try {
            Vector[] libVectors = inventoryReader.readLibs(homeIndex);
            librariesInfo = new OiiiLibrariesInfo(libVectors);
        }
        catch (IOException ioException) {
            librariesInfo = new OiiiLibrariesInfo();
        }
        this.setAllCompsLibsInfo(homeIndex, librariesInfo);
        return librariesInfo;
    }

    /**
     * Builds one log block: the independent products, then each active home by name, or by
     * location when the name is blank. Homes that are not dirty are listed as unchanged without
     * loading them. Dirty homes list their components and one-offs, and errors while listing
     * one-offs are swallowed.
     */
    public void logInvToLogFile() {
        StringBuffer stringBuffer = new StringBuffer();
        String logLevelStr = OiiolTextLogger.getLogLevelStr(OiiolTextLogger.LOG_BASIC);
        stringBuffer.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_CUR_INV"));
        Vector independentComps = this.getAllCompsVect(0);
        if (independentComps != null) {
            stringBuffer.append(logLevelStr + OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_IND_PRODS"));
            for (int i = 0; i < independentComps.size(); ++i) {
                OiiiCompInvEntry compEntry = (OiiiCompInvEntry)independentComps.elementAt(i);
                stringBuffer.append(logLevelStr + "\t\t" + compEntry.getFullDisplayName());
            }
        }
        Vector homes = this.getHomes();
        for (int i = 0; i < homes.size(); ++i) {
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)homes.elementAt(i);
            String homeName = homeInfo.getName();
            if (homeName == null || homeName.trim().length() == 0) {
                homeName = homeInfo.getLocation();
            }
            stringBuffer.append(logLevelStr + "\t" + OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_OHOME") + homeName);
            if (!homeInfo.isDirty()) {
                stringBuffer.append(logLevelStr + "\t\t" + OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_OH_NOT_CHANGED"));
                continue;
            }
            int homeIndex = homeInfo.getIndex();
            Vector homeComps = this.getAllCompsVect(homeIndex);
            if (homeComps != null) {
                for (int j = 0; j < homeComps.size(); ++j) {
                    OiiiCompInvEntry compEntry = (OiiiCompInvEntry)homeComps.elementAt(j);
                    stringBuffer.append(logLevelStr + "\t\t" + compEntry.getFullDisplayName());
                }
            }
            try {
                Vector oneoffs = this.getAllOneoffInvEntries(homeIndex);
                if (oneoffs != null && oneoffs.size() > 0) {
                    for (int k = 0; k < oneoffs.size(); ++k) {
                        OiiiInstallOneoffInvEntry oneoffEntry = (OiiiInstallOneoffInvEntry)oneoffs.elementAt(k);
                        stringBuffer.append(logLevelStr + "\t\t" + oneoffEntry.getDisplayString());
                    }
                }
            }
            catch (Exception exception) {
                // one-off listing is optional in this log
            }
        }
        stringBuffer.append(OiiolTextLogger.NEW_LINE);
        OiiolTextLogger.appendText(new String(stringBuffer), OiiolTextLogger.LOG_BASIC);
    }

    /**
     * Reads a serialized inventory from the single file argument and prints it.
     */
    public static void main(String[] args) {
        try {
            if (args.length != 1) {
                System.err.println("Usage : OiiiInstallInventory <inv file>");
            } else {
                String invFile = args[0];
                FileInputStream fileInputStream = new FileInputStream(invFile);
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                OiiiAreaInventory inventory = (OiiiInstallInventory)objectInputStream.readObject();
                System.out.println(inventory.toString());
                objectInputStream.close();
                fileInputStream.close();
            }
        }
        catch (Exception exception) {
            System.err.println("Exception " + exception + " occurred");
            exception.printStackTrace();
        }
    }

    /**
     * Merges the given representation with this inventory using active and removed homes. Those
     * homes are then merged into the merged oracleHomes vector, with location given as the merge
     * key name.
     */
    public OiivVerIndObjectRep mergeVerIndRep(OiivVerIndObjectRep verIndRep) {
        Vector allOUIHomes = this.getAllOUIHomes();
        OiivVerIndObjectRep mergedRep = super.mergeVerIndRep(verIndRep, allOUIHomes);
        Vector mergedHomes = (Vector)mergedRep.getObjectForName("oracleHomes");
        OiivVerIndObjectRep.mergeVDVectIntoVIVect(allOUIHomes, mergedHomes, "location");
        mergedRep.setNVPair("oracleHomes", mergedHomes);
        return mergedRep;
    }

    /**
     * Refuses a location already used by any home in getAllHomes, removed ones included; the
     * message says whether the clashing home is removed. Otherwise the home moves itself.
     */
    public void moveHome(OiiiOracleHomeInfo homeInfo, String newLocation) throws OiiiInventoryUpdateException {
        OiiiOracleHomeInfo existingHome = this.getHomeWithLocation(newLocation, this.getAllHomes());
        if (existingHome != null) {
            String homeTypeString = OiiiOracleHomeInfo.getHomeTypeString(homeInfo.getHomeType());
            String existingTypeString = OiiiOracleHomeInfo.getHomeTypeString(existingHome.getHomeType());
            String[] args = new String[]{homeTypeString, newLocation, existingTypeString};
            String message;
            if (existingHome.isRemoved()) {
                message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CONFLICTING_REMOVED_HOME_EXISTS", args);
            } else {
                message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CONFLICTING_HOME_EXISTS", args);
            }
            throw new OiiiInventoryUpdateException(message);
        }
        homeInfo.moveTo(newLocation);
    }

    /**
     * Copies a home and the inventory area root to the remote nodes among the given nodes,
     * skipping each path the cluster reports as shared. If the home is active, its recorded node
     * list must contain every requested node, or OiiiClusterException is thrown. Copy errors are
     * logged, not thrown. Null or empty nodes does nothing.
     */
    public void propagateInventoryToNodes(String homeLocation, String[] nodes) throws OiiiClusterException {
        if (nodes != null && nodes.length > 0) {
            Vector homes = this.getHomes();
            if (homes != null && homes.size() > 0) {
                for (int i = 0; i < homes.size(); ++i) {
                    OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)homes.elementAt(i);
                    // Locations are compared ignoring case, and only the first matching home is
                    // checked.
                    if (homeInfo == null || !homeInfo.getLocation().equalsIgnoreCase(homeLocation)) continue;
                    if (!this.doNodeListsMatch(homeInfo.getNodeList(), nodes)) {
                        String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLUSTER_INVPROP_NODELIST_MSG");
                        throw new OiiiClusterException(message);
                    }
                    break;
                }
                OiipgDetectCluster detectCluster = OiipgDetectCluster.getDetectCluster();
                String[] remoteNodes = OiixVectorOps.vect2StrArr(detectCluster.getRemoteNodes(nodes));
                if (remoteNodes != null && remoteNodes.length > 0) {
                    System.out.println("The length of remoteNodeListArr is " + remoteNodes.length);
                    this.getInstallAreaControl();
                    try {
                        // Sharing is checked separately for each path, so a home on shared storage
                        // can still have its area root copied, and the reverse.
                        if (!Cluster.isShared(OiixPathOps.getNativeForm(OiixPathOps.directorify(homeLocation)), nodes, detectCluster.getLocalNodeName())) {
                            OiipgFileSystem.copyDirsToNodes(remoteNodes, homeLocation);
                        }
                        if (!Cluster.isShared(OiixPathOps.getNativeForm(OiixPathOps.directorify(this.m_areaControl.getAreaRoot())), nodes, detectCluster.getLocalNodeName())) {
                            OiipgFileSystem.copyDirsToNodes(remoteNodes, this.m_areaControl.getAreaRoot());
                        }
                    }
                    catch (Exception exception) {
                        OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLUSTER_COPY_ERROR"));
                        exception.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads the home list, splits it into active and removed homes, then refreshes each active
     * home's properties from its properties file. A read exception from the reader propagates.
     * Other I/O errors leave an empty active list and are logged.
     */
    public void readHomes() throws IOException {
        OiiiInstallInventoryReader inventoryReader = this.getInstallAreaControl().getReaderForOracleHomes();
        try {
            this.updateHomeLists(inventoryReader.readHomes());
            // Properties are refreshed only after a successful read.
            this.updateOracleHomesProperties();
        }
        catch (OiiiInstallInventoryReadException readException) {
            throw readException;
        }
        catch (IOException ioException) {
            this.m_oracleHomes = new Vector();
            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_INV_READ_HOMELIST_ERROR"));
        }
    }

    /**
     * Disposes everything and re-reads the home list, split into active and removed homes as
     * readHomes does. A failed read leaves the active list empty.
     */
    public void reload() {
        OiiiInstallAreaControl installAreaControl = this.getInstallAreaControl();
        this.dispose();
        OiiiInstallInventoryReader inventoryReader = installAreaControl.getReaderForOracleHomes();
        try {
            this.updateHomeLists(inventoryReader.readHomes());
        }
        catch (IOException ioException) {
            this.m_oracleHomes = new Vector();
            ioException.printStackTrace();
            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_INV_READ_HOMELIST_ERROR"));
        }
    }

    /**
     * Removes the first record whose equals accepts the ID, as in getCompCloneVars. Returns true
     * if one was removed.
     */
    public boolean removeCompCloneVars(OiiiCompInstallID compInstallID, int homeIndex) {
        List compCloneVarsList = this.getCompCloneVars(homeIndex);
        boolean removed = false;
        Iterator iterator = compCloneVarsList.iterator();
        while (iterator.hasNext()) {
            if (!((OiiiCompCloneVars)iterator.next()).equals(compInstallID)) continue;
            iterator.remove();
            removed = true;
            break;
        }
        return removed;
    }

    /**
     * Hard removal used to roll back attachHome. The home leaves the active list without going to
     * the removed list, and its component cache is dropped.
     */
    private boolean removeHome(int homeIndex) {
        boolean removed = false;
        for (int i = 0; i < this.m_oracleHomes.size(); ++i) {
            if (((OiiiOracleHomeInfo)this.m_oracleHomes.elementAt(i)).getIndex() != homeIndex) continue;
            this.m_oracleHomes.removeElementAt(i);
            removed = true;
            break;
        }
        this.disposeCompsList(homeIndex);
        this.disposeLibsInfo(homeIndex);
        return removed;
    }

    public boolean removeHome(OiiiOracleHomeInfo homeInfo) throws OiiiInventoryUpdateException {
        return this.removeHomeForce(homeInfo, false);
    }

    /**
     * Unless forced, a home with any components is refused, which loads its component list if
     * needed. The home is then moved to the removed list and flagged as removed in this session.
     * saveInventory uses that flag to mark it removed and to clean up its directory.
     */
    public boolean removeHomeForce(OiiiOracleHomeInfo homeInfo, boolean force) throws OiiiInventoryUpdateException {
        if (!force && this.getAllCompsVect(homeInfo.getIndex()).size() > 0) {
            String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERR_HOME_NOT_EMPTY");
            throw new OiiiInventoryUpdateException(message);
        }
        boolean detached = this.detachHome(homeInfo);
        homeInfo.setRemovedInThisSession(true);
        return detached;
    }

    /**
     * Undoes a home added in this session. It cleans up the home directory, takes the home off the
     * active list, disposes its data and lowers m_nHighestHomeIndex by one, e.g. from 6 back to 5
     * after addHome gave index 6. A failed cleanup does not stop the removal. Errors are logged
     * only at trace level, and the result says whether the home was found.
     */
    public boolean removeNewHome(OiiiOracleHomeInfo homeInfo) {
        int position = -1;
        try {
            position = OiixVectorOps.vectIndexOf(this.m_oracleHomes, homeInfo);
            if (position != -1) {
                try {
                    OiiiInstallAreaControl.getInstallAreaControl().cleanupHomeDir(homeInfo);
                }
                catch (IOException ioException) {
                    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {
                        OiiolTextLogger.appendText(ioException.toString());
                    }
                }
                this.m_oracleHomes.removeElementAt(position);
                this.disposeNewHome(homeInfo.getIndex());
                --this.m_nHighestHomeIndex;
            }
        }
        catch (Exception exception) {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {
                OiiolTextLogger.appendText(exception.toString());
            }
        }
        return position != -1;
    }

    /**
     * Unlinks a one-off. It drops the one-off's referencer mark from each patched file entry,
     * removes it from the home and from its base components' one-off lists, deletes its XML
     * location recursively and marks the home dirty. An entry not in the home is only logged. An
     * invalid home or an empty one-off list throws.
     */
    public void removeOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffEntry) throws OiiiOneoffException {
        int homeIndex = oneoffEntry.getHomeIndex();
        if (homeIndex != 0 && this.getHomeInfo(homeIndex) == null) {
            Object[] args = new Object[]{oneoffEntry.getID().getID()};
            throw new OiiiOneoffException("S_ONEOFF_ENTRY_WITH_INVALID_HOME", args);
        }
        Vector oneoffs = this.getCompOHListInfo(homeIndex).getOneoffsVect();
        if (oneoffs == null || oneoffs.size() == 0) {
            Object[] args = new Object[]{oneoffEntry.getID().getID()};
            throw new OiiiOneoffException("S_ONEOFF_ENTRY_NOT_PRESENT_IN_HOME", args);
        }
        // Membership uses Vector.contains, so the entry's equals decides.
        if (oneoffs.contains(oneoffEntry)) {
            Vector filesPatched = oneoffEntry.getFilesPatched();
            int fileCount = filesPatched.size();
            for (int i = 0; i < fileCount; ++i) {
                ((OiiiFileMapFileEntry)filesPatched.elementAt(i)).removeReferencer(oneoffEntry.getID());
            }
            oneoffs.remove(oneoffEntry);
            Vector baseComps = oneoffEntry.getBaseComps();
            int compCount = baseComps.size();
            for (int i = 0; i < compCount; ++i) {
                OiiiInstallCompInvEntry compEntry = (OiiiInstallCompInvEntry)this.getCompatCompEntry(((OiiiCompIdOhPair)baseComps.elementAt(i)).getCompID(), homeIndex);
                if (compEntry == null) continue;
                Vector compOneoffs = compEntry.getOneoffsVect();
                if (compOneoffs == null) continue;
                compOneoffs.remove(oneoffEntry);
            }
            String xmlInvLocation = oneoffEntry.getXMLInvLocation();
            OiixFileOps.recdelete(new File(xmlInvLocation));
            if (homeIndex != 0) {
                this.getHomeInfo(homeIndex).setDirty(true);
            }
        } else {
            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ONEOFF_ENTRY_NOT_PRESENT_IN_HOME", new Object[]{oneoffEntry.getID().getID()}));
        }
    }

    /**
     * Validates the new name, then checks it against all homes ignoring case. A live clash throws.
     * A removed home holding the name is first renamed to a generated REMOVED_ name, which frees
     * the name for this home.
     */
    public void renameHome(OiiiOracleHomeInfo homeInfo, String newName) throws OiiiInventoryUpdateException {
        if (!OiiiInventoryHelper.isValidHomeName(newName)) {
            String pattern = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERR_BAD_HOME_NAME");
            String homeTypeString = OiiiOracleHomeInfo.getHomeTypeString(homeInfo.getHomeType());
            String message = MessageFormat.format(pattern, homeTypeString);
            throw new OiiiInventoryUpdateException(message);
        }
        OiiiOracleHomeInfo existingHome = this.getHomeWithName(newName, this.getAllHomes());
        if (existingHome != null) {
            if (!existingHome.isRemoved()) {
                Object[] args = new Object[]{OiiiOracleHomeInfo.getHomeTypeString(0), newName, OiiiOracleHomeInfo.getHomeTypeString(existingHome.getHomeType())};
                throw new OiiiInventoryUpdateException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CONFLICTING_HOME_NAME_EXISTS", args));
            }
            existingHome.renameTo(this.generateRemovedHomeName(newName));
        }
        homeInfo.renameTo(newName);
    }

    /**
     * Syncs each component's clone vars into the list before writing, so the file reflects the
     * current components.
     */
    private void saveCloneInfo(int homeIndex) throws IOException {
        this.updateCloneVars(homeIndex);
        this.writeCloneInfo(homeIndex);
    }

    /**
     * Writes config XML for the home's components to its config file location.
     */
    private void saveConfigInfo(int homeIndex) throws IOException {
        String xmlConfigFileLoc = this.getInstallAreaControl().getXMLConfigFileLoc(homeIndex);
        OiiiConfigXMLWriter.getWriter().writeXML(this.getAllCompsVect(homeIndex), xmlConfigFileLoc);
    }

    /**
     * Passes the source stage inventory and the oracle.installer.scratchPath system property,
     * which is null when unset.
     */
    private void saveHomeStageInventory(int homeIndex) throws IOException, OiifbCancelException, OiixJarModifyException {
        try {
            this.saveHomeStageInventory(homeIndex, this.getInstallAreaControl().getSourceStageInventory(), System.getProperty("oracle.installer.scratchPath"), false);
        }
        catch (OiiiStageInvEntryNotFoundException stageInvEntryNotFoundException) {
            // missing stage entries are tolerated here
        }
    }

    /**
     * Copies install-definition jars of components created in this session into the home. When
     * scratchPath is set, it also copies the two clone helper files there that exist, logging any
     * copy failure. It then makes sure the stage inventory is loaded and, in deinstall mode,
     * prunes install-definition jars.
     */
    public void saveHomeStageInventory(int homeIndex, OiiiStageInventory stageInventory, String scratchPath, boolean flag) throws IOException, OiifbCancelException, OiixJarModifyException, OiiiStageInvEntryNotFoundException {
        this.updateInstallDefinition(homeIndex, scratchPath);
        if (scratchPath != null) {
            String computeAtCloneSource = OiixPathOps.concatPath(scratchPath, "computeAtCloneVars.txt");
            if (new File(computeAtCloneSource).exists()) {
                String computeAtCloneFileLoc = this.getInstallAreaControl().getComputeAtCloneFileLoc(homeIndex);
                try {
                    OiixFileOps.copyFile(computeAtCloneSource, computeAtCloneFileLoc, true, true, false, "0644", null, null, null, true);
                }
                catch (Exception exception) {
                    OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_COULD_NOT_COPY_FILE", new Object[]{computeAtCloneSource, computeAtCloneFileLoc, exception.getMessage()}));
                }
            }
            String executeToolsSource = OiixPathOps.concatPath(scratchPath, "executeToolsAtClone.txt");
            if (new File(executeToolsSource).exists()) {
                String executeToolsAtCloneFileLoc = this.getInstallAreaControl().getExecuteToolsAtCloneFileLoc(homeIndex);
                try {
                    OiixFileOps.copyFile(executeToolsSource, executeToolsAtCloneFileLoc, true, true, false, "0644", null, null, null, true);
                }
                catch (Exception exception) {
                    OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_COULD_NOT_COPY_FILE", new Object[]{executeToolsSource, executeToolsAtCloneFileLoc, exception.getMessage()}));
                }
            }
        }
        // The result is discarded; the call makes sure the stage inventory is loaded and cached
        // before the optional cleanup.
        this.getHomeStageInventory(homeIndex);
        if (this.getInstallAreaControl().isDeinstallMode()) {
            this.cleanupInstallDefnJars(homeIndex);
        }
    }

    /**
     * Writes the home list with both the serialized writer and the XML writer. It then collects
     * the dirty homes and copies the removed-this-session and properties flags onto the
     * version-dependent homes converted from verIndRep, which are the ones saved. The local save
     * runs before the remote copy, so remote nodes receive the freshly written files.
     */
    public void saveInventory(OiivVerIndObjectRep verIndRep, String[] nodes) throws IOException, OiifbCancelException {
        Vector savedHomes = (Vector)verIndRep.getObjectForName("oracleHomes");
        OiiiInstallInventoryWriter inventoryWriter = OiiiInstallSerializedWriter.getWriter(verIndRep);
        inventoryWriter.writeHomes();
        inventoryWriter = OiiiInstallXMLWriter.getWriter();
        inventoryWriter.writeHomes();
        Vector allOUIHomes = this.getAllOUIHomes();
        Vector<Integer> dirtyHomeIndexes = new Vector<Integer>();
        // These homes come from verIndRep rather than from this inventory, so session flags are
        // transferred to them by index.
        Vector verDepHomes = OiivVerIndObjectRep.getVerDepFormOfVect(savedHomes);
        for (int i = 0; i < allOUIHomes.size(); ++i) {
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)allOUIHomes.elementAt(i);
            if (homeInfo.isDirty()) {
                int homeIndex = homeInfo.getIndex();
                dirtyHomeIndexes.addElement(new Integer(homeIndex));
            }
            if (homeInfo.isRemovedInThisSession()) {
                // Lookup by index wrapped as an Integer, as in getHomeLocation.
                int position = OiixVectorOps.vectIndexOf(verDepHomes, new Integer(homeInfo.getIndex()));
                if (position != -1) {
                    OiiiOracleHomeInfo verDepHome = (OiiiOracleHomeInfo)verDepHomes.elementAt(position);
                    verDepHome.setRemoved(true);
                    verDepHome.setRemovedInThisSession(true);
                }
            }
            if (homeInfo.getSaveSHPropXML()) {
                int position = OiixVectorOps.vectIndexOf(verDepHomes, new Integer(homeInfo.getIndex()));
                if (position != -1) {
                    ((OiiiOracleHomeInfo)verDepHomes.elementAt(position)).setSaveSHPropXML(true);
                }
            }
        }
        this.saveInventoryLocal(verIndRep, verDepHomes, dirtyHomeIndexes);
        this.saveInventoryRemote(nodes, verDepHomes, dirtyHomeIndexes);
    }

    /**
     * Runs two passes. The first writes serialized components for each dirty home, and always for
     * index 0. The second cleans up the directory of each home removed this session. For the other
     * dirty homes it writes XML components and libraries, stage inventory, config, clone info, inv
     * details, the home's inventory location and the properties file. Failures in stage, config,
     * clone or cleanup steps are logged and the save continues, and index 0's XML is written last.
     */
    private void saveInventoryLocal(OiivVerIndObjectRep verIndRep, Vector homes, Vector dirtyHomeIndexes) throws IOException, OiifbCancelException {
        int count = homes.size();
        OiiiInstallAreaControl installAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventoryWriter xmlWriter = OiiiInstallXMLWriter.getWriter();
        OiiiInstallInventoryWriter serializedWriter = OiiiInstallSerializedWriter.getWriter(verIndRep);
        for (int i = 0; i < count; ++i) {
            int homeIndex = ((OiiiOracleHomeInfo)homes.elementAt(i)).getIndex();
            // dirtyHomeIndexes holds Integer objects, so membership is tested with an Integer
            // wrapper.
            if (dirtyHomeIndexes.indexOf(new Integer(homeIndex)) != -1) {
                serializedWriter.writeComps(homeIndex);
            }
        }
        serializedWriter.writeComps(0);
        // On Windows this waits past the next two-second boundary. The XML files written
        // below then get modification times in a later two-second interval than the serialized
        // files.
        if (OiixPlatform.getCurrentPlatform() == OiixPlatform.WINDOWS) {
            this.synchClock();
        }
        for (int i = 0; i < count; ++i) {
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)homes.elementAt(i);
            int homeIndex = homeInfo.getIndex();
            if (homeInfo.isRemovedInThisSession()) {
                try {
                    installAreaControl.cleanupHomeDir(homeInfo);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                    OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERR_CLEANUP_HOME", new String[]{homeInfo.getLocation(), exception.getMessage()}));
                }
            } else if (dirtyHomeIndexes.indexOf(new Integer(homeIndex)) != -1) {
                // The parent directory of the XML components file is created before anything is
                // written under it.
                OiixFileOps.createDirForDest(OiixPathOps.getNativeForm(OiixPathOps.getParentDir(installAreaControl.getXMLCompsFileLoc(homeIndex))));
                try {
                    this.saveHomeStageInventory(homeIndex);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                    OiiolTextLogger.appendText(exception.getMessage());
                    OiiolTextLogger.appendText(MessageFormat.format(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_ERR_SAVE_HOME_STAGE"), homeInfo.getLocation()));
                }
                xmlWriter.writeComps(homeIndex);
                xmlWriter.writeLibs(homeIndex);
                // Throwable is caught, not just Exception, so even an Error while writing config
                // does not abort the rest of the save.
                try {
                    this.saveConfigInfo(homeIndex);
                }
                catch (Throwable throwable) {
                    throwable.printStackTrace();
                    OiiolTextLogger.appendText(throwable.getMessage());
                    OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_ERR_SAVE_CONFIG", new Object[]{homeInfo.getLocation()}));
                }
                try {
                    this.saveCloneInfo(homeIndex);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                    OiiolTextLogger.appendText(exception.getMessage());
                    OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_ERR_SAVE_CLONE_INFO", new Object[]{homeInfo.getLocation()}));
                }
                installAreaControl.writeInvDetails(homeIndex);
                OiiiInstallAreaControl.writeOHInvLoc(homeInfo.getLocation());
                this.saveOHPropXML(homeInfo);
            }
        }
        xmlWriter.writeComps(0);
        xmlWriter.writeLibs(0);
    }

    /**
     * Runs only in cluster mode. For each dirty home above index 0, it takes the remote nodes from
     * nodes when given, otherwise from the home's own node list, and skips homes that have none.
     * Unless the home's inventory location is shared, that directory is copied to those nodes,
     * with install.platform and oraInst.loc from the home when present. Errors are logged per home
     * and the loop continues.
     */
    private void saveInventoryRemote(String[] nodes, Vector homes, Vector dirtyHomeIndexes) throws IOException, OiifbCancelException {
        OiipgDetectCluster detectCluster = OiipgDetectCluster.getDetectCluster();
        boolean clusterEnabled = detectCluster.isClusterEnabled();
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
            OiiolTextLogger.appendText("*** SaveInventoryRemote:: isClusterMode is :" + clusterEnabled);
        }
        if (!clusterEnabled || homes == null || dirtyHomeIndexes == null) {
            return;
        }
        OiiiInstallAreaControl installAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
        String[] remoteNodeArr = null;
        if (nodes != null && nodes.length > 0) {
            Vector remoteNodes = detectCluster.getRemoteNodes(nodes);
            remoteNodeArr = OiixVectorOps.vect2StrArr(remoteNodes);
            OiiolTextLogger.appendText("*** SaveInventoryRemote:: Nodelist passed:" + nodes + ";Remote nodes:" + remoteNodes);
        }
        int count = homes != null ? homes.size() : 0;
        for (int i = 0; i < count; ++i) {
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)homes.elementAt(i);
            int homeIndex = homeInfo != null ? homeInfo.getIndex() : -1;
            if (homeIndex <= 0 || dirtyHomeIndexes.indexOf(new Integer(homeIndex)) == -1) continue;
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                OiiolTextLogger.appendText("*** SaveInventoryRemote:: Homeindex is" + homeIndex + " at " + homeInfo.getLocation());
            }
            // With explicit nodes, every dirty home uses the one remote list computed above.
            // Without them, remoteNodeArr is recomputed for each home from its node list.
            String[] homeNodes = nodes;
            if (nodes == null || nodes.length == 0) {
                Vector nodeList = homeInfo.getNodeList();
                if (nodeList == null || nodeList.size() <= 0) {
                    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                        OiiolTextLogger.appendText("*** SaveInventoryRemote:: This is not a cluster home");
                    }
                    continue;
                }
                homeNodes = OiixVectorOps.vect2StrArr(nodeList);
                Vector remoteNodes = detectCluster.getRemoteNodes(homeNodes);
                OiiolTextLogger.appendText("*** SaveInventoryRemote:: There are nodes associated with this home:" + nodeList + ";Remote nodes:" + remoteNodes);
                remoteNodeArr = OiixVectorOps.vect2StrArr(remoteNodes);
            }
            try {
                if (remoteNodeArr == null || remoteNodeArr.length <= 0) continue;
                if (!Cluster.isShared(OiixPathOps.getNativeForm(OiixPathOps.directorify(installAreaControl.getInventoryLocForHome(homeIndex))), homeNodes, detectCluster.getLocalNodeName())) {
                    OiiolTextLogger.appendText("*** SaveInventoryRemote:: Copying inventory " + installAreaControl.getInventoryLocForHome(homeIndex) + " to cluster nodes " + OiixFunctionOps.implodeList(remoteNodeArr, ","));
                    OiipgFileSystem.copyDirsToNodes(remoteNodeArr, installAreaControl.getInventoryLocForHome(homeIndex));
                    String location = homeInfo.getLocation();
                    String platformFileLoc = OiixPathOps.concatPath(location, "install.platform");
                    File platformFile = new File(platformFileLoc);
                    String oraInstLoc = OiixPathOps.concatPath(location, ORAINST_LOC);
                    File oraInstFile = new File(oraInstLoc);
                    ClusterCmd clusterCmd = new ClusterCmd();
                    if (platformFile.exists()) {
                        clusterCmd.copyFileToNodes(platformFileLoc, remoteNodeArr);
                    }
                    if (oraInstFile.exists()) {
                        clusterCmd.copyFileToNodes(oraInstLoc, remoteNodeArr);
                    }
                } else {
                    OiiolTextLogger.appendText("*** SaveInventoryRemote:: Inventory " + installAreaControl.getInventoryLocForHome(homeIndex) + " is shared by cluster nodes " + OiixFunctionOps.implodeList(remoteNodeArr, ","));
                }
            }
            catch (Exception exception) {
                OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLUSTER_COPY_ERROR"));
                exception.printStackTrace();
            }
        }
    }

    /**
     * Copies the properties file named by the source stage inventory, when one is named and
     * exists, to the home's properties location. Otherwise nothing happens.
     */
    private void saveOHPropXML(OiiiOracleHomeInfo homeInfo) throws IOException, OiifbCancelException {
        String location = homeInfo.getLocation();
        OiiiInstallAreaControl installAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
        String ohPropertiesFileLoc = OiiiInstallAreaControl.getOHPropertiesFileLoc(location);
        OiiiStageInventory sourceStageInventory = installAreaControl.getSourceStageInventory();
        if (sourceStageInventory != null) {
            String shPropLoc = sourceStageInventory.getSHPropLoc();
            if (shPropLoc != null) {
                if (new File(shPropLoc).exists()) {
                    OiixFileOps.copyFile(shPropLoc, ohPropertiesFileLoc, true);
                }
            }
        }
    }

    public void setAllCompsUnknownElementsTable(int homeIndex, Hashtable unknownElements) {
        super.setAllCompsUnknownElementsTable(homeIndex, unknownElements);
    }

    public void setAllCompsUnknownLibElementsTable(int homeIndex, Hashtable unknownElements) {
        super.setAllCompsUnknownLibElementsTable(homeIndex, unknownElements);
    }

    void setHomes(Vector homes) {
        this.m_oracleHomes = homes;
    }

    /**
     * Marks the component's home dirty. Unless it is an Oracle-home component, it also marks every
     * other active home that holds one of its referencers or dependees, so a link stored on both
     * sides is saved on both.
     */
    public void setModifiedHomesDirty(OiiiInstallCompInvEntry compEntry, int homeIndex) {
        OiiiCompInstallID compInstallID = compEntry.getCompInstallID();
        int position = OiixVectorOps.vectIndexOf(this.m_oracleHomes, new Integer(homeIndex));
        if (position != -1) {
            ((OiiiOracleHomeInfo)this.m_oracleHomes.elementAt(position)).setDirty(true);
        }
        if (!compInstallID.isOracleHomeComp()) {
            Vector referencers = compEntry.getReferencers();
            Vector dependees = compEntry.getDependees();
            Vector[] pairLists = new Vector[]{referencers, dependees};
            // Two passes, over referencers and then dependees. Pairs in this same home, or whose
            // home is not in the active list, are skipped.
            for (int i = 0; i < 2; ++i) {
                Vector pairs = pairLists[i];
                for (int j = 0; j < pairs.size(); ++j) {
                    int otherIndex = ((OiiiCompIdOhPair)pairs.elementAt(j)).getOHIndex();
                    if (otherIndex == homeIndex) continue;
                    int otherPosition = OiixVectorOps.vectIndexOf(this.m_oracleHomes, new Integer(otherIndex));
                    if (otherPosition == -1) continue;
                    ((OiiiOracleHomeInfo)this.m_oracleHomes.elementAt(otherPosition)).setDirty(true);
                }
            }
        }
    }

    void setXMLHLUnknownElement(XMLElement element) {
        this.m_xmlHLUnknownElement = element;
    }

    void setXMLInvUnknownElement(XMLElement element) {
        this.m_xmlInvUnknownElement = element;
    }

    /**
     * Rebuilds links after a load. Each patch is tied to its base in the same home, each patch
     * set's patches are told their patch set, looked up in index 0 when they are no-home
     * components, and each one-off's base pairs are linked to compatible components here.
     */
    protected void setupRefsForVect(int homeIndex) {
        Vector comps = this.getAllCompsVect(homeIndex);
        int count = comps.size();
        for (int i = 0; i < count; ++i) {
            OiiiInstallCompInvEntry compEntry = (OiiiInstallCompInvEntry)comps.elementAt(i);
            if (compEntry instanceof OiiiInstallPatchInvEntry) {
                OiiiInstallPatchInvEntry patchEntry = (OiiiInstallPatchInvEntry)compEntry;
                OiiiInstallCompInvEntry baseEntry = (OiiiInstallCompInvEntry)this.getCompInvEntry(patchEntry.getBaseID(), homeIndex);
                if (baseEntry != null) {
                    patchEntry.setBaseInvEntry(baseEntry);
                    baseEntry.setPatchInvEntry(patchEntry);
                }
            } else if (compEntry instanceof OiiiInstallPatchSetInvEntry) {
                OiiiInstallPatchSetInvEntry patchSetEntry = (OiiiInstallPatchSetInvEntry)compEntry;
                Vector patches = patchSetEntry.getPatches();
                for (int j = 0; j < patches.size(); ++j) {
                    OiiiCompInstallID patchID = (OiiiPatchInstallID)patches.elementAt(j);
                    int patchHomeIndex = homeIndex;
                    if (patchID.isNOHComp()) {
                        patchHomeIndex = 0;
                    }
                    OiiiInstallPatchInvEntry patchEntry = (OiiiInstallPatchInvEntry)this.getCompInvEntry(patchID, patchHomeIndex);
                    if (patchEntry != null) {
                        patchEntry.setPSetIDOH((OiiiPatchSetInstallID)patchSetEntry.getCompInstallID(), homeIndex);
                    }
                }
            }
        }
        Vector oneoffs = this.getAllOneoffInvEntries(homeIndex);
        if (oneoffs != null) {
            int oneoffCount = oneoffs.size();
            for (int i = 0; i < oneoffCount; ++i) {
                OiiiOneoffInvEntry oneoffEntry = (OiiiInstallOneoffInvEntry)oneoffs.elementAt(i);
                Vector baseComps = oneoffEntry.getBaseComps();
                int baseCount = baseComps.size();
                for (int j = 0; j < baseCount; ++j) {
                    OiiiCompIdOhPair pair = (OiiiCompIdOhPair)baseComps.elementAt(j);
                    // The base pair is forced to this home's index, whatever value was stored.
                    pair.setOHIndex(homeIndex);
                    OiiiInstallCompInvEntry baseEntry = (OiiiInstallCompInvEntry)this.getCompatCompEntry(pair.getCompID(), homeIndex);
                    if (baseEntry != null) {
                        baseEntry.addOneoff(oneoffEntry);
                    }
                }
            }
        }
    }

    // Sleeps until just past the next two-second boundary.
    private void synchClock() {
        long interval = 2000L;
        // Example: at 12345 ms, elapsed is 345 and the sleep is 2000 - 345 + 100 = 1755 ms, ending
        // at 14100, which is 100 ms past the 14000 boundary.
        long elapsed = System.currentTimeMillis() % interval;
        try {
            Thread.sleep(interval - elapsed + 100L);
        }
        catch (InterruptedException interruptedException) {
            // proceed without waiting
        }
    }

    /**
     * Swaps each component's clone-vars record into the list: remove, then add, so an equal record
     * is replaced by the component's current one and moved to the end.
     */
    private void updateCloneVars(int homeIndex) {
        List compCloneVarsList = this.getCompCloneVars(homeIndex);
        Iterator iterator = this.getAllCompsVect(homeIndex).iterator();
        while (iterator.hasNext()) {
            OiiiCompCloneVars compCloneVars = ((OiiiInstallCompInvEntry)iterator.next()).getCompCloneVars();
            if (compCloneVars == null) continue;
            compCloneVarsList.remove(compCloneVars);
            compCloneVarsList.add(compCloneVars);
        }
    }

    /**
     * For each dependee, searches searchHomes in order for a compatible entry. The first hit gets
     * this component as a referencer with the same dependency type and group, and the pair is
     * pointed at that home, or at 0 for no-home components, whose home is then marked dirty. A
     * dependee found nowhere throws. Referencers are then kept only if their component exists in
     * this home, and are re-pointed at it.
     */
    private void updateCompDependencies(OiiiInstallCompInvEntry compEntry, int homeIndex, int[] searchHomes) throws OiiiMissingDependeeException {
        OiiiCompInstallID compInstallID = compEntry.getCompInstallID();
        Vector dependees = compEntry.getDependees();
        for (int i = 0; i < dependees.size(); ++i) {
            OiiiCompIdOhPair pair = (OiiiCompIdOhPair)dependees.elementAt(i);
            OiiiCompInstallID dependeeID = pair.getCompID();
            OiiiCompInvEntry dependeeEntry = null;
            int j = 0;
            while (j < searchHomes.length) {
                dependeeEntry = this.getCompatCompEntry(dependeeID, searchHomes[j]);
                if (dependeeEntry == null) {
                    ++j;
                    continue;
                }
                OiiiCompIdOhPair referencerPair = new OiiiCompIdOhPair(compInstallID, homeIndex);
                referencerPair.setDepType(pair.getDepType());
                referencerPair.setDepGroup(pair.getDepGroup());
                dependeeEntry.addReferencer(referencerPair);
                if (dependeeID.isNOHComp()) {
                    pair.setOHIndex(0);
                } else {
                    pair.setOHIndex(searchHomes[j]);
                    this.getHomeInfo(searchHomes[j]).setDirty(true);
                }
                break;
            }
            if (dependeeEntry == null) {
                throw new OiiiMissingDependeeException(compEntry, pair);
            }
        }
        Vector referencers = compEntry.getReferencers();
        // The referencer vector is replaced with a fresh one and refilled, so referencers whose
        // component is not in this home are dropped.
        compEntry.setReferencers(new Vector(referencers.size()));
        for (int i = 0; i < referencers.size(); ++i) {
            OiiiCompIdOhPair pair = (OiiiCompIdOhPair)referencers.elementAt(i);
            if (this.getCompInvEntry(pair.getCompID(), homeIndex) != null) {
                pair.setOHIndex(homeIndex);
                compEntry.addReferencer(pair);
            }
        }
    }

    /**
     * Clears both lists, refills them from homes according to each removed flag, and recomputes
     * m_nHighestHomeIndex over all of them. Example: active 1 and 3 with removed 7 give 7, so the
     * next new home gets 8 and removed indexes are not reused.
     */
    private void updateHomeLists(Vector homes) {
        this.m_oracleHomes.clear();
        this.m_removedHomes.clear();
        this.m_nHighestHomeIndex = 0;
        for (int i = 0; i < homes.size(); ++i) {
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)homes.elementAt(i);
            if (homeInfo.isRemoved()) {
                this.m_removedHomes.addElement(homeInfo);
            } else {
                this.m_oracleHomes.addElement(homeInfo);
            }
            int homeIndex = homeInfo.getIndex();
            if (homeIndex > this.m_nHighestHomeIndex) {
                this.m_nHighestHomeIndex = homeIndex;
            }
        }
    }

    /**
     * Builds the home's stage list from its components. Each entry is taken from the home stage
     * inventory, otherwise from the source, and those taken from the source are also returned as
     * newly added. Components found in neither are collected; with failOnMissing they cause a
     * throw listing their names joined by comma and newline, otherwise they are left out. Slot 0
     * of the home stage inventory is replaced with the list.
     */
    private Vector updateHomeStageInventory(int homeIndex, OiiiStageInventory sourceStageInventory, boolean failOnMissing) throws OiiiStageInvEntryNotFoundException {
        if (sourceStageInventory == null) {
            sourceStageInventory = this.getInstallAreaControl().getSourceStageInventory();
        }
        Vector comps = this.getCompOHListElement(homeIndex);
        OiiiStageInventory homeStageInventory = this.getHomeStageInventory(homeIndex);
        int count = comps.size();
        Vector<OiiiStageCompInvEntry> stageEntries = new Vector<OiiiStageCompInvEntry>(count);
        ArrayList missingComps = new ArrayList();
        Vector<OiiiStageCompInvEntry> addedEntries = new Vector<OiiiStageCompInvEntry>(count);
        for (int i = 0; i < count; ++i) {
            OiiiCompInvEntry compEntry = (OiiiInstallCompInvEntry)comps.elementAt(i);
            OiiiCompInstallID compInstallID = compEntry.getCompInstallID();
            OiiiStageCompInvEntry stageCompEntry = homeStageInventory.getStageCompInvEntry(compInstallID);
            if (stageCompEntry == null) {
                stageCompEntry = sourceStageInventory.getStageCompInvEntry(compInstallID);
                if (stageCompEntry == null) {
                    missingComps.add(compEntry);
                    continue;
                }
                addedEntries.addElement(stageCompEntry);
            }
            stageEntries.addElement(stageCompEntry);
        }
        int missingCount = missingComps.size();
        if (missingCount > 0 && failOnMissing) {
            StringBuffer stringBuffer = new StringBuffer("");
            for (int i = 0; i < missingCount; ++i) {
                stringBuffer.append(((OiiiInstallCompInvEntry)missingComps.get(i)).getFullDisplayName());
                if (i + 1 < missingCount) {
                    stringBuffer.append(",\n");
                }
            }
            throw new OiiiStageInvEntryNotFoundException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_MISSING_INSTALL_SCRIPTS", new Object[]{stringBuffer.toString()}));
        }
        homeStageInventory.setAllCompsVect(0, stageEntries);
        return addedEntries;
    }

    /**
     * For components created in this session, copies each distinct source jar from scratchPath
     * into the home's scripts location under an available install jar name, and points the
     * component at that name. Components sharing a source jar share one copy through copiedJars.
     * jarNumber stays 1 on every call.
     */
    private void updateInstallDefinition(int homeIndex, String scratchPath) throws IOException, OiifbCancelException {
        OiiiInstallAreaControl installAreaControl = this.getInstallAreaControl();
        Hashtable copiedJars = new Hashtable();
        int jarNumber = 1;
        Vector comps = this.getAllCompsVect(homeIndex);
        int count = comps.size();
        for (int i = 0; i < count; ++i) {
            OiiiCompInvEntry compEntry = (OiiiCompInvEntry)comps.elementAt(i);
            if (compEntry.wasCreatedInThisSession()) {
                String jarName = compEntry.getJarName();
                String installJarName = (String)copiedJars.get(jarName);
                if (installJarName == null) {
                    String sourceJar = OiixPathOps.getNativeForm(OiixPathOps.concatPath(scratchPath, jarName));
                    installJarName = installAreaControl.getAvailableInstallJarName(homeIndex, jarNumber);
                    OiixFileOps.copyFile(sourceJar, OiixPathOps.getNativeForm(OiixPathOps.concatPath(installAreaControl.getScriptsLoc(homeIndex), installJarName)), true, true);
                    copiedJars.put(jarName, installJarName);
                }
                compEntry.setJarName(installJarName);
            }
        }
    }

    /**
     * Active homes only. Each home's properties file location is derived from its location.
     */
    private void updateOracleHomesProperties() {
        OiiiInstallAreaControl installAreaControl = this.getInstallAreaControl();
        OiiiOracleHomeInfoXMLReader ohInfoXMLReader = OiiiOracleHomeInfoXMLReader.getOHInfoXMLReader();
        int count = this.m_oracleHomes.size();
        for (int i = 0; i < count; ++i) {
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)this.m_oracleHomes.get(i);
            ohInfoXMLReader.updateHomeProperties(homeInfo, OiiiInstallAreaControl.getOHPropertiesFileLoc(homeInfo.getLocation()));
        }
    }

    /**
     * Writes the UTF-8 clone XML: CLONE_INFO holding the session vars or an empty
     * SESSION_VARS_INFO, each component's clone vars under COMP_VAR_INFO, and EXT_DEP_INFO with
     * one DEP per external dependee giving name, version and home index. The parent directory is
     * created first, and writers are closed outermost first in finally.
     */
    private void writeCloneInfo(int homeIndex) throws IOException {
        String cloneFileLoc = this.getInstallAreaControl().getCloneFileLoc(homeIndex);
        OiixFileOps.createDirForDest(OiixPathOps.getNativeForm(OiixPathOps.getParentDir(cloneFileLoc)));
        FileOutputStream fileOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufferedWriter = null;
        PrintWriter printWriter = null;
        try {
            fileOutputStream = new FileOutputStream(cloneFileLoc);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream, CS_UTF8);
            bufferedWriter = new BufferedWriter(outputStreamWriter);
            printWriter = new PrintWriter(bufferedWriter);
            printWriter.println(OixsXMLOps.createXMLDirective(true));
            printWriter.println(OixsXMLOps.getStandardHeader());
            XMLElement cloneInfoElement = new XMLElement("CLONE_INFO");
            printWriter.println(OixsXMLOps.getStartTag(cloneInfoElement));
            // getCompCloneVars goes through getCloneInfo, so clone info is read here if this home
            // had none cached.
            List compCloneVarsList = this.getCompCloneVars(homeIndex);
            // Session vars come from this inventory's current session, not from the home's stored
            // clone info, so every home saved in one session gets the same session block.
            if (this.m_oCurSessionCloneVars != null && !this.m_oCurSessionCloneVars.isEmpty()) {
                this.m_oCurSessionCloneVars.writeXML(printWriter);
            } else {
                new XMLElement("SESSION_VARS_INFO").print(printWriter);
            }
            XMLElement compVarElement = new XMLElement("COMP_VAR_INFO");
            printWriter.println(OixsXMLOps.getStartTag(compVarElement));
            for (OixsXMLizable xmlizable : (List<OixsXMLizable>)compCloneVarsList) {
                xmlizable.writeXML(printWriter);
            }
            printWriter.println(OixsXMLOps.getEndTag(compVarElement));
            XMLElement extDepElement = new XMLElement("EXT_DEP_INFO");
            for (OiiiCompIdOhPair pair : (List<OiiiCompIdOhPair>)this.getExternalDependees(homeIndex)) {
                XMLElement depElement = new XMLElement("DEP");
                depElement.setAttribute("NAME", pair.getCompID().getName());
                depElement.setAttribute("VER", pair.getCompID().getVersion().getVerString());
                depElement.setAttribute("HOME_IDX", new Integer(pair.getOHIndex()).toString());
                extDepElement.appendChild(depElement);
            }
            extDepElement.print(printWriter);
            printWriter.println(OixsXMLOps.getEndTag(cloneInfoElement));
        }
        finally {
            if (printWriter != null) {
                printWriter.close();
            }
            if (bufferedWriter != null) {
                bufferedWriter.close();
            }
            if (outputStreamWriter != null) {
                outputStreamWriter.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }

    /**
     * Writes a home's ONEOFF_LIST, with the XML header only when writeHeader is set. The start tag
     * and child elements of an ONEOFF_LIST kept among the home's unknown elements are written
     * first, and then each one-off writes itself.
     */
    void writeOneoffs(int homeIndex, PrintWriter printWriter, boolean writeHeader) throws IOException {
        if (writeHeader) {
            printWriter.println(OixsXMLOps.createXMLDirective(true));
            printWriter.println(OixsXMLOps.getStandardHeader());
        }
        Vector oneoffs = this.getCompOHListInfo(homeIndex).getOneoffsVect();
        XMLElement oneoffListElement = (XMLElement)this.getCompOHUnknownElementsTable(homeIndex).get("ONEOFF_LIST");
        if (oneoffListElement == null) {
            oneoffListElement = new XMLElement("ONEOFF_LIST");
        }
        printWriter.println(OixsXMLOps.getStartTag(oneoffListElement));
        NodeList childNodes = oneoffListElement.getChildNodes();
        if (childNodes != null) {
            int childCount = childNodes.getLength();
            for (int i = 0; i < childCount; ++i) {
                ((XMLElement)childNodes.item(i)).print(printWriter);
            }
        }
        int count = oneoffs.size();
        for (int i = 0; i < count; ++i) {
            ((OixsXMLizable)oneoffs.elementAt(i)).writeXML(printWriter);
        }
        printWriter.println("</ONEOFF_LIST>");
    }
}
