package com.cz.xfqc_seller.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cz.xfqc_seller.AppTestBase;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.GsonUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the account tests: a stored login, server rows, opening screens. */
abstract class AccountTestBase extends AppTestBase {

    /** Stores seeded user n (and its shop) as a login does. */
    UserBean logIn(int n) {
        JsonObject u = null;
        for (JsonElement e : server.state().getAsJsonArray("users"))
            if (e.getAsJsonObject().get("id").getAsInt() == n) u = e.getAsJsonObject().deepCopy();
        for (JsonElement e : server.state().getAsJsonArray("shops"))
            if (e.getAsJsonObject().get("id").getAsString().equals(u.get("shop_id").getAsString()))
                u.add("food_shop_bean", e);
        UserBean user = (UserBean) GsonUtil.getObject(u.toString(), UserBean.class);
        UserDBUtils db = new UserDBUtils(RuntimeEnvironment.getApplication());
        db.userCreateUpdate(true, user, true);
        if (user.getFood_shop_bean() != null) db.foodShopCreateUpdate(true, user.getFood_shop_bean());
        return user;
    }

    JsonObject row(String table, int id) {
        for (JsonElement e : server.state().getAsJsonArray(table))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    <T extends Activity> T open(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        settle();
        return a;
    }

    <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    Intent with(Class<?> c, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, value);
    }

    static int rows(android.widget.ListView lv) {
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }
}
