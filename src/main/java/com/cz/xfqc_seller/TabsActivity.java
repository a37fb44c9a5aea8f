/*
 * Hosts the main screen as three tabs, home, account and more, each running its own activity. The
 * static handler_ accepts TAB_FINISH and AUTO_LOGIN to finish it and CHANGE_TAB to select tab
 * arg1. Static index_ selects a tab once on create or resume and is then reset to 0. On create it
 * triggers the Umeng update check and requests common parameters. A 2001 reply saves kefu_number
 * and peisong_fee, and shows an update dialog when the server's shop_version is above the app's
 * version code.
 */
package com.cz.xfqc_seller;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cz.xfqc_seller.activity.account.AcountActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.CommonParameterBean;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.util.LogUtil;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.util.UserUtil;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Map;

public class TabsActivity extends TabActivity implements TabHost.OnTabChangeListener {

	static final String TAG = "TabsActivity";
	public static final int TAB_FINISH = 111;
	public static final int CHANGE_TAB = 213;
	public static final int AUTO_LOGIN = 123456;

	/** 当前跳转到的tab项 */
	public static int index_;
	/** 上次跳转到的tab项 */
	public static int lastTabIndex_ = 0;
	/** 本次跳转到的tab项 */
	public static int currentTabIndex_ = 0;
	/**
	 * Static so other activities can post to it. It holds the handler from the latest onCreate and
	 * is null before the first.
	 */
	public static Handler handler_ = null;

	private TabHost tabHost_ = null; // Tabs
	private TabWidget tabWidget_ = null; // Tab Widget
	private Context context;

	private String type="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		overridePendingTransition(R.anim.translate_to_left,
				R.anim.translate_to_left_hide);
		setContentView(R.layout.activity_tabs);
		tabHost_ = getTabHost();
		tabWidget_ = tabHost_.getTabWidget();
		LayoutInflater _inflater = LayoutInflater.from(this);
		type = PreferencesManager.getInstance().getString("tab", "0");
			View _view = _inflater.inflate(R.layout.tab_home, null);
			tabHost_.addTab(tabHost_.newTabSpec("home").setIndicator(_view)
					.setContent(new Intent(this, HomeActivity.class)));

			_view = _inflater.inflate(R.layout.tab_acount, null);
			tabHost_.addTab(tabHost_.newTabSpec("space").setIndicator(_view)
					.setContent(new Intent(this, AcountActivity.class)));

			_view = _inflater.inflate(R.layout.tab_more, null);
			tabHost_.addTab(tabHost_.newTabSpec("more").setIndicator(_view)
					.setContent(new Intent(this, MoreActivity.class)));
			// Shrinks the tab host's bottom padding by 5 pixels.
			tabHost_.setPadding(tabHost_.getPaddingLeft(),
					tabHost_.getPaddingTop(), tabHost_.getPaddingRight(),
					tabHost_.getPaddingBottom() - 5);
			tabHost_.setOnTabChangedListener(this);

			// Returning false from the callback lets Handler.handleMessage run too, which does
			// nothing for a plain Handler.
			handler_ = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
					case TAB_FINISH:
						finish();
						break;
					case CHANGE_TAB:
						// arg1 is the tab index in the order the tabs were added: 0 home, 1
						// account, 2 more.
						tabHost_.setCurrentTab(msg.arg1);
						break;
					case 2001:
						ResultBaseBean commonParameterVo_ = (ResultBaseBean) msg.obj;
						CommonParameterBean commonParameterBean = (CommonParameterBean) GsonUtil
								.getObject(commonParameterVo_.getData(),CommonParameterBean.class);
						if (commonParameterBean != null) {
							PreferencesManager.getInstance().putString(
									"kefu_number",
									commonParameterBean.getKefu_number());
							PreferencesManager.getInstance().putString(
									"peisong_fee",
									commonParameterBean.getPeisong_fee());
							System.out.println("----------------->"+PreferencesManager.getInstance().getString("peisong_fee","0"));
							// The app's integer version code is compared with shop_version parsed
							// as a double. Code 12 against "13" gives 12 < 13.0, so the dialog
							// shows; a null or empty shop_version leaves 0, so no dialog appears.
							int versionCurrentCode = UserUtil.getAppVersionCode(TabsActivity.this);
                            String versionServiceName = commonParameterBean.getShop_version();
								double versionService = 0;
                             if(!StringUtil.isNullOrEmpty(versionServiceName)){
                            	 versionService = Double.parseDouble(versionServiceName);
							 }
                            if(versionCurrentCode<versionService){
                            	hintDialog(context,commonParameterBean.getShop_version_desc(),commonParameterBean.getShop_url());
                            }
						}
						break;
					case AUTO_LOGIN:
						finish();
						break;
					default:
						break;
					}
					return false;
				}
			});

			// A pending index_ above 0 is used once and reset; otherwise the home tab (0) is
			// selected.
			if (index_ > 0) {
				tabHost_.setCurrentTab(index_);
				index_ = 0;
			} else {
				tabHost_.setCurrentTab(0);
			}
		initService();
	}

	@Override
	public void onTabChanged(String tabId) {
		// Keeps the previous and current tab index; both are static, so they outlive this
		// instance.
		lastTabIndex_ = currentTabIndex_;
		currentTabIndex_ = tabHost_.getCurrentTab();
		LogUtil.showLog(TAG, tabId);
		LogUtil.showLog(TAG, "currentTab index:" + currentTabIndex_);
	}

	@Override
	protected void onDestroy() {
		LogUtil.showPrint(" tables Ondestroy");
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Picks up an index_ set while this activity was in the background, then resets it so it
		// applies once.
		if (tabHost_ != null && index_ > 0) {
			tabHost_.setCurrentTab(index_);
			index_ = 0;
		}
	}

	private void initService() {
		LogUtil.showPrint(" initService ");
        // Lets the update check run on any network, not just Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
		requestParams();
	}

	private void requestParams() {
		Map map = new HashMap();
		map.put("succ_code", 2001);
		map.put("fail_code", 2002);
		// Only 2001 has a case in handler_; a 2002 reply falls to default and is ignored.
		ConsoleApi.consoleProt(handler_, this, 0, map, null,
				URLS.GET_PARAM);
	}
	/**
	 * Shows dialog_hint with the update description. The left button only dismisses, and the right
	 * one opens the download URL as a VIEW intent through the given context.
	 */
	public void hintDialog(final Context context, String title,final String download) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_hint);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText(title);
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(download);
				intent.setData(content_url);
				context.startActivity(intent);
			}

		});
	}
}
