package com.talratro.sdk.plugin.wanw.login;

import android.util.Log;

import com.hlib.sdk.lib.internal.SdkManager;
import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.lib.util.LogUtil;
import com.hlib.sdk.plugin.PluginResult;
import com.hlib.sdk.plugin.PluginResultListener;
import com.hlib.sdk.reslut.UserInfo;

/**
 * Listener for the result of a registration or login request.
 * Saves the account on success and reports failures.
 */
final class RegisterResultCallback implements PluginResultListener {
    final LoginDialog2 dialog;
    /** Null for a phone registration, whose account the server names. */
    final String account;
    final String password;

    RegisterResultCallback(LoginDialog2 dialog, String account, String password) {
        this.dialog = dialog;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onResult(PluginResult response) {
        // The register-ok key saves the account, then returns without hiding progress or
        // dismissing the dialog.
        if (response.getKey().equals("key_user_register_ok")) {
            LoginManager2.getInstance().saveUser(savedName(), password);
            LoginManager2.getInstance().saveUsers();
            LogUtil.debug(dialog.TAG, "user_register_ok");
            return;
        }
        dialog.progressController.hide();
        if (response.getStatus() == PluginResult.Status.OK) {
            LogUtil.debug(dialog.TAG, "save user token");
            // Credentials are saved and persisted before login is reported and the dialog closes.
            LoginManager2.getInstance().saveUser(savedName(), password);
            LoginManager2.getInstance().saveUsers();
            LoginManager2.getInstance();
            LoginManager2.notifyLoginSuccess();
            dialog.dismiss();
            return;
        }
        ServerError serverError = (ServerError)response.getData();
        if (serverError != null) {
            // For code 1003, the account fields are refilled only when isAccountUnchanged holds.
            // The tip is shown either way.
            if (serverError.err_code == 1003 && dialog.isAccountUnchanged())
                dialog.fillAccountFields();
            dialog.showTip(serverError.err_msg);
            return;
        } else {
            Log.e(LoginDialog2.class.getSimpleName(), "see logs........................");
            return;
        }
    }

    /** The account typed in, or for a phone registration the name the server gave the user. */
    private String savedName() {
        return account != null ? account : ((UserInfo) SdkManager.getInstance().getUserInfo()).username;
    }
}
