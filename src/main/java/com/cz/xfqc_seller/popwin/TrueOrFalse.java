/*
 * Shows a full-screen, dimmed two-button prompt with a title the caller supplies. Both buttons
 * report to one caller listener, which must tell them apart by view and close the popup itself. A
 * release above the pop_headimg_layout box dismisses it without reporting any click.
 */
package com.cz.xfqc_seller.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cz.xfqc_seller.R;

public class TrueOrFalse extends PopupWindow {
    private Button btn_true,btn_false;
    private TextView tv_title;
    private View mMenuView;

    public TrueOrFalse(Activity context, View.OnClickListener clickListener,String s) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwindow_true_or_false, null);
        tv_title=(TextView)mMenuView.findViewById(R.id.tv_title);
        btn_true=(Button)mMenuView.findViewById(R.id.btn_true);
        btn_false=(Button)mMenuView.findViewById(R.id.btn_false);
        tv_title.setText(s);
        btn_true.setOnClickListener(clickListener);
        btn_false.setOnClickListener(clickListener);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
		// FILL_PARENT has the same value as MATCH_PARENT, so width and height both fill the
		// screen.
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

        		// With the box top at 500 px, releasing at y = 300 dismisses and releasing at y =
        		// 550 does not.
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
