/*
 * Registers a seller account from a phone number, an SMS code and a password typed twice. The code
 * button sends a request tagged 1 and starts a 60-second countdown that runTime drives on handler.
 * After a chain of field checks, the next button sends tag 2. handleMsg matches these tags in
 * arg1: a successful tag 2 stores the phone and finishes, an error on tag 1 resets the countdown,
 * and an error on tag 2 re-enables the next button. Two text watchers keep the next button
 * clickable only while both password fields hold 6 to 20 characters.
 */
package com.cz.xfqc_seller.activity.account.registerorlogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.xfqc_seller.PreferencesManager;
import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.RandomBean;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

// 注册
public class RegisterActivity extends BaseActivity implements OnClickListener {
	private MyTitleView mMyTitleView;
	private EditText  et_phone, et_pwd, et_pwd2,et_phoneCode;
	private Button btn_next,btn_get_random;
	private boolean isOpen = false;
	private boolean isOpen2 = false;
	/**
	 * Starts true, so the terms count as accepted until the icon is tapped. It is the last check
	 * before a register request.
	 */
	private boolean is_aggrement = true ;
	private ImageView iv_open_or_close, iv_open_or_close2,iv_is_aggrement;
	private LayoutInflater li;
	private View layoutView;
	private TextView tv_zhaohuimima;
	private Context mContext;
	
	/**
	 * Set by the two password watchers. canRegister needs both to be true.
	 */
	private boolean is_one_pwd_ok = false ;
	private boolean is_two_pwd_ok = false ;
	
	/**
	 * Seconds on the resend countdown. time_ counts down from this value and resetGetRandom
	 * restores it.
	 */
	private final int duration_ = 60;//60秒倒计时
	private int	time_ = duration_;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_activity_register);
		mContext = this;
		li = LayoutInflater.from(mContext);
		findViews();
		setListeners();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10001:
			dismissProgressDialog();
			// arg1 is the tag passed to ConsoleApi.consoleProt: 1 for the SMS code, 2 for
			// registration.
			if (msg.arg1 == 1) {
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				RandomBean object = (RandomBean) GsonUtil.getObject(result.getData(), RandomBean.class);
			}else if (msg.arg1==2) {
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				UserBean user = (UserBean) GsonUtil.getObject(result.getData(), UserBean.class);
				// Stored under the "phone" key that LoginActivity reads in onResume, so the login
				// form shows the new number after this screen finishes. A reply with no user stores
				// nothing.
				if (user != null) {
					PreferencesManager.getInstance().putString("phone", user.getPhone());
				}
				showToastMsg("注册成功！");
				finish();
			}

			break;
		// The message text is shown for any tag. Tag 2 then undoes the unclickable state set on
		// submit, and tag 1 stops the countdown so a new code can be requested.
		case 90002:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			if (msg.arg1==2) {
				btn_next.setClickable(true);
			}else if (msg.arg1==1) {
				resetGetRandom();
			}
			break;

		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("注册");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		iv_open_or_close = (ImageView) this.findViewById(R.id.iv_open_or_close);
		iv_open_or_close2 = (ImageView) this.findViewById(R.id.iv_open_or_close2);
		iv_is_aggrement = (ImageView) this.findViewById(R.id.iv_is_aggrement);
		et_phone = (EditText) findViewById(R.id.et_login_phone);
		et_pwd = (EditText) findViewById(R.id.et_login_pwd);
		et_pwd2 = (EditText) findViewById(R.id.et_login_pwd2);
		btn_next = (Button) findViewById(R.id.btn_next);
		tv_zhaohuimima = (TextView) this.findViewById(R.id.tv_zhaohuimima);
		et_phoneCode = (EditText) findViewById(R.id.et_phoneCode);
		btn_get_random = (Button) findViewById(R.id.btn_get_random);
	}

	@Override
	protected void setListeners() {
		btn_next.setOnClickListener(this);
		tv_zhaohuimima.setOnClickListener(this);
		iv_open_or_close.setOnClickListener(this);
		iv_open_or_close2.setOnClickListener(this);
		btn_get_random.setOnClickListener(this);
		iv_is_aggrement.setOnClickListener(this);
		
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
				// Bounds are 6 to 20 inclusive: 5 or 21 characters clear the flag, 6 or 20 set it.
				// canRegister runs on every edit, so the button follows the field.
				if (!StringUtil.isNullOrEmpty(et_pwd.getText().toString()) 
						&& et_pwd.getText().toString().length() >= 6 &&
						et_pwd.getText().toString().length() <= 20) {
					
					is_one_pwd_ok = true;
					
					canRegister();
				} else {
					is_one_pwd_ok = false;
					canRegister();
				}
			}

		});
		
		et_pwd2.addTextChangedListener(new TextWatcher() {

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
				// Same bounds as the first field. Whether the two texts match is checked only on
				// submit.
				if (!StringUtil.isNullOrEmpty(et_pwd2.getText().toString()) 
						&& et_pwd2.getText().toString().length() >= 6 
						&& et_pwd2.getText().toString().length() <= 20) {
					
					is_two_pwd_ok = true ;
					
					canRegister();
				} else {
					is_two_pwd_ok = false ;
					canRegister();
				}
			}

		});
		
	}
	
	/**
	 * Button state depends only on the two length flags. Phone, code and agreement are validated
	 * in onClick instead.
	 */
	private void canRegister(){
		if (is_one_pwd_ok && is_two_pwd_ok){
			btn_next.setClickable(true);
			btn_next.setBackgroundResource(R.drawable.shape_crile_blue);
		}else{
			btn_next.setClickable(false);
			btn_next.setBackgroundResource(R.drawable.shape_crile_no_checked);
		}
	}

	/**
	 * Shared by both password fields. The caller flips its own flag first and then passes the
	 * matching icon and field.
	 */
	private void initOpen(boolean is_open ,ImageView image_v , EditText edit_p) {
		if (is_open) {
			image_v.setImageResource(R.drawable.open);
			edit_p.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
		} else {
			image_v.setImageResource(R.drawable.close);
			edit_p.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_random:
			if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
				showToastMsg("请输入手机号");
			}else if (!StringUtil.isMobiPhoneNum(et_phone.getText().toString())){
				showToastMsg("请输入正确手机号"); 
			}else {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("phone", et_phone.getText().toString());
				map.put("sendeType", "10");
				ConsoleApi.consoleProt(handler, mContext, 1, map, null,URLS.GET_RANDOM_CODE);
				// The request and the countdown start together. The first tick runs after 100 ms
				// and each later tick one second after the previous one.
				handler.postDelayed(runTime, 100);
			}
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
			// Checks run in order and stop at the first failure. For example, matching passwords
			// with the terms unticked still fail on the last check.
			if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
				showToastMsg("请输入手机号");
			}else if (!StringUtil.isMobiPhoneNum(phone)) {
				showToastMsg("请输入正确手机号");
			}else if (StringUtil.isNullOrEmpty(et_phoneCode.getText().toString())) {
				showToastMsg("请输入验证码");
			}else if(StringUtil.isNullOrEmpty(et_pwd.getText().toString())){
				showToastMsg("请输入密码");
			}else if(StringUtil.isNullOrEmpty(et_pwd2.getText().toString())){
				showToastMsg("请重复输入密码");
			}else if(!et_pwd2.getText().toString().equals(et_pwd.getText().toString())){
				showToastMsg("两次密码输入不一致");
			}else if (!is_aggrement){
				showToastMsg("请同意《幸福城市用户条款》");
			}else{
				// Made unclickable before the call so repeat taps send nothing. The 90002 branch
				// with tag 2 makes it clickable again, and success finishes the screen.
				btn_next.setClickable(false);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("phone", et_phone.getText().toString()); 
				map.put("password", et_pwd.getText().toString());
				map.put("smsCode", et_phoneCode.getText().toString());
				map.put("type", "1");
				ConsoleApi.consoleProt(handler, mContext, 2, map, null,URLS.USER_REGISTER);
			}
			break;
		case R.id.iv_is_aggrement:
			if (is_aggrement){
				is_aggrement = false ;
			}else{
				is_aggrement = true ;
			}
			initAggrement();
			break;
		case R.id.tv_zhaohuimima:
			// The terms link opens AggrementActivity with code "register_protocol" in its extras.
			Intent intent = new Intent(mContext, AggrementActivity.class);
			Bundle extras = new Bundle();
			extras.putString("code", "register_protocol");
			intent.putExtras(extras);
			mContext.startActivity(intent);
			break;
		case R.id.iv_open_or_close2:
			if (isOpen2) {
				isOpen2 = false;
			} else {
				isOpen2 = true;
			}
			initOpen(isOpen2, iv_open_or_close2, et_pwd2);
			break;
		default:
			break;
		}

	}
	
	private void initAggrement(){
		if (is_aggrement){
			iv_is_aggrement.setImageResource(R.drawable.is_aggrement_yes);
		}else{
			iv_is_aggrement.setImageResource(R.drawable.is_aggrement_no);
		}
	}
	
	/* 验证码倒计时 */
	private Runnable runTime = new Runnable() {
		@Override
		public void run() {
			// Each run shows time_ and then decrements it. From 60 the label reads 60, 59, down to
			// 1. On the run that shows 1, time_ reaches 0 and resetGetRandom replaces the text at
			// once, so the button stays disabled for about 59 seconds after the first tick.
			btn_get_random.setText(time_ + "秒" + "重发");
			btn_get_random.setBackgroundResource(R.drawable.main_gray);
			time_--;
			if (time_ <= 0)
				resetGetRandom();
			else {
				handler.postDelayed(runTime, 1000);
				btn_get_random.setEnabled(false);
			}
		}

	};
	/**
	 * Restores the label, colour, counter and enabled state. It also removes pending runTime
	 * posts, so no tick can run after a reset from the error path.
	 */
	private void resetGetRandom() {
		btn_get_random.setText("获取验证码");
		btn_get_random.setBackgroundResource(R.drawable.main_blue);
		time_ = duration_;
		btn_get_random.setEnabled(true);
		handler.removeCallbacks(runTime);
	}
	
	

}
