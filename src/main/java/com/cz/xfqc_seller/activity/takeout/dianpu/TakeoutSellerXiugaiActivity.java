/*
 * Shows the seller's stored food shop in an edit form, lets the seller change it, and posts the
 * result to the server. onCreate finds the views, attaches the listeners, and then fills the form
 * from the shop kept by UserDBUtils. Because the listeners are attached first, each setText in
 * initData runs its TextWatcher and fills the numeric fields limit, cut, limit1 and the rest. The
 * switch images flip boolean flags, and updateLayout redraws every section from those flags,
 * zeroing and clearing a discount tier whenever it is off. Submit checks the fields, sends them
 * with the logo through ConsoleApi, and handleMsg closes the screen on success or makes the button
 * clickable again on error.
 */
package com.cz.xfqc_seller.activity.takeout.dianpu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.FoodShop;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.popwin.HeadImgPopupWindow;
import com.cz.xfqc_seller.util.ImageTools;
import com.cz.xfqc_seller.util.ImageUtil;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 外卖卖家修改店铺
 */
public class TakeoutSellerXiugaiActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {
	private Context context;
	private MyTitleView mMyTitleView;
	private Display currDisplay;
	public int displayWidth;
	private UserBean user;
	private SimpleDraweeView iv_account_img; // 头像图标
	private EditText et_shop_name;
	private String fetch_food_location;
	private String startShipLimit, average_duration;
	private ImageView iv_is_fu, iv_is_piao;
	private EditText et_ship_fee;
	private EditText et_ps;
	private EditText et_average_duration;
	private TextView tv_bussiness_hours;
	private EditText et_send_scope;
	private EditText et_start_ship_limit;
	private EditText et_tuihuo_addr;
	private String logo;
	private Button btn_confirm_xiugai;
	/**
	 * Text form of the shop id, set in onCreate once initData has loaded shop; the submit reads
	 * shop.getId() again rather than this field.
	 */
	private String id;
	/**
	 * The is* flags hold each switch's state: onClick flips them and updateLayout draws the switch
	 * images and sections from them.
	 */
	private boolean isJian = false;// 默认新用户满减
	private boolean isPei = false;// 默认是否支持配送
	private boolean isPiao = false;// 默认是否开发票
	/**
	 * Parsed amounts for the new-user discount, kept in step with et_jian_man and et_jian_jian by
	 * their watchers; updateLayout sets both to 0 when the switch is off, so a disabled discount
	 * is submitted as "0.0".
	 */
	private double limit, cut;
	private EditText et_jian_man, et_jian_jian;
	private ImageView iv_is_jian, iv_is_cut1, iv_is_cut2;
	/**
	 * start_time and end_time hold business hours as "HH:mm" text: loaded from the shop, changed
	 * live by the time pickers, and sent as shopStartTime and shopEndTime.
	 */
	private String isPeiStr, isPiaoStr, start_time, end_time;
	private HeadImgPopupWindow imgPop;
	private LinearLayout ll_is_jian, ll_is_cut1, ll_is_cut2;
	/**
	 * Tier-one (cut1, limit1) and tier-two (cut2, limit2) amounts, kept like limit and cut by
	 * their watchers and zeroed by updateLayout when their switch is off.
	 */
	private double cut1, limit1, cut2, limit2;
	private EditText et_cut1, et_limit1, et_cut2, et_limit2;
	private RelativeLayout lay_bussiness_hours;
	private FoodShop shop;
	private boolean isCut1 = false;// 默认是否满减一
	private boolean isCut2 = false;// 默认是否满减二
	private RelativeLayout ll_is_cut2_title;
	/**
	 * Written by its watcher, but the submit sends the text of et_send_scope, not this value.
	 */
	private double send_scope;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takeout_store_xiugai);
		context = this;
		currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		// findViews must come first so that the listeners and initData have views to work on.
		// setListeners runs before initData so that text loaded from the shop passes through the
		// watchers and fills the numeric fields.
		findViews();
		setListeners();
		initData();
		// shop is only loaded inside initData, so id can only be read after it.
		id = shop.getId() + "";
	}

	private void initData() {
		UserDBUtils userDB = new UserDBUtils(context);
		user = userDB.getDbUserData();

		UserDBUtils dbUtils = new UserDBUtils(context);
		shop = dbUtils.getFoodShopData();
		logo = shop.getLogo();
		ImageUtil.show(iv_account_img, shop.getLogo(), R.drawable.no_logo);
		et_shop_name.setText(shop.getName());
		// 新用户满减是否设置
		if (shop.getCut() > 0 && shop.getLimit() >= shop.getCut()) {
			isJian = true;
			et_jian_man.setText(shop.getLimit() + "");
			et_jian_jian.setText(shop.getCut() + "");
		} else {
			isJian = false;
		}
		// 营业时间
		if (!StringUtil.isNullOrEmpty(shop.getShop_start_time()) && !StringUtil.isNullOrEmpty(shop.getShop_end_time())) {
			tv_bussiness_hours.setText(shop.getShop_start_time() + "-" + shop.getShop_end_time());
			start_time = shop.getShop_start_time();
			end_time = shop.getShop_end_time();
		}
		// 一层满减是否设置
		if (shop.getCut1() > 0 && shop.getLimit1() > shop.getCut1()) {
			isCut1 = true;
			et_cut1.setText(shop.getCut1() + "");
			et_limit1.setText(shop.getLimit1() + "");
		} else {
			isCut1 = false;
		}
		// 二层满减是否设置
		if (isCut1 && shop.getLimit2() > shop.getLimit1() && shop.getLimit2() > shop.getCut2() && shop.getCut2() > shop.getCut1()) {
			isCut2 = true;
			et_cut2.setText(shop.getCut2() + "");
			et_limit2.setText(shop.getLimit2() + "");
		} else {
			isCut2 = false;
		}

		// Stored as the string "1" when on; null or any other value counts as off.
		if (shop.getIs_pei() != null && shop.getIs_pei().equals("1")) {
			isPei = true;
		} else {
			isPei = false;
		}

		if (shop.getIs_piao() != null && shop.getIs_piao().equals("1")) {
			isPiao = true;
		} else {
			isPiao = false;
		}

		if (shop.getAverage_duration() != null) {
			et_average_duration.setText(shop.getAverage_duration());
		}

		// A zero or negative amount leaves the field empty, which the submit then rejects with a
		// toast.
		if (shop.getStart_ship_limit() > 0) {
			et_start_ship_limit.setText(shop.getStart_ship_limit() + "");
		}

		if (shop.getFetch_location() != null) {
			et_tuihuo_addr.setText(shop.getFetch_location());
		} else {
			et_tuihuo_addr.setText("");
		}

		if (shop.getPs() != null) {
			et_ps.setText(shop.getPs());
		} else {
			et_ps.setText("");
		}

		if (shop.getShip_fee() > 0) {
			et_ship_fee.setText(shop.getShip_fee() + "");
		}
		// 配送范围
		if (shop.getSend_scope() > 0) {
			et_send_scope.setText(shop.getSend_scope() + "");
		}

		// Runs last so that switch images and section visibility match the flags just loaded; a
		// section whose flag is false also has its amounts cleared here.
		updateLayout();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10001:
			dismissProgressDialog();
			// Only arg1 11, the same code the submit passes to ConsoleApi.consoleProt, shows the
			// success toast and closes the screen.
			if (msg.arg1 == 11) {
				showToastMsg("修改店铺设置成功！");
				finish();
			}
			break;
		// Error reply: show the text in msg.obj and make the submit button clickable again, since
		// the submit turned it off before sending.
		case 90002:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			btn_confirm_xiugai.setClickable(true);
			break;
		}

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("修改设置");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		iv_account_img = (SimpleDraweeView) findViewById(R.id.iv_account_img);
		iv_is_fu = (ImageView) findViewById(R.id.iv_is_fu);
		iv_is_piao = (ImageView) findViewById(R.id.iv_is_piao);
		et_shop_name = (EditText) findViewById(R.id.et_shop_name);
		iv_is_jian = (ImageView) findViewById(R.id.iv_is_jian);
		ll_is_jian = (LinearLayout) findViewById(R.id.ll_is_jian);
		et_jian_man = (EditText) findViewById(R.id.et_jian_man);
		et_jian_jian = (EditText) findViewById(R.id.et_jian_jian);
		iv_is_cut1 = (ImageView) findViewById(R.id.iv_is_cut1);
		ll_is_cut1 = (LinearLayout) findViewById(R.id.ll_is_cut1);
		et_cut1 = (EditText) findViewById(R.id.et_cut1);
		et_limit1 = (EditText) findViewById(R.id.et_limit1);
		iv_is_cut2 = (ImageView) findViewById(R.id.iv_is_cut2);
		ll_is_cut2 = (LinearLayout) findViewById(R.id.ll_is_cut2);
		ll_is_cut2_title = (RelativeLayout) findViewById(R.id.ll_is_cut2_title);
		et_cut2 = (EditText) findViewById(R.id.et_cut2);
		et_limit2 = (EditText) findViewById(R.id.et_limit2);
		lay_bussiness_hours = (RelativeLayout) findViewById(R.id.lay_bussiness_hours);
		tv_bussiness_hours = (TextView) findViewById(R.id.tv_bussiness_hours);
		et_send_scope = (EditText) findViewById(R.id.et_send_scope);
		et_ship_fee = (EditText) findViewById(R.id.et_ship_fee);
		et_average_duration = (EditText) findViewById(R.id.et_average_duration);
		et_start_ship_limit = (EditText) findViewById(R.id.et_start_ship_limit);
		et_tuihuo_addr = (EditText) findViewById(R.id.et_tuihuo_addr);
		et_ps = (EditText) findViewById(R.id.et_ps);
		btn_confirm_xiugai = (Button) findViewById(R.id.btn_confirm_xiugai);

	}

	@Override
	protected void setListeners() {
		btn_confirm_xiugai.setOnClickListener(this);
		iv_is_fu.setOnClickListener(this);
		iv_is_piao.setOnClickListener(this);
		iv_is_jian.setOnClickListener(this);
		iv_is_cut1.setOnClickListener(this);
		iv_is_cut2.setOnClickListener(this);
		lay_bussiness_hours.setOnClickListener(this);
		iv_account_img.setOnClickListener(this);

		// The start-ship-limit, ship-fee and average-duration watchers only check the text:
		// unparsable input is cleared, and no numeric field is stored.
		et_start_ship_limit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!StringUtil.isNullOrEmpty(et_start_ship_limit.getText().toString())) {
					try {
						Double.parseDouble(et_start_ship_limit.getText().toString());
					} catch (Exception e) {
						et_start_ship_limit.setText("");
					}
				}
			}
		});

		et_jian_man.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An unparsable entry is cleared, and empty text sets limit to 0.
				if (!StringUtil.isNullOrEmpty(et_jian_man.getText().toString())) {
					try {
						limit = Double.parseDouble(et_jian_man.getText().toString());
					} catch (Exception e) {
						// setText("") runs this watcher again with empty text, which sets limit to
						// 0; typing "1" then "1a" ends with an empty field and limit 0.
						et_jian_man.setText("");
					}
				} else {
					limit = 0;
				}
			}
		});
		et_jian_jian.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!StringUtil.isNullOrEmpty(et_jian_jian.getText().toString())) {
					try {
						cut = Double.parseDouble(et_jian_jian.getText().toString());
					} catch (Exception e) {
						et_jian_jian.setText("");
					}
				} else {
					cut = 0;
				}
			}
		});
		et_send_scope.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Unlike the discount watchers, emptying this field does not reset send_scope; it
				// keeps the last parsed value.
				if (!StringUtil.isNullOrEmpty(et_send_scope.getText().toString())) {
					try {
						send_scope = Double.parseDouble(et_send_scope.getText().toString());
					} catch (Exception e) {
						et_send_scope.setText("");
					}
				}
			}
		});

		et_cut1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!StringUtil.isNullOrEmpty(et_cut1.getText().toString())) {
					try {
						cut1 = Double.parseDouble(et_cut1.getText().toString());
					} catch (Exception e) {
						et_cut1.setText("");
					}
				} else {
					cut1 = 0;
				}
			}
		});
		et_cut2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!StringUtil.isNullOrEmpty(et_cut2.getText().toString())) {
					try {
						cut2 = Double.parseDouble(et_cut2.getText().toString());
					} catch (Exception e) {
						et_cut2.setText("");
					}
				} else {
					cut2 = 0;
				}
			}
		});
		et_limit1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!StringUtil.isNullOrEmpty(et_limit1.getText().toString())) {
					try {
						limit1 = Double.parseDouble(et_limit1.getText().toString());
					} catch (Exception e) {
						et_limit1.setText("");
					}
				} else {
					limit1 = 0;
				}
			}
		});
		et_limit2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!StringUtil.isNullOrEmpty(et_limit2.getText().toString())) {
					try {
						limit2 = Double.parseDouble(et_limit2.getText().toString());
					} catch (Exception e) {
						et_limit2.setText("");
					}
				} else {
					limit2 = 0;
				}
			}
		});

		et_ship_fee.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!StringUtil.isNullOrEmpty(et_ship_fee.getText().toString())) {
					try {
						Double.parseDouble(et_ship_fee.getText().toString());
					} catch (Exception e) {
						et_ship_fee.setText("");
					}
				}
			}
		});

		et_average_duration.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!StringUtil.isNullOrEmpty(et_average_duration.getText().toString())) {
					try {
						Double.parseDouble(et_average_duration.getText().toString());
					} catch (Exception e) {
						et_average_duration.setText("");
					}
				}
			}
		});

	}

	@Override
	public void onClick(View view) {
		// Fresh maps on every click; only the submit case fills them.
		Map<String, String> keyMap = new HashMap<String, String>();
		Map<String, String> fileMap = new HashMap<String, String>();
		switch (view.getId()) {
		case R.id.iv_account_img:// 点击添加图片
			// 创建实例
			if (imgPop == null) {
				imgPop = new HeadImgPopupWindow(this, this);
			}
			// 显示窗口
			imgPop.showAtLocation((View) this.findViewById(R.id.iv_account_img), Gravity.BOTTOM // 设置窗口显示的位置
					| Gravity.CENTER_HORIZONTAL, 0, 0); // 以0,0坐标为基准，x轴为正右，负左，y轴为正下负上
			break;
		case R.id.paizhao:
			// mHorizontalPadding and scale come from BaseActivity and are reset before the camera
			// capture starts; the popup is then closed.
			mHorizontalPadding = 0;
			scale = 1.0f;
			startCaptureNew();
			if (imgPop != null) {
				imgPop.dismiss();
			}
			break;
		case R.id.xiangce:
			// Same reset before picking from the album.
			mHorizontalPadding = 0;
			scale = 1.0f;
			startAlbumNew();
			if (imgPop != null) {
				imgPop.dismiss();
			}
			break;
		case R.id.iv_is_fu:
			// Each switch flips its flag and redraws; turning a discount off clears its amounts in
			// updateLayout, so turning it back on starts with empty fields.
			if (isPei) {
				isPei = false;
			} else {
				isPei = true;

			}
			updateLayout();
			break;
		case R.id.iv_is_piao:
			if (isPiao) {
				isPiao = false;
			} else {
				isPiao = true;

			}
			updateLayout();
			break;
		case R.id.iv_is_jian:
			if (isJian) {
				isJian = false;
			} else {
				isJian = true;
			}
			updateLayout();
			break;
		case R.id.iv_is_cut1:
			// Turning tier one off also forces isCut2 to false inside updateLayout.
			if (isCut1) {
				isCut1 = false;
			} else {
				isCut1 = true;
			}
			updateLayout();
			break;
		case R.id.iv_is_cut2:
			if (isCut2) {
				isCut2 = false;
			} else {
				isCut2 = true;
			}
			updateLayout();
			break;
		case R.id.lay_bussiness_hours:
			View myView = LayoutInflater.from(context).inflate(R.layout.dialog_time_choose, null);
			TimePicker timepicker01 = (TimePicker) myView.findViewById(R.id.timepicker01);
			TimePicker timepicker02 = (TimePicker) myView.findViewById(R.id.timepicker02);
			timepicker01.setIs24HourView(true);
			timepicker02.setIs24HourView(true);
			// The stored "HH:mm" is split on ':' to preset the picker; a null time leaves the
			// picker at its own default.
			if (start_time != null) {
				String[] startArr = start_time.split(":");
				int start_hour = Integer.valueOf(startArr[0]);
				int start_minute = Integer.valueOf(startArr[1]);
				timepicker01.setCurrentHour(start_hour);
				timepicker01.setCurrentMinute(start_minute);
			}
			if (end_time != null) {
				String[] endArr = end_time.split(":");
				int end_hour = Integer.valueOf(endArr[0]);
				int end_minute = Integer.valueOf(endArr[1]);
				timepicker02.setCurrentHour(end_hour);
				timepicker02.setCurrentMinute(end_minute);
			}
			timepicker01.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

				@Override
				public void onTimeChanged(TimePicker view, int hour, int minute) {
					String hourStr, minuteStr;
					// Zero-pads to two digits, so hour 9 and minute 5 become "09:05".
					if (hour < 10) {
						hourStr = "0" + hour;
					} else {
						hourStr = hour + "";
					}
					if (minute < 10) {
						minuteStr = "0" + minute;
					} else {
						minuteStr = minute + "";
					}
					// This updates as soon as the picker moves; 取消 puts the old times back. Submit
					// sends start_time and end_time, not the label text.
					start_time = hourStr + ":" + minuteStr;
				}
			});

			timepicker02.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

				@Override
				public void onTimeChanged(TimePicker view, int hour, int minute) {
					String hourStr, minuteStr;
					if (hour < 10) {
						hourStr = "0" + hour;
					} else {
						hourStr = hour + "";
					}
					if (minute < 10) {
						minuteStr = "0" + minute;
					} else {
						minuteStr = minute + "";
					}
					end_time = hourStr + ":" + minuteStr;
				}
			});
			// Snapshot taken before the dialog is shown, while no picker has moved yet, so it
			// holds the times from before this dialog.
			final String oldStart = start_time, oldEnd = end_time;
			Dialog dialog = new AlertDialog.Builder(context).setView(myView).setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// If the shop had no hours and a picker was never moved, its time is still
					// null, so OK reads the picker's current time; 8 h 0 min gives "08:00".
					if (start_time == null) start_time = String.format("%02d:%02d", timepicker01.getCurrentHour(), timepicker01.getCurrentMinute());
					if (end_time == null) end_time = String.format("%02d:%02d", timepicker02.getCurrentHour(), timepicker02.getCurrentMinute());
					tv_bussiness_hours.setText(start_time + "-" + end_time);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					start_time = oldStart;
					end_time = oldEnd;
				}
			}).create();
			dialog.show();
			break;

		case R.id.btn_confirm_xiugai:
			// Checks run in order: new-user discount, tier one, tier two, then the required
			// fields; the first failure shows a toast and returns with the button still clickable.
			if (isJian) {
				if (limit <= 0) {
					showToastMsg("请确认您新用户满减限定的金额");
					return;
				} else {
					if (cut <= 0) {
						showToastMsg("请确认您新用户满减要减得金额");
						return;
					} else {
						// limit must be strictly greater than cut: 20 and 20 fail, 20 and 5 pass.
						if (limit <= cut) {
							showToastMsg("请确认限新用户满减满金额是否大于新用户满减要减金额");
							return;
						}
					}
				}

			}
			if (isCut1) {
				if (limit1 <= 0) {
					showToastMsg("请确认您一层满减限定的金额");
					return;
				} else {
					if (cut1 <= 0) {
						showToastMsg("请确认您一层满减要减得金额");
						return;
					} else {
						if (limit1 <= cut1) {
							showToastMsg("请确认一层满减限满金额是否大于一层满减要减金额");
							return;
						}
						// Tier two is checked only after tier one passes, and it needs limit2
						// above limit1, cut2 above cut1, and limit2 above cut2; with tier one
						// 50/5, tier two 100/15 passes and 100/5 fails on the cut.
						if (isCut2) {
							if (limit2 <= limit1) {
								showToastMsg("请输入您二层满减限定的金额");
								return;
							} else {
								if (cut2 <= cut1) {
									showToastMsg("请输入您二层满减要减得金额");
									return;
								} else {
									if (limit2 <= cut2) {
										showToastMsg("请确认二层满减限满金额是否大于二层满减要减金额");
										return;
									}
								}
							}

						}
					}
				}
			}
			average_duration = et_average_duration.getText().toString();
			if (StringUtil.isNullOrEmpty(average_duration)) {
				showToastMsg("请输入您的平均送货时间");
				return;
			}

			if (StringUtil.isNullOrEmpty(et_shop_name.getText().toString())) {
				showToastMsg("请输入您的店铺名称");
				return;
			}

			if (StringUtil.isNullOrEmpty(et_ship_fee.getText().toString())) {
				showToastMsg("请输入您的配送费");
				return;
			}
			if (StringUtil.isNullOrEmpty(et_send_scope.getText().toString())) {
				showToastMsg("请输入您的配送范围");
				return;
			}
			if (StringUtil.isNullOrEmpty(et_ps.getText().toString())) {
				showToastMsg("请输入您的商家备注");
				return;
			}
			// The label is empty only if neither the shop data nor a confirmed time dialog has
			// filled it.
			if (StringUtil.isNullOrEmpty(tv_bussiness_hours.getText().toString())) {
				showToastMsg("请选择您的营业时间");
				return;
			}
			startShipLimit = et_start_ship_limit.getText().toString();
			if (StringUtil.isNullOrEmpty(startShipLimit)) {
				showToastMsg("请输入起送价");
				return;
			}
			fetch_food_location = et_tuihuo_addr.getText().toString();
			if (StringUtil.isNullOrEmpty(fetch_food_location)) {
				showToastMsg("请输入您的取货地址");
				return;
			}
			// The button stays unclickable while the request runs; the error reply in handleMsg
			// turns it back on.
			btn_confirm_xiugai.setClickable(false);
			showProgressDialog();
			UserDBUtils userDB = new UserDBUtils(context);
			userDB.getDbUserData();
			keyMap.put("id", shop.getId() + "");
			keyMap.put("fetchLocation", fetch_food_location);
			keyMap.put("startShipLimit", startShipLimit);
			keyMap.put("shipFee", et_ship_fee.getText().toString());
			keyMap.put("sendScope", et_send_scope.getText().toString());
			keyMap.put("shopStartTime", start_time);
			keyMap.put("shopEndTime", end_time);
			keyMap.put("name", et_shop_name.getText().toString());

			if (isPei) {
				keyMap.put("isPei", "1");
			} else {
				keyMap.put("isPei", "0");
			}
			if (isPiao) {
				keyMap.put("isPiao", "1");
			} else {
				keyMap.put("isPiao", "0");
			}
			keyMap.put("ps", et_ps.getText().toString());
			keyMap.put("averageDuration", average_duration);
			// The amounts are sent as the text of a double, so 20 becomes "20.0" and a
			// switched-off tier sends "0.0".
			keyMap.put("limit", limit + "");
			keyMap.put("cut", cut + "");
			keyMap.put("limit2", limit2 + "");
			keyMap.put("cut2", cut2 + "");
			keyMap.put("limit1", limit1 + "");
			keyMap.put("cut1", cut1 + "");
			// logo is the shop's stored logo value unless saveFile has replaced it with a new
			// picture.
			fileMap.put("logo", logo);
			ConsoleApi.consoleProt(handler, context, 11, keyMap, fileMap, URLS.SET_FOOD_SHOP_INFO);
			break;
		}

	}

	/**
	 * Redraws every switch and section from the flags. The tier-one block runs before the tier-two
	 * block, so forcing isCut2 off there also hides and clears tier two in the same call.
	 */
	private void updateLayout() {
		// 新用户满减是否开启
		if (!isJian) {
			ll_is_jian.setVisibility(View.GONE);
			iv_is_jian.setBackgroundResource(R.drawable.switch_off);
			limit = 0;
			cut = 0;
			et_jian_man.setText("");
			et_jian_jian.setText("");
		} else {
			iv_is_jian.setBackgroundResource(R.drawable.switch_on);
			ll_is_jian.setVisibility(View.VISIBLE);
		}

		// 一层满减是否开启
		if (!isCut1) {
			ll_is_cut1.setVisibility(View.GONE);
			// The tier-two switch row sits under tier one, so it is hidden together with it, and
			// tier two is switched off too.
			ll_is_cut2_title.setVisibility(View.GONE);
			isCut2 = false;
			iv_is_cut1.setBackgroundResource(R.drawable.switch_off);
			limit1 = 0;
			cut1 = 0;
			et_cut1.setText("");
			et_limit1.setText("");
		} else {
			iv_is_cut1.setBackgroundResource(R.drawable.switch_on);
			ll_is_cut1.setVisibility(View.VISIBLE);
			ll_is_cut2_title.setVisibility(View.VISIBLE);
		}

		// 二层满减是否开启
		if (!isCut2) {
			ll_is_cut2.setVisibility(View.GONE);
			iv_is_cut2.setBackgroundResource(R.drawable.switch_off);
			limit2 = 0;
			cut2 = 0;
			et_cut2.setText("");
			et_limit2.setText("");
		} else {
			iv_is_cut2.setBackgroundResource(R.drawable.switch_on);
			ll_is_cut2.setVisibility(View.VISIBLE);
		}

		// 是否支持配送
		if (!isPei) {
			iv_is_fu.setBackgroundResource(R.drawable.switch_off);
			isPeiStr = "0";
		} else {
			iv_is_fu.setBackgroundResource(R.drawable.switch_on);
			isPeiStr = "1";
		}
		// 是否开发票
		if (!isPiao) {
			iv_is_piao.setBackgroundResource(R.drawable.switch_off);
			isPiaoStr = "0";
		} else {
			isPiaoStr = "1";
			iv_is_piao.setBackgroundResource(R.drawable.switch_on);

		}
	}

	@Override
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		super.saveFile(bm, fileName);
		if (!StringUtil.isNullOrEmpty(fileName)) {
			logo = bitmapToString(bm);
			iv_account_img.setImageBitmap(ImageTools.toRoundBitmap(bm));
		}
	}

}
