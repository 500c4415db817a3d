/*
 * Handles a click in the retrieve view by asking its dialog to switch pages with codes 5 and 4,
 * passing no parameters.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

final class ShowPage5x4Click implements View.OnClickListener {

    final LoginDialog.RetrieveView owner;
	
	ShowPage5x4Click(LoginDialog.RetrieveView retrieveView) {
		owner = retrieveView;
	}

	@Override
	public final void onClick(View view) {
		LoginDialog.showPage(owner.dialog, 5, 4, null);
	}

}
