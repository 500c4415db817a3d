/*
 * Looks up the manager's viewId in the activity's decor view and removes the view it finds; when
 * there is none, it only skips the removal.
 */
package com.talratro.sdk.plugin.wanw.floatwidget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.hlib.sdk.lib.util.LogUtil;

final class RemoveFloatRunnable implements Runnable {
    final FloatManager owner;
    final Activity activity;

    RemoveFloatRunnable(FloatManager manager, Activity activity) {
        owner = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewGroup vg = (ViewGroup) activity.getWindow().getDecorView();
        View view = vg.findViewById(owner.viewId);
        if (view != null) {
            LogUtil.debug("float", "关闭浮层");
            vg.removeView(view);
        }
    }
}
