// Stand-in for the host SDK's drawable builders: rounded/bordered shapes and pressed-state selectors.
package com.hlib.sdk.lib.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {
    public static Drawable createRoundRect(int color, int radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    /** radii: eight values, x/y pairs from the top-left corner clockwise. */
    public static Drawable createRoundRectRadii(int color, float[] radii) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadii(radii);
        return d;
    }

    public static Drawable createStrokeRect(int fillColor, int strokeColor, int strokeWidth, int radius) {
        GradientDrawable d = (GradientDrawable) createRoundRect(fillColor, radius);
        d.setStroke(strokeWidth, strokeColor);
        return d;
    }

    public static Drawable createSelector(Drawable normal, Drawable pressed) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[] { android.R.attr.state_pressed }, pressed);
        d.addState(new int[] {}, normal);
        return d;
    }

    public static Drawable createStateList(Drawable normal, Drawable pressed) {
        return createSelector(normal, pressed);
    }
}
