/*
 * Click handler for the login page whose onClick does nothing, so a view given it accepts clicks
 * without any action.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

// 空实现
final class LoginPageNoopClickListener implements View.OnClickListener {
    final LoginOptionsDialog.LoginPage holder;

    LoginPageNoopClickListener(LoginOptionsDialog.LoginPage page) {
        this.holder = page;
    }

    @Override
    public final void onClick(View view) {
    }
}
