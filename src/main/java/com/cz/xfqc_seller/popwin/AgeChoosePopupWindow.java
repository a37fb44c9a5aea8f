/*
 * Shows a full-screen, dimmed age-range picker with three tappable rows, a save button and a close
 * button. Each row tap at once posts message 8187 to the caller's Handler, with the row's label
 * string in obj, 4 in arg1 and 1 in arg2. It then recolors the seven label TextViews so the tapped
 * row reads dark grey and the rest light grey. Save posts 9175 with no payload and closes, so the
 * receiver has to keep the last 8187 it got. The current choice exists only as those text colors
 * on this instance.
 */
package com.cz.xfqc_seller.popwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cz.xfqc_seller.R;

public class AgeChoosePopupWindow extends PopupWindow {
    private Button bt_age_close;
    private Button bt_age_save;
    private LinearLayout lay_shop_age_no_limite;
    private LinearLayout lay_age_one;
    private LinearLayout lay_age_two;
    private View mMenuView;
    private Handler handler;
    private Context context;
    protected String start;
    protected String end;
    /**
     * The seven labels form three rows: the three no_limite views belong to the first row, eighth
     * and threety to the second, six and sixty to the third. Each click handler sets all seven, so
     * exactly one row ends up dark.
     */
    private TextView tv_selected_age_no_limite_one;
    private TextView tv_selected_age_no_limite_two;
    private TextView tv_selected_age_no_limite_three;
    private TextView tv_selected_age_eighth;
    private TextView tv_selected_age_threety;
    private TextView tv_selected_age_six;
    private TextView tv_selected_age_sixty;


    /**
     * The handler parameter is final because the click listeners capture it directly; they read
     * the parameter, not the field.
     */
    public AgeChoosePopupWindow(Context context, final Handler handler) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.handler=handler;
        this.context=context;
        mMenuView = inflater.inflate(R.layout.popwin_age, null);
        lay_shop_age_no_limite = (LinearLayout) mMenuView.findViewById(R.id.lay_shop_age_no_limite);
        lay_age_one = (LinearLayout) mMenuView.findViewById(R.id.lay_age_one);
        lay_age_two = (LinearLayout) mMenuView.findViewById(R.id.lay_age_two);
        bt_age_close = (Button) mMenuView.findViewById(R.id.bt_age_close);
        bt_age_save = (Button) mMenuView.findViewById(R.id.bt_age_save);
        tv_selected_age_no_limite_one = (TextView) mMenuView.findViewById(R.id.tv_selected_age_no_limite_one);
        tv_selected_age_no_limite_two = (TextView) mMenuView.findViewById(R.id.tv_selected_age_no_limite_two);
        tv_selected_age_no_limite_three = (TextView) mMenuView.findViewById(R.id.tv_selected_age_no_limite_three);
        tv_selected_age_eighth = (TextView) mMenuView.findViewById(R.id.tv_selected_age_eighth);
        tv_selected_age_threety = (TextView) mMenuView.findViewById(R.id.tv_selected_age_threety);
        tv_selected_age_six = (TextView) mMenuView.findViewById(R.id.tv_selected_age_six);
        tv_selected_age_sixty = (TextView) mMenuView.findViewById(R.id.tv_selected_age_sixty);
        bt_age_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bt_age_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Carries only what = 9175; the chosen range was sent earlier by a row tap, and if
                // no row was tapped the receiver gets 9175 with no selection before it.
                Message msg=handler.obtainMessage(9175);
                msg.sendToTarget();
                dismiss();
            }
        });
        lay_shop_age_no_limite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All three rows share what 8187 and arg2 1, so the receiver can tell them apart
                // only by the obj string: "不限", "18-30" or "6-60".
                Message msg=handler.obtainMessage(8187);
                msg.obj="不限";
                msg.arg1=4;   //年龄
                msg.arg2=1;
                msg.sendToTarget();
                // Dark #333333 marks the chosen row and lighter #999999 the others; the colors
                // stay while this instance lives, so showing it again shows the last choice.
                tv_selected_age_no_limite_one.setTextColor(Color.parseColor("#333333"));
                tv_selected_age_no_limite_two.setTextColor(Color.parseColor("#333333"));
                tv_selected_age_no_limite_three.setTextColor(Color.parseColor("#333333"));
                tv_selected_age_eighth.setTextColor(Color.parseColor("#999999"));
                tv_selected_age_threety.setTextColor(Color.parseColor("#999999"));
                tv_selected_age_six.setTextColor(Color.parseColor("#999999"));
                tv_selected_age_sixty.setTextColor(Color.parseColor("#999999"));
            }
        });
        lay_age_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg=handler.obtainMessage(8187);
                msg.obj="18-30";
                msg.arg1=4;   //年龄
                msg.arg2=1;
                msg.sendToTarget();
                tv_selected_age_eighth.setTextColor(Color.parseColor("#333333"));
                tv_selected_age_threety.setTextColor(Color.parseColor("#333333"));
                tv_selected_age_no_limite_one.setTextColor(Color.parseColor("#999999"));
                tv_selected_age_no_limite_two.setTextColor(Color.parseColor("#999999"));
                tv_selected_age_no_limite_three.setTextColor(Color.parseColor("#999999"));
                tv_selected_age_six.setTextColor(Color.parseColor("#999999"));
                tv_selected_age_sixty.setTextColor(Color.parseColor("#999999"));
            }
        });
        lay_age_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg=handler.obtainMessage(8187);
                msg.obj="6-60";
                msg.arg1=4;   //年龄
                msg.arg2=1;
                msg.sendToTarget();
                tv_selected_age_six.setTextColor(Color.parseColor("#333333"));
                tv_selected_age_sixty.setTextColor(Color.parseColor("#333333"));
                tv_selected_age_no_limite_one.setTextColor(Color.parseColor("#999999"));
                tv_selected_age_no_limite_two.setTextColor(Color.parseColor("#999999"));
                tv_selected_age_no_limite_three.setTextColor(Color.parseColor("#999999"));
                tv_selected_age_eighth.setTextColor(Color.parseColor("#999999"));
                tv_selected_age_threety.setTextColor(Color.parseColor("#999999"));
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // Filling the whole screen lets the translucent background cover the activity and lets
        // mMenuView receive touches outside the box for the dismiss check.
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        // Focusable so the window takes touches and key input, which lets the back key close it.
        this.setFocusable(true);
        // 0xb0000000 is ARGB black with alpha 0xb0 = 176 of 255, about 69% opaque, which dims what
        // lies behind.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // getTop is the box's offset within its parent and y is in mMenuView coordinates,
                // so y < height means the finger lifted above the box. With the box top at 600 px,
                // a release at y = 400 dismisses and one at 700 does not.
                int height = mMenuView.findViewById(R.id.pop_headimg_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }

                // Returning true consumes every touch on the background, including ACTION_DOWN,
                // which is what makes the later ACTION_UP arrive here.
                return true;
            }

        });


    }

}
