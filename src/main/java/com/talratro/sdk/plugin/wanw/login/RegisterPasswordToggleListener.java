/*
 * Each click flips the registration page's password visibility flag, and LoginDialog applies the
 * new state to the icon and input.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

// Listener: toggle password visibility on registration screen
final class RegisterPasswordToggleListener implements View.OnClickListener {
    final LoginDialog.RegisterPage page;
    final EditText input;
    final ImageView icon;

    RegisterPasswordToggleListener(LoginDialog.RegisterPage page, ImageView icon, EditText input) {
        this.page = page;
        this.icon = icon;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // The flag lives on the page, not on this listener, so the toggle starts from whatever
        // state the page holds.
        page.passwordVisible = !page.passwordVisible;
        LoginDialog.togglePasswordVisibility(page.dialog, page.passwordVisible, icon, input);
    }
}
