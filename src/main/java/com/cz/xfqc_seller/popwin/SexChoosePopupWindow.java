/*
 * Shows a full-screen, dimmed gender picker with two buttons. A tap posts message 8187 to the
 * caller's Handler with the label in obj, 1 in arg1 and 1 or 2 in arg2, then closes. A release
 * above the pop_headimg_layout box also closes it without sending anything.
 */
package com.cz.xfqc_seller.popwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.cz.xfqc_seller.R;

public class SexChoosePopupWindow extends PopupWindow {
    private Button btn_men;
    private Button btn_women;
    private View mMenuView;
    private Handler handler;
    private Context context;
    protected String start;
    protected String end;


    /**
     * If handler is null both buttons do nothing and the popup stays open, because dismiss sits
     * inside the null check; only an outside tap or the back key closes it then.
     */
    public SexChoosePopupWindow(Context context, Handler handler) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.handler=handler;
        this.context=context;
        mMenuView = inflater.inflate(R.layout.popwin_sex, null);
        btn_men = (Button) mMenuView.findViewById(R.id.btn_men);
        btn_women = (Button) mMenuView.findViewById(R.id.btn_women);
        btn_men.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(handler!=null) {
                    // Uses the same what 8187 as the age picker, but arg1 is 1 here against 4
                    // there, so a shared receiver can branch on arg1. arg2 then gives the choice:
                    // 1 for "男" and 2 for "女".
                    Message msg=handler.obtainMessage(8187);
                    msg.obj="男";
                    msg.arg1=1;
                    msg.arg2=1;
                    msg.sendToTarget();
                    dismiss();
                }
            }
        });
        btn_women.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(handler!=null) {
                    Message msg=handler.obtainMessage(8187);
                    msg.obj="女";
                    msg.arg1=1;
                    msg.arg2=2;
                    msg.sendToTarget();
                    dismiss();
                }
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
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // With the box top at 300 px, a release at y = 100 closes the popup; a release at
                // y = 300 or further down does not, because the test is strictly less than.
                int height = mMenuView.findViewById(R.id.pop_headimg_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }

                return true;
            }

        });


    }

}
