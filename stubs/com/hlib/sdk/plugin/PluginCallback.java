// Stand-in for the SDK host's plug-in callback; the same call as PluginResultListener.
package com.hlib.sdk.plugin;

public interface PluginCallback extends PluginResultListener {
}
