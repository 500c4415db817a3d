/*
 * Click handler on the agreement page that passes codes 5 and 7, with no payload, to performAction
 * on the page's owning dialog.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

/**
 * 同意协议 - 协议页
 */
final class AgreementClickListener implements View.OnClickListener {
    final LoginOptionsDialog.AgreementPage holder;

    AgreementClickListener(LoginOptionsDialog.AgreementPage page) {
        this.holder = page;
    }

    @Override
    public final void onClick(View view) {
        LoginOptionsDialog.performAction(this.holder.owner, 5, 7, null);
    }
}
