package com.talratro.sdk.plugin.wanw.login;

final class RefreshRunnable implements Runnable {
    final LoginDialog owner;

    RefreshRunnable(LoginDialog logindialog) {
        owner = logindialog;
    }

    @Override
    public void run() {
        // refreshTimer is read at run time, so it must be set before this runs.
        owner.refreshTimer.refresh();
    }
}
