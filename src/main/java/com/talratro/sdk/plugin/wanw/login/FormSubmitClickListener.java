/*
 * Login button handler on the password page that passes codes 4 and 3, with the page's title field
 * as payload, to performAction.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

/**
 * 点击登录按钮 - 输入账号页
 */
final class FormSubmitClickListener implements View.OnClickListener {
    final LoginOptionsDialog.PasswordPage holder;

    FormSubmitClickListener(LoginOptionsDialog.PasswordPage page) {
        this.holder = page;
    }

    @Override
    public final void onClick(View view) {
        LoginOptionsDialog.performAction(this.holder.owner, 4, 3, this.holder.title);
    }
}
