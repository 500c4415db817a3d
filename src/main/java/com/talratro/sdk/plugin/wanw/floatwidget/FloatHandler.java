/*
 * Runs on the looper given to it, which is the main looper in FloatManager. For message 1 it
 * rebuilds the float widget in the activity carried in the message's map. It records that
 * activity's orientation and removes any existing widget. It then adds a new full-screen
 * FloatButtonEvents, with the manager's config, id and listener, to the decor view.
 */
package com.talratro.sdk.plugin.wanw.floatwidget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import java.util.HashMap;

final class FloatHandler extends Handler {
    final FloatManager owner;

    FloatHandler(FloatManager manager, Looper looper) {
        super(looper);
        owner = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                @SuppressWarnings("unchecked") HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                Activity act = (Activity) map.get("activity");
                owner.orientation = act.getResources().getConfiguration().orientation;
                // removeFloatView goes through runOnUiThread, which runs at once when already on
                // the UI thread, so the old view with this id is gone before the new one is added.
                owner.removeFloatView(act);
                FloatButtonEvents buttonEvents = new FloatButtonEvents(act, owner.widgetConfig);
                // This is the id that RemoveFloatRunnable looks up, so a later show or remove
                // finds this view.
                buttonEvents.setId(owner.viewId);
                buttonEvents.setListener(owner.listener);
                ViewGroup vg = (ViewGroup) act.getWindow().getDecorView();
                vg.addView(buttonEvents, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                buttonEvents.bringToFront();
                buttonEvents.postInvalidate();
                break;
            default:
                break;
        }
    }
}
