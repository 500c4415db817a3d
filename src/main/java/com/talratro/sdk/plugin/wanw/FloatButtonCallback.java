/*
 * Forwards a float-button action to the owning GamePlugin as user callback code 7.
 */
package com.talratro.sdk.plugin.wanw;

import com.talratro.sdk.plugin.wanw.floatwidget.FloatButtonEvents;

final class FloatButtonCallback implements FloatButtonEvents.FloatButtonListener {

    final GamePlugin owner;

    FloatButtonCallback(GamePlugin owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        this.owner.onUserCallBack(7);
    }
}
