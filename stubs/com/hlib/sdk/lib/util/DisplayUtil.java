// Stand-in for the host SDK's display helper; dp conversion hands on to DensityUtil.
package com.hlib.sdk.lib.util;

import android.content.Context;

public class DisplayUtil {
    public static int dip2px(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }
}
