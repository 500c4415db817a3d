// Stand-in for the host SDK's second toast helper name; hands on to ToastUtil.
package com.hlib.sdk.lib.util;

import android.content.Context;

public class ToastUtils {
    public static void show(Context context, String msg) {
        ToastUtil.show(context, msg);
    }
}
