/*
 * Drives the settings tab: a message-push switch saved as the msgpush preference, a cache size
 * readout with a clear action for two temp directories, and logout. getData sums sizes on a worker
 * thread and posts them to handler_ with what 100006. Its arg1 tells the handler whether the post
 * follows a clear (1) or a plain query (2). onResume reloads the switch and queries the size each
 * time the screen resumes. Logout wipes the stored user and shop, drops msgpush, asks TabsActivity
 * to finish and opens login.
 */
package com.cz.xfqc_seller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.bean.FoodShop;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.UserUtil;
import com.cz.xfqc_seller.widget.MyTitleView;

import java.io.File;

public class MoreActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		View.OnClickListener {

	private ImageView iv_msg_push;
	private RelativeLayout rl_clear_clear;
	private Button btn_exit_current_accont;
	private MyTitleView mMyTitleView;
	private TextView mClearCache;
	private Context context;
	PreferencesManager preferencesManager;
	private Boolean msgpush;

	private File tempFileDir;
	private File tempPicDir;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_more);
		context = this;
		tempFileDir = new File(Contents.TEMP_FILE_PATH);
		tempPicDir = new File(Contents.TEMP_PIC_PATH);
		findViews();
		// Order matters: updateLayout reads both iv_msg_push, set by findViews, and the boxed
		// msgpush, which stays null until initData sets it.
		initData();
		updateLayout();
		setListeners();
	}

	private void updateLayout() {
		if (msgpush) {
			iv_msg_push.setBackgroundResource(R.drawable.switch_on);
		} else {
			iv_msg_push.setBackgroundResource(R.drawable.switch_off);
		}
	}

	private void initData() {
		preferencesManager = PreferencesManager.getInstance();
		msgpush = preferencesManager.getBoolean("msgpush", true);
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("更多");
		mMyTitleView.setLeftButtonVisibility(View.GONE);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		iv_msg_push = (ImageView) findViewById(R.id.iv_msg_push);
		rl_clear_clear = (RelativeLayout) findViewById(R.id.rl_clear_clear);
		mClearCache = (TextView) findViewById(R.id.mClearCache);
		btn_exit_current_accont = (Button) findViewById(R.id.btn_exit_current_accont);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
		updateLayout();
		getData(2);
	}

	@Override
	protected void setListeners() {
		btn_exit_current_accont.setOnClickListener(this);
		iv_msg_push.setOnClickListener(this);
		rl_clear_clear.setOnClickListener(this);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_msg_push: {
			if (msgpush) {
				msgpush = false;
			} else {
				msgpush = true;
			}
			updateLayout();
			preferencesManager = PreferencesManager.getInstance();
			// Only the preference changes here; nothing in this screen passes the new value to the
			// push library.
			preferencesManager.putBoolean("msgpush", msgpush);
		}
			break;
		case R.id.rl_clear_clear: {
			// Only the second call passes type 1, so the size refresh and toast happen once, after
			// both directories are emptied.
			deleteFilesByDirectory(tempFileDir, 0);
			deleteFilesByDirectory(tempPicDir, 1);
		}
			break;
		case R.id.btn_exit_current_accont:
			if (UserUtil.isLogin(context)) {
				new UserDBUtils(context).userCreateUpdate(true, new UserBean(),
						false);
				new UserDBUtils(context).foodShopCreateUpdate(true,
						new FoodShop());
				preferencesManager = PreferencesManager.getInstance();
				// With the key removed, the next initData falls back to the default true.
				preferencesManager.clearData("msgpush");
				// The static handler is null until TabsActivity has been created; TAB_FINISH makes
				// that activity finish.
				if (TabsActivity.handler_ != null) {
					Message msg = TabsActivity.handler_
							.obtainMessage(TabsActivity.TAB_FINISH);
					msg.arg1 = 0;
					msg.sendToTarget();
				}
				UserUtil.initJPush(context);
				finish();
				UserUtil.jumpToLogin(context);
			} else {
				UserUtil.jumpToLogin(context);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		exitBy2Click();
	}

	// 删除文件夹中的文件
	private void deleteFilesByDirectory(File file, int type) {
		if (file != null && file.exists() && file.isDirectory()) {
			// Deletes direct children only; File.delete fails on a non-empty subdirectory, so such
			// folders and their contents stay.
			for (File item : file.listFiles()) {
				item.delete();
			}
		}
		if (type == 1) {
			getData(1);
		}
	}

	private void getData(final int type) {
		new Thread() {
			public void run() {
				float tempFileSize = getFolderSize(tempFileDir);
				float tempPicSize = getFolderSize(tempPicDir);

				float size = tempFileSize + tempPicSize;

				// handler_ is built along with the activity on the main thread, so handleMessage
				// runs there and may touch views.
				Message msg = handler_.obtainMessage();
				msg.obj = size;
				msg.arg1 = type;
				msg.what = 100006;
				handler_.sendMessage(msg);
			}
		}.start();
	}

	protected Handler handler_ = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100006: {
				// After a clear, the label is set to 0M without reading the measured size in
				// msg.obj.
				if (msg.arg1 == 1) {// 清除
					showToastMsg("清除成功");
					mClearCache.setText("0M");
				} else if (msg.arg1 == 2) {// 查询

					size = (Float) msg.obj;
					if (size > 0) {
						// Converts bytes to megabytes rounded to two places: 1,300,000 / 1,048,576
						// = 1.2398, ×100 rounds to 124, and /100 gives 1.24, shown as 1.24M.
						float file_value = (float) (Math
								.round((size / (1024f * 1024f)) * 100)) / 100;
						mClearCache.setText(file_value + "M");
					} else {
						mClearCache.setText("0M");
					}
				}
			}
				break;
			default:
				break;
			}

		}
	};

	private float size;

	/**
	 * 递归求取目录大小
	 * 
	 * @param file
	 * @return
	 */
	public static long getFolderSize(File file) {
		// Adds file lengths and recurses into subdirectories. If listFiles returns null, the
		// length check throws and the catch logs it. The sum so far is then returned, which is 0
		// for the top call.
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			if (fileList.length != 0) {
				for (int i = 0; i < fileList.length; i++) {
					if (fileList[i].isDirectory()) {
						size = size + getFolderSize(fileList[i]);

					} else {
						size = size + fileList[i].length();

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return size;
	}

}
