package com.talratro.sdk.plugin.wanw.login;

import com.talratro.sdk.plugin.wanw.login.widget.ItemListAdapter;

final class PickerIndexHandler implements ItemListAdapter.ItemClickListener {
    final LoginDialog2 dialog;

    PickerIndexHandler(LoginDialog2 loginDialog2) {
        dialog = loginDialog2;
    }

    @Override
    public void onItemClick(int i) {
        // The index must match LoginManager2's stored order for the name and password to pair
        // correctly.
        dialog.userNameInput.setText(LoginManager2.getInstance().getNameAt(i));
        dialog.passwordInput.setText(LoginManager2.getInstance().getPasswdAt(i));
    }
}
