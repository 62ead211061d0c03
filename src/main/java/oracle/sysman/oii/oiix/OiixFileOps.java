/*
 * Provides static file operations on java.io and java.nio. They are a recursive delete that does
 * not follow links, folder creation, and a copy with an optional overwrite guard, parent creation,
 * timestamp and POSIX mode. The shorter copyFile overloads funnel into the long one with defaults.
 */
package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermissions;

/**
 * File utilities: recursive delete, copy and folder creation.
 */
public class OiixFileOps {

    /**
     * Deletes a file or a folder with all it holds. A missing file is ignored; links to folders
     * are removed, not followed.
     */
    public static void recdelete(File f) {
        // A link is deleted as itself; listFiles returns null for a plain file or a missing path,
        // which ends the recursion there.
        File[] children = Files.isSymbolicLink(f.toPath()) ? null : f.listFiles();
        for (int i = 0; children != null && i < children.length; ++i) {
            recdelete(children[i]);
        }
        // The boolean result of delete is not checked, so a file that stays in place raises no
        // exception.
        f.delete();
    }

    /**
     * Copies source to dest. Nothing happens when overwrite is false and dest exists. mode is an
     * octal permission string such as "0644", applied where the file system supports POSIX
     * permissions. arg1, arg2, arg3 and flag are accepted and not used.
     */
    public static void copyFile(String source, String dest, boolean overwrite, boolean createDirs, boolean preserveTime, String mode, Object arg1, Object arg2, Object arg3, boolean flag) throws IOException {
        File destFile = new File(dest);
        if (!overwrite && destFile.exists()) {
            return;
        }
        if (createDirs) {
            createDirForDest(destFile.getAbsoluteFile().getParent());
        }
        // REPLACE_EXISTING is needed because the overwrite check above has already decided that an
        // existing dest may be replaced.
        Path target = Files.copy(new File(source).toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (preserveTime) {
            destFile.setLastModified(new File(source).lastModified());
        }
        if (mode != null && target.getFileSystem().supportedFileAttributeViews().contains("posix")) {
            // Parses the mode as octal, so "0644" gives 420; a string that is not octal throws
            // NumberFormatException.
            int bits = Integer.parseInt(mode, 8);
            StringBuffer perms = new StringBuffer();
            for (int i = 0; i < 9; ++i) {
                // The mask 0400 >> i walks the owner, group and other read, write and execute bits
                // in order; with 0644 the string becomes rw-r--r--.
                perms.append((bits & (0400 >> i)) != 0 ? "rwx".charAt(i % 3) : '-');
            }
            Files.setPosixFilePermissions(target, PosixFilePermissions.fromString(perms.toString()));
        }
    }

    public static void copyFile(String source, String dest, boolean overwrite, boolean createDirs) throws IOException {
        // Defaults: the timestamp is not preserved and no mode is applied.
        copyFile(source, dest, overwrite, createDirs, false, null, null, null, null, false);
    }

    public static void copyFile(String source, String dest, boolean overwrite) throws IOException {
        // Creates missing parent folders of dest.
        copyFile(source, dest, overwrite, true);
    }

    /**
     * Creates the folder a file is about to be written into, with its parents.
     */
    public static void createDirForDest(String dir) throws IOException {
        File folder = new File(dir);
        // mkdirs returns false when the folder already exists, so isDirectory separates that case
        // from a real failure.
        if (!folder.mkdirs() && !folder.isDirectory()) {
            throw new IOException("Cannot create directory " + dir);
        }
    }
}
