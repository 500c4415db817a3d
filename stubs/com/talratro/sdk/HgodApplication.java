// Stand-in for the SDK facade's Application base class; sets the SDK data dir early and tracks whether the game is visible.
package com.talratro.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hlib.sdk.lib.config.RuntimeState;
import com.hlib.sdk.lib.config.SdkConfig;

public class HgodApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SdkConfig.dataDir = getFilesDir().getAbsolutePath() + "/";
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                RuntimeState.isUiVisible = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                RuntimeState.isUiVisible = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                RuntimeState.isUiVisible = false;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
