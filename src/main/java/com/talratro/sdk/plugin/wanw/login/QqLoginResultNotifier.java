/*
 * Posted to the UI thread by LoginResultCallback, so the external callback receives the QQ type
 * and openid map on that thread.
 */
package com.talratro.sdk.plugin.wanw.login;

import java.util.Map;

/**
 * QQ登录
 */
final class QqLoginResultNotifier implements Runnable {
    final LoginResultCallback owner;
    final Map params;

    QqLoginResultNotifier(LoginResultCallback resultCallback, Map callbackParams) {
        this.owner = resultCallback;
        this.params = callbackParams;
    }

    public void run() {
        this.owner.callback.onSuccess(this.params);
    }
}
