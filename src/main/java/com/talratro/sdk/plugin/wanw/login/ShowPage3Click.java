/*
 * Handles a click in the help dialog by asking the login dialog to switch pages with codes 3 and
 * 1, passing no parameters.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

final class ShowPage3Click implements android.view.View.OnClickListener {

    final LoginDialog.LoginHelpDialog owner;
	
	ShowPage3Click(LoginDialog.LoginHelpDialog loginHelpDialog) {
		owner = loginHelpDialog;
	}

	@Override
	public final void onClick(View view) {
		LoginDialog.showPage(owner.dialog, 3, 1, null);
	}

}
