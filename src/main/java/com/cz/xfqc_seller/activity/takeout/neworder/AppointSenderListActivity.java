/*
 * Lets the seller pick a courier for an order and send the assignment. onCreate reads the shop and
 * order ids from the intent, loads the stored user or opens login, then requests the shop's
 * couriers as request 210. handleMsg fills the list from that reply and tracks the picked courier
 * from message 7195. It also handles the assign request 211 sent by the button: success closes the
 * screen, and failure shows a toast.
 */
package com.cz.xfqc_seller.activity.takeout.neworder;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.activity.account.registerorlogin.LoginActivity;
import com.cz.xfqc_seller.adapter.AppointSenderListAdapter;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.SenderBean;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.util.UserUtil;
import com.cz.xfqc_seller.widget.MyTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 指派物流界面
 * 
 */
public class AppointSenderListActivity extends BaseActivity implements MyTitleView.LeftBtnListener{
	private MyTitleView mMyTitleView;
	private Context context;
	private Button btn_appoint;
	private ListView lv_sender;
	private AppointSenderListAdapter adapter;
	private List<SenderBean> list;
	private int type;//1:物品，2：外卖
	private String good_order_id;//物品id
	private String food_order_id;//外卖id
	private String shop_id;//商家id
	private String totalCount_ = "";
	private int totalPageCount_; // 总页码
	private int cureentPage_ = 1;// 当前页,默认为1
	private View footer_view;

	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	UserBean user;
	/**
	 * Courier picked last through message 7195; null until then, which the assign button checks
	 * before sending.
	 */
	private SenderBean sender;
    private String shop_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appoint_sender_list);
		context = this;
		shop_id=getIntent().getStringExtra("shop_id");
        // A type other than 1 or 2 only shows a toast, and the screen still goes on to load
        // couriers.
        type=getIntent().getIntExtra("type", 0);
        if(type==1){
        	good_order_id=getIntent().getStringExtra("good_order_id");
        }else if(type==2){
        	food_order_id=getIntent().getStringExtra("food_order_id");
        }else{
        	showToastMsg("未传入订单id");
        }
		// Without a login the login screen opens, but this screen keeps setting itself up with
		// user left null.
		if (UserUtil.isLogin(context)) {
			new UserDBUtils(this);
			this.user = UserDBUtils.getDbUserData();
		} else {
			jumpToPage(LoginActivity.class);
		}
		findViews();
		setListeners();
		list=new ArrayList<SenderBean>();
		// The handler is passed into the adapter; the 7195 case in handleMsg expects a SenderBean
		// in obj.
		adapter = new AppointSenderListAdapter(this, handler);
		lv_sender.setAdapter(adapter);
		getData();
	}
	
	private void getData() {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("shopId", shop_id);
		 ConsoleApi.consoleProt(handler, context, 210, map, null, URLS.GET_SHOP_SENDER_LIST);
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		//title布局
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("指派快递员");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		//List
		lv_sender = (ListView) findViewById(R.id.lv_sender);
		btn_appoint=(Button)findViewById(R.id.btn_appoint);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7195:
			sender=(SenderBean) msg.obj;
			for (int i = 0; i < list.size(); i++) {
				// Matches by id with equals, so sender.getId() must not be null; only rows with
				// the same id end up checked.
				if(sender.getId().equals(list.get(i).getId())){
					list.get(i).setIs_check(true);
				}else{
					list.get(i).setIs_check(false);
				}
			}
			adapter.setData(list);
			adapter.notifyDataSetChanged();
			break;
		case 90002:
			dismissProgressDialog();
			// A failed 210 request empties the list and shows the no-data panel, while a failed
			// 211 request keeps the list and only reports the failure.
			if(msg.arg1==210){
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_tv.setText("尚无快递员");
			}else if(msg.arg1==211){
				showToastMsg("指派快递员失败");
			}
			break;
		case 10001:
			dismissProgressDialog();
			if(msg.arg1==210){
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				List<SenderBean> waiter_list = GsonUtil
						.getSenderBeanList(result.getData());
				if (waiter_list != null && waiter_list.size() > 0) {
					// The same list object is cleared, refilled in place and handed to the adapter
					// again.
					list.clear();
					this.list.addAll(waiter_list);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					list_no_data_lay.setVisibility(View.GONE);
				}else{
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("尚无快递员");
				}
			}else if(msg.arg1==211){
				showToastMsg("指派快递员成功");
				finish();
			}
			break;
		}
	}

	@Override
	protected void setListeners() {
		btn_appoint.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Sends food_order_id as id whatever the type, plus the picked sender's id, as
				// request 211; the result comes back through handleMsg.
				if(sender!=null){
					Map<String, String> map = new HashMap<String, String>();
					map.put("id", food_order_id);
					map.put("senderId", sender.getId()+"");
					ConsoleApi.consoleProt(handler, context, 211, map, null, URLS.FOOD_SHOP_ORDER_SET_SENDER);
				}else{
					showToastMsg("未选中快递员");
				}
			}
		});
		// Tapping the no-data image asks for the courier list again.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		
	}
    @Override
	public void onLeftBtnClick() {
		finish();
	}
}
