/*
 * Handler on the SMS login page that passes codes 0 and 5, with no payload, to performAction on
 * the page's owner.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

/**
 * 点击账号密码登录 - 短信登录页
 */
final class ModeSwitchClickListener implements View.OnClickListener {
    final LoginOptionsDialog.SmsPage holder;

    ModeSwitchClickListener(LoginOptionsDialog.SmsPage page) {
        this.holder = page;
    }

    @Override
    public final void onClick(View view) {
        LoginOptionsDialog.performAction(this.holder.owner, 0, 5, null);
    }
}
