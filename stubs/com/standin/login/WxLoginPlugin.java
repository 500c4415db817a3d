// Stand-in for the WeChat sign-in plug-in: answers an auth code derived from the WeChat app id and the device.
package com.standin.login;

import android.os.Handler;
import android.os.Looper;

import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.SdkContext;
import com.hlib.sdk.lib.util.Md5Util;
import com.hlib.sdk.plugin.interfaces.modelinterface.ThirdLoginModel;

import org.json.JSONException;
import org.json.JSONObject;

public class WxLoginPlugin implements ThirdLoginModel {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void login(final RequestCallback cb) {
        final JSONObject answer = new JSONObject();
        try {
            answer.put("code", Md5Util.md5("wx:" + SdkContext.getInstance().getConfig("wAppid") + ":" + SdkContext.getInstance().getUdid()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(answer);
            }
        });
    }
}
