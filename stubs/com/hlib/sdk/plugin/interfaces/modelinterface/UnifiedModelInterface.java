// Stand-in for the SDK host's account service contract: 1 login, 3/5 register, 8 token login.
package com.hlib.sdk.plugin.interfaces.modelinterface;

import com.hlib.sdk.plugin.PluginResultListener;

import java.util.Map;

public interface UnifiedModelInterface {
    void requestAccessToken(int requestType, Map<String, Object> params, PluginResultListener listener);
}
