/*
 * Fetches the shop registration agreement from the server when the screen opens and shows it in a
 * WebView. onCreate sets up the title bar and then calls getData, which posts a request through
 * ConsoleApi with the shared handler. The reply comes back to handleMsg as message code 2001 or
 * 2002, the codes put in the request map. On success the agreement HTML is wrapped in a fixed head
 * and loaded; on failure the error text is toasted.
 */
package com.cz.xfqc_seller.activity.account.registerorlogin;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.CommonParameterBean;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

public class AggrementActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener {
	private MyTitleView mMyTitleView;
	private WebView webview_xieyi;
	/**
	 * Raw agreement HTML from the last successful reply; stays null when the reply carried none.
	 */
	private String html;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		mContext = this;
		findViews();
		setListeners();
		getData();
	}

	private void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		// handleMsg switches on exactly these two values, so changing them here means changing its
		// cases too.
		map.put("succ_code", 2001);
		map.put("fail_code", 2002);
		ConsoleApi.consoleProt(handler, mContext, 0, map,
				null, URLS.GET_PARAM);
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("注册协议");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		webview_xieyi = (WebView) findViewById(R.id.webview_xieyi);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 2001:

			dismissProgressDialog();
			ResultBaseBean bean = (ResultBaseBean) msg.obj;
			// The data payload is parsed into CommonParameterBean, and only its shop register
			// protocol field is used.
			CommonParameterBean objects = (CommonParameterBean) GsonUtil
					.getObject(bean.getData(), CommonParameterBean.class);
			html = objects.getShop_register_protocol();
			if (html != null) {
				// The head fixes the viewport to the device width with zooming disabled, and
				// stretches every img to full width so wide images fit the screen.
				String head = "<head><meta name='viewport' content='width=device-width,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no'/><meta http-equiv='content-type' content='text/html; charset=UTF-8'><meta charset='utf-8'><meta name='apple-mobile-web-app-capable' content='yes'><meta name='apple-touch-fullscreen' content='yes'><meta name='apple-mobile-web-app-status-bar-style' content='black'><meta name='format-detection' content='telephone=no'><meta name='format-detection' content='address=no'><style type='text/css'>img{display: block;margin: 10px 0;data-height:435; width: 100%;}</style></head>";
				webview_xieyi.getSettings().setJavaScriptEnabled(true);
				webview_xieyi.getSettings().setBuiltInZoomControls(true); // 设置支持缩放
				// A plain WebViewClient keeps link navigation inside this WebView instead of
				// handing it to an outside browser.
				webview_xieyi.setWebViewClient(new WebViewClient());
				// The content is loaded from the string as UTF-8 text/html rather than fetched
				// from a URL.
				webview_xieyi.loadDataWithBaseURL(null, head + html,
						"text/html", "utf-8", null);
			} else {
				showToastMsg("");
			}
			break;
		case 2002:
			dismissProgressDialog();
			// On failure obj carries the error text rather than a ResultBaseBean, so it is shown
			// as is.
			showToastMsg(msg.obj.toString());
			break;
		}
	}

}
