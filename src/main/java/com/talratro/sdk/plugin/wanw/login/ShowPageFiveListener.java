package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

// Listener: leave page 5 for page 4 in phone mode, else for page 1
final class ShowPageFiveListener implements View.OnClickListener {
    final LoginDialog.ChangePasswordPage page;

    ShowPageFiveListener(LoginDialog.ChangePasswordPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // isPhoneLogin is read at click time, so the back target follows the dialog's current mode.
        LoginDialog.showPage(page.dialog, 5, page.dialog.isPhoneLogin ? 4 : 1, null);
    }
}
