/*
 * Lists a goods item's standards in rows built in code, each with a name, a price and a 删除 label.
 * A click on the label only sends message 8002 with the row's GoodsStandardValue to the handler
 * given in the constructor. The adapter never changes its own list, so the list only changes
 * through setData. setData turns null into an empty list.
 */
package com.cz.xfqc_seller.adapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.bean.GoodsStandardValue;

/**
 * 规格列表: each row (55dp) shows a standard's name and price and a 删除 button; the button posts
 * message 8002 with that standard to the handler.
 */
public class FoodStandardAdapter extends BaseAdapter {
	private Context context;
	private Handler handler;
	private List<GoodsStandardValue> data = new ArrayList<GoodsStandardValue>();
	private DecimalFormat df = new DecimalFormat("0.00");

	public FoodStandardAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void setData(List<GoodsStandardValue> data) {
		this.data = data != null ? data : new ArrayList<GoodsStandardValue>();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			// Fixed 55dp row height, set with AbsListView.LayoutParams, the type a ListView
			// expects for its children.
			row.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, dp(55)));
			row.setPadding(dp(12), 0, dp(12), 0);
			holder.tv_name = text("#333333");
			// Name and price each take half of the width left after the delete label (width 0,
			// weight 1 each).
			row.addView(holder.tv_name, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			holder.tv_price = text("#ff6600");
			row.addView(holder.tv_price, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			holder.tv_delete = text("#d9534f");
			holder.tv_delete.setText("删除");
			// Padding enlarges the tap area of the label: 12dp on the left and 8dp above and
			// below.
			holder.tv_delete.setPadding(dp(12), dp(8), 0, dp(8));
			row.addView(holder.tv_delete);
			convertView = row;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so that the click listener below can capture the standard of this position.
		final GoodsStandardValue value = data.get(position);
		holder.tv_name.setText(value.getName() != null ? value.getName() : "");
		// Two decimals after the yuan sign, e.g. a price of 8 shows as ￥8.00.
		holder.tv_price.setText("￥" + df.format(value.getPrice()));
		// A new listener is set on every bind, replacing the one from the row's previous position,
		// so a recycled row sends its current standard.
		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(8002, value).sendToTarget();
			}
		});
		return convertView;
	}

	private TextView text(String color) {
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv.setTextColor(Color.parseColor(color));
		return tv;
	}

	private int dp(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
				context.getResources().getDisplayMetrics());
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_price;
		TextView tv_delete;
	}
}
