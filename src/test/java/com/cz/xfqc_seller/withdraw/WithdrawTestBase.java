/*
 * Helpers for the withdraw screen tests: they type digits into a pay password grid, check which
 * screen an activity launched and build that screen from the launching Intent, and run an activity
 * through pause and resume.
 */
package com.cz.xfqc_seller.withdraw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cz.xfqc_seller.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Small helpers for the pay password grids and the screens they start. */
abstract class WithdrawTestBase extends AppTestBase {

    /**
     * The view with this id must be a ViewGroup whose second child is the EditText; any other
     * layout makes the cast or setText fail.
     */
    static void pwd(View root, int id, String digits) {
        ((EditText) ((ViewGroup) root.findViewById(id)).getChildAt(1)).setText(digits);
    }

    static void pwd(Activity a, int id, String digits) {
        pwd(a.getWindow().getDecorView(), id, digits);
    }

    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> cls) {
        // Takes the next recorded start, so each call checks a different launch; the new activity
        // is then set up with that same Intent.
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !i.getComponent().getClassName().equals(cls.getName()))
            throw new AssertionError("did not start " + cls.getSimpleName() + ": " + i);
        return Robolectric.buildActivity(cls, i).setup();
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        return start(from, cls).get();
    }

    static void resume(ActivityController<?> c) {
        c.pause().resume();
    }
}
