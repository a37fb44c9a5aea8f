/*
 * Shows a bottom sheet with two action buttons and a close button, sliding in with the AnimBottom
 * style. The two action buttons forward clicks to the caller's listener, which must tell them
 * apart by view and must close the window itself if it should close. The close button and a
 * release above the sheet dismiss it.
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

import com.cz.xfqc_seller.R;

public class HeadImgPopupWindow extends PopupWindow {
    private Button xiangce, paizhao, close;
    private View mMenuView;

    public HeadImgPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwin_headimg, null);
        close=(Button)mMenuView.findViewById(R.id.close);
        paizhao=(Button)mMenuView.findViewById(R.id.paizhao);
        xiangce=(Button)mMenuView.findViewById(R.id.xiangce);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        paizhao.setOnClickListener(itemsOnClick);
        xiangce.setOnClickListener(itemsOnClick);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

        		// With the sheet's top at 50 px inside mMenuView, a release at y = 20 dismisses
        		// and one at y = 80 does not, since the test is strictly less than.
        		int height = mMenuView.findViewById(R.id.pop_headimg_layout).getTop();
        		int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
                // Returning true keeps the gesture's later events, including ACTION_UP, coming to
                // this listener.
                return true;
            }
        });

    }

}
