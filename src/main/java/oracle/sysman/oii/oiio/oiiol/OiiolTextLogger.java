/*
 * Writes installer log lines, dropping any whose level is above a level read from a system
 * property on every call, and appends them to the log file or prints them to standard output.
 * getLogLevel, getLogLevelStr and appendText share no state. Each call reads the properties
 * afresh, so a change to them applies from the next line.
 */
package oracle.sysman.oii.oiio.oiiol;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * The installer's text log: the file named by oracle.installer.logFile, else standard output.
 * Lines above the level oracle.installer.logLevel (default LOG_BASIC) are dropped.
 */
public class OiiolTextLogger {
    public static final int LOG_BASIC = 1;
    public static final int LOG_DETAILED = 2;
    public static final int LOG_TRACE = 3;
    public static final String NEW_LINE = System.getProperty("line.separator");

    public static int getLogLevel() {
        // Integer.getInteger yields the default LOG_BASIC when the property is missing or not a
        // number; with that default only levels 0 and 1 pass.
        return Integer.getInteger("oracle.installer.logLevel", LOG_BASIC).intValue();
    }

    /**
     * A new line and the level's name (0 is ERROR), then ": ".
     */
    public static String getLogLevelStr(int level) {
        // Indexes the name table by level, so a level outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException; level 2 gives a line break followed by "DETAILED: ".
        return NEW_LINE + new String[]{"ERROR", "BASIC", "DETAILED", "TRACE"}[level] + ": ";
    }

    /**
     * Writes the text as a line when level is at most the log level. A failed write goes to
     * standard error.
     */
    public static void appendText(String text, int level) {
        if (level > getLogLevel()) {
            return;
        }
        String logFile = System.getProperty("oracle.installer.logFile");
        if (logFile == null) {
            System.out.println(text);
            return;
        }
        try {
            // Creates missing parent folders so the first write to a new log path can succeed; the
            // file is opened in append mode and closed again after every single line.
            new File(logFile).getAbsoluteFile().getParentFile().mkdirs();
            Writer writer = new FileWriter(logFile, true);
            try {
                writer.write(text + NEW_LINE);
            }
            finally {
                writer.close();
            }
        }
        catch (IOException ioException) {
            System.err.println(text);
        }
    }

    public static void appendText(String text) {
        appendText(text, LOG_BASIC);
    }
}
