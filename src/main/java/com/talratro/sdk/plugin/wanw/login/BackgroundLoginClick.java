/*
 * Starts a login that needs no account input. It shows the dialog's loading indicator, then asks
 * the "basic_service" plugin for a background login with an empty parameter map, and
 * BackgroundLoginCallback hides the indicator when the result arrives.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

import com.hlib.sdk.plugin.PluginManager;
import com.hlib.sdk.plugin.interfaces.modelinterface.BasicService;

import java.util.HashMap;

final class BackgroundLoginClick implements View.OnClickListener {

    final LoginDialog.LoginView owner;
	
	BackgroundLoginClick(LoginDialog.LoginView loginView) {
		owner = loginView;
	}

	@Override
	public final void onClick(View v) {
		// Shown before the request is made; BackgroundLoginCallback dismisses it on every result,
		// whatever the status.
		owner.dialog.showLoading();
        ((BasicService) PluginManager.getInstance(null).getPlugin("basic_service")).backgroundLogin(new HashMap<String, Object>(), new BackgroundLoginCallback(this));
	}

}
