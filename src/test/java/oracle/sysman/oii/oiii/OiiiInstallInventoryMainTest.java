/*
 * Tests the command-line entry of OiiiInstallInventory. Given a serialized inventory file as its
 * only argument, it prints the homes to standard output; with no argument it prints usage to
 * standard error.
 */
package oracle.sysman.oii.oiii;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class OiiiInstallInventoryMainTest extends InventoryTestArea {
    /**
     * Swaps System.out or System.err for an autoflushing capture stream and restores the saved
     * stream in finally, so a throwing main cannot leave later tests writing into the buffer.
     */
    private String runMain(String[] args, boolean errorStream) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        PrintStream saved = errorStream ? System.err : System.out;
        PrintStream capture = new PrintStream(output, true);
        if (errorStream) {
            System.setErr(capture);
        } else {
            System.setOut(capture);
        }
        try {
            OiiiInstallInventory.main(args);
        }
        finally {
            if (errorStream) {
                System.setErr(saved);
            } else {
                System.setOut(saved);
            }
        }
        return output.toString();
    }

    @Test
    public void mainPrintsASerializedInventory() throws Exception {
        this.inventory.addHome("db1", this.home("db1"), 0);
        this.inventory.addHome("agent1", this.home("agent1"), 1);
        File invFile = this.folder.newFile("inventory.ser");
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(invFile));
        objectOutputStream.writeObject(this.inventory);
        objectOutputStream.close();
        String printed = this.runMain(new String[]{invFile.getPath()}, false);
        // Homes of type 0 and type 1 must both be printed, each with its name and its location.
        assertTrue(printed, printed.contains("db1") && printed.contains(this.home("db1")));
        assertTrue(printed, printed.contains("agent1") && printed.contains(this.home("agent1")));
    }

    @Test
    public void mainWithoutAnArgumentPrintsItsUsage() {
        assertTrue(this.runMain(new String[0], true).contains("Usage : OiiiInstallInventory <inv file>"));
    }
}
