/*
 * Displays an HTML fragment passed in the "template" intent extra inside a WebView, prefixed with
 * a fixed head that locks the viewport scale and stretches images to full width. onCreate reads
 * the extra before calling findViews, because findViews loads it straight into the WebView. The
 * title bar's left button just finishes the activity.
 */
package com.cz.xfqc_seller.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.widget.MyTitleView;

public class TemplateDetailsActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener {
	private WebView wv_tuwen_details;
	private MyTitleView mMyTitleView;
	private String template;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuwen_webview);
		// Read before findViews runs, since that method concatenates it into the page. A missing
		// extra gives null, which Java string concatenation turns into the literal text "null" on
		// the page.
		template = getIntent().getStringExtra("template");
		findViews();
		setListeners();

	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("图文详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		wv_tuwen_details = (WebView) findViewById(R.id.wv_tuwen_details);
		// The viewport meta fixes the scale at 1 and disables pinch zoom. The img rule makes every
		// image block-level at 100% width with 10px vertical margins, so large pictures fit the
		// screen instead of overflowing it.
		String head = "<head><meta name='viewport' content='width=device-width,"
				+ "initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no'/>"
				+ "<meta http-equiv='content-type' content='text/html; charset=UTF-8'>"
				+ "<meta charset='utf-8'>"
				+ "<meta name='apple-mobile-web-app-capable' content='yes'>"
				+ "<meta name='apple-touch-fullscreen' content='yes'>"
				+ "<meta name='apple-mobile-web-app-status-bar-style' content='black'>"
				+ "<meta name='format-detection' content='telephone=no'>"
				+ "<meta name='format-detection' content='address=no'>"
				+ "<style type='text/css'>"
				+ "img{display: block;margin: 10px 0;data-height:435; width: 100%;}"
				+ "</style></head>";

		// Without a WebViewClient, links tapped in the page would be handed to an external
		// browser; the default client keeps navigation inside this view.
		wv_tuwen_details.setWebViewClient(new WebViewClient());
		wv_tuwen_details.loadDataWithBaseURL(null, head + template,
				"text/html", "utf-8", null);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

}
