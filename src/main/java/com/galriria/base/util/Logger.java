/*
 * Static logging front end over android.util.Log with a shared tag and a minimum level. Each
 * method joins its arguments with CollectionUtils.join and writes only when the configured level
 * is at or below that method's LogLevel. The overloads without a tag pass the shared tag.
 */
package com.galriria.base.util;

import android.util.Log;

import com.galriria.base.CollectionUtils;

public class Logger {
    private static String tag = "AppLog";
    /**
     * Defaults to ERROR, so only error and wtf output appears until setLevel lowers it. For
     * example, setLevel(LogLevel.DEBUG) enables debug through wtf but not verbose.
     */
    private static int level = LogLevel.ERROR;

    public static void setTag(String tag) {
        Logger.tag = tag;
    }

    public static void setLevel(int level) {
        Logger.level = level;
    }


    /**
     * When the first argument is a String, Java picks the (String tag, Object...) overload as the
     * more specific one. That string is then used as the tag instead of being logged.
     */
    public static void verbose(Object... args) {
        verbose(tag, args);
    }

    public static void debug(Object... args) {
        debug(tag, args);
    }

    public static void info(Object... args) {
        info(tag, args);
    }

    public static void warn(Object... args) {
        warn(tag, args);
    }

    public static void error(Object... args) {
        error(tag, args);
    }

    public static void wtf(Object... args) {
        wtf(tag, args);
    }

    /**
     * Logs at debug level under the fixed tag "DevLog" instead of the shared tag.
     */
    public static void debugWithAltTag(Object... args) {
        debug("DevLog", args);
    }


    public static void verbose(String tag, Object... args) {
        if (level <= LogLevel.VERBOSE) {
            Log.v(tag, CollectionUtils.join(args));
        }
    }

    public static void debug(String tag, Object... args) {
        if (level <= LogLevel.DEBUG) {
            Log.d(tag, CollectionUtils.join(args));
        }
    }

    public static void info(String tag, Object... args) {
        if (level <= LogLevel.INFO) {
            Log.i(tag, CollectionUtils.join(args));
        }
    }

    public static void warn(String tag, Object... args) {
        if (level <= LogLevel.WARN) {
            Log.w(tag, CollectionUtils.join(args));
        }
    }

    public static void error(String tag, Object... args) {
        if (level <= LogLevel.ERROR) {
            Log.e(tag, CollectionUtils.join(args));
        }
    }

    public static void wtf(String tag, Object... args) {
        if (level <= LogLevel.WTF) {
            Log.wtf(tag, CollectionUtils.join(args));
        }
    }


    /**
     * Values rise in severity from 1 to 6, and the level comparisons above depend on this
     * ordering.
     */
    public static final class LogLevel {
        /**
         * Level at which Log.v output is enabled.
         */
        public static final int VERBOSE = 1;
        /**
         * Level at which Log.d output is enabled.
         */
        public static final int DEBUG = 2;
        /**
         * Level at which Log.i output is enabled.
         */
        public static final int INFO = 3;
        /**
         * Level at which Log.w output is enabled.
         */
        public static final int WARN = 4;
        /**
         * Level at which Log.e output is enabled.
         */
        public static final int ERROR = 5;
        /**
         * Level at which Log.wtf output is enabled.
         */
        public static final int WTF = 6;
    }
}
