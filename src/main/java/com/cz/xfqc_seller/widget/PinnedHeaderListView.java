/*
 * A ListView that draws an extra header view over its first rows. The header is not a list child:
 * it is measured and laid out here and drawn last in dispatchDraw. On every layout,
 * controlPinnedHeader asks the adapter for the state at the first visible position; it then
 * configures, positions and fades the header, and sets the visibility flag that dispatchDraw
 * reads.
 */
package com.cz.xfqc_seller.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the current group's header drawn at the top. The adapter says per position
 * whether the header is hidden (0), shown (1) or being pushed up by the next group (2).
 */
public class PinnedHeaderListView extends ListView {

	public interface PinnedHeaderAdapter {
		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}

	/**
	 * Full opacity for the alpha passed to configurePinnedHeader; the push-up case scales down
	 * from it.
	 */
	private static final int MAX_ALPHA = 255;

	private PinnedHeaderAdapter mAdapter;
	private View mHeaderView;
	/**
	 * Set only by controlPinnedHeader and read by dispatchDraw; it stays as it was if the adapter
	 * returns a state other than 0, 1 or 2.
	 */
	private boolean mHeaderVisible;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeader(View view) {
		mHeaderView = view;
		if (mHeaderView != null) {
			// The fading edge is turned off so that the list's top fade does not blur the pinned
			// header.
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// An adapter that does not implement PinnedHeaderAdapter leaves mAdapter null, and
		// controlPinnedHeader then returns early.
		mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// The header is measured with the list's own specs, because it is never added as a
			// child and so is not measured otherwise.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			// The header is pinned to the top-left at its measured size; case 2 moves it up from
			// there.
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			// Calling this on every layout keeps the header in step as the list scrolls and relays
			// out.
			controlPinnedHeader(getFirstVisiblePosition());
		}
	}

	public void controlPinnedHeader(int position) {
		if (mHeaderView == null || mAdapter == null) {
			return;
		}
		// The state comes from the adapter for the first visible position, so the adapter decides
		// where groups begin and end.
		int state = mAdapter.getPinnedHeaderState(position);
		switch (state) {
		case 0:
			mHeaderVisible = false;
			break;
		case 1:
			mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
			// The header is laid out again only when it has moved from the top, which skips
			// needless layout passes.
			if (mHeaderView.getTop() != 0) {
				mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			}
			mHeaderVisible = true;
			break;
		case 2:
			// The first visible child is the row whose bottom edge pushes the header up.
			View firstView = getChildAt(0);
			int y = 0;
			int alpha = MAX_ALPHA;
			if (firstView != null) {
				int bottom = firstView.getBottom();
				if (bottom < mHeaderViewHeight) {
					y = bottom - mHeaderViewHeight;
					// Example: with a 40px header and the first row's bottom at 30, y is -10 and
					// alpha is 255*30/40 = 191, so the header slides up 10px and fades. Integer
					// division rounds down.
					alpha = MAX_ALPHA * (mHeaderViewHeight + y) / mHeaderViewHeight;
				}
			}
			mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
			if (mHeaderView.getTop() != y) {
				mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
			}
			mHeaderVisible = true;
			break;
		}
		// Redraws so that dispatchDraw picks up the new position and visibility.
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderVisible && mHeaderView != null) {
			// Drawn after the rows, so the header appears on top of them.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
