/*
 * Opens the phone dialer with the service number read from the dialog config key
 * "login_dialog_tel_values". When the device has no app that can dial, it shows a toast instead.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.hlib.sdk.lib.util.ToastUtil;

final class DialServiceClick implements View.OnClickListener {

    final LoginDialog.LoginHelpDialog owner;
	
	DialServiceClick(LoginDialog.LoginHelpDialog loginHelpDialog) {
		owner = loginHelpDialog;
	}

    @Override
    public final void onClick(View view) {
        // Dashes and surrounding spaces are removed before the number goes into the tel: URI, so
        // "12-34 " becomes "1234".
        String tel = LoginDialog.getConfigValue(owner.dialog, "login_dialog_tel_values").replace("-", "").trim();
        Intent intent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is set whatever kind of context the help dialog holds.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when nothing handles ACTION_DIAL, and checking first avoids
        // an ActivityNotFoundException from startActivity.
        ComponentName componentName = intent.resolveActivity(owner.context.getPackageManager());
        if (componentName != null) {
            owner.context.startActivity(intent);
        } else {
            ToastUtil.show(owner.context, "\u60A8\u7684\u8BBE\u5907\u4E0D\u652F\u6301\u62E8\u6253\u7535\u8BDD\uFF0C\u8BF7\u4F7F\u7528\u5176\u4ED6\u8BBE\u5907\u62E8\u6253\u6B64\u53F7\u7801");
        }
    }

}
