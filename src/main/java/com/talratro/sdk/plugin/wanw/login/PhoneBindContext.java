/*
 * Handles the bind tap. It reads the phone and code from the shared BindState's inputs and rejects
 * empty or malformed input through checkInput and ValidateUtil. It then shows loading and posts
 * both fields as a form, leaving the reply to BindPhoneCallback.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

import com.hlib.sdk.lib.internal.HttpRequester;
import com.hlib.sdk.lib.util.ToastUtil;
import com.hlib.sdk.lib.util.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The bind button of LoginDialog's page 9: posts the phone and its SMS code to /v1/user/binding;
 * BindPhoneCallback handles the reply.
 */
final class PhoneBindContext implements View.OnClickListener {
    final LoginDialog.BindState state;

    PhoneBindContext(LoginDialog.BindState state) {
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        // Stored on the shared state before any check, so a rejected tap still replaces
        // state.phone.
        state.phone = LoginDialog.getInputText(state.dialog, state.phoneInput);
        String code = LoginDialog.getInputText(state.dialog, state.codeInput);
        // Short-circuit: the code is checked only after the phone passes, so at most one of the
        // two checks fails per tap.
        if (!LoginDialog.checkInput(state.dialog, state.phone, (byte) 4) || !LoginDialog.checkInput(state.dialog, code, (byte) 3)) {
            return;
        }
        if (!ValidateUtil.isPhoneNumber(state.phone)) {
            ToastUtil.show(state.context, "手机号格式不正确");
            return;
        }
        state.dialog.showLoading();
        Map<String, String> form = new HashMap<String, String>();
        form.put("phone", state.phone);
        form.put("code", code);
        HttpRequester.request("POST", "/v1/user/binding", form, 0, null, new BindPhoneCallback(this));
    }
}
