/*
 * Gives the account tests three helpers on top of AppTestBase: the class started last by a screen,
 * an intent with one string extra, and the count of a list's data rows.
 */
package com.cz.xfqc_seller.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cz.xfqc_seller.AppTestBase;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the account tests: the next screen, intents with an extra, list rows. */
abstract class AccountTestBase extends AppTestBase {

    /**
     * getNextStartedActivity consumes the recorded intent, so a second call returns the start
     * after it.
     */
    static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    Intent with(Class<?> c, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, value);
    }

    static int rows(android.widget.ListView lv) {
        // A ListView counts header and footer views as items, so 10 rows plus one footer report
        // 11; subtracting leaves 10.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }
}
