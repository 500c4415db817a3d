/*
 * Each click flips the change-password page's confirm-password visibility flag, and LoginDialog
 * applies the new state to the icon and input.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

// Called when user clicks the icon to toggle confirm password visibility
final class ConfirmPasswordToggleListener implements View.OnClickListener {
    final LoginDialog.ChangePasswordPage page;
    final EditText input;
    final ImageView icon;

    ConfirmPasswordToggleListener(LoginDialog.ChangePasswordPage page, ImageView icon, EditText input) {
        this.page = page;
        this.icon = icon;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // The flag lives on the page, not on this listener, so the toggle starts from whatever
        // state the page holds.
        page.confirmPasswordVisible = !page.confirmPasswordVisible;
        LoginDialog.togglePasswordVisibility(page.dialog, page.confirmPasswordVisible, icon, input);
    }
}
