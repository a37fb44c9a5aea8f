/*
 * Stores a UserBean through UserDBUtils, then clears the static DAO and reads the bean back. The
 * data must therefore come from the database, not from an object held in memory. It also checks
 * that UserUtil.isLogin follows the stored login flag. The static dao is cleared before each test
 * as well, since a static field outlives a single Robolectric test while each test gets a fresh
 * application.
 */
package com.cz.xfqc_seller.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDBUtilsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Returns what getDbUserData finds through the rebuilt DAO.
     */
    private static UserBean reopenAndRead(Context ctx) {
        UserDBUtils.dao = null; // as after a restart: the DAO is built anew on the same database
        new UserDBUtils(ctx);
        return UserDBUtils.getDbUserData();
    }

    @Before
    public void noDaoLeftFromAnEarlierTest() {
        UserDBUtils.dao = null;
    }

    @Test
    public void storedUserSurvivesWithLoginStateAndLogoutClearsIt() {
        UserBean user = new UserBean();
        user.setId(1);
        user.setType(1);
        user.setAudit_status(2);
        user.setUser_name("13800138000");
        // The third argument becomes login_state, as the reads below show: true here, false at
        // logout.
        new UserDBUtils(ctx).userCreateUpdate(true, user, true);

        UserBean read = reopenAndRead(ctx);
        assertEquals(1, read.getId());
        assertEquals(1, read.getType());
        assertEquals(2, read.getAudit_status());
        assertEquals("13800138000", read.getUser_name());
        assertTrue(read.isLogin_state());
        assertTrue(UserUtil.isLogin(ctx));

        // logout as MoreActivity and InitActivity do it: an empty bean, not logged in
        new UserDBUtils(ctx).userCreateUpdate(true, new UserBean(), false);
        read = reopenAndRead(ctx);
        // Logout overwrites the stored user with an empty bean, so the id reads back as 0.
        assertEquals(0, read.getId());
        assertFalse(read.isLogin_state());
        assertFalse(UserUtil.isLogin(ctx));
    }

    @Test
    public void savingWithAnImageStoresThatImage() {
        UserBean user = new UserBean();
        user.setId(1);
        // userCreateUpdateImg stores the URL passed to it as the image; the bean itself has none
        // set.
        new UserDBUtils(ctx).userCreateUpdateImg(true, user, "http://127.0.0.1/img/a.jpg");
        assertEquals("http://127.0.0.1/img/a.jpg", reopenAndRead(ctx).getImage());
    }
}
