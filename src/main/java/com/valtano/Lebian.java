/*
 * Bridges an update check to native code. init stores an activity, and checkUpdate asks
 * GameSdk.queryUpdate when GlobalSettings.USE_LEBIAN is set. The SDK's result reaches the native
 * checkUpdateCallback as a flag and the raw code. When the setting is off, the native side gets
 * (false, 0) directly on the first call.
 */
package com.valtano;

import android.app.Activity;
import android.util.Log;

import com.excelliance.kxqp.sdk.GameSdk;
import com.excelliance.kxqp.sdk.IQueryUpdateCallback;
import com.excelliance.open.GlobalSettings;

public class Lebian {

    private static boolean queried = false;
    private static boolean isCallbacked = false;
    private static Activity m_act = null;

    public static void init(Activity act)
    {
        // checkUpdate(String) relies on this stored activity, so init must run first.
        m_act = act;
    }

    public static void checkUpdate(String appVer) {
        checkUpdate(m_act);
    }

    /**
     * queried allows one queryUpdate per process, whose answer is awaited; isCallbacked lets
     * checkUpdateCallback fire at most once, from either branch.
     */
    public static void checkUpdate(Activity act) {
        Log.d("crazy Lebian", "onUpdateResult checkUpdate =" + queried);
        if(!queried && GlobalSettings.USE_LEBIAN) {
            queried = true;
            IQueryUpdateCallback callBack = new IQueryUpdateCallback() {
                @Override
                public void onUpdateResult(int result) {
                    System.out.println("crazy lebian onUpdateResult:" + result);
                    System.out.println("crazy lebian isCallbacked:" + isCallbacked);
                    if(!isCallbacked) {
                        isCallbacked = true;
                        // Results 3 and 4 are passed on with isUpdate true; every other code is
                        // passed with false.
                        if (result == 3 || result == 4) {
                            checkUpdateCallback(true, result);
                        } else {
                            checkUpdateCallback(false, result);
                        }
                    }
                }
            };
            GameSdk.queryUpdate(act, callBack, true);
        } else {
            System.out.println("crazy lebian isCallbacked:" + isCallbacked);
            // Also reached on repeat calls. Once a query has been sent, nothing fires here and the
            // pending SDK callback does the reporting.
            if(!queried && !isCallbacked) {
                isCallbacked = true;
                checkUpdateCallback(false, 0);
            }
        }
    }

    /**
     * Declared native, so the library defining it must be loaded before either branch can call it.
     */
    public static native void checkUpdateCallback(boolean isUpdate, int ret);

}
