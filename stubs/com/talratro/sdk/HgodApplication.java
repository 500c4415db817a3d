// Stand-in for the SDK facade's Application base class; sets the SDK data dir early.
package com.talratro.sdk;

import android.app.Application;

import com.hlib.sdk.lib.config.SdkConfig;

public class HgodApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SdkConfig.dataDir = getFilesDir().getAbsolutePath() + "/";
    }
}
