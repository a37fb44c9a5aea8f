/*
 * A title bar built entirely in code, with no layout file. The constructor adds the left button,
 * title and right button to a RelativeLayout, and all three buttons route taps through this view's
 * onClick, which dispatches to the listener for that side. Screens restyle the buttons through the
 * setters, and the right button's text can be derived from its background resource.
 */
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
	/**
	 * Public, unlike the other children, so screens can change the right button directly.
	 */
	public Button iv_right;
	private TextView tv_title;

	private LeftBtnListener leftBtnListener;
	private RightBtnListener rightBtnListener;

	public MyTitleView(Context context) {
		this(context, null);
	}

	public MyTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A background set in XML wins; the light grey is used only when none was set.
		if (getBackground() == null) {
			setBackgroundColor(Color.parseColor("#f7f7f7"));
		}
		// The left button is added before the title, which is centred in the parent and does not
		// depend on the buttons.
		iv_left = titleButton(context, ALIGN_PARENT_LEFT);
		iv_left.setText("返回");

		tv_title = new TextView(context);
		tv_title.setTextColor(Color.parseColor("#333333"));
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv_title.setSingleLine(true);
		tv_title.setGravity(Gravity.CENTER);
		LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tp.addRule(CENTER_IN_PARENT);
		addView(tv_title, tp);

		iv_right = titleButton(context, ALIGN_PARENT_RIGHT);
		// GONE rather than INVISIBLE, so the hidden button takes no space until a screen shows it.
		iv_right.setVisibility(View.GONE);
	}

	/** A text button 24dp high, 12dp in from the side given by alignRule, centred vertically. */
	private Button titleButton(Context context, int alignRule) {
		// size sets both the height, through the layout params, and the minimum width, so a short
		// label still gives at least a 24x24dp target.
		int size = dp(24);
		Button b = new Button(context);
		b.setPadding(dp(4), 0, dp(4), 0);
		// TextView's setMinWidth/MinHeight and View's setMinimumWidth/Height are separate limits;
		// clearing both removes the default Button minimum size, which would otherwise override
		// the 24dp height.
		b.setMinWidth(0);
		b.setMinHeight(0);
		b.setMinimumWidth(size);
		b.setMinimumHeight(0);
		b.setTextColor(Color.parseColor("#333333"));
		b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		b.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
		lp.addRule(alignRule);
		lp.addRule(CENTER_VERTICAL);
		// The margin goes on whichever side the button is pinned to.
		if (alignRule == ALIGN_PARENT_LEFT) {
			lp.leftMargin = dp(12);
		} else {
			lp.rightMargin = dp(12);
		}
		addView(b, lp);
		// Both buttons share this view as click listener; onClick tells them apart by identity.
		b.setOnClickListener(this);
		return b;
	}

	/**
	 * Rounding is truncation by the int cast, so a fractional pixel result is cut down.
	 */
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
		// White text is set because the image background replaces the transparent one.
		iv_left.setTextColor(Color.WHITE);
	}

	/** The placeholder art has no picture, so the button also says what it does. */
	public void setRightBackGround(int resId) {
		iv_right.setBackgroundResource(resId);
		iv_right.setTextColor(Color.WHITE);
		// The label is picked by resource id: R.drawable.bianji gives "编辑", tianjia gives "添加",
		// more gives "更多", and any other id clears the text.
		iv_right.setText(resId == R.drawable.bianji ? "编辑" : resId == R.drawable.tianjia ? "添加"
				: resId == R.drawable.more ? "更多" : "");
	}

	public void setRightText(String text) {
		iv_right.setText(text);
	}

	@Override
	public void onClick(View v) {
		// Views are compared by reference because onClick receives the clicked child itself.
		if (v == iv_left) {
			// A set listener replaces the default finish(), so a screen that sets one must close
			// itself if it wants to.
			if (leftBtnListener != null) {
				leftBtnListener.onLeftBtnClick();
			} else if (getContext() instanceof Activity) {
				((Activity) getContext()).finish();
			}
		} else if (v == iv_right) {
			// With no right listener set, a tap on the right button does nothing.
			if (rightBtnListener != null) {
				rightBtnListener.onRightBtnClick();
			}
		}
	}
}
