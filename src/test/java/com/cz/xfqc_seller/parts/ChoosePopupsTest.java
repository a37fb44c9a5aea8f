/*
 * Tests of the age and sex choice popups, which report each choice by sending a Message to a
 * Handler the test supplies. The handler records every message as "what,arg1,arg2,obj" in got. A
 * test can then compare the whole sequence of reports as one string after tapping views in the
 * popup.
 */
package com.cz.xfqc_seller.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.popwin.AgeChoosePopupWindow;
import com.cz.xfqc_seller.popwin.SexChoosePopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ChoosePopupsTest extends PartsTestBase {

    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    final List<String> got = new ArrayList<>();
    /**
     * The handler is bound to the main looper, so messages are recorded only when tap idles that
     * looper.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), m -> {
        got.add(m.what + "," + m.arg1 + "," + m.arg2 + "," + m.obj);
        return true;
    });

    void tap(PopupWindow p, int id) {
        p.getContentView().findViewById(id).performClick();
        // Idling runs the click's posted work, including the handler's messages, before the test
        // reads got.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agePopupReportsTheRowsAndSave() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AgeChoosePopupWindow p = new AgeChoosePopupWindow(a, handler);
        p.showAtLocation(a.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        tap(p, R.id.lay_age_one);
        // The colour of the label held in eighteen follows the chosen row: #333333 after the first
        // row and #999999 after the second.
        TextView eighteen = p.getContentView().findViewById(R.id.tv_selected_age_eighth);
        assertEquals(Color.parseColor("#333333"), eighteen.getCurrentTextColor());
        tap(p, R.id.lay_age_two);
        assertEquals(Color.parseColor("#999999"), eighteen.getCurrentTextColor());
        tap(p, R.id.lay_shop_age_no_limite);
        tap(p, R.id.bt_age_save);
        // Each of the three row taps sends what 8187, arg1 4 and arg2 1, with the range text as
        // obj. Save sends 9175 with zero args and no obj, and it closes the popup.
        assertEquals("[8187,4,1,18-30, 8187,4,1,6-60, 8187,4,1,不限, 9175,0,0,null]", got.toString());
        assertFalse(p.isShowing());
    }

    @Test
    public void sexPopupReportsTheChoiceAndCloses() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        SexChoosePopupWindow p = new SexChoosePopupWindow(a, handler);
        View anchor = a.getWindow().getDecorView();
        p.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // A choice closes the popup, so it is shown again before the second choice. The women
        // button reports arg2 2 with its text, and the men button reports arg2 1.
        tap(p, R.id.btn_women);
        assertFalse(p.isShowing());
        p.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        tap(p, R.id.btn_men);
        assertEquals("[8187,1,2,女, 8187,1,1,男]", got.toString());
    }
}
