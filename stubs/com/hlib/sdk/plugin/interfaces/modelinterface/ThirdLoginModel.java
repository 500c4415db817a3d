// Stand-in for the SDK host's third-party sign-in plug-in contract.
package com.hlib.sdk.plugin.interfaces.modelinterface;

import com.hlib.sdk.lib.internal.RequestCallback;

public interface ThirdLoginModel {
    boolean isEnabled();

    void login(RequestCallback cb);
}
