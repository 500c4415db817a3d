// Stand-in for the host SDK's second logger name; hands on to LogUtil.
package com.hlib.sdk.lib.util;

public class LogUtils {
    public static void debug(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil.error(tag, msg, null);
    }
}
