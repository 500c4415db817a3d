package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

import com.hlib.sdk.lib.util.PhoneUtil;
import com.hlib.sdk.lib.util.ToastUtil;

final class PhoneSubmitListener implements View.OnClickListener {
    final LoginOptionsDialog.PhoneLoginSection owner;

    PhoneSubmitListener(LoginOptionsDialog.PhoneLoginSection section) {
        owner = section;
    }

    @Override
    public void onClick(View view) {
        // The input is trimmed before the check, so surrounding spaces don't fail it. The trimmed
        // number is what performAction receives.
        String phone = owner.phoneInput.getText().toString().trim();
        if (PhoneUtil.isPhoneNumber(phone)) {
            LoginOptionsDialog.performAction(owner.dialog, 3, 2, phone);
            return;
        } else {
            ToastUtil.show(owner.dialog.context, "\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
            return;
        }
    }
}
