/*
 * Rewrites path strings by normalizing separators and ensuring one trailing separator, and joins
 * paths and finds parents through java.io.File.
 */
package oracle.sysman.oii.oiix;

import java.io.File;

/**
 * Path helpers.
 */
public class OiixPathOps {

    /**
     * The path with both '/' and '\\' turned into this system's separator.
     */
    public static String getNativeForm(String path) {
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /**
     * The path ending in exactly one separator.
     */
    public static String directorify(String path) {
        int end = path.length();
        // Strips every trailing slash or backslash before adding one separator: "a//" gives "a/"
        // on Unix, and an empty or all-slash path gives just the separator.
        while (end > 0 && (path.charAt(end - 1) == '/' || path.charAt(end - 1) == '\\')) {
            --end;
        }
        return path.substring(0, end) + File.separator;
    }

    public static String concatPath(String dir, String name) {
        return new File(dir, name).getPath();
    }

    public static String getParentDir(String path) {
        // Returns null when the path has no parent part, such as a bare name.
        return new File(path).getParent();
    }
}
