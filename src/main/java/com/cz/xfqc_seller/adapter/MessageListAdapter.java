/*
 * Shows MessageBean entries as vertical rows built in code, with title over time over content. A
 * ViewHolder kept in each row's tag means recycled rows are only refilled. setData replaces the
 * list, turning null into an empty one, and the caller refreshes the ListView afterwards.
 */
package com.cz.xfqc_seller.adapter;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.bean.message.MessageBean;

/** 消息列表: title, time and content of each message. Rows are built in code. */
public class MessageListAdapter extends BaseAdapter {
	private Activity context;
	private List<MessageBean> data = new ArrayList<MessageBean>();

	public MessageListAdapter(Activity context, Handler handler) {
		this.context = context;
	}

	public void setData(List<MessageBean> data) {
		this.data = data != null ? data : new ArrayList<MessageBean>();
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
			row.setOrientation(LinearLayout.VERTICAL);
			// 12dp of padding converted to pixels for the display density, e.g. 24px at density
			// 2.0.
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
					context.getResources().getDisplayMetrics());
			row.setPadding(pad, pad, pad, pad);
			holder.tv_title = text(16, "#333333");
			holder.tv_time = text(12, "#999999");
			holder.tv_content = text(14, "#666666");
			row.addView(holder.tv_title);
			row.addView(holder.tv_time);
			row.addView(holder.tv_content);
			convertView = row;
			convertView.setTag(holder);
		} else {
			// A reused row was built by this method, so its tag holds the ViewHolder set when the
			// row was made.
			holder = (ViewHolder) convertView.getTag();
		}
		MessageBean tag = data.get(position);
		// Null fields show as empty text, so a reused row never keeps an earlier message's values.
		holder.tv_title.setText(tag.getTitle() != null ? tag.getTitle() : "");
		holder.tv_time.setText(tag.getCreate_time() != null ? tag.getCreate_time() : "");
		holder.tv_content.setText(tag.getContent() != null ? tag.getContent() : "");
		return convertView;
	}

	private TextView text(int sp, String color) {
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(Color.parseColor(color));
		return tv;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_time;
		TextView tv_content;
	}
}
