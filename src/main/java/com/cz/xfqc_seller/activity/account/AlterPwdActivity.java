/*
 * Lets the user change their password. Each of three TextWatchers sets its own flag while its
 * field holds 6 to 20 characters and calls canRegister, which enables the confirm button and
 * switches its background only while all three flags are true. On click, the handler reloads the
 * user from the local database and checks the fields again: none empty, both new entries equal,
 * new differs from old. It then posts phone, new and old password to URLS.USER_ALTER_PWD with
 * request code 26. handleMsg shows the reply's description and finishes, or shows the error text
 * and stays.
 */
package com.cz.xfqc_seller.activity.account;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 * 
 */

public class AlterPwdActivity extends BaseActivity
{
	private MyTitleView mMyTitleView;
	private EditText et_old_pwd, et_new_pwd1, et_new_pwd2;
	private Button btn_alter_pwd_ensure;
	/**
	 * Each flag is true while its field's length is within 6 to 20. All start false, so the button
	 * starts disabled, matching the state findViews sets.
	 */
	private boolean is_one_pwd_ok = false, is_old_pwd_ok = false, is_two_pwd_ok = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_myinfo_activity_alter_pwd);
		// findViews must run first because setListeners attaches watchers to the fields it looks
		// up.
		findViews();
		setListeners();
	}

	@Override
	protected void findViews()
	{
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("修改密码");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener()
		{

			@Override
			public void onLeftBtnClick()
			{
				finish();
			}
		});
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd1 = (EditText) findViewById(R.id.et_new_pwd1);
		et_new_pwd2 = (EditText) findViewById(R.id.et_new_pwd2);
		btn_alter_pwd_ensure = (Button) findViewById(R.id.btn_alter_pwd_ensure);
		// Initial disabled look and state; from here on, only canRegister changes them.
		btn_alter_pwd_ensure.setBackgroundResource(R.drawable.shape_crile_no_checked);
		btn_alter_pwd_ensure.setClickable(false);
	}

	@Override
	protected void handleMsg(Message msg)
	{
		switch (msg.what)
		{
		case 10001:
			// arg1 must equal 26, the code sent with the request. obj is cast to ResultBaseBean
			// and its description is shown before the screen closes.
			if (msg.arg1 == 26)
			{
				ResultBaseBean bean = (ResultBaseBean) msg.obj;
				showToastMsg(bean.getDesc());
				dismissProgressDialog();
				finish();
			}
			break;
		case 90002:
			// Error branch: the screen stays open so the user can correct input, and the server
			// text is shown as a long toast.
			if (msg.arg1 == 26)
			{
				dismissProgressDialog();
				showToastMsgLong(msg.obj.toString());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListeners()
	{
		et_old_pwd.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Length counts characters: "abc12" (5) fails, "abc123" (6) passes, and any
				// 21-character entry fails.
				if (!StringUtil.isNullOrEmpty(et_old_pwd.getText().toString())
						&& et_old_pwd.getText().toString().length() >= 6 && et_old_pwd.getText().toString().length() <= 20)
				{
					is_old_pwd_ok = true;
					canRegister();
				}
				else
				{
					is_old_pwd_ok = false;
					// canRegister runs in both branches, so the button follows every edit,
					// including deletions that drop the length below 6.
					canRegister();
				}
			}
		});
		et_new_pwd1.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Same 6 to 20 rule for the first new-password field, driving is_one_pwd_ok.
				if (!StringUtil.isNullOrEmpty(et_new_pwd1.getText().toString())
						&& et_new_pwd1.getText().toString().length() >= 6 && et_new_pwd1.getText().toString().length() <= 20)
				{
					is_one_pwd_ok = true;
					canRegister();
				}
				else
				{
					is_one_pwd_ok = false;
					canRegister();
				}
			}
		});
		et_new_pwd2.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Same rule for the repeat field, driving is_two_pwd_ok.
				if (!StringUtil.isNullOrEmpty(et_new_pwd2.getText().toString())
						&& et_new_pwd2.getText().toString().length() >= 6 && et_new_pwd2.getText().toString().length() <= 20)
				{
					is_two_pwd_ok = true;
					canRegister();
				}
				else
				{
					is_two_pwd_ok = false;
					canRegister();
				}
			}
		});
		btn_alter_pwd_ensure.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The user is read fresh on each click; if none is stored, the click does nothing
				// and shows no message.
				UserBean user = new UserDBUtils(AlterPwdActivity.this).getDbUserData();
				if (user != null)
				{
					String old_pwd = et_old_pwd.getText().toString();
					if (StringUtil.isNullOrEmpty(old_pwd))
					{
						showToastMsg("原密码不能为空");
					}
					else
					{
						String pwd1 = et_new_pwd1.getText().toString();
						if (StringUtil.isNullOrEmpty(pwd1))
						{
							showToastMsg("新密码不能为空");
						}
						else
						{
							String pwd2 = et_new_pwd2.getText().toString();
							if (StringUtil.isNullOrEmpty(pwd2))
							{
								showToastMsg("重复新密码不能为空");
							}
							else
							{
								// equals is case sensitive, so "abc123" and "ABC123" are reported
								// as different.
								if (!pwd1.equals(pwd2))
								{
									showToastMsg("两次新密码不一致");
								}
								else
								{
									// pwd2 already equals pwd1 here, so this compares the old
									// password with the new one.
									if (old_pwd.equals(pwd2))
									{
										showToastMsg("新密码不能与原密码一致");
									}
									else
									{
										showProgressDialog();
										Map<String, String> map = new HashMap<>();
										map.put("phone", user.getPhone());
										// newPwd carries the new password and password carries the
										// old one, both read again from the fields.
										map.put("newPwd", et_new_pwd1.getText().toString());
										map.put("password", et_old_pwd.getText().toString());
										ConsoleApi.consoleProt(handler, AlterPwdActivity.this, 26, map, null,
												URLS.USER_ALTER_PWD);
									}
								}
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Enables the confirm button and gives it the blue background only when all three length flags
	 * are true; otherwise it disables it and restores the grey look.
	 */
	private void canRegister()
	{
		if (is_one_pwd_ok && is_two_pwd_ok && is_old_pwd_ok)
		{
			btn_alter_pwd_ensure.setClickable(true);
			btn_alter_pwd_ensure.setBackgroundResource(R.drawable.shape_crile_blue);
		}
		else
		{
			btn_alter_pwd_ensure.setClickable(false);
			btn_alter_pwd_ensure.setBackgroundResource(R.drawable.shape_crile_no_checked);
		}
	}
}
