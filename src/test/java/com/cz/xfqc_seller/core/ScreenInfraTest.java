/*
 * Checks the shared behaviour that every BaseActivity subclass inherits, through the Probe
 * subclass: page jumps carrying a bundle, the single progress dialog, the album pick-and-crop path
 * into saveFile, and a location fix shared by screens. It also checks how XListView gates refresh
 * and load-more on its enable flags. Native graphics mode is needed so bitmaps really decode and
 * crop and their pixels can be read. Each screen test builds a fresh Probe with setup(), which
 * runs the lifecycle up to resumed before the call under test.
 */
package com.cz.xfqc_seller.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.activity.account.HintActivity;
import com.cz.xfqc_seller.activity.account.registerorlogin.LoginActivity;
import com.cz.xfqc_seller.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/** The rules of BaseActivity and XListView that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenInfraTest {

    /** A screen as the photo screens are written: crop values reset, then the album; saveFile overridden. */
    public static class Probe extends BaseActivity {
        /**
         * These record the last saveFile arguments so the crop test can inspect the bitmap and the
         * file written.
         */
        Bitmap saved;
        String savedName;

        @Override protected void findViews() {}
        @Override protected void setListeners() {}
        @Override protected void handleMsg(Message msg) {}

        /**
         * Zero padding and scale 1 are set before startAlbumNew, so the later crop uses these
         * values and not leftovers.
         */
        void pickPhoto() {
            mHorizontalPadding = 0;
            scale = 1;
            startAlbumNew();
        }

        /**
         * getBaiduLocationResult runs before the field is read, so this returns whatever that call
         * left in locationInfo_.
         */
        LocationInfo location() {
            getBaiduLocationResult();
            return locationInfo_;
        }

        @Override
        public void saveFile(Bitmap bm, String fileName) throws IOException {
            // The file is written first, so saved is recorded only if super.saveFile did not
            // throw.
            super.saveFile(bm, fileName);
            saved = bm;
            savedName = fileName;
        }
    }

    private static Probe probe() {
        return Robolectric.buildActivity(Probe.class).setup().get();
    }

    @Test
    public void jumpToPageHandsTheBundleOnAndFinishesOnlyWhenAsked() {
        Probe a = probe();
        Bundle b = new Bundle();
        b.putString("shop_id", "10");
        b.putInt("type", 2);
        // true finishes the caller after the start. The bundle's string and int both arrive as
        // extras of the started intent.
        a.jumpToPage(LoginActivity.class, b, true);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("10", i.getStringExtra("shop_id"));
        assertEquals(2, i.getIntExtra("type", 0));
        assertTrue(a.isFinishing());

        Probe c = probe();
        // The one-argument form starts the page and leaves the caller open.
        c.jumpToPage(HintActivity.class);
        assertEquals(HintActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        assertFalse(c.isFinishing());
        // one progress dialog however often it is shown; dismiss is safe when none shows
        c.dismissProgressDialog();
        c.showProgressDialog();
        c.showProgressDialog();
        c.dismissProgressDialog();
        // Two shows still make one dialog, so a single dismiss hides it and only one dialog was
        // ever shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aPickedPhotoIsCroppedAndHandedToSaveFile() throws Exception {
        Probe a = probe();
        a.pickPhoto();
        // The pick is started for a result, so its reply must come back through receiveResult with
        // the same request intent.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, req.intent.getAction());

        // A 40x30 red PNG is served for the content Uri, so the decoded image is known. At scale 1
        // the middle 30x30 square is kept, which takes 5 columns off each side.
        Bitmap src = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] png = bos.toByteArray();
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(uri));

        assertNotNull(a.saved);
        assertEquals(30, a.saved.getWidth()); // scale 1: a square from the middle
        assertEquals(30, a.saved.getHeight());
        assertEquals(Color.RED, a.saved.getPixel(15, 15));
        // savedName is a path that was really written, and reading it back at 30x30 must give
        // width 30.
        assertTrue(new File(a.savedName).length() > 0);
        assertEquals(30, a.getImageBitmap(30, 30, a.savedName).getWidth());
    }

    @Test
    public void aFedLocationReachesLocationInfoOfEveryScreen() {
        // Both location permissions and an enabled GPS provider are in place before the screen
        // starts, so startBaiduLocation has a provider to listen to.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Probe a = probe();
        a.startBaiduLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.125);
        fix.setLongitude(113.25);
        fix.setTime(System.currentTimeMillis() + 60000);
        shadowOf(lm).simulateLocation(fix);
        // Idling the main looper delivers the simulated fix before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("113.25", a.location().getLongitude());
        assertEquals("23.125", a.location().getLatitude());
        // a later screen that never asked (the shop form) reads the same fix
        assertEquals("113.25", probe().location().getLongitude());
    }

    @Test
    public void xListViewRefreshesAndLoadsMoreOnlyWhenEnabled() {
        // Measuring and laying out at 480x800 leaves both items on screen, so the list counts as
        // being at its end, which the load-more checks rely on.
        XListView lv = new XListView(RuntimeEnvironment.getApplication());
        lv.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        // calls[0] counts refreshes and calls[1] load-mores; the anonymous listener can change an
        // array element but not a local.
        int[] calls = new int[2];
        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override public void onRefresh() { calls[0]++; }
            @Override public void onLoadMore() { calls[1]++; }
        });

        // A pull does nothing while refresh is off, and fires exactly one onRefresh once it is on.
        lv.setPullRefreshEnable(false);
        pull(lv);
        assertEquals(0, calls[0]);
        lv.setPullRefreshEnable(true);
        pull(lv);
        assertEquals(1, calls[0]);
        lv.stopRefresh();

        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // at the end, load-more off
        assertEquals(0, calls[1]);
        lv.setPullLoadEnable(true);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // still loading
        assertEquals(1, calls[1]);
        // stopLoadMore clears the loading state, so the next idle scroll at the end fires
        // onLoadMore again.
        lv.stopLoadMore();
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, calls[1]);
    }

    /**
     * Down at y 10, a move to y 410 and up there: a 400-pixel downward drag from the top, long
     * enough to count as a pull.
     */
    private static void pull(XListView lv) {
        lv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        lv.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 410, 0));
        lv.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 410, 0));
    }
}
