/*
 * Routes clicks on the float widget: the main button expands it, and the left or right button runs
 * the listener's action and then collapses the widget.
 */
package com.talratro.sdk.plugin.wanw.floatwidget;

import android.view.View;

final class FloatClickListener implements View.OnClickListener {
    final FloatButtonEvents owner;

    FloatClickListener(FloatButtonEvents events) {
        owner = events;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.mainButton) {
            owner.setExpanded(true);
        } else if ((v == owner.leftButton) || (v == owner.rightButton)) {
            // With no listener set, a side-button click does nothing, and the widget is not
            // collapsed either.
            if (owner.listener != null) {
                owner.listener.onAction();
                owner.setExpanded(false);
            }
        }
    }
}
