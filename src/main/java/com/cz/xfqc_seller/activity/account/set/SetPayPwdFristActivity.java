/*
 * Collects a new pay password on the first screen of the flow. The 下一步 click reads both grid
 * inputs, checks them in order and passes the first to SetPayPwdQuestionActivity, leaving this
 * screen open underneath. The static handler_ set in onCreate lets SetPayPwdFinishHintActivity
 * finish this screen once the password has been saved.
 */
package com.cz.xfqc_seller.activity.account.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.cz.xfqc_seller.widget.paypwd.GridPasswordView;

/**
 * 设置提现密码（第一步）
 * 
 * The six-digit password is entered twice; when both match it goes on to the security question
 * screen as extra pay_pwd.
 */
public class SetPayPwdFristActivity extends BaseActivity {
	private MyTitleView mMyTitleView;

	private GridPasswordView gpv_pwd;
	private GridPasswordView gpv_pwd_again;
	private Button btn_xiayibu;

	private Context context;

	/**
	 * Static, so it refers to the most recently created instance; it stays null until onCreate
	 * runs.
	 */
	public static Handler handler_;// 供其他页面通知关闭本页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pay_pwd_frist);
		this.context = this;
		findViews();
		setListeners();

		// Other pages close this screen through this handler (see SetPayPwdFinishHintActivity).
		handler_ = SetPayPwdFinishHintActivity.closeHandler(this);
	}

	/**
	 * This screen sends no requests, so it has no messages to handle.
	 */
	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		mMyTitleView.setTitle("设置提现密码");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		gpv_pwd = (GridPasswordView) findViewById(R.id.gpv_pwd);
		gpv_pwd_again = (GridPasswordView) findViewById(R.id.gpv_pwd_again);
		btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
	}

	@Override
	protected void setListeners() {
		btn_xiayibu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = gpv_pwd.getPassWord();
				String pwdAgain = gpv_pwd_again.getPassWord();
				// Checks run in order and stop at the first failure: empty first entry, wrong
				// length, empty second entry, mismatch. For example 12345 fails on length even
				// when the second entry matches it.
				if (StringUtil.isNullOrEmpty(pwd)) {
					showToastMsg("请输入密码");
				} else if (pwd.length() != 6) {
					showToastMsg("请输入6位密码");
				} else if (StringUtil.isNullOrEmpty(pwdAgain)) {
					showToastMsg("请再次输入密码");
				} else if (!pwd.equals(pwdAgain)) {
					showToastMsg("两次输入的密码不一致");
				} else {
					Intent intent = new Intent(context,
							SetPayPwdQuestionActivity.class);
					intent.putExtra("pay_pwd", pwd);
					startActivity(intent);
				}
			}
		});
	}

}
