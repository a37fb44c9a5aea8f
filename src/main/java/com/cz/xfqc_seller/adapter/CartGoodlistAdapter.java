/*
 * Renders goods rows in one of several display modes chosen by type_, a single string shared by
 * every row. Mode "1" shows a quantity badge, mode "2" shows the NumberView, and any other value
 * collapses the check image and shows a plain quantity. Row taps also depend on type_, which is
 * read when tapped: "4" sends message 9000 to the handler, and "3" opens the order details screen
 * for orderId, which must first be set through setOrderId.
 */
package com.cz.xfqc_seller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.goods.order.GoodsOrderDetailsActivity;
import com.cz.xfqc_seller.bean.GoodsBean;
import com.cz.xfqc_seller.util.ImageUtil;
import com.cz.xfqc_seller.util.UIUtil;
import com.cz.xfqc_seller.widget.NumberView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CartGoodlistAdapter extends BaseAdapter {
	private String TAG = "TagAdapter";
	private List<GoodsBean> data;
	private Context context;
	private String type_;
	private Handler handler_;
	private LayoutInflater li;
	/**
	 * Only read by the mode "3" row click; it stays null until setOrderId is called.
	 */
	private String orderId;
	public CartGoodlistAdapter(Context context,String type_,Handler handler_) {
		this.context = context;
		this.type_=type_;
        li=LayoutInflater.from(context);
        data = new ArrayList<GoodsBean>();
		this.handler_=handler_;
	}
	public void setOrderId(String orderId){
		this.orderId=orderId;
	}

    public void setData(List<GoodsBean> data) {
        if(null!=data){
			this.data = data;
			// Logs the whole list at verbose level on each non-null update; a null list is ignored
			// and the previous one kept.
			Log.v(TAG, data.toString());
		}
    }
    public String getType_() {
		return type_;
	}
	public void setType_(String type_) {
		this.type_ = type_;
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
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = li.inflate(R.layout.good_item_cart_good_list, null);
			vh.tv_good_name=(TextView)convertView.findViewById(R.id.tv_good_name);
			vh.tv_goods_standard=(TextView)convertView.findViewById(R.id.tv_goods_standard);
			vh.tv_good_price=(TextView)convertView.findViewById(R.id.tv_good_price);
			vh.tv_good_number=(TextView)convertView.findViewById(R.id.tv_good_number);
			vh.iv_good_img=(SimpleDraweeView)convertView.findViewById(R.id.iv_good_img);
			vh.iv_good_checked=(ImageView) convertView.findViewById(R.id.iv_good_checked);
            vh.nv=(NumberView) convertView.findViewById(R.id.nv);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

        ImageUtil.show(vh.iv_good_img, data.get(position).getIcon(), R.drawable.defalut_goods);
        vh.tv_good_name.setText(data.get(position).getGood_name());
		vh.tv_good_price.setText("￥"+data.get(position).getGood_price());
		vh.tv_goods_standard.setText(data.get(position).getGood_standards()!=null?data.get(position).getGood_standards():
		data.get(position).getGood_standards());
		// The existing layout params are cast to RelativeLayout.LayoutParams, so the check image
		// must sit inside a RelativeLayout. They are edited per mode and reapplied below so the
		// new size takes effect.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh.iv_good_checked.getLayoutParams();
		if("1".equals(type_)){
			// dip2px converts 25 dp to pixels for the current screen density, so the check image
			// keeps the same physical size on any screen.
			params.height = UIUtil.dip2px(context, 25);
			params.width = UIUtil.dip2px(context, 25);
			vh.nv.setVisibility(View.GONE);
			vh.tv_good_number.setVisibility(View.VISIBLE);
			vh.tv_goods_standard.setVisibility(View.VISIBLE);
			vh.iv_good_checked.setVisibility(View.VISIBLE);
			vh.tv_good_number.setText("x"+data.get(position).getGoods_number());
			vh.tv_good_number.setTextColor(Color.WHITE);
			vh.tv_good_number.setBackgroundResource(R.drawable.shape_crile_main);

		}else if("2".equals(type_)){
			params.height = UIUtil.dip2px(context, 25);
			params.width = UIUtil.dip2px(context, 25);
			vh.nv.setVisibility(View.VISIBLE);
			vh.tv_good_number.setVisibility(View.GONE);
			vh.tv_goods_standard.setVisibility(View.VISIBLE);
			vh.iv_good_checked.setVisibility(View.VISIBLE);
			vh.nv.setVisibility(View.VISIBLE);
			vh.tv_good_number.setText("x"+data.get(position).getGoods_number());
			vh.tv_good_number.setTextColor(Color.WHITE);
			vh.tv_good_number.setBackgroundResource(R.drawable.shape_crile_main);

		}else{
			// A size of 0 by 1 dp, together with INVISIBLE, leaves the check image taking no width
			// in modes other than "1" and "2".
			params.height = UIUtil.dip2px(context, 1);
			params.width = UIUtil.dip2px(context,0);
			vh.nv.setVisibility(View.GONE);
			vh.tv_goods_standard.setVisibility(View.GONE);
			vh.iv_good_checked.setVisibility(View.INVISIBLE);
			// This branch reads getGood_number, while the two branches above read getGoods_number.
			// It also uses black text on the bg_w background instead of the white-on-circle badge.
			vh.tv_good_number.setText("x"+data.get(position).getGood_number());
			vh.tv_good_number.setTextColor(Color.BLACK);
			vh.tv_good_number.setBackgroundResource(R.drawable.bg_w);

		}
		vh.iv_good_checked.setLayoutParams(params);
        // type_ is read inside the listener at tap time, so setType_ changes what a tap does even
        // on rows not yet rebound. Taps in modes "1" and "2" do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if("4".equals(type_)){
					// The message carries arg1 and arg2 of 1 and no obj, so the receiver cannot
					// tell which row was tapped.
					Message msg = handler_.obtainMessage(9000, 1, 1);
					msg.sendToTarget();
				}else if("3".equals(type_)){
					Intent intent=new Intent();
					intent.putExtra("orderId",orderId);
					intent.setClass(context, GoodsOrderDetailsActivity.class);
					context.startActivity(intent);
				}

            }
        });
		return convertView;
	}

    class ViewHolder{
        TextView tv_good_name;
        TextView tv_good_price;
        TextView tv_good_number;
        TextView tv_goods_standard;
        SimpleDraweeView iv_good_img;
		ImageView iv_good_checked;
        NumberView nv;
    }

}
