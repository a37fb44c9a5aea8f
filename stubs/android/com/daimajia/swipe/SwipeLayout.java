// Small working replacement for daimajia AndroidSwipeLayout's com.daimajia.swipe.SwipeLayout (an
// AAR with its own resources). As in the library, the first child is the bottom (menu) view and
// the last child the surface; the menu sits at the right edge. A swipe to the left, or open(),
// slides the surface aside and shows the menu; a swipe to the right, or close(), hides it again.
// Only the members the project calls, plus open().
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

	private final int mTouchSlop;
	private boolean mOpen;
	private float mDownX;
	private float mDownY;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private View getBottomView() {
		return getChildCount() > 1 ? getChildAt(0) : null;
	}

	private View getSurfaceView() {
		return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View menu = getBottomView();
		if (menu != null) {
			int w = right - left;
			menu.layout(w - menu.getMeasuredWidth(), 0, w, bottom - top);
		}
		apply();
	}

	/**
	 * Opens at once; the library's open() slides the surface over with an animation.
	 */
	public void open() {
		mOpen = true;
		apply();
	}

	public void close() {
		mOpen = false;
		apply();
	}

	private void apply() {
		View menu = getBottomView();
		View surface = getSurfaceView();
		if (menu == null || surface == null) {
			return;
		}
		menu.setVisibility(mOpen ? View.VISIBLE : View.INVISIBLE);
		surface.setTranslationX(mOpen ? -menu.getWidth() : 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			super.onTouchEvent(ev);
			return true;
		// Nothing moves until the finger lifts, then the layout snaps fully open or closed; the
		// library's surface follows the finger during the drag.
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - mDownX;
			if (Math.abs(dx) > mTouchSlop) {
				if (dx < 0) {
					open();
				} else {
					close();
				}
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			return super.onTouchEvent(ev);
		}
		super.onTouchEvent(ev);
		return true;
	}
}
