/*
 * Close button handler on the login page that passes codes 0 and 1, with no payload, to
 * performAction on the page's owner.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

/**
 * 点击关闭按钮 - 登录页
 */
final class CloseClickListener implements View.OnClickListener {
    final LoginOptionsDialog.LoginPage holder;

    CloseClickListener(LoginOptionsDialog.LoginPage page) {
        this.holder = page;
    }

    @Override
    public final void onClick(View view) {
        LoginOptionsDialog.performAction(this.holder.owner, 0, 1, null);
    }
}
