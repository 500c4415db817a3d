/*
 * Sends a registration verification code to the entered phone number, but refuses while the
 * dialog's countdown is still running.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

import com.hlib.sdk.lib.util.PhoneUtil;
import com.hlib.sdk.lib.util.ToastUtil;

final class SendRegisterCodeListener implements View.OnClickListener {
    final LoginDialog.RegisterPage page;

    SendRegisterCodeListener(LoginDialog.RegisterPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // A positive countdown blocks the request, and the toast shows the remaining seconds cast
        // to int. For example, 12.7 shows as 12.
        if (page.dialog.countdown > 0) {
            ToastUtil.show(page.context, "\u8bf7" + (int) page.dialog.countdown + "\u79d2\u540e\u91cd\u8bd5");
            return;
        }
        page.phone = LoginDialog.getInputText(page.dialog, page.phoneInput);
        // checkInput runs first. If it fails, the phone format check and its toast are skipped.
        if (LoginDialog.checkInput(page.dialog, page.phone, (byte) 4)) {
            if (PhoneUtil.isPhoneNumber(page.phone)) {
                // register is passed as the purpose argument for the code.
                LoginDialog.sendVerifyCode(page.dialog, page.phone, "register");
            } else {
                ToastUtil.show(page.context, "\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
            }
        }
    }
}
