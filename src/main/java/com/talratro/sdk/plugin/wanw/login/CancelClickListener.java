/*
 * Cancel handler on the phone page that passes codes 9 and 8, with no payload, to performAction on
 * the page's owner.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

/**
 * 手机号页 - 取消
 */
final class CancelClickListener implements View.OnClickListener {
    final LoginOptionsDialog.PhonePage holder;

    CancelClickListener(LoginOptionsDialog.PhonePage page) {
        this.holder = page;
    }

    @Override
    public final void onClick(View view) {
        LoginOptionsDialog.performAction(this.holder.owner, 9, 8, null);
    }
}
