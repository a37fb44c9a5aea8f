/*
 * Covers the withdrawal password screens against the test server. Setting a password runs three
 * screens in order: the first takes six digits twice, the question screen submits them with the
 * chosen question and answer, and a hint screen reports success. Changing and resetting share one
 * screen that needs either the old password or the right answer to the stored question; the seeded
 * user 1 has 666666 and the answer 广州 to the birthplace question. The check tests feed their cases
 * in order, so a case reaches a check only once the earlier ones pass.
 */
package com.cz.xfqc_seller.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.account.set.SetPayPwdAlreadyActivity;
import com.cz.xfqc_seller.activity.account.set.SetPayPwdFinishHintActivity;
import com.cz.xfqc_seller.activity.account.set.SetPayPwdFristActivity;
import com.cz.xfqc_seller.activity.account.set.SetPayPwdQuestionActivity;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PayPwdTest extends WithdrawTestBase {

    @Test
    public void setsPayPasswordThroughTheThreeScreens() {
        // Clears the seeded password before logIn so the stored user starts without one.
        row("users", 1).addProperty("pay_password", "");
        logIn(1);
        Activity first = Robolectric.buildActivity(SetPayPwdFristActivity.class).setup().get();
        pwd(first, R.id.gpv_pwd, "135790");
        pwd(first, R.id.gpv_pwd_again, "135790");
        click(first, R.id.btn_xiayibu);
        Activity question = next(first, SetPayPwdQuestionActivity.class);
        click(question, R.id.rl_question);
        // Item 1 is the question that is saved below as 您母亲的名字是？.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(question, R.id.et_answer, "李四");
        click(question, R.id.btn_xiayibu);
        // The password from the first screen only reaches the server with this submit.
        settle();
        Activity hint = next(question, SetPayPwdFinishHintActivity.class);
        settle();
        JsonObject u = row("users", 1);
        assertEquals("135790", u.get("pay_password").getAsString());
        assertEquals("您母亲的名字是？", u.get("security_question").getAsString());
        assertEquals("李四", u.get("answer").getAsString());
        assertEquals("提现密码设置成功！", text(hint, R.id.tv_hint));
        // Reaching the hint screen finishes both earlier screens, and the stored local user gets
        // the new password as well.
        assertTrue(first.isFinishing() && question.isFinishing());
        assertFalse(UserDBUtils.getDbUserData().getPay_password().isEmpty());
    }

    @Test
    public void changesAndResetsPayPassword() {
        logIn(1);
        Activity a = Robolectric.buildActivity(SetPayPwdAlreadyActivity.class).setup().get();
        // Opens the change form; 666666 below is the seeded old password.
        click(a, R.id.btn_change);
        pwd(a, R.id.gpv_old, "666666");
        pwd(a, R.id.gpv_new, "111111");
        pwd(a, R.id.gpv_new_again, "111111");
        click(a, R.id.btn_change_ensure);
        settle();
        assertEquals("111111", row("users", 1).get("pay_password").getAsString());
        assertTrue(a.isFinishing());

        a = open(SetPayPwdAlreadyActivity.class);
        assertEquals("安全保护问题：您的出生地是？", text(a, R.id.tv_question));
        // The reset form needs the seeded answer 广州 instead of the old password.
        click(a, R.id.btn_forget);
        type(a, R.id.et_answer, "广州");
        pwd(a, R.id.gpv_forget_new, "222222");
        pwd(a, R.id.gpv_forget_new_again, "222222");
        click(a, R.id.btn_forget_ensure);
        settle();
        next(a, SetPayPwdFinishHintActivity.class);
        settle();
        assertEquals("222222", row("users", 1).get("pay_password").getAsString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstScreenChecks() {
        Activity a = Robolectric.buildActivity(SetPayPwdFristActivity.class).setup().get();
        // Inputs for the first and repeat boxes, then the expected toast; 5 digits fail the length
        // check before the repeat is looked at.
        String[][] cases = {{"", "", "请输入密码"}, {"12345", "", "请输入6位密码"},
                {"123456", "", "请再次输入密码"}, {"123456", "123457", "两次输入的密码不一致"}};
        for (String[] c : cases) {
            pwd(a, R.id.gpv_pwd, c[0]);
            pwd(a, R.id.gpv_pwd_again, c[1]);
            click(a, R.id.btn_xiayibu);
            assertEquals(c[2], toast());
        }
        // No case lets the screen move on.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void questionChecksAndRetryAfterFailure() {
        logIn(1);
        Activity q = Robolectric.buildActivity(SetPayPwdQuestionActivity.class).setup().get();
        click(q, R.id.btn_xiayibu);
        assertEquals("请选择安全保护问题", toast());
        click(q, R.id.rl_question);
        // Item 4 makes the text typed into et_question the question, which is what the server
        // stores at the end.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        // Each long case has 21 characters, one over the limit of 20.
        String[][] cases = {{"", "a", "问题不能为空"}, {"问题问题问题问题问题问题问题问题问题问题问", "a", "问题不能超过20个字"},
                {"我的问题", "", "答案不能为空"}, {"我的问题", "答案答案答案答案答案答案答案答案答案答案答", "答案不能超过20个字"}};
        for (String[] c : cases) {
            type(q, R.id.et_question, c[0]);
            type(q, R.id.et_answer, c[1]);
            click(q, R.id.btn_xiayibu);
            assertEquals(c[2], toast());
        }
        type(q, R.id.et_answer, "答案");
        JsonObject user = row("users", 1);
        // Removing user 1 from the server makes the submit fail; the same object is added back, so
        // the retry succeeds and the final check can read it.
        server.state().getAsJsonArray("users").remove(user);
        click(q, R.id.btn_xiayibu);
        settle();
        assertEquals("该账号不存在", toast());
        server.state().getAsJsonArray("users").add(user);
        click(q, R.id.btn_xiayibu);
        settle();
        next(q, SetPayPwdFinishHintActivity.class);
        assertEquals("我的问题", user.get("security_question").getAsString());
    }

    @Test
    public void questionIsSentForUserOneWhenNoUserIsStored() {
        // No logIn here, yet the answer lands on user 1.
        Activity q = Robolectric.buildActivity(SetPayPwdQuestionActivity.class).setup().get();
        click(q, R.id.rl_question);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        type(q, R.id.et_answer, "张三");
        click(q, R.id.btn_xiayibu);
        settle();
        assertEquals(SetPayPwdFinishHintActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("张三", row("users", 1).get("answer").getAsString());
    }

    @Test
    public void managingRefusesWrongOldPasswordAnswerAndBadPairs() {
        logIn(1);
        Activity a = open(SetPayPwdAlreadyActivity.class);
        // Each click checks one more input: the old password, then the new pair, then the server's
        // verdict on 123456, which is not the seeded 666666.
        click(a, R.id.btn_change_ensure);
        assertEquals("请输入原密码", toast());
        pwd(a, R.id.gpv_old, "123456");
        pwd(a, R.id.gpv_new, "111111");
        click(a, R.id.btn_change_ensure);
        assertEquals("两次输入的密码不一致", toast());
        pwd(a, R.id.gpv_new_again, "111111");
        click(a, R.id.btn_change_ensure);
        settle();
        assertEquals("原提现密码错误", toast());
        click(a, R.id.btn_forget_ensure);
        assertEquals("答案不能为空", toast());
        type(a, R.id.et_answer, "北京");
        // Four digits fail the length check; 北京 is not the seeded answer, so the server then
        // refuses the reset.
        pwd(a, R.id.gpv_forget_new, "2222");
        click(a, R.id.btn_forget_ensure);
        assertEquals("请输入6位密码", toast());
        pwd(a, R.id.gpv_forget_new, "222222");
        pwd(a, R.id.gpv_forget_new_again, "222222");
        click(a, R.id.btn_forget_ensure);
        settle();
        assertEquals("密保答案错误", toast());
        // Neither refusal changed the password or closed the screen.
        assertEquals("666666", row("users", 1).get("pay_password").getAsString());
        assertFalse(a.isFinishing());
    }
}
