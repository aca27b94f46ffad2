package app.util;

import android.util.Log;

public class Logger {
    /**
     * Public and mutable. Every method below does nothing while it is false, which holds until
     * setDebug(true).
     */
    public static boolean debug = false;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;

        // Runs on every call, including setDebug(false), so each call hands a new ie.a_2 to
        // ie.k_2.a.
        ie.n_2 formatStrategy = ie.n_2.a()
                .a(4).a("XXXOOO").a();

        ie.k_2.a(new ie.a_2(formatStrategy));
    }

    public static void logPriority(int priority, String tag, String message, Throwable throwable) {
        if (debug) {
            ie.k_2.a(priority, tag, message, throwable);
        }
    }
    public static void logText(String message) {
        if (debug) {
            ie.k_2.a(message);
        }
    }
    public static void logText(String message, Object... args) {
        if (debug) {
            ie.k_2.a(message, args);
        }
    }
    public static void logObject(Object message) {
        if (debug) {
            ie.k_2.a(message);
        }
    }
    public static void logThrowable(Throwable throwable, String message, Object... args) {
        if (debug) {
            ie.k_2.a(throwable, message, args);
        }
    }
    /**
     * The tag variants go straight to android.util.Log, outside the ie.k_2 setup, but still depend
     * on debug.
     */
    public static void logDebugTag(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }

    public static void logVerboseTag(String tag, String message) {
        if (debug) {
            Log.v(tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (debug) {
            Log.i(tag, message);
        }
    }

    public static void logDebugArgs(String message, Object... args) {
        if (debug) {
            ie.k_2.d(message, args);
        }
    }

    /**
     * FileUtils sends its caught exception messages here, so they appear only while debug is on.
     */
    public static void logWarnArgs(String message, Object... args) {
        if (debug) {
            ie.k_2.b(message, args);
        }
    }

    public static void logErrorArgs(String message, Object... args) {
        if (debug) {
            ie.k_2.f(message, args);
        }
    }


    public static void logInfoArgs(String message, Object... args) {
        if (debug) {
            ie.k_2.e(message, args);
        }
    }

    public static void logVerbose(String message) {
        if (debug) {
            ie.k_2.c(message);
        }
    }

    public static void logVerboseArgs(String message, Object... args) {
        if (debug) {
            ie.k_2.c(message, args);
        }
    }

    public static void logMessage(String message) {
        if (debug) {
            ie.k_2.b(message);
        }
    }

}
