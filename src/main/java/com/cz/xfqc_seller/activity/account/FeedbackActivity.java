/*
 * Collects free-text feedback and posts it to URLS.USER_FEEDBACK with request code 10001. onResume
 * reloads the stored user into user_id and phone, while the click handler reads the user again to
 * choose the userId and type it sends. The isClicked flag blocks repeat submissions until the
 * error branch of handleMsg sets it back; on success the activity finishes.
 */
package com.cz.xfqc_seller.activity.account;

import android.content.Context;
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
import com.cz.xfqc_seller.util.UserUtil;
import com.cz.xfqc_seller.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈视图
 * 
 * 
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, MyTitleView.LeftBtnListener
{
	private MyTitleView mMyTitleView;
	private EditText et_feedback;
	private TextView tv_hint;
	private Button btn_xiayibu;
	private int user_id;// 用户ID
	private Context context;
	private String type = "1", phone, name;
	private UserBean user;
	/**
	 * True when a submission may start; onClick sets it false while a request is in flight.
	 */
	private boolean isClicked = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.feedback);
		context = this;
		findViews();
		setListeners();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every return to the screen, so user_id and phone follow the latest stored user.
		getData();

	}

	private void getData()
	{

		user = new UserDBUtils(context).getDbUserData();
		if (user != null)
		{
			user_id = user.getId();
			phone = user.getPhone() == null ? "" : user.getPhone();
		}
		else
		{
			// With no stored user, user_id falls back to 1 and phone keeps its previous value.
			user_id = 1;
		}
	}

	@Override
	protected void handleMsg(Message message)
	{
		switch (message.what)
		{
		case 10001:
			// arg1 is matched against 10001, the code onClick passes to consoleProt.
			if (message.arg1 == 10001)
			{
				dismissProgressDialog();
				showToastMsg("提交意见反馈成功！");
				finish();
			}
			break;
		case 90002:
			if (message.arg1 == 10001)
			{
				dismissProgressDialog();
				showToastMsg(message.obj.toString());
				// Only the error branch re-arms submission; the success branch closes the screen
				// instead.
				isClicked = true;
			}
			break;
		}
	}

	@Override
	protected void findViews()
	{
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("意见反馈");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		et_feedback = (EditText) findViewById(R.id.et_feedback);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);

	}

	@Override
	protected void setListeners()
	{
		btn_xiayibu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_xiayibu:
			if (StringUtil.isNullOrEmpty(et_feedback.getText().toString()))
			{
				showToastMsg("反馈意见不能为空");
			}
			else
			{
				if(isClicked)
				{
					isClicked = false;
					showProgressDialog("正在提交...", null);
					Map<String, String> map = new HashMap<>();
					// When not logged in, the request carries only content, with no userId or
					// type.
					if (UserUtil.isLogin(context))
					{
						UserBean user = new UserDBUtils(context).getDbUserData();
						// A user of type 2 sends their own id with type "3"; any other type sends
						// the shop id with type "2". For example, a type-2 user with id 7 sends
						// userId "7" and type "3".
						if (user.getType() == 2)
						{
							map.put("userId", user.getId() + "");
							map.put("type", "3");
						}
						else
						{
							map.put("userId", user.getShop_id() + "");
							map.put("type", "2");
						}
					}
					map.put("content", et_feedback.getText().toString());
					ConsoleApi.consoleProt(handler, context, 10001, map, null, URLS.USER_FEEDBACK);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLeftBtnClick()
	{
		this.finish();
	}
}
