/*
 * onCreate reads the WeiXinPayBean from the extras and shows the order number, goods text and
 * price. Then it at once builds a PayReq and hands it to the WeChat SDK through IWXAPI.sendReq.
 * Whether sendReq accepted the request alone decides the result text. Both the title back button
 * and btn_back just finish, and no server calls are made, so handleMsg has nothing to do.
 */
package com.cz.xfqc_seller.alipay.wx;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.bean.WeiXinPayBean;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付
 * 
 * Opened by PaymentActivity with Bundle "pay" (WeiXinPayBean, price in fen). The order is handed to
 * WeChat and the answer is shown; this screen marks nothing as paid.
 */
public class WeiXinPayActivity extends BaseActivity {
	private MyTitleView mMyTitleView;
	private TextView tv_order_number;
	private TextView tv_sub;
	private TextView tv_price;
	private TextView tv_result;
	private Button btn_back;

	private WeiXinPayBean weiXinPayBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_pay);
		// The extras bundle and its pay entry must be present; initData and pay read the bean
		// right away.
		weiXinPayBean = (WeiXinPayBean) getIntent().getExtras().getSerializable("pay");
		findViews();
		setListeners();
		initData();
		pay();
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("微信支付");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		tv_order_number = (TextView) findViewById(R.id.tv_order_number);
		tv_sub = (TextView) findViewById(R.id.tv_sub);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_result = (TextView) findViewById(R.id.tv_result);
		btn_back = (Button) findViewById(R.id.btn_back);
	}

	@Override
	protected void setListeners() {
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		tv_order_number.setText("订单号：" + weiXinPayBean.getOrder_number());
		tv_sub.setText("商品：" + weiXinPayBean.getSub());
		// The price comes in fen, e.g. "1250" is shown as ￥12.50.
		double price = 0;
		try {
			// Dividing by 100.0 keeps the fraction; a non-numeric or empty price is caught and
			// shows as ￥0.00.
			price = Integer.parseInt(weiXinPayBean.getPrice()) / 100.0;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		tv_price.setText("金额：￥" + String.format("%.2f", price));
	}

	private void pay() {
		IWXAPI api = WXAPIFactory.createWXAPI(this, null);
		PayReq req = new PayReq();
		// Seconds since the epoch: the milliseconds are divided by 1000.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// The order number goes in extData, the request field the SDK returns with its pay
		// response.
		req.extData = weiXinPayBean.getOrder_number();
		// sendReq returns false when the request could not be handed to WeChat; only then are 未支付
		// shown and toasted.
		if (api.sendReq(req)) {
			tv_result.setText("正在等待微信支付结果...");
		} else {
			tv_result.setText("未支付：无法启动微信支付");
			showToastMsg("未支付");
		}
	}

	@Override
	protected void handleMsg(Message msg) {
	}
}
