/*
 * Shows a welcome page with one start button. Pressing it stores the first-run flag as false, so
 * getFirstTime returns false from then on, and replaces this screen with the login screen.
 */
package com.cz.xfqc_seller;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.activity.account.registerorlogin.LoginActivity;

/**
 * 欢迎页
 * 
 * Shown by InitActivity on the first run only. Leaving through the button clears the first-run
 * flag and goes on to login; no user is stored yet on a first run.
 */
public class WelcomeActivity extends BaseActivity {

	private Button btn_start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		findViews();
		setListeners();
	}

	@Override
	protected void findViews() {
		btn_start = (Button) findViewById(R.id.btn_start);
	}

	@Override
	protected void setListeners() {
		btn_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is written before the jump; true finishes this screen, so back from
				// login does not return here.
				PreferencesManager.getInstance().putBoolean(PreferencesManager.KEY_FIRST_TIME, false);
				jumpToPage(LoginActivity.class, new Bundle(), true);
			}
		});
	}

	@Override
	protected void handleMsg(Message msg) {
	}
}
