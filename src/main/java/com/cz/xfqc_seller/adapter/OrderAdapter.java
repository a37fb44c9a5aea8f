/*
 * Backs a seller's order list: each row shows one OrderBean's number, a status label, item count,
 * rounded total and shipping fee, plus a nested ListView of that order's goods driven by its own
 * CartGoodlistAdapter. The host supplies the list through setData, and a Handler that gets a
 * message when the action button on a status-3 row is pressed. Taps on the row or on any nested
 * item start GoodsOrderDetailsActivity with the order id. Rows are recycled through a ViewHolder
 * kept in the view tag, so each bind must reset every widget it touches.
 */
package com.cz.xfqc_seller.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.goods.order.GoodsOrderDetailsActivity;
import com.cz.xfqc_seller.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

	private String TAG = "TagAdapter";
	private Context context;
	private LayoutInflater li;
	private List<OrderBean> data;
	/**
	 * Target for action-button messages; it is used on click, so a row with status 3 needs a
	 * non-null handler.
	 */
	private Handler handler_;
	/**
	 * When 1, every row shows the unpaid label with the button hidden, whatever the order's own
	 * status; any other value goes through the status switch.
	 */
	private int type = 0;

	private ColorStateList redColor;
	private ColorStateList blackColor;

	public OrderAdapter(Context context,Handler handler) {

		this.context = context;
		this.handler_=handler;
		li = LayoutInflater.from(context);
		data = new ArrayList<OrderBean>();

		redColor = context.getResources().getColorStateList(R.color.red);
		blackColor = context.getResources().getColorStateList(R.color.black);

	}

	/**
	 * Keeps the caller's list by reference and ignores null, so the previous list stays; it does
	 * not notify, so the caller must call notifyDataSetChanged afterwards.
	 */
	public void setData(List<OrderBean> data) {
		if (data != null) {
			this.data = data;
			Log.v(TAG, data.toString());
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// First use of this row view: widgets are looked up once and a nested goods adapter is
			// created, and later binds get both back from the tag.
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.good_item_orderlist, null);
			holder.tv_order_bianhao = (TextView) convertView
					.findViewById(R.id.tv_order_bianhao);
			holder.tv_order_status = (TextView) convertView
					.findViewById(R.id.tv_order_status);
			holder.tv_order_shuliang = (TextView) convertView
					.findViewById(R.id.tv_order_shuliang);
			holder.tv_order_zongjia = (TextView) convertView
					.findViewById(R.id.tv_order_zongjia);
			holder.tv_order_songhuofangshi = (TextView) convertView
					.findViewById(R.id.tv_order_songhuofangshi);
			holder.tv_order_peisongfei = (TextView) convertView
					.findViewById(R.id.tv_order_peisongfei);
			holder.lay_btn = (LinearLayout) convertView
					.findViewById(R.id.lay_btn);
			holder.btn_order = (Button) convertView
					.findViewById(R.id.btn_order);

			holder.lv_list = (ListView) convertView.findViewById(R.id.lv_list);
			// One nested adapter per row view, reused across recycling; it is given no handler
			// here.
			holder.adapter = new CartGoodlistAdapter(context, "3", null);
			holder.lv_list.setAdapter(holder.adapter);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderBean order = data.get(position);
		holder.tv_order_bianhao.setText(order.getOrder_number());
		int status = order.getStatus();
		if (this.type == 1) {
			holder.tv_order_status.setText("未付款");
			holder.lay_btn.setVisibility(View.GONE);
		} else {

			// Status codes 1 to 8 each set a label, and only 3 shows the action button; other
			// values match no case and leave the label and button as the recycled view had them.
			switch (status) {
			case 1:
				holder.tv_order_status.setText("未付款");
				holder.lay_btn.setVisibility(View.GONE);
				break;
			case 2:
				holder.tv_order_status.setText("组团中");
				holder.lay_btn.setVisibility(View.GONE);
				break;
			case 3:
				holder.tv_order_status.setText("待发货");
				holder.lay_btn.setVisibility(View.VISIBLE);
				holder.btn_order.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// ask the host screen to ship this order
						Message msg = handler_.obtainMessage(8009, order);
						msg.sendToTarget();
					}
				});
				break;
			case 4:
				holder.tv_order_status.setText("待抢单");
				holder.lay_btn.setVisibility(View.GONE);
				break;
			case 5:
				holder.tv_order_status.setText("待收货");
				holder.lay_btn.setVisibility(View.GONE);
				break;
			case 6:
				holder.tv_order_status.setText("待评价");
				holder.lay_btn.setVisibility(View.GONE);
				break;
			case 7:
				holder.tv_order_status.setText("已完成");
				holder.lay_btn.setVisibility(View.GONE);
				break;
			case 8:
				holder.tv_order_status.setText("已取消");
				holder.lay_btn.setVisibility(View.GONE);
				break;
			}
		}

		holder.tv_order_shuliang
				.setText("共" + order.getGood_num() + "件商品");
		
		float price = data.get(position).getSum();
		// Rounds to two decimals: Math.round gives an int of hundredths, which is cast back to
		// float before dividing, e.g. 12.3456 becomes 1234.56, rounds to 1235 and shows as 12.35.
		float sum = (float) (Math.round(price * 100)) / 100;

		holder.tv_order_zongjia.setText("￥" + sum);
		// A zero or negative fee clears the text, which also removes a fee left over from a
		// recycled row.
		if(order.getWuliu_fee() > 0f){
			float wuliu_fee = (float) (Math.round(order.getWuliu_fee()*100))/100;
			holder.tv_order_peisongfei.setText("(含运费￥"+wuliu_fee+")");
		}else{
			holder.tv_order_peisongfei.setText("");
		}
		
		

		String sendMethod = "";
		if (data.get(position).getGoods() != null) {
			// The order id is handed to the nested adapter before its data is replaced and
			// redrawn.
			holder.adapter.setOrderId(order.getId());
			holder.adapter.setData(data.get(position).getGoods());
			holder.adapter.notifyDataSetChanged();
			int goodsCount = data.get(position).getGoods().size();
			// the nested list is sized to show every item without scrolling
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.lv_list
					.getLayoutParams();
			// Height is 120 dp per item converted to pixels, e.g. at density 2.0 one item is 240
			// px, so three goods give 720 px.
			param.height = dip2px(context, 120) * goodsCount;
			holder.lv_list.setLayoutParams(param);
			holder.lv_list.setVisibility(View.VISIBLE);
		} else {
			holder.lv_list.setVisibility(View.GONE);
		}

		// Both this nested item click and the row click below open the same details screen with
		// the order id; the clicked position is not used.
		holder.lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent();
				intent.putExtra("orderId", order.getId());
				intent.setClass(context, GoodsOrderDetailsActivity.class);
				context.startActivity(intent);
			}
		});
		holder.tv_order_songhuofangshi.setText(sendMethod);

		// Listeners are set again on every bind so a recycled view always refers to the order now
		// shown, captured as the final local.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("orderId", order.getId());
				intent.setClass(context, GoodsOrderDetailsActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_order_bianhao, tv_order_status, tv_order_shuliang,tv_order_peisongfei,
				tv_order_zongjia, tv_order_songhuofangshi;
		ListView lv_list;
		CartGoodlistAdapter adapter;
		LinearLayout lay_btn;
		Button btn_order;
	}

	/**
	 * Scales dp by display density and adds 0.5 before the int cast, which rounds positive values
	 * to nearest, e.g. 120 dp at density 1.5 is 180.5, giving 180 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);

	}

	
}
