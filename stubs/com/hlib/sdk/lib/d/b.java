// Stand-in for the host SDK's short-named debug logger; hands on to com.hlib.sdk.lib.util.LogUtil.
package com.hlib.sdk.lib.d;

import com.hlib.sdk.lib.util.LogUtil;

public class b {
    public static void d(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }
}
