/*
 * Sends a login through ConsoleApi.consoleProt to the test server and checks the Message posted
 * back. what carries the outcome code, arg1 echoes the request code 3, and obj holds either the
 * result bean or the server's error text.
 */
package com.cz.xfqc_seller.api;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.cz.xfqc_seller.AppTestBase;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.util.GsonUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class ConsoleApiTest extends AppTestBase {
    /**
     * The phone number and password go out as the userName and password fields of the request map.
     */
    private Message login(String password) {
        Map<String, String> map = new HashMap<>();
        map.put("userName", "13800138000");
        map.put("password", password);
        return call(() -> ConsoleApi.consoleProt(handler, RuntimeEnvironment.getApplication(), 3, map, null, URLS.USER_LOGIN));
    }

    @Test
    public void loginReturnsTheSeededUserDecoded() {
        Message m = login("123456");
        // 10001 marks success, but the data is still raw and must be decoded into UserBean with
        // GsonUtil.
        assertEquals(10001, m.what);
        assertEquals(3, m.arg1);
        UserBean user = (UserBean) GsonUtil.getObject(((ResultBaseBean) m.obj).getData(), UserBean.class);
        assertEquals(1, user.getId());
        assertEquals(1, user.getType());
    }

    @Test
    public void wrongPasswordGivesTheServersMessage() {
        Message m = login("bad");
        // 90002 marks a refusal, and obj is then the plain message string rather than a
        // ResultBaseBean.
        assertEquals(90002, m.what);
        assertEquals(3, m.arg1);
        assertEquals("密码错误", m.obj);
    }
}
