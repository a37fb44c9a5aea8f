/*
 * Drives the takeout menu screens under Robolectric against the test server's JSON state and
 * checks both what the screens show and what they write back. Each private helper scripts one UI
 * gesture: the camera photo, the category popup or the standard dialog. food() reads the server
 * copy of a food by name, so the tests act through the UI and then assert on server.state(). Every
 * test starts with logIn(1) and then changes the seeded foods, so the positions and counts
 * asserted below depend on the seeded menu plus what the test itself adds.
 */
package com.cz.xfqc_seller.takeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.takeout.mygoods.TakeoutAddOrUpdateFoodActivity;
import com.cz.xfqc_seller.activity.takeout.mygoods.TakeoutMyGoodsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends TakeoutBase {
    private void photo(Activity a) {
        click(a, R.id.iv_seller_update_touxiang);
        ((TextView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.paizhao)).performClick();
        // The camera intent is taken from the activity's queue of started activities and answered
        // with a 60x60 bitmap in the "data" extra, the shape of a camera thumbnail result.
        Intent cam = shadowOf(a).getNextStartedActivity();
        Bitmap bm = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xff3366cc);
        shadowOf(a).receiveResult(cam, Activity.RESULT_OK, new Intent().putExtra("data", bm));
    }

    private void category(Activity a, int pos) {
        click(a, R.id.lay_choose_type);
        settle();
        // The category list lives in the most recent popup, so this read has to come after the
        // click has been settled.
        PopupWindow p = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = p.getContentView().findViewById(R.id.lv_area_or_sort);
        // Clicks with a null view and an id equal to the position; position 1 is saved as
        // category_id 2 in the second test.
        lv.performItemClick(null, pos, pos);
        settle();
    }

    private void standard(Activity a, String name, String price) {
        click(a, R.id.tv_add);
        // The latest dialog is the one opened by the add click; both fields are filled before its
        // button is pressed, so validation sees both values.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_standard)).setText(name);
        ((TextView) d.findViewById(R.id.et_price)).setText(price);
        d.findViewById(R.id.btn).performClick();
        settle();
    }

    private JsonObject food(String name) {
        // Linear scan of the server's foods that returns the first object whose name matches, or
        // null, so a duplicated name resolves to its earliest entry.
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray("foods"))
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject();
        return null;
    }

    @Test
    public void menuShowsCategoriesAndScrollsToOne() {
        logIn(1);
        // Adds fifteen deep copies of 宫保鸡丁 with ids 50..64. deepCopy keeps the original's id
        // untouched, and because the copies are appended, food() keeps returning the original.
        for (int i = 0; i < 15; i++) {
            JsonObject f = food("宫保鸡丁").deepCopy();
            f.addProperty("id", 50 + i);
            server.state().getAsJsonArray("foods").add(f);
        }
        TakeoutMyGoodsActivity a = open(TakeoutMyGoodsActivity.class);
        ListView left = a.findViewById(R.id.lv_Left), right = a.findViewById(R.id.lv_right);
        assertEquals(3, left.getAdapter().getCount());
        // 19 rows = 4 seeded foods + 15 copies; the copies join 宫保鸡丁's category, which pushes the
        // first 主食 row down to position 17.
        assertEquals(19, right.getAdapter().getCount());
        View row = right.getAdapter().getView(17, null, right);
        assertEquals("主食", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("￥2.0", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        // Picking the second category must scroll the right list to that category's first row, 17.
        left.performItemClick(null, 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(17, right.getFirstVisiblePosition());
    }

    @Test
    public void addEditAndDeleteAFoodWithTwoStandards() {
        logIn(1);
        TakeoutAddOrUpdateFoodActivity a = open(TakeoutAddOrUpdateFoodActivity.class);
        photo(a);
        type(a, R.id.et_name, "酸辣粉");
        // Popup position 1 is 主食, which the server stores as category_id 2.
        category(a, 1);
        assertEquals("主食", text(a, R.id.tv_choose_type));
        standard(a, "小碗", "10");
        click(a, R.id.tv_add1);
        standard(a, "大碗", "14");
        assertEquals(2, ((ListView) a.findViewById(R.id.lv_standard)).getAdapter().getCount());
        type(a, R.id.et_box_fee, "1");
        click(a, R.id.btn_confirm_apply);
        settle();
        assertTrue(a.isFinishing());
        JsonObject f = food("酸辣粉");
        assertEquals(2, f.get("category_id").getAsInt());
        assertEquals(2, f.getAsJsonArray("food_standard_beans").size());
        // The uploaded photo URL points back at the local test server.
        assertTrue(f.get("icon").getAsString().startsWith("http://127.0.0.1"));

        TakeoutMyGoodsActivity menu = open(TakeoutMyGoodsActivity.class);
        ListView right = menu.findViewById(R.id.lv_right);
        // Five rows: the four seeded foods plus the new one, which lands at position 3.
        assertEquals(5, right.getAdapter().getCount());
        View row = right.getAdapter().getView(3, null, right);
        assertEquals("酸辣粉", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.btn_alter).performClick();
        // The edit intent is kept because it is reused later to reopen the same food after it is
        // renamed.
        Intent edit = shadowOf(menu).getNextStartedActivity();
        TakeoutAddOrUpdateFoodActivity e = open(TakeoutAddOrUpdateFoodActivity.class, edit);
        ListView std = e.findViewById(R.id.lv_standard);
        // Deletes the first standard, 小碗, so 大碗 is the only one left after saving.
        clickDelete(std);
        settle();
        assertEquals("删除外卖规格成功！", ShadowToast.getTextOfLatestToast());
        type(e, R.id.et_name, "酸辣粉丝");
        click(e, R.id.btn_confirm_apply);
        settle();
        JsonArray st = food("酸辣粉丝").getAsJsonArray("food_standard_beans");
        assertEquals(1, st.size());
        assertEquals("大碗", st.get(0).getAsJsonObject().get("name").getAsString());

        e = open(TakeoutAddOrUpdateFoodActivity.class, edit);
        ((com.cz.xfqc_seller.widget.MyTitleView) e.findViewById(R.id.top_title)).iv_right.performClick();
        settle();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, food("酸辣粉丝"));
        // The food list is back to the four seeded foods.
        assertEquals(4, server.state().getAsJsonArray("foods").size());
    }

    @Test
    public void foodFormChecksAndAFailedDelete() {
        logIn(1);
        TakeoutAddOrUpdateFoodActivity a = open(TakeoutAddOrUpdateFoodActivity.class);
        // Each press of confirm reports only the next missing field, so the order of the toasts
        // below is the order of the checks.
        click(a, R.id.btn_confirm_apply);
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        photo(a);
        click(a, R.id.btn_confirm_apply);
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_name, "凉面");
        click(a, R.id.btn_confirm_apply);
        assertEquals("请选择商品所属分类", ShadowToast.getTextOfLatestToast());
        category(a, 0);
        click(a, R.id.btn_confirm_apply);
        assertEquals("请输入商品价格", ShadowToast.getTextOfLatestToast());
        // An empty standard name is rejected and the dialog stays open, which is why the same
        // latest dialog is edited next.
        standard(a, "", "");
        assertEquals("请输入商品规格", ShadowToast.getTextOfLatestToast());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_standard)).setText("中份");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
        assertEquals("请输入商品价格", ShadowToast.getTextOfLatestToast());
        // Neither attempt added a standard, because the price was still empty.
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_standard)).getAdapter().getCount());

        TakeoutMyGoodsActivity menu = open(TakeoutMyGoodsActivity.class);
        ListView right = menu.findViewById(R.id.lv_right);
        right.getAdapter().getView(0, null, right).findViewById(R.id.btn_alter).performClick();
        TakeoutAddOrUpdateFoodActivity e = open(TakeoutAddOrUpdateFoodActivity.class, shadowOf(menu).getNextStartedActivity());
        assertEquals("宫保鸡丁", text(e, R.id.et_name));
        assertEquals("22.0", text(e, R.id.et_price));
        // The food is removed from the server after the form has loaded it, so the delete request
        // finds nothing.
        server.state().getAsJsonArray("foods").remove(0);
        View del = ((com.cz.xfqc_seller.widget.MyTitleView) e.findViewById(R.id.top_title)).iv_right;
        del.performClick();
        settle();
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        // After the failed delete, the icon is still clickable.
        assertTrue(del.isClickable());
    }

    /**
     * Row 0's last child is taken to be its delete control, so this depends on the standard row
     * layout keeping that control last.
     */
    private static void clickDelete(ListView std) {
        android.view.ViewGroup row = (android.view.ViewGroup) std.getAdapter().getView(0, null, std);
        row.getChildAt(row.getChildCount() - 1).performClick();
    }
}
