/*
 * Eye icon handler on the password page. Each click flips the page's passwordVisible flag,
 * switches the password field between masked and plain text input, and swaps the icon image to
 * match.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

/**
 * 密码切换是否可见 - 输入账号页
 */
final class PasswordVisibilityToggleListener implements View.OnClickListener {
    final LoginOptionsDialog.PasswordPage owner;
    final ImageView eyeIcon;

    PasswordVisibilityToggleListener(LoginOptionsDialog.PasswordPage page, ImageView view) {
        this.owner = page;
        this.eyeIcon = view;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.passwordVisible) {
            this.owner.passwordVisible = false;
            // The flag is the only record of the current mode, so it must start out matching the
            // field's initial input type, or the icon and the mode stay swapped.
            this.owner.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.eyeIcon.setImageDrawable(LoginOptionsDialog.loadIcon(this.owner.owner, "see_off.png"));
        } else {
            this.owner.passwordVisible = true;
            this.owner.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.eyeIcon.setImageDrawable(LoginOptionsDialog.loadIcon(this.owner.owner, "see_on.png"));
        }
    }
}
