/*
 * Relative layout holding one wrap-content TextView. Callers set its text and color through the
 * two setters, which write directly to that view.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hlib.sdk.lib.widget.BaseRelativeLayout;

/**
 * 居中显示一行文字的控件
 */
public final class TextHintLayout extends BaseRelativeLayout {
    private TextView textView;

    public TextHintLayout(Context context) {
        super(context);
        // Gravity CENTER on the parent keeps the wrap-content child centered both ways without
        // extra layout rules.
        this.setGravity(Gravity.CENTER);
        this.textView = new TextView(context);
        this.addView(this.textView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        return;
    }

    private TextView getTextView() {
        return this.textView;
    }

    public final void setText(String text) {
        this.textView.setText(text);
    }

    public final void setTextColor(int color) {
        this.textView.setTextColor(color);
    }
}
