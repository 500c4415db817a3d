/*
 * Performs the deferred login display for GamePlugin, taking the sub-channel path when
 * sub-channels are enabled and the sub-channel is "cu", and otherwise building a LoginDialog from
 * the plugin's enabledLogins map.
 */
package com.talratro.sdk.plugin.wanw;

import android.app.Activity;

import com.talratro.sdk.plugin.wanw.login.LoginDialog;
import com.hlib.sdk.lib.internal.SdkCore;

import java.util.Map;

final class LoginViewTask implements Runnable {

    final GamePlugin owner;
    final Activity activity;
    final Map extra;

    LoginViewTask(GamePlugin owner, Activity activity, Map extra) {
        this.owner = owner;
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public final void run() {
        String subChannel = SdkCore.getInstance().getSubChannel();
        if (SdkCore.getInstance().isSubChannelEnabled() && subChannel.equals("cu")) {
            this.owner.showCuLoginView(this.activity, this.extra);
        } else {
            // Stored on the owner so onLoginCallBackSuccess can dismiss it; setPlugin runs before
            // show so the dialog already has its plugin once visible.
            this.owner.loginDialog = LoginDialog.create(this.activity, this.owner.enabledLogins);
            this.owner.loginDialog.setPlugin(this.owner);
            this.owner.loginDialog.show();
        }
    }
}
