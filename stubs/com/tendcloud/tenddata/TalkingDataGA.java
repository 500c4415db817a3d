// Stand-in for the TalkingData game analytics SDK: records each call with its values in EVENTS.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TalkingDataGA {
    /** One line per analytics call, e.g. "onEvent(LoginSuccess, {k=v})". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Only stores and prints the line; the real SDK sends analytics data to TalkingData instead.
     */
    static void record(String line) {
        EVENTS.add(line);
        System.out.println("[talkingdata] " + line);
    }

    public static void init(Context context, String appId, String channelId) {
        record("init(" + appId + ", " + channelId + ")");
    }

    public static void onResume(Activity activity) {
        record("onResume(" + activity.getClass().getSimpleName() + ")");
    }

    public static void onPause(Activity activity) {
        record("onPause(" + activity.getClass().getSimpleName() + ")");
    }

    public static void onEvent(String eventId, Map<String, Object> params) {
        record("onEvent(" + eventId + ", " + (params == null ? "{}" : new TreeMap<String, Object>(params)) + ")");
    }
}
