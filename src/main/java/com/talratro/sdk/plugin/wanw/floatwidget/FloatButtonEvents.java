/*
 * Builds a full-window overlay that holds a three-button strip and handles its touches. The
 * constructor derives every size from dp values, picks the strip's axis from the screen
 * orientation, and computes where the strip must start so that the main button lands at the
 * configured point. onLayout places the strip there once; after that it keeps whatever offset
 * drags have given it. Taps go to FloatClickListener. Drags are handled in onTouch, and a finished
 * drag hands the slide's end to AnimationEndListener together with the main button's position
 * before the slide.
 */
package com.talratro.sdk.plugin.wanw.floatwidget;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hlib.sdk.lib.util.DisplayUtil;
import com.talratro.sdk.plugin.wanw.bean.WidgetConfig;

/**
 * A transparent overlay over the whole window holding one float button. A tap shows the two side
 * buttons; a side button reports the action and folds them again. When the config allows it, the
 * button can be dragged, and it then slides to the nearer side.
 */
public final class FloatButtonEvents extends FrameLayout implements View.OnTouchListener {
    /**
     * Set through setListener after construction, so it stays null until that call.
     */
    FloatButtonListener listener;
    View mainButton;
    View leftButton;
    View rightButton;
    /**
     * The strip holding the three buttons; only it moves.
     */
    View floatView;
    /**
     * 1 (portrait) puts the side buttons above and below the main one, otherwise left and right.
     */
    int direction;
    /**
     * Read once at construction, as direction is; a later rotation updates neither.
     */
    int screenWidth;
    int size;
    int marginX;
    int marginY;
    /**
     * Also serves as the drag threshold in onTouch: a finger movement whose |dx| + |dy| stays
     * below it still counts as a tap.
     */
    int padding;
    private int startX;
    private int startY;
    /**
     * False until the first onLayout, which uses startX/startY; true for every later pass.
     */
    private boolean placed;
    private boolean dragged;
    private float lastX;
    private float lastY;

    public FloatButtonEvents(Activity act, WidgetConfig config) {
        super(act);
        direction = act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
        screenWidth = act.getResources().getDisplayMetrics().widthPixels;
        size = DisplayUtil.dip2px(act, 48);
        marginX = marginY = DisplayUtil.dip2px(act, 10);
        padding = DisplayUtil.dip2px(act, 4);
        // Length of each side button along the strip: 10 dp * 4 + 4 dp + 6 px. For example, if
        // dip2px gives 20 px for 10 dp and 8 px for 4 dp, side is 20 * 4 + 8 + 6 = 94 px.
        int side = (direction == 1 ? marginX : marginY) * 4 + padding + 6;
        // The main button starts at initX/initY; the side buttons stick out before and after it.
        startX = config.getInitX() - (direction == 1 ? 0 : side);
        // Only the axis the strip runs along is shifted. Example in portrait: initY 300 with side
        // 94 gives startY 206, so the upper side button fills 206 to 299 and the main button
        // begins at 300.
        startY = config.getInitY() - (direction == 1 ? side : 0);

        TextView main = new TextView(act);
        main.setText("菜单");
        main.setTextColor(Color.WHITE);
        main.setGravity(Gravity.CENTER);
        main.setBackgroundDrawable(round(0xFF1565C0));
        main.setContentDescription(config.getDescription());
        mainButton = main;
        leftButton = new FloatIconView(act, round(0xFFC62828), "注销");
        rightButton = new FloatIconView(act, round(0xFFC62828), "注销");

        LinearLayout strip = new LinearLayout(act);
        strip.setOrientation(direction == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        strip.setGravity(Gravity.CENTER);
        // Each side button gets side along the strip's axis and size across it; the main button is
        // size by size.
        LinearLayout.LayoutParams params = direction == 1 ? new LinearLayout.LayoutParams(size, side) : new LinearLayout.LayoutParams(side, size);
        strip.addView(leftButton, params);
        strip.addView(mainButton, new LinearLayout.LayoutParams(size, size));
        strip.addView(rightButton, params);
        // Only the strip is hidden; the overlay stays in the window either way.
        strip.setVisibility(config.isVisibility() ? VISIBLE : INVISIBLE);
        floatView = strip;
        // The strip's length is the main button plus two side buttons, e.g. 96 + 2 * 94 = 284 px
        // in portrait with a 96 px button.
        addView(strip, direction == 1 ? new LayoutParams(size, size + side * 2) : new LayoutParams(size + side * 2, size));

        FloatClickListener click = new FloatClickListener(this);
        mainButton.setOnClickListener(click);
        leftButton.setOnClickListener(click);
        rightButton.setOnClickListener(click);
        // Without moveable no touch listener is set, so the main button only receives clicks and
        // the strip never moves.
        if (config.isMoveable()) {
            mainButton.setOnTouchListener(this);
        }
        // Starts folded.
        setExpanded(false);
    }

    /**
     * Each call makes a new drawable, so the buttons never share one drawable object.
     */
    private static Drawable round(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    public void setListener(FloatButtonListener listener) {
        this.listener = listener;
    }

    /**
     * INVISIBLE rather than GONE keeps the side buttons' space, so folding or unfolding never
     * shifts the main button within the strip.
     */
    public void setExpanded(boolean expanded) {
        leftButton.setVisibility(expanded ? VISIBLE : INVISIBLE);
        rightButton.setVisibility(expanded ? VISIBLE : INVISIBLE);
    }

    /**
     * The strip keeps the place a drag or slide gave it; only the first layout puts it at the start.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // After the first pass, the strip's current left/top already include every drag offset and
        // settled slide, so any later layout pass keeps the strip where the user left it.
        int left = placed ? floatView.getLeft() : startX;
        int top = placed ? floatView.getTop() : startY;
        // Uses the strip's measured size from the LayoutParams set in the constructor; the
        // overlay's own bounds l, t, r, b play no part.
        floatView.layout(left, top, left + floatView.getMeasuredWidth(), top + floatView.getMeasuredHeight());
        placed = true;
    }

    /**
     * Moves the strip with the finger; a plain tap is left to the click listener. After a drag the
     * strip slides to the nearer side, where AnimationEndListener settles it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the button moves under the finger during
                // a drag, which would shift view-relative coordinates.
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragged = false;
                // Returning false lets the button's own touch handling see the press, so a plain
                // tap still reaches FloatClickListener.
                return false;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                // Example with padding 8 px: dx 3, dy 4 (sum 7) is still a tap, while dx 5, dy 4
                // (sum 9) starts the drag. Once dragged is true, every move is applied, however
                // small.
                if (!dragged && Math.abs(dx) + Math.abs(dy) < padding) {
                    return false;
                }
                dragged = true;
                floatView.offsetLeftAndRight(dx);
                floatView.offsetTopAndBottom(dy);
                // Adds the integer delta actually applied instead of taking the raw position, so
                // the fraction dropped by the int cast is carried into the next move.
                lastX += dx;
                lastY += dy;
                return true;
            case MotionEvent.ACTION_UP:
                // A tap ends here and is left to the click listener.
                if (!dragged) {
                    return false;
                }
                // Returning true below keeps this UP away from the button's own handling, which
                // stops a click after a drag but also leaves the button looking pressed; hence the
                // explicit reset.
                v.setPressed(false);
                // The main button's left and top in overlay coordinates: the strip's offset plus
                // the main button's offset inside the strip.
                int[] location = {floatView.getLeft() + mainButton.getLeft(), floatView.getTop() + mainButton.getTop()};
                // The side is chosen by the main button's left edge. With screenWidth 1080, an x
                // of 600 is at least 540 and goes to 1080 - size; an x of 300 goes to 0. Only x
                // moves; y stays where the finger left it.
                int toX = location[0] >= screenWidth / 2 ? screenWidth - size : 0;
                // A TranslateAnimation only shifts how the strip is drawn, not its layout
                // position, so the pre-slide location is handed to AnimationEndListener, which
                // settles the strip when the slide ends.
                TranslateAnimation slide = new TranslateAnimation(0, toX - location[0], 0, 0);
                slide.setDuration(200);
                slide.setAnimationListener(new AnimationEndListener(this, location));
                floatView.startAnimation(slide);
                return true;
            default:
                // Other actions, such as CANCEL, are consumed only when the current or last
                // gesture was a drag.
                return dragged;
        }
    }

    /**
     * Callback for a side button's action, held in listener.
     */
    public interface FloatButtonListener {
        void onAction();
    }
}
