/*
 * Handles a click in the login view by asking its dialog to switch pages with codes 1 and 3,
 * passing no parameters.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

final class ShowPage1x3Click implements View.OnClickListener {

    final LoginDialog.LoginView owner;
	
	ShowPage1x3Click(LoginDialog.LoginView loginView) {
		owner = loginView;
	}

	@Override
	public final void onClick(View view) {
		LoginDialog.showPage(owner.dialog, 1, 3, null);
	}

}
