/*
 * Handles the result of a background login started by BackgroundLoginClick. It always hides the
 * dialog's loading indicator, and it closes the login dialog only when the status is OK.
 */
package com.talratro.sdk.plugin.wanw.login;

import com.hlib.sdk.lib.util.LogUtil;
import com.hlib.sdk.plugin.PluginCallback;
import com.hlib.sdk.plugin.PluginResult;

final class BackgroundLoginCallback implements PluginCallback {

    final BackgroundLoginClick owner;
	
	BackgroundLoginCallback(BackgroundLoginClick backgroundLoginClick) {
		owner = backgroundLoginClick;
	}

	@Override
	public final void onResult(PluginResult result) {
		LoginDialog.dismissLoading(owner.owner.dialog);
        // Any other status leaves the dialog open, so the user can still log in another way.
        if (result.getStatus() == PluginResult.Status.OK) {
            LogUtil.info(owner.owner.dialog.tag, "无账号登录成功");
            owner.owner.dialog.dismiss();
        }
	}

}
