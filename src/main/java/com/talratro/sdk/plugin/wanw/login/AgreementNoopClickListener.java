/*
 * Click handler for the agreement page whose onClick does nothing, so a view given it accepts
 * clicks without triggering any action.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

/**
 * 协议页 - 空点击事件
 */
final class AgreementNoopClickListener implements View.OnClickListener {
    final LoginOptionsDialog.AgreementPage holder;

    AgreementNoopClickListener(LoginOptionsDialog.AgreementPage page) {
        this.holder = page;
    }

    @Override
    public final void onClick(View view) {
    }
}
