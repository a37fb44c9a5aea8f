/*
 * Tests the logged-in shell: TabsActivity's three tabs and the common parameters it fetches, the
 * home grid whose tiles depend on the stored user, and the more tab's cache size, push switch and
 * logout. Each test first stores a seeded user with logIn(id). It then builds the screen under
 * test by itself and reads what it starts from Robolectric's queue.
 */
package com.cz.xfqc_seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TabHost;

import com.cz.xfqc_seller.activity.account.AcountActivity;
import com.cz.xfqc_seller.activity.account.registerorlogin.LoginActivity;
import com.cz.xfqc_seller.activity.account.tixian.AccountWithdrawActivity;
import com.cz.xfqc_seller.activity.goods.order.GroupOrderActivity;
import com.cz.xfqc_seller.activity.goods.order.OrderActivity;
import com.cz.xfqc_seller.activity.goods.order.OrderReturnActivity;
import com.cz.xfqc_seller.activity.mess.MessageActivity;
import com.cz.xfqc_seller.activity.takeout.dianpu.TakeoutSellerManaActivity;
import com.cz.xfqc_seller.activity.takeout.mygoods.TakeoutAddOrUpdateFoodActivity;
import com.cz.xfqc_seller.activity.takeout.mygoods.TakeoutMyGoodsActivity;
import com.cz.xfqc_seller.activity.takeout.neworder.TakeoutNewOrderActivity;
import com.cz.xfqc_seller.activity.takeout.order.TakeoutOrderActivity;
import com.cz.xfqc_seller.util.UserUtil;
import com.cz.xfqc_seller.widget.MyTitleView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

/** The tab host and its tab screens (Robolectric starts no tab activity: each is opened directly). */
public class TabScreensTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void tabsHoldHomeAccountAndMoreAndFetchTheParams() {
        logIn(1);
        TabsActivity a = build(TabsActivity.class);
        TabHost host = a.getTabHost();
        assertEquals(HomeActivity.class.getName(), tab(host, "home"));
        assertEquals(AcountActivity.class.getName(), tab(host, "space"));
        assertEquals(MoreActivity.class.getName(), tab(host, "more"));
        // settle lets the parameter request return; the service number stored under kefu_number
        // comes from the server's seed.
        settle();
        assertEquals("400-800-1234", PreferencesManager.getInstance().getString("kefu_number", ""));
        // The message goes through the static handler_ with arg1 as the tab index, and settle
        // idles the looper so it is handled.
        TabsActivity.handler_.obtainMessage(TabsActivity.CHANGE_TAB, 2, 0).sendToTarget();
        settle();
        assertEquals(2, host.getCurrentTab());
    }

    private static String tab(TabHost host, String tag) {
        // Reads the activity intent each tab spec holds, through the shadows of TabHost and
        // TabSpec.
        return shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent().getComponent().getClassName();
    }

    /**
     * Tile names and target screens are matched by position, so names[i] must line up with
     * screens[i].
     */
    private void checkGrid(int type, String[] names, Class<?>... screens) {
        logIn(type); // seeded user 1 is a takeout owner, user 2 a manager
        HomeActivity a = build(HomeActivity.class);
        GridView grid = a.findViewById(R.id.grid_view);
        assertEquals(names.length, grid.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], grid.getAdapter().getItem(i));
            // The tile starts its screen at once, without a server reply, so the queue is read
            // right after the click.
            grid.performItemClick(null, i, i);
            Intent next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The publish tile must open the food form with type 0; -1 is returned when the extra
            // is absent.
            if (screens[i] == TakeoutAddOrUpdateFoodActivity.class) assertEquals(0, next.getIntExtra("type", -1));
        }
        ((MyTitleView) a.findViewById(R.id.top_title)).iv_right.performClick();
        assertEquals(MessageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeGridShowsTheTilesOfTheUsersKindAndOpensTheirScreens() {
        checkGrid(1, new String[] { "新订单", "我的订单", "我的商品", "店铺管理", "账户提现", "商品发布" },
                TakeoutNewOrderActivity.class, TakeoutOrderActivity.class, TakeoutMyGoodsActivity.class,
                TakeoutSellerManaActivity.class, AccountWithdrawActivity.class, TakeoutAddOrUpdateFoodActivity.class);
        checkGrid(2, new String[] { "商品订单", "团购订单", "退款订单" },
                OrderActivity.class, GroupOrderActivity.class, OrderReturnActivity.class);
    }

    @Test
    public void moreTabKeepsPushShowsAndClearsCacheAndLogsOut() throws Exception {
        logIn(1);
        File cached = new File(Contents.TEMP_FILE_PATH, "a.tmp");
        File pic = new File(Contents.TEMP_PIC_PATH, "b.jpg");
        for (File f : new File[] { cached, pic }) {
            f.getParentFile().mkdirs();
            // The files hold 1048576 and 524288 bytes, totalling 1.5 MB over the two temp folders.
            // The screen shows this as 1.5M and, after clearing, as 0M.
            try (RandomAccessFile r = new RandomAccessFile(f, "rw")) { r.setLength(f == cached ? 1048576 : 524288); }
        }
        MoreActivity m = build(MoreActivity.class);
        // waitFor keeps idling the looper until the label reaches the expected size.
        waitFor(() -> "1.5M".equals(text(m, R.id.mClearCache)));
        click(m, R.id.rl_clear_clear);
        waitFor(() -> "0M".equals(text(m, R.id.mClearCache)));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists() || pic.exists());

        // The switch is stored under msgpush. A new screen reads the stored value, so its first
        // click turns push back on.
        click(m, R.id.iv_msg_push);
        assertFalse(PreferencesManager.getInstance().getBoolean("msgpush", true));
        MoreActivity again = build(MoreActivity.class);
        click(again, R.id.iv_msg_push); // reads the kept "off" and turns it on
        assertTrue(PreferencesManager.getInstance().getBoolean("msgpush", false));

        TabsActivity tabs = build(TabsActivity.class);
        // TabsActivity is built so logout can be seen finishing it; the queue is drained so the
        // login intent is the next one started.
        while (nextStarted() != null) { }
        click(again, R.id.btn_exit_current_accont);
        assertFalse(UserUtil.isLogin(app));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
        assertTrue(tabs.isFinishing());
    }
}
