/*
 * Handles the reply to the verification-code request, and both outcomes hide the dialog's loading
 * indicator. A failure shows the server's message when there is one. A delivered reply starts the
 * countdown and shows either the body's err_msg or a sent notice, chosen by its err_code.
 */
package com.talratro.sdk.plugin.wanw.bound;

import com.hlib.sdk.lib.util.LogUtil;
import com.hlib.sdk.lib.util.ToastUtil;
import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.lib.internal.RequestCallback;

import org.json.JSONObject;

final class SendCodeCallback implements RequestCallback {
    final PhoneBoundDialog owner;

    SendCodeCallback(PhoneBoundDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onFailure(ServerError error) {
        owner.postHideLoading();
        LogUtil.debug("PhoneBoundDialog", "send of getting verify code failed");
        if (error != null) {
            ToastUtil.show(owner.context, error.err_msg);
        }
    }

    @Override
    public void onSuccess(Object data) {
        // The countdown starts on any delivered reply, even one whose err_code is non-zero or
        // whose body is null or does not parse.
        owner.startCountdown();
        owner.postHideLoading();
        LogUtil.debug("PhoneBoundDialog", "send of getting verify code success");
        if (data != null) {
            LogUtil.debug("PhoneBoundDialog", data.toString());
            try {
                JSONObject res = new JSONObject(data.toString());
                if (res.getInt("err_code") != 0)
                    ToastUtil.show(owner.context, res.getString("err_msg"));
                else
                    ToastUtil.show(owner.context, "验证码发送成功，请注意查收");
            } catch (Exception ex) {
                // A body that fails to parse, or that has no err_code or no err_msg, is only
                // printed, and no toast is shown.
                ex.printStackTrace();
            }
        }
    }
}
