/*
 * On click, calls performAction with 0 and 2 and no payload, on the phone-login section's dialog.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

final class PhoneLoginNavListener implements View.OnClickListener {
    final LoginOptionsDialog.PhoneLoginSection owner;

    PhoneLoginNavListener(LoginOptionsDialog.PhoneLoginSection section) {
        owner = section;
    }

    @Override
    public void onClick(View view) {
        LoginOptionsDialog.performAction(owner.dialog, 0, 2, null);
    }
}
