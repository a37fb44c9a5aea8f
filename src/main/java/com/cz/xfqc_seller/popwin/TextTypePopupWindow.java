/*
 * Shows a full-screen list of one shop's categories fetched from the server. The constructor
 * builds handler_, then getData sends the shop id to ConsoleApi with handler_ as the reply target.
 * A reply with what 10001 and arg1 250 is parsed into Category items that replace the list.
 * Tapping a row posts that Category to the caller's Handler as what 10040 and closes.
 */
package com.cz.xfqc_seller.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.adapter.ListAdapter;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.Category;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextTypePopupWindow extends PopupWindow {
    private View mMenuView;
    private Handler handler;
    private Context mContext;
    String city_id;
    ListView lv_area;
    List<Category> list_area;
    ListAdapter listAdapter;
    private Handler handler_;
    private int shop_id;

    public TextTypePopupWindow(Activity context, Handler handler, int shop_id) {
        super(context);
        mContext = context;
        this.handler = handler;
        this.shop_id = shop_id;
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_list, null);
        lv_area = (ListView) mMenuView.findViewById(R.id.lv_area_or_sort);
        list_area = new ArrayList<Category>();
        listAdapter = new ListAdapter(context, 1);
        lv_area.setAdapter(listAdapter);

        // Built with the no-argument constructor, so it runs on the looper of the thread building
        // the popup. It must exist before getData runs, because getData hands it to the request.
        handler_ = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 10001:
                        // 250 is the same code getData passes to consoleProt; replies with any
                        // other arg1 are ignored.
                        if (msg.arg1 == 250) {
                            ResultBaseBean result = (ResultBaseBean) msg.obj;
                            List<Category> resp = GsonUtil.getCategoryList(result.getData());
                            // A null or empty parsed list leaves the current rows untouched, which
                            // on the first load means the list stays empty.
                            if (resp != null && resp.size() > 0) {
                                list_area.clear();
                                list_area.addAll(resp);
                                listAdapter.setData(list_area);
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
            }
        };
        getData();

        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list_area.get(position) reads the same list the adapter shows, so the tapped row
                // and the sent Category match.
                if (handler != null) {
                    Message msg = handler.obtainMessage(10040,
                            list_area.get(position));
                    msg.sendToTarget();
                }
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 触屏抬起位置在pop_hotel_layout顶部以下时销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.pop_hotel_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // With pop_hotel_layout's top at 400 px, a release at y = 600 closes the popup
                    // and one at y = 200 does not.
                    if (y > height) {
                        dismiss();
                    }
                }

                return true;
            }

        });

    }


    /**
     * Sends shopId as a decimal string, so shop_id 12 becomes "12"; the result arrives later on
     * handler_, not as a return value.
     */
    private void getData() {
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("shopId", shop_id + "");
        ConsoleApi.consoleProt(handler_, mContext, 250, map1, null, URLS.GET_SHOP_FOOD_CATEGORY);
    }

}
