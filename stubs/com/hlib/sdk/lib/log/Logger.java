// Stand-in for the host SDK's log-package Logger; hands on to com.hlib.sdk.lib.util.LogUtil.
package com.hlib.sdk.lib.log;

public class Logger {
    public static void log(String tag, String msg) {
        com.hlib.sdk.lib.util.LogUtil.log(tag, msg);
    }
}
