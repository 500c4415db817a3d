// Stand-in for the host SDK's second drawable helper name; takes (pressed, normal) and hands on to DrawableUtil.
package com.hlib.sdk.lib.util;

import android.graphics.drawable.Drawable;

public class DrawableUtils {
    public static Drawable createStateDrawable(Drawable pressed, Drawable normal) {
        return DrawableUtil.createSelector(normal, pressed);
    }
}
