/*
 * End-to-end tests of the shop registration form against the stub server. A test logs in to reach
 * the form, fills each picker, photo and field, then checks what the server stored or which toast
 * a refused submit gives. A shadow geocoder answers one fixed address, so the locate step gives a
 * known text. Category and region choices reach the form through preferences it reads on resume,
 * which is why the tests pause and resume the form's controller.
 */
package com.cz.xfqc_seller.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TimePicker;

import com.cz.xfqc_seller.AppTestBase;
import com.cz.xfqc_seller.PreferencesManager;
import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.activity.account.HintActivity;
import com.cz.xfqc_seller.activity.account.registerorlogin.FoodShopCategoryActivity;
import com.cz.xfqc_seller.activity.account.registerorlogin.FoodShopCategoryAgainActivity;
import com.cz.xfqc_seller.activity.account.registerorlogin.LoginActivity;
import com.cz.xfqc_seller.activity.account.registerorlogin.RegisterActivity;
import com.cz.xfqc_seller.activity.account.registerorlogin.RegisterTakeoutActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

/** The shop registration form (RegisterTakeoutActivity) with its pickers, photos, checks and submit. */
@Config(shadows = ShopFormTest.DeviceGeocoder.class)
public class ShopFormTest extends AppTestBase {

    /** The device's geocoder: one street address for any fix. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * The single address line every lookup returns. The tests compare the form's address field
         * and the stored shop address with it.
         */
        static final String PLACE = "深圳市南山区科技园1号";
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, PLACE);
            return Collections.singletonList(a);
        }
    }

    static final String PLACE = DeviceGeocoder.PLACE;

    /**
     * Goes through a stub-server list in order and returns the first object whose field, read as a
     * string, equals value, or null if none does. A row without the field throws, because get
     * gives null there.
     */
    static JsonObject find(StubServer s, String list, String field, String value) {
        for (JsonElement e : s.state().getAsJsonArray(list))
            if (value.equals(e.getAsJsonObject().get(field).getAsString()))
                return e.getAsJsonObject();
        return null;
    }

    /** Logs in through the login screen and answers the screen it started. */
    Intent login(String phone, String pwd) {
        // Clears earlier started intents so the intent returned is the one this login started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_login_phone, phone);
        type(a, R.id.et_login_pwd, pwd);
        click(a, R.id.btn_login);
        // The login answer does not arrive within click, so the helper polls until the login
        // screen has started another screen.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Picks a photo for one of the three pictures: through the album (a file) or the camera (a bitmap). */
    void photo(Activity a, int view, boolean album) throws Exception {
        // Opens the picture popup and chooses the album or the camera. It then answers with a
        // 40x30 bitmap: saved as a JPEG temp file whose URI is the data for the album, or put in
        // the "data" extra for the camera.
        click(a, view);
        View pop = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(album ? R.id.xiangce : R.id.paizhao).performClick();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Intent data = new Intent();
        if (album) {
            File f = File.createTempFile("pick", ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            data.setData(Uri.fromFile(f));
        } else {
            data.putExtra("data", bm);
        }
        // Answers the form's own request intent with RESULT_OK, and idles so the form handles the
        // result before the next step.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device gets a fix, then the form's 定位 button takes it with its address. */
    void locate(BaseActivity a) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both location permissions and sets a GPS fix at 22.54, 113.95 as the last known
        // location, then starts the form's location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(22.54);
        l.setLongitude(113.95);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        a.startBaiduLocation();
        // Clicks the locate row on each poll until the address field reads the geocoder's address,
        // because the fix may not have reached the form at the first click.
        waitFor(() -> {
            click(a, R.id.ll_dingwei);
            return text(a, R.id.et_seller_addr).equals(PLACE);
        });
    }

    void yesNo(Activity a, int row, boolean yes) {
        // Clicks a yes/no row, then the true or false button of the popup it opened.
        click(a, row);
        View pop = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(yes ? R.id.btn_true : R.id.btn_false).performClick();
    }

    static void pickItem(Activity a, int pos) {
        // Clicks the item at pos in the screen's list_view, with no view and id 0, then idles so
        // the click's work runs.
        ListView lv = a.findViewById(R.id.list_view);
        lv.performItemClick(null, pos, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newUserRegistersShopAndWaitsForReview() throws Exception {
        // register a new phone with the code the server made
        Activity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_login_phone, "13900139001");
        click(reg, R.id.btn_get_random);
        waitFor(() -> server.smsCode("13900139001") != null);
        type(reg, R.id.et_phoneCode, server.smsCode("13900139001"));
        type(reg, R.id.et_login_pwd, "654321");
        type(reg, R.id.et_login_pwd2, "654321");
        click(reg, R.id.btn_next);
        // The test waits for the register screen to finish before it logs in.
        waitFor(reg::isFinishing);

        // The new account has no shop data yet, so login shows the fill-in toast and starts the
        // form.
        Intent next = login("13900139001", "654321");
        assertEquals("您的资料尚未提交，请填写！", toast());
        assertEquals(RegisterTakeoutActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<RegisterTakeoutActivity> c = Robolectric.buildActivity(RegisterTakeoutActivity.class, next).setup();
        RegisterTakeoutActivity a = c.get();

        // The logo and the first licence come from the album and the second licence from the
        // camera, so both result paths are used.
        photo(a, R.id.iv_seller_update_touxiang, true);
        photo(a, R.id.iv_lincense_photo_one, false);
        photo(a, R.id.iv_lincense_photo_two, true);

        // category: level one, then level two
        click(a, R.id.rl_choose_type);
        // Each picker is opened with the intent its caller started, so it gets that intent's
        // extras. Item 0 on the first level starts the second level, and item 1 there closes it.
        Activity cat = open(FoodShopCategoryActivity.class, shadowOf(a).getNextStartedActivity());
        pickItem(cat, 0);
        Activity cat2 = open(FoodShopCategoryAgainActivity.class, shadowOf(cat).getNextStartedActivity());
        pickItem(cat2, 1);
        assertTrue(cat2.isFinishing());

        // province, back, province again, then its city
        click(a, R.id.rl_choose_city_type);
        Activity region = open(com.cz.xfqc_seller.activity.account.address.Region_Sheng_Activity.class,
                shadowOf(a).getNextStartedActivity());
        // Item 1 is picked, then back returns to the province list without closing the screen.
        // Item 0 is picked next, and item 1 of its cities closes the screen.
        pickItem(region, 1);
        settle();
        region.onBackPressed();
        assertFalse(region.isFinishing());
        pickItem(region, 0);
        settle();
        pickItem(region, 1);
        assertTrue(region.isFinishing());
        // The form reads the category and region on resume, so it is paused and resumed before the
        // texts are checked.
        c.pause().resume();
        assertEquals("面馆粥铺", text(a, R.id.tv_choose_type));
        assertEquals("广东省深圳市", text(a, R.id.tv_choose_city_type));

        // business hours
        click(a, R.id.rl_bussiness_hours);
        // The hours dialog holds two TimePickers. 9:05 and 21:30 show zero-padded as 09:05-21:30.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TimePicker) d.findViewById(R.id.timepicker01)).setHour(9);
        ((TimePicker) d.findViewById(R.id.timepicker01)).setMinute(5);
        ((TimePicker) d.findViewById(R.id.timepicker02)).setHour(21);
        ((TimePicker) d.findViewById(R.id.timepicker02)).setMinute(30);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("营业时间：09:05-21:30", text(a, R.id.tv_bussiness_hours));

        locate(a);
        type(a, R.id.et_seller_name, "南山小馆");
        type(a, R.id.et_send_price, "20");
        type(a, R.id.et_peisong_time, "30");
        type(a, R.id.et_peisongfei, "3");
        type(a, R.id.et_ps, "欢迎光临");
        type(a, R.id.et_seller_phone, "13900139001");
        type(a, R.id.et_send_scope, "2.5");
        // Yes on online pay shows the platform-delivery text. Together with no on the bill row, it
        // is stored as is_pei 1 and is_piao 0.
        yesNo(a, R.id.rl_is_online_pay, true);
        yesNo(a, R.id.rl_is_ask_bill, false);
        assertEquals("支持平台专送", text(a, R.id.tv_is_online_pay));
        click(a, R.id.btn_confirm_apply);
        settle();
        assertEquals("资料提交成功！", toast());
        assertEquals(HintActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // After the submit the user's audit_status is 1. The shop row holds category ids 1 and 12
        // and city 102 from the picks, start time 09:05, the geocoded address, latitude 22.54 and
        // send_scope 2.5.
        JsonObject u = find(server, "users", "phone", "13900139001");
        assertEquals(1, u.get("audit_status").getAsInt());
        JsonObject shop = row("shops", u.get("shop_id").getAsInt());
        assertEquals("南山小馆", shop.get("name").getAsString());
        assertEquals("1", shop.get("shop_category_father_id").getAsString());
        assertEquals("12", shop.get("shop_category_son_id").getAsString());
        assertEquals("102", shop.get("city_id").getAsString());
        assertEquals("09:05", shop.get("shop_start_time").getAsString());
        assertEquals(PLACE, shop.get("address").getAsString());
        assertEquals("22.54", shop.get("latitude").getAsString());
        assertEquals("1", shop.get("is_pei").getAsString());
        assertEquals("0", shop.get("is_piao").getAsString());
        assertEquals(2.5, shop.get("send_scope").getAsDouble(), 0);
        // The logo is a URL on the local stub server, and lincenses holds two URLs joined by ';'.
        assertTrue(shop.get("logo").getAsString().startsWith("http://127.0.0.1"));
        assertEquals(2, shop.get("lincenses").getAsString().split(";").length);

        // After the form is destroyed, a new login goes straight to the hint page.
        c.destroy();
        assertEquals(HintActivity.class.getName(), login("13900139001", "654321").getComponent().getClassName());
    }

    /** Each check of the form in its order, a cleared range, and a refused submit. */
    @Test
    public void formChecksInOrder() throws Exception {
        // Account 13800138003 reaches the form with nothing chosen, so both yes/no rows show the
        // placeholder.
        ActivityController<RegisterTakeoutActivity> c = Robolectric.buildActivity(RegisterTakeoutActivity.class,
                login("13800138003", "123456")).setup();
        RegisterTakeoutActivity a = c.get();
        assertEquals("请选择", text(a, R.id.tv_is_online_pay));
        assertEquals("请选择", text(a, R.id.tv_is_ask_bill));
        PreferencesManager p = PreferencesManager.getInstance();
        // Each step runs its action, if it has one, then submits and expects its toast. The table
        // follows the order of the form's checks, so each message is the first check that still
        // fails.
        Object[][] steps = {
                { null, "请添加头像" },
                { (Check) () -> photo(a, R.id.iv_seller_update_touxiang, true), "请选择店铺的类型" },
                { (Check) () -> {
                    // Sets the category as the category screens would leave it in preferences,
                    // then resumes the form so it reads them.
                    for (String[] kv : new String[][] { { "frist_category_id", "2" }, { "frist_category_name", "超市便利" },
                            { "again_category_id", "21" }, { "again_category_name", "便利店" } })
                        p.putString(kv[0], kv[1]);
                    c.pause().resume();
                }, "请输入店铺的名字" },
                { (Check) () -> type(a, R.id.et_seller_name, "街角便利"), "请输入起送价" },
                { (Check) () -> type(a, R.id.et_send_price, "1.2.3"), "请输入起送价" },
                { (Check) () -> type(a, R.id.et_send_price, "10"), "请输入平均送达时间" },
                { (Check) () -> type(a, R.id.et_peisong_time, "20.5"), "请输入平均送达时间" },
                { (Check) () -> type(a, R.id.et_peisong_time, "20"), "请输入配送费" },
                { (Check) () -> type(a, R.id.et_peisongfei, "2"), "请输入商家备注" },
                { (Check) () -> type(a, R.id.et_ps, "24小时"), "请输入电话号码" },
                { (Check) () -> type(a, R.id.et_seller_phone, "020-123"), "请输入正确的电话号码" },
                { (Check) () -> type(a, R.id.et_seller_phone, "13800138003"), "请输入您的配送范围" },
                { (Check) () -> { type(a, R.id.et_send_scope, "3"); type(a, R.id.et_send_scope, ""); }, "请输入您的配送范围" },
                { (Check) () -> { type(a, R.id.et_send_scope, "3"); type(a, R.id.et_seller_addr, "手写地址"); }, "请定位您的地址" },
                { (Check) () -> locate(a), "请添加两张营业执照" },
                { (Check) () -> photo(a, R.id.iv_lincense_photo_one, true), "请添加两张营业执照" },
                { (Check) () -> photo(a, R.id.iv_lincense_photo_two, false), "请选择省市县" },
                { (Check) () -> {
                    // Sets province and city in preferences in the same way, followed by a pause
                    // and resume.
                    for (String[] kv : new String[][] { { "provinceId", "2" }, { "provinceName", "湖南省" },
                            { "cityId", "201" }, { "cityName", "长沙市" } })
                        p.putString(kv[0], kv[1]);
                    c.pause().resume();
                }, "请选择是否支持平台专送" },
                { (Check) () -> yesNo(a, R.id.rl_is_online_pay, false), "请选择是否支持索要发票" },
                { (Check) () -> {
                    // With every field valid, the user row is deleted so the server refuses the
                    // submit with the account-missing toast.
                    yesNo(a, R.id.rl_is_ask_bill, true);
                    server.state().getAsJsonArray("users").remove(find(server, "users", "phone", "13800138003"));
                }, "该账号不存在" },
        };
        // From the table: a send price of "1.2.3" and a delivery time of "20.5" get the same
        // message as an empty field. "020-123" fails the phone check, a cleared range counts as
        // empty, and a hand-typed address is refused until locate fills it.
        for (Object[] step : steps) {
            if (step[0] != null)
                ((Check) step[0]).run();
            click(a, R.id.btn_confirm_apply);
            settle();
            assertEquals(step[1], toast());
        }
        // After all the refused submits the button is still clickable, the form is open, and the
        // shops list still has its seeded 2 rows.
        assertTrue(a.findViewById(R.id.btn_confirm_apply).isClickable());
        assertFalse(a.isFinishing());
        assertEquals(2, server.state().getAsJsonArray("shops").size());
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, as photo does. The step table holds
     * these as Object, and the loop casts them back.
     */
    interface Check {
        void run() throws Exception;
    }

    /** A rejected owner edits the shop: the form is filled from it and the same shop is updated. */
    @Test
    public void rejectedOwnerEditsShop() throws Exception {
        // Marks user row 3 with audit_status 3 and gives shop 11 a logo, two licence URLs and a
        // district. Login then starts the form for that shop.
        row("users", 3).addProperty("audit_status", 3);
        JsonObject shop = row("shops", 11);
        shop.addProperty("logo", "http://127.0.0.1/logo.jpg");
        shop.addProperty("lincenses", "http://127.0.0.1/a.jpg;http://127.0.0.1/b.jpg");
        shop.addProperty("area_id", "1011");
        shop.addProperty("area_name", "天河区");
        Intent next = login("13800138002", "123456");
        assertEquals("您的资料未审核通过，请重新填写！", toast());
        ActivityController<RegisterTakeoutActivity> c = Robolectric.buildActivity(RegisterTakeoutActivity.class, next).setup();
        RegisterTakeoutActivity a = c.get();
        // The form is filled from shop 11: the name, province and city, the delivery choice and
        // the hours.
        assertEquals("老街面馆", text(a, R.id.et_seller_name));
        assertEquals("广东省广州市", text(a, R.id.tv_choose_city_type));
        assertEquals("不支持平台配送", text(a, R.id.tv_is_online_pay));
        assertEquals("营业时间：09:00-21:00", text(a, R.id.tv_bussiness_hours));
        // The category is supplied through preferences and read on resume, as in
        // formChecksInOrder.
        PreferencesManager p = PreferencesManager.getInstance();
        p.putString("frist_category_id", "1");
        p.putString("frist_category_name", "美食");
        p.putString("again_category_id", "12");
        p.putString("again_category_name", "面馆粥铺");
        c.pause().resume();
        type(a, R.id.et_ps, "老店");
        type(a, R.id.et_seller_phone, "13800138002");
        type(a, R.id.et_seller_name, "老街面馆二店");
        click(a, R.id.btn_confirm_apply);
        settle();
        assertEquals("资料提交成功！", toast());
        // No shop is added: row 11 is updated in place with the new name. is_pei, is_piao, the
        // district and the licence URLs keep their values, and the user goes back to audit_status
        // 1.
        assertEquals(2, server.state().getAsJsonArray("shops").size());
        assertEquals("老街面馆二店", shop.get("name").getAsString());
        assertEquals("0", shop.get("is_pei").getAsString());
        assertEquals("1011", shop.get("area_id").getAsString()); // the district is kept, not the city
        assertEquals("天河区", shop.get("area_name").getAsString());
        assertEquals("0", shop.get("is_piao").getAsString());
        assertEquals("http://127.0.0.1/a.jpg;http://127.0.0.1/b.jpg", shop.get("lincenses").getAsString());
        assertEquals(1, row("users", 3).get("audit_status").getAsInt());
    }

    /** The category list closes its spinner when the server can't be reached. */
    @Test
    public void categoryListFailureClosesSpinner() {
        // Stops the stub server so the category requests fail. Each screen's progress dialog must
        // close, and the network-error toast counts as two toasts over the two screens; the
        // second-level screen is given id "1".
        server.stop();
        Robolectric.buildActivity(FoodShopCategoryActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络异常，请检查您的网络！", toast());
        Robolectric.buildActivity(FoodShopCategoryAgainActivity.class, new Intent().putExtra("id", "1")).setup();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, org.robolectric.shadows.ShadowToast.shownToastCount());
        // A new server seeded with seed() takes the stopped one's place in server.
        server = new StubServer(0, seed()); // stopped again after the test
    }
}
