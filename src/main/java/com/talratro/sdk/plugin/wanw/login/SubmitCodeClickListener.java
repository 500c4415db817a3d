/*
 * Code login button on the SMS page that passes codes 4 and 5, with the trimmed code field text as
 * payload; blank input is sent as an empty string.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

/**
 * 验证码登录按钮 - 短信登录页
 */
final class SubmitCodeClickListener implements View.OnClickListener {
    final LoginOptionsDialog.SmsPage holder;

    SubmitCodeClickListener(LoginOptionsDialog.SmsPage page) {
        this.holder = page;
    }

    @Override
    public final void onClick(View view) {
        LoginOptionsDialog.performAction(this.holder.owner, 4, 5, this.holder.codeField.getText().toString().trim());
    }
}
