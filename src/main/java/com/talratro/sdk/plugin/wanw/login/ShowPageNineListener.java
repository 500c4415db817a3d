/*
 * On click, calls LoginOptionsDialog.performAction with 8 and 9 and no payload, on the footer's
 * dialog.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

final class ShowPageNineListener implements View.OnClickListener {
    final LoginOptionsDialog.AgreementFooter owner;

    ShowPageNineListener(LoginOptionsDialog.AgreementFooter footer) {
        owner = footer;
    }

    @Override
    public void onClick(View view) {
        LoginOptionsDialog.performAction(owner.dialog, 8, 9, null);
    }
}
