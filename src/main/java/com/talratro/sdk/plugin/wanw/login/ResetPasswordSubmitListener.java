/*
 * Reads the account and new password from the reset page, checks them, and submits them through
 * the dialog's login in mode 5.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

// Listener for reset password submit button
final class ResetPasswordSubmitListener implements View.OnClickListener {
    final LoginDialog.ResetPasswordPage page;

    ResetPasswordSubmitListener(LoginDialog.ResetPasswordPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Get input values
        page.account = LoginDialog.getInputText(page.dialog, page.accountInput);
        // Both values are stored on the page before any check runs, so they stay there even when a
        // check fails.
        page.newPassword = LoginDialog.getInputText(page.dialog, page.newPasswordInput);

        // Validate inputs
        if (LoginDialog.checkInput(page.dialog, page.account, (byte) 1) &&
            LoginDialog.checkInput(page.dialog, page.newPassword, (byte) 2) &&
            LoginDialog.isValidPassword(page.dialog, page.newPassword)) {
            // Submit the request
            page.dialog.login(5, page.account, page.newPassword, null, null, null);
        }
    }
}
