package com.talratro.sdk.plugin.wanw.login;

import android.content.DialogInterface;

final class DialogConfirmListener implements android.content.DialogInterface.OnClickListener {
    final LoginDialog2 dialog;
    final int index;

    DialogConfirmListener(LoginDialog2 loginDialog2, int i) {
        dialog = loginDialog2;
        index = i;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The index is fixed when the listener is built. The removal is saved before
        // fillAccountFields runs.
        LoginManager2.getInstance().removeUserAt(index);
        LoginManager2.getInstance().saveUsers();
        dialog.fillAccountFields();
    }
}
