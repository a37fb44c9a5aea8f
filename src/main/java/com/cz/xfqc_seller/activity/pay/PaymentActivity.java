/*
 * Shows the bill-payment screen: it reads the bill codes, the amount and a bill type from the
 * launching intent, shows them, and lets the user pick one of three payment rows. On confirm it
 * builds either an Alipay or a WeChat payment bean. The order number is built in initData from a
 * per-type prefix plus the codes, and each payment call adds a timestamp to it. map_ carries the
 * subject and body text from initData to both payment paths. findViews must run before
 * setListeners, setClick and initData, because those use the views it binds. Other code can close
 * this screen through the static handler_.
 */
package com.cz.xfqc_seller.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc_seller.PreferencesManager;
import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.alipay.AliaPayBean;
import com.cz.xfqc_seller.alipay.wx.WeiXinPayActivity;
import com.cz.xfqc_seller.bean.WeiXinPayBean;
import com.cz.xfqc_seller.widget.MyTitleView;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 订单支付
 */

public class PaymentActivity extends BaseActivity implements View.OnClickListener, MyTitleView.LeftBtnListener {

	private LinearLayout lay_zhifubao, lay_weiixn, lay_card;
	private CheckBox cb_zhifubao, cb_weixin, cb_card;
	private Button confirm_pay;
	private TextView tv_need_gold;
	private MyTitleView mMyTitleView;
	private Intent intent;
	private Context mContext;
	private ListView list_code;
	private Bundle bundle;
	private List<String> listCode;
	private int type;
	/**
	 * Static, and replaced on every onCreate; a message with what 1111 and arg1 210 finishes
	 * whichever instance created it last.
	 */
	public static Handler handler_;
	private DecimalFormat df;
	/**
	 * Copy of type that the payment beans send as the bill type.
	 */
	private int type_;

	private Double money;
	private double total_fee;
	/**
	 * out_trade_no starts empty and only gets a prefix in initData when type is 1, 2 or 3.
	 */
	private String subject, sub, notify_url, out_trade_no="";
	/**
	 * Holds "sub" and "body" from initData; truePayAli adds "price" before handing the map to the
	 * Alipay bean.
	 */
	private HashMap<String, String> map_ = new HashMap<String, String>();
	/**
	 * Starts at 1 to match the Alipay box that setClick(1) ticks in onCreate.
	 */
	private int pay_type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);

		mContext = this;
		// Always two decimals, e.g. 12.5 shows as "12.50".
		df = new DecimalFormat("######0.00");

		findViews();
		setListeners();

		setClick(1);
		initData();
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
					}
				}
			};
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	private void initData() {
		intent = getIntent();
		bundle = intent.getExtras();
		// Expects the extras "codes" (a serializable list of strings), "money" (double) and "type"
		// (int).
		listCode = (List<String>) bundle.getSerializable("codes");
		money = bundle.getDouble("money");
		type = bundle.getInt("type");
		type_ = type;

		PreferencesManager.getInstance().putInt("pay_type", type);
		// With any other type, map_ stays empty and out_trade_no stays "".
		switch (type) {
		case 1:
			map_.put("sub", "物业账单支付");
			map_.put("body", "物业账单支付");
			out_trade_no = "WY_";
			break;
		case 2:
			map_.put("sub", "停车费账单支");
			map_.put("body", "停车费账单支");
			out_trade_no = "CW_";
			break;
		case 3:
			map_.put("sub", "水电费账单支");
			map_.put("body", "水电费账单支");
			out_trade_no = "SD_";
			break;
		}
		// Each row gets 51dp, so the list is tall enough to show every code without scrolling (3
		// codes give 153dp). Each code is added with a trailing dash, e.g. type 1 with codes A and
		// B gives "WY_A-B-".
		if (listCode != null && listCode.size() > 0) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) list_code.getLayoutParams();
			params.height = dip2px(mContext, 51.0F) * listCode.size();
			list_code.setLayoutParams(params);
			list_code.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.test_list_item, listCode));
			for (int i = 0; i < listCode.size(); i++) {
				out_trade_no += listCode.get(i) + "-";
			}
		}
		tv_need_gold.setText(df.format(money) + "");
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(PaymentActivity.this);
		mMyTitleView.setTitle("订单支付");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.fanhui_main);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		tv_need_gold = (TextView) findViewById(R.id.tv_need_gold);
		lay_zhifubao = (LinearLayout) findViewById(R.id.lay_zhifubao);
		lay_weiixn = (LinearLayout) findViewById(R.id.lay_weiixn);
		lay_card = (LinearLayout) findViewById(R.id.lay_card);

		cb_zhifubao = (CheckBox) findViewById(R.id.cb_zhifubao);
		cb_weixin = (CheckBox) findViewById(R.id.cb_weixin);
		cb_card = (CheckBox) findViewById(R.id.cb_card);

		list_code = (ListView) findViewById(R.id.list_code);

		confirm_pay = (Button) findViewById(R.id.confirm_pay);

		// The list only displays codes; it takes no clicks or focus.
		list_code.setEnabled(false);
		list_code.setFocusable(false);
	}

	/**
	 * Ticks exactly one box for values 1 to 3; any other value leaves the boxes unchanged.
	 */
	private void setClick(int pay_type) {
		switch (pay_type) {
		case 1:
			cb_zhifubao.setChecked(true);
			cb_weixin.setChecked(false);
			cb_card.setChecked(false);
			break;
		case 2:
			cb_zhifubao.setChecked(false);
			cb_weixin.setChecked(true);
			cb_card.setChecked(false);
			break;
		case 3:
			cb_zhifubao.setChecked(false);
			cb_weixin.setChecked(false);
			cb_card.setChecked(true);
			break;
		}
	}

	@Override
	protected void setListeners() {
		lay_zhifubao.setOnClickListener(this);
		lay_weiixn.setOnClickListener(this);
		lay_card.setOnClickListener(this);
		confirm_pay.setOnClickListener(this);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	public void onClick(View view) {
		// Row clicks update both the visible box and pay_type. Confirm starts a payment only when
		// pay_type is 1 or 2.
		switch (view.getId()) {
		case R.id.lay_zhifubao:
			setClick(1);
			pay_type = 1;
			break;
		case R.id.lay_weiixn:
			setClick(2);
			pay_type = 2;
			break;
		case R.id.lay_card:
			setClick(3);
			pay_type = 3;
			break;
		case R.id.confirm_pay:
			switch (pay_type) {
			case 1:
				truePayAli();
				break;
			case 2:
				truePayWX();
				break;
			}
			break;
		}
	}

	private void truePayAli() {
		AliaPayBean aliaPayBean = new AliaPayBean();
		// Adds "_" and the current epoch milliseconds, giving e.g. "WY_A-B-_" followed by the
		// millis, so repeated attempts get distinct order numbers.
		aliaPayBean.setOut_tra_no(out_trade_no + "_" + new Date().getTime());
		// The amount is sent as Double's string form, e.g. "12.5", not the two-decimal display
		// text.
		map_.put("price", money == null ? "0" : (money + ""));
		aliaPayBean.setAlipayData_(map_);
		aliaPayBean.setType(type_ + "");

		setpaymentAli_(aliaPayBean);
		checkPay();
	}

	private void truePayWX() {
		WeiXinPayBean weiXinPayBean = new WeiXinPayBean();
		float price = 0;
		if (money != null) {
			// Converts to hundredths, rounded to the nearest fen, e.g. 12.5 becomes "1250".
			price = Float.parseFloat(money + "") * 100;
		}
		// The amount is sent as a whole number of fen.
		weiXinPayBean.setPrice(Math.round(price) + "");
		String sub = map_.get("sub");
		String body = map_.get("body");
		// Uses the same prefix-plus-millis format as the Alipay path.
		String orderNumber = out_trade_no + "_" + new Date().getTime();
		weiXinPayBean.setOrder_number(orderNumber);
		weiXinPayBean.setDetail(body);
		weiXinPayBean.setSub(sub);
		weiXinPayBean.setType_(type_);

		// WeiXinPayActivity gets the bean under the key "pay".
		Bundle args = new Bundle();
		args.putSerializable("pay", weiXinPayBean);

		jumpToPage(WeiXinPayActivity.class, args, false);
	}

}
