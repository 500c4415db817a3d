// Stand-in for the SDK host's static settings; dataDir is the app's files dir + "/" once the app or SDK starts.
package com.hlib.sdk.lib.config;

public class SdkConfig {
    public static boolean DEBUG = false;
    public static String dataDir;
}
