/*
 * Tests of four list adapters, each fed bean lists built in the test and asked for rows the way a
 * ListView asks. Rows come through row, which puts the adapter on one shared ListView and can pass
 * the previous row back as the recycled view. Each second row therefore checks that the adapter
 * resets every view it changed for the first row.
 */
package com.cz.xfqc_seller.parts;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.adapter.FilterAdapter;
import com.cz.xfqc_seller.adapter.GoodOrderCommentAdapter;
import com.cz.xfqc_seller.adapter.GoodsCommentAdapter;
import com.cz.xfqc_seller.adapter.ShopStyAdapter;
import com.cz.xfqc_seller.bean.GoodsBean;
import com.cz.xfqc_seller.bean.GoodsComment;
import com.cz.xfqc_seller.bean.GoodsCommentListBean;
import com.cz.xfqc_seller.bean.StyBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class CommentAndFilterAdaptersTest extends PartsTestBase {

    static final String IMG = "drawable://" + R.drawable.defalut_goods;
    final ListView list = new ListView(RuntimeEnvironment.getApplication());

    /** Row i as the list asks for it, reusing the view of an earlier row when given. */
    View row(BaseAdapter ad, int i, View old) {
        // Setting the adapter on the list each time gives getView a real ListView as its parent.
        list.setAdapter(ad);
        return ad.getView(i, old, list);
    }

    static String t(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Gives the raw visibility constant, which the tests compare with View.GONE or View.VISIBLE.
     */
    static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void orderCommentRowsShowGoodsUserStarsAndImages() {
        GoodsCommentListBean[] c = new GoodsCommentListBean[2];
        for (int i = 0; i < 2; i++) {
            GoodsBean g = new GoodsBean();
            // Both comments share the same goods fields. Only the nickname and time differ by i.
            g.setName("苹果" + i); g.setGood_price(12.5f); g.setGood_standards("大"); g.setNumber("2"); g.setIcon(IMG);
            c[i] = new GoodsCommentListBean();
            c[i].setGood(g); c[i].setNickname("小王" + i); c[i].setCreate_time("2024-05-0" + i); c[i].setContent("好吃");
        }
        // Only the first comment gets images: two URLs joined by ';', which become two children of
        // lay_tupian. The second has none, so its image row must be hidden even though the
        // recycled view held two images.
        c[0].setStar(4f); c[0].setImages(IMG + ";" + IMG);
        c[1].setStar(3f);
        GoodOrderCommentAdapter ad = new GoodOrderCommentAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(c));
        View r = row(ad, 0, null);
        // The float price 12.5f shows as "12.5" and the number "2" shows as "X2".
        assertEquals("苹果0 12.5 大 X2 小王0 2024-05-00 好吃", t(r, R.id.tv_goods_name) + " " + t(r, R.id.tv_goods_price) + " "
                + t(r, R.id.tv_good_details) + " " + t(r, R.id.tv_goods_count) + " " + t(r, R.id.tv_user_name) + " "
                + t(r, R.id.tv_time) + " " + t(r, R.id.tv_user_comment));
        assertEquals(4f, ((RatingBar) r.findViewById(R.id.ratingBar)).getRating(), 0);
        assertEquals(2, ((LinearLayout) r.findViewById(R.id.lay_tupian)).getChildCount());
        // Row 1 reuses row 0's view and must show its own rating of 3 instead of the 4 already
        // set.
        r = row(ad, 1, r);
        assertEquals("小王1", t(r, R.id.tv_user_name));
        assertEquals(3f, ((RatingBar) r.findViewById(R.id.ratingBar)).getRating(), 0);
        assertEquals(View.GONE, shown(r, R.id.lay_tupian));
    }

    @Test
    public void goodsCommentRowsShowUserTextAndImages() {
        GoodsComment a = new GoodsComment(), b = new GoodsComment();
        // a has one image and no header, while b has a header and no images. Row 0 also has its
        // line view hidden.
        a.setNickname("甲"); a.setContent("不错"); a.setCreate_time("05-01"); a.setImages(IMG);
        b.setNickname("乙"); b.setContent("一般"); b.setCreate_time("05-02"); b.setHeader(IMG);
        GoodsCommentAdapter ad = new GoodsCommentAdapter(RuntimeEnvironment.getApplication());
        ad.setData(Arrays.asList(a, b));
        View r = row(ad, 0, null);
        assertEquals("甲 05-01 不错", t(r, R.id.tv_name) + " " + t(r, R.id.tv_time) + " " + t(r, R.id.tv_comment));
        assertEquals(1, ((LinearLayout) r.findViewById(R.id.lay_tupian)).getChildCount());
        assertEquals(View.GONE, shown(r, R.id.line));
        r = row(ad, 1, r);
        assertEquals("乙 一般", t(r, R.id.tv_name) + " " + t(r, R.id.tv_comment));
        assertEquals(View.GONE, shown(r, R.id.lay_tupian));
    }

    /**
     * Builds a style bean with the given id, name and checked flag.
     */
    static StyBean sty(int id, String name, boolean checked) {
        StyBean s = new StyBean();
        s.setId(id); s.setName(name); s.setChecked_(checked);
        return s;
    }

    @Test
    public void filterAndStyleRowsTickOnlyTheChosenOne() {
        FilterAdapter f = new FilterAdapter(RuntimeEnvironment.getApplication());
        // FilterAdapter ticks a row by its checked flag. Row 0 is checked, so its name turns
        // #e22219 and its tick image shows; row 1 reuses that view and must hide the tick again.
        f.setData(Arrays.asList(sty(1, "川菜", true), sty(2, "粤菜", false)));
        View r = row(f, 0, null);
        assertEquals(Color.parseColor("#e22219"), ((TextView) r.findViewById(R.id.tv_all_style_name)).getCurrentTextColor());
        assertEquals(View.VISIBLE, shown(r, R.id.iv_all_style_img));
        r = row(f, 1, r);
        assertEquals("粤菜", t(r, R.id.tv_all_style_name));
        assertEquals(View.GONE, shown(r, R.id.iv_all_style_img));

        // ShopStyAdapter gets all flags false and ticks the row whose id equals the "2" given to
        // its constructor, which is row 0. Row 1, with id 1, reuses row 0's ticked view.
        ShopStyAdapter s = new ShopStyAdapter(RuntimeEnvironment.getApplication(), "2");
        s.setData(Arrays.asList(sty(2, "川菜", false), sty(1, "粤菜", false)));
        r = row(s, 0, null);
        assertEquals(View.VISIBLE, shown(r, R.id.iv_all_style_img));
        r = row(s, 1, r); // the recycled row of the chosen style
        assertEquals("粤菜", t(r, R.id.tv_all_style_name));
        assertEquals(View.GONE, shown(r, R.id.iv_all_style_img));
    }
}
