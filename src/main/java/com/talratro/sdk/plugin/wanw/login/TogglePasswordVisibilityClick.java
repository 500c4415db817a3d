/*
 * Flips the retrieve view's passwordVisible flag on each click and has the dialog apply the new
 * state to the given icon and input field.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

final class TogglePasswordVisibilityClick implements View.OnClickListener {

    final LoginDialog.RetrieveView retrieveView;
    final ImageView icon;
    final EditText input;
	
	TogglePasswordVisibilityClick(LoginDialog.RetrieveView owner, ImageView icon, EditText input) {
        retrieveView = owner;
		this.icon = icon;
		this.input = input;
	}

	@Override
	public final void onClick(View view) {
		// XOR with true inverts the flag; because the flag lives on the view, every toggle
		// attached to that view shares one state.
		retrieveView.passwordVisible = retrieveView.passwordVisible ^ true;
		LoginDialog.togglePasswordVisibility(retrieveView.dialog, retrieveView.passwordVisible, icon, input);
	}

}
