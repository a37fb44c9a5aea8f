/*
 * A ListView with pull-to-refresh and load-more, built from a header and a footer made in code.
 * onTouchEvent grows the header while the finger drags down at the top, and on release either
 * starts a refresh or collapses the header. The view registers itself as its own scroll listener
 * to start loading at the bottom, and passes scroll events on to any listener a caller sets. The
 * two in-progress flags block repeat starts until the caller calls the matching stop method.
 */
package com.cz.xfqc_seller.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. Pulling down at the top past the header calls
 * onRefresh(); when load-more is enabled, a tap on the footer or scrolling to the end calls
 * onLoadMore(). stopRefresh()/stopLoadMore() end the running action and do nothing otherwise.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Finger movement is divided by this: a 90px drag grows the header by 50px.
	 */
	private static final float PULL_RATIO = 1.8f;

	private IXListViewListener mListener;
	private OnScrollListener mScrollListener;

	private LinearLayout mHeaderView;
	private TextView mHeaderHint;
	private LinearLayout mFooterView;
	private TextView mFooterHint;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	/**
	 * 60dp; a header pulled at least this tall starts a refresh on release, and a refreshing
	 * header is held at this height.
	 */
	private final int mHeaderReadyHeight;
	private int mHeaderHeight = 0;
	/**
	 * -1 means no touch is being tracked yet; the first move then starts from its own position.
	 */
	private float mLastY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderReadyHeight = dp(60);

		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setTextColor(Color.parseColor("#666666"));
		mHeaderHint.setText("下拉刷新");
		mHeaderView.addView(mHeaderHint);
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 0));
		// Not selectable, so the header does not react to taps like a list row.
		addHeaderView(mHeaderView, null, false);

		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterHint = new TextView(context);
		mFooterHint.setTextColor(Color.parseColor("#666666"));
		mFooterHint.setGravity(Gravity.CENTER);
		mFooterHint.setPadding(0, dp(12), 0, dp(12));
		mFooterHint.setText("查看更多");
		mFooterView.addView(mFooterHint, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The footer is added now but its hint stays hidden until setPullLoadEnable(true).
		mFooterHint.setVisibility(View.GONE);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer is always part of the list, so getCount() counts it along with the header.
		addFooterView(mFooterView, null, false);

		// This must call super: the override below only stores a listener and would never register
		// this view.
		super.setOnScrollListener(this);
	}

	private int dp(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
				getResources().getDisplayMetrics());
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// While a refresh is running, the header stays open until stopRefresh collapses it.
		if (!enable && !mPullRefreshing) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// If a load is already running, the hint keeps showing that it is loading.
			mFooterHint.setText(mPullLoading ? "正在加载..." : "查看更多");
			mFooterHint.setVisibility(View.VISIBLE);
		} else {
			mFooterHint.setVisibility(View.GONE);
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
		}
		mHeaderHint.setText("下拉刷新");
		// Collapses the header even if no refresh was running.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText("查看更多");
		}
	}

	private void startLoadMore() {
		// Blocks a second load while one is running; the footer tap and reaching the end both come
		// through here.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText("正在加载...");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderHint.setText("正在刷新...");
		// The header is held open at the ready height while the caller refreshes.
		setHeaderHeight(mHeaderReadyHeight);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void setHeaderHeight(int height) {
		// Negative heights, which an upward drag can produce, are clamped to 0.
		mHeaderHeight = height < 0 ? 0 : height;
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
		lp.height = mHeaderHeight;
		// Setting the params again asks for a new layout, so the new height takes effect.
		mHeaderView.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The drag only resizes the header when the list is at its top and the header is
			// already open or the finger is moving down; otherwise the list scrolls as normal.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderHeight > 0 || deltaY > 0)) {
				setHeaderHeight(mHeaderHeight + (int) (deltaY / PULL_RATIO));
				mHeaderHint.setText(mHeaderHeight >= mHeaderReadyHeight ? "松开刷新" : "下拉刷新");
				// Keeps the list scrolled to its top while the header grows.
				setSelection(0);
				// The move is consumed, so the list does not also scroll for it.
				return true;
			}
			break;
		default:
			// Every action other than down and move, such as up or cancel, ends the drag.
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing && mHeaderHeight > 0) {
				// Release decides: a header at or past the ready height starts a refresh, and a
				// shorter one snaps shut.
				if (mHeaderHeight >= mHeaderReadyHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores the caller's listener for forwarding instead of replacing this view as the real
		// scroll listener.
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& getLastVisiblePosition() == getCount() - 1 && getCount() > 0) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
