// Stand-in for the SDK host's runtime flags; hasLogin is kept equal to SdkStatus.loggedIn by SdkManager.setLoggedIn; HgodApplication sets isUiVisible from the activity lifecycle.
package com.hlib.sdk.lib.config;

public class RuntimeState {
    public static boolean isFullLogin;
    public static boolean hasLogin;
    public static boolean isUiVisible;
}
