/*
 * Drives each UserApi call directly against the test server and checks the Message that call hands
 * back: the what code, and for refusals the server's own text as obj. After a call the test reads
 * either the server's JSON rows through row or the locally stored user and parameters, so one
 * check covers both ends of the round trip. Several tests chain calls whose order matters: an SMS
 * code must be issued with getRandom before server.smsCode can supply it, and a password change
 * uses the value the step before set. The last test points calls at a local server that sends no
 * body, which fixes each call's failure code.
 */
package com.cz.xfqc_seller.userapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Message;

import com.cz.xfqc_seller.AppTestBase;
import com.cz.xfqc_seller.PreferencesManager;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.account.tixian.BankBeanResp;
import com.cz.xfqc_seller.activity.account.tixian.BankCardBeanResp;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.api.UserApi;
import com.cz.xfqc_seller.bean.CommonParameterBean;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.message.MessageResp;
import com.cz.xfqc_seller.bean.user.NumberBean;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.CommonParamsDBUtils;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

/** Each UserApi call against the server: the what it reports, its obj, and the state it leaves. */
public class UserApiTest extends AppTestBase {
    /**
     * Robolectric's application context, passed to every call that takes one; getMessageList is
     * the only call here without it.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Checks the what code first, with the obj in the failure text so a wrong branch shows the
     * server's message; a null obj skips the payload check, as for calls whose obj is a parsed
     * bean.
     */
    private void expect(int what, Object obj, Message m) {
        assertEquals(what + " " + m.obj, what, m.what);
        if (obj != null) assertEquals(obj, m.obj);
    }

    @Test
    public void loginStoresTheUser() {
        // A seeded phone and password; the UserBean in obj carries shop 10, and the same user, id
        // 1, is written to the local database marked as logged in.
        Message m = call(() -> UserApi.login(handler, ctx, "13800138000", "123456", "", URLS.URL_LOGIN));
        expect(2003, null, m);
        assertEquals(10, ((UserBean) m.obj).getShop_id());
        assertEquals(1, UserDBUtils.getDbUserData().getId());
        assertTrue(UserDBUtils.getDbUserData().isLogin_state());
    }

    @Test
    public void refreshAndParamsReplaceWhatIsStored() {
        // Renames user 1 on the server only, so the stored name can change only if refreshUser
        // overwrites the local row.
        row("users", 1).addProperty("name", "新店名");
        expect(2025, null, call(() -> UserApi.refreshUser(handler, ctx, "1", URLS.REFRESH_USER)));
        assertEquals("新店名", UserDBUtils.getDbUserData().getName());
        assertEquals("13800138000", PreferencesManager.getInstance().getString("phone", null));
        // Fetching user 2 replaces the stored user, which the type of 2 in the next check shows.
        Message m = call(() -> UserApi.getUserBean(handler, ctx, "2", URLS.GET_USER_BEAN));
        expect(7174, null, m);
        assertEquals(2, UserDBUtils.getDbUserData().getType());
        // The parameters come back in obj and are also saved through CommonParamsDBUtils; both
        // must read shop_version 1.
        m = call(() -> UserApi.getCommonParams(handler, ctx, URLS.GET_PARAM));
        expect(2001, null, m);
        assertEquals("1", ((CommonParameterBean) m.obj).getShop_version());
        assertEquals("1", new CommonParamsDBUtils(ctx).getDbCommonParamsData().getShop_version());
    }

    @Test
    public void smsCodeThenRegistration() {
        String phone = "13900000009";
        // The seeded owner's phone is refused with the server's text, while the unused phone
        // passes.
        expect(2006, "该手机号已注册", call(() -> UserApi.registerVertify(handler, ctx, "13800138000", URLS.REGISTER_VERTIFY)));
        expect(2005, null, call(() -> UserApi.registerVertify(handler, ctx, phone, URLS.REGISTER_VERTIFY)));
        // Makes the server issue a code for this phone, which server.smsCode then returns, so this
        // call must come before register.
        expect(6543, null, call(() -> UserApi.getRandom(handler, ctx, phone, "10", URLS.URL_GETRANDOM)));
        expect(2007, "注册成功", call(() -> UserApi.register(handler, ctx, phone, "abc123", server.smsCode(phone), "1", URLS.REGISTER)));
        expect(2003, null, call(() -> UserApi.login(handler, ctx, phone, "abc123", "", URLS.URL_LOGIN)));
        // A freshly registered account starts with audit_status 0.
        assertEquals(0, UserDBUtils.getDbUserData().getAudit_status());
    }

    @Test
    public void passwordFoundByPhoneThenChanged() {
        String phone = "13800138000";
        // Order matters: findPwd needs the code issued here, and update_pwd then gives 654321, the
        // password findPwd just set, as the old one.
        expect(6543, null, call(() -> UserApi.getRandom(handler, ctx, phone, "11", URLS.GET_RANDOM_CODE)));
        expect(2009, null, call(() -> UserApi.findPwd(handler, ctx, phone, "654321", server.smsCode(phone), URLS.FIND_PASSWORD)));
        expect(2063, null, call(() -> UserApi.update_pwd(handler, ctx, "1", "654321", "111111", URLS.UPDATE_PWD)));
        assertEquals("111111", row("users", 1).get("password").getAsString());
    }

    @Test
    public void profilePhoneFeedbackAndChat() {
        // Edits user 2 and leaves the logged-in user 1 alone; the null argument is accepted.
        expect(2057, null, call(() -> UserApi.EditProfile(handler, ctx, "2", "http://127.0.0.1/a.jpg", "小王", "1", null, URLS.UPDATA_USER)));
        assertEquals("小王", row("users", 2).get("name").getAsString());
        assertEquals("http://127.0.0.1/a.jpg", row("users", 2).get("image").getAsString());
        expect(6543, null, call(() -> UserApi.getRandom(handler, ctx, "13900000001", "12", URLS.URL_GETRANDOM)));
        // Binding needs the code issued to the new number just above.
        expect(2053, null, call(() -> UserApi.bindPhone(handler, ctx, "2", "13900000001", "123456", server.smsCode("13900000001"), URLS.BIND_PHONE)));
        assertEquals("13900000001", row("users", 2).get("phone").getAsString());
        Message m = call(() -> UserApi.getMyInfoNumber(handler, ctx, "2", "13900000001", URLS.GET_MY_INFO_NUMBER));
        expect(2049, null, m);
        assertEquals(0, ((NumberBean) m.obj).getRepair());
        // feedBack and saveFeedback both append to the same feedbacks array, so it grows by
        // exactly two.
        int before = server.state().getAsJsonArray("feedbacks").size();
        expect(2061, null, call(() -> UserApi.feedBack(handler, ctx, "2", "很好用", "小王", "13900000001", URLS.FEED_BACK)));
        expect(7018, null, call(() -> UserApi.saveFeedback(handler, ctx, "2", "建议", "13900000001", URLS.USER_FEEDBACK)));
        assertEquals(before + 2, server.state().getAsJsonArray("feedbacks").size());
        expect(2060, null, call(() -> UserApi.saveChat(handler, ctx, "2", "你好", URLS.SEND_CHAT)));
        assertEquals("你好", server.state().getAsJsonArray("consults").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void payPasswordSetChangedAndResetByAnswer() {
        // The first three calls each report 10044 on success and setNewPayPassword reports 10041;
        // the failure test shows 10045 and 10042 for the same calls.
        expect(10044, null, call(() -> UserApi.setPayPassword(handler, ctx, "4", "答案", "123123", URLS.SET_USER_PAY_PWD)));
        expect(10044, null, call(() -> UserApi.updateNewPayPassword(handler, ctx, "1", "222222", "666666", URLS.UPDATE_USER_PAY_PWD)));
        // The answer matches user 1's seeded security answer, which lets setNewPayPassword set
        // 333333 given only the user id.
        expect(10044, null, call(() -> UserApi.commitAnswer(handler, ctx, "1", "广州", URLS.VERIFY_USER_PAY_PWD_ANSWER)));
        expect(10041, null, call(() -> UserApi.setNewPayPassword(handler, ctx, "1", "333333", URLS.VERIFY_USER_ANSWER_UPDATE_PAY_PWD)));
        // User 4 keeps the password given to setPayPassword, and user 1 ends on the one set last.
        assertEquals("123123", row("users", 4).get("pay_password").getAsString());
        assertEquals("333333", row("users", 1).get("pay_password").getAsString());
    }

    @Test
    public void bankCardBoundThenWithdrawn() {
        Message m = call(() -> UserApi.getBankList(handler, ctx, URLS.GET_BANK_LIST));
        expect(10030, null, m);
        assertEquals("中国工商银行", ((BankBeanResp) m.obj).getData().get(0).getName());
        // ConsoleApi with code 101 on the same URL gives a ResultBaseBean whose data is the raw
        // JSON text instead of a parsed list.
        m = call(() -> ConsoleApi.consoleProt(handler, ctx, 101, null, null, URLS.GET_BANK_LIST));
        assertTrue(((ResultBaseBean) m.obj).getData().startsWith("[")); // ConsoleApi's shape kept
        expect(10020, null, call(() -> UserApi.saveBindBankcard(handler, ctx, "1", "2", "中国建设银行", "天河支行", "张三", "13800138000", "6217000011112222333", URLS.SAVE_BANK_CARD_DETAILS)));
        // The seeded card plus the one just bound give user 1 a total_count of 2.
        m = call(() -> UserApi.getBankCardList(handler, ctx, "1", "2", "1", URLS.GET_BANK_CARD_LIST));
        expect(10022, null, m);
        BankCardBeanResp cards = (BankCardBeanResp) m.obj;
        assertEquals(2, cards.getTotal_count());
        // Read before the withdrawal so the check holds whatever the seeded balance is; asking for
        // 50 on the new card's id must lower it by exactly 50.
        double balance = row("shops", 10).get("balance").getAsDouble();
        expect(10024, null, call(() -> UserApi.applyForWithdraw(handler, ctx, "1", "2", cards.getData().get(0).getId() + "", "50", URLS.APPLY_FOR_WITHDRAW)));
        assertEquals(balance - 50, row("shops", 10).get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void messagesOfTheShopOwner() {
        Message m = call(() -> UserApi.getMessageList(handler, "1", "3", "1", URLS.GET_MESSAGE_LIST));
        expect(10001, null, m);
        MessageResp resp = (MessageResp) m.obj;
        assertEquals(3, resp.getTotal_count()); // the shop owner's own and those for everyone
        assertEquals("系统维护通知", resp.getData().get(0).getTitle());
    }

    @Test
    public void shopSettingsSaved() {
        // The strings land on shop 10: 20 becomes start_ship_limit, 5 becomes cut, 0 becomes
        // is_piao and the last text fetch_location.
        expect(18129, null, call(() -> UserApi.setFoodShopInfo(handler, ctx, "1", "20", "30", "5", "25", "1", "0", "2", "前台", URLS.SET_FOOD_SHOP_INFO)));
        JsonObject shop = row("shops", 10);
        assertEquals(20, shop.get("start_ship_limit").getAsDouble(), 0);
        assertEquals(5, shop.get("cut").getAsDouble(), 0);
        assertEquals("0", shop.get("is_piao").getAsString());
        assertEquals("前台", shop.get("fetch_location").getAsString());
    }

    @Test
    public void rejectionsCarryTheServersMessage() {
        // Each refusal reports its call's failure what and puts the server's message in obj: a
        // wrong password, a code never issued, a wrong old password, a wrong answer, 99999 over
        // the balance, and the unknown user id 99.
        expect(2004, "密码错误", call(() -> UserApi.login(handler, ctx, "13800138000", "bad", "", URLS.URL_LOGIN)));
        expect(2008, "验证码错误", call(() -> UserApi.register(handler, ctx, "13900000008", "abc123", "000000", "1", URLS.REGISTER)));
        expect(2064, "原密码错误", call(() -> UserApi.update_pwd(handler, ctx, "1", "bad", "111111", URLS.UPDATE_PWD)));
        expect(10045, "密保答案错误", call(() -> UserApi.commitAnswer(handler, ctx, "1", "北京", URLS.VERIFY_USER_PAY_PWD_ANSWER)));
        expect(10025, "余额不足", call(() -> UserApi.applyForWithdraw(handler, ctx, "1", "2", "1", "99999", URLS.APPLY_FOR_WITHDRAW)));
        expect(2026, "该账号不存在", call(() -> UserApi.refreshUser(handler, ctx, "99", URLS.REFRESH_USER)));
    }

    @Test
    public void aReplyWithNoEnvelopeIsReportedAsAFailure() throws Exception {
        // Port 0 lets the system pick a free port; every request gets status 200 with a length of
        // -1, meaning no body, so each call has nothing to parse.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> { ex.sendResponseHeaders(200, -1); ex.close(); });
        empty.start();
        String u = "http://127.0.0.1:" + empty.getAddress().getPort() + "/empty.action";
        try {
            // Every call must take its failure branch; saveChat's failure what, 2061, is the
            // number feedBack reports on success, so a handler has to know which call it made.
            expect(2002, null, call(() -> UserApi.getCommonParams(handler, ctx, u)));
            expect(2058, null, call(() -> UserApi.EditProfile(handler, ctx, "1", "", "店", "1", "", u)));
            expect(2061, null, call(() -> UserApi.saveChat(handler, ctx, "1", "你好", u)));
            expect(2062, null, call(() -> UserApi.feedBack(handler, ctx, "1", "建议", "店", "13800138000", u)));
            expect(2064, null, call(() -> UserApi.update_pwd(handler, ctx, "1", "123456", "111111", u)));
            expect(10045, null, call(() -> UserApi.setPayPassword(handler, ctx, "1", "1234", "123456", u)));
            expect(10045, null, call(() -> UserApi.updateNewPayPassword(handler, ctx, "1", "111111", "123456", u)));
            expect(10045, null, call(() -> UserApi.commitAnswer(handler, ctx, "1", "北京", u)));
            expect(10042, null, call(() -> UserApi.setNewPayPassword(handler, ctx, "1", "123456", u)));
            expect(18130, null, call(() -> UserApi.setFoodShopInfo(handler, ctx, "1", "20", "30", "5", "25", "1", "0", "2", "前台", u)));
        } finally {
            // Stopped in finally so the port is freed even when an expectation fails.
            empty.stop(0);
        }
    }
}
