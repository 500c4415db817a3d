/*
 * Completion listener for a password login started by LoginClick; whatever the finished flag says,
 * it asks the dialog to switch pages with codes 1 and 9.
 */
package com.talratro.sdk.plugin.wanw.login;

final class LoginCallback implements LoginDialog.OnLoginFinished {

	final LoginClick owner;
	
	LoginCallback(LoginClick loginClick) {
		owner = loginClick;
	}

	@Override
	public final void onResult(boolean finished) {
		LoginDialog.showPage(owner.owner.dialog, 1, 9, null);
	}

}
