/*
 * On click, starts a login through ThirdLoginManager under the wxlogin key. WeixinLoginCallback
 * then passes the result to this dialog's loginWithToken.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

final class WeixinLoginListener implements View.OnClickListener {
    final LoginDialog2 dialog;

    WeixinLoginListener(LoginDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ThirdLoginManager.getInstance().login("wxlogin", new WeixinLoginCallback(this));
    }
}
