/*
 * When the float button's animation ends, clears it and lays the view out against the nearer
 * screen edge at the given position. position holds the x and y the animation finished at.
 * Direction 1 pads the bounds above and below by marginX*4+padding+6, and any other direction pads
 * them left and right by marginY*4+padding+6.
 */
package com.talratro.sdk.plugin.wanw.floatwidget;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
    final FloatButtonEvents owner;
    final int[] position;

    AnimationEndListener(FloatButtonEvents events, int[] location) {
        owner = events;
        position = location;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.floatView.clearAnimation();
        if (owner.direction == 1) {
            // An x at or past half the width goes to the right edge; with screenWidth 1080, x 540
            // goes right and x 539 goes left.
            if (position[0] >= owner.screenWidth / 2) {
                owner.floatView.layout(owner.screenWidth - owner.size, position[1] -
                        owner.marginX * 4 - owner.padding - 6, owner.screenWidth, position[1] + owner.size +
                        owner.marginX * 4 + owner.padding + 6);
            } else {
                owner.floatView.layout(0, position[1] - owner.marginX * 4 - owner.padding -
                        6, owner.size, position[1] + owner.size + owner.marginX * 4 + owner.padding + 6);
            }
        } else {
            if (position[0] >= owner.screenWidth / 2) {
                // The padding reaches past the screen edge. With screenWidth 1080, size 100,
                // marginY 5 and padding 4, left is 1080-100-20-4-6 = 950 and right is 1080+30 =
                // 1110.
                owner.floatView.layout(owner.screenWidth - owner.size - owner.marginY * 4 - owner.padding -
                        6, position[1], owner.screenWidth + owner.marginY * 4 + owner.padding + 6, position[1] + owner.size);
            } else {
                // Mirror of the right-edge case, so the left bound is negative by the same
                // padding.
                owner.floatView.layout(owner.marginY * -4 - owner.padding - 6, position[1],
                        owner.size + owner.marginY * 4 + owner.padding + 6, position[1] + owner.size);
            }
        }

    }
}
