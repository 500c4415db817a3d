/*
 * When a saved-account entry is deleted, closes the account popup first, then asks the dialog to
 * confirm removing that position.
 */
package com.talratro.sdk.plugin.wanw.login;

import com.talratro.sdk.plugin.wanw.login.widget.ItemListAdapter;

final class PickerItemHandler implements ItemListAdapter.ItemDeleteListener {
    final LoginDialog2 dialog;

    PickerItemHandler(LoginDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDelete(int position) {
        dialog.accountPopup.dismiss();
        dialog.confirmDeleteAccount(position);
    }
}
