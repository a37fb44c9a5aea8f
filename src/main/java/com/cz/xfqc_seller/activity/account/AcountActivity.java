/*
 * Runs the account center screen, which shows either a shop owner's panel or a store manager's
 * panel depending on the user's type, and routes taps to the account sub-screens. onCreate renders
 * from the user and shop records in the local database. onResume asks the server for fresh user
 * data. handleMsg stores that reply in the database before calling initData again, which reads the
 * shop record back from there. Whether the pay password row leads to first-time setup or to
 * management depends on whether the user has a pay password.
 */
package com.cz.xfqc_seller.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.activity.account.set.SetPayPwdAlreadyActivity;
import com.cz.xfqc_seller.activity.account.set.SetPayPwdFristActivity;
import com.cz.xfqc_seller.activity.account.tixian.AccountWithdrawActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.FoodShop;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.util.ImageUtil;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的
 * 
 * @ClassName: AcountActivity
 * 
 * 
 */
public class AcountActivity extends BaseActivity implements View.OnClickListener{
	
	private Context context;
	
	private String TAG = "AcountActivity";
	
	private MyTitleView mMyTitleView;
	private SimpleDraweeView iv_account_img;
	private TextView tv_account_name;
	private TextView tv_account_zhanghao;
	private RelativeLayout rl_balance;
	private TextView tv_balance;
	private RelativeLayout rl_guanyu;
	private RelativeLayout rl_withdraw;
	private RelativeLayout rl_suggest;
	private ImageView iv_account_jinru;
	private ImageView iv_balance;
	private ImageView iv_withdraw;//提现
	private ImageView iv_suggest;//意见反馈
	private ImageView iv_guanyu;//关于我们
	private RelativeLayout rl_myinfo;//商家信息
	private GridView grid_view;
	
	private FrameLayout fl_xiangqing;
	
	private LinearLayout lay_food_shop;//商家信息
	
	private RelativeLayout lay_alter_pwd;
	
	private LinearLayout lay_dianzhang;
	
	private RelativeLayout lay_alter_pay_mima;
	private TextView tv_alter_pay_mima;
	
	private Bundle bundle;
	
	/**
	 * User as last loaded: from the database in onCreate, then replaced by each successful refresh
	 * reply.
	 */
	private UserBean userBean;
	private String id;
	private String name;
	private String img;
	
	private String phone;
	private double balance;
	private double frozen_money;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		context = AcountActivity.this;
		
		UserDBUtils userdb = new UserDBUtils(this);
		userBean = userdb.getDbUserData();
		
		findViews();
		setListeners();
		
		initData();
		
	}
	
	private void getUserInfo() {
		if (userBean != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("id", userBean.getId() + "");
			// 8 is the request id; handleMsg only processes a success reply whose arg1 is 8.
			ConsoleApi.consoleProt(handler, context, 8, params, null, URLS.REFRESH_USER);
		}
	}
	
	private void initData() {
		if (userBean != null) {
			// The login user name is shown as the account number, blank when it is null.
			phone = userBean.getUser_name() != null ? userBean.getUser_name() : "";
			tv_account_zhanghao.setText("账号：" + phone);
			
			// Type 1 gets the shop panel, with logo, name and balance from the stored shop record,
			// plus the pay password row. Any other type gets the manager panel with the user's own
			// image and name.
			if (userBean.getType() == 1) {
				lay_food_shop.setVisibility(View.VISIBLE);
				lay_dianzhang.setVisibility(View.GONE);
				
				UserDBUtils dbUtils = new UserDBUtils(context);
				FoodShop foodShop = dbUtils.getFoodShopData();
				// With no stored shop record, the logo, name and balance keep their previous
				// contents.
				if (foodShop != null) {
					//头像
					ImageUtil.show(iv_account_img, foodShop.getLogo(), R.drawable.no_logo);
					//商铺名称
					name = foodShop.getName() != null ? foodShop.getName() : "幸福城市商家";
					tv_account_name.setText(name);
					
					// The raw double is later concatenated after ￥, so 12.5 shows as ￥12.5 with no
					// fixed number of decimal places.
					balance = foodShop.getBalance();
					frozen_money = foodShop.getFrozen_money();
					
					//账户余额
					tv_balance.setText("￥" + balance);
				}
				
				// An empty pay password labels the row as setup, otherwise as management; onClick
				// makes the same test to choose the screen.
				if (StringUtil.isNullOrEmpty(userBean.getPay_password())) {
					tv_alter_pay_mima.setText("设置提现密码");
				} else {
					tv_alter_pay_mima.setText("提现密码管理");
				}
			} else {
				ImageUtil.show(iv_account_img, userBean.getImage(), R.drawable.no_logo);
				tv_account_name.setText(userBean.getName() != null ? userBean.getName() : "幸福城市店长");
				lay_food_shop.setVisibility(View.GONE);
				lay_dianzhang.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Converts pixels to density-independent units, rounded to the nearest whole number: 92 px at
	 * density 3.0 gives 30.67 + 0.5, which truncates to 31.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
	        case 10001: {
				dismissProgressDialog();

	        	if (msg.arg1 == 8) {
	        		ResultBaseBean resultBaseBean = (ResultBaseBean)msg.obj;
	        		userBean = (UserBean)GsonUtil.getObject(resultBaseBean.getData(), UserBean.class);
	        		if (userBean != null) {
	        			UserDBUtils dbUtils = new UserDBUtils(context);
	        			// The fresh user is saved to the database before initData runs, keeping
	        			// the stored copy in step with what is shown.
	        			dbUtils.userCreateUpdate(true, userBean, true);
	        			
	        			if (userBean.getType() == 1) {//商家
	        				if (userBean.getFood_shop_bean() != null) {
	        					// For a shop owner, the shop record bundled in the reply is saved
	        					// as well, since initData reads the shop record from the database
	        					// rather than from userBean.
	        					new UserDBUtils(context).foodShopCreateUpdate(true, userBean.getFood_shop_bean());
	        				}
	        			}

	        			initData();
					}
	        	}
	        	
			break;
			
		}
	    case 90002: {
	    	dismissProgressDialog();
	    	// Any failure reply is shown as a toast of its message object, whichever request it
	    	// came from.
	    	String str = msg.obj.toString();
			showToastMsg(str);
			
			break;
		}
	}
}

@Override
protected void onResume() {
	super.onResume();
	// Refreshes the user from the server each time the screen becomes visible, including on first
	// start, after onCreate's render from the database.
	getUserInfo();
}
	
	@Override
	public void onBackPressed() {
	    // Back is handed to exitBy2Click instead of the default behavior that closes the screen.
	    exitBy2Click();
	}
	
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("个人中心");
		// The title bar has no back button; leaving goes through onBackPressed.
		mMyTitleView.setLeftButtonVisibility(View.GONE);
		
		fl_xiangqing = (FrameLayout)findViewById(R.id.fl_xiangqing);
		iv_account_img = (SimpleDraweeView) findViewById(R.id.iv_account_img);
		iv_account_jinru = (ImageView)findViewById(R.id.iv_account_jinru);
		tv_account_name = (TextView) findViewById(R.id.tv_account_name);
		tv_account_zhanghao = (TextView) findViewById(R.id.tv_account_zhanghao);
		rl_myinfo = (RelativeLayout) findViewById(R.id.rl_myinfo);
		rl_balance = (RelativeLayout) findViewById(R.id.rl_balance);
		lay_alter_pwd = (RelativeLayout) findViewById(R.id.lay_alter_pwd);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		iv_balance = (ImageView)findViewById(R.id.iv_balance);
		rl_withdraw = (RelativeLayout) findViewById(R.id.rl_withdraw);
		iv_withdraw = (ImageView)findViewById(R.id.iv_withdraw);
		rl_suggest = (RelativeLayout) findViewById(R.id.rl_suggest);
		iv_suggest = (ImageView)findViewById(R.id.iv_suggest);
		rl_guanyu = (RelativeLayout) findViewById(R.id.rl_guanyu);
		iv_guanyu = (ImageView)findViewById(R.id.iv_guanyu);
		lay_dianzhang = (LinearLayout)findViewById(R.id.lay_dianzhang);
		lay_food_shop = (LinearLayout)findViewById(R.id.lay_food_shop);
		lay_alter_pay_mima = (RelativeLayout)findViewById(R.id.lay_alter_pay_mima);
		tv_alter_pay_mima = (TextView)findViewById(R.id.tv_alter_pay_mima);
	}

	protected void setListeners() {
		rl_myinfo.setOnClickListener(this);
		iv_account_img.setOnClickListener(this);
		iv_account_jinru.setOnClickListener(this);
		rl_balance.setOnClickListener(this);
		rl_withdraw.setOnClickListener(this);
		rl_suggest.setOnClickListener(this);
		rl_guanyu.setOnClickListener(this);
		lay_alter_pwd.setOnClickListener(this);
		lay_alter_pay_mima.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_myinfo://商家信息
			jumpToPage(MyInfoActivity.class);
			break;
		case R.id.rl_balance:
			jumpToPage(AccountBalanceListActivity.class);
			break;
		case R.id.rl_withdraw:
			bundle = new Bundle();
			bundle.putString("id", id);
			jumpToPage(AccountWithdrawActivity.class, bundle, false);
			break;
		case R.id.lay_alter_pwd://修改密码
			jumpToPage(AlterPwdActivity.class);
			break;
		case R.id.lay_alter_pay_mima:
			// Chooses first-time setup when the current user has no pay password, otherwise the
			// screen for an existing one.
			if (StringUtil.isNullOrEmpty(userBean.getPay_password())) {
				jumpToPage(SetPayPwdFristActivity.class);
			} else {
				jumpToPage(SetPayPwdAlreadyActivity.class);
			}
			break;
		case R.id.rl_suggest:
			bundle = new Bundle();
			bundle.putString("id", id);
			jumpToPage(FeedbackActivity.class, bundle, false);
			break;
		case R.id.rl_guanyu:
			jumpToPage(AboutOursActivity.class);
			break;
		}
	}
}
