/*
 * When an entry in the saved-account list is clicked, fills the dialog's username and password
 * inputs with the name and password LoginManager2 holds at that position.
 */
package com.talratro.sdk.plugin.wanw.login;

import com.talratro.sdk.plugin.wanw.login.widget.ItemListAdapter;

final class PickerIndexHandler implements ItemListAdapter.ItemClickListener {
    final LoginDialog2 dialog;

    PickerIndexHandler(LoginDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int position) {
        // position is passed straight to LoginManager2, so it must index the same list that built
        // the adapter.
        dialog.userNameInput.setText(LoginManager2.getInstance().getNameAt(position));
        dialog.passwordInput.setText(LoginManager2.getInstance().getPasswdAt(position));
    }
}
