/*
 * Signs a seller in with a phone number and password, then routes the account to its next screen.
 * A tap on the login button validates the fields and sends a request tagged 3 through ConsoleApi.
 * handleMsg receives the reply, saves the parsed UserBean to preferences and to UserDBUtils, and
 * then picks TabsActivity, HintActivity or RegisterTakeoutActivity. The login button stays
 * unclickable until the password watcher sees at least six characters. The static handler_ lets
 * other code close this screen.
 */
package com.cz.xfqc_seller.activity.account.registerorlogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.PreferencesManager;
import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.TabsActivity;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.activity.account.HintActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.FoodShop;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.util.UserUtil;
import com.cz.xfqc_seller.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

// 登录
public class LoginActivity extends BaseActivity implements OnClickListener {
	private MyTitleView mMyTitleView;
	private EditText  et_phone, et_pwd;
	private Button btn_login;
	/**
	 * Whether the password shows as plain text. It starts false, so the initOpen call in findViews
	 * masks the field, and each tap on the eye icon flips it.
	 */
	private boolean isOpen = false;
	private ImageView iv_open_or_close;
	private Context mContext;
	private TextView tv_zhaohuimima;
	private LinearLayout lay_register;
	private FoodShop food_shop;

	private UserBean user;
	
	/**
	 * Static so other code can reach the live login screen. Each onCreate replaces it with a
	 * handler bound to the new instance.
	 */
	public static Handler handler_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_activity_login);
		mContext = this;
		findViews();
		setListeners();
		handler_=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only what 1111 with arg1 210 finishes this activity. Any other what or arg1 is
				// ignored.
				switch (msg.what) {
				case 1111:
					if (msg.arg1==210){
						finish();
					}
					break;

				}
			}
		};
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10001:
			dismissProgressDialog();
			// arg1 carries the tag passed to ConsoleApi.consoleProt, so 3 is the login reply. Any
			// other tag only dismisses the dialog.
			if (msg.arg1 == 3) {
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				user = (UserBean) GsonUtil.getObject(result.getData(),UserBean.class);
				if (null != user) {
					PreferencesManager.getInstance().putString("phone",user.getUser_name());
					food_shop = user.getFood_shop_bean() ;
					new UserDBUtils(mContext).userCreateUpdate(true, user, true);
					// Only type 1 accounts go through the shop audit check below. Any other type
					// goes straight to TabsActivity.
					if (user.getType()==1){
						new UserDBUtils(mContext).foodShopCreateUpdate(true, user.getFood_shop_bean());
						new UserDBUtils(mContext).getFoodShopData();
						// Status 2 opens the tabs only when the reply also carries a shop. Status
						// 2 with no shop, like any unlisted status such as 0, falls to the last
						// branch and goes to RegisterTakeoutActivity.
						if (user.getAudit_status() == 2 && null != user.getFood_shop_bean()) {
							Intent intent = new Intent(mContext, TabsActivity.class);
							startActivity(intent);
							UserUtil.initJPush(mContext);
						} else if (user.getAudit_status() == 1) {
							jumpToPage(HintActivity.class);
						} else if (user.getAudit_status() == 3) {
							showToastMsg("您的资料未审核通过，请重新填写！");
							jumpToPage(RegisterTakeoutActivity.class);
						} else {
							showToastMsg("您的资料尚未提交，请填写！");
							jumpToPage(RegisterTakeoutActivity.class);
						}
					}else {
						Intent intent = new Intent(mContext, TabsActivity.class);
						startActivity(intent);
						UserUtil.initJPush(mContext);
					}
					// Runs after every routing branch, so the login screen closes once a user is
					// parsed. A null user leaves the screen open and shows no message.
					finish();

				}

				break;
			}

			break;
		// With tag 3 this hides the dialog and shows msg.obj as text. No other tag is handled
		// here.
		case 90002:
			if (msg.arg1 == 3) {
				dismissProgressDialog();
				showToastMsg(msg.obj.toString());
			}
			break;
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the saved "phone" value replaces whatever was typed before the
		// screen went to the background.
		et_phone.setText(PreferencesManager.getInstance().getString("phone", ""));
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("登录");
		mMyTitleView.setLeftButtonVisibility(View.GONE);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		et_phone = (EditText) findViewById(R.id.et_login_phone);
		et_pwd = (EditText) findViewById(R.id.et_login_pwd);
		btn_login = (Button) findViewById(R.id.btn_login);
		iv_open_or_close = (ImageView) this.findViewById(R.id.iv_open_or_close);
		tv_zhaohuimima = (TextView) this.findViewById(R.id.tv_zhaohuimima);
		btn_login.setClickable(false);
		btn_login.setBackgroundResource(R.drawable.shape_crile_no_clicked);
		initOpen();
		lay_register = (LinearLayout) findViewById(R.id.lay_register);
		
	}

	private void initOpen() {
		if (isOpen) {
			iv_open_or_close.setImageResource(R.drawable.open);
			et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
		} else {
			iv_open_or_close.setImageResource(R.drawable.close);
			et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
		}
	}

	@Override
	protected void setListeners() {
		btn_login.setOnClickListener(this);
		iv_open_or_close.setOnClickListener(this);
		lay_register.setOnClickListener(this);
		tv_zhaohuimima.setOnClickListener(this);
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
				// Turns on at six or more characters: 'abc12' (5) keeps the button off and
				// 'abc123' (6) turns it on. The phone field plays no part here, so onClick checks
				// it.
				if (!StringUtil.isNullOrEmpty(et_pwd.getText().toString()) 
						&& et_pwd.getText().toString().length() >= 6) {
					// 登录按钮设置可点击
					btn_login.setClickable(true);
					btn_login.setBackgroundResource(R.drawable.shape_crile_main);
				} else {
					btn_login.setClickable(false);
					btn_login.setBackgroundResource(R.drawable.shape_crile_no_clicked);
				}
			}

		});

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_open_or_close:
			if (isOpen) {
				isOpen = false;
			} else {
				isOpen = true;
			}
			initOpen();
			break;
		case R.id.btn_login:
			// Checks run in order and the first failure shows its toast. The request is sent only
			// when the phone is non-empty, passes isPhoneNum and a password is present.
			if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
				showToastMsg("请输入手机号");
			} else if (!StringUtil.isPhoneNum(et_phone.getText().toString())) {
				showToastMsg("请输入正确的手机号");
			}else if (StringUtil.isNullOrEmpty(et_pwd.getText().toString())) {
				showToastMsg("请输入密码");
			}else {
				showProgressDialog();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userName", et_phone.getText().toString());
				map.put("password", et_pwd.getText().toString());
				// handleMsg matches tag 3 in arg1. The progress dialog shown above stays until a
				// reply with that tag arrives.
				ConsoleApi.consoleProt(handler, mContext, 3, map, null,URLS.USER_LOGIN);
			}
			break;
		case R.id.tv_zhaohuimima:
			jumpToPage(FindPwdByPhoneActivity.class);
			break;
		case R.id.lay_register:
			jumpToPage(RegisterActivity.class);
			break;
		default:
			break;
		}

	}

}
