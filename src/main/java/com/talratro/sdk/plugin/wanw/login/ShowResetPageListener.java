package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

// Listener: leave page 8 for page 7 in phone mode, else for page 1
final class ShowResetPageListener implements View.OnClickListener {
    final LoginDialog.ResetPasswordPage page;

    ShowResetPageListener(LoginDialog.ResetPasswordPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // isPhoneLogin is read at click time, so the back target follows the dialog's current mode.
        LoginDialog.showPage(page.dialog, 8, page.dialog.isPhoneLogin ? 7 : 1, null);
    }
}
