// Stand-in for the Lebian update service: compares the installed versionCode with the version it offers.
package com.excelliance.kxqp.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class GameSdk {
    private static final int RESULT_NO_UPDATE = 1;
    private static final int RESULT_UPDATE = 3;
    /** The versionCode the update service offers; 0 means none. */
    public static long availableVersionCode = 0;

    /** Answers once, on the main looper: RESULT_UPDATE when the offered version is newer than the app's. */
    public static void queryUpdate(Activity activity, final IQueryUpdateCallback callback, boolean silent) {
        long installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            installed = 0;
        }
        final int result = availableVersionCode > installed ? RESULT_UPDATE : RESULT_NO_UPDATE;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onUpdateResult(result);
            }
        });
    }
}
