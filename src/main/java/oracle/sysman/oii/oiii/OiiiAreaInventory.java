/*
 * Keeps per-home component data in a vector indexed by home index, where each slot holds an
 * OiiiInvHomeInfo or null. Reads go through getStoredHomeInfo, which treats an index past the end
 * as null, and writes go through setInvHomeInfo, which grows the vector as needed. All the lookups
 * (getAllComps, getCompInvEntry, getCompInvEntries, getCompatCompEntry) build on getAllCompsVect,
 * so a subclass that overrides getCompOHListElement to load a home on demand feeds every query.
 * getVerIndRep and mergeVerIndRep produce the version-independent form of the inventory.
 */
package oracle.sysman.oii.oiii;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiiv.OiivVerIndObjectRep;

/**
 * Inventory of an area: one OiiiInvHomeInfo per home index, and the area control. An index it
 * holds no data for, including one past the end, gives null, so a subclass can load the home on
 * first access. It is not Serializable, so the area control is never serialized.
 */
public abstract class OiiiAreaInventory {
    protected OiiiTargetAreaControl m_areaControl;
    /**
     * Slot i holds home i's info. Apart from dispose, entries are set to null rather than removed,
     * so the indexes of other homes stay stable.
     */
    private Vector m_compOHsList = new Vector();

    public OiiiAreaInventory() {
    }

    /**
     * The area keeps no pairs of its own in the form.
     */
    public OiiiAreaInventory(OiivVerIndObjectRep verIndRep) {
    }

    public void setAreaControl(OiiiTargetAreaControl areaControl) {
        this.m_areaControl = areaControl;
    }

    public OiiiTargetAreaControl getAreaControl() {
        return this.m_areaControl;
    }

    public Vector getAllCompsVect(int homeIndex) {
        return this.getCompOHListElement(homeIndex);
    }

    /**
     * With null, the home's data is dropped and read again on the next access.
     */
    public void setAllCompsVect(int homeIndex, Vector comps) {
        // Replaces the whole info object, so anything set on the previous info for this home is no
        // longer reachable. The new info gets a fresh empty vector as its third argument.
        this.setInvHomeInfo(homeIndex, comps == null ? null : new OiiiInvHomeInfo(homeIndex, comps, new Vector()));
    }

    /**
     * A home whose components cannot be had enumerates none.
     */
    public Enumeration getAllComps(int homeIndex) {
        Vector comps = this.getAllCompsVect(homeIndex);
        // Gives an empty enumeration instead of null, so callers can loop without a null check.
        return comps != null ? comps.elements() : new Vector().elements();
    }

    /**
     * The entry whose ID has the same name and version.
     */
    public OiiiCompInvEntry getCompInvEntry(OiiiCompInstallID compInstallID, int homeIndex) {
        Enumeration comps = this.getAllComps(homeIndex);
        while (comps.hasMoreElements()) {
            OiiiCompInvEntry compEntry = (OiiiCompInvEntry)comps.nextElement();
            // Matches by name and version only, because OiiiCompInstallID.equals ignores type,
            // replace version and the NOH flag. The first match in stored order wins.
            if (compEntry.getCompInstallID().equals(compInstallID)) {
                return compEntry;
            }
        }
        return null;
    }

    public List getCompInvEntries(String compName, int homeIndex) {
        ArrayList compEntries = new ArrayList();
        Enumeration comps = this.getAllComps(homeIndex);
        while (comps.hasMoreElements()) {
            OiiiCompInvEntry compEntry = (OiiiCompInvEntry)comps.nextElement();
            // Collects every version of the named component, in stored order. The list is empty
            // when there is none or the home has no data.
            if (compEntry.getCompInstallID().getName().equals(compName)) {
                compEntries.add(compEntry);
            }
        }
        return compEntries;
    }

    /**
     * The first entry of the same name whose version equals or is later than the ID's.
     */
    public OiiiCompInvEntry getCompatCompEntry(OiiiCompInstallID compInstallID, int homeIndex) {
        List compEntries = this.getCompInvEntries(compInstallID.getName(), homeIndex);
        for (int i = 0; i < compEntries.size(); ++i) {
            OiiiCompInvEntry compEntry = (OiiiCompInvEntry)compEntries.get(i);
            // Takes the first entry in stored order, not the highest one. For example, if the ID
            // asks for 2.0 and the entries are 1.5 then 3.0, then 1.5 is skipped because 2.0 is
            // later than it, and 3.0 is returned.
            if (!compInstallID.getVersion().laterThan(compEntry.getVersion())) {
                return compEntry;
            }
        }
        return null;
    }

    /**
     * The first library with the ID whose version equals or is later than the given one.
     */
    public OiiiLibInvEntry getCompatibleLibEntry(Vector libs, OiiiLibraryID libraryID, OiiiVersion version) {
        for (int i = 0; i < libs.size(); ++i) {
            OiiiLibInvEntry libEntry = (OiiiLibInvEntry)libs.elementAt(i);
            // Both the library ID test and the version test must hold. libs is whatever vector the
            // caller passes; it is not read from a home.
            if (libEntry.getLibraryID().equals(libraryID) && !version.laterThan(libEntry.getVersion())) {
                return libEntry;
            }
        }
        return null;
    }

    protected void setInvHomeInfo(int homeIndex, OiiiInvHomeInfo invHomeInfo) {
        // Pads the vector with null slots so that an index past the end can be set directly. For
        // example, setting index 3 on a vector of size 1 leaves slots 1 and 2 null.
        if (homeIndex >= this.m_compOHsList.size()) {
            this.m_compOHsList.setSize(homeIndex + 1);
        }
        this.m_compOHsList.setElementAt(invHomeInfo, homeIndex);
    }

    protected Vector getCompOHsList() {
        return this.m_compOHsList;
    }

    protected OiiiInvHomeInfo getCompOHListInfo(int homeIndex) {
        return this.getStoredHomeInfo(homeIndex);
    }

    protected Vector getCompOHListElement(int homeIndex) {
        OiiiInvHomeInfo invHomeInfo = this.getStoredHomeInfo(homeIndex);
        // Null for a home with no stored info.
        return invHomeInfo != null ? invHomeInfo.getCompsVect() : null;
    }

    /**
     * Not overridable: a subclass's getCompOHListInfo loads through getCompOHListElement.
     */
    private OiiiInvHomeInfo getStoredHomeInfo(int homeIndex) {
        // An out-of-range index gives null instead of throwing, which is what lets a home not yet
        // loaded read as absent.
        return homeIndex < this.m_compOHsList.size() ? (OiiiInvHomeInfo)this.m_compOHsList.elementAt(homeIndex) : null;
    }

    protected void setAllCompsLibsInfo(int homeIndex, OiiiLibrariesInfo librariesInfo) {
        // Goes through the overridable getCompOHListInfo, so a subclass can load the home first.
        // Precondition: the home must have info, or this call dereferences null. The four
        // unknown-element accessors below share this rule.
        this.getCompOHListInfo(homeIndex).setLibsInfo(librariesInfo);
    }

    public Hashtable getCompOHUnknownElementsTable(int homeIndex) {
        return this.getCompOHListInfo(homeIndex).getUnknownElements();
    }

    public Hashtable getCompOHUnknownLibElementsTable(int homeIndex) {
        return this.getCompOHListInfo(homeIndex).getUnknownLibElements();
    }

    public void setAllCompsUnknownElementsTable(int homeIndex, Hashtable unknownElements) {
        this.getCompOHListInfo(homeIndex).setUnknownElements(unknownElements);
    }

    public void setAllCompsUnknownLibElementsTable(int homeIndex, Hashtable unknownElements) {
        this.getCompOHListInfo(homeIndex).setUnknownLibElements(unknownElements);
    }

    /**
     * Drops the data of every home.
     */
    public void dispose() {
        // Shrinks the vector to size zero, so every later lookup sees null until homes are set
        // again.
        this.m_compOHsList.removeAllElements();
    }

    protected void disposeNewHome(int homeIndex) {
        // Nulls the slot rather than removing it, which keeps the indexes of later homes
        // unchanged.
        this.setInvHomeInfo(homeIndex, null);
    }

    public OiivVerIndObjectRep getVerIndRep() {
        // Carries only the class name; this class adds no pairs of its own.
        return new OiivVerIndObjectRep(this.getClass().getName());
    }

    /**
     * A new form of this inventory with a copy of the stored form's homes; the caller merges the
     * homes it holds into it.
     */
    public OiivVerIndObjectRep mergeVerIndRep(OiivVerIndObjectRep verIndRep, Vector homes) {
        OiivVerIndObjectRep mergedRep = new OiivVerIndObjectRep(this.getClass().getName());
        // Null when the stored form has no homes list; an empty vector takes its place then.
        Vector storedHomes = (Vector)verIndRep.getObjectForName("oracleHomes");
        // A new vector, so adding homes to the merged form leaves the stored form's list
        // unchanged.
        mergedRep.addNVPair("oracleHomes", storedHomes != null ? new Vector(storedHomes) : new Vector());
        return mergedRep;
    }

    public String toString() {
        // Builds a fresh form on every call.
        return this.getVerIndRep().toString();
    }
}
