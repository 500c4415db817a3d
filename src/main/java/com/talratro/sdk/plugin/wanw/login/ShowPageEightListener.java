package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

// Listener: navigate from page 7 to page 8
final class ShowPageEightListener implements View.OnClickListener {
    final LoginDialog.RegisterPage page;

    ShowPageEightListener(LoginDialog.RegisterPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The target is fixed. isPhoneLogin is not consulted here, unlike the reset page's back
        // listener.
        LoginDialog.showPage(page.dialog, 7, 8, null);
    }
}
