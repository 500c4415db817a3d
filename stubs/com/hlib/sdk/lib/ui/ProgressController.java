// Stand-in for the host SDK's progress indicator: a ProgressDialog shown and hidden on request.
package com.hlib.sdk.lib.ui;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressController {
    private final ProgressDialog dialog;

    public ProgressController(Context context, boolean cancelable) {
        dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
    }

    public void showProgress() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideProgress() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void hide() {
        hideProgress();
    }
}
