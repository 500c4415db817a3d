// Stand-in for the SDK host's purchase-by-product contract.
package com.hlib.sdk.plugin.interfaces.modelinterface;

import android.app.Activity;

import com.hlib.sdk.reslut.PluginListener;

import java.util.Map;

public interface PaymentModel {
    void purchase(Activity activity, String productId, Map<String, Object> params, String callbackUri, PluginListener listener);
}
