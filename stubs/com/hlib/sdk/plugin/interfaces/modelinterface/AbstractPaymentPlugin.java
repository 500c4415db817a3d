// Stand-in for the SDK host's pay plug-in base; result codes: 1 paid, 0 finished, 2 failed, 3 cancelled.
package com.hlib.sdk.plugin.interfaces.modelinterface;

import android.app.Activity;

import com.hlib.sdk.plugin.ResultHandler;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractPaymentPlugin {
    public abstract void onPay(Activity activity, Map<String, Object> payParams, ResultHandler cb);

    public Map<String, Object> getOrderOtherParams(HashMap<String, Object> payConfig) {
        return new HashMap<String, Object>();
    }

    public boolean isEnabled() {
        return true;
    }
}
