/*
 * On popup dismissal, sets the dialog's dropdown arrow background back to the ic_up.png drawable
 * through LoginDialog2's compatibility setter.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final LoginDialog2 dialog;

    PopupDismissListener(LoginDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        LoginDialog2.setBackgroundCompat(dialog.dropdownArrow, dialog.getDrawable("ic_up.png"));
    }
}
