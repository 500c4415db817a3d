/*
 * Submit handler on the second password page that passes codes 4 and 6, with the trimmed input
 * field text as payload, to performAction.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

/**
 * 提交 - 未绑定手机号页
 */
final class TextSubmitClickListener implements View.OnClickListener {
    final LoginOptionsDialog.SecondPasswordPage holder;

    TextSubmitClickListener(LoginOptionsDialog.SecondPasswordPage page) {
        this.holder = page;
    }

    @Override
    public final void onClick(View view) {
        LoginOptionsDialog.performAction(this.holder.owner, 4, 6, this.holder.inputField.getText().toString().trim());
    }
}
