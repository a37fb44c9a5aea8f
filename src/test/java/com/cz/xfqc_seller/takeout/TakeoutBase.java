package com.cz.xfqc_seller.takeout;

import android.app.Activity;
import android.content.Intent;

import com.cz.xfqc_seller.AppTestBase;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.GsonUtil;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Signs in the seeded takeout owner (user 1, shop 10) as login stores it. */
abstract class TakeoutBase extends AppTestBase {
    void login() {
        JsonObject u = server.state().getAsJsonArray("users").get(0).getAsJsonObject().deepCopy();
        u.add("food_shop_bean", shop());
        UserBean user = (UserBean) GsonUtil.getObject(u.toString(), UserBean.class);
        UserDBUtils db = new UserDBUtils(RuntimeEnvironment.getApplication());
        db.userCreateUpdate(true, user, true);
        db.foodShopCreateUpdate(true, user.getFood_shop_bean());
    }

    JsonObject shop() {
        return server.state().getAsJsonArray("shops").get(0).getAsJsonObject();
    }

    JsonObject byId(String table, int id) {
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray(table))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    <T extends Activity> T open(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : i).setup().get();
        settle();
        return a;
    }
}
