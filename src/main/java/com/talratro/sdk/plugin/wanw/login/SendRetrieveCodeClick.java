/*
 * Requests a verification code for the retrieve view's phone number, and refuses while the
 * dialog's countdown is still running.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

import com.hlib.sdk.lib.util.CommonUtil;
import com.hlib.sdk.lib.util.ToastUtil;

final class SendRetrieveCodeClick implements View.OnClickListener {

    final LoginDialog.RetrieveView owner;
	
	SendRetrieveCodeClick(LoginDialog.RetrieveView retrieveView) {
		owner = retrieveView;
	}

	@Override
	public final void onClick(View view) {
		// The toast includes the remaining countdown, cast to int for display.
		if (owner.dialog.countdown > 0) {
			ToastUtil.show(owner.context, (new StringBuilder("\u8bf7")).append((int) owner.dialog.countdown).append("\u79d2\u540e\u91cd\u8bd5").toString());
			return;
		}

		owner.phone = LoginDialog.getInputText(owner.dialog, owner.phoneInput);
		// Only a phone number that passes checkInput and then CommonUtil.isPhoneNumber reaches
		// sendVerifyCode, with "retrieve" as the purpose.
		if ((LoginDialog.checkInput(owner.dialog, owner.phone, (byte) 4)) != false) {
		    if (!CommonUtil.isPhoneNumber(owner.phone)) {
		        ToastUtil.show(owner.context, "\u624B\u673A\u53F7\u683C\u5F0F\u4E0D\u6B63\u786E");
		        return;
		    }
		    LoginDialog.sendVerifyCode(owner.dialog, owner.phone, "retrieve");
		}
	}

}
