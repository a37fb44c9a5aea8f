/*
 * Robolectric tests of the account screens against the stub server: registering with an SMS code,
 * the code button's countdown, the order of the register and find-password checks, the agreement
 * page, and the login of an owner waiting for review. Codes are read from the stub server with
 * server.smsCode after the app asks for one. Each check types into or clicks a view, then compares
 * the latest toast.
 */
package com.cz.xfqc_seller.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.cz.xfqc_seller.AppTestBase;
import com.cz.xfqc_seller.PreferencesManager;
import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.account.HintActivity;
import com.cz.xfqc_seller.activity.account.registerorlogin.AggrementActivity;
import com.cz.xfqc_seller.activity.account.registerorlogin.FindPwdByPhoneActivity;
import com.cz.xfqc_seller.activity.account.registerorlogin.LoginActivity;
import com.cz.xfqc_seller.activity.account.registerorlogin.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Registration, password recovery, the agreement page and the pending-review page. */
public class RegisterTest extends AppTestBase {

    /** Asks for a code on a register/find-password screen and answers the code the server made. */
    String askCode(Activity a, String phone) {
        // The request is not done when click returns, so the helper polls until the server holds a
        // code for the phone, then returns it for the caller to type.
        type(a, R.id.et_login_phone, phone);
        click(a, R.id.btn_get_random);
        waitFor(() -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    @Test
    public void registerNewPhoneWithCodeAndCountdown() {
        Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String code = askCode(a, "13900139000");
        // 200 ms in, the button reads "60秒重发" and is disabled. After another 60 s of looper time
        // the countdown has ended and the button is enabled with its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Button get = a.findViewById(R.id.btn_get_random);
        assertEquals("60秒重发", get.getText().toString());
        assertFalse(get.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", get.getText().toString());
        assertTrue(get.isEnabled());
        // The code, the password and a matching repeat are all filled before the register button
        // is pressed.
        type(a, R.id.et_phoneCode, code);
        type(a, R.id.et_login_pwd, "abc123");
        type(a, R.id.et_login_pwd2, "abc123");
        click(a, R.id.btn_next);
        settle();
        assertEquals("注册成功！", toast());
        assertTrue(a.isFinishing());
        // Registration stores the phone in preferences, and a fresh login screen shows it in its
        // phone field.
        assertEquals("13900139000", PreferencesManager.getInstance().getString("phone", null));
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13900139000", text(login, R.id.et_login_phone));
    }

    /** The code request's checks and a refused request ending the countdown, then every check of the register button in order. */
    @Test
    public void registerChecksInOrder() {
        Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Button get = a.findViewById(R.id.btn_get_random);
        // The code button checks the phone before any request: first an empty phone, then a
        // 10-digit one.
        click(a, R.id.btn_get_random);
        assertEquals("请输入手机号", toast());
        type(a, R.id.et_login_phone, "1380013800");
        click(a, R.id.btn_get_random);
        assertEquals("请输入正确手机号", toast());
        type(a, R.id.et_login_phone, "13800138000");
        click(a, R.id.btn_get_random);
        // The toast says 13800138000 is already registered. The 3-second idle then shows that the
        // refusal stopped the countdown and reset the button's label and enabled state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> "该手机号已注册".equals(toast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("获取验证码", get.getText().toString());
        assertTrue(get.isEnabled());

        String[][] steps = { // field to fill, its text, then the message the button gives
                { null, null, "请输入手机号" }, { "phone", "1380013800", "请输入正确手机号" },
                { "phone", "13900139002", "请输入验证码" }, { "code", "123456", "请输入密码" },
                { "pwd", "abc123", "请重复输入密码" }, { "pwd2", "abc124", "两次密码输入不一致" },
                { "pwd2", "abc123", null }, { "agree", null, "请同意《幸福城市用户条款》" },
                { "agree", null, "验证码错误" } };
        // Clears the phone so the first step meets an empty field. For each step, the named field
        // is typed, or clicked for agree; then register is pressed and the toast compared. A step
        // with no message only fills a field. The two agree steps show the box starts ticked: the
        // first click unticks it and gets the please-agree toast, and the second ticks it so the
        // wrong code is reported.
        type(a, R.id.et_login_phone, "");
        for (String[] st : steps) {
            if (st[0] != null) {
                // Any field name other than phone, code, pwd or pwd2 maps to the agreement box.
                int id = st[0].equals("phone") ? R.id.et_login_phone : st[0].equals("code") ? R.id.et_phoneCode
                        : st[0].equals("pwd") ? R.id.et_login_pwd : st[0].equals("pwd2") ? R.id.et_login_pwd2 : R.id.iv_is_aggrement;
                if (st[1] == null) click(a, id); else type(a, id, st[1]);
            }
            if (st[2] == null) continue;
            click(a, R.id.btn_next);
            settle();
            assertEquals(st[2], toast());
        }
        // A refused register leaves the button clickable and the screen open.
        assertTrue(a.findViewById(R.id.btn_next).isClickable());
        assertFalse(a.isFinishing());
        // On this screen tv_zhaohuimima opens the agreement activity.
        click(a, R.id.tv_zhaohuimima);
        assertEquals(AggrementActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void findPasswordWithCode() {
        Activity a = Robolectric.buildActivity(FindPwdByPhoneActivity.class).setup().get();
        type(a, R.id.et_phoneCode, askCode(a, "13800138003"));
        type(a, R.id.et_login_pwd, "newpass");
        click(a, R.id.btn_next);
        settle();
        assertEquals("密码重置成功", toast());
        assertTrue(a.isFinishing());
        // The stub server's users row 4 now holds the new password.
        assertEquals("newpass", row("users", 4).get("password").getAsString());
    }

    @Test
    public void findPasswordChecks() {
        Activity a = Robolectric.buildActivity(FindPwdByPhoneActivity.class).setup().get();
        // An unregistered phone is refused, and the code button stays enabled because no countdown
        // started.
        type(a, R.id.et_login_phone, "13900139003");
        click(a, R.id.btn_get_random);
        waitFor(() -> "该手机号尚未注册".equals(toast()));
        assertTrue(a.findViewById(R.id.btn_get_random).isEnabled());
        type(a, R.id.et_login_phone, "");
        // Every step here presses the button, so there is no fill-only step. The last step uses a
        // code the server never sent.
        String[][] steps = { { null, null, "请输入手机号" }, { "phone", "2380013800", "请输入正确手机号" },
                { "phone", "13800138003", "请输入验证码" }, { "code", "000000", "请输入密码" }, { "pwd", "newpass", "验证码错误" } };
        for (String[] st : steps) {
            if (st[0] != null)
                type(a, st[0].equals("phone") ? R.id.et_login_phone : st[0].equals("code") ? R.id.et_phoneCode : R.id.et_login_pwd, st[1]);
            click(a, R.id.btn_next);
            settle();
            assertEquals(st[2], toast());
        }
        assertTrue(a.findViewById(R.id.btn_next).isClickable());
        // The refused reset leaves the seeded password in place.
        assertEquals("123456", row("users", 4).get("password").getAsString());
    }

    @Test
    public void agreementShowsServerProtocol() {
        Activity a = open(AggrementActivity.class);
        // The agreement WebView is loaded with loadDataWithBaseURL, and the page must end with the
        // shop_register_protocol value from the server's params.
        String html = shadowOf((WebView) a.findViewById(R.id.webview_xieyi)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.endsWith(server.state().getAsJsonObject("params").get("shop_register_protocol").getAsString()));
    }

    @Test
    public void pendingOwnerSeesHintPage() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, "13800138002");
        type(login, R.id.et_login_pwd, "123456");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HintActivity.class.getName(), next.getComponent().getClassName());
        Activity hint = Robolectric.buildActivity(HintActivity.class, next).setup().get();
        ((ViewGroup) hint.findViewById(R.id.top_title)).getChildAt(0).performClick();
        assertTrue(hint.isFinishing());
    }
}
