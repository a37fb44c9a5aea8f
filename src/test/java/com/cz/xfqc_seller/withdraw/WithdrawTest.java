/*
 * Covers the withdrawal screens against the test server: the account page with its shop header and
 * paged records, the application form, and the pay password dialog that guards it. Applying takes
 * the card chosen in BindBankCardActivity, checks the inputs on the screen, asks for the six-digit
 * pay password in a dialog, and only then sends the request, which moves the amount from the
 * shop's balance to its frozen money. The seeded owner, user 1, has shop 10 with 1280.5 balance
 * and 100.0 frozen, pay password 666666, and three withdraw records.
 */
package com.cz.xfqc_seller.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.account.set.SetPayPwdFristActivity;
import com.cz.xfqc_seller.activity.account.tixian.AccountWithdrawActivity;
import com.cz.xfqc_seller.activity.account.tixian.ApplyForWithdrawActivity;
import com.cz.xfqc_seller.activity.account.tixian.BindBankCardActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class WithdrawTest extends WithdrawTestBase {

    /**
     * Types the digits into the password grid of the latest dialog and presses its confirm button;
     * an empty string leaves the grid blank.
     */
    static void payPwd(String digits) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        pwd(d.getWindow().getDecorView(), R.id.gridPasswordView1, digits);
        d.getWindow().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void showsShopHeaderAndPagedRecords() {
        // Nine copies of record 3 with ids 10 to 18 bring the total to 12, so the first page of 10
        // leaves 2 for load-more.
        for (int i = 0; i < 9; i++) {
            JsonObject w = row("withdraws", 3).deepCopy();
            w.addProperty("id", 10 + i);
            server.state().getAsJsonArray("withdraws").add(w);
        }
        logIn(1);
        // Set after logIn, so the 999.5 shown can only come from the shop data the screen fetches.
        row("shops", 10).addProperty("balance", 999.5);
        AccountWithdrawActivity a = open(AccountWithdrawActivity.class);
        assertEquals("幸福小厨", text(a, R.id.tv_name));
        assertEquals("999.5", text(a, R.id.tv_balance));
        assertEquals("100.0", text(a, R.id.tv_frozen_money));
        ListView lv = a.findViewById(R.id.lv_my_withdraw);
        assertEquals(10, inner(lv).getCount());
        server.stop();
        a.onLoadMore(); // fails, so the next load-more asks for page 2 again
        settle();
        restartServer();
        // Rows already loaded still show after the failed load-more; the first reads as pending.
        assertEquals("申请中", ((android.widget.TextView) inner(lv).getView(0, null, lv)
                .findViewById(R.id.tv_status)).getText().toString());
        a.onLoadMore();
        settle();
        // The retry asks for page 2 again and appends the last 2 records.
        assertEquals(12, inner(lv).getCount());
        click(a, R.id.lay_bank_bind);
        next(a, BindBankCardActivity.class);
        click(a, R.id.lay_apply_for_withdraw);
        next(a, ApplyForWithdrawActivity.class);
    }

    @Test
    public void appliesForBankWithdrawalAfterPayPasswordAccepted() {
        logIn(1);
        ActivityController<ApplyForWithdrawActivity> c = Robolectric.buildActivity(ApplyForWithdrawActivity.class).setup();
        Activity a = c.get();
        click(a, R.id.lay_bank_card_choose);
        Activity cards = next(a, BindBankCardActivity.class);
        settle();
        ListView lv = cards.findViewById(R.id.xListView);
        // Tapping a card while choosing finishes the list; resume(c) delivers its number to the
        // form.
        inner(lv).getView(0, null, lv).performClick();
        assertTrue(cards.isFinishing());
        resume(c);
        assertEquals("6222020200112233445", text(a, R.id.tv_bank_card_choose));
        type(a, R.id.et_withdraw_money, "80.5");
        click(a, R.id.btn_ensure);
        // 666666 is the seeded pay password.
        payPwd("666666");
        settle();
        assertEquals("申请提现提交成功！", toast());
        assertTrue(a.isFinishing());
        JsonObject w = row("withdraws", 4);
        assertEquals("1", w.get("status").getAsString());
        assertEquals(80.5, w.get("money").getAsDouble(), 0);
        assertEquals("6222020200112233445", w.get("card_id").getAsString());
        // 1280.5 minus 80.5 leaves 1200.0, and the 80.5 moves into frozen money: 100.0 plus 80.5
        // is 180.5.
        assertEquals(1200.0, row("shops", 10).get("balance").getAsDouble(), 0);
        assertEquals(180.5, row("shops", 10).get("frozen_money").getAsDouble(), 0);
    }

    @Test
    public void withoutPayPasswordOffersToSetOne() {
        // With no pay password, confirm opens a dialog whose own confirm leads to the first
        // set-password screen.
        row("users", 1).addProperty("pay_password", "");
        logIn(1);
        Activity a = Robolectric.buildActivity(ApplyForWithdrawActivity.class).setup().get();
        click(a, R.id.btn_ensure);
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_confirm).performClick();
        next(a, SetPayPwdFristActivity.class);
    }

    @Test
    public void applyChecksWrongPayPasswordAndServerBalance() {
        logIn(1);
        Activity a = Robolectric.buildActivity(ApplyForWithdrawActivity.class).setup().get();
        click(a, R.id.btn_ensure);
        // The default bank type needs a chosen card before anything else.
        assertEquals("请选择提现银行卡", toast());
        click(a, R.id.lay_withdraw_type);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = p.getContentView().findViewById(R.id.lv_area_or_sort);
        // Item 1 of the type popup is Alipay, which shows the Alipay fields.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        // Runs pending main-thread work so the choice is applied before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("支付宝", text(a, R.id.tv_withdraw_type));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_zfb).getVisibility());
        // Fields are name, account, phone and amount, then the expected toast; 5000 is over the
        // balance the screen holds, 0 is not above zero, and a lone dot is no number.
        String[][] cases = {{"", "", "", "", "请输入您的支付宝全名"}, {"张三", "", "", "", "请输入您的支付宝账号"},
                {"张三", "zs@example.com", "", "", "请输入您的电话"}, {"张三", "zs@example.com", "12345", "", "请输入正确的手机号"},
                {"张三", "zs@example.com", "13800138000", "", "请输入提现金额"},
                {"张三", "zs@example.com", "13800138000", "5000", "您的账户余额不足！"},
                {"张三", "zs@example.com", "13800138000", "0", "提现金额必须大于0元,请重新输入提现金额"},
                {"张三", "zs@example.com", "13800138000", ".", "请输入正确的提现金额"}};
        for (String[] k : cases) {
            type(a, R.id.et_zfb_name, k[0]);
            type(a, R.id.et_zfb_code, k[1]);
            type(a, R.id.et_zfb_phone, k[2]);
            type(a, R.id.et_withdraw_money, k[3]);
            click(a, R.id.btn_ensure);
            assertEquals(k[4], toast());
        }
        type(a, R.id.et_withdraw_money, "30");
        click(a, R.id.btn_ensure);
        // The dialog checks the password before any request: empty, then too short, then 123456,
        // which the server refuses.
        payPwd("");
        assertEquals("请输入密码", toast());
        payPwd("123");
        assertEquals("请输入6位密码", toast());
        payPwd("123456");
        settle();
        assertEquals("提现密码错误", toast());
        // Lowering the server balance to 20 while the screen still allows 30 shows the server's
        // own balance check, and no record is added.
        row("shops", 10).addProperty("balance", 20.0);
        click(a, R.id.btn_ensure);
        payPwd("666666");
        settle();
        assertEquals("余额不足", toast());
        assertEquals(3, server.state().getAsJsonArray("withdraws").size());
        row("shops", 10).addProperty("balance", 1280.5);
        click(a, R.id.btn_ensure);
        payPwd("666666");
        settle();
        JsonObject w = row("withdraws", 4);
        // Alipay withdrawals carry withdraw_type 1 and the account typed above; 1280.5 minus 30
        // leaves 1250.5.
        assertEquals(1, w.get("withdraw_type").getAsInt());
        assertEquals("zs@example.com", w.get("alipay_num").getAsString());
        assertEquals(1250.5, row("shops", 10).get("balance").getAsDouble(), 0);
    }
}
