// Stand-in for the SDK host's login status; loggedIn is the one login flag.
package com.hlib.sdk.lib.config;

public class SdkStatus {
    public static boolean loggedIn;
}
