/*
 * Shows a full-screen, dimmed popup holding one message text and a confirm button; pressing
 * confirm only dismisses it, and nothing is reported back to the caller.
 */
package com.cz.xfqc_seller.popwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cz.xfqc_seller.R;

public class GetBalancePayPwdPop extends PopupWindow implements View.OnClickListener {

    private static InputMethodManager imm;
    private Context mContext;
    private View mView;
    private TextView tv_hint_msg;
    private Button btn_confirm;

    /**
     * The msg argument is shown as given in tv_hint_msg; the default PopupWindow constructor is
     * used, and the context serves only for inflating.
     */
    public GetBalancePayPwdPop(Context ctx, String msg) {
        mContext = ctx;
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_get_blance_pwd, null);
        tv_hint_msg = (TextView) mView.findViewById(R.id.tv_hint_msg);
        btn_confirm = (Button) mView.findViewById(R.id.btn_confirm);

        tv_hint_msg.setText(msg);
        btn_confirm.setOnClickListener(this);

        // 设置弹出窗体的View
        this.setContentView(mView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * Only btn_confirm registers this listener, so any click that reaches here closes the popup.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }
}
