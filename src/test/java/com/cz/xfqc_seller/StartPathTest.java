/*
 * Tests the route from launch to the first working screen. This covers InitActivity's choice among
 * the welcome page, login and the tabs, the welcome button, the login form's checks, and where
 * each seeded account lands after login. Every check reads which screen came next from
 * Robolectric's queue of started activities. For that reason the helpers drain the queue or wait
 * on it before a test asserts.
 */
package com.cz.xfqc_seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.cz.xfqc_seller.activity.account.HintActivity;
import com.cz.xfqc_seller.activity.account.registerorlogin.LoginActivity;
import com.cz.xfqc_seller.activity.account.registerorlogin.RegisterTakeoutActivity;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.UserUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start path: launch routing, the welcome page and login against the server. */
public class StartPathTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    private String waitStarted() {
        // The one-slot array lets the lambda keep the intent it took, since nextStarted removes it
        // from the queue; waitFor fails after eight seconds if nothing starts.
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = nextStarted()) != null);
        return i[0].getComponent().getClassName();
    }

    /** Logs in through the login screen; returns it (the next screen is left to read). */
    private LoginActivity logIn(String phone, String pwd) {
        LoginActivity a = build(LoginActivity.class);
        type(a, R.id.et_login_phone, phone);
        type(a, R.id.et_login_pwd, pwd);
        click(a, R.id.btn_login);
        settle();
        return a;
    }

    private String launch() {
        // Drains the queue so that waitStarted sees only what this launch starts.
        while (nextStarted() != null) { } // nothing left over from earlier screens
        build(InitActivity.class);
        return waitStarted();
    }

    @Test
    public void firstRunShowsWelcomeThenLoginAndLaterLaunchesGoToLogin() {
        // In a fresh app the first-run flag is still set, so init routes to the welcome page and
        // finishes itself.
        InitActivity init = build(InitActivity.class);
        assertEquals(WelcomeActivity.class.getName(), waitStarted());
        assertTrue(init.isFinishing());
        WelcomeActivity w = build(WelcomeActivity.class);
        click(w, R.id.btn_start);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(w.isFinishing());
        // The start button clears the first-run flag, which is why the later launch goes to login
        // instead of the welcome page.
        assertFalse(PreferencesManager.getInstance().getFirstTime());
        assertEquals(LoginActivity.class.getName(), launch()); // nobody logged in
    }

    @Test
    public void approvedShopLogsInToTheTabsAndTheLaunchFollows() {
        // Per the asserts below, this seeded phone belongs to a type 1 user whose stored shop has
        // id "10".
        LoginActivity a = logIn("13800138000", "123456");
        assertEquals(TabsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(UserUtil.isLogin(app));
        assertEquals(1, UserDBUtils.getDbUserData().getType());
        assertEquals("10", UserDBUtils.getFoodShopData().getId());
        // A new login screen shows the last phone, so logging in must have kept it.
        assertEquals("13800138000", text(build(LoginActivity.class), R.id.et_login_phone)); // phone kept

        // Cleared by hand here, since this test never passes the welcome page, so that launch
        // routes by the stored user.
        PreferencesManager.getInstance().putBoolean(PreferencesManager.KEY_FIRST_TIME, false);
        assertEquals(TabsActivity.class.getName(), launch());
        logIn("13800138001", "123456"); // a manager (type 2)
        assertEquals(TabsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(TabsActivity.class.getName(), launch());
        // Each login replaces the stored user, so every launch follows the account logged in just
        // before it.
        logIn("13800138002", "123456"); // shop under review
        assertEquals(HintActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), launch());
        assertFalse(UserUtil.isLogin(app)); // the launch dropped the unapproved user
    }

    @Test
    public void loginFormChecksAndTheServersMessage() {
        LoginActivity a = build(LoginActivity.class);
        click(a, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_login_phone, "1380013");
        click(a, R.id.btn_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_login_phone, "13800138000");
        click(a, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Five characters leave the button unclickable and six make it clickable.
        type(a, R.id.et_login_pwd, "12345");
        assertFalse(a.findViewById(R.id.btn_login).isClickable());
        type(a, R.id.et_login_pwd, "654321");
        assertTrue(a.findViewById(R.id.btn_login).isClickable());
        // The seeded password is 123456, so the server refuses 654321; its message is toasted, no
        // screen starts and the form stays open.
        click(a, R.id.btn_login);
        settle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(a.isFinishing());

        EditText pwd = a.findViewById(R.id.et_login_pwd);
        // Each click on the eye icon switches the password field between visible and hidden input
        // types.
        click(a, R.id.iv_open_or_close);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        click(a, R.id.iv_open_or_close);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
    }

    @Test
    public void unapprovedShopsGoToTheHintPageOrTheShopForm() {
        logIn("13800138002", "123456");
        assertEquals(HintActivity.class.getName(), nextStarted().getComponent().getClassName());
        logIn("13800138003", "123456"); // details never submitted
        assertEquals(RegisterTakeoutActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("您的资料尚未提交，请填写！", ShadowToast.getTextOfLatestToast());
        // Editing the server's live row changes what the next login of this user returns.
        row("users", 4).addProperty("audit_status", 3);
        logIn("13800138003", "123456"); // rejected
        assertEquals(RegisterTakeoutActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("您的资料未审核通过，请重新填写！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedParameterRequestStillRoutesOnce() {
        PreferencesManager.getInstance().putBoolean(PreferencesManager.KEY_FIRST_TIME, false);
        // With the server down, the launch must still route to login exactly once.
        server.stop(); // the parameter request fails, so a 2002 reply comes while the launch waits
        assertEquals(LoginActivity.class.getName(), launch());
        // Idles the looper for 2.5 seconds so that a late reply would have time to start a second
        // screen.
        long end = System.currentTimeMillis() + 2500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(nextStarted());
    }
}
