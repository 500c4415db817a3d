/*
 * Forgot-password handler on the SMS login page that passes codes 7 and 5, with no payload, to
 * performAction on the page's owner.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

/**
 * 点击忘记密码 - 短信登录页
 */
final class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginOptionsDialog.SmsPage holder;

    ForgotPasswordClickListener(LoginOptionsDialog.SmsPage page) {
        this.holder = page;
    }

    @Override
    public final void onClick(View view) {
        LoginOptionsDialog.performAction(this.holder.owner, 7, 5, null);
    }
}
