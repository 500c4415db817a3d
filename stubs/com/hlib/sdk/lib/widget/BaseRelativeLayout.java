// Stand-in for the host SDK's base layout: a RelativeLayout with a normal/pressed background.
package com.hlib.sdk.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.hlib.sdk.lib.util.DrawableUtil;

public class BaseRelativeLayout extends RelativeLayout {
    public BaseRelativeLayout(Context context) {
        super(context);
    }

    public void setBackgrounds(Drawable normal, Drawable pressed) {
        setBackground(DrawableUtil.createSelector(normal, pressed));
    }
}
