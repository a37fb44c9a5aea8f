/*
 * Shows a shop's new takeout orders in a paged pull-to-refresh list and lets the seller accept or
 * reject them. Every request goes out through ConsoleApi with this activity's handler, and the
 * reply comes back to handleMsg tagged 203 for a list page or 212 for an order operation. The page
 * number is changed before a list request and read again when its reply is handled, while the list
 * field collects the rows of every page loaded so far. List items post 18116 (accept) or 18117
 * (reject) through the same handler, and each finished operation reloads page 1.
 */
package com.cz.xfqc_seller.activity.takeout.neworder;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.adapter.FoodOrderListAdapter;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.FoodShop;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.TakeoutOrderListBean;
import com.cz.xfqc_seller.bean.TakeoutOrderListBeanResp;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.cz.xfqc_seller.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外卖新订单
 */
public class TakeoutNewOrderActivity extends BaseActivity implements XListView.IXListViewListener,
		MyTitleView.LeftBtnListener {
	private MyTitleView mMyTitleView;
	/**
	 * Set to this activity in onCreate and used for the dialog builder and the API calls.
	 */
	private static Context context;
	private XListView listview;
	private View layoutView;
	private int totalPageCount_;
	/**
	 * 1-based page number sent as pageNo; handleMsg reads it to decide whether a reply replaces
	 * the list or appends to it.
	 */
	private int cureentPage_ = 1;
	private String totalCount_ = "";
	private FoodOrderListAdapter adapter;
	private List<TakeoutOrderListBean> orders;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	/**
	 * Rows of all pages loaded so far; the same instance is handed to the adapter.
	 */
	private List<TakeoutOrderListBean> list;
	private int status;
	private int type_;
	/**
	 * Read once from the local store in onCreate; when null, getData sends nothing.
	 */
	private FoodShop foodShop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_new);
		// This spinner is closed by handleMsg on success or failure, or at once by getData when no
		// shop is stored.
		showProgressDialog();
		context = this;
		new UserDBUtils(context);
		foodShop = UserDBUtils.getFoodShopData();
		findViews();
		setListeners();
		list = new ArrayList<TakeoutOrderListBean>();
		// The adapter gets the handler so buttons in each row can post 18116 and 18117 back to
		// handleMsg.
		adapter = new FoodOrderListAdapter(context, handler);
		listview.setAdapter(adapter);
		getData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the activity restarts at page 1, so rows added by load-more are replaced
		// by the first page.
		onRefresh();
	}

	/**
	 * With no stored shop no request is sent, so the list and its refresh indicators are left as
	 * they are, and the spinner shown at creation is closed.
	 */
	private void getData() {
		if (null == foodShop) {
			dismissProgressDialog();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("shopId", foodShop.getId());
			params.put("status", "0");
			// Pages hold 10 rows; callers must set cureentPage_ before calling getData.
			params.put("pageSize", "10");
			params.put("pageNo", cureentPage_ + "");
			// Tag 203 lets handleMsg tell this reply apart from an operation reply, which uses
			// 212.
			ConsoleApi.consoleProt(handler, context, 203, params, null,
					URLS.FOOD_SHOP_ORDER_LIST);
		}
	}

	@Override
	public void onRefresh() {
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request; if the request fails, handleMsg steps it back.
		cureentPage_ = cureentPage_ + 1;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10001:// 我们需要的数据已经得到，并返回正确的结果。
			dismissProgressDialog();
			if (msg.arg1 == 203) {// 订单列表
				// Both indicators are stopped because the reply may answer either a refresh or a
				// load-more.
				listview.stopRefresh();
				listview.stopLoadMore();
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				TakeoutOrderListBeanResp resp = (TakeoutOrderListBeanResp) GsonUtil.getObject(result.getData(),
						TakeoutOrderListBeanResp.class);
				// An empty later page leaves the rows already shown; only an empty first page
				// switches to the empty view.
				if (null == resp.getData() || resp.getData().size() == 0) {
					if (cureentPage_ == 1) {
						listview.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_tv.setText("尚无新订单");
					}
				} else {
					// Page 1 replaces the rows and later pages append, so two full pages give 20
					// rows.
					if (cureentPage_ == 1) {
						if (resp.getData().size() > 0) {
							list.clear();
							list.addAll(resp.getData());
							adapter.setData(list);
							adapter.notifyDataSetChanged();
						} else {
							showToastMsg("暂无新订单");
						}
					}
					if (cureentPage_ > 1) {
						if (resp.getData().size() > 0) {
							list.addAll(resp.getData());
							adapter.setData(list);
							adapter.notifyDataSetChanged();
						}
					}
					listview.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);
				}
				totalCount_ = resp.getTotal_count() + "";
				totalPageCount_ = resp.getTotal_page_count();
				// Load-more stays on only while pages remain: with 3 pages in total, page 2
				// enables it, page 3 disables it, and 0 pages disables it on page 1.
				if (cureentPage_ >= totalPageCount_) {
					listview.setPullLoadEnable(false);
				} else {
					listview.setPullLoadEnable(true);
				}
			} else if (msg.arg1 == 212) {// 订单操作
				showToastMsg("订单操作成功！");
				// After an operation, success or failure, the list is reloaded from page 1.
				onRefresh();
			}
			break;
		case 90002:// 请求失败
			dismissProgressDialog();
			if (msg.arg1 == 203) {
				listview.stopRefresh();
				listview.stopLoadMore();
				// A failed first page empties the list; a failed later page keeps the rows already
				// shown, and the next load-more asks for it again.
				if (cureentPage_ == 1) {
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("尚无新订单");
				} else {
					// For example, a failed page 3 sets the counter back to 2.
					cureentPage_--;
				}
			} else if (msg.arg1 == 212) {
				showToastMsg("订单操作失败！");
				onRefresh();
			}
			break;
		case 18116:// 列表项发来的订单操作
			// msg.obj carries the order id; an empty id is ignored.
			if (!StringUtil.isNullOrEmpty(msg.obj.toString())) {
				// Accepting sends operation type 6 without a reason.
				operateOrder(msg.obj.toString(), 6, null);
			}
			break;
		case 18117:// 列表项请求拒绝订单
			if (!StringUtil.isNullOrEmpty(msg.obj.toString())) {
				// Rejecting first opens a dialog to collect a reason.
				showDialog(msg.obj.toString(), "取消订单");
			}
			break;
		}
	}

	/**
	 * The type text picks both the title and the action of the confirm button; any other text
	 * keeps the layout's own title, and the button then does nothing.
	 */
	public void showDialog(final String id, final String type) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		// The dialog is shown before its window content is replaced, so the custom layout goes in
		// after the dialog has built its own.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_shop_refuse_order);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		if ("取消订单".equals(type)) {
			tv_title.setText("确定要拒绝该订单吗？");
		} else if ("确认收货".equals(type)) {
			tv_title.setText("确认收货？");
		}
		// 允许对话框中的输入框弹出软键盘
		dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		final EditText et_standard = (EditText) window.findViewById(R.id.et_standard);
		ImageView iv_guan = (ImageView) window.findViewById(R.id.iv_guan);
		Button btn = (Button) window.findViewById(R.id.btn);
		iv_guan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("取消订单".equals(type)) {
					// A reject needs a non-empty reason; without one the dialog stays open and a
					// hint is shown.
					if (StringUtil.isNullOrEmpty(et_standard.getText().toString())) {
						showToastMsg("请输入拒绝原因");
					} else {
						operateOrder(id, 5, et_standard.getText().toString());
						dlg.dismiss();
					}
				} else if ("确认收货".equals(type)) {
					// An empty reason is left out of the request by operateOrder.
					operateOrder(id, 2, "");
					dlg.dismiss();
				}
			}
		});
	}

	/**
	 * Sends one order operation tagged 212; the reason parameter is added only when it is
	 * non-empty, and handleMsg closes the spinner when the reply arrives.
	 */
	private void operateOrder(String id, int type, String reason) {
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("type", type + "");
		if (!StringUtil.isNullOrEmpty(reason)) {
			params.put("reason", reason);
		}
		ConsoleApi.consoleProt(handler, context, 212, params, null,
				URLS.FOOD_SHOP_ORDER_AGREE_OR_REFUSE);
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.myTitleView1);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("新订单");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		listview = (XListView) findViewById(R.id.xListView1);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		// The empty-state views are looked up inside the empty-state layout, not in the whole
		// activity.
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
	}

	@Override
	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more starts off until a first reply reports that more pages exist.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		// Row clicks do nothing; order actions reach the activity only through the adapter's
		// messages.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {

			}
		});
	}

	@Override
	public void onLeftBtnClick() {
		// The title bar's back button closes the screen.
		finish();
	}
}
