package com.talratro.sdk.plugin.wanw.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class AgreementLinkSpan extends ClickableSpan {
    final LoginOptionsDialog.AgreementFooter owner;

    AgreementLinkSpan(LoginOptionsDialog.AgreementFooter footer) {
        owner = footer;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void updateDrawState(TextPaint textpaint) {
        // The super call applies the default link style, which the next two lines then override.
        super.updateDrawState(textpaint);
        // ARGB colour with full alpha.
        textpaint.setColor(0xff3384dd);
        textpaint.setUnderlineText(true);
    }
}
