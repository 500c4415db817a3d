/*
 * Runnable that calls refresh on the owning dialog's refreshTimer, read from the dialog each time
 * it runs.
 */
package com.talratro.sdk.plugin.wanw.login;

final class RefreshRunnable implements Runnable {
    final LoginDialog owner;

    RefreshRunnable(LoginDialog dialog) {
        owner = dialog;
    }

    @Override
    public void run() {
        owner.refreshTimer.refresh();
    }
}
