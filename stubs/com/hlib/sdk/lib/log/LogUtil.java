// Stand-in for the host SDK's log-package logger; hands on to com.hlib.sdk.lib.util.LogUtil.
package com.hlib.sdk.lib.log;

public class LogUtil {
    public static void debug(String tag, String msg) {
        com.hlib.sdk.lib.util.LogUtil.debug(tag, msg);
    }
}
