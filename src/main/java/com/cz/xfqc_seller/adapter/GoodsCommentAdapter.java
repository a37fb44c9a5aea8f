/*
 * Shows comment rows with the commenter's avatar, nickname, time, text and a strip of attached
 * pictures. The adapter starts with an empty list, setData swaps in a new one, and getView rebinds
 * each recycled row. Avatars load through SetImg with headerOptions and are rounded once they
 * arrive, while a missing header URL shows the default head image. Attached pictures use
 * ImageTools' circle options.
 */
package com.cz.xfqc_seller.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.bean.GoodsComment;
import com.cz.xfqc_seller.util.ImageTools;
import com.cz.xfqc_seller.util.LogUtil;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.util.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater li;
    /**
     * Starts as an empty list so getCount is 0 before setData; later lists are kept by reference.
     */
    private List<GoodsComment> data; 
	private ImageLoader imageloader_;
	private DisplayImageOptions headerOptions;
	private DisplayImageOptions imageOptions;
	public GoodsCommentAdapter(Context c) {
		this.context = c;
		li = LayoutInflater.from(c);
		this.data = new ArrayList<GoodsComment>();
		this.imageloader_ = ImageLoader.getInstance();
		// These placeholder options show the default head image while loading, on failure and for
		// an empty URI, so the avatar loaded in SetImg never shows a recycled row's old picture.
		this.headerOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.considerExifParams(true).showImageOnLoading(R.drawable.default_head_img)
		.showImageOnFail(R.drawable.default_head_img)
		.showImageForEmptyUri(R.drawable.default_head_img)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.displayer(new RoundedBitmapDisplayer(20)).build();
		
		this.imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.displayer(new RoundedBitmapDisplayer(20)).build();
	}
	
	/**
	 * l列表数据
	 * */
	public void setData(List<GoodsComment> lis) {
		// A null argument is ignored and the previous rows stay.
		if(lis!= null) {
			this.data = lis;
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
		// Ids are positions, not comment ids.
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		ViewHolder h;
		// Inflates the row only when there is no recycled view; otherwise the cached holder is
		// reused.
		if (convertView == null) {
			h = new ViewHolder();
			convertView = li.inflate(R.layout.item_comment_details, null);
			h.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			h.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			h.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			h.img_touxiang = (ImageView) convertView.findViewById(R.id.img_touxiang);
			h.lay_tupian = (LinearLayout) convertView.findViewById(R.id.lay_tupian);
			// The divider is read as a plain View because only its visibility is changed.
			h.line = convertView.findViewById(R.id.line);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		// The divider is hidden again on every bind, for every row.
		h.line.setVisibility(View.GONE);
		GoodsComment tag = data.get(index);
		
		// A null nickname is replaced with a fixed default user name.
		h.tv_name.setText(tag.getNickname() != null ? tag.getNickname() : "华尚易购用户");
		h.tv_time.setText(tag.getCreate_time());
		h.tv_comment.setText(tag.getContent());
		// With no images, the strip is hidden. Its old thumbnails are cleared the next time this
		// row shows pictures.
		if(StringUtil.isNullOrEmpty(tag.getImages())){
			h.lay_tupian.setVisibility(View.GONE);
		}else {
			// Removes thumbnails left from an earlier row; otherwise a recycled row would pile up
			// pictures.
			h.lay_tupian.removeAllViewsInLayout();
			// Each thumbnail is 57 dp square, converted to pixels by UIUtil.dip2px and shared by
			// every thumbnail in the row.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtil.dip2px(context, 57), UIUtil.dip2px(context, 57));
			if(tag.getImages().contains(";")) {
			   // Split drops trailing empty parts, so "a.jpg;b.jpg;" gives two thumbnails.
			   String[] imas = tag.getImages().split(";");
			   for(int i = 0; i < imas.length; i ++) {
					ImageView image = new ImageView(context);
					// 5 px of left and right padding spaces the pictures apart inside their 57 dp
					// boxes.
					image.setPadding(5, 0, 5, 0);
					image.setLayoutParams(params);
					h.lay_tupian.addView(image);
					imageloader_.displayImage(imas[i], image, ImageTools.getDefaultOptionsCircle());
				}
			}else {
				// A string without ';' is treated as a single image URL.
				ImageView image = new ImageView(context);
				image.setPadding(5, 0, 5, 0);
				image.setLayoutParams(params);
				h.lay_tupian.addView(image);
				imageloader_.displayImage(tag.getImages(), image, ImageTools.getDefaultOptionsCircle());
			}
			h.lay_tupian.setVisibility(View.VISIBLE);
		}
		// Only a non-empty header URL is loaded. Otherwise the default head image is set directly,
		// which also replaces any avatar left from the row's previous comment.
		if(!StringUtil.isNullOrEmpty(tag.getHeader())){
			SetImg(tag.getHeader(), h);
		}else {
			h.img_touxiang.setImageResource(R.drawable.default_head_img);
		}
		return convertView;
	
	}

	 /**
	  * Takes the holder instead of the view, and the completion callback writes the bitmap into
	  * h.img_touxiang after rounding it with ImageTools.toRoundBitmap. Progress is only logged.
	  */
	 private void SetImg(String url, final ViewHolder h) {
	        ImageLoader.getInstance().displayImage(url, h.img_touxiang, headerOptions,
	                new SimpleImageLoadingListener() {
	                    @Override
	                    public void onLoadingStarted(String imageUri, View view) {
	                        
	                    }

	                    @Override
	                    public void onLoadingFailed(String imageUri, View view,
	                            FailReason failReason) {
	                        super.onLoadingFailed(imageUri, view, failReason);
	                    }

	                    @Override
	                    public void onLoadingComplete(String imageUri, View view,
	                                                  Bitmap loadedImage) {
	                        
	                                h.img_touxiang.setImageBitmap(ImageTools
	                                        .toRoundBitmap(loadedImage));
	                            
	                        }
	                   
	                }, new ImageLoadingProgressListener() {
	                    @Override
	                    public void onProgressUpdate(String imageUri, View view, int current,
	                            int total) {
	                        LogUtil.showPrint("arg2,:" + current + ",arg3:" + total);
	                    }
	                });
	    }
	/**
	 * Caches a row's child views so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView tv_name;// 用户名
		TextView tv_time;// 评论时间
		TextView tv_comment;//评论
		ImageView img_touxiang;
		LinearLayout lay_tupian;
		public View line;
	}
}
