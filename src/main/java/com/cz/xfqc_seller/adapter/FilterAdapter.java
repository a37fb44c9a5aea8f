/*
 * Shows a list of StyBean names. Checked entries get a check image and a highlight text color;
 * unchecked ones use a neutral color with the image hidden. Selection lives in each bean's
 * isChecked_ flag, which the adapter only reads. Callers change the flags, pass a new list through
 * setData if needed, and then refresh the list.
 */
package com.cz.xfqc_seller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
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

public class FilterAdapter extends BaseAdapter{
    private List<StyBean> data;
    private Context context;
    private LayoutInflater li;
    private Handler handler;

    public FilterAdapter(Context context,Handler handler) {
        this.context = context;
        this.handler=handler;
        li= LayoutInflater.from(context);
        data = new ArrayList<StyBean>();
    }

    /**
     * Same as the constructor above, except that handler stays null.
     */
    public FilterAdapter(Context context) {
        this.context = context;
        li= LayoutInflater.from(context);
        data = new ArrayList<StyBean>();
    }
    /**
     * 更新数据
     * @param data
     */
    public void setData(List<StyBean> data) {
        // A null list is ignored, which keeps data non-null for getCount and getItem.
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
        if (convertView == null) {
            vh = new ViewHolder();
            convertView=li.inflate(R.layout.item_goodstwo_list,null);
            vh.tv_all_style_name=(TextView)convertView.findViewById(R.id.tv_all_style_name);
            vh.iv_all_style_img=(ImageView)convertView.findViewById(R.id.iv_all_style_img);
            convertView.setTag(vh);
        }else{
            vh =(ViewHolder)convertView.getTag();
        }
        StyBean tag=data.get(position);
        vh.tv_all_style_name.setText(tag.getName());
        // Both branches set the text color and the image visibility, so a recycled row never keeps
        // the look of a previously bound bean.
        if(tag.isChecked_()){
            // The image resource is set only for checked rows, since unchecked rows hide the image
            // entirely.
            vh.iv_all_style_img.setImageResource(R.drawable.img_xuanzhong);
            vh.tv_all_style_name.setTextColor(Color.parseColor("#e22219"));
            vh.iv_all_style_img.setVisibility(View.VISIBLE);
        }else{
            vh.tv_all_style_name.setTextColor(Color.parseColor("#323232"));
            vh.iv_all_style_img.setVisibility(View.GONE);
        }
        return convertView;
    }
    class ViewHolder{
        TextView tv_all_style_name;//名称
        ImageView iv_all_style_img;//选择
    }

}
