/*
 * Refresh handler on the password page that passes the page's own tabIndex rather than a fixed
 * code, together with 3, to performAction.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

/**
 * 点击刷新验证码
 */
final class CaptchaRefreshClickListener implements View.OnClickListener {
    final LoginOptionsDialog.PasswordPage holder;

    CaptchaRefreshClickListener(LoginOptionsDialog.PasswordPage page) {
        this.holder = page;
    }

    @Override
    public final void onClick(View view) {
        LoginOptionsDialog.performAction(this.holder.owner, this.holder.tabIndex, 3, null);
    }
}
