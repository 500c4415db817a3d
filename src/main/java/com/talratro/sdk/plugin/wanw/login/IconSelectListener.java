/*
 * Turns a tapped third-party icon, identified by its image file name, into a LoginOptionsDialog
 * action and runs it on the section's dialog.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.view.View;

final class IconSelectListener implements View.OnClickListener {
    final LoginOptionsDialog.ThirdPartyIconSection owner;
    final String iconName;

    IconSelectListener(LoginOptionsDialog.ThirdPartyIconSection section, String name) {
        owner = section;
        iconName = name;
    }

    @Override
    public void onClick(View view) {
        // Three names are mapped, to actions 5, 1 and 2, each with 0 and no payload. Any other
        // name matches no case and does nothing.
        switch (iconName) {
            case "icon_idreamdky.png":
                LoginOptionsDialog.performAction(owner.dialog, 5, 0, null);
                break;
            case "icon_game.png":
                LoginOptionsDialog.performAction(owner.dialog, 1, 0, null);
                break;
            case "icon_phone.png":
                LoginOptionsDialog.performAction(owner.dialog, 2, 0, null);
                break;
        }
    }
}
