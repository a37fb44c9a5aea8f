package com.cz.xfqc_seller.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;

/**
 * Title bar: a left button, a centred title and a right button. The left button is shown and the
 * right one hidden until a screen says otherwise. With no left listener set, the left button
 * closes the screen.
 */
public class MyTitleView extends RelativeLayout implements View.OnClickListener {

	public interface LeftBtnListener {
		void onLeftBtnClick();
	}

	public interface RightBtnListener {
		void onRightBtnClick();
	}

	private Button iv_left;
	public Button iv_right;
	private TextView tv_title;

	private LeftBtnListener leftBtnListener;
	private RightBtnListener rightBtnListener;

	public MyTitleView(Context context) {
		this(context, null);
	}

	public MyTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (getBackground() == null) {
			setBackgroundColor(Color.parseColor("#f7f7f7"));
		}
		int size = dp(24);
		iv_left = new Button(context);
		iv_left.setPadding(dp(4), 0, dp(4), 0);
		iv_left.setMinWidth(0);
		iv_left.setMinHeight(0);
		iv_left.setMinimumWidth(size);
		iv_left.setMinimumHeight(0);
		iv_left.setText("返回");
		iv_left.setTextColor(Color.parseColor("#333333"));
		iv_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		iv_left.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(CENTER_VERTICAL);
		lp.leftMargin = dp(12);
		addView(iv_left, lp);
		iv_left.setOnClickListener(this);

		tv_title = new TextView(context);
		tv_title.setTextColor(Color.parseColor("#333333"));
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv_title.setSingleLine(true);
		tv_title.setGravity(Gravity.CENTER);
		LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tp.addRule(CENTER_IN_PARENT);
		addView(tv_title, tp);

		iv_right = new Button(context);
		iv_right.setPadding(dp(4), 0, dp(4), 0);
		iv_right.setMinWidth(0);
		iv_right.setMinHeight(0);
		iv_right.setMinimumWidth(size);
		iv_right.setMinimumHeight(0);
		iv_right.setTextColor(Color.parseColor("#333333"));
		iv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		iv_right.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
		rp.addRule(ALIGN_PARENT_RIGHT);
		rp.addRule(CENTER_VERTICAL);
		rp.rightMargin = dp(12);
		addView(iv_right, rp);
		iv_right.setOnClickListener(this);
		iv_right.setVisibility(View.GONE);
	}

	private int dp(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
				getResources().getDisplayMetrics());
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setLeftButtonVisibility(int visibility) {
		iv_left.setVisibility(visibility);
	}

	public void setRightButtonVisibility(int visibility) {
		iv_right.setVisibility(visibility);
	}

	public void setLeftBtnListener(LeftBtnListener listener) {
		leftBtnListener = listener;
	}

	public void setRightBtnListener(RightBtnListener listener) {
		rightBtnListener = listener;
	}

	public void setLeftBackGround(int resId) {
		iv_left.setBackgroundResource(resId);
		iv_left.setTextColor(Color.WHITE);
	}

	/** The placeholder art has no picture, so the button also says what it does. */
	public void setRightBackGround(int resId) {
		iv_right.setBackgroundResource(resId);
		iv_right.setTextColor(Color.WHITE);
		iv_right.setText(resId == R.drawable.bianji ? "编辑" : resId == R.drawable.tianjia ? "添加"
				: resId == R.drawable.more ? "更多" : "");
	}

	public void setRightText(String text) {
		iv_right.setText(text);
	}

	@Override
	public void onClick(View v) {
		if (v == iv_left) {
			if (leftBtnListener != null) {
				leftBtnListener.onLeftBtnClick();
			} else if (getContext() instanceof Activity) {
				((Activity) getContext()).finish();
			}
		} else if (v == iv_right) {
			if (rightBtnListener != null) {
				rightBtnListener.onRightBtnClick();
			}
		}
	}
}
