/*
 * Handles the server's result for a third-party login. It logs the callback and hides progress. An
 * OK status reports login success through LoginManager2 and dismisses the dialog. Otherwise the
 * error is logged and nothing is shown to the user.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.util.Log;

import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.lib.util.LogUtil;
import com.hlib.sdk.plugin.PluginResult;
import com.hlib.sdk.plugin.PluginResultListener;

/**
 * Handles the server response to a third-party login attempt:
 * on success notifies the login and closes the dialog, on failure logs the error.
 */
final class ThirdPartyLoginCallback implements PluginResultListener {
    final LoginDialog2 dialog;

    ThirdPartyLoginCallback(LoginDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(PluginResult response) {
        LogUtil.info(dialog.TAG, "\u4e09\u65b9\u767b\u5f55\u8bf7\u6c42\u5b98\u7f51\u670d\u52a1\u5668\u56de\u8c03");
        // Progress is hidden before the status is checked, so it closes on every outcome.
        dialog.progressController.hide();
        if (response.getStatus() == PluginResult.Status.OK) {
            LogUtil.debug(dialog.TAG, "save user token");
            LogUtil.info(dialog.TAG, "\u4e09\u65b9\u767b\u5f55\uff0c\u8bf7\u6c42\u5b98\u7f51\u670d\u52a1\u5668\u6210\u529f");
            LoginManager2.getInstance();
            LoginManager2.notifyLoginSuccess();
            dialog.dismiss();
            return;
        }
        // Outside OK, the data must be a ServerError or null. Its code and message are only
        // logged, and the dialog stays open.
        ServerError serverError = (ServerError)response.getData();
        if (serverError != null) {
            LogUtil.info(dialog.TAG, "\u4e09\u65b9\u767b\u5f55\uff0c\u8bf7\u6c42\u5b98\u7f51\u670d\u52a1\u5668\u5931\u8d25errorCode=" + serverError.err_code + "***errorMsg=" + serverError.err_msg);
            return;
        } else {
            // A null error payload leaves only this generic error log.
            Log.e(LoginDialog2.class.getSimpleName(), "see logs........................");
            return;
        }
    }
}
