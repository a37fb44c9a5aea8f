/*
 * Decides the first screen after launch. On a first run, as reported by PreferencesManager, it
 * opens WelcomeActivity, broadcasts a launcher shortcut request and closes. Otherwise it shows the
 * init layout and requests common parameters from URLS.GET_PARAM. After 1500 ms on a worker thread
 * it starts TabsActivity or LoginActivity, based on the login state and the stored user and shop.
 * A failed parameter request (2002) starts a second routing thread through handleMsg, and the
 * shared routed flag lets only one of the two start a screen and finish. A successful request
 * (2001) only saves kefu_number.
 */
package com.cz.xfqc_seller;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.activity.account.registerorlogin.LoginActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.CommonParameterBean;
import com.cz.xfqc_seller.bean.FoodShop;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.util.UserUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class InitActivity extends BaseActivity {

	private Context context;
	/** Set by whichever routing thread runs first, so the next screen is started once. */
	private final AtomicBoolean routed = new AtomicBoolean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startBaiduLocation();
		context = this;
		UserUtil.initJPush(context);
		// The welcome path creates no routing thread and never sends requestParams, so routed
		// stays false there.
		if (PreferencesManager.getInstance().getFirstTime()) {
			Intent intent = new Intent(this, WelcomeActivity.class);
			startActivity(intent);
			setUpShortCut();
			finish();
		} else {
			setContentView(R.layout.activity_init);
			requestParams();
			// The 1500 ms wait runs off the main thread. handleMsg repeats this same routing on a
			// 2002 reply, so any change has to be made in both places; only the first of the two
			// threads to wake routes.
			new Thread() {
				public void run() {
					try {
						sleep(1500);
						// A thread that loses the race returns without calling finish(); the
						// winner is the one that finishes the activity.
						if (!routed.compareAndSet(false, true)) {
							return;
						}
						if (UserUtil.isLogin(InitActivity.this)) {
							Intent intent;
							new UserDBUtils(context);
							UserBean user = UserDBUtils.getDbUserData();
							// Type 2 goes to the tabs with no further check. Type 1 also needs
							// audit_status 2 and a stored shop. Any other type, and a logged-out
							// user, goes to LoginActivity.
							if (user.getType()==2) {
								intent = new Intent(InitActivity.this,TabsActivity.class);
								startActivity(intent);
							} else if (user.getType() == 1) {
								new UserDBUtils(context);
								FoodShop food_shop=UserDBUtils.getFoodShopData();
								if (user.getAudit_status() == 2 && food_shop != null) {
									intent = new Intent(InitActivity.this,TabsActivity.class);
									startActivity(intent);
								} else {
									// Before a type-1 user who fails the audit or shop check is
									// sent to login, the stored user and shop are overwritten with
									// empty beans and JPush is set up again.
									new UserDBUtils(context)
											.userCreateUpdate(true, new UserBean(),false);
									new UserDBUtils(context)
											.foodShopCreateUpdate(true,
													new FoodShop());
									UserUtil.initJPush(context);
									intent = new Intent(InitActivity.this,LoginActivity.class);
									startActivity(intent);
								}
							} else {
								intent = new Intent(InitActivity.this,LoginActivity.class);
								startActivity(intent);
							}
						} else {
							Intent intent = new Intent(InitActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
						// Finishing after startActivity removes this screen from the back stack,
						// so Back from the next screen does not return here.
						finish();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}

	}
	/**
	 * The succ_code and fail_code values are the what codes handleMsg switches on, so changing one
	 * side means changing the other.
	 */
	private void requestParams() {
		Map map = new HashMap();
		map.put("succ_code", 2001);
		map.put("fail_code", 2002);
		ConsoleApi.consoleProt(handler, this, 0, map, null,URLS.GET_PARAM);
	}

	@Override
	protected void findViews() {

	}

	@Override
	protected void setListeners() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// JPush's resume and pause hooks are paired with the activity lifecycle here.
		JPushInterface.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * Runs only on the first-run path. It broadcasts the launcher's INSTALL_SHORTCUT action with
	 * the app icon and name, and duplicate set to false asks the launcher not to add a second
	 * copy.
	 */
	private void setUpShortCut() {
		Intent shortcutintent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(this,
						R.drawable.ic_launcher));
		// 设置名字
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		// 设置是否重复
		shortcutintent.putExtra("duplicate", false);
		// 设置意图和快捷方式关联程序
		Intent intent1 = new Intent();
		// The shortcut relaunches this same activity as a MAIN/LAUNCHER entry, with SINGLE_TOP so
		// an instance already on top is reused.
		intent1.setAction(Intent.ACTION_MAIN);
		intent1.addCategory(Intent.CATEGORY_LAUNCHER);
		intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		ComponentName comp = new ComponentName(this.getPackageName(),
				this.getClass().getName());
		intent1.setComponent(comp);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent1);
		// 发送广播
		sendBroadcast(shortcutintent);

	}
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 2001:
			// The reply's data is parsed into CommonParameterBean, and a null result saves
			// nothing. Routing is left to the thread started in onCreate.
			ResultBaseBean commonParameterVo_ = (ResultBaseBean) msg.obj;
			CommonParameterBean commonParameterBean = (CommonParameterBean) GsonUtil
					.getObject(commonParameterVo_.getData(),CommonParameterBean.class);
			if (commonParameterBean != null) {
				PreferencesManager.getInstance().putString("kefu_number",commonParameterBean.getKefu_number());
			}
			break;
		case 2002:
			// This thread starts later than the one from onCreate and sleeps just as long, so it
			// usually wakes second and returns at the routed check.
			new Thread() {
				public void run() {
					try {
						sleep(1500);
						if (!routed.compareAndSet(false, true)) {
							return;
						}
						if (UserUtil.isLogin(InitActivity.this)) {
							Intent intent;
							new UserDBUtils(context);
							UserBean user = UserDBUtils.getDbUserData();
							if (user.getType()==2) {
								intent = new Intent(InitActivity.this,TabsActivity.class);
								startActivity(intent);
							} else if (user.getType() == 1) {
								new UserDBUtils(context);
								FoodShop food_shop=UserDBUtils.getFoodShopData();
								if (user.getAudit_status() == 2 && food_shop != null) {
									intent = new Intent(InitActivity.this,TabsActivity.class);
									startActivity(intent);
								} else {
									new UserDBUtils(context)
											.userCreateUpdate(true, new UserBean(),false);
									new UserDBUtils(context)
											.foodShopCreateUpdate(true,
													new FoodShop());
									UserUtil.initJPush(context);
									intent = new Intent(InitActivity.this,LoginActivity.class);
									startActivity(intent);
								}
							} else {
								intent = new Intent(InitActivity.this,LoginActivity.class);
								startActivity(intent);
							}
						} else {
							Intent intent = new Intent(InitActivity.this,LoginActivity.class);
							startActivity(intent);
						}
						finish();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
			break;
		default:
			break;
		}

	}
	/**
	 * Shows dialog_hint with the given title. The left button waits 1500 ms on a worker thread,
	 * then opens TabsActivity if logged in or LoginActivity if not, without the user-type checks
	 * or the routed flag. The right button opens the download string as a VIEW intent.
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
				new Thread() {
					public void run() {
						try {
							sleep(1500);
							if (UserUtil.isLogin(InitActivity.this)) {
								Intent intent = new Intent(InitActivity.this,TabsActivity.class);
								startActivity(intent);
							} else {
								Intent intent = new Intent(InitActivity.this,LoginActivity.class);
								startActivity(intent);
							}
							finish();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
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
