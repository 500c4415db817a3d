/*
 * Each click flips the reset-password page's new-password visibility flag, and LoginDialog applies
 * the new state to the icon and input.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

// Listener for new password visibility toggle
final class NewPasswordToggleListener implements View.OnClickListener {
    final LoginDialog.ResetPasswordPage page;
    final EditText input;
    final ImageView icon;

    NewPasswordToggleListener(LoginDialog.ResetPasswordPage page, ImageView icon, EditText input) {
        this.page = page;
        this.icon = icon;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // The flag lives on the page, not on this listener, so the toggle starts from whatever
        // state the page holds.
        page.newPasswordVisible = !page.newPasswordVisible;
        LoginDialog.togglePasswordVisibility(page.dialog, page.newPasswordVisible, icon, input);
    }
}
