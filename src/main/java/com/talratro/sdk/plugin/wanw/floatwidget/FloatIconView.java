/*
 * Builds a vertical, transparent, clickable cell that stacks a 32dp square icon over a small
 * centred text label.
 */
package com.talratro.sdk.plugin.wanw.floatwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hlib.sdk.lib.util.DisplayUtil;

public final class FloatIconView extends LinearLayout {
	private Drawable icon;
	private String label;

	private ImageView iconView;
	private TextView labelView;

	public FloatIconView(Context context, Drawable icon, String label) {
		super(context);

		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setClickable(true);

		this.icon = icon;
		this.label = label;

		LinearLayout.LayoutParams params;

		params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 32), DisplayUtil.dip2px(context, 32));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		iconView = new ImageView(context);
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The drawable is set as the background rather than the image, so FIT_XY does not apply
		// and the drawable stretches to the 32dp box.
		iconView.setBackgroundDrawable(icon);
		addView(iconView, params);

		// The label box is 20dp wide and 13dp tall, and the text size of 10 below is taken in sp
		// by TextView.setTextSize.
		params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 13));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		labelView = new TextView(context);
		labelView.setText(label);
		labelView.setTextSize(10);
		labelView.setGravity(Gravity.CENTER);
		addView(labelView, params);
	}
}
