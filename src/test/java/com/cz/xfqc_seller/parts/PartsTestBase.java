/*
 * Base for tests of single screens and widgets that use no server. They run under the Robolectric
 * runner with a paused main looper, so each test idles the looper itself. text reads a TextView's
 * text from an activity.
 */
package com.cz.xfqc_seller.parts;

import android.app.Activity;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** These parts talk to no server: plain Robolectric, paused looper like the other tests. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class PartsTestBase {
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
