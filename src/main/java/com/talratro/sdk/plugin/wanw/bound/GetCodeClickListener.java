/*
 * Handles the get-code button. While the dialog's countdown is running, it only tells the user how
 * many seconds remain; otherwise it validates the phone, asks the dialog for a binding code and
 * starts the countdown.
 */
package com.talratro.sdk.plugin.wanw.bound;

import android.view.View;

import com.hlib.sdk.lib.util.ToastUtil;
import com.hlib.sdk.lib.util.ValidateUtil;

final class GetCodeClickListener implements View.OnClickListener {
    final PhoneBoundDialog.BoundPhoneView owner;

    GetCodeClickListener(PhoneBoundDialog.BoundPhoneView boundPhoneView) {
        owner = boundPhoneView;
    }

    @Override
    public void onClick(View v) {
        if (owner.dialog.countdown > 0) {
            ToastUtil.show(owner.context, "请" + (int) owner.dialog.countdown + "秒后重试");
        } else {
            owner.enteredPhone = owner.dialog.readText(owner.phoneInput);
            if (owner.dialog.validateInput(owner.enteredPhone, (byte) 4)) {
                // Here the raw text is validated, without trimming.
                if (ValidateUtil.isPhoneNumber(owner.enteredPhone)) {
                    owner.dialog.requestPhoneCode(owner.enteredPhone, "binding");
                    // The countdown starts as soon as the request is made, before any reply, and
                    // SendCodeCallback calls startCountdown again on a delivered reply.
                    owner.dialog.startCountdown();
                } else {
                    ToastUtil.show(owner.context, "手机号格式不正确");
                }
            }
        }
    }
}
