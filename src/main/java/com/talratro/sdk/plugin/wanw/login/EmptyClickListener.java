/*
 * Click listener tied to a dropdown section whose handler is empty, so clicks have no effect.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final LoginOptionsDialog.DropdownSection owner;

    EmptyClickListener(LoginOptionsDialog.DropdownSection section) {
        owner = section;
    }

    @Override
    public void onClick(View view) {
    }
}
