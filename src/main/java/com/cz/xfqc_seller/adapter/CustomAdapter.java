/*
 * Feeds a list of FoodBean rows, each showing an image, name, sold count, box fee, price and an
 * edit button, with a section title wherever the food type changes. As the scroll listener it
 * passes the first visible position to a PinnedHeaderListView. It also implements the
 * pinned-header callbacks: getPinnedHeaderState reports whether the next item starts a new type,
 * and configurePinnedHeader writes the section title into the header and highlights the matching
 * row of a separate left category list. That highlight happens only after setLeftListView has been
 * called with a category map.
 */
package com.cz.xfqc_seller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.takeout.mygoods.TakeoutAddOrUpdateFoodActivity;
import com.cz.xfqc_seller.activity.takeout.mygoods.TakeoutMyGoodsActivity;
import com.cz.xfqc_seller.bean.FoodBean;
import com.cz.xfqc_seller.util.ImageUtil;
import com.cz.xfqc_seller.widget.PinnedHeaderListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class CustomAdapter extends BaseAdapter implements
        AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {

    private static final String TAG = CustomAdapter.class.getSimpleName();

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<FoodBean> mData;
    private TakeoutMyGoodsActivity takeoutMyGoodsActivity;
    /**
     * Consulted only through containsValue, so the map's values, not its keys, decide which food
     * types may move the left highlight.
     */
    private HashMap<Integer, Integer> categoryTypes;
    private ImageLoader imageLoader;
    public void setLeftListView(ListView leftListView) {
        this.leftListView = leftListView;
    }

    private ListView leftListView;
    public CustomAdapter(Context mContext, List<FoodBean> pData) {
        this.mContext = mContext;
        this.mData = pData;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        // The context must be a TakeoutMyGoodsActivity; any other context makes this cast throw
        // ClassCastException when the adapter is built.
        this.takeoutMyGoodsActivity = (TakeoutMyGoodsActivity) mContext;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.right_baseadapter, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.imgSrc = (SimpleDraweeView) convertView.findViewById(R.id.imgSrc);
            viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.tv_box_fee = (TextView) convertView.findViewById(R.id.tv_box_fee);
            viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.btn_alter = (Button) convertView.findViewById(R.id.btn_alter);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getItem returns null past the end of the data, but a ListView asks getView only for
        // positions below getCount, so the bean is present here.
        final FoodBean itemEntity = (FoodBean) getItem(position);
        ImageUtil.show(viewHolder.imgSrc,itemEntity.getIcon(),R.drawable.normal_loadfail);
        viewHolder.name.setText(itemEntity.getName());
        viewHolder.tv_number.setText("已售"+itemEntity.getSell_number()+"份");
        viewHolder.tv_box_fee.setText("餐盒费"+itemEntity.getBox_fee()+"元");
        // A price is shown only when getIs_standard is 0. For any other value the price text is
        // cleared, so a recycled row does not keep an old price.
        if(itemEntity.getIs_standard()==0){
         viewHolder.tv_money.setText("￥"+itemEntity.getPrice());
        }else{
         viewHolder.tv_money.setText("");
        }
        // The title is hidden when needTitle is false because a recycled row may still show the
        // title of an earlier section.
        if (needTitle(position)) {
            viewHolder.title.setText(itemEntity.getTittle());
            viewHolder.title.setVisibility(View.VISIBLE);
        } else {
            viewHolder.title.setVisibility(View.GONE);
        }
        viewHolder.btn_alter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, TakeoutAddOrUpdateFoodActivity.class);
                // This putExtra overload compiles only if FoodBean is Serializable or Parcelable.
                // The bean is sent along with a type extra of 1 and its shop id.
                intent.putExtra("FoodBean", itemEntity);
                intent.putExtra("type",1);
                intent.putExtra("shop_id",itemEntity.getShop_id());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which lets getItem and getPinnedHeaderState run before any
        // data exists.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the position is at or past the end; isMove relies
        // on this when it looks one item beyond the last.
        return mData != null && position < getCount() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView is told the first visible position; other list views scroll
        // with no header handling.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // 无数据或位置无效时返回0
        if (getCount() == 0 || position < 0) {
            return 0;
        }

        // State 2 means the item after this position has a different non-zero type; otherwise the
        // state is 1, including at the last item. Example: types [3, 3, 5] give 1 for position 0,
        // 2 for position 1 and 1 for position 2.
        if (isMove(position)) {
            return 2;
        }

        return 1;
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {
        // Uses the bean's tittle text and type. An empty title leaves both the header text and the
        // left highlight unchanged.
        FoodBean itemEntity = (FoodBean) getItem(position);
        String headerValue = itemEntity.getTittle();
        int type=itemEntity.getType();
        Log.e(TAG, "header = " + headerValue);
        if (!TextUtils.isEmpty(headerValue)) {
            TextView headerTextView = (TextView) headerView.findViewById(R.id.header);
            headerTextView.setText(headerValue);
            // Only types present as values in categoryTypes change the left highlight.
            if (categoryTypes!=null&&categoryTypes.containsValue(type)) {
                changeLeftBackground(type);
            }
        }
    }

    /**
     * Receives a food type from configurePinnedHeader. The left child at index type minus 1 gets
     * the selected colors and bold text, and every other child gets the plain background. Example:
     * type 3 selects child 2.
     */
    public void changeLeftBackground(int position ){
        if (leftListView!=null) {
            // getChildCount and getChildAt cover only the child views currently attached to the
            // left list, so index i counts from its first visible row, not from the start of its
            // adapter.
            int count = leftListView.getChildCount();
            Log.i("huoying","currentposition:"+position);

            for (int i = 0; i < count; i++) {
                // Each left child must be a RelativeLayout holding the name text and the three
                // edge images, or the cast or the later calls on the looked-up views fail.
                RelativeLayout layout= (RelativeLayout)leftListView.getChildAt(i);
                TextView tv_type_food_name=(TextView)layout.findViewById(R.id.tv_type_food_name);
                ImageView iv_item_left=(ImageView)layout.findViewById(R.id.iv_item_left);
                ImageView iv_item_top=(ImageView)layout.findViewById(R.id.iv_item_top);
                ImageView iv_item_bottom=(ImageView)layout.findViewById(R.id.iv_item_bottom);
                if (i==position-1) {
                    layout.setBackgroundColor(Color.parseColor("#ffffff"));
                    TextPaint tp = tv_type_food_name.getPaint();
                    tp.setFakeBoldText(true);
                    iv_item_left.setBackgroundColor(Color.parseColor("#ff5501"));
                    iv_item_top.setBackgroundColor(Color.parseColor("#ff5501"));
                    iv_item_bottom.setBackgroundColor(Color.parseColor("#ff5501"));
                    Log.i("huoying","success");
                } else {
                    layout.setBackgroundColor(Color.parseColor("#f7f5f6"));
                    TextPaint tp = tv_type_food_name.getPaint();
                    tp.setFakeBoldText(false);
                    iv_item_left.setBackgroundColor(Color.parseColor("#f7f5f6"));
                    iv_item_bottom.setBackgroundColor(Color.parseColor("#f7f5f6"));
                    iv_item_top.setBackgroundColor(Color.parseColor("#f7f5f6"));
                }
            }
        }

    }

    private class ViewHolder {
        TextView title;                     //主标题
        SimpleDraweeView imgSrc;            //图片
        TextView name;                      //菜名
        TextView tv_money;                      //价格
        TextView tv_box_fee;                //餐盒费
        TextView tv_number;                 //销售份数
        Button btn_alter;                   //编辑
    }

    /**
     * 是否要显示Title
     *
     * @param position 列表位置
     */
    private boolean needTitle(int position) {
        // 第一个必须显示 Title
        if (position == 0) {
            return true;
        }

        // 无效位置不现实
        if (position < 0) {
            return false;
        }

        FoodBean currentEntity = (FoodBean) getItem(position); //当前实体
        FoodBean previousEntity = (FoodBean) getItem(position - 1); //上一个实体

        // 当前对象、上一个实体 将任何一个为空，都不现实
        if (null == currentEntity || null == previousEntity) {
            return false;
        }


        // Titles mark a type change between neighbours: types [3, 3, 5] show titles at positions 0
        // and 2, and a type of 0 on either side suppresses the title.
        int currentTitle = currentEntity.getType();  //当前类型
        int previousTitle = previousEntity.getType();//前一个类型

        // 类型为空时，不显示
        if (previousTitle == 0 || currentTitle == 0) {
            return false;
        }

        // 如果类型不一致 则需要显示
        else if (currentTitle != previousTitle) {
            return true;
        }

        return false;
    }

    /**
     * 是否要移动
     *
     * @param position
     * @return
     */
    private boolean isMove(int position) {

        FoodBean currentEntity = (FoodBean) getItem(position); //当前实体
        // At the last position getItem returns null for position + 1, so the last item never
        // reports a move.
        FoodBean nextEntity = (FoodBean) getItem(position + 1); //下一个实体

        // 当前对象、下一个实体 将任何一个为空
        if (null == currentEntity || null == nextEntity) {
            return false;
        }

        int currentTitle = currentEntity.getType(); //当前类型
        int nextTitle = nextEntity.getType(); //下一个类型

        // 类型为空时，不移动
        if (currentTitle == 0 || nextTitle == 0) {
            return false;
        }

        if (currentTitle != nextTitle) {
            return true;
        }

        return false;
    }

    /**
     * Unlike the one-argument overload, this also sets categoryTypes. Without it the header never
     * updates the left list.
     */
    public void setLeftListView(ListView lv_Left,HashMap<Integer, Integer> categoryTypes) {
        this.leftListView = lv_Left;
        this.categoryTypes = categoryTypes;
    }
}
