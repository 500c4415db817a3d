// Stand-in for the SDK host's plug-in listener; the same call as UserListener.
package com.hlib.sdk.reslut;

public interface PluginListener extends UserListener {
}
