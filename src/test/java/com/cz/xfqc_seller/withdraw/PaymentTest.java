/*
 * Checks the payment screen and the balance notice popup. PaymentActivity reads the amount, type
 * and order codes from its intent, lists the codes, and on confirm uses Alipay by default or opens
 * WeiXinPayActivity once the WeChat row is chosen; neither path finishes the screen or changes the
 * server state here. The popup shows the message it was built with and closes from its confirm
 * button.
 */
package com.cz.xfqc_seller.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.pay.PaymentActivity;
import com.cz.xfqc_seller.alipay.wx.WeiXinPayActivity;
import com.cz.xfqc_seller.popwin.GetBalancePayPwdPop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class PaymentTest extends WithdrawTestBase {

    @Test
    public void paymentGoesToStandInsThatAnswerUnpaid() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        i.putExtra("money", 0.53);
        i.putExtra("type", 1);
        i.putExtra("codes", new ArrayList<>(Arrays.asList("A1", "B2")));
        Activity a = Robolectric.buildActivity(PaymentActivity.class, i).setup().get();
        assertEquals("0.53", text(a, R.id.tv_need_gold));
        ListView codes = a.findViewById(R.id.list_code);
        // Both codes appear and the second row ends within the list's height, so every code is
        // shown.
        assertTrue(shows(a, "A1") && shows(a, "B2") && codes.getChildAt(1).getBottom() <= codes.getHeight());
        // The state as text, compared at the end to show that no request changed it.
        String before = server.state().toString();
        click(a, R.id.confirm_pay);
        // Alipay is the default choice; with no Alipay account it only toasts, and the toast may
        // come later, so the test polls.
        waitFor(() -> "未检测到支付宝账户".equals(toast()));
        click(a, R.id.lay_weiixn);
        assertTrue(((CheckBox) a.findViewById(R.id.cb_weixin)).isChecked());
        click(a, R.id.confirm_pay);
        Activity w = next(a, WeiXinPayActivity.class);
        assertEquals("金额：￥0.53", text(w, R.id.tv_price));
        assertEquals(1, ((com.cz.xfqc_seller.bean.WeiXinPayBean) w.getIntent().getSerializableExtra("pay")).getType_());
        // The order number puts a dash after each code and then an underscore, so A1 and B2 give
        // WY_A1-B2-_ followed by more text.
        assertTrue(text(w, R.id.tv_order_number).startsWith("订单号：WY_A1-B2-_"));
        assertEquals("未支付：无法启动微信支付", text(w, R.id.tv_result));
        assertFalse(a.isFinishing());
        assertEquals(before, server.state().toString());
    }

    @Test
    public void balanceNoticeShowsItsMessageAndCloses() {
        // A bare Activity only gives the popup a window to attach to.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        GetBalancePayPwdPop p = new GetBalancePayPwdPop(a, "请登录后台处理退款订单！");
        p.showAtLocation(a.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        assertEquals("请登录后台处理退款订单！", ((TextView) p.getContentView().findViewById(R.id.tv_hint_msg)).getText().toString());
        p.getContentView().findViewById(R.id.btn_confirm).performClick();
        assertFalse(p.isShowing());
    }
}
