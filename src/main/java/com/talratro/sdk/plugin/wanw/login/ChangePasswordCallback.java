/*
 * Handles the reply to a change-password request. Both outcomes hide the loading indicator first.
 * On success the body is parsed as JSON, and err_code 0 brings a toast and a page switch. On
 * failure the server's message is shown as a toast.
 */
package com.talratro.sdk.plugin.wanw.login;

import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.lib.util.LogUtil;
import com.hlib.sdk.lib.util.ToastUtil;

import org.json.JSONObject;

final class ChangePasswordCallback implements RequestCallback {
    final ChangePasswordListener listener;

    ChangePasswordCallback(ChangePasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        // Loading is dismissed before any parsing, so a body that fails to parse can't leave it on
        // screen.
        LoginDialog.dismissLoading(listener.page.dialog);
        LogUtil.debug(listener.page.dialog.tag, "modify success");
        if (data != null) {
            LogUtil.debug(listener.page.dialog.tag, data.toString());
            try {
                JSONObject json = new JSONObject(data.toString());
                // A nonzero err_code, a body that isn't JSON, or a missing err_code leaves the
                // page unchanged; an exception is only printed.
                if (json.getInt("err_code") == 0) {
                    ToastUtil.show(listener.page.dialog.context, "\u4fee\u6539\u6210\u529f");
                    // Switches the dialog from page 5 to page 1 with no extra data.
                    LoginDialog.showPage(listener.page.dialog, 5, 1, null);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(ServerError error) {
        LoginDialog.dismissLoading(listener.page.dialog);
        LogUtil.debug(listener.page.dialog.tag, "modify failed");
        if (error != null) {
            ToastUtil.show(listener.page.dialog.context, error.err_msg);
        }
    }
}
