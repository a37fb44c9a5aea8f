/*
 * Drives the goods and group order screens and the order details screen against the seeded test
 * server. Each order screen is a ViewPager of list fragments, one per status tab. Its tests cover
 * tab contents, load-more paging, and the free-grab action behind a confirm dialog. The details
 * tests cover the texts and buttons chosen for each status. The helpers reach a tab's list by
 * pager position and read one text column from its rows, so assertions compare order numbers.
 * Server rows change in place between requests, and a bare 0 pushed onto goodOrders makes list
 * requests fail until it is removed.
 */
package com.cz.xfqc_seller.goods;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.goods.order.GoodsOrderDetailsActivity;
import com.cz.xfqc_seller.activity.goods.order.GroupOrderActivity;
import com.cz.xfqc_seller.activity.goods.order.OrderActivity;
import com.cz.xfqc_seller.widget.XListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class GoodsOrdersTest extends GoodsTestBase {
    /**
     * Every page index below is a tab position in this pager.
     */
    static final int PAGER = R.id.pvr_user_pager;

    <T extends FragmentActivity> T open(Class<T> c, int type) {
        // The starting tab goes in the type extra; both order screens open on that pager item.
        return open(c, new Intent().putExtra("type", type));
    }

    /**
     * frag returns the fragment at a pager position, and its view holds that tab's list.
     */
    static View page(FragmentActivity a, int i) {
        return frag(a, PAGER, i).getView();
    }

    /**
     * Reads tv_order_bianhao from every data row of the tab's list, in list order.
     */
    static List<String> numbers(FragmentActivity a, int i) {
        return column(page(a, i), R.id.lv_myposts, R.id.tv_order_bianhao);
    }

    /**
     * Builds data row i from the list's adapter; index 0 is the first order, as the grab of 1002
     * below shows.
     */
    static View row(FragmentActivity a, int page, int i) {
        View p = page(a, page);
        return rows(p, R.id.lv_myposts).getView(i, null, (ViewGroup) p.findViewById(R.id.lv_myposts));
    }

    /**
     * btn_right goes on with the action, and btn_left sends no request, as the tests show.
     */
    static void confirm(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void goodsTabsListByStatusAndFreeGrabMovesTheOrderOn() {
        logIn(1);
        // Opening on type 2 lands on tab 2, which lists 1002 and 1003. Tab 0 holds all six seeded
        // orders, and tab 3 holds one.
        OrderActivity a = open(OrderActivity.class, 2);
        assertEquals(2, ((android.support.v4.view.ViewPager) a.findViewById(PAGER)).getCurrentItem());
        assertEquals(asList("G202401002", "G202401003"), numbers(a, 2));
        assertEquals(6, numbers(a, 0).size());
        assertEquals(asList("G202401004"), numbers(a, 3));
        assertEquals("待发货", text(row(a, 2, 0), R.id.tv_order_status));
        // 待评价 holds none: its empty text shows
        click(a, R.id.ll_yiwancheng);
        settle();
        assertTrue(shown(page(a, 5), R.id.list_no_data_lay));
        assertEquals("尚无该类型的订单", text(page(a, 5), R.id.list_no_data_tv));

        // The grab asks for confirmation first; idling the looper lets the dialog appear before
        // its title is read.
        row(a, 2, 0).findViewById(R.id.btn_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("确定要进行自由订单操作吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
        confirm(R.id.btn_right);
        settle();
        assertEquals("订单操作成功！", ShadowToast.getTextOfLatestToast());
        // The server moves 1002 to status 4. Tab 2 drops it at once, but tab 3 shows it only after
        // its own refresh.
        assertEquals(4, row("goodOrders", 1002).get("status").getAsInt());
        assertEquals(asList("G202401003"), numbers(a, 2));
        ((XListView.IXListViewListener) frag(a, PAGER, 3)).onRefresh();
        settle();
        assertEquals(asList("G202401002", "G202401004"), numbers(a, 3));

        // A row click opens the details with the order id as a string extra.
        row(a, 2, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("orderId"));
    }

    @Test
    public void groupTabsOpenOnEveryTypeIncludingTheSixth() {
        logIn(1);
        // Type 5 opens the sixth tab, and the second child of ll_yiwancheng is then visible.
        GroupOrderActivity a = open(GroupOrderActivity.class, 5);
        assertEquals(5, ((android.support.v4.view.ViewPager) a.findViewById(PAGER)).getCurrentItem());
        assertEquals(View.VISIBLE, ((ViewGroup) a.findViewById(R.id.ll_yiwancheng)).getChildAt(1).getVisibility());
        // ll_zonghe switches to tab 0, which lists both group orders, while tab 1 holds only
        // T202401001.
        click(a, R.id.ll_zonghe);
        settle();
        assertEquals(asList("T202401001", "T202401002"), numbers(a, 0));
        assertEquals(asList("T202401001"), numbers(a, 1));
        assertEquals("组团中", text(row(a, 1, 0), R.id.tv_order_status));
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        logIn(1);
        // Eleven copies added to the six seeded orders make 17: 10 on page 1 and 7 on page 2.
        for (int i = 0; i < 11; i++) {
            JsonObject o = row("goodOrders", 1006).deepCopy();
            o.addProperty("id", 3000 + i);
            server.state().getAsJsonArray("goodOrders").add(o);
        }
        // Built through its controller so the test can pause and resume the screen later.
        ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("type", 0)).setup();
        settle();
        OrderActivity a = c.get();
        ListView lv = page(a, 0).findViewById(R.id.lv_myposts);
        assertEquals(10, numbers(a, 0).size());
        HeaderViewListAdapter h = (HeaderViewListAdapter) lv.getAdapter();
        View more = ((ViewGroup) h.getView(h.getCount() - 1, null, lv)).getChildAt(0);
        assertTrue(more.getVisibility() == View.VISIBLE);
        server.state().getAsJsonArray("goodOrders").add(0); // page 2 fails once
        more.performClick();
        settle();
        // A failed page 2 keeps the 10 rows and the footer. Once the bad entry is removed, the
        // same click asks for page 2 again and reaches all 17, and the footer hides because no
        // page follows.
        assertEquals(10, numbers(a, 0).size());
        server.state().getAsJsonArray("goodOrders").remove(server.state().getAsJsonArray("goodOrders").size() - 1);
        more.performClick();
        settle();
        assertEquals(17, numbers(a, 0).size());
        assertFalse(more.getVisibility() == View.VISIBLE);
        c.pause().resume(); // a return starts again from page 1
        settle();
        assertEquals(10, numbers(a, 0).size());
    }

    @Test
    public void refusedGrabCancelAndFailedLoad() {
        logIn(1);
        OrderActivity a = open(OrderActivity.class, 2);
        // Backing out with btn_left must send no request, so the handled count is unchanged.
        int before = server.handled();
        row(a, 2, 0).findViewById(R.id.btn_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm(R.id.btn_left);
        settle();
        assertEquals(before, server.handled());
        // the order moved on meanwhile: the server refuses
        row("goodOrders", 1002).addProperty("status", 5);
        row(a, 2, 0).findViewById(R.id.btn_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm(R.id.btn_right);
        settle();
        assertEquals("订单操作失败！", ShadowToast.getTextOfLatestToast());
        // The tab reloads after the refusal too, so 1002, now at status 5, leaves tab 2.
        assertEquals(asList("G202401003"), numbers(a, 2));
        // a failed page 1: the list empties and the empty text shows
        server.state().getAsJsonArray("goodOrders").add(0);
        ((XListView.IXListViewListener) frag(a, PAGER, 2)).onRefresh();
        settle();
        assertTrue(shown(page(a, 2), R.id.list_no_data_lay));
        assertEquals(0, numbers(a, 2).size());
    }

    // ---- details ----

    ActivityController<GoodsOrderDetailsActivity> details(String id) {
        // Settles after setup so the server reply has filled the views before they are read.
        ActivityController<GoodsOrderDetailsActivity> c = Robolectric.buildActivity(GoodsOrderDetailsActivity.class,
                new Intent().putExtra("orderId", id)).setup();
        settle();
        return c;
    }

    @Test
    public void detailsShowTheOrderAndFreeGrabIt() {
        // Order 1003 has three units of one item: 36.0 in all, including a 6.0 delivery fee. It
        // has no remark and no courier, so lay_wuliu stays hidden.
        ActivityController<GoodsOrderDetailsActivity> c = details("1003");
        GoodsOrderDetailsActivity a = c.get();
        assertEquals("待发货", text(a, R.id.tv_orderdetails_status));
        assertEquals("共计3件商品，合计", text(a, R.id.tv_number));
        assertEquals("￥36.0", text(a, R.id.tv_zongjia));
        assertEquals("(含运费￥6.0)", text(a, R.id.tv_order_peisongfei));
        assertEquals("周先生", text(a, R.id.tv_orderdetails_username));
        assertEquals("收货地址：珠江新城花城大道8号", text(a, R.id.tv_ordertails_address));
        assertEquals("G202401003", text(a, R.id.tv_orderdetails_dingdan));
        assertEquals("无备注信息", text(a, R.id.tv_bak));
        assertFalse(shown(a.getWindow().getDecorView(), R.id.lay_wuliu));
        ViewGroup goods = a.findViewById(R.id.ll_goods);
        assertEquals(1, goods.getChildCount());
        assertEquals("纯牛奶 250ml", text(goods, R.id.tv_good_name));
        assertEquals("数量:3", text(goods, R.id.tv_good_number));
        assertEquals("自由抢单", text(a, R.id.btn_order));

        // After the grab is confirmed, the status and button texts change. A further click opens
        // no new dialog, as the unchanged latest dialog shows.
        click(a, R.id.btn_order);
        confirm(R.id.btn_right);
        settle();
        assertEquals("已发布抢单", ShadowToast.getTextOfLatestToast());
        assertEquals("待抢单", text(a, R.id.tv_orderdetails_status));
        assertEquals("待快递抢单", text(a, R.id.btn_order));
        Dialog d = ShadowDialog.getLatestDialog();
        click(a, R.id.btn_order);
        assertTrue(d == ShadowDialog.getLatestDialog());

        // another order through a new intent: its own goods and its courier
        c.newIntent(new Intent().putExtra("orderId", "1005"));
        settle();
        assertEquals(1, goods.getChildCount());
        assertEquals("花生油 5L", text(goods, R.id.tv_good_name));
        assertEquals("配送人:李师傅", text(a, R.id.tv_peisong_name));
        click(a, R.id.lay_wuliu);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
    }

    @Test
    public void detailsStatusTextsButtonsAndErrors() {
        // Each row gives a status, its expected text and its expected button text; null means
        // lay_btn is hidden, as for statuses 1 and 2.
        String[][] want = {{"1", "未付款", null}, {"2", "组团中", null}, {"4", "待抢单", "待快递抢单"},
                {"5", "待送达", "待快递送达"}, {"6", "待评价", "待用户评价"}, {"7", "已完成", "已完成"},
                {"8", "已取消", "已取消"}};
        JsonObject o = row("goodOrders", 1001);
        for (String[] w : want) {
            o.addProperty("status", Integer.parseInt(w[0]));
            // A fresh screen is opened for each status because the server row is read when the
            // screen loads.
            GoodsOrderDetailsActivity a = details("1001").get();
            assertEquals(w[1], text(a, R.id.tv_orderdetails_status));
            assertEquals(w[2] != null, shown(a.getWindow().getDecorView(), R.id.lay_btn));
            if (w[2] != null) assertEquals(w[2], text(a, R.id.btn_order));
        }
        // With is_arrived set, status 5 shows another button text, and adding is_return hides the
        // button row altogether.
        o.addProperty("is_arrived", 1);
        o.addProperty("status", 5);
        assertEquals("待用户确认收货", text(details("1001").get(), R.id.btn_order));
        o.addProperty("is_return", 1);
        assertFalse(shown(details("1001").get().getWindow().getDecorView(), R.id.lay_btn));
        // the fee is shown rounded to cents
        o.addProperty("wuliu_fee", 6.125);
        // 6.125 is exact in binary, so showing 6.13 means a tie rounds up.
        assertEquals("(含运费￥6.13)", text(details("1001").get(), R.id.tv_order_peisongfei));

        // backing out of the confirm dialog leaves the button working
        GoodsOrderDetailsActivity a = details("1002").get();
        // The click disables the button while the dialog is open. Cancelling the dialog must
        // enable it again, or the order could not be grabbed from this screen.
        click(a, R.id.btn_order);
        assertFalse(a.findViewById(R.id.btn_order).isClickable());
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.findViewById(R.id.btn_order).isClickable());

        // An id with no server row gives the server's message as a toast.
        details("999");
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }
}
