/*
 * Handler on the SMS login page that passes codes 8 and 5, with no payload, to performAction on
 * the page's owner.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

/**
 * 点击便捷账号登录 - 短信登录页
 */
final class BindAccountClickListener implements View.OnClickListener {
    final LoginOptionsDialog.SmsPage holder;

    BindAccountClickListener(LoginOptionsDialog.SmsPage page) {
        this.holder = page;
    }

    @Override
    public final void onClick(View view) {
        LoginOptionsDialog.performAction(this.holder.owner, 8, 5, null);
    }
}
