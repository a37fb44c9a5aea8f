/*
 * Shows the page named by the "url" intent extra in a WebView that is built in code and added to
 * the lay_web container. When the activity receives a new intent, a fresh WebView replaces the old
 * one in the container and the new url is loaded. Links with the mailto, geo, tel or tmast
 * schemes, and downloads, are passed to other apps; all other links stay in the same view.
 * Subclasses can override isShowProgress to turn off the loading dialog.
 */
package com.cz.xfqc_seller.activity.account;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.util.LogUtil;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.widget.MyTitleView;

public class URLActivity extends BaseActivity implements MyTitleView.LeftBtnListener {
	private String TAG = "URLActivity";
	private Context mContext;
	private String url = "";
	// 头部视图控件
	private MyTitleView mMyTitleView;
	private WebView webview_xieyi;
	private LinearLayout lay_web;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_url);
		mContext = this;
		url = getIntent().getStringExtra("url");
		// initWebView must follow the mContext assignment, since it builds the WebView with that
		// context.
		initWebView();

		findViews();
		setListeners();
		// With an empty or missing url, the WebView is never added and lay_web stays empty.
		if(!StringUtil.isNullOrEmpty(url)){
			lay_web.addView(webview_xieyi);
			setUrl(url);
		}
		
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		url = intent.getStringExtra("url");
		initWebView();
		findViews();
		setListeners();
		if(!StringUtil.isNullOrEmpty(url)){
			// The old WebView is removed before the new one is added, so the container holds only
			// the view that setUrl loads.
			lay_web.removeAllViews();
			lay_web.addView(webview_xieyi);
			setUrl(url);
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	/**
	 * 接收消息处理消息
	 */
	@Override
	protected void handleMsg(Message msg) {

	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void findViews() {
		// 头部
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		// 显示
		mMyTitleView.setVisibility(View.VISIBLE);
		// 控件
		mMyTitleView.setLeftBtnListener(this);
			// 返回按钮，无按钮
			mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
			mMyTitleView.setLeftBackGround(R.drawable.back_left2);
			mMyTitleView.setRightButtonVisibility(View.GONE);
			mMyTitleView.setTitle("幸福城市商家版");
	

		lay_web = (LinearLayout) findViewById(R.id.lay_web);
	}

	/**
	 * 加载设置监听
	 */
	@Override
	protected void setListeners() {
		

	}
	
	public void initWebView(){
		// Each call builds a new WebView and replaces the field; both onCreate and onNewIntent
		// rely on this to get a fresh view.
		webview_xieyi = new WebView(mContext);
		WebSettings webSettings = webview_xieyi.getSettings();
		/**
		 * 开启JavaScript功能
		 */
		webSettings.setJavaScriptEnabled(true);
		webview_xieyi.getSettings().setJavaScriptEnabled(true);
		webview_xieyi.getSettings().setSupportZoom(true);
		// 不显示缩放工具
		webview_xieyi.getSettings().setBuiltInZoomControls(false);
		webview_xieyi.getSettings().setUseWideViewPort(true);
		webview_xieyi.getSettings().setLoadWithOverviewMode(true);
		webview_xieyi.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webview_xieyi.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview_xieyi.requestFocus();
		
		webview_xieyi.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		webview_xieyi.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.showPrint("url----:" + url);
				if (url.startsWith("mailto:") || url.startsWith("geo:")
						|| url.startsWith("tel:") ||url.startsWith("tmast:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// No app on the device handles this link; the page stays as it is.
					}
				} else {
					view.loadUrl(url);
				}
				// Every navigation is decided here: the listed schemes open externally, with a
				// missing handler ignored, and everything else loads in the same view.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtil.showLog(TAG, "webview:onPageFinished:" + url);
				try {
					dismissProgressDialog();
				} catch (Exception e) {
					LogUtil.showLog(TAG, "Exception:" +e);
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtil.showLog(TAG, "webview:onPageStarted:" + url);
				try {
					// The dialog is shown only if isShowProgress allows it, but onPageFinished
					// always tries to dismiss it.
					if(isShowProgress()){
						showProgressDialog();
					}
				} catch (Exception e) {
					LogUtil.showLog(TAG, "Exception:" +e);
				}
				
				super.onPageStarted(view, url, favicon);
			}

		});
	}
	
	/**
	 * 是否显示加载对话框  派生类特殊需求时重写此方法
	 */
	public boolean isShowProgress() {
		// Returns true here, so the loading dialog is shown by default.
		return true;
	}
	
	public void setUrl(String url){
		LogUtil.showPrint("url===========" + url);
		webview_xieyi.loadUrl(url);
		// The WebView must already be inside lay_web. Adding it gives it LinearLayout params,
		// which this cast needs; a view not yet added has no layout params.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) webview_xieyi.getLayoutParams();
		param.width = LinearLayout.LayoutParams.MATCH_PARENT;
		param.height = LinearLayout.LayoutParams.MATCH_PARENT;
		webview_xieyi.setLayoutParams(param);
	}
}
