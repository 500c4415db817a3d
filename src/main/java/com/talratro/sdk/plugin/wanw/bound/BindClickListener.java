/*
 * Handles the bind button. It reads the phone and code fields and checks them, then shows the
 * loading indicator and posts both values as a form to the binding endpoint, with BindCallback
 * handling the reply. The captured phone is kept on the view so the callback can store it after a
 * successful binding.
 */
package com.talratro.sdk.plugin.wanw.bound;

import android.view.View;

import com.hlib.sdk.lib.util.ToastUtil;
import com.hlib.sdk.lib.util.ValidateUtil;
import com.hlib.sdk.lib.internal.HttpRequester;

import java.util.HashMap;
import java.util.Map;

final class BindClickListener implements View.OnClickListener {
    final PhoneBoundDialog.BoundPhoneView owner;

    BindClickListener(PhoneBoundDialog.BoundPhoneView boundPhoneView) {
        owner = boundPhoneView;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.show(owner.context, "hehe");
        owner.enteredPhone = owner.dialog.readText(owner.phoneInput);
        owner.enteredCode = owner.dialog.readText(owner.codeInput);
        // validateInput gets 4 for the phone and 3 for the code. The short-circuit skips the code
        // check when the phone check fails, and any failing check ends the click with no request.
        if (owner.dialog.validateInput(owner.enteredPhone, (byte) 4) && owner.dialog.validateInput(owner.enteredCode, (byte) 3)) {
            // The format check uses the trimmed phone, but the form sends the untrimmed text.
            if (!ValidateUtil.isPhoneNumber(owner.enteredPhone.trim())) {
                ToastUtil.show(owner.context, "手机号格式不正确");
                return;
            }
            // Loading is shown only after every check passes, so each early return leaves it
            // hidden; BindCallback hides it on both outcomes.
            owner.dialog.postShowLoading();
            Map<String, String> form = new HashMap<String, String>();
            form.put("phone", owner.enteredPhone);
            form.put("code", owner.enteredCode);
            HttpRequester.request("POST", "/v1/user/binding", form, 0, null, new BindCallback(this));
        }
    }
}
