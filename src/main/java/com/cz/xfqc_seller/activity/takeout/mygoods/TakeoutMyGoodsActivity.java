/*
 * Shows a shop's menu as two linked lists: food categories on the left and every food, grouped by
 * category, on the right. Each onResume asks the server for the shop's categories with their
 * foods. handleMsg turns the reply into cateList and one flat foods list, and records the row
 * where each category's first food sits. setListViewAdapter then wires both lists, so tapping a
 * category scrolls the right list to that row. The title's right button opens the add/edit food
 * screen.
 */
package com.cz.xfqc_seller.activity.takeout.mygoods;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.adapter.CustomAdapter;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.FoodBean;
import com.cz.xfqc_seller.bean.FoodCategory;
import com.cz.xfqc_seller.bean.FoodShop;
import com.cz.xfqc_seller.bean.FoodcategoryBean;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.widget.ChildListView;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.cz.xfqc_seller.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜单管理页面：左侧分类列表与右侧商品列表联动
 * <p/>
 */
public class TakeoutMyGoodsActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener, MyTitleView.RightBtnListener {
    private MyTitleView mMyTitleView;
    private Context context;
    public ChildListView lv_Left;
    private PinnedHeaderListView lv_right;
    private BaseLeft leftAdapter; //左边菜单adapter
    private FoodShop foodshop;
    private String shop_id;
    String str;
    /**
     * One entry per server category, in the same order as the left list; null until the first
     * non-empty load.
     */
    private List<FoodCategory> cateList;
    /**
     * All foods of all categories in server order, one right-list row each; rebuilt on every
     * successful load.
     */
    private List<FoodBean> foods;
    private LinearLayout ll_sp;
    private RelativeLayout list_no_data_lay;
    private ImageView list_no_data_imv;
    private TextView list_no_data_tv;

    /**
     * Key is a 0-based left-list position, value is the index in foods of that category's first
     * food; filled in handleMsg.
     */
    private HashMap<Integer, Integer> categoryFirstRows = new HashMap<>();//用于左侧点击定位
    /**
     * Maps each 1-based category type to itself, the same number stamped on each food via setType;
     * handed to the right adapter along with the left list.
     */
    private HashMap<Integer, Integer> categoryTypes = new HashMap<>();//用于右侧滑定位
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeout_sp);
        context = this;
        inflater = LayoutInflater.from(context);
        // The UserDBUtils instance is created with this context before the static getter is used;
        // the stored shop's id keys every menu request below.
        new UserDBUtils(context);
        foodshop = UserDBUtils.getFoodShopData();
        shop_id = foodshop.getId();
        findViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the foreground, including the return from the
        // add/edit food screen, so the menu is fetched again each time.
        getDataFrist();
    }

    private void getDataFrist() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        // String concatenation turns a null shop id into the text "null" rather than leaving the
        // value out.
        map.put("shopId", "" + shop_id);
        map.put("type", "2");
        // The reply reaches handleMsg as message 10001 with arg1 200, or as 90002 on failure; the
        // progress dialog shown above is dismissed there.
        ConsoleApi.consoleProt(handler, context, 200, map, null, URLS.FOOD_SHOP_FOODS_LIST);
    }

    /**
     * 为适配器设置数据，并实现左侧listview与右侧listview的滑动关联
     */
    private void setListViewAdapter() {
        // 为右边商品listview设置适配器
        final CustomAdapter rightAdapter = new CustomAdapter(context, foods);
        // A new right adapter is built on every load, so the right list shows the latest foods.
        lv_right.setAdapter(rightAdapter);

        // listview一个条目相当于一个header (分组标签)
        View headerView = inflater.inflate(R.layout.listview_item_header, lv_right, false);
        // The header is inflated with lv_right as parent for its layout params but not attached,
        // then given to the list as its pinned header.
        lv_right.setPinnedHeader(headerView);
        //listview设置滚动监听
        lv_right.setOnScrollListener(rightAdapter);
        //为listview的选中条目设置背景颜色
        rightAdapter.setLeftListView(lv_Left, categoryTypes);
        // 为左边分类listview设置适配器
        leftAdapter = new BaseLeft();
        // Created after handleMsg has built cateList and checked the first category, so the first
        // draw already highlights it.
        lv_Left.setAdapter(leftAdapter);
        //为listview的对应条目设置点击事件
        lv_Left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
                // Unboxing the map value throws if the tapped position has no entry. Entries exist
                // for 0 to n-1, one per category.
                // Scrolls the right list so the first food of the tapped category is at the top.
                lv_right.setSelection(categoryFirstRows.get(position));
            }
        });
        // The listener sits on the whole left ListView, not on its rows; returning false leaves
        // the long press unconsumed.
        lv_Left.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showToastMsg("分类咋办啊 " + v);
                return false;
            }
        });
        // Taps on foods currently do nothing.
        lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
            }
        });

    }


    @Override
    public void onLeftBtnClick() {
        finish();

    }


    @Override
    protected void setListeners() {

    }

    @Override
    protected void handleMsg(Message msg) {
        // 10001 is a successful reply and 90002 a failed one; on success only request code 200 is
        // handled, and any other arg1 just closes the dialog.
        switch (msg.what) {
            case 10001:
                dismissProgressDialog();
                if (msg.arg1 == 200) {
                    ResultBaseBean result = (ResultBaseBean) msg.obj;
                    List<FoodcategoryBean> list = GsonUtil.getFoodcategoryBeanList(result.getData());
                    // A null or empty category list shows the no-data panel instead; the previous
                    // cateList and foods are left as they were.
                    if (list != null && list.size() > 0) {
                        cateList = new ArrayList<>();
                        foods = new ArrayList<>();
                        int nums = 0;
                        // i runs from 1 to the category count, so i - 1 indexes list and i is the
                        // 1-based type. Example: categories with 3, 0 and 2 foods give first rows
                        // 0, 3, 3 and end with nums 5, so tapping the empty second category lands
                        // on the third category's first food.
                        for (int i = 1; i < list.size() + 1; i++) {
                            FoodCategory cate = new FoodCategory();
                            List<FoodBean> categoryFoods = new ArrayList<>();
                            List<FoodBean> foodBeans = list.get(i - 1).getFoods();
                            // This branch gives the same result as the else branch, because nums
                            // starts at 0.
                            if ((i - 1) == 0) {
                                nums += foodBeans.size();
                                categoryFirstRows.put(i - 1, 0);
                            } else {
                                categoryFirstRows.put(i - 1, nums);
                                nums += foodBeans.size();
                            }
                            categoryTypes.put(i, i);

                            for (int j = 0; j < foodBeans.size(); j++) {
                                // Each food gets its category's type and name, and the same
                                // objects go into both the per-category list and the flat foods
                                // list.
                                foodBeans.get(j).setType(i);
                                foodBeans.get(j).setTittle(list.get(i - 1).getName());
                                categoryFoods.add(foodBeans.get(j));
                                foods.add(foodBeans.get(j));
                                // setData runs only inside the food loop, so a category with no
                                // foods never has its data set.
                                cate.setData(categoryFoods);
                            }
                            cate.setName(list.get(i - 1).getName());
                            cateList.add(cate);
                        }
                        // Checks the first category before the left adapter exists, so its first
                        // draw shows that category as selected.
                        setCheckedLeft(0);
                        setListViewAdapter();
                        ll_sp.setVisibility(View.VISIBLE);
                        list_no_data_lay.setVisibility(View.GONE);
                    } else {
                        ll_sp.setVisibility(View.GONE);
                        list_no_data_lay.setVisibility(View.VISIBLE);
                        list_no_data_tv.setText("尚无美食，\n请联系后台添加");
                    }
                }
                break;
            case 90002:
                dismissProgressDialog();
                showToastMsg(msg.obj.toString());
                // On failure both the lists and the no-data panel are hidden, leaving only the
                // toast with the error text.
                ll_sp.setVisibility(View.GONE);
                list_no_data_lay.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        //title布局
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("菜单管理");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightBtnListener(this);
        mMyTitleView.setRightBackGround(R.drawable.tianjia);
        //list_view
        lv_Left = (ChildListView) findViewById(R.id.lv_Left);
        lv_right = (PinnedHeaderListView) findViewById(R.id.lv_right);
        ll_sp = (LinearLayout) findViewById(R.id.ll_sp);
        //无数据
        list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
        list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
        list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onRightBtnClick() {
        // No extras are passed, so the opened screen gets nothing that identifies a food.
        jumpToPage(TakeoutAddOrUpdateFoodActivity.class);
    }

    /**
     * 左侧菜单的listview先关内容
     */
    class BaseLeft extends BaseAdapter {

        @Override
        public int getCount() {
            // cateList is non-null here because this adapter is only attached after a successful,
            // non-empty load.
            return cateList.size();
        }

        @Override
        public Object getItem(int position) {
            return cateList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Rows are recycled: a new row inflates left_baseadapter and caches its views in a
            // ViewHolder tag, and a reused row just reads the tag back.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.left_baseadapter, null);
                holder.tv_type_food_name = (TextView) convertView.findViewById(R.id.tv_type_food_name);
                holder.iv_item_left = (ImageView) convertView.findViewById(R.id.iv_item_left);
                holder.iv_item_top = (ImageView) convertView.findViewById(R.id.iv_item_top);
                holder.iv_item_bottom = (ImageView) convertView.findViewById(R.id.iv_item_bottom);
                holder.re = (RelativeLayout) convertView.findViewById(R.id.re);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_type_food_name.setText(cateList.get(position).getName());

            // Both branches set every styled property because a recycled row still has the look of
            // the category it showed before. Checked rows get a white background, bold name and
            // orange bars, and the others are grey with plain text.
            if (cateList.get(position).isChecked()) {
                holder.re.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.tv_type_food_name.getPaint().setFakeBoldText(true);
                holder.iv_item_left.setBackgroundColor(Color.parseColor("#ff5501"));
                holder.iv_item_top.setBackgroundColor(Color.parseColor("#ff5501"));
                holder.iv_item_bottom.setBackgroundColor(Color.parseColor("#ff5501"));
            } else {
                holder.re.setBackgroundColor(Color.parseColor("#f7f5f6"));
                holder.tv_type_food_name.getPaint().setFakeBoldText(false);
                holder.iv_item_left.setBackgroundColor(Color.parseColor("#f7f5f6"));
                holder.iv_item_bottom.setBackgroundColor(Color.parseColor("#f7f5f6"));
                holder.iv_item_top.setBackgroundColor(Color.parseColor("#f7f5f6"));
            }
            return convertView;
        }

        private class ViewHolder {
            TextView tv_type_food_name; // 分类名称

            // 选中分类左边颜色
            ImageView iv_item_left;
            ImageView iv_item_top;
            ImageView iv_item_bottom;
            // 选中分类
            RelativeLayout re;
        }

    }

    // 分类点击联动更新
    public void setCheckedLeft(int position) {
        // Leaves only position checked and clears the rest; an out-of-range position clears all of
        // them. The left list does not redraw here: the change shows the next time BaseLeft's
        // getView runs.
        if (cateList != null) {
            for (int i = 0; i < cateList.size(); i++) {
                if (i == position) {
                    cateList.get(i).setChecked(true);
                } else {
                    cateList.get(i).setChecked(false);
                }
            }
        }
    }
}
