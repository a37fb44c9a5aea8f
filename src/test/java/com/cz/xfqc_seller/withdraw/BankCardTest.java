/*
 * Exercises the bank card screens against the test server: the card list, the form that binds a
 * new card, and the bank chooser the form opens. The first test walks the whole round trip, where
 * the chooser's pick reaches the form when the form is resumed and the list reloads when its own
 * screen is resumed, and then deletes through a row view the adapter has rebound. The other tests
 * check that resuming after load-more drops back to the first page, and that the form's checks
 * stop a submit before anything reaches the server.
 */
package com.cz.xfqc_seller.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.account.tixian.BankListActivity;
import com.cz.xfqc_seller.activity.account.tixian.BindBankCardActivity;
import com.cz.xfqc_seller.activity.account.tixian.NewBindBankCardActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BankCardTest extends WithdrawTestBase {

    @Test
    public void addsCardFromBankListThenDeletesOneFromARecycledRow() {
        logIn(1);
        ActivityController<BindBankCardActivity> c = Robolectric.buildActivity(BindBankCardActivity.class).setup();
        Activity b = c.get();
        settle();
        ListView lv = b.findViewById(R.id.xListView);
        // One card is seeded for user 1.
        assertEquals(1, inner(lv).getCount());
        click(b, R.id.btn_newBankCard);
        // start keeps the form's controller so it can be resumed once the chooser finishes.
        ActivityController<NewBindBankCardActivity> nc = start(b, NewBindBankCardActivity.class);
        Activity n = nc.get();
        click(n, R.id.lay_bank_choose);
        Activity banks = next(n, BankListActivity.class);
        settle();
        ListView names = banks.findViewById(R.id.lv_name);
        assertEquals(4, names.getAdapter().getCount());
        // Position 1 of the four banks; choosing it finishes the chooser, and only resuming the
        // form shows the choice.
        names.performItemClick(null, 1, 1);
        assertTrue(banks.isFinishing());
        resume(nc);
        assertEquals("中国建设银行", text(n, R.id.tv_bank));
        type(n, R.id.et_opening_bank, "天河支行");
        type(n, R.id.et_bank_name, "李四");
        type(n, R.id.et_bank_phone, "13800138000");
        type(n, R.id.et_bank_cardcode, "6217000010001234567");
        click(n, R.id.btn_ensure);
        settle();
        assertEquals("提交绑定银行卡成功！", toast());
        assertTrue(n.isFinishing());
        // The new card takes id 2 after the seeded id 1.
        JsonObject card = row("bankCards", 2);
        assertEquals("中国建设银行", card.get("bank_name").getAsString());
        assertEquals("天河支行", card.get("open_branch").getAsString());
        resume(c);
        settle();
        assertEquals(2, inner(lv).getCount());
        // Row 0's view is rebound to row 1, so its delete menu must act on row 1's card, id 2, and
        // not on the card the view was first built for.
        View recycled = inner(lv).getView(0, null, lv);
        inner(lv).getView(1, recycled, lv);
        recycled.findViewById(R.id.ll_menu).performClick();
        settle();
        assertEquals("删除成功！", toast());
        assertEquals(1, server.state().getAsJsonArray("bankCards").size());
        assertNull(row("bankCards", 2));
        assertEquals(1, inner(lv).getCount());
    }

    @Test
    public void returningAfterLoadMoreReloadsTheFirstPage() {
        // Eleven copies with ids 10 to 20 plus the seeded card make 12, more than one page of 10.
        for (int i = 0; i < 11; i++) {
            JsonObject k = row("bankCards", 1).deepCopy();
            k.addProperty("id", 10 + i);
            server.state().getAsJsonArray("bankCards").add(k);
        }
        logIn(1);
        ActivityController<BindBankCardActivity> c = Robolectric.buildActivity(BindBankCardActivity.class).setup();
        settle();
        ListView lv = c.get().findViewById(R.id.xListView);
        // Load-more appends the remaining 2 cards; resuming then reloads only the first page, 10,
        // instead of keeping all 12.
        c.get().onLoadMore();
        settle();
        assertEquals(12, inner(lv).getCount());
        resume(c);
        settle();
        assertEquals(10, inner(lv).getCount());
    }

    @Test
    public void newCardChecks() {
        logIn(1);
        Activity n = Robolectric.buildActivity(NewBindBankCardActivity.class).setup().get();
        // Each row gives bank, branch, holder, phone and card number, then the expected toast;
        // every row fills one more field, so each case trips the next check in order, with the
        // 7-digit phone and the card with letters as the format failures.
        String[][] cases = {{"", "", "", "", "", "请选择开户银行"}, {"招商银行", "", "", "", "", "请输入开户行"},
                {"招商银行", "天河支行", "", "", "", "请输入户主姓名"}, {"招商银行", "天河支行", "李四", "", "", "请输入户主手机号"},
                {"招商银行", "天河支行", "李四", "1380013", "", "请输入正确的户主手机号"},
                {"招商银行", "天河支行", "李四", "13800138000", "", "请输入银行卡号"},
                {"招商银行", "天河支行", "李四", "13800138000", "6217-abc", "请输入正确的银行卡号"}};
        int[] ids = {R.id.tv_bank, R.id.et_opening_bank, R.id.et_bank_name, R.id.et_bank_phone, R.id.et_bank_cardcode};
        for (String[] k : cases) {
            for (int i = 0; i < ids.length; i++) type(n, ids[i], k[i]);
            click(n, R.id.btn_ensure);
            settle();
            assertEquals(k[5], toast());
        }
        // Only the seeded card remains, so no failing case reached the server.
        assertEquals(1, server.state().getAsJsonArray("bankCards").size());
    }
}
