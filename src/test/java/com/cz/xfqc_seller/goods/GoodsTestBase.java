/*
 * Static helpers for reaching the pages of a tab pager and reading list rows and their text.
 * column builds on rows and text. Every helper reads the views as they are at the moment of the
 * call, without waiting for anything.
 */
package com.cz.xfqc_seller.goods;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc_seller.AppTestBase;

import java.util.ArrayList;
import java.util.List;

/** Reads the pages of the tab screens. */
abstract class GoodsTestBase extends AppTestBase {
    /**
     * Looks a page up by the tag FragmentPagerAdapter gives its items, "android:switcher:<pager
     * id>:<position>", so it gives null for a page the adapter has not created yet.
     */
    static Fragment frag(FragmentActivity a, int pagerId, int i) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + i);
    }

    static BaseAdapter rows(View page, int listId) {
        return inner(page.findViewById(listId));
    }

    /** The text of view textId in every row of the page's list. */
    static List<String> column(View page, int listId, int textId) {
        BaseAdapter ad = rows(page, listId);
        List<String> out = new ArrayList<>();
        // Each row is built fresh with no recycled view, so the texts come from the adapter's
        // data. An empty adapter gives an empty list.
        for (int i = 0; i < ad.getCount(); i++)
            out.add(text(ad.getView(i, null, (ViewGroup) page.findViewById(listId)), textId));
        return out;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
