/*
 * Each row is one centred TextView, created and styled on first use and then only given new text.
 * setData swaps the list, with null becoming empty, and the caller must refresh the view.
 */
package com.cz.xfqc_seller.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc_seller.bean.Category;

/**
 * Option list of the text popups: one centred row per Category name. type 0 is a fixed option
 * list, type 1 the server's food categories; both rows look the same.
 */
public class ListAdapter extends BaseAdapter {
	private Context context;
	private List<Category> data = new ArrayList<Category>();

	public ListAdapter(Context context, int type) {
		this.context = context;
	}

	public void setData(List<Category> data) {
		this.data = data != null ? data : new ArrayList<Category>();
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
		TextView tv = (TextView) convertView;
		// Text size is 16sp and padding 12dp, converted to pixels for the display density once for
		// each created view.
		if (tv == null) {
			tv = new TextView(context);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setTextColor(Color.parseColor("#333333"));
			tv.setGravity(Gravity.CENTER);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
					context.getResources().getDisplayMetrics());
			tv.setPadding(pad, pad, pad, pad);
		}
		String name = data.get(position).getName();
		// A null name is shown as empty text.
		tv.setText(name != null ? name : "");
		return tv;
	}
}
