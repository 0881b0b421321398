package com.baidu.tuanlib.util;

import android.util.Log;

/**
 * Wraps android.util.Log, dropping any message whose priority is below the single threshold in
 * level.
 */
public final class LogUtil {

    /**
     * Default tag for the one-argument warn and error overloads.
     */
    private static String tag = "bdlife";

    /**
     * log level.
     */
    public static int level = Log.VERBOSE;

    /**
     * Send an INFO log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static void info(final String tag, final String msg, final Throwable tr) {
        // A message is written when its priority is at least level. Android orders VERBOSE < DEBUG
        // < INFO < WARN < ERROR, so with level = Log.WARN, info and debug are dropped while warn
        // and error pass. The default VERBOSE lets everything through.
        if (Log.INFO >= level) {
            Log.i(tag, msg, tr);
        }
    }

    /**
     * Send an INFO log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg
     *            The message you would like logged.
     */
    public static void info(final String tag, final String msg) {
        info(tag, msg, null);
    }

    /**
     * Send a WARN log message with the default tag.
     * 
     * @param msg
     *            The message you would like logged.
     */
    public static void warn(final String msg) {
        warn(tag, msg, null);
    }

    /**
     * Send a WARN log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg
     *            The message you would like logged.
     */
    public static void warn(final String tag, final String msg) {
        warn(tag, msg, null);
    }

    /**
     * Send a WARN log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static void warn(final String tag, final String msg, final Throwable tr) {
        if (Log.WARN >= level) {
            Log.w(tag, msg, tr);
        }
    }

    /**
     * Send an ERROR log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static void error(final String tag, final String msg, final Throwable tr) {
        if (Log.ERROR >= level) {
            Log.e(tag, msg, tr);
        }
    }

    /**
     * Send an ERROR log message.
     * 
     * @param msg
     *            The message you would like logged.
     */
    public static void error(final String msg) {
        error(tag, msg, null);
    }

    /**
     * Send an ERROR log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg
     *            The message you would like logged.
     */
    public static void error(final String tag, final String msg) {
        error(tag, msg, null);
    }

    /**
     * Send a DEBUG log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg
     *            The message you would like logged.
     */
    public static void debug(final String tag, final String msg) {
        if (Log.DEBUG >= level) {
            // A null Throwable logs only the message.
            Log.d(tag, msg, null);
        }
    }

    public static void logException(final String tag, final String msg, final Throwable tr) {
        error(tag, msg, tr);
    }

    public static boolean isLoggable(final int messageLogLevel) {
        // Same rule as the logging methods. For example, isLoggable(Log.DEBUG) is false once level
        // is Log.INFO.
        return messageLogLevel >= level;
    }
}
