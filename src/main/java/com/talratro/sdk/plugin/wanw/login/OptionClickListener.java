/*
 * On click, calls LoginOptionsDialog.performAction with 9 and 10 and no payload, on the dialog
 * that owns the dropdown section.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

final class OptionClickListener implements View.OnClickListener {
    final LoginOptionsDialog.DropdownSection owner;

    OptionClickListener(LoginOptionsDialog.DropdownSection section) {
        owner = section;
    }

    @Override
    public void onClick(View view) {
        LoginOptionsDialog.performAction(owner.dialog, 9, 10, null);
    }
}
