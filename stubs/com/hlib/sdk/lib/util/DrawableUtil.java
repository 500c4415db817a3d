// Stand-in for the host SDK's drawable builders: rounded/bordered shapes and pressed-state selectors.
package com.hlib.sdk.lib.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {
    public static Drawable createRoundRect(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** radii: eight values, x/y pairs from the top-left corner clockwise. */
    public static Drawable createRoundRectRadii(int color, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    public static Drawable createStrokeRect(int fillColor, int strokeColor, int strokeWidth, int radius) {
        GradientDrawable drawable = (GradientDrawable) createRoundRect(fillColor, radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public static Drawable createSelector(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
        drawable.addState(new int[] {}, normal);
        return drawable;
    }

    public static Drawable createStateList(Drawable normal, Drawable pressed) {
        return createSelector(normal, pressed);
    }
}
