/*
 * Opens the web page named by the "url" intent extra, with the "title" extra as its heading or the
 * app name when that extra is absent. Links with the mailto, geo, tel or tmast schemes, and
 * downloads, go to other apps through ACTION_VIEW; all other links load in the same WebView. A
 * progress dialog is shown while a page loads. Pages can call jumpToAppAndroid on the JavaScript
 * object "android", which closes this screen.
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
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.LogUtil;
import com.cz.xfqc_seller.widget.MyTitleView;

public class TWActivity extends BaseActivity implements MyTitleView.LeftBtnListener{
	
	private final String TAG = "TWActivity";
	private Context context;
	private MyTitleView mMyTitleView;
	private String titletype;
	private String title;
	private WebView webview_;
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tw);
		context = this;
		
		new UserDBUtils(this);
		UserDBUtils.getDbUserData();
		// Both extras are read before findViews, because findViews uses title to pick the heading.
		url =  getIntent().getStringExtra("url");
		title =  getIntent().getStringExtra("title");
		LogUtil.showPrint("url:"+url);
		findViews();
		webview_ = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webview_.getSettings();
		/**
		 * 开启JavaScript功能
		 */
		webSettings.setJavaScriptEnabled(true);
		webview_.loadUrl(url);
		webview_.getSettings().setJavaScriptEnabled(true);
		webview_.getSettings().setSupportZoom(true);
		// 设置出现缩放工具
		webview_.getSettings().setBuiltInZoomControls(true);
		webview_.getSettings().setUseWideViewPort(true);
		webview_.getSettings().setLoadWithOverviewMode(true);
		webview_.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webview_.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview_.requestFocus();
		
		// The page reaches this bridge as window.android; only methods marked @JavascriptInterface
		// are exposed to it.
		webview_.addJavascriptInterface(new JavaScript(), "android");
		
		// Downloads are not handled here; the link is passed to whatever app takes ACTION_VIEW for
		// it.
		webview_.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		webview_.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.showPrint("url----:" + url);
				// Only these schemes leave the WebView; if no app handles one, the exception is
				// caught and the page stays as it is.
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
				// Returning true means this method decides every navigation, so ordinary links
				// load only through the view.loadUrl call above.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtil.showLog(TAG, "webview:onPageFinished:" + url);
				// The dialog calls are wrapped because a page event can arrive when the dialog
				// cannot be shown or dismissed; the error is only logged.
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
					showProgressDialog();
				} catch (Exception e) {
					LogUtil.showLog(TAG, "Exception:" +e);
				}
				
				super.onPageStarted(view, url, favicon);
			}

		});
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void handleMsg(Message msg) {
		
	}
	
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		if(title != null) {
			mMyTitleView.setTitle(title);
		} else {
			mMyTitleView.setTitle(getResources().getString(R.string.app_name));
		}
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void setListeners() {
		
	}
	
	@Override
	public void onLeftBtnClick() {
		finish();
	}
	
	private void goodPaySucc() {
		getIntent().getStringExtra("id");
		finish();
	}
	
	private void servicePaySucc() {
	}
	
	public class JavaScript{  
        
        @JavascriptInterface  
        public void jumpToAppAndroid(String id){  
            LogUtil.showPrint("jumpToAppAndroid");
            // An id of "0" takes the payment branch chosen by the "type" extra (0 by default,
            // which goes to goodPaySucc); any other id, including null, just closes the screen.
            if("0".equals(id)){
            	if(getIntent().getIntExtra("type", 0) == 0) {
            		goodPaySucc();
            	} else {
            		servicePaySucc();
            	}
            } else {
            	finish();
            }
        }  
    }  

}
