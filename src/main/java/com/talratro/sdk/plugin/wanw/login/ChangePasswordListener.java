/*
 * Reads the username, old password and new password from the change-password page into the page's
 * fields. It checks them with LoginDialog, shows loading, and posts them to /v1/user/edit_pass.
 * ChangePasswordCallback handles the reply.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

import com.hlib.sdk.lib.internal.HttpHelper;
import com.hlib.sdk.lib.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

final class ChangePasswordListener implements View.OnClickListener {
    final LoginDialog.ChangePasswordPage page;

    ChangePasswordListener(LoginDialog.ChangePasswordPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.username = LoginDialog.getInputText(page.dialog, page.usernameInput);
        page.password = LoginDialog.getInputText(page.dialog, page.oldPasswordInput);
        page.newPassword = LoginDialog.getInputText(page.dialog, page.newPasswordInput);

        // The equality check comes before any checkInput call, so a new password equal to the old
        // one always gets this toast, whatever the other checks would say.
        if (page.newPassword.equals(page.password)) {
            ToastUtil.show(page.context, "\u65b0\u5bc6\u7801\u4e0d\u80fd\u548c\u539f\u5bc6\u7801\u4e00\u6837");
        } else if (LoginDialog.checkInput(page.dialog, page.username, (byte) 1)
                && LoginDialog.checkInput(page.dialog, page.password, (byte) 2)
                && LoginDialog.checkInput(page.dialog, page.newPassword, (byte) 2)
                && LoginDialog.isValidPassword(page.dialog, page.newPassword)) {
            // Loading appears only after every check has passed, and the callback hides it on
            // either outcome.
            page.dialog.showLoading();
            Map map = new HashMap();
            map.put("username", page.username);
            map.put("passWord", page.password);
            map.put("newPass", page.newPassword);
            // Method POST, the map as body, 0 and null as the extra arguments; the reply goes to a
            // new ChangePasswordCallback bound to this listener.
            HttpHelper.request("POST", "/v1/user/edit_pass", map, 0, null, new ChangePasswordCallback(this));
        }
    }
}
