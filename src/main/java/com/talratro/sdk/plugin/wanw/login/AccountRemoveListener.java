/*
 * Removes one saved account when its row's delete control is clicked. It drops the user from the
 * shared list, saves the list through LoginManager2, clears the login fields if that account is
 * the one on screen, and detaches the row from its container.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

final class AccountRemoveListener implements View.OnClickListener {
    final LoginDialog.AccountPage page;
    final ArrayList users;
    final LoginManager2.UserBean user;
    final TextView nameView;
    final LinearLayout container;
    final LoginDialog.AccountPage.AccountRowView row;

    AccountRemoveListener(LoginDialog.AccountPage page, ArrayList users, LoginManager2.UserBean user, TextView nameView, LinearLayout container, LoginDialog.AccountPage.AccountRowView row) {
        this.page = page;
        this.users = users;
        this.user = user;
        this.nameView = nameView;
        this.container = container;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        users.remove(user);
        com.talratro.sdk.plugin.wanw.login.LoginManager2.getInstance().saveUsers();
        // The shown name is compared with the removed user's name. Only a match clears both
        // inputs, so credentials for another account stay where they are.
        if (nameView.getText().toString().equals(user.name))
        {
            LoginDialog.clearField(page.dialog, page.userNameInput);
            LoginDialog.clearField(page.dialog, page.passwordInput);
        }
        // requestLayout after removeView makes the container re-measure without the row.
        container.removeView(row);
        container.requestLayout();
    }
}
