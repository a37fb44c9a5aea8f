/*
 * Collects a security question and answer for the withdrawal password and sends them, with the
 * user id, to the update-user-info endpoint as request 52. onCreate and onResume read the stored
 * user from UserDBUtils. The preset questions fill list, and the picker or a message with what
 * 8187 sets current. The next button validates the inputs, clears isClicked and posts the request.
 * handleMsg resets the flag on any reply and, on success, opens SetPayPwdFinishHintActivity with
 * the question, the answer and the pay_pwd extra from the previous screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.widget.MyTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置支付密码问题
 */
public class SetPayPwdQuestionActivity extends BaseActivity {
	private MyTitleView mMyTitleView;

	private TextView tv_question;
	private RelativeLayout rl_question;
	private LinearLayout ll_qusetion;
	private EditText et_question;
	private EditText et_answer;
	private Button btn_xiayibu;

	private Context context;
	private String phone;
	private String pay_pwd;
	private String securityQuestion;// 问题
	private String answer;// 答案
	private boolean isClicked = true;// 防止重复提交
	private UserBean user;
	private int user_id;

	/**
	 * Question texts shown in the picker. The last entry is the custom option, and the code
	 * detects it by comparing current with list.size() - 1, so it must stay last.
	 */
	protected List<String> list;

	/**
	 * Index of the chosen entry in list. It starts at 0, so before any pick the next button takes
	 * the preset branch and relies on the placeholder check on tv_question.
	 */
	protected int current;

	/**
	 * Static, so it holds the handler of the most recently created instance. Only a message with
	 * what 1111 and arg1 210 finishes the page; any other message is ignored.
	 */
	public static Handler handler_;// 供其他页面通知关闭本页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_set_pay_pwd_activity_question);
		this.context = this;
		findViews();
		setListeners();
		new UserDBUtils(context);
		user = UserDBUtils.getDbUserData();
		// With no stored user the id falls back to 1, and that value is what gets sent as the id
		// parameter.
		if (user != null) {
			user_id = user.getId();
		} else {
			user_id = 1;
		}
		list = new ArrayList<String>();
		addQuestion();
		// The password entered on the earlier screen is carried unchanged to the finish screen. It
		// is null if the extra is absent.
		pay_pwd = getIntent().getStringExtra("pay_pwd");

		handler_ = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1111:
					if (msg.arg1 == 210) {
						finish();
					}
					break;
				default:
					break;
				}
			}
		};

	}

	private void addQuestion() {
		list.add("您父亲的名字是？");
		list.add("您母亲的名字是？");
		list.add("您配偶的生日是？");
		list.add("您最喜欢的电影是？");
		list.add("自定义");
	}

	@Override
	protected void onResume() {
		super.onResume();
		new UserDBUtils(context);
		// Reloaded on every return to the page, so user_id follows any change to the stored user
		// made while this page was hidden.
		user = UserDBUtils.getDbUserData();
		if (user != null) {
			user_id = user.getId();
		} else {
			user_id = 1;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		isClicked = true;// 请求已返回，可再次提交
		switch (msg.what) {
		// Selects a question by index arg2 and applies the same custom-row rule as the picker.
		// arg2 must lie within list bounds, or list.get throws.
		case 8187:
			current = msg.arg2;
			tv_question.setText(list.get(current));
			if (current == list.size() - 1) {
				ll_qusetion.setVisibility(View.VISIBLE);
			} else {
				ll_qusetion.setVisibility(View.GONE);
			}
			break;
		case 10001:// 请求成功
			dismissProgressDialog();
			// Only replies tagged 52 are handled, since that is the request sent from the next
			// button. On success, the question and answer just validated are passed onward.
			if (msg.arg1 == 52) {
				Intent intent = new Intent(context,
						SetPayPwdFinishHintActivity.class);
				intent.putExtra("fristPayPwd", true);
				intent.putExtra("question", securityQuestion);
				intent.putExtra("answer", answer);
				intent.putExtra("pay_pwd", pay_pwd);
				startActivity(intent);
			}
			break;
		case 90002:// 请求失败
			dismissProgressDialog();
			if (msg.arg1 == 52) {
				showToastMsg(msg.obj.toString());
			}
			break;
		default:
			break;
		}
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

		rl_question = (RelativeLayout) findViewById(R.id.rl_question);
		tv_question = (TextView) findViewById(R.id.tv_question);
		ll_qusetion = (LinearLayout) findViewById(R.id.ll_qusetion);

		et_question = (EditText) findViewById(R.id.et_question);
		et_answer = (EditText) findViewById(R.id.et_answer);

		btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
	}

	@Override
	protected void setListeners() {
		rl_question.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (list != null && list.size() > 0) {
					final OptionsPickerView<String> pvView = new OptionsPickerView<String>(
							context);
					pvView.setTitle("安全保护问题");
					// The cast holds because list is created as an ArrayList in onCreate.
					pvView.setPicker((ArrayList<String>) list);
					pvView.show();
					pvView.setCyclic(false);
					pvView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

						@Override
						public void onOptionsSelect(int options1, int options2,
								int options3) {
							tv_question.setText(list.get(options1));
							current = options1;
							// Picking the last entry shows the row where users type their own
							// question. Any other choice hides it.
							if (current == list.size() - 1) {
								ll_qusetion.setVisibility(View.VISIBLE);
							} else {
								ll_qusetion.setVisibility(View.GONE);
							}
						}
					});
				}
			}
		});
		btn_xiayibu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For the custom option, the typed text becomes the question and must be 1 to 20
				// characters long. Otherwise the picked label is used, and an unchanged
				// placeholder means nothing was chosen yet.
				if (current == list.size() - 1) {
					if (StringUtil.isNullOrEmpty(et_question.getText()
							.toString())) {
						showToastMsg("问题不能为空");
						return;
					} else if (et_question.getText().toString().length() > 20) {
						showToastMsg("问题不能超过20个字");
						return;
					}
					securityQuestion = et_question.getText().toString();
				} else {
					if ("请选择安全保护问题".equals(tv_question.getText().toString())) {
						showToastMsg("请选择安全保护问题");
						return;
					}
					securityQuestion = tv_question.getText().toString();
				}
				// The answer follows the same 1 to 20 character rule. length() counts UTF-16
				// units, so 20 Chinese characters pass and 21 are rejected.
				if (StringUtil.isNullOrEmpty(et_answer.getText().toString())) {
					showToastMsg("答案不能为空");
					return;
				} else if (et_answer.getText().toString().length() > 20) {
					showToastMsg("答案不能超过20个字");
					return;
				}
				answer = et_answer.getText().toString();
				// The flag is cleared before sending and set back when the reply comes in
				// handleMsg, so a tap during the request sends nothing.
				if (isClicked) {
					isClicked = false;
					showProgressDialog("正在设置...", null);
					Map<String, String> mParams = new HashMap<String, String>();
					mParams.put("id", user_id + "");
					mParams.put("securityQuestion", securityQuestion);
					mParams.put("answer", answer);
					// 52: 更新用户信息
					ConsoleApi.consoleProt(handler, context,
							52, mParams, null,
							URLS.UPDATE_USER_INFO);
				}
			}
		});
	}

}
