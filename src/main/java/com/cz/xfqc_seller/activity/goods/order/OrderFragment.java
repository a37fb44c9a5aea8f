/*
 * Loads one page of orders at a time for a single status and order type, and shows them in a
 * pull-to-refresh XListView, or in a no-data view when page 1 is empty or fails. getData posts the
 * request through ConsoleApi with the fragment's handler, and handleMsg acts on the success and
 * failure codes that getData put in the request map. cureentPage_ is the shared paging state:
 * onRefresh resets it to 1, onLoadMore advances it, and handleMsg reads it to decide whether to
 * replace or append rows and whether more pages can be loaded. Order actions take the same route:
 * a confirmed dialog calls deleteOrder, whose result codes trigger a toast and a reload.
 */
package com.cz.xfqc_seller.activity.goods.order;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseFragment;
import com.cz.xfqc_seller.adapter.OrderAdapter;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.OrderBean;
import com.cz.xfqc_seller.bean.OrderBeanListResp;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFragment extends BaseFragment implements XListView.IXListViewListener {
	private Context context;
	private View layoutView;
	private XListView listview;
	// 无数据的时候显示的控件
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;

	private int cureentPage_ = 1;
	private String totalCount_ = "";
	private int totalPageCount_;
	/**
	 * Backing list handed to the adapter; a page-1 reply replaces its rows and later pages append
	 * to it.
	 */
	private List<OrderBean> list;
	private UserBean user;
	private OrderAdapter adapter;
	private String order_type;
	private OrderBean temOrder;
	private static Map<String, String> mapData;

	private String type_;

	/**
	 * The type argument is sent as "status" and order_type is sent as "type"; both are kept in
	 * fields that getData reads on every request.
	 */
	public static OrderFragment newInstance(String type, String order_type) {

		OrderFragment fragment = new OrderFragment();
		fragment.setType_(type);
		fragment.setOrder_type(order_type);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public String getType_() {
		return type_;
	}

	public void setType_(String type_) {
		this.type_ = type_;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		layoutView = inflater.inflate(R.layout.good_fragment_order_list,
				container, false);
		// The progress dialog opened here is closed by the 7111 or 7112 reply.
		showProgressDialog();
		new UserDBUtils(context);
		user = UserDBUtils.getDbUserData();
		findViews(layoutView);
		setListeners();
		list = new ArrayList<OrderBean>();
		adapter = new OrderAdapter(context, handler);
		listview.setAdapter(adapter);
		getData();
		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
		onRefresh();
	}

	private void getData() {
		new UserDBUtils(getActivity());
		UserBean user = UserDBUtils.getDbUserData();
		// A raw map because it mixes String values with the Integer result codes; the city comes
		// from the user row read again from the database.
		Map map = new HashMap();
		map.put("pageNo", cureentPage_ + "");
		map.put("type",order_type);
		map.put("status", type_+ "");
		map.put("cityId", user.getCity_id() + "");

		// These are the msg.what values that handleMsg switches on for this list's success and
		// failure.
		map.put("succ_code", 7111);
		map.put("fail_code", 7112);

		ConsoleApi.consoleProt(handler, context, 20, map, null,
				URLS.GET_GOODS_ORDER_LIST);
	}

	private void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more stays off until a reply reports more pages than the current one.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});

	}

	protected void findViews(View view) {
		listview = (XListView) view.findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) view
				.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
	}

	@Override
	public void onRefresh() {
		// Starting over at page 1 makes handleMsg replace the rows rather than append.
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request; a failed later page steps it back in handleMsg.
		cureentPage_++;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {

		case 7111:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			ResultBaseBean result = (ResultBaseBean) msg.obj;
			// The payload in result.getData() is parsed into the list response, which carries both
			// the rows and the paging totals.
			OrderBeanListResp response = (OrderBeanListResp) GsonUtil.getObject(result.getData(),
					OrderBeanListResp.class);
			if (response.getData() == null || response.getData().size() == 0) {
				// An empty later page leaves the rows already shown and only updates the paging
				// state below.
				if (cureentPage_ == 1) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("尚无该类型的订单");
				}
			} else {
				// Page 1 replaces the rows, so a refresh drops any pages loaded before it.
				if (cureentPage_ == 1 && response.getData().size() > 0) {
					list.clear();
					list.addAll(response.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}

				// Later pages append to the same list, so page 2's rows follow page 1's.
				if (cureentPage_ > 1 && response.getData().size() > 0) {
					list.addAll(response.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}
			totalCount_ = response.getTotal_count() + "";
			totalPageCount_ = response.getTotal_page_count();
			// Load-more is offered only while pages remain. With 3 pages, page 2 enables it and
			// page 3 turns it off; a total of 0 turns it off on page 1.
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			break;
		case 7112:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// A failure on page 1 clears the list and shows the no-data view. A failure on a later
			// page keeps the rows already loaded, and the next load-more asks for it again.
			if (cureentPage_ == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_tv.setText("尚无该类型的订单");
			} else {
				cureentPage_--;
			}
			break;


		
		
		//下面是订单操作
		case 7117:
			// Success and failure both reload from page 1, so the list shows the server's current
			// state after any operation.
			showToastMsg("订单操作成功！");
			onRefresh();
			break;
		case 7118:
			showToastMsg("订单操作失败！");
			onRefresh();
			break;

		case 8009:
			// The message carries the order to act on; confirming the dialog passes it to
			// deleteOrder.
			temOrder = (OrderBean) msg.obj;
			if (temOrder != null) {
				showRecivDialog(temOrder, "确定要进行自由订单操作吗？"); // 提示确认信息

			}
			break;
		
		
		

		default:
			break;
		}
	}

	
	public void deleteOrder(OrderBean order) {
		// Sends the order id with operation type "5" to ORDER_OPR; the reply comes back to
		// handleMsg as 7117 or 7118.
		Map map = new HashMap();
		map.put("id", order.getId());
		map.put("type", "5");

		map.put("succ_code", 7117);
		map.put("fail_code", 7118);
		ConsoleApi.consoleProt(handler, context, 0, map, null, URLS.ORDER_OPR);
	}


	public void showRecivDialog(final OrderBean order, String title) {
		final AlertDialog dlg = new AlertDialog.Builder(getActivity())
				.create();
		// The dialog is shown before its window content is replaced, since AlertDialog builds its
		// own layout when first shown and would cover a layout set earlier.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);

		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText(title);
		
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		// The left button closes without a request; the right button sends the operation and then
		// closes.
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteOrder(order);
				dlg.dismiss();
			}
		});
	}

}
