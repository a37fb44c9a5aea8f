package com.cz.xfqc_seller.activity.takeout.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.activity.takeout.neworder.AppointSenderListActivity;
import com.cz.xfqc_seller.adapter.LoadingImgAdapter;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.FoodBean;
import com.cz.xfqc_seller.bean.FoodShop;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.TakeoutOrderDestailsBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.DialPhoneUtil;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.util.UIUtil;
import com.cz.xfqc_seller.widget.MyTitleView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外卖订单详情页面
 */
public class FoodOrderDetailActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {
	private Context context;

	private MyTitleView mMyTitleView;// 标题栏
	private TextView tv_shop_name;// 店铺名
	private TextView tv_money;// 订单金额
	private TextView tv_name;// 联系人
	private TextView tv_phone;// 联系电话
	private TextView tv_address;// 联系地址
	private TextView tv_pay_way;// 支付方式
	private TextView tv_pay_piao;// 是否索要发票
	private TextView tv_time;// 送餐时间
	private TextView tv_remark;// 备注
	private TextView tv_new_user_youhui_fee;// 新客优惠金额
	private TextView tv_youhui_type;// 优惠金额类型
	private TextView tv_youhui_fee;// 满减优惠金额
	private LinearLayout lay_food_details;// 菜品详情
	private TextView tv_sender_name;// 配送员名字
	private TextView tv_sender_phone;// 配送员电话

	private Button btn_caozuo1;// 第一个操作按钮
	private Button btn_caozuo2;// 第二个操作按钮
	private Button btn_caozuo3;// 第三个操作按钮

	private LinearLayout ll_btn;// 操作按钮
	private LinearLayout ll_sender_info;// 配送员信息

	private TextView tv_box_fee;// 餐盒费
	private TextView tv_send_fee;// 配送费
	private TextView tv_youhuijuan_fee;// 优惠券
	private LinearLayout lay_box_fee;// 餐盒费布局
	private LinearLayout lay_send_fee;// 配送费布局
	private LinearLayout lay_new_user_youhui;// 新用户优惠
	private LinearLayout lay_youhui;// 满减优惠
	private LinearLayout lay_youhuijuan;// 优惠券

	private LinearLayout lay_comment;// 评价
	private RatingBar rb_comment;// 总分数
	private LinearLayout lay_desc;// 评价内容布局
	private TextView tv_desc;// 评价内容
	private LinearLayout lay_photo;// 晒图布局
	private GridView gv_photo;// 晒图
	LoadingImgAdapter adapter;

	private Intent intent;
	private FoodShop foodShop;

	private TakeoutOrderDestailsBean order_destails;
	private String order_id;// 订单id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takeout_order_detail);
		context = FoodOrderDetailActivity.this;
		new UserDBUtils(context);
		foodShop = UserDBUtils.getFoodShopData();
		intent = getIntent();
		order_id = intent.getStringExtra("order_id");
		adapter = new LoadingImgAdapter(FoodOrderDetailActivity.this);
		findViews();
		setListeners();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		order_id = intent.getStringExtra("order_id");
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	private void getData() {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", "" + order_id);
		ConsoleApi.consoleProt(handler, FoodOrderDetailActivity.this, 213, map, null,
				URLS.GET_FOOD_ORDER_DETAIL);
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
			if (msg.arg1 == 213) {
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				order_destails = (TakeoutOrderDestailsBean) GsonUtil.getObject(
						result.getData(), TakeoutOrderDestailsBean.class);
				if (order_destails != null) {
					setData();
				} else {
					showToastMsg("暂无商品详情");
				}
			} else if (msg.arg1 == 214) {
				showToastMsg("订单操作成功！");
				getData();
			}
			break;

		case 90002:
			dismissProgressDialog();
			if (msg.arg1 == 214) {
				showToastMsg("订单操作失败！");
				getData();
			}
			break;
		}
	}

	private void setData() {
		if (order_destails != null) {
			DecimalFormat df = new DecimalFormat("######0.00");
			tv_shop_name
					.setText(order_destails.getShop_name() != null ? order_destails
							.getShop_name() : "");
			double total_cut = order_destails.getCut_fee()
					+ order_destails.getCut() + order_destails.getCard_price();
			if (total_cut > 0) {
				tv_money.setText("已优惠￥"
						+ df.format(total_cut)
						+ "，优惠后￥"
						+ (order_destails.getSum() > 0 ? df.format(order_destails
								.getSum()) : "0.00"));
			} else {
				tv_money.setText("订单总价：" + df.format(order_destails.getSum()));
			}
			if (order_destails.getCard_price() > 0) {
				lay_youhuijuan.setVisibility(View.VISIBLE);
				tv_youhuijuan_fee.setText("￥-"
						+ df.format(order_destails.getCard_price()));
			} else {
				lay_youhuijuan.setVisibility(View.GONE);
			}

			tv_name.setText("联系人："
					+ (order_destails.getName() != null ? order_destails
							.getName() : ""));
			tv_phone.setText("电话："
					+ (order_destails.getPhone() != null ? order_destails
							.getPhone() : ""));
			tv_address.setText("送餐地址："
					+ (order_destails.getAddress() != null ? order_destails
							.getAddress() : ""));

			if (order_destails.getCut_fee() > 0) {
				lay_new_user_youhui.setVisibility(View.VISIBLE);
				tv_new_user_youhui_fee.setText("￥-"
						+ df.format(order_destails.getCut_fee()));
			} else {
				lay_new_user_youhui.setVisibility(View.GONE);
			}

			if (order_destails.getCut() > 0) {
				lay_youhui.setVisibility(View.VISIBLE);
				tv_youhui_fee.setText("￥-"
						+ df.format(order_destails.getCut()));
			} else {
				lay_youhui.setVisibility(View.GONE);
			}

			if (order_destails.getBox_fee() > 0) {
				lay_box_fee.setVisibility(View.VISIBLE);
				tv_box_fee.setText("￥" + df.format(order_destails.getBox_fee()));
			} else {
				lay_box_fee.setVisibility(View.GONE);
			}

			if (order_destails.getShip_fee() > 0) {
				lay_send_fee.setVisibility(View.VISIBLE);
				tv_send_fee.setText("￥"
						+ df.format(order_destails.getShip_fee()));
			} else {
				lay_send_fee.setVisibility(View.GONE);
			}

			tv_time.setText("送餐时间："
					+ (order_destails.getSend_time() != null ? order_destails
							.getSend_time() : ""));
			if (StringUtil.isNullOrEmpty(order_destails.getDescr())) {
				tv_remark.setText("备注信息：" + "暂无");
			} else {
				tv_remark.setText("备注信息：" + order_destails.getDescr());
			}

			switch (order_destails.getPay_type()) {
			case 0:
				tv_pay_way.setText("支付方式：未付款");
				break;
			case 1:
				tv_pay_way.setText("支付方式：支付宝支付");
				break;
			case 2:
				tv_pay_way.setText("支付方式：微信支付");
				break;
			case 3:
				tv_pay_way.setText("支付方式：账户余额支付");
				break;
			case 5:
				tv_pay_way.setText("支付方式：货到付款");
				break;
			default:
				break;
			}

			if (!StringUtil.isNullOrEmpty(order_destails.getIs_piao() + "")) {
				if (order_destails.getIs_piao() == 1) {
					tv_pay_piao.setText("发票抬头："
							+ (order_destails.getPiao_title() != null ? order_destails
									.getPiao_title() : ""));
				} else {
					tv_pay_piao.setText("是否索要发票：" + "否");
				}

			} else {
				tv_pay_piao.setText("是否索要发票：" + "否");
			}
			addView();

			if (order_destails.getFood_shop_comment_bean() != null) {
				lay_comment.setVisibility(View.VISIBLE);
				if (StringUtil.isNullOrEmpty(order_destails
						.getFood_shop_comment_bean().getContent())) {
					lay_desc.setVisibility(View.GONE);
				} else {
					lay_desc.setVisibility(View.VISIBLE);
					tv_desc.setText(order_destails.getFood_shop_comment_bean()
							.getContent());
				}
				if (StringUtil.isNullOrEmpty(order_destails
						.getFood_shop_comment_bean().getImages())) {
					lay_photo.setVisibility(View.GONE);
				} else {
					lay_photo.setVisibility(View.VISIBLE);
					setGridViewImage(order_destails.getFood_shop_comment_bean()
							.getImages(), gv_photo);
				}
				rb_comment.setRating(order_destails
						.getFood_shop_comment_bean().getQuality_star());
			}else{
				lay_comment.setVisibility(View.GONE);
			}
			

			btn_caozuo3.setVisibility(View.GONE);
			ll_sender_info.setVisibility(View.GONE);
			ll_btn.setVisibility(View.GONE);
			btn_caozuo1.setBackgroundColor(Color.WHITE);
			if ("2".equals(order_destails.getStatus())) {
				ll_btn.setVisibility(View.VISIBLE);
				btn_caozuo3.setVisibility(View.VISIBLE);
				ll_sender_info.setVisibility(View.GONE);
				btn_caozuo1.setText("拒绝接单");
				btn_caozuo2.setText("自由抢单");
				btn_caozuo1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showDialog("" + order_destails.getId(), "取消订单");
					}
				});
				btn_caozuo2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						operateOrder("" + order_destails.getId(), 6, null);
					}
				});

				btn_caozuo3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (order_destails != null) {
							Bundle bundle = new Bundle();
							bundle.putInt("type", 2);
							bundle.putString("food_order_id", "" + order_destails.getId());
							bundle.putString("shop_id", "" + order_destails.getShop_id());
							jumpToPage(AppointSenderListActivity.class, bundle, false);
						} else {
							showToastMsg("未获取到订单信息");
						}

					}
				});
			} else if ("3".equals(order_destails.getStatus())) {
				ll_btn.setVisibility(View.VISIBLE);
				btn_caozuo1.setText("等待抢单");
				btn_caozuo1.setBackgroundColor(Color.parseColor("#888888"));
				btn_caozuo1.setClickable(false);
				btn_caozuo2.setText("联系用户");
				btn_caozuo2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DialPhoneUtil.dial(context,
								order_destails.getPhone(), "确认要联系用户吗？");
					}
				});
			} else if ("4".equals(order_destails.getStatus())
					|| "5".equals(order_destails.getStatus())
					|| "6".equals(order_destails.getStatus())) {
				ll_btn.setVisibility(View.VISIBLE);
				ll_sender_info.setVisibility(View.VISIBLE);
				btn_caozuo1.setText("联系快递员");
				btn_caozuo2.setText("联系用户");
				btn_caozuo1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DialPhoneUtil.dial(context,
								order_destails.getSender_phone(), "确认要联系快递员吗？");
					}
				});
				btn_caozuo2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DialPhoneUtil.dial(context,
								order_destails.getPhone(), "确认要联系用户吗？");

					}
				});

				tv_sender_name
						.setText(order_destails.getSender_name() != null ? order_destails
								.getSender_name() : "");
				tv_sender_phone
						.setText(order_destails.getSender_phone() != null ? order_destails
								.getSender_phone() : "");
			} else {
				ll_btn.setVisibility(View.GONE);
				ll_sender_info.setVisibility(View.GONE);
			}
		}
	}

	public void showDialog(final String id, final String type) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_shop_refuse_order);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		if ("取消订单".equals(type)) {
			tv_title.setText("确定要拒绝该订单吗？");
		} else if ("确认收货".equals(type)) {
			tv_title.setText("确认收货？");
		}

		// 让对话框中的输入框可以弹出软键盘
		dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		final EditText et_standard = (EditText) window
				.findViewById(R.id.et_standard);
		ImageView iv_guan = (ImageView) window.findViewById(R.id.iv_guan);
		Button btn = (Button) window.findViewById(R.id.btn);
		iv_guan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("取消订单".equals(type)) {
					if (StringUtil.isNullOrEmpty(et_standard.getText()
							.toString())) {
						showToastMsg("请输入拒绝原因");
					} else {
						operateOrder(id, 5, et_standard.getText().toString());
						dlg.dismiss();
					}
				} else if ("确认收货".equals(type)) {
					operateOrder(id, 2, "");
					dlg.dismiss();
				}

			}
		});

	}

	/**
	 * 操作订单
	 * 
	 * @param id
	 *            订单id
	 * @param type
	 *            2.确认收货 5.拒绝接单 6.自由抢单
	 * @param reason
	 *            拒绝原因
	 */
	private void operateOrder(String id, int type, String reason) {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("type", type + "");
		if (!StringUtil.isNullOrEmpty(reason)) {
			map.put("reason", reason);
		}
		ConsoleApi.consoleProt(handler, FoodOrderDetailActivity.this, 214, map,
				null, URLS.FOOD_SHOP_ORDER_AGREE_OR_REFUSE);
	}

	private void addView() {
		DecimalFormat df = new DecimalFormat("######0.00");
		lay_food_details.removeAllViews();
		if (order_destails.getFood_order_food_beans() == null
				|| order_destails.getFood_order_food_beans().size() == 0) {
			return;
		}
		for (int i = 0; i < order_destails.getFood_order_food_beans().size(); i++) {
			View pay_view = LayoutInflater.from(context).inflate(
					R.layout.item_food_deatails, null);
			TextView tv_name = (TextView) pay_view.findViewById(R.id.tv_name);// 菜品名字
			TextView tv_number = (TextView) pay_view
					.findViewById(R.id.tv_number);// 菜品数量
			TextView tv_price = (TextView) pay_view
					.findViewById(R.id.tv_price);// 菜品价格
			String stand = "";
			if (!StringUtil.isNullOrEmpty(((FoodBean) order_destails
					.getFood_order_food_beans().get(i)).getStandard())) {
				stand = "("
						+ ((FoodBean) order_destails
								.getFood_order_food_beans().get(i))
								.getStandard() + ")";
			}
			tv_name.setText((((FoodBean) order_destails
					.getFood_order_food_beans().get(i)).getName() != null ? ((FoodBean) order_destails
					.getFood_order_food_beans().get(i)).getName() : "")
					+ stand);
			tv_number.setText("x"
					+ (((FoodBean) order_destails.getFood_order_food_beans()
							.get(i)).getNumber() > 0 ? ((FoodBean) order_destails
							.getFood_order_food_beans().get(i)).getNumber()
							: "0"));
			tv_price.setText("￥"
					+ (((FoodBean) order_destails.getFood_order_food_beans()
							.get(i)).getPrice() > 0 ? df
							.format(((FoodBean) order_destails
									.getFood_order_food_beans().get(i))
									.getPrice()) : "0.0"));
			lay_food_details.addView(pay_view);

		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) this.findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("订单详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_pay_way = (TextView) findViewById(R.id.tv_pay_way);
		tv_pay_piao = (TextView) findViewById(R.id.tv_pay_piao);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		lay_food_details = (LinearLayout) findViewById(R.id.lay_food_details);
		tv_sender_name = (TextView) findViewById(R.id.tv_sender_name);
		tv_sender_phone = (TextView) findViewById(R.id.tv_sender_phone);
		btn_caozuo1 = (Button) findViewById(R.id.btn_caozuo1);
		btn_caozuo2 = (Button) findViewById(R.id.btn_caozuo2);
		btn_caozuo3 = (Button) findViewById(R.id.btn_caozuo3);
		ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
		ll_sender_info = (LinearLayout) findViewById(R.id.ll_sender_info);
		tv_box_fee = (TextView) findViewById(R.id.tv_box_fee);
		tv_send_fee = (TextView) findViewById(R.id.tv_send_fee);
		lay_box_fee = (LinearLayout) findViewById(R.id.lay_box_fee);
		lay_send_fee = (LinearLayout) findViewById(R.id.lay_send_fee);
		tv_new_user_youhui_fee = (TextView) findViewById(R.id.tv_new_user_youhui_fee);
		tv_youhui_type = (TextView) findViewById(R.id.tv_youhui_type);
		tv_youhui_fee = (TextView) findViewById(R.id.tv_youhui_fee);
		lay_new_user_youhui = (LinearLayout) findViewById(R.id.lay_new_user_youhui);
		lay_youhui = (LinearLayout) findViewById(R.id.lay_youhui);
		lay_youhuijuan = (LinearLayout) findViewById(R.id.lay_youhuijuan);
		tv_youhuijuan_fee = (TextView) findViewById(R.id.tv_youhuijuan_fee);

		lay_comment = (LinearLayout) findViewById(R.id.lay_comment);
		rb_comment = (RatingBar) findViewById(R.id.rb_comment);
		lay_desc = (LinearLayout) findViewById(R.id.lay_desc);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		lay_photo = (LinearLayout) findViewById(R.id.lay_photo);
		gv_photo = (GridView) findViewById(R.id.gv_photo);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	/**
	 * 设置晒图数据，图片Url多个时以分号分隔
	 * 
	 * @param image
	 * @param gv
	 */
	private void setGridViewImage(String image, GridView gv) {
		List<String> list = new ArrayList<String>();
		list.clear();
		String[] imgs = image.split(";");
		for (int i = 0; i < imgs.length; i++) {
			if (!StringUtil.isNullOrEmpty(imgs[i])) {
				list.add(imgs[i]);
			}
		}
		adapter.setImages(list);
		LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) gv
				.getLayoutParams(); // 取控件当前的布局参数
		linearParams2.width = adapter.getCount()
				* UIUtil.dip2px(context, 120);
		linearParams2.height = UIUtil.dip2px(context, 120);
		gv.setLayoutParams(linearParams2); // 使设置好的布局参数应用到控件
		gv.setNumColumns(list.size());
		gv.setAdapter(adapter);
	}
}
