/*
 * Runs off the UI thread to exchange the WeChat authorization code for the user's openid. It
 * builds the access-token request from the static app id and secret plus the response's code,
 * fetches it with HttpUtils.get, and parses the JSON reply. On success it posts the params to the
 * UI thread; a missing body or a JSON failure calls onError(null) on this background thread
 * instead.
 */
package com.talratro.sdk.plugin.wanw.login;

import com.hlib.sdk.lib.internal.SdkManager;
import com.hlib.sdk.lib.util.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录
 */
final class WechatTokenFetcher implements Runnable {
    final LoginResultCallback owner;
    final JSONObject response;
    final Map params;

    WechatTokenFetcher(LoginResultCallback resultCallback, JSONObject wechatResponse, Map callbackParams) {
        this.owner = resultCallback;
        this.response = wechatResponse;
        this.params = callbackParams;
    }

    @Override
    public void run() {
        byte[] body = null;
        try {
            String tokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + ThirdLoginManager.appId.trim() + "&secret=" + ThirdLoginManager.appSecret.trim() + "&code=" + this.response.getString("code").trim() + "&grant_type=authorization_code";
            body = HttpUtils.get(tokenUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A response with no code field also leaves body null, so a bad login result ends here
        // just like a failed fetch.
        if (body == null) {
            this.owner.callback.onError(null);
            return;
        }
        String str = new String(body);
        LogUtils.debug(this.owner.manager.tag, "微信登录：result received");
        try {
            JSONObject json = new JSONObject(str);
            // The map is shared with LoginResultCallback, so it is cleared before being filled
            // with only openid and type.
            this.params.clear();
            this.params.put("openid", json.get("openid"));
            this.params.put("type", "wechat");
            SdkManager.getInstance().getActivity().runOnUiThread(new WechatResultNotifier(this));
        } catch (JSONException e) {
            e.printStackTrace();
            this.owner.callback.onError(null);
        }
    }
}
