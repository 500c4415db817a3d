/*
 * Single shared holder for the float widget. The first getInstance parses the widget config from
 * assets. show then passes the activity to a main-looper handler after the configured delay, and
 * FloatHandler builds the widget there. The listener set here goes to each widget the handler
 * builds, and viewId links an added view to its later removal.
 */
package com.talratro.sdk.plugin.wanw.floatwidget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talratro.sdk.plugin.wanw.bean.WidgetConfig;
import com.hlib.sdk.lib.util.LogUtil;

import java.util.HashMap;

public final class FloatManager {
    private static FloatManager instance;
    FloatButtonEvents.FloatButtonListener listener;
    WidgetConfig widgetConfig;
    /**
     * The id given to each built widget, and the one RemoveFloatRunnable looks up in the decor
     * view.
     */
    int viewId = 999;
    int orientation;
    Handler handler = new FloatHandler(this, Looper.getMainLooper());
    private Activity activity;

    private FloatManager(Context context) {
        // The parser throws a RuntimeException when the asset cannot be read or parsed, so the
        // first getInstance fails then. A file with no widget element leaves the config null, and
        // show then does nothing.
        widgetConfig = new WidgetConfigParser(context).getConfig();
    }

    public static FloatManager getInstance(Context context) {
        if (null == instance) {
            // Only the first call's context is used; later calls return the same instance and
            // ignore theirs.
            instance = new FloatManager(context);
        }
        return instance;
    }

    public void show(Activity activitySource, boolean isShowFeedback){
        activity = activitySource;
        LogUtil.debug("float", "show");
        if (null != widgetConfig) {
            widgetConfig.prepare();
            HashMap<String,Object> map = new HashMap<>();
            map.put("activity", activity);

            // obtainMessage ties the message to this handler, so it reaches FloatHandler on the
            // main looper after getDelay milliseconds.
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = map;
            handler.sendMessageDelayed(msg, widgetConfig.getDelay());
        }
    }

    /**
     * Remove the float view from an activity.
     */
    public void removeFloatView(final Activity act) {
        act.runOnUiThread(new RemoveFloatRunnable(this, act));
    }

    public void attachView(FloatButtonEvents events) {
        // Gives a widget built elsewhere the current listener; a listener set after this call is
        // not passed on to it.
        events.setListener(listener);
    }

    public void setListener(FloatButtonEvents.FloatButtonListener listener) {
        this.listener = listener;
    }

}
