/*
 * Builds a vertical, centered, clickable cell for one pay method: a 48dp square ImageView above a
 * black, centered TextView, filled in later through setIcon and setLabel.
 */
package com.talratro.sdk.plugin.wanw.pament;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hlib.sdk.lib.util.DensityUtil;

/**
 * One tappable pay method: a 48dp icon over its name.
 */
final class OrderItemView extends LinearLayout {

	private ImageView iconView;
	private TextView labelView;

	OrderItemView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		// Clickable so the cell as a whole takes taps and pressed state, not just its children.
		setClickable(true);

		iconView = new ImageView(context);
		// dip2px converts 48dp to pixels for both sides, so the icon keeps the same physical size
		// across screen densities.
		addView(iconView, new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 48), DensityUtil.dip2px(context, 48)));

		labelView = new TextView(context);
		labelView.setTextColor(Color.BLACK);
		labelView.setGravity(Gravity.CENTER);
		addView(labelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	final void setIcon(Drawable icon) {
		iconView.setImageDrawable(icon);
	}

	final void setLabel(String label) {
		labelView.setText(label);
	}
}
