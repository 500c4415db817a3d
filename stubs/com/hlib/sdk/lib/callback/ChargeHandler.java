// Stand-in for the SDK host's charge listener type (SdkManager.setChargeListener).
package com.hlib.sdk.lib.callback;

import com.hlib.sdk.reslut.Result;

public interface ChargeHandler {
    void onFinished(Result result);
}
