/*
 * Shows the takeout shop registration form, which also edits an existing shop. onCreate reads the
 * stored user and any cached FoodShop from UserDBUtils, and initData prefills the form from that
 * shop. Each onResume, getArea overlays region and category choices stored in PreferencesManager,
 * and onDestroy removes those keys again. Photos for the logo and two licences go through one
 * popup; the `type` field tells saveFile which slot receives the result. On submit,
 * setDataAndSubmit validates the fields in a fixed order and posts them through ConsoleApi with
 * request code 10. handleMsg then reacts to the success or error message for that code.
 */
package com.cz.xfqc_seller.activity.account.registerorlogin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cz.xfqc_seller.PreferencesManager;
import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.activity.account.HintActivity;
import com.cz.xfqc_seller.activity.account.address.Region_Sheng_Activity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.FoodShop;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.popwin.HeadImgPopupWindow;
import com.cz.xfqc_seller.popwin.TrueOrFalse;
import com.cz.xfqc_seller.util.ImageUtil;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 外卖商家注册（及资料编辑）页面
 */
public class RegisterTakeoutActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener{
	
	public static final String TAG = "RegisterTakeoutActivity";
	
	/**
	 * context is this activity; displayWidth is read once in onCreate and later sizes the photo
	 * previews in saveFile.
	 */
	private Context context;
	private Display currDisplay;
	public int displayWidth;
	
	private int id;//用户id
	private String phone;//手机号
	
	/**
	 * Stays null when nothing is cached, and then initData leaves every field at its layout
	 * default.
	 */
	private FoodShop foodShop;//商家(往数据库缓存用的)
	private UserBean userBean;//用户(往数据库缓存用的)
	
	/*组件*/	
	private MyTitleView mMyTitleView;//标题栏自定义组件
	private SimpleDraweeView iv_seller_update_touxiang;
	private RelativeLayout rl_choose_type;
	private TextView tv_choose_type;
	private ImageView iv_choose_type;
	private EditText et_seller_name;
	private EditText et_send_price;
	private EditText et_shipping_rate;
	private EditText et_seller_phone;
	private EditText et_send_scope;
	private EditText et_seller_phoneprivate;
	private EditText et_peisong_time;
	private EditText et_peisongfei;
	private EditText et_ps;
	private RelativeLayout rl_bussiness_hours;
	private TextView tv_bussiness_hours;
	private ImageView iv_rl_bussiness_hours;
	private EditText et_seller_addr;
	private LinearLayout ll_dingwei;
	private RelativeLayout rl_choose_city_type;
	private TextView tv_choose_city_type;
	private RelativeLayout rl_is_online_pay;
	private TextView tv_is_online_pay;
	private ImageView iv_is_online_pay;
	private RelativeLayout rl_is_ask_bill;
	private TextView tv_is_ask_bill;
	private ImageView iv_is_ask_bill;
	private SimpleDraweeView iv_lincense_photo_one;
	private SimpleDraweeView iv_lincense_photo_two;
	private Button btn_confirm_apply;
	
	private TextView tv_desc_header;
	private TextView tv_desc_lincense_photo_one;
	private TextView tv_desc_lincense_photo_two;
	private TextView tv_desc_live_action_one;
	private TextView tv_desc_live_action_two;
	
	
	/**
	 * Seeds for the time pickers; onClick splits each on ":" and parses both halves as integers,
	 * so they must keep the hour:minute shape.
	 */
	private String start_time="8:00";
	private String end_time="22:00";
	
	/**
	 * 网络参数
	 */
	private String name;
	private String header;
	
	private String shop_category_father_id;
	private String shop_category_son_id;
	private String ship_fee;
	/**
	 * Holds the delivery range as a number; the send_scope watcher and initData keep it current,
	 * and validation requires it to be above zero.
	 */
	private double send_scope;
	private String average_duration;
	private String telephone;//shoptel
	private String address;//address
	/**
	 * Filled from the cached shop or from a location result; submission is refused while either
	 * coordinate is empty.
	 */
	private String latitude;//lat
	private String longtitude;//lon
	private String shop_id;
	
	/**
	 * Each holds either one part of the cached shop's licence string or the string that
	 * bitmapToString makes from a newly picked photo.
	 */
	private String licenseOne;
	private String licenseTwo;
	
	/**
	 * Both hold "1" or "0"; they stay null until loaded or chosen, and submission refuses a null
	 * or empty value.
	 */
	private String is_pei;
	private String is_piao;

	/**临时缓存参数*/
	private String frist_category_name;
	private String frist_category_id;
	private String again_category_name;
	private String again_category_id;
	
	private String provinceId;
	private String provinceName;
	private String cityId;
	private String cityName;
	private String areaId;
	private String areaName;	
	
	/**
	 * Set just before the yes/no popup opens, so the later btn_true or btn_false click knows which
	 * of the two settings to change.
	 */
	private String onClickType;//"1"：平台配送选择，"2"：索要发票选择
	
	private String frist_category_id_data;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before findViews, and findViews before setListeners and
		// initData, because those steps use the cached views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_takeout);
		currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		context = this;		
		findViews();
		setListeners();
		
		//获得数据
		new UserDBUtils(context);
		userBean = UserDBUtils.getDbUserData();
		
		new UserDBUtils(context);
		foodShop = UserDBUtils.getFoodShopData();
		
		// Expects a logged-in user to be stored; the phone read here is later sent as the "phone"
		// parameter.
		id = userBean.getId();
		phone = userBean.getPhone();
		
		initData();
	}
	
	/**
	 * Fills the form only from a non-null cached shop, and writes each field only when the shop's
	 * value is present, so layout hints stay visible for missing data.
	 */
	private void initData(){
		//合并申请商家和商家编辑(基本信息)
		if(foodShop!=null){
			
			//餐饮入驻成功后，编辑其中几条数据的Id
			shop_id = foodShop.getId();
			// Ids and coordinates are copied only when non-empty, which keeps them null so
			// validation can still ask for them.
			if(!(foodShop.getShop_category_father_id()==null) && !"".equals(foodShop.getShop_category_father_id())){
				shop_category_father_id = foodShop.getShop_category_father_id();
			}			
			if(!(foodShop.getShop_category_son_id()==null) && !"".equals(foodShop.getShop_category_son_id())){
				shop_category_son_id = foodShop.getShop_category_son_id();
			}	
			if(!(foodShop.getLongitude()==null) && !"".equals(foodShop.getLongitude())){
				longtitude = foodShop.getLongitude();
			}
			if(!(foodShop.getLatitude()==null) && !"".equals(foodShop.getLatitude())){
				latitude = foodShop.getLatitude();
			}
			
			// Keeping the logo URL in header lets an edit pass the photo check without uploading a
			// new picture.
			if(!StringUtil.isNullOrEmpty(foodShop.getLogo())){
				header = foodShop.getLogo();
				ImageUtil.show(iv_seller_update_touxiang, foodShop.getLogo(), R.drawable.default_head_img);
			}
			
			if(!StringUtil.isNullOrEmpty(foodShop.getName())){
				et_seller_name.setText(foodShop.getName());
			}
			// A zero or negative price or fee leaves the box empty, so such a stored value is
			// shown as unset.
			if (foodShop.getStart_ship_limit() > 0) {
				et_send_price.setText(foodShop.getStart_ship_limit() + "");
			}
			if (foodShop.getShip_fee() > 0) {
				et_peisongfei.setText(foodShop.getShip_fee() + "");
			}
			//平均配送时间
			if(!StringUtil.isNullOrEmpty(foodShop.getAverage_duration())){
				et_peisong_time.setText(foodShop.getAverage_duration());
			}
			if (!StringUtil.isNullOrEmpty(foodShop.getTelephone())) {
				et_seller_phone.setText(foodShop.getTelephone());
			}
			// Both times are required together; they replace the 8:00 and 22:00 defaults that the
			// time dialog starts from.
			if(!StringUtil.isNullOrEmpty(foodShop.getShop_start_time()) && !StringUtil.isNullOrEmpty(foodShop.getShop_end_time())){
				tv_bussiness_hours.setText("营业时间："+foodShop.getShop_start_time()+"-"+foodShop.getShop_end_time());
				start_time=foodShop.getShop_start_time();
				end_time=foodShop.getShop_end_time();
			}		
			if(!StringUtil.isNullOrEmpty(foodShop.getAddress())){
				et_seller_addr.setText(foodShop.getAddress());
			}
			if(!StringUtil.isNullOrEmpty(foodShop.getPs())){
				et_ps.setText(foodShop.getPs());
			}
			if(!StringUtil.isNullOrEmpty(foodShop.getProvince_name()) && !StringUtil.isNullOrEmpty(foodShop.getCity_name()) && !StringUtil.isNullOrEmpty(foodShop.getArea_name())){
				tv_choose_city_type.setText(foodShop.getProvince_name()+foodShop.getCity_name()+foodShop.getArea_name());
			}
			
			//营业执照，两张以";"分隔
			if(!StringUtil.isNullOrEmpty(foodShop.getLincenses())){
				// Only a value with exactly two parts is used; for example "a;b" gives licenseOne
				// "a" and licenseTwo "b". A value with one or three parts leaves both null, so new
				// photos are needed.
				String[] strArr = foodShop.getLincenses().split(";");
				if(strArr!=null && strArr.length==2){
					licenseOne = strArr[0];
					licenseTwo = strArr[1];
					ImageUtil.show(iv_lincense_photo_one, licenseOne, R.drawable.tianjiazhaopian);
					ImageUtil.show(iv_lincense_photo_two, licenseTwo, R.drawable.tianjiazhaopian);
				}	
			}
			
			// The region is copied even when it is null; getArea runs later in onResume and
			// replaces any part that has a stored pick.
			provinceId = foodShop.getProvince_id();			
			provinceName = foodShop.getProvince_name();
			cityId = foodShop.getCity_id();
			cityName = foodShop.getCity_name();
			areaId = foodShop.getArea_id();
			areaName = foodShop.getArea_name();
			
			// A value other than "1" or "0" is kept but leaves the label unchanged, whereas for
			// is_piao any value other than "1" is turned into "0".
			is_pei = foodShop.getIs_pei();
			if(is_pei != null){
				if(is_pei.equals("1")){
					tv_is_online_pay.setText("支持平台配送");
				}else if(is_pei.equals("0")){
					tv_is_online_pay.setText("不支持平台配送");
				}
			}
			is_piao = foodShop.getIs_piao();
			if(is_piao != null){
				if(is_piao.equals("1")){
					tv_is_ask_bill.setText("支持索要发票");
				}else{
					is_piao = "0";
					tv_is_ask_bill.setText("不支持索要发票");
				}
			}
	
			send_scope = foodShop.getSend_scope();
			if(send_scope > 0){
				et_send_scope.setText(send_scope+"");
			}
			
		}
	}
	
	/**
	 * 读取临时保存的省市及店铺分类
	 */
	public void getArea(){
		PreferencesManager manager =PreferencesManager.getInstance();
		
		String tempProvinceId = manager.getString("provinceId", null);
		String tempProvinceName = manager.getString("provinceName", null);
		if(tempProvinceId!=null){
			provinceId = tempProvinceId;
		}
		if(tempProvinceName!=null){
			provinceName = tempProvinceName;
		}

		String tempCityId = manager.getString("cityId", null);
		String tempCityName = manager.getString("cityName", null);
		// The picker has no district level, so a picked city also stands for the district.
		if(tempCityId!=null){
			cityId = tempCityId;
			areaId = tempCityId;
		}
		if(tempCityName!=null){
			cityName = tempCityName;
			areaName = tempCityName;
		}
		// The label changes only when both names are known, for example a province name followed
		// by a city name with no separator.
		if(provinceName!=null && cityName!=null){
			tv_choose_city_type.setText(provinceName+cityName);
		}
		
		
		// The second read of the same key below assigns without a null check, so frist_category_id
		// ends up exactly as stored, null included.
		frist_category_id_data = manager.getString("frist_category_id", null);
		if(frist_category_id_data!=null){
			frist_category_id = frist_category_id_data;
		}
		// The category names are filled only here, so the category check in setDataAndSubmit
		// passes only after a choice is stored under these keys, even when the cached shop
		// supplied the ids.
		frist_category_name = manager.getString("frist_category_name", null);	
		
		
		frist_category_id = manager.getString("frist_category_id", null);
		if(frist_category_id!=null){
			shop_category_father_id = frist_category_id;
		}
		
		String tempAgainCategoryId = manager.getString("again_category_id", null);
		if(tempAgainCategoryId!=null){
			again_category_id = tempAgainCategoryId;
			shop_category_son_id = tempAgainCategoryId;
		}
		
		String tempAgainCategoryName = manager.getString("again_category_name", null);
		if(tempAgainCategoryName!=null){
			again_category_name = tempAgainCategoryName;
		}
		// Without a stored subcategory name, the prompt text is shown in place of a category.
		if(again_category_name != null){
			tv_choose_type.setText(again_category_name);
		}else{
			tv_choose_type.setText("请选择您的店铺所属分类");
		}
		
	}
	
	@Override
	protected void findViews(){
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("外卖商家注册");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		iv_seller_update_touxiang = (SimpleDraweeView) findViewById(R.id.iv_seller_update_touxiang);
		rl_choose_type = (RelativeLayout) findViewById(R.id.rl_choose_type);
		tv_choose_type = (TextView) findViewById(R.id.tv_choose_type);
	    iv_choose_type = (ImageView) findViewById(R.id.iv_choose_type);
		et_seller_name = (EditText) findViewById(R.id.et_seller_name);
		et_send_price = (EditText) findViewById(R.id.et_send_price);
		et_shipping_rate = (EditText) findViewById(R.id.et_shipping_rate);
		et_seller_phone = (EditText) findViewById(R.id.et_seller_phone);
		et_send_scope = (EditText) findViewById(R.id.et_send_scope);
		et_peisong_time = (EditText) findViewById(R.id.et_peisong_time);
		et_peisongfei = (EditText) findViewById(R.id.et_peisongfei);
		et_ps = (EditText) findViewById(R.id.et_ps);
		rl_bussiness_hours = (RelativeLayout) findViewById(R.id.rl_bussiness_hours);
		tv_bussiness_hours = (TextView) findViewById(R.id.tv_bussiness_hours);
	    iv_rl_bussiness_hours = (ImageView) findViewById(R.id.iv_rl_bussiness_hours);
		et_seller_addr = (EditText) findViewById(R.id.et_seller_addr);
		ll_dingwei = (LinearLayout) findViewById(R.id.ll_dingwei);
		rl_choose_city_type = (RelativeLayout) findViewById(R.id.rl_choose_city_type);
		tv_choose_city_type = (TextView) findViewById(R.id.tv_choose_city_type);
		rl_is_online_pay = (RelativeLayout) findViewById(R.id.rl_is_online_pay);
		tv_is_online_pay = (TextView) findViewById(R.id.tv_is_online_pay);
	    iv_is_online_pay = (ImageView) findViewById(R.id.iv_is_online_pay);
		rl_is_ask_bill = (RelativeLayout) findViewById(R.id.rl_is_ask_bill);
		tv_is_ask_bill = (TextView) findViewById(R.id.tv_is_ask_bill);
	    iv_is_ask_bill = (ImageView) findViewById(R.id.iv_is_ask_bill);
		iv_lincense_photo_one = (SimpleDraweeView) findViewById(R.id.iv_lincense_photo_one);
		iv_lincense_photo_two = (SimpleDraweeView) findViewById(R.id.iv_lincense_photo_two);
		btn_confirm_apply = (Button) findViewById(R.id.btn_confirm_apply);
		
		tv_desc_header = (TextView) findViewById(R.id.tv_desc_header);
		tv_desc_lincense_photo_one = (TextView) findViewById(R.id.tv_desc_lincense_photo_one);
		tv_desc_lincense_photo_two = (TextView) findViewById(R.id.tv_desc_lincense_photo_two);
		tv_desc_live_action_one = (TextView) findViewById(R.id.tv_desc_live_action_one);
		tv_desc_live_action_two = (TextView) findViewById(R.id.tv_desc_live_action_two);
	}

	@Override
	protected void setListeners() {
		iv_seller_update_touxiang.setOnClickListener(this);
		rl_choose_type.setOnClickListener(this);
		btn_confirm_apply.setOnClickListener(this);
		iv_lincense_photo_one.setOnClickListener(this);	
		iv_lincense_photo_two.setOnClickListener(this);
		rl_choose_city_type.setOnClickListener(this);
		rl_is_online_pay.setOnClickListener(this);
		rl_is_ask_bill.setOnClickListener(this);
		rl_bussiness_hours.setOnClickListener(this);
		ll_dingwei.setOnClickListener(this);
		et_send_price.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Double.parseDouble accepts "12" and "12.", but "12a" or a lone "." throws, and
				// the box is cleared.
				if(!StringUtil.isNullOrEmpty(et_send_price.getText().toString())){
					try {
						Double.parseDouble(et_send_price.getText().toString());
					} catch (Exception e) {
						et_send_price.setText("");       
					}										
				}
			}
		});
		et_peisongfei.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				if(!StringUtil.isNullOrEmpty(et_peisongfei.getText().toString())){
					try {
						Double.parseDouble(et_peisongfei.getText().toString());
					} catch (Exception e) {
						et_peisongfei.setText("");       
					}										
				}
			}
		});
		et_peisong_time.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Only whole numbers are kept: "30" stays, while "30.5" fails Integer.parseInt and
				// empties the box.
				if(!StringUtil.isNullOrEmpty(et_peisong_time.getText().toString())){
					try {
						Integer.parseInt(et_peisong_time.getText().toString());
					} catch (Exception e) {
						et_peisong_time.setText("");       
					}										
				}
			}
		});
		et_shipping_rate.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				if(!StringUtil.isNullOrEmpty(et_shipping_rate.getText().toString())){
					try {
						Double.parseDouble(et_shipping_rate.getText().toString());
					} catch (Exception e) {
						et_shipping_rate.setText("");       
					}										
				}
			}
		});
		et_send_scope.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			// This is the only place send_scope is updated from typing. setDataAndSubmit checks
			// and sends that field, not the box text; an emptied box sets it back to 0.
			@Override
			public void afterTextChanged(Editable arg0) {
				if(!StringUtil.isNullOrEmpty(et_send_scope.getText().toString())){
					try {
						send_scope = Double.parseDouble(et_send_scope.getText().toString());
					} catch (Exception e) {
						et_send_scope.setText("");       
					}										
				}else{
					send_scope = 0;
				}
			}
		});
		
		
		// This listener replaces the activity listener set earlier on the same view. It sets type
		// before opening the popup so saveFile knows the photo is the logo.
		iv_seller_update_touxiang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type = 1;
				// The popup is created on first use and then shared by all three photo slots,
				// always anchored at the logo view.
				if(imgPop == null){
					imgPop = new HeadImgPopupWindow(RegisterTakeoutActivity.this, RegisterTakeoutActivity.this);
				}
				
				imgPop.showAtLocation((View) findViewById(R.id.iv_seller_update_touxiang), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
			}
		});
		
		iv_lincense_photo_one.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type = 2;
				if(imgPop == null){
					imgPop = new HeadImgPopupWindow(RegisterTakeoutActivity.this, RegisterTakeoutActivity.this);
				}
				
				imgPop.showAtLocation((View) findViewById(R.id.iv_seller_update_touxiang), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
			}
		});
		
		iv_lincense_photo_two.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type = 3;
				if(imgPop == null){
					imgPop = new HeadImgPopupWindow(RegisterTakeoutActivity.this, RegisterTakeoutActivity.this);
				}
				
				imgPop.showAtLocation((View) findViewById(R.id.iv_seller_update_touxiang), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
			}
		});
	}

	/**
	 * 清除临时数据
	 */
	public void clearArea(){
		PreferencesManager manager =PreferencesManager.getInstance();
		manager.clearData("provinceName");
		manager.clearData("provinceId");
		manager.clearData("cityName");
		manager.clearData("cityId");
		
		manager.clearData("frist_category_id");
		manager.clearData("frist_category_name");
		manager.clearData("again_category_id");
		manager.clearData("again_category_name");
	}

	
    private TrueOrFalse tfPop;
	private Intent intent;
	private HeadImgPopupWindow imgPop;
	
	/**
	 * 所选图片的用途：1 头像，2 第一张营业执照，3 第二张营业执照
	 */
	private int type;
	
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_choose_type:
			intent = new Intent(context, FoodShopCategoryActivity.class);
			startActivity(intent); 
			break;
			case R.id.rl_bussiness_hours:// 选择营业时间
				View myView = LayoutInflater.from(context).inflate(R.layout.dialog_time_choose, null);
				final TimePicker timepicker01 = (TimePicker) myView.findViewById(R.id.timepicker01);
				final TimePicker timepicker02 = (TimePicker) myView.findViewById(R.id.timepicker02);
				timepicker01.setIs24HourView(true);
				timepicker02.setIs24HourView(true);
				// "8:00" splits into hour 8 and minute 0 for the picker. Values from the pickers
				// come back zero-padded, such as "08:00", and parse the same way.
				if(start_time!=null){
					String[] startArr = start_time.split(":");
					int start_hour = Integer.valueOf(startArr[0]);
					int start_minute = Integer.valueOf(startArr[1]);
					timepicker01.setCurrentHour(start_hour);
					timepicker01.setCurrentMinute(start_minute);
				}
				if(end_time != null){
					String[] endArr = end_time.split(":");
					int end_hour = Integer.valueOf(endArr[0]);
					int end_minute = Integer.valueOf(endArr[1]);
					timepicker02.setCurrentHour(end_hour);
					timepicker02.setCurrentMinute(end_minute);
				}
				
				timepicker01.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {		
					@Override
					public void onTimeChanged(TimePicker view, int hour, int miniute) {
						String hourStr;
						String miniuteStr;
						if(hour< 10){
							hourStr = "0"+hour;
						}else{
							hourStr = ""+hour;
						}
						if(miniute< 10){
							miniuteStr = "0"+miniute;
						}else{
							miniuteStr = ""+miniute;
						}
						start_time = hourStr+":"+miniuteStr;
					}
				});
				
				timepicker02.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {		
					@Override
					public void onTimeChanged(TimePicker view, int hour, int miniute) {
						String hourStr;
						String miniuteStr;
						if(hour< 10){
							hourStr = "0"+hour;
						}else{
							hourStr = ""+hour;
						}
						if(miniute< 10){
							miniuteStr = "0"+miniute;
						}else{
							miniuteStr = ""+miniute;
						}
						end_time = hourStr+":"+miniuteStr;	
					}
				});
				
				Dialog dialog = new AlertDialog.Builder(context)
				.setView(myView)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Confirming only refreshes the label, because the picker listeners have
						// already written start_time and end_time.
						tv_bussiness_hours.setText("营业时间："+start_time+"-"+end_time);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						
					}
				})
				.create();

				dialog.show();
				break;
				
		case R.id.ll_dingwei:	// 定位
			// The location result comes from BaseActivity; coordinates and address are taken only
			// when a result with a description exists, and otherwise the click changes nothing.
			getBaiduLocationResult();
			if(locationInfo_!=null && locationInfo_.getDescribe()!= null){
				longtitude = locationInfo_.getLongitude();
				latitude = locationInfo_.getLatitude();
				et_seller_addr.setText(locationInfo_.getDescribe());
			}

			break;
		case R.id.rl_choose_city_type:
			jumpToPage(Region_Sheng_Activity.class);
			break;
		case R.id.rl_is_online_pay:
			onClickType = "1";
			tfPop = new TrueOrFalse(this, this, "是否支持平台配送？");
			tfPop.showAtLocation((View) findViewById(R.id.iv_seller_update_touxiang), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);  
			break;
		case R.id.rl_is_ask_bill:
			onClickType = "2";
			tfPop = new TrueOrFalse(this, this, "是否支持索要发票?");
			tfPop.showAtLocation((View) findViewById(R.id.iv_seller_update_touxiang), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);  
			break;
		case R.id.btn_confirm_apply:
			
			// These three boxes are copied into fields here; setDataAndSubmit reads the other
			// boxes directly.
			name = et_seller_name.getText().toString();
			telephone = et_seller_phone.getText().toString();
			address = et_seller_addr.getText().toString();
			setDataAndSubmit();
		
			break;
		case R.id.paizhao:// 拍照
			
			// mHorizontalPadding and scale are reset before each capture or album pick, and the
			// popup closes once the pick has started.
			mHorizontalPadding = 0;
			scale = 1;
			startCaptureNew();
			if(imgPop!=null){
				imgPop.dismiss();
			}		
			break;
		case R.id.xiangce:// 相册
			
			mHorizontalPadding = 0;
			scale = 1;
			
			startAlbumNew();
			
			if(imgPop!=null){
				imgPop.dismiss();
			}
			break;
			
		case R.id.btn_true:
			if(tfPop!=null){
				tfPop.dismiss();
			}
			
			// equals is called on onClickType, which the two setting rows assign before the popup
			// is shown.
			if(onClickType.equals("1")){

				is_pei = "1";
				tv_is_online_pay.setText("支持平台专送");
			}else if(onClickType.equals("2")){
				is_piao = "1";
				tv_is_ask_bill.setText("支持索要发票");			
			}
			break;
		case R.id.btn_false:
			if(tfPop!=null){
				tfPop.dismiss();
			}
			
			if(onClickType.equals("1")){
				is_pei = "0";
				tv_is_online_pay.setText("不支持平台专送");
			}else if(onClickType.equals("2")){
				is_piao = "0";
				tv_is_ask_bill.setText("不支持索要发票");				
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		super.saveFile(bm, fileName);
		
		if(!StringUtil.isNullOrEmpty(fileName)){
			int width = (displayWidth/4);
			int height = (displayWidth/4);
			Bitmap preview;
			switch (type) {
			case 1:
				preview = getImageBitmap(width,height, fileName);
				iv_seller_update_touxiang.setImageBitmap(preview);
				header = bitmapToString(bm);				
				break;
			case 2:
				preview = getImageBitmap(width,height, fileName);
				iv_lincense_photo_one.setImageBitmap(preview);
				licenseOne = bitmapToString(bm);
				break;
			case 3:
				preview  = getImageBitmap(width,height, fileName);
				iv_lincense_photo_two.setImageBitmap(preview);
				licenseTwo = bitmapToString(bm);
				break;
			default:
				break;
			}
		}
		
	}
	
	private void setDataAndSubmit() {
		
		if(StringUtil.isNullOrEmpty(header)){
			showToastMsg("请添加头像");
			return;
		}
		// Both category ids and both names must be present; the names come only from getArea.
		if(StringUtil.isNullOrEmpty(again_category_name) || StringUtil.isNullOrEmpty(frist_category_name) || StringUtil.isNullOrEmpty(shop_category_father_id)|| StringUtil.isNullOrEmpty(shop_category_son_id)){
			showToastMsg("请选择店铺的类型");
			return;
		}
		if(StringUtil.isNullOrEmpty(name)){
			showToastMsg("请输入店铺的名字");
			return;
		}
		if(StringUtil.isNullOrEmpty(et_send_price.getText().toString())){
			showToastMsg("请输入起送价");
			return;
		}
		if(StringUtil.isNullOrEmpty(et_peisong_time.getText().toString())){
			showToastMsg("请输入平均送达时间");
			return;
		}
		if(StringUtil.isNullOrEmpty(et_peisongfei.getText().toString())){
			showToastMsg("请输入配送费");
			return;
		}
		if(StringUtil.isNullOrEmpty(et_ps.getText().toString())){
			showToastMsg("请输入商家备注");
			return;
		}
		if(StringUtil.isNullOrEmpty(telephone)){
			showToastMsg("请输入电话号码");
			return;
		}
		if(!StringUtil.isMobiPhoneNum(telephone)){
			showToastMsg("请输入正确的电话号码");
			return;
		}
		// This reads the field that the watcher keeps in step with the box, not the box text.
		if(send_scope<=0){
			showToastMsg("请输入您的配送范围");
			return;
		}
		if(StringUtil.isNullOrEmpty(start_time) || StringUtil.isNullOrEmpty(end_time)){
			showToastMsg("请选择营业时间");
			return;
		}
		if(StringUtil.isNullOrEmpty(address) || StringUtil.isNullOrEmpty(latitude) || StringUtil.isNullOrEmpty(longtitude)){
			showToastMsg("请定位您的地址");
			return;
		}
		if(StringUtil.isNullOrEmpty(licenseOne) || StringUtil.isNullOrEmpty(licenseTwo)){
			showToastMsg("请添加两张营业执照");
			return;
		}
		// This check fails when the city label or a province or city name is empty.
		if(StringUtil.isNullOrEmpty(tv_choose_city_type.getText().toString()) || StringUtil.isNullOrEmpty(provinceId+"") || StringUtil.isNullOrEmpty(provinceName) || StringUtil.isNullOrEmpty(cityId+"")|| StringUtil.isNullOrEmpty(cityName)){
			showToastMsg("请选择省市县");
			return;
		}
		
		if(StringUtil.isNullOrEmpty(is_pei)){
			showToastMsg("请选择是否支持平台专送");
			return;
		}
		if(StringUtil.isNullOrEmpty(is_piao)){
			showToastMsg("请选择是否支持索要发票");
			return;
		}
		
		//提交资料
		showProgressDialog();
		btn_confirm_apply.setClickable(false);
		
		new UserDBUtils(context);
		UserBean user = UserDBUtils.getDbUserData();
		
		Map<String, String> params = new HashMap<String, String>();
		// The shop id is sent only when a cached shop supplied one, which makes the request an
		// edit; a new registration has no "id" key.
		if(!StringUtil.isNullOrEmpty(shop_id)){
			params.put("id" , shop_id);
		}
	
		// The user is read again from the database here rather than taken from the userBean loaded
		// in onCreate.
		params.put("adminId" , user.getId()+"");
		params.put("cityId" , cityId + "");
		params.put("cityName" , cityName + "");
		
		params.put("areaId" , areaId + "");
		params.put("areaName" , areaName + "");
		params.put("provinceId" , provinceId + "");
		params.put("provinceName" , provinceName + "");
		
		params.put("latitude" , latitude + "");
		params.put("longitude" , longtitude + "");
		params.put("address" , address);
		params.put("phone" , phone);
		params.put("telephone" , telephone);
		
		params.put("name" , name);
		// The same address text is sent under both "address" and "fetchLocation".
		params.put("fetchLocation" , address);
		
		params.put("startShipLimit" , et_send_price.getText().toString());
		params.put("shipFee" , et_peisongfei.getText().toString());
        params.put("shopStartTime" , start_time);
        params.put("shopEndTime" , end_time);
        
		params.put("isPei" , is_pei);
		// isFu and isZheng are always sent as "1"; the form has no control for them.
		params.put("isFu" , "1");
		params.put("isZheng" , "1");
		params.put("isPiao" , is_piao);
		params.put("shopCategoryFatherId" , shop_category_father_id);
		params.put("shopCategorySonId" , shop_category_son_id);
        params.put("ps" , et_ps.getText().toString());
        params.put("averageDuration" , et_peisong_time.getText().toString());
		params.put("sendScope" , send_scope+"");

		Map<String, String> image = new HashMap<String, String>();
		// Both licence strings are joined with "|" into one "lincenses" entry, and the logo goes
		// into the same image map.
		image.put("lincenses" , licenseOne + "|" + licenseTwo);
		image.put("logo" , header);
		
		// 10 is the request code that handleMsg compares with msg.arg1 for both the success and
		// the error reply.
		ConsoleApi.consoleProt(handler, context, 10, params, image, URLS.SUMIIT_FOOD_SHOP_INFO);
	}

	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10001:
			dismissProgressDialog();
		
			if(msg.arg1 == 10){
				btn_confirm_apply.setClickable(true);
				showToastMsg("资料提交成功！");
				// An empty FoodShop is written to the local store, so a later visit to this form
				// starts without prefilled data before the hint page opens.
				new UserDBUtils(context).foodShopCreateUpdate(true, new FoodShop());
				finish();
				jumpToPage(HintActivity.class);	
			}
			break;
		case 90002:
			dismissProgressDialog();
			if(msg.arg1 == 10){
				btn_confirm_apply.setClickable(true);
				if(msg.obj!= null){
					// The error text is shown only when the message carries an object.
					showToastMsg(msg.obj.toString());
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		getArea();
	}
	
	@Override
	protected void onDestroy() {
		// clearArea removes the stored picks so they cannot reach a later registration.
		super.onDestroy();
		clearArea();
	}
	
}
