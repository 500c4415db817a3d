/*
 * Runs once a second on the Timer thread. Each run lowers the SMS page's seconds, posts the label
 * update onto the view's thread, and stops the task at zero.
 */
package com.talratro.sdk.plugin.wanw.login;

import java.util.TimerTask;

/**
 * 重新获取验证码的倒计时 - 短信登录页, 每秒减一
 */
final class ResendCountdownTask extends TimerTask {
    final LoginOptionsDialog.SmsPage page;

    ResendCountdownTask(LoginOptionsDialog.SmsPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        this.page.countdownSeconds--;
        this.page.countdownView.post(new ResendCountdownRunnable(this));
        if (this.page.countdownSeconds <= 0) {
            cancel();
        }
    }
}
