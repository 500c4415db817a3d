/*
 * Lazily created singleton that starts a third-party login. login reads the app id and secret from
 * SDK config into static fields, then invokes the named plugin with a LoginResultCallback that
 * wraps the caller's callback. WechatTokenFetcher reads those static fields later, so login must
 * run before any token exchange.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.text.TextUtils;

import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.SdkManager;
import com.hlib.sdk.plugin.PluginManager;

/**
 * 三方登录
 */
public class ThirdLoginManager {

    String tag = "ThirdLoginManager";
    private static ThirdLoginManager instance = null;
    static String appId = null;
    static String appSecret = null;

    private ThirdLoginManager() {

    }

    public static ThirdLoginManager getInstance() {
        if (instance == null) {
            synchronized ( ThirdLoginManager.class) {
                if (instance == null) {
                    instance = new  ThirdLoginManager();
                }
            }
        }
        return instance;
    }

    public final void login(final String type, final RequestCallback callback) {
        appId = SdkManager.getInstance().getConfig("wAppid");
        appSecret = SdkManager.getInstance().getConfig("wAppSecret");
        // A missing or empty value throws before any plugin call, so the callback never fires.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
            throw new IllegalArgumentException("wAppid or wAppSecret 为空");
        } else {
            PluginManager.getInstance(SdkManager.getInstance().getContext()).call(type, new LoginResultCallback(this, type, callback));
        }
    }

}
