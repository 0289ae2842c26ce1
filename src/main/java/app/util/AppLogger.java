/*
 * Static helpers that build a "Class.function(): message" string, each gated by comparing a fixed
 * Android log priority against the shared static level.
 */
package app.util;

import android.util.Log;

public class AppLogger {
    /**
     * Shared by every caller, and defaults to VERBOSE (2), so every gate passes; for example,
     * setting it to Log.ERROR (6) leaves only error's check true, since 6 >= 6 while the other
     * constants are lower.
     */
    public static int level = Log.VERBOSE;

    public static void info(String userName, String className, String functionName, String message) {
        if (Log.DEBUG >= level) {
            String logMessage = className + "." + functionName + "(): " + message;
        }
    }

    public static void error(String userName, String className, String functionName, String message) {
        if (Log.ERROR >= level) {
            String logMessage = className + "." + functionName + "(): " + message;
        }
    }

    public static void warning(String userName, String className, String functionName, String message) {
        if (Log.INFO >= level) {
            String logMessage = className + "." + functionName + "(): " + message;
        }
    }

    public static void verbose(String userName, String className, String functionName, String message) {
        if (Log.VERBOSE >= level) {
            String logMessage = className + "." + functionName + "(): " + message;
            // The userName argument is used as the Android log tag, and the formatted string is
            // the log text.
            Log.v(userName, logMessage);
        }
    }

    public static void debug(String userName, String className, String functionName, String message) {
        if (Log.WARN >= level) {
            String logMessage = className + "." + functionName + "(): " + message;
        }
    }
}
