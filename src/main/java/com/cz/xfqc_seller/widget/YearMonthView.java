/*
 * A month picker built from two arrow TextViews around a date label. It starts at the current
 * month and keeps year and month in fields; an arrow tap moves one month, wrapping the year, and
 * then notifies the listener.
 */
package com.cz.xfqc_seller.widget;

import java.util.Calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Month chooser: "<", "yyyy年M月", ">". Month is 1 to 12. A tap on either arrow moves one month and
 * calls returnDate() on the listener.
 */
public class YearMonthView extends LinearLayout implements View.OnClickListener {

	public interface OnMonthChangeListener {
		void returnDate();
	}

	private TextView tv_prev;
	private TextView tv_date;
	private TextView tv_next;
	private int year;
	private int month;
	private OnMonthChangeListener listener;

	public YearMonthView(Context context) {
		this(context, null);
	}

	public YearMonthView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		tv_prev = arrow(context, "<");
		tv_date = new TextView(context);
		tv_date.setTextColor(Color.parseColor("#333333"));
		tv_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv_date.setGravity(Gravity.CENTER);
		tv_next = arrow(context, ">");
		addView(tv_prev);
		addView(tv_date);
		addView(tv_next);
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1 to get 1 to 12.
		setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
	}

	private TextView arrow(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(Color.parseColor("#333333"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		tv.setPadding(pad, pad / 2, pad, pad / 2);
		tv.setOnClickListener(this);
		return tv;
	}

	public void setOnMonthChangeListener(OnMonthChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * The values are stored and shown as given, with no range check, so callers must pass a month
	 * from 1 to 12.
	 */
	public void setDate(int year, int month) {
		this.year = year;
		this.month = month;
		tv_date.setText(year + "年" + month + "月");
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	@Override
	public void onClick(View v) {
		int y = year;
		// Any clicked view other than tv_next counts as a step back.
		int m = month + (v == tv_next ? 1 : -1);
		// Example: from 2024/1, "<" gives m = 0, which wraps to 12 and year 2023; from 12, ">"
		// wraps to 1 of the next year.
		if (m < 1) {
			m = 12;
			y--;
		} else if (m > 12) {
			m = 1;
			y++;
		}
		setDate(y, m);
		if (listener != null) {
			// The listener gets no arguments; it reads getYear() and getMonth(), which are already
			// updated.
			listener.returnDate();
		}
	}
}
