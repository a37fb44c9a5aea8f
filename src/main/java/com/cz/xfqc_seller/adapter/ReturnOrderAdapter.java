/*
 * Backs a list of return orders using the same row layout as the order list: each row shows the
 * return number, a refund status label, item count, rounded paid amount, shipping fee and a nested
 * ListView of the returned goods. The host supplies the list via setData and a Handler. That
 * handler is passed to each row's nested goods adapter and also gets a message whenever a row is
 * tapped. Rows are recycled through a ViewHolder in the view tag.
 */
package com.cz.xfqc_seller.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.bean.ReturnOrderBean;

import java.util.ArrayList;
import java.util.List;

public class ReturnOrderAdapter extends BaseAdapter {

	private String TAG = "TagAdapter";
	private Context context;
	private LayoutInflater li;
	private List<ReturnOrderBean> data;
	private Handler handler_;
	private int type = 0;

	private ColorStateList redColor;
	private ColorStateList blackColor;

	public ReturnOrderAdapter(Context context,Handler handler) {

		this.context = context;
		this.handler_=handler;
		li = LayoutInflater.from(context);
		data = new ArrayList<ReturnOrderBean>();

		redColor = context.getResources().getColorStateList(R.color.red);
		blackColor = context.getResources().getColorStateList(R.color.black);

	}

	/**
	 * Keeps the caller's list by reference and ignores null; the caller must notify the adapter
	 * after calling it.
	 */
	public void setData(List<ReturnOrderBean> data) {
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
		// First use of this row view: widgets are looked up once and a nested goods adapter is
		// created, then both are reused from the tag.
		if (convertView == null) {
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


			holder.lv_list = (ListView) convertView.findViewById(R.id.lv_list);
			holder.tv_order_peisongfei = (TextView) convertView
					.findViewById(R.id.tv_order_peisongfei);
			// Unlike the order list, the nested adapter here is given the handler.
			holder.adapter = new CartGoodlistAdapter(context, "4", handler_);
			holder.lv_list.setAdapter(holder.adapter);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ReturnOrderBean order = data.get(position);
		holder.tv_order_bianhao.setText(order.getReturn_number());
		int status = data.get(position).getStatus();
		// Only codes 1 to 3 set a label; other values leave the recycled text in place, and no
		// action button is handled in this list.
		switch (status) {
		case 1:
			holder.tv_order_status.setText("退款中");
			break;
		case 2:
			holder.tv_order_status.setText("退款成功");
			break;
		case 3:
			holder.tv_order_status.setText("退款失败");
			break;
		}

		holder.tv_order_shuliang
				.setText("共" + order.getGood_num() + "件商品,合计");
		// The paid amount is rounded to two decimals, e.g. 45.678 gives 4567.8, rounds to 4568 and
		// shows 45.68.
		float price = data.get(position).getPay_money();
		float sum = (float) (Math.round(price * 100)) / 100;
		holder.tv_order_zongjia.setText("￥" + sum);
		// A zero or negative fee clears the text so a recycled row shows no stale fee.
		if(order.getWuliu_fee() > 0f){
			float wuliu_fee = (float) (Math.round(order.getWuliu_fee()*100))/100;
			holder.tv_order_peisongfei.setText("(含运费￥"+wuliu_fee+")");
		}else{
			holder.tv_order_peisongfei.setText("");
		}
		if (data.get(position).getGood_beans() != null) {
			holder.adapter.setData(data.get(position).getGood_beans());
			holder.adapter.notifyDataSetChanged();
			int goodsCount = data.get(position).getGood_beans().size();
			// the nested list is sized to show every item without scrolling
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.lv_list
					.getLayoutParams();
			// Sized at 120 dp per returned good, e.g. two goods at density 3.0 give 2 × 360 = 720
			// px.
			param.height = dip2px(context, 120) * goodsCount;
			holder.lv_list.setLayoutParams(param);
			holder.lv_list.setVisibility(View.VISIBLE);
		} else {
			holder.lv_list.setVisibility(View.GONE);
		}

		// Any row tap sends message code 9000 with both int args set to 1 and no object, so the
		// handler cannot tell which row was tapped.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler_.obtainMessage(9000,1,1);
				msg.sendToTarget();
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_order_bianhao, tv_order_status, tv_order_shuliang,tv_order_peisongfei,
				tv_order_zongjia, tv_order_songhuofangshi;
		ListView lv_list;
		CartGoodlistAdapter adapter;
	}

	/**
	 * Same dp-to-pixel rounding as the order adapter: density times dp plus 0.5, then truncated.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
