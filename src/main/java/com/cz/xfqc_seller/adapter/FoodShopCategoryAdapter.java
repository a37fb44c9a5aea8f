/*
 * Shows FoodShopCategoryBean names, one styled TextView per row, and reuses the view the ListView
 * passes back. The list is held by reference. Changes the caller makes to that list show up after
 * notifyDataSetChanged.
 */
package com.cz.xfqc_seller.adapter;

import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc_seller.bean.FoodShopCategoryBean;

/** 店铺分类: one row per category showing its name. The screen handles the taps. */
public class FoodShopCategoryAdapter extends BaseAdapter {
	private Context context;
	private List<FoodShopCategoryBean> data;

	public FoodShopCategoryAdapter(Context context, List<FoodShopCategoryBean> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView are only asked for positions below this
		// count.
		return data == null ? 0 : data.size();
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
		TextView tv = (TextView) convertView;
		// Style and padding are set only when the view is created; a reused view keeps them and
		// just gets new text.
		if (tv == null) {
			tv = new TextView(context);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setTextColor(Color.parseColor("#333333"));
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
					context.getResources().getDisplayMetrics());
			tv.setPadding(pad, pad, pad, pad);
		}
		String name = data.get(position).getName();
		tv.setText(name != null ? name : "");
		return tv;
	}
}
