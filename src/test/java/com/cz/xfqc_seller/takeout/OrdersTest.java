/*
 * Exercises the takeout order screens against the test server's foodOrders state: the new-order
 * list, courier assignment, the tabbed order list and the order detail. Tests act through list
 * rows, buttons and dialogs, then read the stored record through row("foodOrders", id) and
 * status(id) to confirm what the screen wrote. The helpers here hide the list header offset, the
 * refuse dialog and the detail launch. Anything the screens load or send is asserted only after
 * settle(), while validation toasts are checked straight after the click.
 */
package com.cz.xfqc_seller.takeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.takeout.neworder.AppointSenderListActivity;
import com.cz.xfqc_seller.activity.takeout.neworder.TakeoutNewOrderActivity;
import com.cz.xfqc_seller.activity.takeout.order.FoodOrderDetailActivity;
import com.cz.xfqc_seller.activity.takeout.order.TakeoutOrderActivity;
import com.cz.xfqc_seller.image.ImagePagerActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class OrdersTest extends TakeoutBase {
    /**
     * Adapter positions include XListView header views, so the data index is shifted by the header
     * count and i = 0 is the first order, not a header.
     */
    static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i + ((ListView) lv).getHeaderViewsCount(), null, lv);
    }

    /**
     * Types the reason into the latest dialog and confirms; that dialog uses the same
     * et_standard/btn ids as the food standard dialog in MenuTest.
     */
    static void refuse(String reason) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_standard)).setText(reason);
        d.findViewById(R.id.btn).performClick();
    }

    /**
     * Reads the status as stored on the server, not as shown on screen.
     */
    int status(int id) {
        return row("foodOrders", id).get("status").getAsInt();
    }

    /**
     * The order id travels as a String extra, so it is turned into text before being put.
     */
    FoodOrderDetailActivity detail(int id) {
        return open(FoodOrderDetailActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                FoodOrderDetailActivity.class).putExtra("order_id", "" + id));
    }

    @Test
    public void refuseOneNewOrderAndGrabAnother() {
        logIn(1);
        TakeoutNewOrderActivity a = open(TakeoutNewOrderActivity.class);
        ListView lv = a.findViewById(R.id.xListView1);
        // Two new orders once header and footer rows are subtracted.
        assertEquals(2, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        row(lv, 0).findViewById(R.id.btn_caozuo1).performClick();
        settle();
        // An empty reason is refused with a toast and the dialog stays up, so the second refuse()
        // fills in the same dialog.
        refuse("");
        assertEquals("请输入拒绝原因", ShadowToast.getTextOfLatestToast());
        refuse("食材售罄");
        settle();
        assertEquals(7, status(101));
        assertEquals("食材售罄", row("foodOrders", 101).get("reject_reason").getAsString());
        // Refusing stores status 7 and the reason; the list reloads and the remaining order moves
        // up to row 0.
        assertEquals("刘女士", ((TextView) row(lv, 0).findViewById(R.id.tv_user_name)).getText().toString());
        row(lv, 0).findViewById(R.id.btn_caozuo2).performClick();
        settle();
        // Grabbing stores status 3 and leaves no new orders, so the empty view is shown.
        assertEquals(3, status(102));
        assertEquals("订单操作成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.list_no_data_lay).getVisibility());
        assertEquals("尚无新订单", text(a, R.id.list_no_data_tv));
    }

    @Test
    public void appointACourier() {
        logIn(1);
        TakeoutNewOrderActivity list = open(TakeoutNewOrderActivity.class);
        // btn_caozuo3 opens the courier picker, and its intent is replayed to build that activity.
        row(list.findViewById(R.id.xListView1), 0).findViewById(R.id.btn_caozuo3).performClick();
        AppointSenderListActivity a = open(AppointSenderListActivity.class, shadowOf(list).getNextStartedActivity());
        ListView lv = a.findViewById(R.id.lv_sender);
        assertEquals(2, lv.getAdapter().getCount());
        click(a, R.id.btn_appoint);
        // Appointing with no courier selected is rejected at once, without settling.
        assertEquals("未选中快递员", ShadowToast.getTextOfLatestToast());
        // The courier in row 1 is the one later stored as sender_name.
        lv.getAdapter().getView(1, null, lv).performClick();
        settle();
        click(a, R.id.btn_appoint);
        settle();
        assertEquals("指派快递员成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Assigning a courier sets status 4 on order 101, the first new order.
        JsonObject o = row("foodOrders", 101);
        assertEquals(4, o.get("status").getAsInt());
        assertEquals("赵师傅", o.get("sender_name").getAsString());
    }

    @Test
    public void orderTabsShowTheOrdersByState() {
        logIn(1);
        TakeoutOrderActivity a = open(TakeoutOrderActivity.class);
        // Tab counts 2, 1, 1 in pager order.
        assertEquals(List.of(2, 1, 1), counts(a));
        ListView lv = ((android.view.ViewGroup) a.findViewById(R.id.pvr_user_pager)).getChildAt(0).findViewById(R.id.lv_myposts);
        View grey = inner(lv).getView(0, null, lv);
        assertEquals("等待抢单", ((TextView) grey.findViewById(R.id.btn_caozuo1)).getText().toString());
        // Row 0's view is passed back in as convertView to check that a recycled row is restyled:
        // its button must turn white and act as a contact-courier button.
        View reused = inner(lv).getView(1, grey, lv).findViewById(R.id.btn_caozuo1);
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) reused.getBackground()).getColor());
        reused.performClick();
        assertEquals("确认要联系快递员吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The rows of each tab's list, in page order. */
    static List<Integer> counts(TakeoutOrderActivity a) {
        List<Integer> counts = new ArrayList<>();
        android.view.ViewGroup pager = a.findViewById(R.id.pvr_user_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView lv = pager.getChildAt(i).findViewById(R.id.lv_myposts);
            // Header and footer views are subtracted so only order rows are counted.
            counts.add(lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        }
        return counts;
    }

    @Test
    public void orderTabRetriesAFailedPageAndKeepsItsStatusOnRecreation() {
        logIn(1);
        // Eleven copies of order 104 (ids 400..410) join the first tab, which then holds 13
        // orders.
        for (int i = 0; i < 11; i++) {
            JsonObject o = row("foodOrders", 104).deepCopy();
            o.addProperty("id", 400 + i);
            server.state().getAsJsonArray("foodOrders").add(o);
        }
        org.robolectric.android.controller.ActivityController<TakeoutOrderActivity> c =
                org.robolectric.Robolectric.buildActivity(TakeoutOrderActivity.class).setup();
        settle();
        // The tag follows FragmentPagerAdapter's android:switcher:<pagerId>:<position> naming, so
        // this returns the first tab's fragment.
        com.cz.xfqc_seller.widget.XListView.IXListViewListener tab = (com.cz.xfqc_seller.widget.XListView.IXListViewListener)
                c.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pvr_user_pager + ":0");
        // The first page holds 10 of the 13 orders.
        assertEquals(10, counts(c.get()).get(0).intValue());
        server.state().getAsJsonArray("foodOrders").add(0); // page 2 fails once
        tab.onLoadMore();
        settle();
        // The stray element is removed so that the retried page 2 succeeds. The count then reaches
        // exactly 13, showing that the failed page neither appended rows nor blocked the retry.
        server.state().getAsJsonArray("foodOrders").remove(server.state().getAsJsonArray("foodOrders").size() - 1);
        tab.onLoadMore();
        settle();
        assertEquals(13, counts(c.get()).get(0).intValue());
        c.recreate(); // the restored tabs ask for their own states again
        settle();
        // After recreation, the first tab is back to a single page of 10 and the other tabs show 1
        // each.
        assertEquals(List.of(10, 1, 1), counts(c.get()));
    }

    @Test
    public void detailShowsTheOrderAndRefusesIt() {
        logIn(1);
        FoodOrderDetailActivity a = detail(101);
        assertEquals("幸福小厨", text(a, R.id.tv_shop_name));
        assertEquals("已优惠￥10.00，优惠后￥47.00", text(a, R.id.tv_money));
        // One child per food line of the order.
        assertEquals(2, ((android.view.ViewGroup) a.findViewById(R.id.lay_food_details)).getChildCount());
        assertEquals("支付方式：支付宝支付", text(a, R.id.tv_pay_way));
        assertEquals("发票抬头：某某科技有限公司", text(a, R.id.tv_pay_piao));
        assertEquals("￥3.00", text(a, R.id.tv_send_fee));
        assertEquals("拒绝接单", text(a, R.id.btn_caozuo1));
        click(a, R.id.btn_caozuo1);
        refuse("太远了");
        settle();
        assertEquals(7, status(101));
        // Once the order is refused, the action bar is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_btn).getVisibility());
    }

    @Test
    public void detailShowsTheCommentPhotosAndCourier() {
        logIn(1);
        String img = "http://127.0.0.1:" + server.port() + "/xfqc_v2/img/";
        // Two image URLs on the test server, joined by ';', form the comment's images field.
        row("foodOrders", 105).getAsJsonObject("food_shop_comment_bean").addProperty("images", img + "0.jpg;" + img + "1.jpg");
        FoodOrderDetailActivity a = detail(105);
        assertEquals("味道很好，送餐也快", text(a, R.id.tv_desc));
        assertEquals("赵师傅", text(a, R.id.tv_sender_name));
        GridView gv = a.findViewById(R.id.gv_photo);
        assertEquals(2, gv.getAdapter().getCount());
        // Both thumbnails are laid out with a width and sit side by side rather than stacked.
        assertTrue(gv.getChildAt(0).getWidth() > 0 && gv.getChildAt(1).getLeft() >= gv.getChildAt(0).getRight());
        gv.getAdapter().getView(1, null, gv).performClick();
        Intent pager = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager opens at the index of the tapped image.
        assertEquals(1, pager.getIntExtra("position", 0));
        click(a, R.id.btn_caozuo1);
        assertEquals("确认要联系快递员吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void newOrderListRefreshesFromPageOneAndRejectsStaleActions() {
        logIn(1);
        // Both seeded new orders are marked as status 3, so the new-order list is empty when it
        // opens.
        for (int id : new int[] { 101, 102 }) row("foodOrders", id).addProperty("status", 3);
        TakeoutNewOrderActivity a = open(TakeoutNewOrderActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.list_no_data_lay).getVisibility());
        // Twelve status-2 copies with ids 300..311 are more than fit on the 10-row first page.
        for (int i = 0; i < 12; i++) {
            JsonObject o = row("foodOrders", 102).deepCopy();
            o.addProperty("id", 300 + i);
            o.addProperty("status", 2);
            server.state().getAsJsonArray("foodOrders").add(o);
        }
        // Refresh loads page 1 with 10 rows, and load-more then fetches the last 2, giving 12.
        a.onRefresh();
        settle();
        assertEquals(View.GONE, a.findViewById(R.id.list_no_data_lay).getVisibility());
        com.cz.xfqc_seller.widget.XListView lv = a.findViewById(R.id.xListView1);
        a.onLoadMore();
        settle();
        assertEquals(12, ((com.cz.xfqc_seller.adapter.FoodOrderListAdapter) inner(lv)).getCount());
        // Order 300 is changed on the server only, so grabbing it from the stale row fails. The
        // list then reloads from page 1 with 10 rows, and 301 comes first because 300 is no longer
        // new.
        row("foodOrders", 300).addProperty("status", 7);
        row(lv, 0).findViewById(R.id.btn_caozuo2).performClick();
        settle();
        assertEquals("订单操作失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(10, inner(lv).getCount());
        assertEquals("301", "" + ((com.cz.xfqc_seller.bean.TakeoutOrderListBean) inner(lv).getItem(0)).getId());

        FoodOrderDetailActivity d = detail(102);
        // Order 102 has had status 3 since the start of this test and is shown as awaiting a grab
        // with its buttons visible.
        assertEquals("支付方式：货到付款", text(d, R.id.tv_pay_way));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_btn).getVisibility());
        assertEquals("等待抢单", text(d, R.id.btn_caozuo1));
        // The main button of order 104 asks to contact the courier.
        d = detail(104);
        click(d, R.id.btn_caozuo1);
        assertEquals("确认要联系快递员吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
