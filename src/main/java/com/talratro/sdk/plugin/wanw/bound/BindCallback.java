/*
 * Receives the reply to the phone-binding request that BindClickListener sends, and reaches the
 * dialog through the listener's view (owner.owner.dialog). Each path first hides the loading
 * indicator and then either notifies the dialog's callback or dismisses the dialog. On a zero
 * err_code, the signed-in user's phone is set to the number the view captured when the button was
 * clicked.
 */
package com.talratro.sdk.plugin.wanw.bound;

import com.hlib.sdk.lib.util.LogUtil;
import com.hlib.sdk.lib.util.ToastUtil;
import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.lib.internal.RequestCallback;
import com.hlib.sdk.lib.internal.SdkManager;
import com.hlib.sdk.reslut.UserInfo;

import org.json.JSONObject;

/**
 * Handles the binding response. On both failure and success, the dialog closes only when no
 * DialogCallback is set.
 */
final class BindCallback implements RequestCallback {
    final BindClickListener owner;

    BindCallback(BindClickListener clickListener) {
        owner = clickListener;
    }

    @Override
    public void onFailure(ServerError error) {
        owner.owner.dialog.postHideLoading();
        LogUtil.debug("PhoneBoundDialog", "bound phone failed");
        if (error != null) {
            ToastUtil.show(owner.owner.dialog.context, error.err_msg);
        }
        if (owner.owner.dialog.callback != null) {
            owner.owner.dialog.callback.onFinished();
        } else {
            owner.owner.dialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object data) {
        owner.owner.dialog.postHideLoading();
        LogUtil.debug("PhoneBoundDialog", "send of getting verify code success");
        // A null body skips parsing and falls through to the close-or-notify step as a success,
        // with no toast and no change to the stored phone.
        if (data != null) {
            LogUtil.debug("PhoneBoundDialog", data.toString());
            try {
                JSONObject res = new JSONObject(data.toString());
                // Only err_code 0 is a binding; any other code, or a body that does not parse, is
                // handled as a failure, with its message.
                if (res.getInt("err_code") == 0) {
                    ToastUtil.show(owner.owner.dialog.context, "绑定成功");
                    ((UserInfo) SdkManager.getInstance().getUserInfo()).phone = owner.owner.enteredPhone;

                } else {
                    // Routing to onFailure reuses its toast and its close-or-notify step; the
                    // return stops the success path from running that step a second time.
                    onFailure(new ServerError(res.getInt("err_code"), res.optString("err_msg")));
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception here, such as a body that is not JSON or has no err_code, becomes
                // a failure with code -1 and the exception's message.
                onFailure(new ServerError(-1, ex.getMessage()));
                return;
            }
        }
        if (owner.owner.dialog.callback != null) {
            owner.owner.dialog.callback.onFinished();
        } else {
            owner.owner.dialog.dismiss();
        }
    }
}
