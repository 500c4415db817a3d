/*
 * Receives the server's answer to a phone-binding request for the bind state held in its
 * PhoneBindContext. On success it hides the loading indicator and checks err_code. A code of 0
 * stores the bound number in the SDK's user info and notifies the dialog. Every failure path ends
 * in onFailure, which hides the loading indicator and shows the server's message.
 */
package com.talratro.sdk.plugin.wanw.login;

import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.SdkManager;
import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.lib.util.LogUtil;
import com.hlib.sdk.lib.util.ToastUtil;
import com.hlib.sdk.reslut.UserInfo;

import org.json.JSONObject;

final class BindPhoneCallback implements RequestCallback {
    final PhoneBindContext owner;

    BindPhoneCallback(final PhoneBindContext owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final Object data) {
        // Loading is dismissed before anything else, so a null response still closes it and then
        // does nothing more.
        LoginDialog.dismissLoading(this.owner.state.dialog);
        LogUtil.log(this.owner.state.dialog.tag, "send of getting verify code success");
        if (data != null) {
            LogUtil.log(this.owner.state.dialog.tag, data.toString());
            try {
                // Only err_code 0 counts as bound. Any other code, a missing field or unparsable
                // JSON leaves the user info unchanged and is handled as a failure, with its message.
                JSONObject res = new JSONObject(data.toString());
                if (res.getInt("err_code") == 0) {
                    ToastUtil.show(this.owner.state.dialog.context, "绑定成功");
                    ((UserInfo)SdkManager.getInstance().getUserInfo()).phone = this.owner.state.phone;
                    LoginDialog.onBindSuccess(this.owner.state.dialog);
                } else {
                    onFailure(new ServerError(res.getInt("err_code"), res.optString("err_msg")));
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                onFailure(new ServerError(-1, ex.getMessage()));
            }
        }
    }

    @Override
    public final void onFailure(final ServerError error) {
        LoginDialog.dismissLoading(this.owner.state.dialog);
        LogUtil.log(this.owner.state.dialog.tag, "bound phone failed");
        // A null error only dismisses loading and shows no toast.
        if (error != null) {
            ToastUtil.show(this.owner.state.dialog.context, error.err_msg);
        }
    }
}
