/*
 * Builds an inventory under the folder given as the first argument. The area control roots it at
 * <folder>/inventory, and readHomes loads whatever is already stored there. Two homes of types 0
 * and 1 are then added and marked dirty, saveInventory writes the version-independent form, and
 * the location of the serialized homes file is printed.
 */
import java.io.File;

import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;

/**
 * Creates an inventory under the given folder with two homes of different types, saves it, and
 * prints where inventory.ser is. Run after the build:
 * java -cp target/classes examples/CreateInventory.java <folder>
 */
public class CreateInventory {
    public static void main(String[] args) throws Exception {
        OiiiInstallAreaControl areaControl = new OiiiInstallAreaControl(new File(args[0], "inventory").getPath());
        OiiiInstallInventory inventory = areaControl.getInstallInventory();
        inventory.readHomes();
        inventory.addHome("db1", new File(args[0], "db1").getPath(), 0).setDirty(true);
        inventory.addHome("crs1", new File(args[0], "crs1").getPath(), 1).setDirty(true);
        inventory.saveInventory(inventory.getVerIndRep(), null);
        System.out.println(areaControl.getSerializedHomesFileLoc());
    }
}
