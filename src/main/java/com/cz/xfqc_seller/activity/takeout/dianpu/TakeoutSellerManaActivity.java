/*
 * Shows a takeout shop's management screen. It first draws the shop from the user and shop cached
 * in the local database. Every onResume it asks the server for the user again (request tag 8),
 * writes the result back to the database and redraws. The open/close button sends a status change
 * (tag 10); on success it fetches the user again so the label follows the server. Replies arrive
 * in handleMsg, with what 10001 for success and 90002 for failure, and arg1 names the request. The
 * right title button opens the edit screen, and the refresh on resume picks up any edits.
 */
package com.cz.xfqc_seller.activity.takeout.dianpu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.FoodShop;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.util.ImageUtil;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.util.UIUtil;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

public class TakeoutSellerManaActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener, View.OnClickListener {
	private Intent intent;
	private UserBean user;
	private FoodShop foodshop;
	private MyTitleView mMyTitleView;
	private Context context;
	private Display currDisplay;
	/**
	 * Must be set before findViews, which sizes the licence images from it.
	 */
	public int displayWidth;
	
	private SimpleDraweeView iv_account_img,iv_lincenses_one,iv_lincenses_two;
	private LinearLayout ll_yingyezhizhao;
	
	private TextView tv_yingye_time,tv_btn,tv_account_name,tv_average_duration,tv_start_price,tv_ship_fee,tv_address,tv_fetch_address,tv_sp,tv_man_jian,tv_man_jian_;
	private LinearLayout ll_man_jian,ll_man_jian_,ll_is_zaixian,ll_is_piao ,ll_is_pei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takeout_store_mana);
		context = this;
		currDisplay = this.getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		// The cached user and shop are read before findViews and initData, so the first draw needs
		// no network reply.
		new UserDBUtils(context);
		user = UserDBUtils.getDbUserData();
		new UserDBUtils(context);
		foodshop = UserDBUtils.getFoodShopData();
		
		findViews();
		setListeners();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, including after the edit screen closes.
		getUserInfo();
	}
	
	/**
	 * Sends nothing when no user is cached. The tag 8 lets handleMsg tell this reply apart from a
	 * status change.
	 */
	private void getUserInfo() {
		if (user != null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", user.getId() + "");
			ConsoleApi.consoleProt(handler, context, 8, map, null, URLS.REFRESH_USER);
		}
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10001:// 成功
			dismissProgressDialog();
			// The shop is replaced and saved only for a user of type 1 that carries a shop bean;
			// otherwise the old foodshop is redrawn.
			if(msg.arg1 == 8){//用户信息
				ResultBaseBean resultBaseBean = (ResultBaseBean) msg.obj;
				user = (UserBean) GsonUtil.getObject(resultBaseBean.getData(), UserBean.class);
				if (user!=null) {
					new UserDBUtils(context).userCreateUpdate(true, user, true);
					if(user.getType()==1 && user.getFood_shop_bean()!=null){
						foodshop = user.getFood_shop_bean();
						new UserDBUtils(context).foodShopCreateUpdate(true, user.getFood_shop_bean());
					}
					
					initData();
				}	
			}
			 // After a status change succeeds, the button is enabled again and the user is fetched
			 // anew. The dialog stays up until the tag-8 reply dismisses it.
			 if (msg.arg1 == 10) {
				tv_btn.setClickable(true);
				getUserInfo();
				showProgressDialog();
			}
			


			break;
		// On failure, the server message is shown and the open/close button is enabled again.
		case 90002:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			if (msg.arg1 == 10) {
				tv_btn.setClickable(true);
			}
			break;
		default:
			break;
		}
	}
	
	//初始化数据
	private void initData(){
		// Does nothing while no shop is known, so every view keeps its layout default.
		if(foodshop!=null){
			if(foodshop.getShop_start_time()!=null && foodshop.getShop_end_time()!=null){
				tv_yingye_time.setText(foodshop.getShop_start_time() + "-" + foodshop.getShop_end_time());
			}
			
			// 显示店铺头像
			ImageUtil.show(iv_account_img, foodshop.getLogo(), R.drawable.no_logo);
			
			// Holds one URL, or two joined by ";". "a.jpg;b.jpg" fills both images, "a.jpg" fills
			// only the first, and any parts after the second are ignored.
			String img = foodshop.getLincenses();
			if (img != null) {
				ll_yingyezhizhao.setVisibility(View.VISIBLE);
				if (img.contains(";")) {
					String[] data = img.split(";");
					if (data.length >= 2) {
						String url1 = data[0];
						String url2 = data[1];
						
						if (url1 != null && url2 != null) {
							ImageUtil.show(iv_lincenses_one,url1,R.drawable.normal_loadfail);
							ImageUtil.show(iv_lincenses_two,url2,R.drawable.normal_loadfail);
						}
					}
				} else {
					ImageUtil.show(iv_lincenses_one,img,R.drawable.normal_loadfail);
				}
			} else {
				ll_yingyezhizhao.setVisibility(View.GONE);
			}
			
			// A fee of 0 or less shows as "￥ 0".
			if (foodshop!=null && foodshop.getShip_fee() > 0) {
				tv_ship_fee.setText("￥" + foodshop.getShip_fee());
			} else {
				tv_ship_fee.setText("￥ 0");
			}
			
			if (!StringUtil.isNullOrEmpty(foodshop.getName())) {
				tv_account_name.setText(foodshop.getName());
			} else {
				tv_account_name.setText("");
			}
			tv_average_duration.setText(foodshop.getAverage_duration()!=null?foodshop.getAverage_duration()+"分钟":"");
			tv_start_price.setText("￥" + foodshop.getStart_ship_limit() );
			
			// The pickup address falls back to the shop address. Without a shop address, both
			// fields show placeholders.
			if (!StringUtil.isNullOrEmpty(foodshop.getAddress())) {
				tv_address.setText(foodshop.getAddress());
				if (!StringUtil.isNullOrEmpty(foodshop.getFetch_location())) {
					tv_fetch_address.setText(foodshop.getFetch_location());
				} else {
					tv_fetch_address.setText(foodshop.getAddress());
				}
			} else {
				tv_address.setText("未设置地理位置");
				tv_fetch_address.setText("未设置取货地址");
			}
			if (!StringUtil.isNullOrEmpty(foodshop.getPs())) {
				tv_sp.setText(foodshop.getPs());
			} else {
				tv_sp.setText("暂无备注");
			}
			
			// These three flags show their rows only when the value is exactly "1".
			if (!StringUtil.isNullOrEmpty(foodshop.getIs_fu())&&foodshop.getIs_fu().equals("1")) {
				ll_is_zaixian.setVisibility(View.VISIBLE);
			} else {
				ll_is_zaixian.setVisibility(View.GONE);
			}
			
			if (!StringUtil.isNullOrEmpty(foodshop.getIs_piao())&&foodshop.getIs_piao().equals("1")) {
				ll_is_piao.setVisibility(View.VISIBLE);
			} else {
				ll_is_piao.setVisibility(View.GONE);
			}
			
			if (!StringUtil.isNullOrEmpty(foodshop.getIs_pei())&&foodshop.getIs_pei().equals("1")) {
				ll_is_pei.setVisibility(View.VISIBLE);
			} else {
				ll_is_pei.setVisibility(View.GONE);
			}
			
			// The label offers the opposite action: an open shop (1) shows the close text.
			if (foodshop.getIs_open() == 1) {// 营业
				tv_btn.setText("打烊");
			} else {
				tv_btn.setText("营业");
			}
			
			// The new-user offer shows only when the cut is positive and below the threshold, e.g.
			// limit 20 with cut 5.
			if(foodshop.getLimit()>foodshop.getCut() && foodshop.getCut()>0){
				ll_man_jian.setVisibility(View.VISIBLE);
				tv_man_jian.setText("新用户满"+foodshop.getLimit()+"减"+foodshop.getCut()+"(新用户在线支付专享)");
			}else{
				ll_man_jian.setVisibility(View.GONE);
			}
			
			// The first tier needs cut1 > 0 and limit1 > cut1. The second tier is added only when
			// both its cut and its threshold are larger, e.g. 30/5 then 50/10.
			if(foodshop.getCut1()>0 && foodshop.getLimit1()>foodshop.getCut1()){
				ll_man_jian_.setVisibility(View.VISIBLE);
				if( foodshop.getCut2()>foodshop.getCut1() && foodshop.getLimit2()>foodshop.getLimit1()){
					tv_man_jian_.setText("满"+foodshop.getLimit1()+"元立减"+foodshop.getCut1()+"元；满"+foodshop.getLimit2()+ "元立减"+foodshop.getCut2()+"元（在线支付专享）");
				}else{
					tv_man_jian_.setText("满"+foodshop.getLimit1()+"元立减"+foodshop.getCut1()+"元（在线支付专享）");
				}
			}else{
				ll_man_jian_.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setTitle("店铺管理");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.bianji);

		iv_account_img = (SimpleDraweeView) findViewById(R.id.iv_account_img);
		iv_lincenses_one = (SimpleDraweeView) findViewById(R.id.iv_lincenses_one);
		iv_lincenses_two = (SimpleDraweeView) findViewById(R.id.iv_lincenses_two);
		
		// Two square images fit side by side after 20dp of margin, e.g. a 1080px screen at 3x
		// density gives (1080-60)/2 = 510px each. Both images share one params object.
		int width =(displayWidth - UIUtil.dip2px(context,20.0F))/2;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
		iv_lincenses_one.setLayoutParams(params);
		iv_lincenses_two.setLayoutParams(params);
		
		tv_yingye_time = (TextView) findViewById(R.id.tv_yingye_time);
		tv_btn = (TextView) findViewById(R.id.tv_btn);
		tv_account_name = (TextView) findViewById(R.id.tv_account_name);
		tv_average_duration = (TextView) findViewById(R.id.tv_average_duration);
		tv_start_price = (TextView) findViewById(R.id.tv_start_price);
		tv_ship_fee = (TextView) findViewById(R.id.tv_ship_fee);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_fetch_address = (TextView) findViewById(R.id.tv_fetch_address);
		tv_sp = (TextView) findViewById(R.id.tv_sp);
		tv_man_jian = (TextView) findViewById(R.id.tv_man_jian);
		tv_man_jian_ = (TextView) findViewById(R.id.tv_man_jian_);
		
		ll_man_jian = (LinearLayout) findViewById(R.id.ll_man_jian);
		ll_man_jian_ = (LinearLayout) findViewById(R.id.ll_man_jian_);
		ll_is_zaixian = (LinearLayout) findViewById(R.id.ll_is_zaixian);
		ll_is_piao = (LinearLayout) findViewById(R.id.ll_is_piao);
		ll_is_pei = (LinearLayout) findViewById(R.id.ll_is_pei);
		ll_yingyezhizhao = (LinearLayout) findViewById(R.id.ll_yingyezhizhao);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_btn:
			// Asks for the opposite of the current state, and blocks further taps until handleMsg
			// gets a tag-10 reply.
			if (foodshop!=null) {
				if (foodshop.getIs_open() == 1) {// 营业  打烊
					checkOpen(2);
				} else {
					checkOpen(1);
				}
				tv_btn.setClickable(false);
			}
			break;
		}
	}
	
	/**
	 * 店铺开业打烊
	 */
	private void checkOpen(int type) {
		showProgressDialog();
		if (user!=null && user.getShop_id()!=0) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", user.getShop_id()+"");
			map.put("type", type+"");
			ConsoleApi.consoleProt(handler, context, 10, map, null, URLS.CHECK_SHOP_OPEN);
			showProgressDialog();
		}
	}

	@Override
	public void onRightBtnClick() {
		intent = new Intent(context, TakeoutSellerXiugaiActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void setListeners() {
		tv_btn.setOnClickListener(this);
	}

	
}
