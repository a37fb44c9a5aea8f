/*
 * Resets an account password by phone number: the user asks for an SMS code, then submits phone,
 * code and new password. Both requests go through ConsoleApi with the shared handler, tagged 4 for
 * the code and 5 for the reset. Replies arrive in handleMsg as 10001 for success or 90002 for
 * failure, with the tag in arg1. Asking for a code starts a 60-second countdown on the code
 * button, driven by runTime re-posting itself on the handler. resetGetRandom stops that countdown
 * and restores the button, and onDestroy removes any pending tick.
 */
package com.cz.xfqc_seller.activity.account.registerorlogin;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.RandomBean;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过手机号找回密码页面
 */
public class FindPwdByPhoneActivity extends BaseActivity implements
		View.OnClickListener {
	private Context mContext;
	/**
	 * True while the password is shown in plain text; each tap on iv_open_or_close flips it.
	 */
	private boolean isOpen = false;
	private ImageView iv_open_or_close; // 显示或隐藏密码
	private EditText et_phone, et_pwd, et_phoneCode;
	private MyTitleView mMyTitleView;
	private Button btn_next, btn_get_random;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_activity_find_pwd_by_phone);
		mContext = this;
		findViews();
		setListeners();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10001:
			dismissProgressDialog();
			// A successful reset (tag 5) toasts the server's desc and closes the screen.
			if (msg.arg1 == 5) {
				ResultBaseBean objects = (ResultBaseBean) msg.obj;
				showToastMsg(objects.getDesc());
				finish();
			} else if (msg.arg1 == 4) {
				ResultBaseBean objects = (ResultBaseBean) msg.obj;
				RandomBean object = (RandomBean) GsonUtil.getObject(
						objects.getData(), RandomBean.class);
			}
			break;
		case 90002:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			// A failed reset makes next clickable again, undoing the lock set before submitting. A
			// failed code request ends the countdown so a new code can be asked for at once.
			if (msg.arg1 == 5) {
				btn_next.setClickable(true);
			} else if (msg.arg1 == 4) {
				resetGetRandom();
			}
			break;
		}
	}

	/**
	 * Each tick shows time_ and then decrements it. The first tick shows 60 and leaves 59; the
	 * tick that brings time_ to 0 resets the button instead of re-posting. Until then ticks come
	 * one second apart.
	 */
	private Runnable runTime = new Runnable() {
		public void run() {
			btn_get_random.setText(time_ + "秒" + "重发");
			btn_get_random.setBackgroundResource(R.drawable.main_gray);
			time_--;
			if (time_ <= 0) {
				resetGetRandom();
			} else {
				handler.postDelayed(this, 1000);
				// The button stays disabled only while ticks remain.
				btn_get_random.setEnabled(false);
			}
		}
	};
	private final int duration_ = 60;
	/**
	 * Seconds left in the countdown; resetGetRandom restores it to duration_.
	 */
	private int time_ = duration_;

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("找回密码");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		iv_open_or_close = (ImageView) findViewById(R.id.iv_open_or_close);
		et_phone = (EditText) findViewById(R.id.et_login_phone);
		et_pwd = (EditText) findViewById(R.id.et_login_pwd);
		btn_next = (Button) findViewById(R.id.btn_next);
		et_phoneCode = (EditText) findViewById(R.id.et_phoneCode);
		btn_get_random = (Button) findViewById(R.id.btn_get_random);
	}

	@Override
	protected void setListeners() {
		btn_next.setOnClickListener(this);
		iv_open_or_close.setOnClickListener(this);
		btn_get_random.setOnClickListener(this);
		et_pwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The next button is enabled only for 6 to 20 characters. "abc12" (5 characters)
				// leaves it unclickable and grey, "abc123" enables it, and 21 or more disable it
				// again.
				if (!StringUtil.isNullOrEmpty(et_pwd.getText().toString())
						&& et_pwd.getText().toString().length() >= 6
						&& et_pwd.getText().toString().length() <= 20) {
					btn_next.setClickable(true);
					btn_next.setBackgroundResource(R.drawable.shape_crile_blue);
				} else {
					btn_next.setClickable(false);
					btn_next.setBackgroundResource(R.drawable.shape_crile_no_checked);
				}
			}
		});

	}

	/**
	 * 初始化open or close button
	 */
	private void initOpen(boolean isOpened, ImageView imageView,
			EditText editText) {
		if (isOpened) {
			imageView.setImageResource(R.drawable.open);
			// The visible-password variation shows the characters while the field stays a text
			// field; the else branch masks them again.
			editText.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					| EditorInfo.TYPE_CLASS_TEXT);
		} else {
			imageView.setImageResource(R.drawable.close);
			editText.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
					| EditorInfo.TYPE_CLASS_TEXT);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_get_random:
			// The phone must be non-empty and pass StringUtil.isMobiPhoneNum before a code is
			// requested.
			if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
				showToastMsg("请输入手机号");
				return;
			} else if (!StringUtil.isMobiPhoneNum(et_phone.getText().toString())) {
				showToastMsg("请输入正确手机号");
				return;
			}
			// The countdown starts 100 ms after the tap, before the server replies; a failed reply
			// stops it through resetGetRandom.
			handler.postDelayed(runTime, 100);
			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("phone", et_phone.getText().toString());
			maps.put("sendeType", "11");
			ConsoleApi.consoleProt(handler, mContext,
					4, maps, null,
					URLS.GET_RANDOM_CODE);
			break;
		case R.id.iv_open_or_close:
			if (isOpen) {
				isOpen = false;
			} else {
				isOpen = true;
			}
			initOpen(isOpen, iv_open_or_close, et_pwd);
			break;
		case R.id.btn_next:
			String phone = et_phone.getText().toString();
			// Checks run in order: phone, phone format, code, password. Only the first failing
			// check is toasted.
			if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
				showToastMsg("请输入手机号");
				return;
			} else if (!StringUtil.isMobiPhoneNum(phone)) {
				showToastMsg("请输入正确手机号");
				return;
			} else if (StringUtil.isNullOrEmpty(et_phoneCode.getText()
					.toString())) {
				showToastMsg("请输入验证码");
				return;
			} else if (StringUtil.isNullOrEmpty(et_pwd.getText().toString())) {
				showToastMsg("请输入密码");
				return;
			}

			// Next stays locked until a reply comes back: success closes the screen and failure
			// re-enables it in handleMsg, so a second tap can't resend meanwhile.
			btn_next.setClickable(false);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("phone", et_phone.getText().toString());
			map.put("newPwd", et_pwd.getText().toString());
			map.put("smsCode", et_phoneCode.getText().toString());
			ConsoleApi.consoleProt(handler, mContext,
					5, map, null,
					URLS.USER_FIND_PWD_BY_PHONE);
			break;
		default:
			break;
		}

	}

	private void resetGetRandom() {
		btn_get_random.setText("获取验证码");
		btn_get_random.setBackgroundResource(R.drawable.main_blue);
		// Also removes any pending tick, so the countdown stops even when this is called partway
		// through.
		time_ = duration_;
		btn_get_random.setEnabled(true);
		handler.removeCallbacks(runTime);
	}

	@Override
	protected void onDestroy() {
		// A countdown still running when the screen closes stops with it.
		handler.removeCallbacks(runTime);
		super.onDestroy();
	}

}
