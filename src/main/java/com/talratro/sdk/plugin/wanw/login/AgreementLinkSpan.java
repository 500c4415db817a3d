/*
 * Clickable span for agreement text whose click does nothing; it only draws its text underlined in
 * a fixed opaque colour.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class AgreementLinkSpan extends ClickableSpan {
    final LoginOptionsDialog.AgreementFooter owner;

    AgreementLinkSpan(LoginOptionsDialog.AgreementFooter footer) {
        owner = footer;
    }

    /**
     * Empty body, so tapping the span has no effect.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // super runs first, then the colour and underline set here override the defaults.
        super.updateDrawState(paint);
        paint.setColor(0xff3384dd);
        paint.setUnderlineText(true);
    }
}
