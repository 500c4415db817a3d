// Stand-in for the SDK host's context singleton; shares SdkManager's state and adds the device id.
package com.hlib.sdk.lib.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SdkContext extends SdkManager {
    private static SdkContext instance;

    public static SdkContext getInstance() {
        if (instance == null) {
            instance = new SdkContext();
        }
        return instance;
    }

    /** A device id made once and kept in the app's preferences. */
    public String getUdid() {
        SharedPreferences prefs = context.getSharedPreferences("hgod_sdk", Context.MODE_PRIVATE);
        String udid = prefs.getString("udid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("udid", udid).apply();
        }
        return udid;
    }
}
