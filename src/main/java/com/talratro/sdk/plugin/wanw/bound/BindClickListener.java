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
        owner.hintPhone = owner.dialog.readText(owner.phoneInput);
        owner.hintCode = owner.dialog.readText(owner.codeInput);
        // The phone passes filter code 4 and the code passes filter code 3 before anything else
        // runs.
        if (owner.dialog.validateInput(owner.hintPhone, (byte) 4) && owner.dialog.validateInput(owner.hintCode, (byte) 3)) {
            // The format check uses the trimmed phone, but the form sends the untrimmed hint text.
            if (!ValidateUtil.isPhoneNumber(owner.hintPhone.trim())) {
                ToastUtil.show(owner.context, "手机号格式不正确");
                return;
            }
            owner.dialog.postLayoutUpdate();
            Map<String, String> form = new HashMap<String, String>();
            form.put("phone", owner.hintPhone);
            form.put("code", owner.hintCode);
            // POSTs phone and code to /v1/user/binding, and BindCallback handles the result.
            HttpRequester.request("POST", "/v1/user/binding", form, 0, null, new BindCallback(this));
        }
    }
}
