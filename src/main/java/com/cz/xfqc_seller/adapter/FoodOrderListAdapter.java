/*
 * Binds takeout order records to list rows and picks the action buttons and sender details each
 * row shows from the order's status. The owning screen creates the adapter with a Handler, passes
 * rows through setData and then refreshes the list. The decline and grab-order buttons post the
 * order id to that Handler, and the assign button opens AppointSenderListActivity. The contact
 * buttons dial through DialPhoneUtil, and tapping a row opens FoodOrderDetailActivity. The context
 * must be a BaseActivity, because the assign button casts it to one.
 */
package com.cz.xfqc_seller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.activity.takeout.neworder.AppointSenderListActivity;
import com.cz.xfqc_seller.activity.takeout.order.FoodOrderDetailActivity;
import com.cz.xfqc_seller.bean.TakeoutOrderListBean;
import com.cz.xfqc_seller.util.DialPhoneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖管理订单列表的适配器
 * 
 */
public class FoodOrderListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	/**
	 * Starts empty, so getCount returns 0 before setData is called; setData later replaces it by
	 * reference.
	 */
	private List<TakeoutOrderListBean> data; 
	private Handler handler;
	public FoodOrderListAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		li = LayoutInflater.from(context);
		data = new ArrayList<TakeoutOrderListBean>();
	}
	/**
	 * A null list is ignored and the current rows stay. This method does not redraw the list, so
	 * the caller has to trigger the refresh.
	 */
	public void setData(List<TakeoutOrderListBean> list) {
		if (list != null) {
			data = list;
		}
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an order's id changes if the rows are reordered.
		return position;
	}

	@SuppressLint({ "ResourceAsColor", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h;
		// Child views are looked up once per inflated row; a recycled row reuses the ViewHolder
		// stored in its tag.
		if (convertView == null) {
			h = new ViewHolder();
			convertView = li.inflate(R.layout.item_xlistview_order_food, null);
			h.tv_ex_send_time = (TextView) convertView.findViewById(R.id.tv_ex_send_time);
			h.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			h.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			h.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			h.total_name = (TextView) convertView.findViewById(R.id.total_name);
			h.tv_time1 = (TextView) convertView.findViewById(R.id.tv_time1);
			h.tv_sender_phone = (TextView) convertView.findViewById(R.id.tv_sender_phone);
			h.btn_zhifu_type = (Button) convertView.findViewById(R.id.btn_zhifu_type);
			h.tv_sender_name = (TextView) convertView.findViewById(R.id.tv_sender_name);
			h.btn_caozuo1 = (Button) convertView.findViewById(R.id.btn_caozuo1);
			h.btn_caozuo2 = (Button) convertView.findViewById(R.id.btn_caozuo2);
			h.btn_caozuo3 = (Button) convertView.findViewById(R.id.btn_caozuo3);
			h.ll_btn = (LinearLayout)convertView.findViewById(R.id.ll_btn);
			h.ll_sender_info = (LinearLayout)convertView.findViewById(R.id.ll_sender_info);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		final TakeoutOrderListBean tag = data.get(position);
		
		h.tv_ex_send_time.setText(tag.getSend_time()!= null ?tag.getSend_time() : "");
		h.tv_address.setText(tag.getAddress() != null ? tag.getAddress() : "");
		h.tv_user_name.setText(tag.getName() != null ? tag.getName() : "");
		h.tv_phone.setText(tag.getPhone() != null ? tag.getPhone() : "");
		// The sum is shown after a currency sign, e.g. 25 becomes "￥25".
		h.total_name.setText("￥" + tag.getSum());
		h.tv_time1.setText(tag.getCreate_time() != null ? tag.getCreate_time() : "");
		// Pay type 5 is labelled as cash on delivery ("货到付款"); every other value is labelled as
		// online payment.
		if(5 == tag.getPay_type()) {
			h.btn_zhifu_type.setText("货到付款");
		}else {
			h.btn_zhifu_type.setText("在线支付");
		}
		// Every status-dependent view is hidden first because rows are recycled. Without this, a
		// row could keep buttons or sender info from the order it showed before.
		h.btn_caozuo3.setVisibility(View.GONE);
		h.btn_caozuo1.setVisibility(View.GONE);
		// Status 3 paints this button grey, so white is restored here before any status branch
		// runs.
		h.btn_caozuo1.setBackgroundColor(Color.WHITE);
		h.btn_caozuo2.setVisibility(View.GONE);
		h.ll_sender_info.setVisibility(View.GONE);
		h.ll_btn.setVisibility(View.GONE);
		// Status 2 shows all three buttons: decline, grab order, and a third button that opens the
		// sender assignment screen.
		if(2 == tag.getStatus()){
			h.ll_btn.setVisibility(View.VISIBLE);
			h.btn_caozuo3.setVisibility(View.VISIBLE);
			h.btn_caozuo1.setVisibility(View.VISIBLE);
			h.btn_caozuo2.setVisibility(View.VISIBLE);
			h.btn_caozuo1.setText("拒绝接单");
			h.btn_caozuo2.setText("自由抢单");
			h.btn_caozuo1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The Handler gets message code 18117 with the order id as obj; what happens
					// next is up to the screen that owns the Handler.
					Message msg = handler.obtainMessage(18117);
					msg.obj = tag.getId(); 
					msg.sendToTarget();				
				}
			});
			h.btn_caozuo2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Same pattern as the decline button, using message code 18116.
					Message msg = handler.obtainMessage(18116);
					msg.obj = tag.getId(); 
					msg.sendToTarget();
				}
			});
			h.btn_caozuo3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Extras for AppointSenderListActivity: type 2, plus the order and shop ids
					// turned into strings, e.g. id 57 becomes "57".
					Bundle bundle=new Bundle();
					bundle.putInt("type", 2);
					bundle.putString("food_order_id", "" + tag.getId());
					bundle.putString("shop_id", ""+tag.getShop_id());
					((BaseActivity) context).jumpToPage(AppointSenderListActivity.class, bundle, false);
				}
			});
		}else if(3 == tag.getStatus()){
			// Status 3 turns the first button into a grey "waiting for grab" label and makes the
			// second button dial the customer after a confirmation prompt.
			h.ll_btn.setVisibility(View.VISIBLE);
			h.btn_caozuo3.setVisibility(View.GONE);
			h.btn_caozuo1.setVisibility(View.VISIBLE);
			h.btn_caozuo2.setVisibility(View.VISIBLE);
			h.btn_caozuo1.setText("等待抢单");
			h.btn_caozuo1.setBackgroundColor(Color.parseColor("#888888"));
			h.btn_caozuo1.setClickable(false);
			h.btn_caozuo2.setText("联系用户");
			h.btn_caozuo2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					    DialPhoneUtil.dial(context, tag.getPhone(), "确认要联系用户吗？");
						
				}
			});
		}else if(4 == tag.getStatus() || 5 == tag.getStatus() || 6 == tag.getStatus()){
			// Statuses 4, 5 and 6 share one layout: the sender info block is shown, and the two
			// buttons dial the courier and the customer.
			h.ll_btn.setVisibility(View.VISIBLE);
			h.ll_sender_info.setVisibility(View.VISIBLE);
			h.btn_caozuo1.setVisibility(View.VISIBLE);
			h.btn_caozuo2.setVisibility(View.VISIBLE);
			h.btn_caozuo1.setText("联系快递员");
			h.btn_caozuo2.setText("联系用户");
			h.btn_caozuo1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DialPhoneUtil.dial(context, tag.getSender_phone(), "确认要联系快递员吗？");
				}
			});
			h.btn_caozuo2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DialPhoneUtil.dial(context, tag.getPhone(), "确认要联系用户吗？");
				}
			});
			h.tv_sender_name.setText(tag.getSender_name() != null ? tag.getSender_name() : "");
			h.tv_sender_phone.setText(tag.getSender_phone() != null ? tag.getSender_phone() : "");
		}else{
			// Any other status shows neither buttons nor sender info.
			h.ll_btn.setVisibility(View.GONE);
			h.ll_sender_info.setVisibility(View.GONE);
		}
		// The listener is replaced on every bind, so a tap opens the detail screen for the order
		// now in this row and passes its id as the "order_id" string extra.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,FoodOrderDetailActivity.class);
				String order_id = "" + tag.getId();
				intent.putExtra("order_id", order_id);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView tv_user_name;// 用户名
		TextView tv_phone;// 电话
		TextView tv_address;// 地址
		TextView tv_ex_send_time;// 期望送达时间
		Button btn_zhifu_type;// 支付方式
		TextView total_name;// 总价
		TextView tv_time1;// 下单时间
		TextView tv_sender_name;//配送员名字
		TextView tv_sender_phone;//配送员电话
		/**
		 * Generic action buttons; getView sets their label, colour and click action for each
		 * status.
		 */
		Button btn_caozuo1;
		Button btn_caozuo2;
		Button btn_caozuo3;
		LinearLayout ll_btn;
		LinearLayout ll_sender_info;
	}
}
