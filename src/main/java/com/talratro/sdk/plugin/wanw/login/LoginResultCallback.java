/*
 * Receives the raw result of a QQ or WeChat login plugin call and turns it into a params map
 * holding the login type and openid for the caller's callback. A WeChat result carries an
 * authorization code, so it goes to a background WechatTokenFetcher for a network exchange. A QQ
 * result already holds the openid and is reported directly. Both paths deliver success on the SDK
 * activity's UI thread, and errors from the plugin are forwarded unchanged.
 */
package com.talratro.sdk.plugin.wanw.login;

import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.SdkManager;
import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.lib.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// QQ、微信登录结果回调
final class LoginResultCallback implements RequestCallback {
    final ThirdLoginManager manager;
    final String type;
    final RequestCallback callback;

    LoginResultCallback(ThirdLoginManager manager, String loginType, RequestCallback externalCallback) {
        this.manager = manager;
        this.type = loginType;
        this.callback = externalCallback;
    }

    @Override
    public void onSuccess(Object loginResult) {
        Map params = new HashMap();
        LogUtils.debug(this.manager.tag, "QQ、微信登录回调. appid=" + ThirdLoginManager.appId);
        // Any other type is ignored, so the external callback never fires for it.
        switch (this.type) {
            case "wxlogin": {
                // A null WeChat result is dropped, and neither onSuccess nor onError is called.
                if (loginResult != null) {
                    JSONObject response = (JSONObject) loginResult;
                    Thread tokenThread = new Thread(new WechatTokenFetcher(this, response, params));
                    tokenThread.start();
                }
                break;
            }
            case "qqlogin": {
                // A QQ result that is not a JSONObject is dropped the same way; a missing openid
                // ends in onError(null).
                if (loginResult instanceof JSONObject) {
                    try {
                        JSONObject qqResponse = (JSONObject) loginResult;
                        LogUtils.debug(this.manager.tag, qqResponse.toString());
                        params.clear();
                        params.put("type", "qq");
                        params.put("openid", qqResponse.get("openid"));
                        SdkManager.getInstance().getActivity().runOnUiThread(new QqLoginResultNotifier(this, params));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        this.callback.onError(null);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onError(ServerError error) {
        this.callback.onError(error);
    }
}
