/*
 * Eye icon handler on the second password page. Each click flips secondPasswordVisible, switches
 * secondPasswordField between masked and plain text input, and swaps the icon to see_on or
 * see_off.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

// 密码显示切换
final class SecondPasswordVisibilityToggleListener implements View.OnClickListener {
    final LoginOptionsDialog.SecondPasswordPage owner;
    final ImageView eyeIcon;

    SecondPasswordVisibilityToggleListener(LoginOptionsDialog.SecondPasswordPage secondPage, ImageView icon) {
        this.owner = secondPage;
        this.eyeIcon = icon;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.secondPasswordVisible) {
            this.owner.secondPasswordVisible = false;
            // The flag is the only record of the current mode, so it must start out matching the
            // field's initial input type, or the icon and the mode stay swapped.
            this.owner.secondPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.eyeIcon.setImageDrawable(LoginOptionsDialog.loadIcon(this.owner.owner, "see_off.png"));
        } else {
            this.owner.secondPasswordVisible = true;
            this.owner.secondPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.eyeIcon.setImageDrawable(LoginOptionsDialog.loadIcon(this.owner.owner, "see_on.png"));
        }
    }
}
