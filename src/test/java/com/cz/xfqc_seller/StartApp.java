/*
 * Walks the app's launch path with no assertions. Each activity is built from the intent the
 * previous one started, and the walk waits up to three seconds for the next start. Every screen
 * reached is printed and snapshotted. When a screen starts nothing, the texts from start.click are
 * tapped in order. The walk ends after 12 screens, when nothing is started and no listed text is
 * left, or when a listed text is not on screen; the server is stopped in every case.
 */
package com.cz.xfqc_seller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import stubserver.StubServer;

/**
 * The start: launches the program as Android would, under Robolectric (its host here), against the
 * replacement server and its example seed. It creates InitActivity, follows each started activity
 * to the next, prints every screen reached (class and visible texts) and saves a PNG of it under
 * target/screens/. Run with: mvn -q test -Dtest=StartApp [-Dstart.click="text1,text2"], where
 * start.click lists the buttons a person taps, in order, when a screen opens nothing by itself.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Reading PORT initialises AppTestBase, whose static block has already pointed xfqc.host
        // at this port.
        int port = AppTestBase.PORT;
        // The seed path is relative to the working directory, so the run must start from the
        // project root.
        StubServer server = new StubServer(port, new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8"));
        server.start();
        Deque<String> clicks = new ArrayDeque<>();
        String list = System.getProperty("start.click", "");
        // The split keeps spaces, so each listed text must equal a TextView's whole text exactly.
        if (!list.isEmpty()) clicks.addAll(Arrays.asList(list.split(",")));
        try {
            Intent next = new Intent(RuntimeEnvironment.getApplication(), InitActivity.class);
            for (int n = 1; next != null && n <= 12; n++) {
                // The started intent's component names the class to build next; asSubclass fails
                // if that class is not an Activity.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity a = Robolectric.buildActivity(cls, next).setup().get();
                next = waitForStart(a, 3000);
                show(n, a);
                // Clicks go to the current screen only while it has started nothing. Each click
                // uses up one listed text even if nothing starts. A text that is not found stops
                // clicking, and with next still null the walk ends.
                while (next == null && !clicks.isEmpty()) {
                    View v = find(a.getWindow().getDecorView(), clicks.poll());
                    if (v == null) break;
                    v.performClick();
                    next = waitForStart(a, 3000);
                }
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Idles the main looper every 50 ms until a start with a component appears or ms elapse.
     * Starts without a component are taken off the queue and skipped.
     */
    private static Intent waitForStart(Activity a, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null) return i;
            Thread.sleep(50);
        }
        return null;
    }

    private static void show(int n, Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("SCREEN " + n + ": " + a.getClass().getName() + (a.isFinishing() ? " (finished)" : ""));
        System.out.println("  texts: " + texts);
        // A view that has not been laid out has zero size and cannot back a bitmap, so such a
        // screen is printed but not saved.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bm));
            // Files are named by step number and simple class name, so a later run overwrites an
            // earlier snapshot of the same step.
            File f = new File("target/screens/" + n + "-" + a.getClass().getSimpleName() + ".png");
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  png: " + f.getPath());
        }
    }

    private static void collect(View v, List<String> texts) {
        // Depth-first in child order; a hidden or gone view drops its whole subtree. Buttons and
        // EditTexts are TextViews, so their texts are collected too.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) texts.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts);
        }
    }

    private static View find(View v, String text) {
        // Returns the first visible TextView, in depth-first order, whose text equals the given
        // text exactly; hidden subtrees are never searched.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
