/*
 * On click, calls LoginOptionsDialog.performAction with 10 and 9 and no payload, on the footer's
 * dialog.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

// Listener: navigate to page 10
final class ShowPageTenListener implements View.OnClickListener {
    final LoginOptionsDialog.AgreementFooter owner;

    ShowPageTenListener(LoginOptionsDialog.AgreementFooter footer) {
        owner = footer;
    }

    @Override
    public void onClick(View view) {
        LoginOptionsDialog.performAction(owner.dialog, 10, 9, null);
    }
}
