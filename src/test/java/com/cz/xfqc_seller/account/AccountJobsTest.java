/*
 * Drives each account screen as seeded user 1 and checks both the screen and the server's state
 * after each request. A test stores the user with logIn, then opens the screen so that its
 * start-up requests settle. It acts through click and type and settles again. Only then does it
 * read toasts, the stored user and shop, and server rows.
 */
package com.cz.xfqc_seller.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.TabsActivity;
import com.cz.xfqc_seller.activity.MoreActivity;
import com.cz.xfqc_seller.activity.TemplateDetailsActivity;
import com.cz.xfqc_seller.activity.account.AboutOursActivity;
import com.cz.xfqc_seller.activity.account.AccountBalanceListActivity;
import com.cz.xfqc_seller.activity.account.AcountActivity;
import com.cz.xfqc_seller.activity.account.AlterNameActivity;
import com.cz.xfqc_seller.activity.account.AlterPwdActivity;
import com.cz.xfqc_seller.activity.account.FeedbackActivity;
import com.cz.xfqc_seller.activity.account.MyInfoActivity;
import com.cz.xfqc_seller.activity.account.TWActivity;
import com.cz.xfqc_seller.activity.account.URLActivity;
import com.cz.xfqc_seller.activity.account.registerorlogin.LoginActivity;
import com.cz.xfqc_seller.activity.account.set.SetPayPwdAlreadyActivity;
import com.cz.xfqc_seller.activity.account.tixian.AccountWithdrawActivity;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One test per job of the account area, as the seeded shop (user 1) uses it. */
public class AccountJobsTest extends AccountTestBase {

    @Test
    public void accountTabShowsTheShopFromTheServerAndOpensEachEntry() {
        logIn(1);
        // Set on the live shop row before the screen opens, so the account request returns 99.5.
        // The assert on the stored shop shows the screen copies it into the local record.
        row("shops", 10).addProperty("balance", 99.5);
        AcountActivity a = open(AcountActivity.class);
        assertEquals("幸福小厨", text(a, R.id.tv_account_name));
        assertEquals("账号：13800138000", text(a, R.id.tv_account_zhanghao));
        // The balance keeps the server's digits behind ￥, so 99.5 is not padded to two places.
        assertEquals("￥99.5", text(a, R.id.tv_balance));
        assertEquals("提现密码管理", text(a, R.id.tv_alter_pay_mima));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_food_shop).getVisibility());
        assertEquals(99.5, UserDBUtils.getFoodShopData().getBalance(), 0);
        int[] ids = { R.id.rl_myinfo, R.id.rl_balance, R.id.rl_withdraw, R.id.lay_alter_pwd,
                R.id.lay_alter_pay_mima, R.id.rl_suggest, R.id.rl_guanyu };
        Class<?>[] to = { MyInfoActivity.class, AccountBalanceListActivity.class, AccountWithdrawActivity.class,
                AlterPwdActivity.class, SetPayPwdAlreadyActivity.class, FeedbackActivity.class, AboutOursActivity.class };
        // ids[k] must open to[k]; the two arrays are paired by index.
        for (int k = 0; k < ids.length; k++) {
            click(a, ids[k]);
            assertEquals(to[k].getName(), next(a));
        }
    }

    @Test
    public void myInfoSendsANewAvatarAndShowsItAfterTheRefresh() {
        logIn(1);
        MyInfoActivity a = open(MyInfoActivity.class);
        assertEquals("幸福小厨", text(a, R.id.tv_name));
        // The avatar row opens a popup, and its photo entry starts the camera for a result.
        click(a, R.id.uplode_pic_lay);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.paizhao).performClick();
        Intent shot = new Intent();
        // The reply carries a 40x40 bitmap in the data extra, the way a camera returns a
        // thumbnail.
        shot.putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shot);
        // settle covers the upload and the user update that follows. The server stores a .jpg path
        // as the image, which the app then copies into the local user.
        settle();
        assertEquals("修改用户信息成功", ShadowToast.getTextOfLatestToast());
        String url = row("users", 1).get("image").getAsString();
        assertTrue(url, url.endsWith(".jpg"));
        assertEquals(url, UserDBUtils.getDbUserData().getImage());
        click(a, R.id.lay_name);
        assertEquals(AlterNameActivity.class.getName(), next(a));
        click(a, R.id.lay_alter_pwd);
        assertEquals(AlterPwdActivity.class.getName(), next(a));
    }

    @Test
    public void alterNameSendsTheNewName() {
        logIn(1);
        AlterNameActivity a = open(AlterNameActivity.class);
        // The old name comes from user 1's seeded name; shows matches substrings, so no visible
        // view may contain 当前昵称 at all.
        assertEquals("原昵称：幸福小厨", text(a, R.id.tv_old_name));
        assertFalse(shows(a, "当前昵称"));
        type(a, R.id.et_name, "新名字");
        click(a, R.id.btn_next);
        settle();
        assertEquals("修改用户昵称成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals("新名字", row("users", 1).get("name").getAsString());
        // A newly opened MyInfo screen must show the new name.
        assertEquals("新名字", text(open(MyInfoActivity.class), R.id.tv_name));
    }

    @Test
    public void alterPwdChangesThePasswordTheNextLoginUses() {
        logIn(1);
        AlterPwdActivity a = open(AlterPwdActivity.class);
        type(a, R.id.et_old_pwd, "123456");
        type(a, R.id.et_new_pwd1, "654321");
        type(a, R.id.et_new_pwd2, "654321");
        click(a, R.id.btn_alter_pwd_ensure);
        settle();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Logging in with the new password against the same server shows the change reached the
        // server's state.
        LoginActivity l = open(LoginActivity.class);
        type(l, R.id.et_login_phone, "13800138000");
        type(l, R.id.et_login_pwd, "654321");
        click(l, R.id.btn_login);
        settle();
        assertEquals(TabsActivity.class.getName(), next(l));
    }

    @Test
    public void feedbackIsStored() {
        logIn(1);
        FeedbackActivity a = open(FeedbackActivity.class);
        type(a, R.id.et_feedback, "希望增加夜间模式");
        click(a, R.id.btn_xiayibu);
        settle();
        assertEquals("提交意见反馈成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The first stored feedback must be this submission, with user_id and type compared as
        // strings.
        JsonObject f = server.state().getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("希望增加夜间模式", f.get("content").getAsString());
        assertEquals("10", f.get("user_id").getAsString());
        assertEquals("2", f.get("type").getAsString());
    }

    @Test
    public void aboutShowsTheVersionAndTheServicePhone() {
        // Needs no login. The service phone equals the kefu number that the tabs test reads from
        // the seeded parameters.
        AboutOursActivity a = open(AboutOursActivity.class);
        assertEquals("当前版本号：1.0", text(a, R.id.tv_version));
        assertEquals("400-800-1234", text(a, R.id.tv_service_phone));
    }

    @Test
    public void moneyLogShowsEachMonthWithItsTotalAndTheEmptyMonth() {
        logIn(1);
        AccountBalanceListActivity a = open(AccountBalanceListActivity.class);
        ListView lv = a.findViewById(R.id.lv_myposts);
        // The opening month totals -9.50 over three rows.
        assertEquals("-9.50", text(a, R.id.tv_money));
        assertEquals(3, rows(lv));
        assertEquals(View.GONE, a.findViewById(R.id.list_no_data_lay).getVisibility());
        LinearLayout ym = a.findViewById(R.id.ym_date);
        // Each click on the first child of the month strip loads another month from the server, so
        // settle is needed before reading.
        ym.getChildAt(0).performClick();
        settle();
        assertEquals("709.00", text(a, R.id.tv_money));
        assertEquals(3, rows(lv));
        ym.getChildAt(0).performClick();
        settle();
        // A month without records totals 0.0, not 0.00 as months with records do, empties the list
        // and shows the no-data view.
        assertEquals("0.0", text(a, R.id.tv_money));
        assertEquals(0, rows(lv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.list_no_data_lay).getVisibility());
        assertEquals("本月尚无资金记录", text(a, R.id.list_no_data_tv));
    }

    @Test
    public void webPagesShowWhatTheirIntentGives() {
        // The url extra is loaded into the WebView, and the title extra appears in the title bar's
        // second child.
        TWActivity tw = open(TWActivity.class, with(TWActivity.class, "url", "http://127.0.0.1/a.html").putExtra("title", "活动"));
        assertEquals("http://127.0.0.1/a.html", shadowOf((WebView) tw.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("活动", ((android.widget.TextView) ((android.view.ViewGroup) tw.findViewById(R.id.top_title)).getChildAt(1)).getText().toString());
        // Calling the page's JavaScript bridge with "1" must finish the screen.
        tw.new JavaScript().jumpToAppAndroid("1");
        assertTrue(tw.isFinishing());
        // With checkActivities on, Robolectric throws when a start resolves to no activity; the
        // client must still claim the tel: URL by returning true.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app takes tel: links
        WebView v = tw.findViewById(R.id.webview);
        assertTrue(shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, "tel:10086"));

        org.robolectric.android.controller.ActivityController<URLActivity> c = Robolectric.buildActivity(URLActivity.class,
                with(URLActivity.class, "url", "http://127.0.0.1/one.html")).setup();
        // A new intent on the running screen must replace its WebView rather than add a second
        // one; the layout keeps one child, loaded with the second URL.
        c.newIntent(with(URLActivity.class, "url", "http://127.0.0.1/two.html"));
        LinearLayout web = c.get().findViewById(R.id.lay_web);
        assertEquals(1, web.getChildCount());
        assertEquals("http://127.0.0.1/two.html", shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl());
        v = (WebView) web.getChildAt(0);
        // The replaced WebView's client must also claim mailto: URLs.
        assertTrue(shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, "mailto:a@example.com"));

        TemplateDetailsActivity t = open(TemplateDetailsActivity.class, with(TemplateDetailsActivity.class, "template", "<p>图文内容</p>"));
        // Only the end of the loaded data is compared, leaving room for markup the screen puts
        // before the template.
        assertTrue(shadowOf((WebView) t.findViewById(R.id.wv_tuwen_details)).getLastLoadDataWithBaseURL().data.endsWith("<p>图文内容</p>"));

        MoreActivity m = open(MoreActivity.class);
        // The more screen's logout button shows its label.
        assertEquals("退出当前账号", text(m, R.id.btn_exit_current_accont));
    }
}
