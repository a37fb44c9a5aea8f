/*
 * Shows order comments in list rows: the ordered goods (icon, name, price, standards and count),
 * then the commenter's avatar, name, time, star rating, text and attached pictures. Rows come from
 * the two-argument constructor or from setData, and until then the list is null and getCount
 * reports 0. Avatars load through SetImg, which rounds the loaded bitmap itself, while goods icons
 * and pictures use the circle options from ImageTools. Each row's picture strip is rebuilt on
 * every bind from a ';'-separated image string.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.bean.GoodsBean;
import com.cz.xfqc_seller.bean.GoodsCommentListBean;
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

import java.util.List;

public class GoodOrderCommentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater li;
    /**
     * May stay null when the one-argument constructor is used; getCount and getItem check for
     * that.
     */
    private List<GoodsCommentListBean> list;
    private ImageLoader imageloader_;
    /**
     * Avatar options: memory and disk caching, EXIF orientation, stretching to the view, and
     * rounded corners of radius 20.
     */
    private DisplayImageOptions options;
    /**
     * Leaves list null, so the adapter stays empty until setData receives a non-null list.
     */
    public GoodOrderCommentAdapter(Context con) {
        context = con;
        li = LayoutInflater.from(con);
        this.imageloader_ = ImageLoader.getInstance();
        this.options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new RoundedBitmapDisplayer(20)).build();
    }
    /**
     * 构造器
     */
    public GoodOrderCommentAdapter(Context context,List<GoodsCommentListBean> lis) {
        this.context = context;
        // The given list is kept by reference, and a null list behaves like the one-argument
        // constructor.
        this.list = lis;
        li = LayoutInflater.from(context);
        this.imageloader_ = ImageLoader.getInstance();
        this.options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new RoundedBitmapDisplayer(20)).build();
    }
    /**
     * l列表数据
     */
    public void setData(List<GoodsCommentListBean> lis) {
        // A null argument is ignored and the previous list stays.
        if (lis != null) {
            this.list = lis;
        }
    }
    
    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when no list is set; a position past the end still
        // throws from List.get.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not comment ids.
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder h ;
        // Inflates the row only when there is no recycled view; otherwise the cached holder is
        // reused.
        if (convertView == null) {
            h = new ViewHolder();
            convertView = li.inflate( R.layout.item_order_commment_listview, null);
            h.img_goods=(ImageView)convertView.findViewById(R.id.img_goods);
            h.iv_user_header=(ImageView)convertView.findViewById(R.id.iv_user_header);
            h.tv_goods_name=(TextView)convertView.findViewById(R.id.tv_goods_name);
            h.tv_goods_price=(TextView)convertView.findViewById(R.id.tv_goods_price);
            h.tv_good_details=(TextView)convertView.findViewById(R.id.tv_good_details);
            h.tv_goods_count=(TextView)convertView.findViewById(R.id.tv_goods_count);
            h.tv_user_name=(TextView)convertView.findViewById(R.id.tv_user_name);
            h.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
            h.tv_user_comment=(TextView)convertView.findViewById(R.id.tv_user_comment);
			h.lay_tupian = (LinearLayout) convertView.findViewById(R.id.lay_tupian);
            h.ratingBar=(RatingBar)convertView.findViewById(R.id.ratingBar);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        h.ratingBar.setClickable(false);
        // The goods fields come from the comment's nested GoodsBean. The "" + prefix below turns
        // non-string values such as prices into text.
        GoodsBean tag = list.get(index).getGood();
    	
        // The avatar uses this adapter's own options and is rounded again in SetImg; the goods
        // icon uses ImageTools' circle options.
        SetImg(list.get(index).getHeader(), h.iv_user_header, options);
        imageloader_.displayImage(tag.getIcon(), h.img_goods, ImageTools.getDefaultOptionsCircle());
        h.tv_goods_name.setText(""+tag.getName());
        h.tv_goods_price.setText(""+tag.getGood_price());
        h.tv_good_details.setText(""+tag.getGood_standards());
        // The count is shown after an "X", e.g. 3 becomes "X3".
        h.tv_goods_count.setText("X" + tag.getNumber());
        // A null nickname is replaced with a fixed default user name.
        h.tv_user_name.setText(list.get(index).getNickname()!=null?list.get(index).getNickname():"华尚易购用户");
        h.tv_time.setText(list.get(index).getCreate_time());
        // A comment without a star value shows no stars.
        if(list.get(index).getStar() != null){
        	// intValue drops any fraction before the value becomes the bar's progress, e.g. 4.5
        	// becomes 4.
        	h.ratingBar.setProgress(list.get(index).getStar().intValue());
        } else {
        	h.ratingBar.setProgress(0);
        }
        h.tv_user_comment.setText(list.get(index).getContent());
        // With no images, the strip is only hidden. Old thumbnails stay inside it until the row
        // next shows pictures, and they are cleared then.
        if(StringUtil.isNullOrEmpty(list.get(index).getImages())){
			h.lay_tupian.setVisibility(View.GONE);
		}else {
			// Removes thumbnails added for an earlier row first; otherwise a recycled row would
			// pile up pictures.
			h.lay_tupian.removeAllViewsInLayout();
			// Each thumbnail is 57 dp square, converted to pixels by UIUtil.dip2px, and all
			// thumbnails in the row share this one params object.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtil.dip2px(context, 57), UIUtil.dip2px(context, 57));
			if(list.get(index).getImages().contains(";")) {
			   // Split drops trailing empty parts, so "a.jpg;b.jpg;" gives two thumbnails. An
			   // empty part in the middle, as in "a.jpg;;b.jpg", still gets an ImageView with an
			   // empty URL.
			   String[] imas = list.get(index).getImages().split(";");
			   for(int i = 0; i < imas.length; i ++) {
					ImageView image = new ImageView(context);
					image.setLayoutParams(params);
					h.lay_tupian.addView(image);
					imageloader_.displayImage(imas[i], image, ImageTools.getDefaultOptionsCircle());
				}
			}else {
				// A string without ';' is treated as a single image URL.
				ImageView image = new ImageView(context);
				image.setLayoutParams(params);
				h.lay_tupian.addView(image);
				imageloader_.displayImage(list.get(index).getImages(), image, ImageTools.getDefaultOptionsCircle());
			}
			h.lay_tupian.setVisibility(View.VISIBLE);
		}
        return convertView;
    }
    /**
     * Loads url into imageView with the given options. When a bitmap arrives, it is replaced with
     * the rounded version from ImageTools.toRoundBitmap. The start and failure callbacks add
     * nothing to the base listener, and progress is only logged.
     */
    private void SetImg(String url, final ImageView imageView,
                        DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options,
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
                        // The rounding step is skipped when loading finishes without a bitmap.
                        if (loadedImage != null) {
                            imageView.setImageBitmap(ImageTools
                                    .toRoundBitmap(loadedImage));
                        }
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
        ImageView img_goods;
        ImageView iv_user_header;
        TextView tv_goods_name;
        TextView tv_goods_price;
        TextView tv_goods_count;
        TextView tv_good_details;

        TextView tv_user_name;
        TextView tv_time;
        TextView tv_user_comment;
        LinearLayout lay_tupian;
        RatingBar ratingBar;
    }

}
