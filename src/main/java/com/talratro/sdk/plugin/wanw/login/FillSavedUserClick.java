/*
 * Handles a click on one entry of the saved-account picker: it copies that account's name and
 * password into the login form and closes the picker.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

final class FillSavedUserClick implements View.OnClickListener {

	final LoginDialog.LoginView loginView;
	final LoginManager2.UserBean user;
	
	FillSavedUserClick(LoginDialog.LoginView loginView, LoginManager2.UserBean user) {
		this.loginView = loginView;
		this.user = user;
	}

	@Override
	public final void onClick(View view) {
		loginView.userInput.setText(user.name);
		// Places the cursor after the last character of the filled-in name.
		loginView.userInput.setSelection(loginView.userInput.getText().toString().length());
		loginView.passwordInput.setText(user.passwd);
		loginView.getPicker().dismiss();
	}

}
