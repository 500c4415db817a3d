/*
 * Handler on the second password page that passes codes 5 and 6, with no payload, to performAction
 * on the page's owner.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

/**
 * 验证码登录 - 未绑定手机号页
 */
final class LoginTypeClickListener implements View.OnClickListener {
    final LoginOptionsDialog.SecondPasswordPage holder;

    LoginTypeClickListener(LoginOptionsDialog.SecondPasswordPage page) {
        this.holder = page;
    }

    @Override
    public final void onClick(View view) {
        LoginOptionsDialog.performAction(this.holder.owner, 5, 6, null);
    }
}
