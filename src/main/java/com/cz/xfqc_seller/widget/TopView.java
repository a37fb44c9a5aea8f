/*
 * A tab header built in code: a label above a thin underline in the same colour, both switched by
 * setChecked.
 */
package com.cz.xfqc_seller.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A tab header: a label over an underline; the checked one is highlighted. */
public class TopView extends LinearLayout {

	private static final int COLOR_CHECKED = Color.parseColor("#ff6600");
	private static final int COLOR_NORMAL = Color.parseColor("#333333");

	private TextView tv_text;
	private View v_line;

	public TopView(Context context) {
		this(context, null);
	}

	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		tv_text = new TextView(context);
		tv_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv_text.setGravity(Gravity.CENTER);
		tv_text.setSingleLine(true);
		// Height 0 with weight 1 gives the label all the height left over after the 2dp underline.
		LayoutParams tp = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
		addView(tv_text, tp);
		v_line = new View(context);
		// The underline always uses the checked colour; only its visibility changes.
		v_line.setBackgroundColor(COLOR_CHECKED);
		int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
				getResources().getDisplayMetrics());
		addView(v_line, new LayoutParams(LayoutParams.MATCH_PARENT, h));
		// Every tab starts unchecked.
		setChecked(false);
	}

	public void setText(String text) {
		tv_text.setText(text);
	}

	public void setChecked(boolean checked) {
		tv_text.setTextColor(checked ? COLOR_CHECKED : COLOR_NORMAL);
		// INVISIBLE rather than GONE keeps the line's 2dp, so the label does not shift when a tab
		// is checked.
		v_line.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
	}
}
