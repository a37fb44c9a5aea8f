/*
 * Lists the second-level takeaway shop categories under the parent id passed in the "id" extra,
 * and records the pick. onCreate reads that extra and requests the children through ConsoleApi
 * with tag 1002. handleMsg fills the ListView on success or toasts the error on 90002. Tapping a
 * row stores its id and name in PreferencesManager and closes the screen.
 */
package com.cz.xfqc_seller.activity.account.registerorlogin;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc_seller.PreferencesManager;
import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.adapter.FoodShopCategoryAdapter;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.FoodShopCategoryBean;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.util.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodShopCategoryAgainActivity extends BaseActivity {
	private ImageView im_title_left, iv_text_left, iv_rights;
	private TextView tv_title_shequ;
	private ListView listview;
	private Context context;
	/**
	 * Assigned only from a non-null reply, and rows exist only once the adapter wraps this same
	 * list.
	 */
	List<FoodShopCategoryBean> list;
	FoodShopCategoryAdapter adapter;

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10001:
			dismissProgressDialog();
			// Tag 1002 matches the request sent in getFoodShopCategoryLists; success replies with
			// any other tag are ignored.
			if (msg.arg1 == 1002) {
				ResultBaseBean bean = (ResultBaseBean) msg.obj;
				List<FoodShopCategoryBean> one_list = GsonUtil
						.getFoodShopCategoryBeanList(bean.getData());
				if (one_list != null) {
					list = one_list;
					if (list != null && list.size() > 0) {
						adapter = new FoodShopCategoryAdapter(context, list);
						listview.setAdapter(adapter);
					}
				}
			}
			break;
		case 90002:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		findViews();
		context = this;
		// This is the first-level id that FoodShopCategoryActivity put in the intent; it is sent
		// as fatherId below.
		String id = getIntent().getStringExtra("id");
		getFoodShopCategoryLists(id);
		setListeners();
	}

	@Override
	protected void findViews() {
		im_title_left = (ImageView) findViewById(R.id.im_title_left);
		iv_text_left = (ImageView) findViewById(R.id.iv_text_left);
		iv_rights = (ImageView) findViewById(R.id.iv_rights);
		iv_rights.setVisibility(View.GONE);
		iv_text_left.setVisibility(View.GONE);
		tv_title_shequ = (TextView) findViewById(R.id.tv_title_shequ);
		listview = (ListView) findViewById(R.id.list_view);
		tv_title_shequ.setText("外卖商家二级分类");
	}

	@Override
	protected void setListeners() {
		im_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				PreferencesManager shared = PreferencesManager.getInstance();
				// Only the second-level choice is written here; the first-level keys were stored
				// before this screen opened.
				shared.putString("again_category_id", list.get(arg2).getId());
				shared.putString("again_category_name", list.get(arg2).getName());
				// No result is set, so the choice reaches other screens only through these
				// preferences.
				finish();
			}
		});
	}

	// 创建店铺分类列表获取二级分类
	private void getFoodShopCategoryLists(String father_id) {
		showProgressDialog();
		Map<String, Object> map = new HashMap<String, Object>();
		// Unlike the first level, the parent id here comes from the caller, so each first-level
		// pick yields its own child list.
		map.put("fatherId", father_id);
		ConsoleApi.consoleProt(handler, context,
				1002, map, null,
				URLS.GET_FOOD_SHOP_CATEGORY);
	}
}
