// Stand-in for the SDK host's app feature switches, read from the SDK config.
package com.hlib.sdk.lib.config;

import com.hlib.sdk.lib.internal.SdkManager;

public class AppConfig {
    public static boolean isFloatEnabled() {
        return "true".equals(SdkManager.getInstance().getConfig("floatEnabled"));
    }
}
