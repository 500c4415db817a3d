// Stand-in for the SDK host's listener of plug-in results.
package com.hlib.sdk.plugin;

public interface PluginResultListener {
    void onResult(PluginResult result);
}
