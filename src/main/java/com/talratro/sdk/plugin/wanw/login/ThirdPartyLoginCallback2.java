/*
 * Handles the plugin result of a third-party login request. It always hides the owning dialog's
 * loading dialog first, and on OK it notifies LoginManager2 of success and dismisses the dialog.
 * Any other status only logs the ServerError code and message, or a generic error line when no
 * data came back, and the dialog stays open.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.util.Log;

import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.lib.util.LogUtils;
import com.hlib.sdk.plugin.PluginResult;
import com.hlib.sdk.plugin.PluginResultListener;

/**
 * 请求官网服务器回调
 */
final class ThirdPartyLoginCallback2 implements PluginResultListener {
    final LoginDialog owner;

    ThirdPartyLoginCallback2(LoginDialog parentDialog) {
        this.owner = parentDialog;
    }

    @Override
    public final void onResult(PluginResult result) {
        LogUtils.debug(this.owner.tag, "三方登录请求官网服务器回调");
        this.owner.loadingDialog.hide();
        if (result.getStatus() == PluginResult.Status.OK) {
            LogUtils.info(this.owner.tag, "save user token");
            LogUtils.debug(this.owner.tag, "三方登录，请求官网服务器成功");
            LoginManager2.getInstance();
            LoginManager2.notifyLoginSuccess();
            this.owner.dismiss();
        } else {
            ServerError info = (ServerError) result.getData();
            if (info != null) {
                LogUtils.debug(this.owner.tag, "三方登录，请求官网服务器失败errorCode=" + info.err_code + "***errorMsg=" + info.err_msg);
            } else {
                Log.e(LoginDialog.class.getSimpleName(), "see logs........................");
            }
        }
    }
}
