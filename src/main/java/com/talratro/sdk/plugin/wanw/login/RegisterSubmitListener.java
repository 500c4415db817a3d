/*
 * Reads the phone, SMS code and password from the registration page into the page's fields. It
 * checks each one, then calls the dialog's login in mode 5.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

// Listener: validate fields and submit registration
final class RegisterSubmitListener implements View.OnClickListener {
    final LoginDialog.RegisterPage page;

    RegisterSubmitListener(LoginDialog.RegisterPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.phone = LoginDialog.getInputText(page.dialog, page.phoneInput);
        page.smsCode = LoginDialog.getInputText(page.dialog, page.codeInput);
        page.registerPassword = LoginDialog.getInputText(page.dialog, page.passwordInput);

        // Checks run in order: phone (type 4), code (type 3), password (type 2). The first failure
        // returns before the rest run.
        if (!LoginDialog.checkInput(page.dialog, page.phone, (byte) 4) ||
            !LoginDialog.checkInput(page.dialog, page.smsCode, (byte) 3) ||
            !LoginDialog.checkInput(page.dialog, page.registerPassword, (byte) 2))
            return;

        if (!LoginDialog.isValidPassword(page.dialog, page.registerPassword))
            return;

        // The account argument is null. The password, code and phone fill the third, fourth and
        // fifth slots, and this order must match login's parameters.
        page.dialog.login(5, null, page.registerPassword, page.smsCode, page.phone, null);
    }
}
