/*
 * Loads one goods order by the "orderId" Intent extra, fills the detail screen from the reply, and
 * shows one action button whose text and behaviour follow the order's status. getData posts the
 * request with its result codes. handleMsg parses the success reply into orderbean, fills the text
 * views, rebuilds the goods rows through setGoodsData, then sets up the bottom bar through
 * initBottomButton. The courier row and action button handlers read orderbean, so they act only
 * after a load has succeeded. The action button is disabled on tap and re-enabled when its dialog
 * is cancelled or the follow-up request answers, after which the order is reloaded.
 */
package com.cz.xfqc_seller.activity.goods.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.GoodsBean;
import com.cz.xfqc_seller.bean.OrderBean;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.util.ImageUtil;
import com.cz.xfqc_seller.util.LogUtil;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description:商品订单详情
 */
public class GoodsOrderDetailsActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {
	private Context context;
	/**
	 * Null until the first successful load; replaced on every 7109 reply and read by both click
	 * handlers and initBottomButton.
	 */
	private OrderBean orderbean;
	private TextView tv_zongjia, tv_number, tv_order_peisongfei, tv_bak,
			tv_orderdetails_status, tv_orderdetails_dingdan,
			tv_orderdetails_xiadanshijian; // 订单状态/商品总价/商品数/订单编号/订单时间/
	private TextView tv_orderdetails_username, tv_ordertails_usernumber,
			tv_ordertails_address;
	private TextView tv_peisong_name, tv_peisong_phone;
	private Button btn_order;// 底部按钮
	private LinearLayout lay_btn;
	private View lay_wuliu;
	private MyTitleView mMyTitleView;
	/**
	 * Sent as "id" by getData; onNewIntent replaces it so the next fetch targets the new order.
	 */
	private String orderId;
	private LinearLayout ll_goods;
	/**
	 * Goods of the current order, taken straight from orderbean; setGoodsData needs it non-null.
	 */
	private List<GoodsBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_activity_orderdetails);
		// A missing extra leaves orderId null, and getData still sends it as the id.
		orderId = getIntent().getStringExtra("orderId");
		context = this;
		// Must run before setListeners, which attaches a handler to lay_wuliu looked up here.
		findViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches again on every return to the foreground, so the screen reloads the order each
		// time it becomes visible.
		getData();
		setData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reuses this instance for another order: the id is replaced and that order fetched.
		orderId = intent.getStringExtra("orderId");
		getData();
	}

	private void addData() {
	}

	/**
	 * @Title: setData
	 * @Description:设置数据
	 * @return: void
	 */
	private void setData() {

	}

	/**
	 * @Title: getData
	 * @Description:获取数据
	 * @return: void
	 */
	private void getData() {
		// The progress dialog is dismissed in handleMsg by whichever result code comes back.
		showProgressDialog();
		Map<String, Object> map = new HashMap<>();
		map.put("id", orderId);
		// handleMsg switches on these two codes: 7109 carries the reply to parse and 7110 a
		// message to show.
		map.put("succ_code", 7109);
		map.put("fail_code", 7110);
		ConsoleApi.consoleProt(handler, context, 0, map, null,
				URLS.GET_GOODS_ORDER_DETAILS);
	}

	@Override
	public void onRightBtnClick() {
		if (orderbean == null) {
			return;
		}
	}

	@Override
	public void onLeftBtnClick() {
		this.finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		ResultBaseBean opResult;
		switch (msg.what) {
			case 7109:
				dismissProgressDialog();
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				// A null bean leaves every view as it was, though the progress dialog is already
				// closed.
				orderbean = (OrderBean) GsonUtil.getObject(result.getData(), OrderBean.class);
				if (orderbean != null) {
					if (list != null) {
						list.clear();
					}
					list = orderbean.getGoods();
					// Rows are rebuilt only when the reply has a goods list; otherwise rows from
					// an earlier load stay on screen.
					if (list != null)
						setGoodsData();
					tv_number.setText("共计" + orderbean.getGood_num()
							+ "件商品，合计");
					float price = (float) orderbean.getSum();
					// Rounds to two decimals through cents, e.g. 12.3456 becomes 1234.56, rounds
					// to 1235, and shows as 12.35.
					float sum = Math.round(price * 100) / (float) 100;
					tv_zongjia.setText("￥" + sum);
					// Zero or negative fees show no freight note; positive fees are rounded the
					// same way, so 5 shows as "(含运费￥5.0)".
					if (orderbean.getWuliu_fee() > 0) {
						float wuliu_fee = Math.round(orderbean.getWuliu_fee() * 100) / (float) 100;
						tv_order_peisongfei.setText("(含运费￥"
								+ wuliu_fee + ")");
					} else {
						tv_order_peisongfei.setText("");
					}
					// The courier row appears only when a sender phone exists, the same condition
					// its click handler checks before dialing.
					if (!StringUtil.isNullOrEmpty(orderbean.getSender_phone())) {
						lay_wuliu.setVisibility(View.VISIBLE);
						tv_peisong_name.setText("配送人:"
								+ (orderbean.getSender_name() != null ? orderbean
								.getSender_name() : ""));
						tv_peisong_phone.setText("联系电话:"
								+ (orderbean.getSender_phone() != null ? orderbean
								.getSender_phone() : ""));
					} else {
						lay_wuliu.setVisibility(View.GONE);
					}
					// A null or empty remark shows the placeholder text instead.
					tv_bak.setText(!StringUtil.isNullOrEmpty(orderbean
							.getDescr()) ? orderbean.getDescr() : "无备注信息");
					tv_orderdetails_username
							.setText(orderbean.getReciver_name() != null ? orderbean
									.getReciver_name() : "");
					tv_ordertails_usernumber
							.setText(orderbean.getReciver_phone() != null ? orderbean
									.getReciver_phone() : "");
					tv_ordertails_address
							.setText("收货地址："
									+ (orderbean.getReciver_addr() != null ? orderbean
									.getReciver_addr() : ""));
					// Statuses 1 through 7 each get their own label; any other value, including 8,
					// shows the cancelled label.
					if (orderbean.getStatus() == 1) {
						tv_orderdetails_status.setText("未付款");
					} else if (orderbean.getStatus() == 2) {
						tv_orderdetails_status.setText("组团中");
					} else if (orderbean.getStatus() == 3) {
						tv_orderdetails_status.setText("待发货");
					} else if (orderbean.getStatus() == 4) {
						tv_orderdetails_status.setText("待抢单");
					} else if (orderbean.getStatus() == 5) {
						tv_orderdetails_status.setText("待送达");
					} else if (orderbean.getStatus() == 6) {
						tv_orderdetails_status.setText("待评价");
					} else if (orderbean.getStatus() == 7) {
						tv_orderdetails_status.setText("已完成");
					} else {
						tv_orderdetails_status.setText("已取消");
					}
					tv_orderdetails_dingdan.setText(orderbean.getOrder_number());
					tv_orderdetails_xiadanshijian.setText(orderbean
							.getCreate_time());
					// Runs last so the bottom bar reflects the status just parsed.
					initBottomButton();
				}
				break;
			case 7110:
				dismissProgressDialog();
				// The failure reply's object is shown through its toString text.
				showToastMsg(msg.obj.toString());
				break;

			case 7117:
				dismissProgressDialog();
				// Both outcomes of the order operation re-enable the button disabled on tap and
				// then reload the order.
				btn_order.setClickable(true);
				opResult = (ResultBaseBean) msg.obj;
				if (opResult != null) {
					showToastMsg(opResult.getDesc());
				}
				getData();
				break;
			case 7118:
				showToastMsg(msg.obj.toString());
				dismissProgressDialog();
				btn_order.setClickable(true);
				getData();
				break;
			default:
				break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("订单详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		tv_orderdetails_status = (TextView) findViewById(R.id.tv_orderdetails_status);
		tv_orderdetails_username = (TextView) findViewById(R.id.tv_orderdetails_username);
		tv_ordertails_usernumber = (TextView) findViewById(R.id.tv_ordertails_usernumber);
		tv_ordertails_address = (TextView) findViewById(R.id.tv_ordertails_address);
		tv_bak = (TextView) findViewById(R.id.tv_bak);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_zongjia = (TextView) findViewById(R.id.tv_zongjia);
		tv_order_peisongfei = (TextView) findViewById(R.id.tv_order_peisongfei);
		tv_peisong_name = (TextView) findViewById(R.id.tv_peisong_name);
		tv_peisong_phone = (TextView) findViewById(R.id.tv_peisong_phone);
		tv_orderdetails_dingdan = (TextView) findViewById(R.id.tv_orderdetails_dingdan);
		tv_orderdetails_xiadanshijian = (TextView) findViewById(R.id.tv_orderdetails_xiadanshijian);
		btn_order = (Button) findViewById(R.id.btn_order);
		lay_btn = (LinearLayout) findViewById(R.id.lay_btn);
		ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
		lay_wuliu = findViewById(R.id.lay_wuliu);
	}

	@Override
	protected void setListeners() {
		// Tapping the courier row dials the sender's phone directly with ACTION_CALL; it does
		// nothing before an order loads or when no phone is set.
		lay_wuliu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (orderbean != null
						&& !StringUtil
						.isNullOrEmpty(orderbean.getSender_phone())) {
					Intent intent = new Intent(Intent.ACTION_CALL);
					Uri data = Uri.parse("tel:" + orderbean.getSender_phone());
					intent.setData(data);
					startActivity(intent);
				}
			}
		});
	}

	LayoutInflater inflater = null;

	/**
	 * Rebuilds the goods rows for the order last loaded.
	 */
	public void setGoodsData() {
		// Clears previous rows first, so repeated loads never duplicate goods rows.
		ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
		ll_goods.removeAllViews();
			inflater = getLayoutInflater();
			for (int i = 0; i < list.size(); i++) {
				GoodsBean bean = list.get(i);
				View layout = inflater.inflate(
						R.layout.good_item_cart_good_list, null);
				SimpleDraweeView iv_goods_img = (SimpleDraweeView) layout
						.findViewById(R.id.iv_good_img);
				TextView tv_good_name = (TextView) layout
						.findViewById(R.id.tv_good_name);
				TextView tv_good_number = (TextView) layout
						.findViewById(R.id.tv_good_number);
				TextView tv_goods_standard = (TextView) layout
						.findViewById(R.id.tv_goods_standard);
				ImageView iv_good_checked = (ImageView) layout
						.findViewById(R.id.iv_good_checked);
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) iv_good_checked
						.getLayoutParams();
				// Shrinks the cart row's selection image to 0 by 0 so it takes no space in this
				// read-only list.
				param.width = 0;
				param.height = 0;
				iv_good_checked.setLayoutParams(param);
				tv_good_number.setTextColor(Color.BLACK);
				tv_good_number.setBackgroundResource(R.drawable.bg_w);
				TextView tv_good_price = (TextView) layout
						.findViewById(R.id.tv_good_price);
				// The default goods drawable is passed along with the icon value.
				ImageUtil.show(iv_goods_img, bean.getIcon(),
						R.drawable.defalut_goods);
				tv_good_name
						.setText(StringUtil.isNullOrEmpty(bean.getName()) ? ""
								: bean.getName());
				tv_good_number.setText("数量:" + bean.getGood_number());
				tv_good_price.setText("￥" + bean.getGood_price());
				tv_goods_standard
						.setText(bean.getGood_standards() != null ? bean
								.getGood_standards() : "");
				ll_goods.addView(layout);
			}
	}

	public void initBottomButton() {
		// Does nothing until an order has loaded.
		if (orderbean != null) {
			/* 1 未付款 2.组团中 3 待发货 4.待抢单 5 待送达 6 待评价 7 已完成 8 已取消 */
			if (orderbean.getIs_return() == 1) {
				lay_btn.setVisibility(View.GONE);
			} else {
				// Drops any handler from an earlier load, so only status 3 leaves the button
				// tappable.
				btn_order.setOnClickListener(null);
				switch (orderbean.getStatus()) {
					// 待发货
					case 3:
						lay_btn.setVisibility(View.VISIBLE);
						btn_order.setText("自由抢单");
						btn_order.setBackgroundResource(R.drawable.shape_crile_main);
						// 自由抢单
						btn_order
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										LogUtil.showPrint("自由抢单");
										// Disabled at once so repeat taps cannot stack dialogs;
										// the dialog's cancel paths or the 7117/7118 replies
										// enable it again.
										v.setClickable(false);
										showRecivDialog(orderbean,
												"确定要进行自由订单操作吗？");
									}
								});
						break;
					case 4:
						lay_btn.setVisibility(View.VISIBLE);
						btn_order.setText("待快递抢单");
						btn_order.setBackgroundResource(R.drawable.shape_crile_gray);
						break;
					case 5:
						lay_btn.setVisibility(View.VISIBLE);
						btn_order
								.setBackgroundResource(R.drawable.shape_crile_gray);
						// is_arrived 0 shows the awaiting-delivery text; any other value shows the
						// awaiting-buyer-confirmation text.
						if (orderbean.getIs_arrived() == 0) {

							btn_order.setText("待快递送达");
						} else {

							btn_order.setText("待用户确认收货");
						}
						break;
					// 待评价
					case 6:
						lay_btn.setVisibility(View.VISIBLE);
						btn_order.setText("待用户评价");
						btn_order
								.setBackgroundResource(R.drawable.shape_crile_gray);
						break;
					// 已完成
					case 7:
						btn_order.setText("已完成");
						lay_btn.setVisibility(View.VISIBLE);
						btn_order
								.setBackgroundResource(R.drawable.shape_crile_gray);
						break;
					// 已取消
					case 8:
						btn_order.setText("已取消");
						lay_btn.setVisibility(View.VISIBLE);
						btn_order
								.setBackgroundResource(R.drawable.shape_crile_gray);
						break;
					// Statuses 1 and 2, and any unlisted value, hide the bar.
					default:
						lay_btn.setVisibility(View.GONE);
						break;
				}
			}

		}

	}

	/**
	 * Posts order operation type "5" for the given non-null order, the request the status-3 dialog
	 * confirms; handleMsg handles its codes 7117 and 7118.
	 */
	public void deleteOrder(OrderBean order) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", order.getId());
		map.put("type", "5");
		map.put("succ_code", 7117);
		map.put("fail_code", 7118);
		ConsoleApi.consoleProt(handler, context, 0, map,
				null, URLS.ORDER_OPR);
	}

	public void showRecivDialog(final OrderBean order, String title) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面
		window.setContentView(R.layout.dialog_delete_order);
		// Back press or an outside tap cancels the dialog; this keeps the action button from
		// staying disabled.
		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				btn_order.setClickable(true);
			}
		});

		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText(title);

		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);

		// 取消按钮关闭对话框，确认按钮提交订单操作
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btn_order.setClickable(true);
				dlg.dismiss();
			}
		});
		// Confirming leaves the action button disabled until the operation's reply reaches
		// handleMsg.
		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				deleteOrder(order);
				dlg.dismiss();
			}
		});
	}
}
