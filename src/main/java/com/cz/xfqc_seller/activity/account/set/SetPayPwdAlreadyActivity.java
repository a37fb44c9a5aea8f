/*
 * Manages the withdrawal password with two panels that btn_change and btn_forget toggle. onCreate
 * reads the stored user, asks for user info with code 8 to show the security question, and
 * registers the close handler. Each ensure button validates its fields, records in pending which
 * request is outstanding and calls UserApi; handleMsg tells the shared replies 10044 and 10045
 * apart by pending. The forgot path forwards question, answer and new password to the hint screen.
 */
package com.cz.xfqc_seller.activity.account.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.api.UserApi;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.cz.xfqc_seller.widget.paypwd.GridPasswordView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现密码管理
 * 
 * Change: the old and the new password go to updateNewPayPassword. Forgot: the security answer
 * goes to commitAnswer; once it is accepted the new password is sent by
 * SetPayPwdFinishHintActivity (fristPayPwd false), which closes this screen.
 */
public class SetPayPwdAlreadyActivity extends BaseActivity implements View.OnClickListener {
	private MyTitleView mMyTitleView;

	private Button btn_change;
	private Button btn_forget;
	private LinearLayout ll_change;
	private LinearLayout ll_forget;

	private GridPasswordView gpv_old;
	private GridPasswordView gpv_new;
	private GridPasswordView gpv_new_again;
	private Button btn_change_ensure;

	private TextView tv_question;
	private EditText et_answer;
	private GridPasswordView gpv_forget_new;
	private GridPasswordView gpv_forget_new_again;
	private Button btn_forget_ensure;

	private Context context;
	/**
	 * Read from the local database; the requests use user.getId() without a null check, so a
	 * stored user is needed.
	 */
	private UserBean user;
	/**
	 * Null until the code 8 reply arrives, and forwarded as is even when it has not.
	 */
	private String question;
	/**
	 * answer and pay_pwd are captured at submit time, so edits made while the request runs do not
	 * change what is forwarded.
	 */
	private String answer;
	private String pay_pwd;
	/**
	 * updateNewPayPassword and commitAnswer both answer with 10044 / 10045: 1 change, 2 answer.
	 */
	private int pending;

	public static Handler handler_;// 供其他页面通知关闭本页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pay_pwd_already);
		this.context = this;
		new UserDBUtils(context);
		user = UserDBUtils.getDbUserData();
		findViews();
		setListeners();
		getUserInfo();

		// Other pages close this screen through this handler (see SetPayPwdFinishHintActivity).
		handler_ = SetPayPwdFinishHintActivity.closeHandler(this);
	}

	/**
	 * Request code 8, as in AcountActivity; only the security question is taken from the reply.
	 */
	private void getUserInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The id is sent as text.
		params.put("id", user.getId() + "");
		ConsoleApi.consoleProt(handler, context, 8, params, null, URLS.REFRESH_USER);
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
		mMyTitleView.setTitle("提现密码管理");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		btn_change = (Button) findViewById(R.id.btn_change);
		btn_forget = (Button) findViewById(R.id.btn_forget);
		ll_change = (LinearLayout) findViewById(R.id.ll_change);
		ll_forget = (LinearLayout) findViewById(R.id.ll_forget);

		gpv_old = (GridPasswordView) findViewById(R.id.gpv_old);
		gpv_new = (GridPasswordView) findViewById(R.id.gpv_new);
		gpv_new_again = (GridPasswordView) findViewById(R.id.gpv_new_again);
		btn_change_ensure = (Button) findViewById(R.id.btn_change_ensure);

		tv_question = (TextView) findViewById(R.id.tv_question);
		et_answer = (EditText) findViewById(R.id.et_answer);
		gpv_forget_new = (GridPasswordView) findViewById(R.id.gpv_forget_new);
		gpv_forget_new_again = (GridPasswordView) findViewById(R.id.gpv_forget_new_again);
		btn_forget_ensure = (Button) findViewById(R.id.btn_forget_ensure);
	}

	@Override
	protected void setListeners() {
		btn_change.setOnClickListener(this);
		btn_forget.setOnClickListener(this);
		btn_change_ensure.setOnClickListener(this);
		btn_forget_ensure.setOnClickListener(this);
	}

	/**
	 * Returns the toast text for a bad pair of entries, or null when both are the same six digits.
	 */
	private String checkNewPwd(String pwd, String pwdAgain) {
		// Checks run in order and only the first failure is reported, e.g. 12345 gives the
		// six-digit message and 123456 against 123465 the mismatch message; length is counted in
		// characters.
		if (StringUtil.isNullOrEmpty(pwd)) {
			return "请输入新密码";
		} else if (pwd.length() != 6) {
			return "请输入6位密码";
		} else if (!pwd.equals(pwdAgain)) {
			return "两次输入的密码不一致";
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_change:
			ll_change.setVisibility(View.VISIBLE);
			ll_forget.setVisibility(View.GONE);
			break;
		case R.id.btn_forget:
			ll_change.setVisibility(View.GONE);
			ll_forget.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_change_ensure: {
			// The old password is checked for emptiness, then length, before the new pair is
			// looked at.
			String old = gpv_old.getPassWord();
			if (StringUtil.isNullOrEmpty(old)) {
				showToastMsg("请输入原密码");
				break;
			} else if (old.length() != 6) {
				showToastMsg("请输入6位密码");
				break;
			}
			String error = checkNewPwd(gpv_new.getPassWord(), gpv_new_again.getPassWord());
			if (error != null) {
				showToastMsg(error);
				break;
			}
			// Set before the request so the shared reply codes can be matched to it.
			pending = 1;
			showProgressDialog();
			// The new password is passed before the old one.
			UserApi.updateNewPayPassword(handler, context, user.getId() + "",
					gpv_new.getPassWord(), old, URLS.UPDATE_USER_PAY_PWD);
			break;
		}
		case R.id.btn_forget_ensure: {
			if (StringUtil.isNullOrEmpty(et_answer.getText().toString())) {
				showToastMsg("答案不能为空");
				break;
			}
			String error = checkNewPwd(gpv_forget_new.getPassWord(),
					gpv_forget_new_again.getPassWord());
			if (error != null) {
				showToastMsg(error);
				break;
			}
			// Read only after validation passed, so a failed attempt leaves the earlier values
			// unchanged.
			answer = et_answer.getText().toString();
			pay_pwd = gpv_forget_new.getPassWord();
			pending = 2;
			showProgressDialog();
			// Only the answer is sent now; the new password travels later through
			// SetPayPwdFinishHintActivity.
			UserApi.commitAnswer(handler, context, user.getId() + "", answer,
					URLS.VERIFY_USER_PAY_PWD_ANSWER);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10044:
			dismissProgressDialog();
			// A change closes this screen at once; an accepted answer opens the hint screen while
			// this one stays open until it is closed through handler_.
			if (pending == 1) {
				showToastMsg("修改提现密码成功！");
				finish();
			} else if (pending == 2) {
				Intent intent = new Intent(context, SetPayPwdFinishHintActivity.class);
				intent.putExtra("fristPayPwd", false);
				intent.putExtra("question", question);
				intent.putExtra("answer", answer);
				intent.putExtra("pay_pwd", pay_pwd);
				startActivity(intent);
			}
			// Reset so a later 10044 with nothing outstanding only dismisses the dialog.
			pending = 0;
			break;
		case 10045:
			dismissProgressDialog();
			// Reset on failure so the user can submit again, with the server's text shown when
			// there is any.
			pending = 0;
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		case 10001:
			// arg1 8 picks out the reply to getUserInfo; only security_question is taken from its
			// data.
			if (msg.arg1 == 8) {
				ResultBaseBean resultBaseBean = (ResultBaseBean) msg.obj;
				try {
					// The null fallback leaves question null when the key is missing, and then the
					// label is not changed.
					question = new JSONObject(resultBaseBean.getData()).optString("security_question", null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!StringUtil.isNullOrEmpty(question)) {
					tv_question.setText("安全保护问题：" + question);
				}
			}
			break;
		case 90002:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		default:
			break;
		}
	}

}
