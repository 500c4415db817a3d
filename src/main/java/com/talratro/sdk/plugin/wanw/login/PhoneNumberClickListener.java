/*
 * Submit handler on the phone page. It trims the entered number and, only if PhoneUtils accepts
 * it, passes the number with codes 3 and 8 to performAction; any other input shows a format-error
 * toast.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

import com.hlib.sdk.lib.util.PhoneUtils;
import com.hlib.sdk.lib.util.ToastUtils;

/**
 * 手机号页 - 校验手机号格式后提交
 */
final class PhoneNumberClickListener implements View.OnClickListener {
    final LoginOptionsDialog.PhonePage holder;

    PhoneNumberClickListener(LoginOptionsDialog.PhonePage page) {
        this.holder = page;
    }

    @Override
    public final void onClick(View view) {
        String phone = this.holder.phoneField.getText().toString().trim();
        if (PhoneUtils.isPhoneNumber(phone)) LoginOptionsDialog.performAction(this.holder.owner, 3, 8, phone);
        else ToastUtils.show(this.holder.owner.context, "手机号格式不正确");
    }
}
