/*
 * Collects the details of a bank card to bind and posts them to the save-card endpoint through
 * ConsoleApi. Fields are checked in screen order, and replies come back through handleMsg. The
 * bank name is picked on BankListActivity and comes back through the "bankname" preference rather
 * than the activity result. onResume reads that preference into tv_bank and onDestroy clears it.
 * The confirm button is made unclickable while a request is pending and is re-enabled when
 * handleMsg gets a reply.
 */
package com.cz.xfqc_seller.activity.account.tixian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.PreferencesManager;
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

public class NewBindBankCardActivity extends BaseActivity implements View.OnClickListener{
	
	private MyTitleView mMyTitleView;
	private RelativeLayout lay_bank_choose;
	private TextView tv_bank;
	private EditText et_opening_bank, et_bank_name, et_bank_phone, et_bank_cardcode;
	private Button btn_ensure;
	/**
	 * Loaded from the local user database in onCreate; its shop id is what gets sent as userId
	 * when the card is saved.
	 */
	UserBean user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tx_activity_new_bind_bank_card);
		UserDBUtils dbUtils = new UserDBUtils(this);
		user = dbUtils.getDbUserData();
		// initView must run before setListeners, because setListeners uses lay_bank_choose and
		// btn_ensure, which only initView assigns.
		initView();
		setListeners();
	}
	
	private void initView() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("卡号绑定");
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			
			@Override
			public void onLeftBtnClick() {
				finish();
			}
			
		});
		tv_bank = (TextView) findViewById(R.id.tv_bank);
		et_opening_bank = (EditText) findViewById(R.id.et_opening_bank);
		et_bank_name = (EditText) findViewById(R.id.et_bank_name);
		et_bank_phone = (EditText) findViewById(R.id.et_bank_phone);
		et_bank_cardcode = (EditText) findViewById(R.id.et_bank_cardcode);
		lay_bank_choose = (RelativeLayout) findViewById(R.id.lay_bank_choose);
		btn_ensure = (Button) findViewById(R.id.btn_ensure);
	}
	
	@Override
	protected void findViews() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ensure:
			// Each check shows a toast and breaks out of the switch at the first failing field, so
			// nothing is sent until every field passes. The phone must be non-empty and must also
			// pass isMobiPhoneNum.
			String bank = tv_bank.getText().toString();
			if(StringUtil.isNullOrEmpty(bank)){
				showToastMsg("请选择开户银行");
				break;
			}
			String opening_bank = et_opening_bank.getText().toString();
			if(StringUtil.isNullOrEmpty(opening_bank)){
				showToastMsg("请输入开户行");
				break;
			}
			String bank_user_name = et_bank_name.getText().toString();
			if(StringUtil.isNullOrEmpty(bank_user_name)){
				showToastMsg("请输入户主姓名");
				break;
			}
			String bank_bind_phone = et_bank_phone.getText().toString();
			if(StringUtil.isNullOrEmpty(bank_bind_phone)){
				showToastMsg("请输入户主手机号");
				break;
			}
			if(!StringUtil.isMobiPhoneNum(bank_bind_phone)){
				showToastMsg("请输入正确的户主手机号");
				break;
			}
			String bank_code = et_bank_cardcode.getText().toString();
			if(StringUtil.isNullOrEmpty(bank_code)){
				showToastMsg("请输入银行卡号");
				break;
			}
			// The button stays unclickable until handleMsg gets a reply, so repeated taps cannot
			// send a second submission meanwhile.
			showProgressDialog();
			btn_ensure.setClickable(false);
			Map<String,String> map = new HashMap<String,String>();
			map.put("userId", user.getShop_id()+"");
			// Every submission from this screen sends type as "2".
			map.put("type", "2");
			map.put("bankName", bank);
			map.put("openBranch", opening_bank);
			map.put("name", bank_user_name);
			map.put("phone", bank_bind_phone);
			map.put("cardId", bank_code);
			// handleMsg matches 102 against msg.arg1 on a 10001 reply to recognise this save
			// request.
			ConsoleApi.consoleProt(handler, this, 102, map, null, URLS.SAVE_BANK_CARD_DETAILS);
			break;
		case R.id.lay_bank_choose://开户银行选择
			Intent intent = new Intent(this, BankListActivity.class);
			// The chosen bank is not read from this result. getChosenBank picks it up from preferences
			// when this screen resumes.
			startActivityForResult(intent, 109);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
	
	/**
	 * On 10001 with arg1 102, the success toast shows only if obj is non-null, but the screen
	 * finishes either way. On 90002, obj's text is shown as a long toast and the button is
	 * re-enabled so the user can retry. Both branches dismiss the progress dialog.
	 */
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10001:
			dismissProgressDialog();
			switch (msg.arg1) {
			case 102:
				if (msg.obj != null) {
					showToastMsg("提交绑定银行卡成功！");
				}
				btn_ensure.setClickable(true);
				finish();
				break;
			}
			break;
		case 90002:
			dismissProgressDialog();
			showToastMsgLong(msg.obj.toString());
			btn_ensure.setClickable(true);
			break;
		}
	};
	
	@Override
	protected void setListeners() {
		lay_bank_choose.setOnClickListener(this);
		btn_ensure.setOnClickListener(this);
	}
	
	/**
	 * A missing preference returns null and leaves tv_bank unchanged, so an earlier choice stays
	 * on screen.
	 */
	public void getChosenBank(){
		String bankName = PreferencesManager.getInstance().getString("bankname",null);
		if(bankName != null){
			tv_bank.setText(bankName);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display and again on returning from BankListActivity, which is how a
		// freshly chosen bank reaches tv_bank.
		getChosenBank();
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing here means the next time this screen opens, it starts with no bank preselected
		// from an earlier visit.
		clearChosenBank();
	};
	
	public void clearChosenBank() {
		PreferencesManager.getInstance().clearData("bankname");
	};
}
