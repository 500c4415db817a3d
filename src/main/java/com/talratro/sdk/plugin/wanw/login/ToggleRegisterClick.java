/*
 * Switches the login view's page using first code 1, and second code 7 when the dialog's
 * isPhoneLogin flag is set or 8 otherwise.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

final class ToggleRegisterClick implements View.OnClickListener {
	
	final LoginDialog.LoginView owner;
	
	ToggleRegisterClick(LoginDialog.LoginView loginView) {
		owner = loginView;
	}

	@Override
	public final void onClick(View view) {
		LoginDialog.showPage(owner.dialog, 1, owner.dialog.isPhoneLogin ? 7 : 8, null);
	}

}
