/*
 * Validates the phone, code and new password fields of the retrieve view, then posts them to
 * /v1/user/retrieve, with RetrievePasswordCallback handling the reply.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

import com.hlib.sdk.lib.internal.ApiClient;

import java.util.HashMap;
import java.util.Map;

final class RetrievePasswordClick implements View.OnClickListener {

    final LoginDialog.RetrieveView owner;
	
	RetrievePasswordClick(LoginDialog.RetrieveView retrieveView) {
		owner = retrieveView;
	}

	@Override
	public final void onClick(View v) {
		owner.phone = LoginDialog.getInputText(owner.dialog, owner.phoneInput);
		owner.code = LoginDialog.getInputText(owner.dialog, owner.codeInput);
		owner.newPass = LoginDialog.getInputText(owner.dialog, owner.newPassInput);
		// The checks run in order, phone, code, then password, and stop at the first failure;
		// isValidPassword then applies a further rule to the new password.
		if (!LoginDialog.checkInput(owner.dialog, owner.phone, (byte) 4) || !LoginDialog.checkInput(owner.dialog, owner.code, (byte) 3) || !LoginDialog.checkInput(owner.dialog, owner.newPass, (byte) 2)) {
			return;
		}

		if (!LoginDialog.isValidPassword(owner.dialog, owner.newPass)) {
			return;
		}

		// Loading is shown only after validation passes, so an early return never leaves it on
		// screen.
		owner.dialog.showLoading();
		Map map = new HashMap<>();
		map.put("phone", owner.phone);
		map.put("code", owner.code);
		map.put("newPass", owner.newPass);
		// Values are sent under the keys phone, code and newPass; RetrievePasswordCallback hides
		// the loading indicator on both success and failure.
		ApiClient.request("POST", "/v1/user/retrieve", map, 0, null, new RetrievePasswordCallback(this));
	}

}
