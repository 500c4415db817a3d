/*
 * Handles a click in the register view by asking its dialog to switch pages with codes 4 and 5,
 * passing no parameters.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

final class ShowPage4x5Click implements View.OnClickListener {

    final LoginDialog.RegisterView owner;
	
	ShowPage4x5Click(LoginDialog.RegisterView registerView) {
		owner = registerView;
	}

	@Override
	public final void onClick(View view) {
		LoginDialog.showPage(owner.dialog, 4, 5, null);
	}

}
