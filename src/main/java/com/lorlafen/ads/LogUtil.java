package com.lorlafen.ads;

import android.util.Log;

/**
 * Static logging helper. Every level writes at debug level with tag "[" + LogUtil.tag + "]" +
 * caller tag, e.g. "[LogUtil]AdManager".
 */
public class LogUtil {
    /** 设置打印 TAG */
    public static String tag = "LogUtil";
    /** 若为 true 将不打印 log */
    public static boolean silent = false;

    /**
     * Sets the global tag prefix and switch. Logging happens only while silent is false.
     */
    public static void configure(String tag, boolean silent) {
        LogUtil.tag = tag;
        LogUtil.silent = silent;
    }

    /** Log 方法，该方法用于打印 debug log */
    public static void logDebug(String tag, String info) {
        if (!silent) Log.d("[" + LogUtil.tag + "]" + tag, info);
    }

    public static void logInfo(String tag, String info) {
        if (!silent) Log.d("[" + LogUtil.tag + "]" + tag, info);
    }

    public static void logTrace(String tag, String info) {
        if (!silent) Log.d("[" + LogUtil.tag + "]" + tag, info);
    }

}
