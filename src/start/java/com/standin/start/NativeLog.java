// Stand-in for the game's C++ side of the com.valtano native methods under Robolectric: records each call.
package com.standin.start;

import com.valtano.Lebian;
import com.valtano.PhotoMgr;
import com.valtano.ShareSdkMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadows for the static native callbacks of ShareSdkMgr, PhotoMgr and Lebian. Each
 * replacement writes one line to CALLS instead of entering native code, and Start treats CALLS
 * growing as the sign that a callback came.
 */
public class NativeLog {
    /** One line per native call, e.g. "ShareSdkMgr.payCallback(false)". */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    /**
     * CALLS is a synchronized list, so record can be called from any thread while the main thread
     * reads the list. Printing each line shows the order of calls on the console.
     */
    static void record(String line) {
        CALLS.add(line);
        System.out.println("[native] " + line);
    }

    @Implements(ShareSdkMgr.class)
    public static class ShareSdkMgrShadow {
        @Implementation
        protected static void tencentLoginCallback(String jsonString) {
            record("ShareSdkMgr.tencentLoginCallback(" + jsonString + ")");
        }

        @Implementation
        protected static void showShareCallback(boolean ok, int platform) {
            record("ShareSdkMgr.showShareCallback(" + ok + "," + platform + ")");
        }

        @Implementation
        protected static void payCallback(boolean paySuccess) {
            // The pay call in Start waits for a new line such as this one to know the payment has
            // ended.
            record("ShareSdkMgr.payCallback(" + paySuccess + ")");
        }

        @Implementation
        protected static void installedCallback(int platform, boolean isInstalled) {
            record("ShareSdkMgr.installedCallback(" + platform + "," + isInstalled + ")");
        }
    }

    @Implements(PhotoMgr.class)
    public static class PhotoMgrShadow {
        @Implementation
        protected static void choosePhotoCallback(String fileName, int index) {
            // The photo and camera calls in Start wait for a new native line such as this one
            // after the upload.
            record("PhotoMgr.choosePhotoCallback(" + fileName + "," + index + ")");
        }
    }

    @Implements(Lebian.class)
    public static class LebianShadow {
        @Implementation
        protected static void checkUpdateCallback(boolean isUpdate, int ret) {
            // The update call in Start waits up to 3 s for this line after Lebian.checkUpdate.
            record("Lebian.checkUpdateCallback(" + isUpdate + "," + ret + ")");
        }
    }
}
