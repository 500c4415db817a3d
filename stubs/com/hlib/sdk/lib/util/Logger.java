// Stand-in for the host SDK's third logger name; hands on to LogUtil.
package com.hlib.sdk.lib.util;

public class Logger {
    public static void debug(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtil.error(tag, msg, null);
    }
}
