/*
 * Lists StyBean styles by name and marks with a check image the one whose id matches the id given
 * at construction. The selected id is fixed for the adapter's lifetime; setData only swaps the
 * list, and rows are recycled through a ViewHolder.
 */
package com.cz.xfqc_seller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.bean.StyBean;

import java.util.ArrayList;
import java.util.List;

public class ShopStyAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	private List<StyBean> data ;
	/**
	 * Compared as a string against each style id, so it must not be null or every bind throws.
	 */
	private String id;
	public ShopStyAdapter(Context context,String id) {
		this.context = context;
		this.id = id;
		li = LayoutInflater.from(context);
		data = new ArrayList<StyBean>();
	}
	
	/**
	 * Replaces the list by reference, ignoring null; no notify call is made here.
	 */
	public void setData(List<StyBean> list){
		if(list != null){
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_goodstwo_list, null);
			holder.tv_all_style_name = (TextView) convertView.findViewById(R.id.tv_all_style_name);
			holder.iv_all_style_img = (ImageView) convertView.findViewById(R.id.iv_all_style_img);
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder) convertView.getTag();
		}
		// The style id is turned into text by concatenation, so an id of 5 matches the string "5"
		// but not "05".
		StyBean tag = data.get(position);
		holder.tv_all_style_name.setText(tag.getName());
		// mark the currently selected style
		if(id.equals(tag.getId()+"")){
			holder.iv_all_style_img.setImageResource(R.drawable.img_xuanzhong);
			holder.iv_all_style_img.setVisibility(View.VISIBLE);
		}else{
			// Rows that are not selected get a fixed dark grey text and hide the marker.
			holder.tv_all_style_name.setTextColor(Color.parseColor("#323232"));
			holder.iv_all_style_img.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder{
		TextView tv_all_style_name;
		ImageView iv_all_style_img;
	}

}
