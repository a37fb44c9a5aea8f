/*
 * A ListView that lays out all of its rows at full height instead of scrolling, so that it can sit
 * inside another scrolling parent.
 */
package com.cz.xfqc_seller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures to the full height of its rows, so every row is laid out and child index
 * equals adapter position (used inside a ScrollView).
 */
public class ChildListView extends ListView {

	public ChildListView(Context context) {
		super(context);
	}

	public ChildListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so the largest size it can hold is
		// Integer.MAX_VALUE >> 2; AT_MOST with that size lets the list grow to the total height of
		// its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
