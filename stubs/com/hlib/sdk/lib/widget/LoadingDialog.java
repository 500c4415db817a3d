// Stand-in for the host SDK's loading indicator: init() shows a small spinner dialog, release() hides it.
package com.hlib.sdk.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog {
    private final Dialog dialog;

    public LoadingDialog(Context context, boolean cancelable) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(cancelable);
    }

    public void init() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void release() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
