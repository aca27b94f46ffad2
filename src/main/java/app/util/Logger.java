/*
 * Wraps the orhanobut Logger and android.util.Log behind one static debug flag, and every log
 * method does nothing unless it is true. setDebug sets the flag and adds an orhanobut adapter with
 * tag XXXOOO and four method frames. debug starts false, so nothing is logged until setDebug(true)
 * or a direct write to the public field.
 */
package app.util;

import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;

public class Logger {
    /**
     * Read on every call, so a change takes effect at once for all log methods.
     */
    public static boolean debug = false;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;

        // Runs on every call, including setDebug(false), so each call hands a new AndroidLogAdapter to
        // the orhanobut Logger.addLogAdapter.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .methodCount(4).tag("XXXOOO").build();

        com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    /**
     * priority takes android.util.Log levels such as Log.ERROR.
     */
    public static void logPriority(int priority, String tag, String message, Throwable throwable) {
        if (debug) {
            com.orhanobut.logger.Logger.log(priority, tag, message, throwable);
        }
    }
    public static void logText(String message) {
        if (debug) {
            com.orhanobut.logger.Logger.d(message);
        }
    }
    /**
     * message is a format string filled from args, e.g. ("size %d", 3) logs "size 3".
     */
    public static void logText(String message, Object... args) {
        if (debug) {
            com.orhanobut.logger.Logger.d(message, args);
        }
    }
    public static void logObject(Object message) {
        if (debug) {
            com.orhanobut.logger.Logger.d(message);
        }
    }
    public static void logThrowable(Throwable throwable, String message, Object... args) {
        if (debug) {
            com.orhanobut.logger.Logger.e(throwable, message, args);
        }
    }
    /**
     * The tag variants go straight to android.util.Log, outside the orhanobut Logger setup, but still depend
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
            com.orhanobut.logger.Logger.d(message, args);
        }
    }

    public static void logWarnArgs(String message, Object... args) {
        if (debug) {
            com.orhanobut.logger.Logger.w(message, args);
        }
    }

    public static void logErrorArgs(String message, Object... args) {
        if (debug) {
            com.orhanobut.logger.Logger.e(message, args);
        }
    }


    public static void logInfoArgs(String message, Object... args) {
        if (debug) {
            com.orhanobut.logger.Logger.i(message, args);
        }
    }

    public static void logVerbose(String message) {
        if (debug) {
            com.orhanobut.logger.Logger.v(message);
        }
    }

    public static void logVerboseArgs(String message, Object... args) {
        if (debug) {
            com.orhanobut.logger.Logger.v(message, args);
        }
    }

    /**
     * Logs at warning level through Logger.w.
     */
    public static void logMessage(String message) {
        if (debug) {
            com.orhanobut.logger.Logger.w(message);
        }
    }

}
