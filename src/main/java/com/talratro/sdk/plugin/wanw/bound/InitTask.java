/*
 * Wraps a call to init on the owning dialog's loading view as a Runnable.
 */
package com.talratro.sdk.plugin.wanw.bound;

final class InitTask implements Runnable {
    final PhoneBoundDialog owner;

    InitTask(PhoneBoundDialog dialog) {
        owner = dialog;
    }

    @Override
    public void run() {
        owner.loadingView.init();
    }
}
