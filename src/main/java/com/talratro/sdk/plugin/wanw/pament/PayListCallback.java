/*
 * Handles the pay-list response: it reads result.pay_list as a JSON string, caches it and
 * re-applies the server priorities. Any failure leaves the cache as it was.
 */
package com.talratro.sdk.plugin.wanw.pament;

import com.hlib.sdk.google.gson.Gson;
import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.ServerError;

import org.json.JSONObject;

final class PayListCallback implements RequestCallback {
    @Override
    public final void onSuccess(final Object data) {
        try {
            final String payList = new JSONObject(String.valueOf(data)).getJSONObject("result").getString("pay_list");
            // Parsing first means a pay_list that Gson cannot read throws before anything is
            // stored.
            new Gson().fromJson(payList, new PayConfigListType().getType());
            MethodsSyncer.storePayList(payList);
            MethodsSyncer.applyPriorityConfig();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public final void onFailure(final ServerError serverError) {
    }
}
