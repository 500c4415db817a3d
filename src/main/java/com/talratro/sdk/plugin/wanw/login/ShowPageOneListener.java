/*
 * Bound to the registration page; calls showPage with 7 as the current page and 1 as the target,
 * with no extra data.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

// Listener: navigate from page 7 to page 1
final class ShowPageOneListener implements View.OnClickListener {
    final LoginDialog.RegisterPage page;

    ShowPageOneListener(LoginDialog.RegisterPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        LoginDialog.showPage(page.dialog, 7, 1, null);
    }
}
