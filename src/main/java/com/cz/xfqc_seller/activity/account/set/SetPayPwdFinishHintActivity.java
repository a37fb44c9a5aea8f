/*
 * Runs the last step of the pay-password flow. onCreate reads the three extras and loads the
 * stored user, then sends at once one of two UserApi requests; every reply comes back through
 * handleMsg on the shared handler. A success reply posts the close message to the static handler_
 * of the question, first and already screens, then sends a second request, getUserInfo. That reply
 * is written to UserDBUtils and replaces user. The progress dialog shown in onCreate stays up
 * across both requests.
 */
package com.cz.xfqc_seller.activity.account.set;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.api.UserApi;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置提现密码完成
 * 
 * Sends the pay password: with fristPayPwd true the first-time setting (the security answer goes
 * as content), with false the reset after a verified answer (from SetPayPwdAlreadyActivity). On
 * success it refreshes the stored user, so pay_password is no longer empty, and closes the screens
 * of the flow; 完成 then finishes this one.
 */
public class SetPayPwdFinishHintActivity extends BaseActivity {
	private MyTitleView mMyTitleView;
	private TextView tv_hint;
	private Button btn_finish;

	private Context context;
	private boolean fristPayPwd;
	private String answer;
	private String pay_pwd;
	private UserBean user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pay_pwd_finish_hint);
		this.context = this;
		// Defaults to true when the extra is absent, so a missing extra takes the first-time
		// branch and its request.
		fristPayPwd = getIntent().getBooleanExtra("fristPayPwd", true);
		answer = getIntent().getStringExtra("answer");
		pay_pwd = getIntent().getStringExtra("pay_pwd");
		findViews();
		setListeners();

		// An instance is built for its constructor before the static getDbUserData is read;
		// user.getId() below assumes a user is already stored.
		new UserDBUtils(context);
		user = UserDBUtils.getDbUserData();
		// The dialog stays up through the success reply and the user refresh; only the 10001,
		// failure and 90002 branches dismiss it.
		showProgressDialog();
		// This branch picks the request and so which pair of reply codes handleMsg will receive.
		if (fristPayPwd) {
			// 10044 成功 / 10045 失败
			UserApi.setPayPassword(handler, context, user.getId() + "", answer,
					pay_pwd, URLS.SET_USER_PAY_PWD);
		} else {
			// 10041 成功 / 10042 失败
			UserApi.setNewPayPassword(handler, context, user.getId() + "",
					pay_pwd, URLS.VERIFY_USER_ANSWER_UPDATE_PAY_PWD);
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		// findViews runs after fristPayPwd is read in onCreate, so the title matches the branch
		// taken.
		mMyTitleView.setTitle(fristPayPwd ? "设置提现密码" : "重置提现密码");
		// With both title buttons hidden, the 完成 button is the on-screen way out.
		mMyTitleView.setLeftButtonVisibility(View.GONE);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		tv_hint = (TextView) findViewById(R.id.tv_hint);
		tv_hint.setText("正在设置...");
		btn_finish = (Button) findViewById(R.id.btn_finish);
	}

	@Override
	protected void setListeners() {
		btn_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Request code 8 comes back in msg.arg1, as in AcountActivity.
	 */
	private void getUserInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The id goes as a string, the same way the pay-password requests send it.
		params.put("id", user.getId() + "");
		ConsoleApi.consoleProt(handler, context, 8, params, null, URLS.REFRESH_USER);
	}

	/**
	 * The handler a screen of the flow publishes so that closePage can finish it: it finishes
	 * activity on what 1111 with arg1 210 and ignores every other message.
	 */
	static Handler closeHandler(final Activity activity) {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1111 && msg.arg1 == 210) {
					activity.finish();
				}
			}
		};
	}

	/**
	 * Sends what 1111 with arg1 210, the close message of the flow's screens.
	 */
	private void closePage(Handler handler_) {
		// A handler_ that was never set is still null, as for a screen of the flow that was not
		// created, and is skipped.
		if (handler_ != null) {
			Message msg = handler_.obtainMessage(1111);
			msg.arg1 = 210;
			msg.sendToTarget();
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10044:// 设置成功
		case 10041:// 重置成功
			tv_hint.setText("提现密码设置成功！");
			// All three screens are signalled on either branch; closePage skips any whose handler_
			// is null.
			closePage(SetPayPwdQuestionActivity.handler_);
			closePage(SetPayPwdFristActivity.handler_);
			closePage(SetPayPwdAlreadyActivity.handler_);
			// The progress dialog is still showing here; the 10001 reply to this refresh dismisses
			// it.
			getUserInfo();
			break;
		case 10045:
		case 10042:
			dismissProgressDialog();
			tv_hint.setText("提现密码设置失败");
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		case 10001:
			dismissProgressDialog();
			if (msg.arg1 == 8) {
				// Request code 8 marks the reply to getUserInfo, whose obj is a ResultBaseBean
				// carrying the user data to parse.
				ResultBaseBean resultBaseBean = (ResultBaseBean) msg.obj;
				UserBean userBean = (UserBean) GsonUtil.getObject(resultBaseBean.getData(), UserBean.class);
				// If parsing yields null, neither the database nor the user field is touched.
				if (userBean != null) {
					UserDBUtils dbUtils = new UserDBUtils(context);
					dbUtils.userCreateUpdate(true, userBean, true);
					// A type 1 user also carries a food shop, which is stored too when present.
					if (userBean.getType() == 1 && userBean.getFood_shop_bean() != null) {
						dbUtils.foodShopCreateUpdate(true, userBean.getFood_shop_bean());
					}
					user = userBean;
				}
			}
			break;
		case 90002:
			dismissProgressDialog();
			// The hint keeps 正在设置... here; only the toast shows the text attached to the message.
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		default:
			break;
		}
	}

}
