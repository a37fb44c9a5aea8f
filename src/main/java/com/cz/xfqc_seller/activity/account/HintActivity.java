/*
 * Shows a reminder screen with a title bar whose back button finishes the activity. handleMsg and
 * onClick switch on empty case lists and setListeners is empty, so the back button is the only
 * input acted on.
 */
package com.cz.xfqc_seller.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.widget.MyTitleView;

public class HintActivity extends BaseActivity implements View.OnClickListener, MyTitleView.LeftBtnListener
{
	private MyTitleView mMyTitleView;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hint);
		context = this;
		// setListeners is not called because there is nothing to wire beyond the title bar.
		findViews();
	}

	@Override
	protected void handleMsg(Message message)
	{
		switch (message.what)
		{
		}
	}

	@Override
	protected void findViews()
	{
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		// The activity is its own LeftBtnListener, so a tap on the back button reaches
		// onLeftBtnClick.
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("提醒");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
	}

	@Override
	protected void setListeners()
	{
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		}
	}

	@Override
	public void onLeftBtnClick()
	{
		this.finish();
	}
}
