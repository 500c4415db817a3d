// Stand-in for the SDK host's basic service contract (guest login).
package com.hlib.sdk.plugin.interfaces.modelinterface;

import com.hlib.sdk.plugin.PluginCallback;

import java.util.Map;

public interface BasicService {
    void backgroundLogin(Map<String, Object> params, PluginCallback cb);
}
