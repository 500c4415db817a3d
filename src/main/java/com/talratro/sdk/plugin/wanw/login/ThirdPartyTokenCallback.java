/*
 * Forwards the data from an OK result, cast to a Map, to the dialog's plugin through
 * onLoginByThird.
 */
package com.talratro.sdk.plugin.wanw.login;

import com.hlib.sdk.plugin.PluginResult;
import com.hlib.sdk.plugin.PluginResultListener;

import java.util.Map;

/**
 * Listener for third-party token results.
 * Passes them on to the plugin's onLoginByThird.
 */
final class ThirdPartyTokenCallback implements PluginResultListener {
    final LoginDialog2 dialog;

    ThirdPartyTokenCallback(LoginDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(PluginResult response) {
        // Non-OK results are dropped without any log, and a null plugin also skips the hand-off.
        if (response.getStatus() == PluginResult.Status.OK) {
            Map map = (Map)response.getData();
            if (dialog.plugin != null)
                dialog.plugin.onLoginByThird(map);
        }
    }
}
