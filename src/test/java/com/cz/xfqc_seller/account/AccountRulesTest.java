/*
 * Drives the account screens under Robolectric against the test server's JSON state. It checks
 * input validation, which layout a screen picks for the logged-in user, and what each screen keeps
 * when the server refuses or is stopped. Each test logs in a seeded user, opens a screen, then
 * types and clicks. Replies arrive after the click, so settle or waitFor runs before any toast,
 * view or server row is read. Server rows are edited in place through server.state() and row(), so
 * a removal takes effect on the next request a screen sends.
 */
package com.cz.xfqc_seller.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.account.AccountBalanceListActivity;
import com.cz.xfqc_seller.activity.account.AcountActivity;
import com.cz.xfqc_seller.activity.account.AlterNameActivity;
import com.cz.xfqc_seller.activity.account.AlterPwdActivity;
import com.cz.xfqc_seller.activity.account.FeedbackActivity;
import com.cz.xfqc_seller.activity.account.TWActivity;
import com.cz.xfqc_seller.activity.account.set.SetPayPwdFristActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The checks, branches and error paths the account jobs rest on. */
public class AccountRulesTest extends AccountTestBase {

    @Test
    public void accountTabBranchesOnTheUserTypeAndThePayPassword() {
        // Each open below builds a fresh AcountActivity, so a later logIn or row edit is seen by
        // the new screen and does not change one already open.
        logIn(2);
        AcountActivity a = open(AcountActivity.class);
        assertEquals("王店长", text(a, R.id.tv_account_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_dianzhang).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lay_food_shop).getVisibility());

        logIn(1);
        // An empty pay_password makes the screen treat the user as having no pay password. The
        // row's label changes, and a click on it starts SetPayPwdFristActivity.
        row("users", 1).addProperty("pay_password", "");
        a = open(AcountActivity.class);
        assertEquals("设置提现密码", text(a, R.id.tv_alter_pay_mima));
        click(a, R.id.lay_alter_pay_mima);
        assertEquals(SetPayPwdFristActivity.class.getName(), next(a));

        // With user 1 removed, the account request fails. The screen toasts the server's message
        // and keeps its default name text rather than clearing it.
        server.state().getAsJsonArray("users").remove(row("users", 1));
        a = open(AcountActivity.class);
        assertEquals("该账号不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("幸福小厨", text(a, R.id.tv_account_name));
    }

    @Test
    public void alterNameChecksTheNameAndShowsTheServerFailure() {
        logIn(1);
        AlterNameActivity a = open(AlterNameActivity.class);
        // Both checks run before any request, as the zero from server.handled() shows: an empty
        // name and a name equal to the current one are rejected locally.
        click(a, R.id.btn_next);
        assertEquals("新昵称不能为空！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_name, "幸福小厨");
        click(a, R.id.btn_next);
        assertEquals("新昵称不能与原昵称相同！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.handled());
        // A new name with no user row behind it is refused by the server. The screen must stay
        // open and leave btn_next clickable so the user can try again.
        server.state().getAsJsonArray("users").remove(row("users", 1));
        type(a, R.id.et_name, "新名字");
        click(a, R.id.btn_next);
        settle();
        assertEquals("该账号不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(a.findViewById(R.id.btn_next).isClickable());
    }

    @Test
    public void alterPwdEnablesTheButtonForValidLengthsAndChecksThePasswords() {
        logIn(1);
        AlterPwdActivity a = open(AlterPwdActivity.class);
        View btn = a.findViewById(R.id.btn_alter_pwd_ensure);
        // The empty-old-password check lives in the click path itself. The clickability checks
        // below follow field lengths: 5 characters keep the button off, 21 keep it off, and 20
        // turn it on, so 20 is the longest accepted.
        click(a, R.id.btn_alter_pwd_ensure);
        assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_old_pwd, "12345");
        type(a, R.id.et_new_pwd1, "654321");
        type(a, R.id.et_new_pwd2, "654321");
        assertFalse(btn.isClickable());
        type(a, R.id.et_old_pwd, "123456789012345678901");
        assertFalse(btn.isClickable());
        type(a, R.id.et_old_pwd, "12345678901234567890");
        assertTrue(btn.isClickable());

        // Each case fills all three fields and expects one toast: mismatched new passwords, a new
        // password equal to the old one, and a wrong old password. Only the last needs the server,
        // since the stored password is 123456.
        String[][] cases = { { "123456", "654321", "654320", "两次新密码不一致" },
                { "123456", "123456", "123456", "新密码不能与原密码一致" },
                { "111111", "654321", "654321", "原密码错误" } };
        for (String[] c : cases) {
            type(a, R.id.et_old_pwd, c[0]);
            type(a, R.id.et_new_pwd1, c[1]);
            type(a, R.id.et_new_pwd2, c[2]);
            click(a, R.id.btn_alter_pwd_ensure);
            settle();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No case may close the screen or change the stored password.
        assertFalse(a.isFinishing());
        assertEquals("123456", row("users", 1).get("password").getAsString());
    }

    @Test
    public void feedbackChecksTheTextAndSendsTheManagerAsUser() {
        // Logged in as user 2, the stored feedback row must record user_id 2 together with the
        // type value 3 that the screen sends.
        logIn(2);
        FeedbackActivity a = open(FeedbackActivity.class);
        click(a, R.id.btn_xiayibu);
        assertEquals("反馈意见不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_feedback, "好用");
        click(a, R.id.btn_xiayibu);
        settle();
        assertTrue(a.isFinishing());
        JsonObject f = server.state().getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("2", f.get("user_id").getAsString());
        assertEquals("3", f.get("type").getAsString());
    }

    @Test
    public void moneyLogLoadsMorePagesRefreshesAndEmptiesOnFailure() {
        logIn(1);
        // The first eight characters of a "yyyy-MM-dd HH:mm:ss" create_time give the "yyyy-MM-"
        // prefix. The 12 copies are dated the first of that month at 08:10 through 08:21, so they
        // fall in the same month as the seeded row.
        String month = row("moneyLogs", 4).get("create_time").getAsString().substring(0, 8);
        for (int i = 0; i < 12; i++) {
            JsonObject o = row("moneyLogs", 5).deepCopy();
            o.addProperty("id", 100 + i);
            o.addProperty("create_time", month + "01 08:" + (10 + i) + ":00");
            server.state().getAsJsonArray("moneyLogs").add(o);
        }
        AccountBalanceListActivity a = open(AccountBalanceListActivity.class);
        ListView lv = a.findViewById(R.id.lv_myposts);
        // A page holds 10 rows; after load-more the list holds 15 in all.
        assertEquals(10, rows(lv));
        assertEquals("380.50", text(a, R.id.tv_money));
        // The load-more control is the first child of the adapter's last item, the footer, fetched
        // through getView.
        View more = ((ViewGroup) lv.getAdapter().getView(lv.getCount() - 1, null, lv)).getChildAt(0);
        assertEquals(View.VISIBLE, more.getVisibility());
        server.stop();
        a.onLoadMore(); // fails, so the next load-more asks for page 2 again
        settle();
        // With the server back, a footer click must still fetch page 2, not page 3, giving 15
        // rows. No page follows it, so the footer hides.
        restartServer();
        more.performClick();
        settle();
        assertEquals(15, rows(lv));
        assertEquals(View.GONE, more.getVisibility());
        // A refresh starts again from page 1, so the list drops back to 10 rows.
        a.onRefresh();
        settle();
        assertEquals(10, rows(lv));

        // A failed refresh clears the rows and the balance instead of keeping the old page. On
        // this path the balance reads 0.0, not the two-decimal form of 380.50. waitFor polls
        // because the failure arrives asynchronously.
        server.stop();
        a.onRefresh();
        waitFor(() -> rows(lv) == 0);
        assertEquals("0.0", text(a, R.id.tv_money));
        assertEquals(View.VISIBLE, a.findViewById(R.id.list_no_data_lay).getVisibility());
    }

    @Test
    public void feedbackMayBeSentAgainAfterANetworkFailure() {
        // The send button must work again after a failure: each pass clicks and waits for one more
        // network-error toast.
        logIn(1);
        FeedbackActivity a = open(FeedbackActivity.class);
        type(a, R.id.et_feedback, "好用");
        server.stop();
        for (int i = 1; i <= 2; i++) {
            click(a, R.id.btn_xiayibu);
            // n copies i because the lambda may only capture an effectively final local.
            int n = i;
            waitFor(() -> ShadowToast.shownToastCount() == n);
            assertEquals("网络异常，请检查您的网络！", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(a.isFinishing());
    }

    @Test
    public void twBridgeClosesThePageUnlessAServicePayment() {
        // With type 1 in the intent, jumpToAppAndroid("0") leaves the page open; without the
        // extra, the same call finishes it. JavaScript is an inner class, hence tw.new.
        TWActivity tw = open(TWActivity.class, with(TWActivity.class, "url", "http://127.0.0.1/p.html").putExtra("type", 1));
        tw.new JavaScript().jumpToAppAndroid("0");
        assertFalse(tw.isFinishing());
        tw = open(TWActivity.class, with(TWActivity.class, "url", "http://127.0.0.1/p.html"));
        tw.new JavaScript().jumpToAppAndroid("0");
        assertTrue(tw.isFinishing());
    }
}
