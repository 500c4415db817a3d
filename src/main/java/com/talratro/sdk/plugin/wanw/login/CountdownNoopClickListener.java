/*
 * Click handler for the countdown page whose onClick does nothing, so a view given it accepts
 * clicks without triggering any action.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

/**
 * 倒计时页 - 空点击事件
 */
final class CountdownNoopClickListener implements View.OnClickListener {
    final LoginOptionsDialog.CountdownPage holder;

    CountdownNoopClickListener(LoginOptionsDialog.CountdownPage page) {
        this.holder = page;
    }

    @Override
    public final void onClick(View view) {
    }
}
