/*
 * Handles the tap that requests a phone-binding code. While the dialog's countdown runs, it only
 * shows how many seconds remain; otherwise it reads the phone number, stores it on the bind state,
 * validates it and asks the dialog to send the code.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

import com.hlib.sdk.lib.util.ToastUtil;
import com.hlib.sdk.lib.util.ValidateUtil;

final class BindClickListener implements View.OnClickListener {
    final LoginDialog.BindState owner;

    BindClickListener(final LoginDialog.BindState owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // Any positive countdown blocks a new request, and the int cast makes the toast show a
        // whole number of seconds.
        if (this.owner.dialog.countdown > 0) {
            ToastUtil.show(this.owner.context, "请" + (int) this.owner.dialog.countdown + "秒后重试");
        }
        else {
            // The number is stored on the bind state before validation, and BindPhoneCallback
            // later reads this field as the number to record.
            this.owner.phone = LoginDialog.getInputText(this.owner.dialog, this.owner.phoneInput);
            // checkInput runs before the format check; a code is requested with purpose "binding"
            // only when both pass.
            if (LoginDialog.checkInput(this.owner.dialog, this.owner.phone, (byte)4)) {
                if (ValidateUtil.isPhoneNumber(this.owner.phone)) {
                    LoginDialog.sendVerifyCode(this.owner.dialog, this.owner.phone, "binding");
                }
                else {
                    ToastUtil.show(this.owner.context, "手机号格式不正确");
                }
            }
        }
    }
}
