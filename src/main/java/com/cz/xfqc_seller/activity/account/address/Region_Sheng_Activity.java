/*
 * Runs a two-level picker in one ListView. getArea sends a GET_AREA request whose type comes back
 * in msg.arg1, and handleMsg parses the reply into a RegionBean list, shown as provinces for 1 or
 * as cities for 2, the latter also setting isCity. Tapping a province fetches its cities; tapping
 * a city saves the choice and closes. Back from the cities redisplays the kept province list.
 */
package com.cz.xfqc_seller.activity.account.address;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cz.xfqc_seller.PreferencesManager;
import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.addr.RegionBean;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择省市
 * 
 * Lists the provinces, then the cities of the chosen province. The choice is saved in the
 * preferences provinceId, provinceName, cityId and cityName, which RegisterTakeoutActivity reads
 * in getArea, and the screen closes.
 */
public class Region_Sheng_Activity extends BaseActivity {
	private MyTitleView mMyTitleView;
	private ListView listview;
	private Context context;

	/**
	 * Kept after the first load so back from the cities can show it again without a new request.
	 */
	private List<RegionBean> provinceList;
	private List<RegionBean> cityList;
	/** true while the cities of the chosen province are shown. */
	private boolean isCity = false;
	private String provinceId;
	private String provinceName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_region_sheng);
		context = this;
		findViews();
		setListeners();
		// Provinces are the children of "0".
		getArea(1, "0");
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("选择省份");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		listview = (ListView) findViewById(R.id.list_view);
	}

	@Override
	protected void setListeners() {
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				onBackPressed();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (!isCity) {
					// Rows are shown in list order by showList, so the tapped position indexes the
					// same bean.
					provinceId = provinceList.get(arg2).getRegionID();
					provinceName = provinceList.get(arg2).getRegionName();
					getArea(2, provinceId);
				} else {
					// The four values are written one by one, each with its own commit.
					PreferencesManager shared = PreferencesManager.getInstance();
					shared.putString("provinceId", provinceId);
					shared.putString("provinceName", provinceName);
					shared.putString("cityId", cityList.get(arg2).getRegionID());
					shared.putString("cityName", cityList.get(arg2).getRegionName());
					finish();
				}
			}
		});
	}

	/**
	 * Back from the city list returns to the provinces.
	 */
	@Override
	public void onBackPressed() {
		// cityList is left as it is; the next province tap replaces it.
		if (isCity) {
			isCity = false;
			mMyTitleView.setTitle("选择省份");
			showList(provinceList);
		} else {
			finish();
		}
	}

	/**
	 * @param type 1 provinces, 2 cities; comes back in msg.arg1
	 * @param parentId "0" for the provinces, else the province id
	 */
	private void getArea(int type, String parentId) {
		// The dialog is dismissed in handleMsg on both the data reply 10001 and the error reply
		// 90002.
		showProgressDialog();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("parentId", parentId);
		ConsoleApi.consoleProt(handler, context, type, map, null, URLS.GET_AREA);
	}

	private void showList(List<RegionBean> list) {
		// A null list shows an empty ListView.
		List<String> names = new ArrayList<String>();
		if (list != null) {
			for (RegionBean bean : list) {
				names.add(bean.getRegionName());
			}
		}
		listview.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10001:
			dismissProgressDialog();
			ResultBaseBean bean = (ResultBaseBean) msg.obj;
			List<RegionBean> list = null;
			try {
				list = new Gson().fromJson(bean.getData(),
						new TypeToken<List<RegionBean>>() {
						}.getType());
			} catch (Exception e) {
				// A parse failure is only logged and treated like an empty reply, so the screen
				// shows an empty list.
				e.printStackTrace();
			}
			if (list == null) {
				list = new ArrayList<RegionBean>();
			}
			// E.g. a province tap calls getArea(2, id), so its reply lands here, switches to city
			// mode and titles the screen with the province name.
			if (msg.arg1 == 1) {
				provinceList = list;
				showList(provinceList);
			} else if (msg.arg1 == 2) {
				cityList = list;
				isCity = true;
				mMyTitleView.setTitle(provinceName);
				showList(cityList);
			}
			break;
		// On an error the list and mode stay as they were, so the user can tap again.
		case 90002:
			dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		default:
			break;
		}
	}
}
