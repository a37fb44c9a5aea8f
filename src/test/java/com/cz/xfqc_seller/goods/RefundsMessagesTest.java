/*
 * Robolectric tests of the refund-order screen and the message screen against the stub server.
 * Each test seeds or edits server.state(), opens the activity, then reads the pager pages through
 * the GoodsTestBase helpers. They cover the rows on each tab, the empty-tab text, load-more paging
 * with one failed page, the popup on a row tap, and which message tabs each logged-in account
 * gets.
 */
package com.cz.xfqc_seller.goods;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.goods.order.OrderReturnActivity;
import com.cz.xfqc_seller.activity.mess.MessageActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RefundsMessagesTest extends GoodsTestBase {

    @Test
    public void refundsOfGoodsAndGroupBuysAndTheirNotice() {
        logIn(1);
        OrderReturnActivity a = open(OrderReturnActivity.class);
        // Page 0 holds goods refunds and page 1 group-buy refunds. Both pages are read without
        // switching tabs, so the pager must already have created both or frag gives null.
        View goods = frag(a, R.id.pvr_user_pager, 0).getView();
        assertEquals(asList("R202401001", "R202401002"), column(goods, R.id.lv_myposts, R.id.tv_order_bianhao));
        assertEquals(asList("退款中", "退款成功"), column(goods, R.id.lv_myposts, R.id.tv_order_status));
        assertEquals(asList("共1件商品,合计", "共1件商品,合计"), column(goods, R.id.lv_myposts, R.id.tv_order_shuliang));
        View group = frag(a, R.id.pvr_user_pager, 1).getView();
        assertEquals(asList("退款失败"), column(group, R.id.lv_myposts, R.id.tv_order_status));

        // Tapping a refund row opens no detail screen but a popup with a hint text. The main
        // looper is idled so the click's posted work runs before the latest popup is read.
        rows(goods, R.id.lv_myposts).getView(0, null, (ViewGroup) goods.findViewById(R.id.lv_myposts)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("请登录后台处理退款订单！", text(pop.getContentView(), R.id.tv_hint_msg));
    }

    @Test
    public void refundsEmptyTab() {
        // Drops element 2 of the seeded refunds. The assertions below expect the group-buy tab to
        // come back empty after that.
        server.state().getAsJsonArray("returnGoods").remove(2);
        OrderReturnActivity a = open(OrderReturnActivity.class);
        // Clicking the group-buy header makes page 1 current before its view is read.
        click(a, R.id.ll_tuangou);
        settle();
        View group = frag(a, R.id.pvr_user_pager, 1).getView();
        assertTrue(shown(group, R.id.list_no_data_lay));
        assertEquals("尚无该类型的订单", text(group, R.id.list_no_data_tv));
    }

    @Test
    public void refundsLoadMoreRetriesAFailedPageAndAReturnStartsAgain() {
        logIn(1);
        // Appends ten copies of row 1 with ids 500 to 509. The counts below, 10 on the first page
        // and then 12, show the list loads ten at a time: 10 rows, then 2 more.
        for (int i = 0; i < 10; i++) {
            com.google.gson.JsonObject o = row("returnGoods", 1).deepCopy();
            o.addProperty("id", 500 + i);
            server.state().getAsJsonArray("returnGoods").add(o);
        }
        org.robolectric.android.controller.ActivityController<OrderReturnActivity> c =
                org.robolectric.Robolectric.buildActivity(OrderReturnActivity.class).setup();
        settle();
        View goods = frag(c.get(), R.id.pvr_user_pager, 0).getView();
        assertEquals(10, rows(goods, R.id.lv_myposts).getCount());
        server.state().getAsJsonArray("returnGoods").add(0); // page 2 fails once
        com.cz.xfqc_seller.widget.XListView.IXListViewListener f =
                (com.cz.xfqc_seller.widget.XListView.IXListViewListener) frag(c.get(), R.id.pvr_user_pager, 0);
        // Calls the fragment's load-more hook directly, as the list would at its end. The first
        // call meets the failing marker. The count reaches 12 only after the second call, so a
        // failed page is asked for again and not skipped.
        f.onLoadMore();
        settle();
        // Removes the marker from the end of the array so the retry succeeds.
        server.state().getAsJsonArray("returnGoods").remove(server.state().getAsJsonArray("returnGoods").size() - 1);
        f.onLoadMore();
        settle();
        assertEquals(12, rows(goods, R.id.lv_myposts).getCount());
        // A pause and resume starts again from the first page, bringing the count back from 12 to
        // 10.
        c.pause().resume();
        settle();
        assertEquals(10, rows(goods, R.id.lv_myposts).getCount());
    }

    @Test
    public void messagesWithNoStoredUserShowNoSpinner() {
        // No logIn here, so no user is stored. The test then requires that no dialog is left
        // showing.
        MessageActivity a = open(MessageActivity.class);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Looks the page up again on every call rather than keeping a view from an earlier step.
     */
    View msgPage(MessageActivity a, int i) {
        return frag(a, R.id.pvr_groupbuy_user_pager, i).getView();
    }

    @Test
    public void shopSeesPlatformAndSystemMessages() {
        logIn(1);
        MessageActivity a = open(MessageActivity.class);
        // After logIn(1) the tab bar is shown and the pager has two pages. After logIn(2) in the
        // manager test there is no tab bar and only one page.
        assertTrue(shown(a.getWindow().getDecorView(), R.id.lay_top));
        assertEquals(2, ((ViewPager) a.findViewById(R.id.pvr_groupbuy_user_pager)).getAdapter().getCount());
        assertEquals(1, rows(msgPage(a, 0), R.id.xlistview).getCount());
        assertEquals("满减活动报名", title(msgPage(a, 0), 0));
        // Clicking ll_yes moves to page 1, the second message list, whose first title is then
        // read.
        click(a, R.id.ll_yes);
        settle();
        assertEquals(2, rows(msgPage(a, 1), R.id.xlistview).getCount());
        assertEquals("系统维护通知", title(msgPage(a, 1), 0));
    }

    /**
     * Takes the row's first child as the title TextView, so it depends on the row layout putting
     * the title first.
     */
    String title(View page, int i) {
        View row = rows(page, R.id.xlistview).getView(i, null, (ViewGroup) page);
        return ((android.widget.TextView) ((ViewGroup) row).getChildAt(0)).getText().toString();
    }

    @Test
    public void managerHasOneTabAndAnEmptyListShowsItsText() {
        logIn(2);
        MessageActivity a = open(MessageActivity.class);
        assertFalse(shown(a.getWindow().getDecorView(), R.id.lay_top));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pvr_groupbuy_user_pager)).getAdapter().getCount());
        assertEquals(1, rows(msgPage(a, 0), R.id.xlistview).getCount());
        assertEquals("订单提醒", title(msgPage(a, 0), 0));
        assertFalse(shown(msgPage(a, 0), R.id.list_no_withdraw_lay));

        // Empties the messages array, then taps the no-data image to load again. The page then
        // shows its empty layout and text, and the adapter has 0 rows.
        server.state().add("messages", new JsonArray());
        msgPage(a, 0).findViewById(R.id.list_no_data_imv).performClick();
        settle();
        assertTrue(shown(msgPage(a, 0), R.id.list_no_withdraw_lay));
        assertEquals("尚无该类型的消息", text(msgPage(a, 0), R.id.list_no_data_tv));
        assertEquals(0, rows(msgPage(a, 0), R.id.xlistview).getCount());
    }
}
