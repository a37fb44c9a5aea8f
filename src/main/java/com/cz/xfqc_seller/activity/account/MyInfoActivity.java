/*
 * Shows the signed-in seller's avatar and name and lets them change the avatar, name or password.
 * onCreate shows the copy stored in the local user database, and every onResume asks the server
 * for a fresh copy through getData. The reply reaches handleMsg, which saves it back to the
 * database and redraws. A new avatar comes in through saveFile, which uploads it. When that upload
 * succeeds, handleMsg calls getData again, so the screen refreshes along the same path.
 */
package com.cz.xfqc_seller.activity.account;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.popwin.HeadImgPopupWindow;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.util.ImageUtil;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener, MyTitleView.LeftBtnListener {
	private String TAG;
	private Context mContext;
	// 头部视图控件
	private MyTitleView mMyTitleView;
	MyTitleView title;
	private View user_info_lay2;
	
	private View uplode_pic_lay;//头像
	private SimpleDraweeView iv_my_touxiang;
	private TextView tv_name;//姓名
	private RelativeLayout lay_alter_pwd;//修改密码
	private LinearLayout lay_name;//昵称
	private Button btn_send_return;//返回按钮
	DisplayImageOptions options;

	private HeadImgPopupWindow imgPop;
	/**
	 * Static, so every instance shares it; it is set on each onCreate and saveFile reads it to
	 * size the avatar thumbnail.
	 */
	public static int displayWidth;//屏幕宽度

	/**
	 * Starts as the database copy and is replaced by the server copy when a refresh arrives; a
	 * failed parse leaves it null.
	 */
	private UserBean user;
	public static Bitmap bitmap;
	private Display currDisplay;
	/**
	 * Holds the string form of the chosen bitmap, which is sent as the "image" upload parameter.
	 */
	private String header;
	private String fileName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
		mContext = this;
		
		currDisplay = getWindowManager().getDefaultDisplay();
        displayWidth = currDisplay.getWidth();
		
        // A UserDBUtils is built with this context before the static read, the same order getData
        // keeps.
        new UserDBUtils(mContext);
		user = UserDBUtils.getDbUserData();

		findViews();
		setListeners();
		// The stored copy is drawn at once; onResume then fetches the server copy and redraws when
		// it arrives.
		setUserInfo();
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// 成功时
		case 10001:
			dismissProgressDialog();
			// 得到返回对象
			if (msg.arg1 == 8) {
				ResultBaseBean bean = (ResultBaseBean) msg.obj;
				user = (UserBean) GsonUtil.getObject(bean.getData(), UserBean.class);
				if(user != null){
					new UserDBUtils(mContext).userCreateUpdate(true,user,true);
					// Shop data is written only for type 1 users that carry a non-null food shop
					// bean.
					if(user.getType() == 1 && user.getFood_shop_bean() != null){
						new UserDBUtils(mContext).foodShopCreateUpdate(true, user.getFood_shop_bean());
					}
					setUserInfo();
				}
			} else if (msg.arg1 == 7) {
				showToastMsg("修改用户信息成功");
				// After an avatar upload succeeds, the profile is fetched again so the new image
				// replaces the old one.
				getData();
			}
			break;
		// 失败时
		case 90002:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		// 头部
		mMyTitleView = (MyTitleView) findViewById(R.id.top_mytitle);
		// 显示
		mMyTitleView.setVisibility(View.VISIBLE);
		// 控件
		mMyTitleView.setTitle("个人信息");
		// 左侧返回按钮
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setLeftBtnListener(this);
		
		 user_info_lay2 = (LinearLayout) findViewById(R.id.user_info_lay2);
		 
		 iv_my_touxiang = (SimpleDraweeView) findViewById(R.id.iv_my_touxiang);
		 
		 uplode_pic_lay = findViewById(R.id.uplode_pic_lay);
		 
		 tv_name = (TextView) findViewById(R.id.tv_name);
		 
		 lay_alter_pwd = (RelativeLayout) findViewById(R.id.lay_alter_pwd);
		 lay_name = (LinearLayout) findViewById(R.id.lay_name);
		 
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, including coming back from AlterNameActivity or
		// AlterPwdActivity, so edits made there show up.
		getData();
	}
	
	/**
	 * 加载设置监听
	 */
	@Override
	protected void setListeners() {
		uplode_pic_lay.setOnClickListener(this);
		
		 lay_alter_pwd.setOnClickListener(this);
		 lay_name.setOnClickListener(this);
	}

	/**
	 * 当activity方向改变的时候调用
	 * 
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);		
	}

	/**
	 * 监听点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lay_alter_pwd:
				jumpToPage(AlterPwdActivity.class);
				break;
				
			case R.id.lay_name:
				jumpToPage(AlterNameActivity.class);
				break;
				
			case R.id.uplode_pic_lay:
				
				// The popup is created on first use and reused afterwards; its buttons use the
				// paizhao and xiangce ids handled below, which setListeners does not register.
				if (imgPop == null) {
					imgPop = new HeadImgPopupWindow(this, this);
				}
				imgPop.showAtLocation((View) findViewById(R.id.user_info_lay2), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
				
			// 拍照
			case R.id.paizhao:
				// Both picture sources set mHorizontalPadding to 0 and scale to 1 before starting,
				// then close the popup.
				mHorizontalPadding = 0;
				scale = 1;
				startCaptureNew();
				if (imgPop != null) {
					imgPop.dismiss();
				}
				break;
			// 相册
			case R.id.xiangce:
				mHorizontalPadding = 0;
				scale = 1;
				startAlbumNew();
				if (imgPop != null) {
					imgPop.dismiss();
				}
				break;
			default:
				break;
		}

	}

	@Override
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		super.saveFile(bm, fileName);
			if (!StringUtil.isNullOrEmpty(fileName)) {
				// The thumbnail is a square a quarter of the screen width, e.g. 1080 px wide gives
				// 270 x 270.
				int width = displayWidth / 4;
				int height = displayWidth / 4;
				getImageBitmap(width, height, fileName);
				// The upload string is built from bm, the bitmap passed in, not from the resized
				// one.
				header = bitmapToString(bm);
				showProgressDialog();
				Map<String, String> params = new HashMap<String, String>();
				params.put("id", user.getId()+"");
				Map<String, String> imageParams = new HashMap<String, String>();
				imageParams.put("image", header+"");
				ConsoleApi.consoleProt(handler, mContext, 7, params, imageParams, URLS.UPDATE_USER_INFO);
			}
	}
	
	private void setUserInfo() {
		if (user != null) {
			ImageUtil.show(iv_my_touxiang, user.getImage(), R.drawable.default_head_img);
			// A null name falls back to the fixed shop manager label.
			tv_name.setText(user.getName() != null?user.getName():"幸福城市店长");
		} else {
			showToastMsg("未获取到用户信息");
		}
	}
	
	private void getData() {
		new UserDBUtils(mContext);
		user = UserDBUtils.getDbUserData();
		// With no stored user, no request is sent and the screen keeps what it shows.
		if (user != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", user.getId()+"");
			ConsoleApi.consoleProt(handler, mContext, 8, params, null, URLS.REFRESH_USER);
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

}
