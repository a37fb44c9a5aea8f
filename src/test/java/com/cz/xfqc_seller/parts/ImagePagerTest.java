/*
 * Tests the full-screen image pager, started with a "list" of image URIs and a "position" extra.
 * It checks the "n/total" indicator, that the first image gets a drawable, that the current page
 * survives recreation, and that a tap on an image finishes the activity.
 */
package com.cz.xfqc_seller.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.image.ImagePagerActivity;
import com.cz.xfqc_seller.image.ImageViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class ImagePagerTest extends PartsTestBase {

    @Test
    public void pagesThreeImagesAndKeepsThePageOnRecreation() {
        String d = "drawable://";
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(d + R.drawable.defalut_goods,
                d + R.drawable.default_head_img, d + R.drawable.img_xuanzhong));
        ActivityController<ImagePagerActivity> c = Robolectric.buildActivity(ImagePagerActivity.class,
                new Intent().putExtra("list", urls).putExtra("position", 0)).setup();
        ImagePagerActivity a = c.get();
        // Position 0 of 3 images shows as "1/3", so the indicator counts from one.
        assertEquals("1/3", text(a, R.id.indicator));
        ImageViewPager pager = a.findViewById(R.id.pager);
        // The paused main looper is advanced so the pager's queued work runs before its children
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageView first = (ImageView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        // Polls for at most 200 rounds of 20 ms, about 4 seconds of real time. Each round idles
        // the main looper so work posted back from the loader's thread is delivered.
        for (int i = 0; i < 200 && first.getDrawable() == null; i++) { // the loader shows it from its thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue(first.getDrawable() != null);
        // Moving to item 2 shows "3/3".
        pager.setCurrentItem(2);
        assertEquals("3/3", text(a, R.id.indicator));

        // recreate goes through a save and restore. The new pager is expected back on item 2 with
        // the same indicator.
        a = c.recreate().get();
        pager = a.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/3", text(a, R.id.indicator));
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick(); // a tap on an image closes the pager
        assertTrue(a.isFinishing());
    }
}
