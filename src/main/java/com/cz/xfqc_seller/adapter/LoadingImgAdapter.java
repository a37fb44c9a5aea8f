/*
 * Shows image URLs as 120dp square cells, each loaded through the shared Universal Image Loader
 * instance over a grey background. setImages replaces the URL list, with null becoming empty. Each
 * tap copies the current list into the intent.
 */
package com.cz.xfqc_seller.adapter;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cz.xfqc_seller.image.ImagePagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Comment photos, one 120dp square per URL. A tap opens ImagePagerActivity on that photo with all
 * the photos (extras "list" and "position").
 */
public class LoadingImgAdapter extends BaseAdapter {
	private Activity context;
	private List<String> images = new ArrayList<String>();

	public LoadingImgAdapter(Activity context) {
		this.context = context;
	}

	public void setImages(List<String> images) {
		this.images = images != null ? images : new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView iv = (ImageView) convertView;
		if (iv == null) {
			iv = new ImageView(context);
			int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
					context.getResources().getDisplayMetrics());
			iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setBackgroundColor(Color.parseColor("#eeeeee"));
			// Padding is 1/24 of the side, e.g. 120dp at density 2.0 is 240px, which gives 10px on
			// each side.
			int pad = size / 24;
			iv.setPadding(pad, pad, pad, pad);
		}
		// Called on every bind, so a recycled view is given the URL of its new position.
		ImageLoader.getInstance().displayImage(images.get(position), iv);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ImagePagerActivity.class);
				// A fresh ArrayList is passed, so the extra is a Serializable copy whatever List
				// type setImages received.
				intent.putExtra("list", new ArrayList<String>(images));
				intent.putExtra("position", position);
				context.startActivity(intent);
			}
		});
		return iv;
	}
}
