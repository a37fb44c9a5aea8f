/*
 * Lets the user change their nickname. initView sets up the title bar, shows the stored name read
 * through UserDBUtils, and wires the button. On click, the button checks the new name and posts
 * the user id and the new name to URLS.UPDATE_USER_INFO through ConsoleApi with request code 9.
 * handleMsg gets the reply on the activity's handler, closes the progress dialog, re-enables the
 * button, and then either finishes or shows the error text.
 */
package com.cz.xfqc_seller.activity.account;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改名称
 * 
 */

public class AlterNameActivity extends BaseActivity
{
	private EditText et_name;
	private TextView tv_old_name;
	private Button btn_next;
	private MyTitleView mMyTitleView;
	/**
	 * Loaded once in initView from the local database; the click handler sends its id and compares
	 * against its name, so it must be set before the button can be pressed.
	 */
	UserBean user;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_myinfo_activity_alter_name);
		// findViews and setListeners are empty here, so all view lookup and listener wiring
		// happens inside initView.
		initView();
	}

	@Override
	protected void findViews()
	{
	}

	private void initView()
	{
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("修改昵称");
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
		et_name = (EditText) findViewById(R.id.et_name);
		tv_old_name = (TextView) findViewById(R.id.tv_old_name);
		user = new UserDBUtils(this).getDbUserData();
		// When the stored name is null, a fixed default label is shown instead, so the text never
		// reads "null".
		tv_old_name.setText("原昵称：" + (user.getName() != null ? user.getName() : "幸福城市店长"));
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (StringUtil.isNullOrEmpty(et_name.getText().toString()))
				{
					showToastMsg("新昵称不能为空！");
				}
				else
				{
					// The comparison is exact, so "Shop " and "Shop" count as different and the
					// request is sent.
					if (et_name.getText().toString().equals(user.getName()))
					{
						showToastMsg("新昵称不能与原昵称相同！");
					}
					else
					{
						// Blocking clicks before sending stops a second request while the dialog
						// is up; both reply branches in handleMsg turn clicking back on.
						btn_next.setClickable(false);
						showProgressDialog();
						Map<String, String> map = new HashMap<String, String>();
						// Appending "" turns the numeric id into a string, for example 42 becomes
						// "42".
						map.put("id", user.getId() + "");
						map.put("name", et_name.getText().toString());
						ConsoleApi.consoleProt(handler, AlterNameActivity.this, 9, map, null, URLS.UPDATE_USER_INFO);
					}
				}
			}
		});
	}

	@Override
	protected void setListeners()
	{
	}

	@Override
	protected void handleMsg(Message msg)
	{
		switch (msg.what)
		{
		case 10001:
			dismissProgressDialog();
			// arg1 must equal 9, the code the click handler passes to consoleProt, so only replies
			// to the rename request are handled; the toast needs a non-null obj, but the activity
			// finishes either way.
			if (msg.arg1 == 9)
			{
				if (msg.obj != null)
				{
					showToastMsg("修改用户昵称成功！");
				}
				btn_next.setClickable(true);
				finish();
			}
			break;
		case 90002:
			// Error branch: the activity stays open with the button usable again, and the server's
			// text is shown when present.
			if (msg.arg1 == 9)
			{
				dismissProgressDialog();
				btn_next.setClickable(true);
				if (msg.obj != null)
				{
					showToastMsg(msg.obj.toString());
				}
			}
			break;
		default:
			break;
		}
	}
}
