/*
 * Shows a full-screen list picker that slides in from the bottom; its title and fixed entries
 * depend on type. Type 1 fills six transport Category items with ids 1 to 6, type 2 fills two
 * withdrawal Category items with ids 0 and 1, and any other value leaves the list empty and the
 * title as laid out. Tapping a row posts the chosen Category to the caller's Handler, as what 4010
 * for type 1 or 4001 for type 2, and closes. Cancel, or a release below the list box's top, closes
 * it without sending.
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
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.adapter.ListAdapter;
import com.cz.xfqc_seller.bean.Category;

import java.util.ArrayList;
import java.util.List;

public class TextListPopupWindow extends PopupWindow {
    private View mMenuView;
    private Handler handler;
    private Context mContext;
    String city_id;
    ListView lv_area;
    List<Category> list_area;
    ListAdapter listAdapter;
    private Handler handler_;
    private TextView tv_quxiao;//取消
    private TextView tv_title;//标题
    /**
     * Set once in the constructor; the item listener reads the constructor's parameter rather than
     * this field, and both hold the same value.
     */
    private int type;//跳入来源类型 1 //选择交通工具 2//选择提现方式


    public TextListPopupWindow(final Activity context, Handler handler, int type) {
        super(context);
        mContext = context;
        this.handler = handler;
        this.type = type;
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_house_release_type, null);
        lv_area = (ListView) mMenuView.findViewById(R.id.lv_area_or_sort);
        tv_quxiao = (TextView) mMenuView.findViewById(R.id.tv_quxiao);
        tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
        list_area = new ArrayList<Category>();
        // The adapter is attached before the list is filled; the rows only show after setData and
        // notifyDataSetChanged below.
        listAdapter = new ListAdapter(context, 0);
        lv_area.setAdapter(listAdapter);
        if (type == 1) {
            tv_title.setText("选择交通工具");
            Category root1 = new Category();
            root1.setId(1);
            root1.setName("暂无");
            Category root2 = new Category();
            root2.setId(2);
            root2.setName("自行车");
            Category root3 = new Category();
            root3.setId(3);
            root3.setName("摩托车");
            Category root4 = new Category();
            root4.setId(4);
            root4.setName("电动车");
            Category root5 = new Category();
            root5.setId(5);
            root5.setName("三轮车");
            Category root6 = new Category();
            root6.setId(6);
            root6.setName("汽车");
            list_area.clear();
            list_area.add(root1);
            list_area.add(root2);
            list_area.add(root3);
            list_area.add(root4);
            list_area.add(root5);
            list_area.add(root6);
        } else if (type == 2) {
            tv_title.setText("选择提现方式");
            Category root1 = new Category();
            root1.setId(0);
            root1.setName("银联");
            Category root2 = new Category();
            root2.setId(1);
            root2.setName("支付宝");
            list_area.clear();
            list_area.add(root1);
            list_area.add(root2);
        }
        // The same list_area is indexed on click, so a row's position maps straight to its
        // Category.
        listAdapter.setData(list_area);
        listAdapter.notifyDataSetChanged();

        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a null handler nothing is sent but the popup still closes; for a type other
                // than 1 or 2 the list is empty, so there is no row to tap.
                if (handler != null) {
                    if (type == 1) {
                        // Sends the Category object itself; tapping the third row of type 1 sends
                        // the item with id 3.
                        Message msg = handler.obtainMessage(4010,
                                list_area.get(position));
                        msg.sendToTarget();
                    } else if (type == 2) {
                        Message msg = handler.obtainMessage(4001,
                                list_area.get(position));
                        msg.sendToTarget();
                    }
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
                    // The other picker popups close on a release above their box, but this one
                    // closes on a release below the top of pop_hotel_layout. With that top at 400
                    // px, y = 600 dismisses and y = 200 does not.
                    if (y > height) {
                        dismiss();
                    }
                }

                return true;
            }

        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }


}
