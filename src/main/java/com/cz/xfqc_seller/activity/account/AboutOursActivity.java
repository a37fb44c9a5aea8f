/*
 * Shows the app's about screen: the installed version name and a service phone number fetched from
 * the server. onCreate binds the views, then initData sends a parameter request through ConsoleApi
 * and fills the labels at once. The phone label is filled again when handleMsg receives the reply
 * with code 2001.
 */
package com.cz.xfqc_seller.activity.account;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.CommonParameterBean;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.util.UserUtil;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于我们
 * 
 * @ClassName: AboutOursActivity
 * 
 * 
 */
public class AboutOursActivity extends BaseActivity {
	private MyTitleView mMyTitleView;
	private TextView tv_version;
	private TextView tv_market_bussiness_phone;
	private TextView tv_service_phone;
	private String kePhone;
	private String shangPhone;
	DisplayImageOptions options;

	private String versionName = "1.0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_activity_about_ours);

		findViews();
		setListeners();
		initData();
	}

	private void initData() {
		// Overwrites the field's default of 1.0 with the version name read for this app through
		// UserUtil.
		versionName = UserUtil.getAppVersionName(this);
		Map<String, Object> params = new HashMap<String, Object>();
		// handleMsg matches the same 2001 given here as succ_code; a 2002 message falls to the
		// default branch and changes nothing.
		params.put("succ_code", 2001);
		params.put("fail_code", 2002);
		ConsoleApi.consoleProt(handler, this, 0, params, null,
				URLS.GET_PARAM);
		// Runs right after the request is sent, so the version shows without waiting for the
		// server; the service phone label is replaced later from the reply.
		setData();
	}

	public void setData() {
		tv_version.setText("当前版本号：" + versionName);
		tv_service_phone.setText(kePhone);
		tv_market_bussiness_phone.setText(shangPhone);
	}

	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("关于软件");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		tv_version = (TextView)findViewById(R.id.tv_version);
		tv_market_bussiness_phone = (TextView)findViewById(R.id.tv_market_bussiness_phone);
		tv_service_phone = (TextView)findViewById(R.id.tv_service_phone);
	}

	protected void setListeners() {
		
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		
		case 2001:
			// Only the service phone is taken from the parameters; the business phone label keeps
			// whatever setData put there.
			ResultBaseBean result = (ResultBaseBean)msg.obj;
			CommonParameterBean bean = (CommonParameterBean) GsonUtil.getObject(result.getData(), CommonParameterBean.class);
			// When the payload yields no bean, the phone label keeps its earlier text.
			if (bean != null) {
				tv_service_phone.setText(bean.getKefu_number());
			}

			break;

		default:
			break;
		}

	}
}
