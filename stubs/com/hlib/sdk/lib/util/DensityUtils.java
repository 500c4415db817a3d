// Stand-in for the host SDK's second dp helper name; hands on to DensityUtil.
package com.hlib.sdk.lib.util;

import android.content.Context;

public class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }
}
