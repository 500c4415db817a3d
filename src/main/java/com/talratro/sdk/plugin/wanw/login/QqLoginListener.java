/*
 * On click, starts a login through ThirdLoginManager under the qqlogin key. QqLoginCallback then
 * passes the result to this dialog's loginWithToken.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

// Listener for QQ 第三方登录 - delegates to ThirdLoginManager
final class QqLoginListener implements View.OnClickListener {
    final LoginDialog2 dialog;

    QqLoginListener(LoginDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ThirdLoginManager.getInstance().login("qqlogin", new QqLoginCallback(this));
    }
}
