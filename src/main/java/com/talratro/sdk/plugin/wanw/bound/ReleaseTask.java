/*
 * Wraps a call to release on the owning dialog's loading view as a Runnable.
 */
package com.talratro.sdk.plugin.wanw.bound;

final class ReleaseTask implements Runnable {
    final PhoneBoundDialog owner;

    ReleaseTask(PhoneBoundDialog dialog) {
        owner = dialog;
    }

    @Override
    public void run() {
        owner.loadingView.release();
    }
}
