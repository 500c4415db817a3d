/*
 * Background ticker for the countdown page. Every 800 ms it increments the page's tick and posts a
 * CountdownTextRunnable to the UI thread, and it clears the shared running flag once tick passes
 * 10.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.app.Activity;

/**
 * 倒计时
 */
final class CountdownThread extends Thread {
    final LoginOptionsDialog.CountdownPage holder;

    CountdownThread(LoginOptionsDialog.CountdownPage page) {
        this.holder = page;
    }

    @Override
    public final void run() {
        this.holder.running = true;
        while (this.holder.running) {
            try {
                sleep(800);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.holder.tick++;
            // If tick starts at 0, the eleventh pass sets it to 11 and ends the loop after about
            // 8.8 seconds; the label for that final tick is still posted.
            if (this.holder.tick > 10) {
                this.holder.running = false;
            }
            System.out.println(this.holder.tick);
            if (this.holder.owner.context instanceof Activity) {
                ((Activity) this.holder.owner.context).runOnUiThread(new CountdownTextRunnable(this));
            }
        }
    }
}
