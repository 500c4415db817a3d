/*
 * Confirmation handler for deleting a saved account. It removes the user at the stored index,
 * saves the list, then refills the dialog's account fields.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.content.DialogInterface;

final class DialogConfirmListener implements android.content.DialogInterface.OnClickListener {
    final LoginDialog2 dialog;
    final int index;

    DialogConfirmListener(LoginDialog2 dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // index is fixed when the listener is built, and the button argument is ignored.
        LoginManager2.getInstance().removeUserAt(index);
        LoginManager2.getInstance().saveUsers();
        dialog.fillAccountFields();
    }
}
