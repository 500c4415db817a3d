/*
 * Back button handler on the login page that passes codes 2 and 1, with no payload, to
 * performAction on the page's owner.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

/**
 * 点击返回按钮 - 登录页
 */
final class BackClickListener implements View.OnClickListener {
    final LoginOptionsDialog.LoginPage holder;

    BackClickListener(LoginOptionsDialog.LoginPage page) {
        this.holder = page;
    }

    @Override
    public final void onClick(View view) {
        LoginOptionsDialog.performAction(this.holder.owner, 2, 1, null);
    }
}
