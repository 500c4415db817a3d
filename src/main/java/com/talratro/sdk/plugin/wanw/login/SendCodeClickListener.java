/*
 * Handler on the phone page that passes codes 5 and 8, with no payload, to performAction on the
 * page's owner.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

/**
 * 手机号页 - 获取验证码
 */
final class SendCodeClickListener implements View.OnClickListener {
    final LoginOptionsDialog.PhonePage holder;

    SendCodeClickListener(LoginOptionsDialog.PhonePage page) {
        this.holder = page;
    }

    @Override
    public final void onClick(View view) {
        LoginOptionsDialog.performAction(this.holder.owner, 5, 8, null);
    }
}
