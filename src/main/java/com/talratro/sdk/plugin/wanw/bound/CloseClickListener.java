package com.talratro.sdk.plugin.wanw.bound;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final PhoneBoundDialog.BoundPhoneView owner;

    CloseClickListener(PhoneBoundDialog.BoundPhoneView boundPhoneView) {
        owner = boundPhoneView;
    }

    /**
     * The dialog is dismissed only when no DialogCallback is set.
     */
    @Override
    public void onClick(View v) {
        if (owner.dialog.callback != null) {
            // with a listener set, the dialog is left open and the listener is told
            owner.dialog.callback.onFinished();
        } else {
            owner.dialog.dismiss();
        }
    }

}
