// Stand-in for the SDK host's core singleton; shares SdkManager's state and adds sub-channel, secret and data.
package com.hlib.sdk.lib.internal;

public class SdkCore extends SdkManager {
    private static SdkCore instance;

    public static SdkCore getInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    public String getSubChannel() {
        return getConfig("subChannel");
    }

    public boolean isSubChannelEnabled() {
        return config.optBoolean("subChannelEnabled");
    }

    public String getClientSecret() {
        return getConfig("clientSecret");
    }

    public Object getData(String key) {
        return data.get(key);
    }

    public void setData(String key, Object value) {
        data.put(key, value);
    }
}
