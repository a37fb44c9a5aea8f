/*
 * Drives the shop management and shop settings screens and checks the shop record they save on the
 * test server, read back through shop(). The settings form checks one field per confirm press, so
 * each test empties or changes one field after another to walk the checks in order. expect()
 * presses confirm and reads the toast without settling, and hours() sets the business-hours dialog
 * and chooses whether to keep the change.
 */
package com.cz.xfqc_seller.takeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TimePicker;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.takeout.dianpu.TakeoutSellerManaActivity;
import com.cz.xfqc_seller.activity.takeout.dianpu.TakeoutSellerXiugaiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopTest extends TakeoutBase {
    /**
     * Sets the time picker in the latest alert dialog and presses the given button. Idling the
     * main looper runs the dialog's click handling before the caller reads tv_bussiness_hours.
     */
    static void hours(Activity a, int h, int m, int button) {
        click(a, R.id.lay_bussiness_hours);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        TimePicker p = d.findViewById(R.id.timepicker01);
        p.setHour(h);
        p.setMinute(m);
        d.getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * No settle() is called, so the toast must come from the click itself.
     */
    void expect(Activity a, String toast) {
        click(a, R.id.btn_confirm_xiugai);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsChecksInOrder() {
        logIn(1);
        TakeoutSellerXiugaiActivity x = open(TakeoutSellerXiugaiActivity.class);
        assertTrue(shows(x, "取货地址"));
        type(x, R.id.et_jian_man, "");
        expect(x, "请确认您新用户满减限定的金额");
        type(x, R.id.et_jian_man, "5");
        type(x, R.id.et_jian_jian, "");
        expect(x, "请确认您新用户满减要减得金额");
        type(x, R.id.et_jian_jian, "5");
        // A threshold equal to the discount (5 and 5) is rejected, because the threshold must be
        // greater.
        expect(x, "请确认限新用户满减满金额是否大于新用户满减要减金额");
        // Switching the new-user discount off and on clears its threshold field; the third click
        // below leaves it off, which is why limit is saved as 0.
        click(x, R.id.iv_is_jian);
        click(x, R.id.iv_is_jian);
        assertEquals("", text(x, R.id.et_jian_man));
        expect(x, "请确认您新用户满减限定的金额");
        click(x, R.id.iv_is_jian);
        type(x, R.id.et_limit1, "");
        expect(x, "请确认您一层满减限定的金额");
        type(x, R.id.et_limit1, "100");
        // Non-numeric input is dropped by the field.
        type(x, R.id.et_cut1, "abc");
        assertEquals("", text(x, R.id.et_cut1));
        expect(x, "请确认您一层满减要减得金额");
        type(x, R.id.et_cut1, "100");
        expect(x, "请确认一层满减限满金额是否大于一层满减要减金额");
        type(x, R.id.et_cut1, "12");
        // Turning on tier two adds its own pair of checks.
        click(x, R.id.iv_is_cut2);
        expect(x, "请输入您二层满减限定的金额");
        type(x, R.id.et_limit2, "200");
        // A tier-two cut of 10 is still refused with this message, while the 20 entered below
        // passes.
        type(x, R.id.et_cut2, "10");
        expect(x, "请输入您二层满减要减得金额");
        type(x, R.id.et_cut2, "250");
        expect(x, "请确认二层满减限满金额是否大于二层满减要减金额");
        type(x, R.id.et_cut2, "20");
        int[] ids = { R.id.et_average_duration, R.id.et_shop_name, R.id.et_ship_fee, R.id.et_send_scope, R.id.et_ps,
                R.id.et_start_ship_limit, R.id.et_tuihuo_addr };
        String[] toasts = { "请输入您的平均送货时间", "请输入您的店铺名称", "请输入您的配送费", "请输入您的配送范围", "请输入您的商家备注",
                "请输入起送价", "请输入您的取货地址" };
        // Each required field is emptied, its toast is checked, and its old text is restored so
        // that the next round reaches its own field.
        for (int i = 0; i < ids.length; i++) {
            String old = text(x, ids[i]);
            type(x, ids[i], "");
            expect(x, toasts[i]);
            type(x, ids[i], old);
        }
        // Cancelling the picker keeps the stored 08:00-22:00.
        hours(x, 6, 0, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("08:00-22:00", text(x, R.id.tv_bussiness_hours));
        click(x, R.id.btn_confirm_xiugai);
        settle();
        assertTrue(x.isFinishing());
        assertEquals("08:00", shop().get("shop_start_time").getAsString());
        // The new-user discount is off when the form is saved, so 0 is stored, while tier two
        // keeps 200 and 20.
        assertEquals(0, shop().get("limit").getAsDouble(), 0);
        assertEquals(200, shop().get("limit2").getAsDouble(), 0);
        assertEquals(20, shop().get("cut2").getAsDouble(), 0);
    }

    @Test
    public void tierOneOffTakesTierTwoWithIt() {
        logIn(1);
        TakeoutSellerXiugaiActivity x = open(TakeoutSellerXiugaiActivity.class);
        click(x, R.id.iv_is_cut2);
        type(x, R.id.et_limit2, "200");
        type(x, R.id.et_cut2, "20");
        // Turning off tier one hides tier two as well, and saving stores tier two as zeros even
        // though values were typed into it.
        click(x, R.id.iv_is_cut1);
        assertEquals(android.view.View.GONE, x.findViewById(R.id.ll_is_cut2).getVisibility());
        click(x, R.id.btn_confirm_xiugai);
        settle();
        assertTrue(x.isFinishing());
        assertEquals(0, shop().get("limit2").getAsDouble(), 0);
        assertEquals(0, shop().get("cut2").getAsDouble(), 0);
    }

    @Test
    public void closeAndReopenTheShop() {
        logIn(1);
        TakeoutSellerManaActivity a = open(TakeoutSellerManaActivity.class);
        assertEquals("幸福小厨", text(a, R.id.tv_account_name));
        assertEquals("￥3.0", text(a, R.id.tv_ship_fee));
        assertEquals("新用户满50.0减5.0(新用户在线支付专享)", text(a, R.id.tv_man_jian));
        assertEquals("打烊", text(a, R.id.tv_btn));
        // Each click flips is_open on the server and swaps the button label between 打烊 and 营业.
        click(a, R.id.tv_btn);
        settle();
        assertEquals(0, shop().get("is_open").getAsInt());
        assertEquals("营业", text(a, R.id.tv_btn));
        click(a, R.id.tv_btn);
        settle();
        assertEquals(1, shop().get("is_open").getAsInt());
        assertEquals("打烊", text(a, R.id.tv_btn));
    }

    @Test
    public void changeTheShipFeeAndSeeItOnTheShopPage() {
        logIn(1);
        TakeoutSellerManaActivity mana = open(TakeoutSellerManaActivity.class);
        // The title's right button opens the settings screen.
        mana.onRightBtnClick();
        assertEquals(TakeoutSellerXiugaiActivity.class.getName(),
                shadowOf(mana).getNextStartedActivity().getComponent().getClassName());
        TakeoutSellerXiugaiActivity x = open(TakeoutSellerXiugaiActivity.class);
        type(x, R.id.et_ship_fee, "4.5");
        hours(x, 9, 30, AlertDialog.BUTTON_POSITIVE);
        assertEquals("09:30-22:00", text(x, R.id.tv_bussiness_hours));
        click(x, R.id.btn_confirm_xiugai);
        settle();
        assertEquals("修改店铺设置成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(x.isFinishing());
        assertEquals(4.5, shop().get("ship_fee").getAsDouble(), 0);
        assertEquals("09:30", shop().get("shop_start_time").getAsString());
        // Fields left untouched keep their seeded values, 50 and 12.
        assertEquals(50.0, shop().get("limit").getAsDouble(), 0);
        assertEquals(12.0, shop().get("cut1").getAsDouble(), 0);
        mana = open(TakeoutSellerManaActivity.class);
        assertEquals("￥4.5", text(mana, R.id.tv_ship_fee));
    }
}
