/*
 * Runs on the UI thread to show the resend label with the page's current countdownSeconds on a
 * second line; 42 seconds shows the label and then 42.
 */
package com.talratro.sdk.plugin.wanw.login;

/**
 * 更新重新获取的倒计时文字
 */
final class ResendCountdownRunnable implements Runnable {
    final ResendCountdownTask holder;

    ResendCountdownRunnable(ResendCountdownTask instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        this.holder.page.countdownView.setText("重新获取\n" + String.valueOf(this.holder.page.countdownSeconds));
    }
}
