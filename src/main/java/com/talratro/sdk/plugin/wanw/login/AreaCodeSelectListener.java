/*
 * Copies the tapped item's text into the dropdown section's selected field, then closes that
 * section's popup.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;
import android.widget.TextView;

final class AreaCodeSelectListener implements View.OnClickListener {
    final LoginOptionsDialog.DropdownSection owner;
    final TextView item;

    AreaCodeSelectListener(LoginOptionsDialog.DropdownSection section, TextView item) {
        owner = section;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The text is read at click time, so it is the item's current text.
        owner.selectedText.setText(item.getText());
        owner.popup.dismiss();
    }
}
