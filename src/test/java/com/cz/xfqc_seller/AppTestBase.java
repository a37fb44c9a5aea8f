/*
 * Shared base for Robolectric tests that drive the app's screens against a local StubServer. A
 * static block picks a free port once per JVM and publishes it through the xfqc.host property.
 * Each test then gets a fresh server seeded from seed() and cleared database helpers. Helpers pump
 * the paused main looper so that replies posted from worker threads get delivered. A test usually
 * stores a user with logIn or builds a screen with open, acts with click or type, then uses call
 * or settle before reading replies, views, toasts, started intents or the server's state.
 */
package com.cz.xfqc_seller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.CommonParamsDBUtils;
import com.cz.xfqc_seller.db.ShareDBUtils;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.GsonUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the replacement server on the port that xfqc.host names and lets replies reach the screens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    /**
     * Assigned once in the static block below, so every test class and StartApp in one JVM share
     * this port.
     */
    public static final int PORT;
    static {
        // Binding port 0 makes the OS choose a free port; the socket closes at the end of the try,
        // and only the number is kept for the stub server to bind.
        try (ServerSocket s = new ServerSocket(0)) {
            PORT = s.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Set while this class is initialised, before any test builds a screen, so the app's
        // requests go to the stub server on the loopback address.
        System.setProperty("xfqc.host", "127.0.0.1:" + PORT);
        // The standard java.net property that turns off HTTP keep-alive, so each request opens its
        // own connection and a stopped and restarted server leaves no pooled socket behind.
        System.setProperty("http.keepAlive", "false");
    }

    protected StubServer server;
    /** The messages the api classes reported to handler. */
    protected final List<Message> replies = new ArrayList<>();
    /**
     * Bound to the main looper, so its messages run only when a test idles that looper in paused
     * mode. Each message is copied with Message.obtain because Android recycles the original after
     * dispatch.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add(Message.obtain(msg));
        }
    };

    /** The seed the server starts from; a test class may load its own. */
    protected String seed() {
        // Read from the test classpath; a test class overrides this method to start from other
        // data.
        return readResource("/seed.json");
    }

    @Before
    public void startServer() {
        // These static DAO fields outlive a single test while Robolectric gives each test a new
        // application, so they are cleared to make the helpers reopen against the current
        // database.
        UserDBUtils.dao = null;
        UserDBUtils.daoG = null;
        UserDBUtils.daoF = null;
        CommonParamsDBUtils.dao = null;
        ShareDBUtils.dao = null;
        // Every test starts from the seed, so rows one test changes never reach the next.
        server = new StubServer(PORT, seed());
        server.start();
    }

    /** Starts the server again on its port, with the state it had, after a test stopped it. */
    protected void restartServer() {
        // Reseeds from the current server's state serialized to JSON, so rows added or changed
        // before the stop survive. The old server must already be stopped, because the new one
        // binds the same PORT.
        server = new StubServer(PORT, server.state().toString());
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static String readResource(String name) {
        // A missing resource gives a null stream; the failure that follows is rethrown as
        // IllegalStateException carrying the resource name.
        try (InputStream in = AppTestBase.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive from worker threads). */
    protected static void waitFor(BooleanSupplier done) {
        // Polls every 15 ms for up to 8 seconds. Each pass idles the main looper first, so handler
        // messages posted by worker threads since the last pass run before the condition is
        // checked.
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(15); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Runs one api call and answers the message it reported. */
    protected Message call(Runnable request) {
        // Clearing first makes the first message after this request the one returned; if the
        // request reports several, the rest stay in replies.
        replies.clear();
        request.run();
        waitFor(() -> !replies.isEmpty());
        return replies.get(0);
    }

    /** Lets every request in flight come back and be handled. */
    protected void settle() {
        // Returns once the server has been quiet for 250 ms, meaning no newly handled request and
        // nothing in flight, checked every 20 ms. Example: a request that finishes 100 ms in
        // resets quietSince, so the loop ends near 350 ms. After 8 seconds it returns without
        // failing.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 8000;
        int seen = server.handled();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
            int now = server.handled();
            if (now != seen || server.inFlight() > 0) { seen = now; quietSince = System.currentTimeMillis(); }
            else if (System.currentTimeMillis() - quietSince > 250) break;
        }
        // A last idle delivers replies posted between the final check and the exit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server's row of the table with this id, or null. */
    protected JsonObject row(String table, int id) {
        // Scans the table in order and returns the server's live object, so a test that edits it
        // changes what the server answers next.
        for (JsonElement e : server.state().getAsJsonArray(table))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** Stores seeded user id (with its shop, when it has one) as a login does. */
    protected UserBean logIn(int id) {
        // deepCopy keeps the attached food_shop_bean out of the server's own users row.
        JsonObject u = row("users", id).deepCopy();
        JsonObject shop = row("shops", u.get("shop_id").getAsInt());
        // Attached under the key food_shop_bean so that GsonUtil maps the shop into the bean's
        // shop field.
        if (shop != null) u.add("food_shop_bean", shop);
        UserBean user = (UserBean) GsonUtil.getObject(u.toString(), UserBean.class);
        UserDBUtils db = new UserDBUtils(RuntimeEnvironment.getApplication());
        // Writes the user, then its shop if it has one, into the local database through
        // UserDBUtils.
        db.userCreateUpdate(true, user, true);
        if (user.getFood_shop_bean() != null) db.foodShopCreateUpdate(true, user.getFood_shop_bean());
        return user;
    }

    protected static <T extends Activity> T build(Class<T> c) {
        // setup() runs create, start and resume with the default intent; no settle follows, so
        // replies to requests made on start are not yet handled.
        return Robolectric.buildActivity(c).setup().get();
    }

    protected <T extends Activity> T open(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        // Settles so that replies to requests the screen sends on start are handled before the
        // activity is returned.
        settle();
        return a;
    }

    protected <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        // Runs work the click posted to the main looper; replies from network threads still need
        // settle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether a view on the screen shows a text containing t. */
    protected static boolean shows(Activity a, String t) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches when a view's text contains t, ignoring case.
        a.getWindow().getDecorView().findViewsWithText(found, t, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** The list's own adapter, under the header/footer wrapper. */
    protected static BaseAdapter inner(ListView lv) {
        Adapter a = lv.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added;
        // unwrapping gives the app's own adapter, whose count leaves out those rows.
        return (BaseAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    protected static String toast() {
        // Reads Robolectric's record of the most recent toast shown in this test.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity any screen started, or null. */
    protected static Intent nextStarted() {
        // Each call removes the intent it returns from Robolectric's queue, so repeated calls walk
        // through every start in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
