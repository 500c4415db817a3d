/*
 * When clicked, opens the phone dialer with a fixed number filled in, started from the context of
 * the footer's dialog.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallServiceListener implements View.OnClickListener {
    final LoginOptionsDialog.AgreementFooter owner;

    CallServiceListener(LoginOptionsDialog.AgreementFooter footer) {
        owner = footer;
    }

    @Override
    public void onClick(View view) {
        // ACTION_DIAL only fills in the dialer, and the user still has to place the call.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
        // The flag is needed when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.dialog.context.startActivity(intent);
    }
}
