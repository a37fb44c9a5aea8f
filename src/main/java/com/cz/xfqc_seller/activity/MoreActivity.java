/*
 * Shows a plain screen titled "更多" whose only behaviour is the title bar's left button, which
 * closes the activity.
 */
package com.cz.xfqc_seller.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.widget.MyTitleView;

public class MoreActivity extends BaseActivity implements MyTitleView.LeftBtnListener{
	private MyTitleView mMyTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		findViews();
		setListeners();
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		// Runs from onCreate after setContentView, because the title view has to exist in the
		// inflated layout before it can be looked up.
		mMyTitleView=(MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("更多");
		mMyTitleView.setRightButtonVisibility(View.GONE);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

}
