/*
 * Shows two swipeable pages, each a ReturnOrderFragment, with two TopView tabs and a
 * TabPageIndicator tied to the ViewPager. It follows the same flow as OrderActivity: findViews and
 * setListeners run first, then the two fragments are built and given to the pager adapter. A swipe
 * reported through the indicator and a tap on a tab both go through setOnPageSelect, so the
 * checked tab matches the page.
 */
package com.cz.xfqc_seller.activity.goods.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.util.LogUtil;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.cz.xfqc_seller.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class OrderReturnActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener,View.OnClickListener {
    Context context;
    private MyTitleView mMyTitleView;
    ViewPager viewpager;
    TabPageIndicator indicator;
    private TopView ll_shangpin, ll_tuangou;
    /**
     * Nothing in this class assigns it, so it stays 0 and the start-up check always opens page 0.
     */
    private int position;
    private ArrayList<Fragment> fragmentList;
    Fragment frag1,frag2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_activity_order_list);
        findViews();
        setListeners();
        context = this;
        fragmentList = new ArrayList<Fragment>();

        // Each page gets its own int, 1 for the first and 2 for the second, with null as the
        // second argument.
        frag1 = ReturnOrderFragment.newInstance(1,null);
        frag2 = ReturnOrderFragment.newInstance(2,null);

        fragmentList.add(frag1);
        fragmentList.add(frag2);

        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentList));
        // With only two pages, keeping one page on either side alive keeps both fragments' views
        // alive at all times.
        viewpager.setOffscreenPageLimit(1);
        indicator.setViewPager(viewpager);

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                setOnPageSelect(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Indices 0 and 1 are the only pages. The tab is also checked directly because
        // setCurrentItem to the page already showing fires no selection event.
        if (position <= 1 && position >= 0) {
            setOnPageSelect(position);
            viewpager.setCurrentItem(position);
        } else {
            setOnPageSelect(0);
            viewpager.setCurrentItem(0);
        }
    }



    /**
     * Checks one of the two tabs and unchecks the other; any other index changes neither tab.
     */
    public void setOnPageSelect(int i) {
        switch (i) {
            case 0:
                ll_tuangou.setChecked(false);
                ll_shangpin.setChecked(true);

                break;
            case 1:
                ll_shangpin.setChecked(false);
                ll_tuangou.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tab ids map to page indices in the same order setOnPageSelect uses, so the tab check and
        // the page move stay paired.
        switch (v.getId()) {
            case R.id.ll_shangpin:
                setOnPageSelect(0);
                viewpager.setCurrentItem(0);
                break;
            case R.id.ll_tuangou:
                setOnPageSelect(1);
                viewpager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }



    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("退款售后");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
        mMyTitleView.setRightBtnListener(this);
        mMyTitleView.setLeftBtnListener(this);
        viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);
        ll_shangpin = (TopView) findViewById(R.id.ll_shangpin);
        ll_tuangou = (TopView) findViewById(R.id.ll_tuangou);
        ll_shangpin.setText("商品订单");
        ll_tuangou.setText("团购订单");
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
    }

    @Override
    protected void setListeners() {
        ll_shangpin.setOnClickListener(this);
        ll_tuangou.setOnClickListener(this);

    }

    /**
     * Serves the two prebuilt fragments by position; getItem is called only when the
     * FragmentManager holds no fragment for that position yet.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm,
                                      ArrayList<Fragment> mlist) {
            super(fm);
            this.list = mlist;

        }

        @Override
        public int getCount() {
            return list.size();

        }

        @Override
        public Fragment getItem(int arg0) {
            LogUtil.showPrint("getItem:" + arg0);
            return list.get(arg0);

        }
    }

}
