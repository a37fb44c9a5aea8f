/*
 * Shows the takeout orders of one status for the stored food shop as a paged pull-to-refresh list,
 * and lets the seller reject an order or confirm receipt through a dialog. Requests go out through
 * ConsoleApi with a request code, 204 for a list page and 215 for an order action, and the reply
 * comes back to handleMsg, where arg1 picks the branch. cureentPage_ is the shared paging state:
 * onRefresh resets it to 1, onLoadMore advances it, and handleMsg reads it to choose between
 * replacing and appending rows. After an order action, whether it succeeds or fails, the list is
 * reloaded from page 1.
 */
package com.cz.xfqc_seller.activity.takeout.order;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cz.xfqc_seller.activity.BaseFragment;
import com.cz.xfqc_seller.adapter.FoodOrderListAdapter;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.FoodShop;
import com.cz.xfqc_seller.bean.GoodsOrderListBean;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.TakeoutOrderListBean;
import com.cz.xfqc_seller.bean.TakeoutOrderListBeanResp;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 餐饮订单列表
 */
public class TakeoutOrderListFragment extends BaseFragment implements XListView.IXListViewListener {

	/**
	 * Page number of the next list request; handleMsg reads it to tell a first page from a later
	 * one.
	 */
	private int cureentPage_ = 1;
	/**
	 * Last total page count from the server; load-more is switched on only while the current page
	 * is below it.
	 */
	private int totalPageCount_;
	private String totalCount_ = "";
	private static Context context;
	private List<TakeoutOrderListBean> list;
	private View layoutView;
	private XListView listview;
	private FoodOrderListAdapter adapter;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	
	private UserBean user;	//用户信息
	
	private FoodShop foodshop;
	
	private int status;
	
	private List<GoodsOrderListBean> orders;

	/**
	 * Status is sent with every list request. It is also kept in the arguments, so a fragment
	 * that the fragment manager restores keeps it.
	 */
	public static TakeoutOrderListFragment newInstance(int status,Map<String,String> data) {
		TakeoutOrderListFragment mInstance = new TakeoutOrderListFragment();
		mInstance.setStatus(status);
		Bundle args = new Bundle();
		args.putInt("status", status);
		mInstance.setArguments(args);
		return mInstance;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
	public List<GoodsOrderListBean> getOrders() {
		return orders;
	}

	public void setOrders(List<GoodsOrderListBean> orders) {
		this.orders = orders;
	}
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A fragment the manager restores is rebuilt without newInstance, so status must come from
		// the arguments here.
		context = getActivity();
		if (getArguments() != null) {
			status = getArguments().getInt("status");
		}
		layoutView = inflater.inflate(R.layout.fragment_foodorder, container,
				false);
		showProgressDialog();
		new UserDBUtils(context);
		// This shop supplies the shopId of every list request.
		foodshop=UserDBUtils.getFoodShopData();
		findViews(layoutView);
		setListeners();
		list = new ArrayList<TakeoutOrderListBean>();
		adapter = new FoodOrderListAdapter(context,handler);
		listview.setAdapter(adapter);
		// Loads page 1; onResume then asks for page 1 again through onRefresh.
		getData();
		return layoutView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		onRefresh();
	}
	
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", foodshop.getId());
		params.put("status", status+"");
		// Pages hold 10 orders; the reply's total_page_count decides whether another can be
		// loaded.
		params.put("pageSize", "10");
		params.put("pageNo", cureentPage_+"");
		ConsoleApi.consoleProt(handler, context, 204, params, null, URLS.FOOD_SHOP_ORDER_LIST);
	}

	private void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more stays off until a reply shows pages beyond the current one.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				
			}
		});
		// Tapping the empty-state image retries from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				onRefresh();
			}});
	}

	protected void findViews(View view) {
		listview = (XListView) view.findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) view.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
	}

	@Override
	public void onRefresh() {
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page advances before the request so the reply is appended; a failed reply steps it
		// back.
		cureentPage_ = cureentPage_ + 1;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		// 10001 is handled as a successful reply and 90002 as a failed one; in both, arg1 holds
		// the request code.
		switch (msg.what) {
		case 10001:
			dismissProgressDialog();
			if(msg.arg1==204){//获取订单列表
				listview.stopRefresh();
				listview.stopLoadMore();
				ResultBaseBean result=(ResultBaseBean)msg.obj;
				TakeoutOrderListBeanResp resp=(TakeoutOrderListBeanResp) GsonUtil.getObject(result.getData(), TakeoutOrderListBeanResp.class);
				// An empty later page leaves the rows already shown; only an empty first page
				// switches to the empty view.
				if (resp.getData()==null||resp.getData().size()==0) {// 下拉列表数据为空
					if (cureentPage_ == 1) {
						listview.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_tv.setText("尚无该类型的订单");
					}
				}else{
					// Page 1 replaces the rows, which is what a pull-down refresh needs; later
					// pages are added below them.
					if (cureentPage_ == 1 && resp.getData().size()>0) {// 初始化下拉列表，或下拉刷新
						list.clear();
						list.addAll(resp.getData());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
					if (cureentPage_ > 1 && resp.getData().size()>0) {// 上拉加载更多
						list.addAll(resp.getData());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
					listview.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);
				}
				totalCount_ = resp.getTotal_count()+"";
				totalPageCount_ = resp.getTotal_page_count();
				// With total_page_count 3, page 2 leaves load-more on and page 3 turns it off; a
				// count of 0 turns it off on page 1.
				if (cureentPage_ >= totalPageCount_) {
					listview.setPullLoadEnable(false);
				} else {
					listview.setPullLoadEnable(true);
				}
			}else if(msg.arg1==215){//操作订单后
				showToastMsg("订单操作成功！");
				// Reloads from page 1, so the rows are not appended a second time.
				onRefresh();
			}
			break;
		case 90002:
			dismissProgressDialog();
			if(msg.arg1==204){//获取订单列表
				listview.stopRefresh();
				listview.stopLoadMore();
				// A failed first page clears the list and shows the empty view. A failed later
				// page keeps what is shown, and the next load-more asks for it again.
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
			}else if(msg.arg1==215){//操作订单后
				showToastMsg("订单操作失败！");
				onRefresh();
			}
			break;
		}
	}
	
	/**
	 * 拒绝订单或确认收货时弹出的dialog
	 */
	public void showDialog(final String id,final String type) {
		// The dialog is shown before its window content is set, because AlertDialog installs its
		// own layout when shown and would replace a view set earlier.
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_shop_refuse_order);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		// For any other type the layout's own title stays, and the confirm button does nothing.
		if("取消订单".equals(type)){
			tv_title.setText("确定要拒绝该订单吗？");
		}else if("确认收货".equals(type)){
			tv_title.setText("确认收货？");
		}
		// AlertDialog can set this flag, which keeps the soft keyboard from showing; clearing it
		// lets the reason field take input.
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
				if("取消订单".equals(type)){
					// A rejection needs a non-empty reason, and the dialog stays open until one is
					// typed.
					if(StringUtil.isNullOrEmpty(et_standard.getText().toString())){
						showToastMsg("请输入拒绝原因");
					}else{
						// Action type 5 rejects with the typed reason; type 2 below confirms
						// receipt without one.
						operateOrder(id, 5, et_standard.getText().toString());
						dlg.dismiss();
					}
				}else if("确认收货".equals(type)){
					operateOrder(id, 2, "");
					dlg.dismiss();
				}
			}
		});
	}
	
	/**
	 * 操作订单（拒绝或确认收货）
	 * 
	 * @param id
	 */
	private void operateOrder(String id,int type,String reason) {
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", id);
		params.put("type", type+"");
		// The reason is sent only when non-empty, so a confirm request carries just orderId and
		// type.
		if(!StringUtil.isNullOrEmpty(reason)){
			params.put("reason", reason);
		}
		ConsoleApi.consoleProt(handler, context, 215, params, null, URLS.FOOD_SHOP_ORDER_AGREE_OR_REFUSE);
	}
}
