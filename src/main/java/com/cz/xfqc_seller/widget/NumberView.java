/*
 * A quantity stepper built in code from three TextViews. Only the minus and plus cells take
 * clicks; both update the private counter and then redraw the middle cell. The count starts at 1
 * and cannot fall below it.
 */
package com.cz.xfqc_seller.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Quantity stepper: "-", the count (at least 1) and "+". */
public class NumberView extends LinearLayout implements View.OnClickListener {

	private TextView tv_minus;
	private TextView tv_number;
	private TextView tv_plus;
	/**
	 * Kept in step with tv_number's text by onClick; it starts at 1, which matches the initial
	 * "1".
	 */
	private int number = 1;

	public NumberView(Context context) {
		this(context, null);
	}

	public NumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		tv_minus = cell(context, "-");
		tv_number = cell(context, "1");
		tv_plus = cell(context, "+");
		tv_minus.setOnClickListener(this);
		tv_plus.setOnClickListener(this);
	}

	private TextView cell(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(Color.parseColor("#333333"));
		tv.setGravity(Gravity.CENTER);
		// The padding values are raw pixels, not dp, so the cells look smaller on denser screens.
		tv.setPadding(16, 4, 16, 4);
		addView(tv);
		return tv;
	}

	@Override
	public void onClick(View v) {
		// At 1, a tap on "-" leaves number unchanged and still rewrites the same text; plus has no
		// upper bound.
		if (v == tv_minus && number > 1) {
			number--;
		} else if (v == tv_plus) {
			number++;
		}
		// Runs on every click, whether or not the count changed.
		tv_number.setText(String.valueOf(number));
	}
}
