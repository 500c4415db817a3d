package com.talratro.sdk.plugin.wanw.bound;

import com.hlib.sdk.lib.util.LogUtil;
import com.hlib.sdk.lib.util.ToastUtil;
import com.hlib.sdk.lib.internal.ServerError;
import com.hlib.sdk.lib.internal.RequestCallback;

import org.json.JSONObject;

/**
 * Handles the binding response. On both failure and success, the dialog closes only when no
 * PhoneBoundListener is set.
 */
final class BindCallback implements RequestCallback {
    final BindClickListener owner;

    BindCallback(BindClickListener clickListener) {
        owner = clickListener;
    }

    @Override
    public void onFailure(ServerError state) {
        owner.owner.dialog.postDismiss();
        LogUtil.debug("PhoneBoundDialog", "bound phone failed");
        // A null error skips the toast but still applies the close rule.
        if (state != null) {
            ToastUtil.show(owner.owner.dialog.context, state.err_msg);
        }
        if (owner.owner.dialog.callback != null) {
            owner.owner.dialog.callback.onFinished();
        } else {
            owner.owner.dialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        owner.owner.dialog.postDismiss();
        LogUtil.debug("PhoneBoundDialog", "send of getting verify code success");
        if (obj != null) {
            LogUtil.debug("PhoneBoundDialog", obj.toString());
            try {
                JSONObject res = new JSONObject(obj.toString());
                // Only err_code 0 shows a toast. A non-zero code or a parse error shows nothing.
                if (res.getInt("err_code") == 0) {
                    ToastUtil.show(owner.owner.dialog.context, "绑定成功");

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // This runs whatever the parse result, so a rejected binding still closes the dialog.
        if (owner.owner.dialog.callback != null) {
            owner.owner.dialog.callback.onFinished();
        } else {
            owner.owner.dialog.dismiss();
        }
    }
}
