/*
 * Reads the name and password fields and validates each with the dialog's checkInput. Only if both
 * pass does it start a login of kind 1, whose completion LoginCallback handles.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

final class LoginClick implements View.OnClickListener{
	
	final LoginDialog.LoginView owner;
	
	LoginClick(LoginDialog.LoginView loginView) {
		owner = loginView;
	}

	@Override
	public final void onClick(View view) {
		owner.username = LoginDialog.getInputText(owner.dialog, owner.userInput);
        owner.password = LoginDialog.getInputText(owner.dialog, owner.passwordInput);
        // The check short-circuits: when the name fails, the password is not checked and no login
        // is sent.
        if (!LoginDialog.checkInput(owner.dialog, owner.username, (byte) 1) || !LoginDialog.checkInput(owner.dialog, owner.password, (byte) 2)) {
            return;
        }

        owner.dialog.login(1, owner.username, owner.password, null, null, new LoginCallback(this));
	}

}
