/*
 * Runs on the UI thread and shows the label at index tick modulo 4, so ticks 1 to 5 pick labels 1,
 * 2, 3, 0, 1; labels must hold at least four entries.
 */
package com.talratro.sdk.plugin.wanw.login;

/**
 * 倒计时文本
 */
final class CountdownTextRunnable implements Runnable {
    final CountdownThread holder;

    CountdownTextRunnable(CountdownThread instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        this.holder.holder.labelView.setText(this.holder.holder.labels[this.holder.holder.tick % 4]);
    }
}
