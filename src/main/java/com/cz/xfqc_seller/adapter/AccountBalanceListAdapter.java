/*
 * Feeds a ListView the money history. setData swaps in a list, with null turned into an empty one,
 * and does not refresh the view itself; the caller calls notifyDataSetChanged. getView builds a
 * row in code the first time and keeps a ViewHolder in its tag. After that it only refills the
 * description, the time and the signed, coloured amount.
 */
package com.cz.xfqc_seller.adapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.bean.MoneyHistoryBean;

/**
 * 帐号明细: one row per money record with its description, time and signed amount. Rows are built
 * in code.
 */
public class AccountBalanceListAdapter extends BaseAdapter {
	private Context context;
	private List<MoneyHistoryBean> data = new ArrayList<MoneyHistoryBean>();
	/**
	 * Always two decimals, e.g. 3.5 shows as 3.50 and -12 as -12.00.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	public AccountBalanceListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<MoneyHistoryBean> data) {
		this.data = data != null ? data : new ArrayList<MoneyHistoryBean>();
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
		// A row is built only when there is no view to reuse; the holder stored as the tag lets
		// recycled rows skip this build.
		if (convertView == null) {
			holder = new ViewHolder();
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int pad = dp(12);
			row.setPadding(pad, pad, pad, pad);
			LinearLayout left = new LinearLayout(context);
			left.setOrientation(LinearLayout.VERTICAL);
			holder.tv_descr = text(15, "#333333");
			holder.tv_time = text(12, "#999999");
			left.addView(holder.tv_descr);
			left.addView(holder.tv_time);
			// Width 0 with weight 1 gives the text column all the space left after the amount,
			// which pushes the amount to the right edge.
			row.addView(left, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			holder.tv_money = text(16, "#333333");
			row.addView(holder.tv_money);
			convertView = row;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MoneyHistoryBean tag = data.get(position);
		holder.tv_descr.setText(tag.getDescr() != null ? tag.getDescr() : "");
		holder.tv_time.setText(tag.getCreate_time() != null ? tag.getCreate_time() : "");
		// Negative amounts already carry a minus from the format, so only non-negative ones get a
		// plus: 0 shows as +0.00, 7.5 as +7.50 and -2 as -2.00.
		holder.tv_money.setText((tag.getMoney() >= 0 ? "+" : "") + df.format(tag.getMoney()));
		// Non-negative amounts are orange and negative ones green, on the same test as the sign
		// above.
		holder.tv_money.setTextColor(Color.parseColor(tag.getMoney() >= 0 ? "#ff6600" : "#2e8b57"));
		return convertView;
	}

	private TextView text(int sp, String color) {
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(Color.parseColor(color));
		return tv;
	}

	/**
	 * Converts dp to whole pixels for the screen density, dropping any fraction, e.g. 12dp at
	 * density 2.0 gives 24px.
	 */
	private int dp(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
				context.getResources().getDisplayMetrics());
	}

	class ViewHolder {
		TextView tv_descr;
		TextView tv_time;
		TextView tv_money;
	}
}
