/*
 * Register handler on the SMS login page that passes codes 6 and 5, with no payload, to
 * performAction on the page's owner.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

/**
 * 注册账号 - 短信登录页
 */
final class RegisterClickListener implements View.OnClickListener {
    final LoginOptionsDialog.SmsPage holder;

    RegisterClickListener(LoginOptionsDialog.SmsPage page) {
        this.holder = page;
    }

    @Override
    public final void onClick(View view) {
        LoginOptionsDialog.performAction(this.holder.owner, 6, 5, null);
    }
}
