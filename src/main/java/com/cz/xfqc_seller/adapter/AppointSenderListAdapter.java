/*
 * Binds a list of SenderBean entries to rows that show a name, a star rating, a header image and a
 * check indicator. It reports picks through the Handler given to the constructor. When a row's
 * bean is not checked, tapping either the check icon or the whole row sends a message with what
 * 7195 and the bean as obj. Checked rows send nothing. The adapter never changes a bean's check
 * flag itself, so a row's look changes only after the handler's owner updates the bean and the
 * list is redrawn.
 */
package com.cz.xfqc_seller.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.bean.SenderBean;
import com.cz.xfqc_seller.util.ImageTools;
import com.cz.xfqc_seller.util.ImageUtil;
import com.cz.xfqc_seller.util.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class AppointSenderListAdapter extends BaseAdapter{
    private List<SenderBean> data;
    private Context context;
    private LayoutInflater li;
    private Handler handler;
    private ImageLoader imageloader_;
    /**
     * Image options used by SetImg: memory and disk caching, RGB_565 bitmaps, the default head
     * drawable while loading, for an empty URI and on failure, and corners rounded with a radius
     * of 20.
     */
    DisplayImageOptions options;
    public AppointSenderListAdapter(Context context,Handler handler) {
        this.context = context;
        this.handler=handler;
        li= LayoutInflater.from(context);
        this.data = new ArrayList<SenderBean>();
        imageloader_ = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageOnLoading(R.drawable.default_head_img)
                .showImageForEmptyUri(R.drawable.default_head_img)
                .showImageOnFail(R.drawable.default_head_img)
                .displayer(new RoundedBitmapDisplayer(20)).build();
    }

    //填充数据
    public void setData(List<SenderBean> data) {
        // A null list is ignored, so data never becomes null and getCount can call size without a
        // check. A non-null list is kept by reference, and rows are redrawn only after
        // notifyDataSetChanged.
        if(null!=data)this.data = data;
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
        ViewHolder vh;
        // Holder pattern: a new row is inflated and its views are looked up once, then the holder
        // rides on the row's tag so recycled rows skip findViewById.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = li.inflate(R.layout.item_appoint_sender_list, null);
            vh.tv_waiter_name=(TextView)convertView.findViewById(R.id.tv_waiter_name);
            vh.rb_comment_waiter=(RatingBar)convertView.findViewById(R.id.rb_comment_waiter);
            vh.iv_waiter_header=(SimpleDraweeView)convertView.findViewById(R.id.iv_waiter_header);
            vh.cb_is_check=(ImageView)convertView.findViewById(R.id.cb_is_check);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Final so the click listeners created below capture this row's bean rather than whatever
        // bean the recycled row shows later.
        final SenderBean tag=data.get(position);
        vh.tv_waiter_name.setText(tag.getName()!=null?tag.getName():"");
        vh.rb_comment_waiter.setRating(tag.getStar());
        ImageUtil.show(vh.iv_waiter_header,tag.getHeader(),R.drawable.default_head_img);
        if(tag.getIs_check()){
            vh.cb_is_check.setBackgroundResource(R.drawable.is_aggrement_yes);
            // 复用的视图可能还带着上一条数据的点击监听
            vh.cb_is_check.setOnClickListener(null);
        }else{
            vh.cb_is_check.setBackgroundResource(R.drawable.is_aggrement_no);
            // A fresh listener is attached on each bind because a recycled icon may have been
            // cleared or may still carry the listener of another bean.
            vh.cb_is_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // obtainMessage fills what 7195, arg1 0, arg2 0 and obj with the bean.
                        // sendToTarget queues it on the handler's looper, so the receiver runs
                        // later on that thread, not inside this click.
                        Message msg = handler.obtainMessage(7195, 0, 0, tag);
                        msg.sendToTarget();
                }
            });
        }
        // The row listener reads getIs_check when tapped rather than at bind time, so a bean
        // flagged as checked after binding stops sending messages even before its row is rebound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!tag.getIs_check()){
                 Message msg = handler.obtainMessage(7195, 0, 0, tag);
                msg.sendToTarget();
                }
            }
        });
        return convertView;
    }


    /**
     * Loads an image URI into an ImageView with the rounded options above. When a bitmap arrives
     * it is replaced by the ImageTools round version; a null bitmap leaves the placeholder, and
     * progress is only written to the log.
     */
    private void SetImg(String code,final ImageView img) {
        ImageLoader.getInstance().displayImage(code,img,options,new SimpleImageLoadingListener() {
                                                   @Override
                                                   public void onLoadingStarted(String imageUri, View view) {
                                                   }

                                                   @Override
                                                   public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                                       super.onLoadingFailed(imageUri, view, failReason);
                                                   }

                                                   @Override
                                                   public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                       if (loadedImage != null) {
                                                           img.setImageBitmap(ImageTools.toRoundBitmap(loadedImage));
                                                       }
                                                   }
                                               }, new ImageLoadingProgressListener() {
                                                   @Override
                                                   public void onProgressUpdate(String imageUri, View view, int current, int total) {
                                                       LogUtil.showPrint("arg2,:" + current + ",arg3:" + total);
                                                   }
                                               }
        );
    }
    class ViewHolder{
        TextView tv_waiter_name;//文本框
        RatingBar rb_comment_waiter;//评星
        SimpleDraweeView iv_waiter_header;//头像
        ImageView cb_is_check;//是否选中
    }

}
