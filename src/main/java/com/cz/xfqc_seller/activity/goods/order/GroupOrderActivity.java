/*
 * Shows group-buy orders in six swipeable pages, each an OrderFragment built with its own first
 * argument and "2" as the second, while a row of six TopView tabs mirrors the current page. Tab
 * taps and page swipes both go through setOnPageSelect, which checks exactly one tab; tab taps
 * also move the pager. The Intent extra "type" picks the starting page. findViews must run before
 * setListeners and before the pager and indicator are wired in onCreate, since both steps use the
 * views it looks up.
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
import android.widget.LinearLayout;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.util.LogUtil;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.cz.xfqc_seller.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class GroupOrderActivity extends BaseActivity implements
        MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener, View.OnClickListener {

    private MyTitleView mMyTitleView;
    ViewPager viewpager;
    private LinearLayout linearLayout1;
    private ArrayList<Fragment> fragmentList;
    Fragment frag0;
    Fragment frag1;
    Fragment frag2;
    Fragment frag3;
    Fragment frag4;
    Fragment frag5;
    Context context;
    TabPageIndicator indicator;
    /**
     * Starting page from the Intent extra "type"; 0 when absent.
     */
    private int position;
    private TopView ll_zonghe, ll_daifukuan, ll_daifahuo, ll_daiqiangdan,
            ll_daipingjia, ll_yiwancheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_activity_orderlist);
        findViews();
        setListeners();
        context = this;
        fragmentList = new ArrayList<Fragment>();
        // Page order here must match the indexes used by setOnPageSelect and onClick: index 0 is
        // the first tab, index 5 the last.
        frag0 = OrderFragment.newInstance("0", "2");
        frag1 = OrderFragment.newInstance("2", "2");
        frag2 = OrderFragment.newInstance("3", "2");
        frag3 = OrderFragment.newInstance("4", "2");
        frag4 = OrderFragment.newInstance("5", "2");
        frag5 = OrderFragment.newInstance("6", "2");
        fragmentList.add(frag0);
        fragmentList.add(frag1);
        fragmentList.add(frag2);
        fragmentList.add(frag3);
        fragmentList.add(frag4);
        fragmentList.add(frag5);
        // The adapter hands out these prebuilt fragments by index instead of creating new ones.
        viewpager
                .setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),
                        fragmentList));
        position = getIntent().getIntExtra("type", 0);
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild them.
        viewpager.setOffscreenPageLimit(3);
        // The page listener below is registered on the indicator bound here, and swipes reach
        // setOnPageSelect through it.
        indicator.setViewPager(viewpager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab row in step when the user swipes instead of tapping a tab.
                setOnPageSelect(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // 0–5 open that page; any other value opens the first page.
        if (position > 5 || position < 0) {
            setOnPageSelect(0);
            viewpager.setCurrentItem(0);
        } else {
            setOnPageSelect(position);
            viewpager.setCurrentItem(position);
        }

    }

    /**
     * @param item
     * @Title: setOnPageSelect
     * @Description:设置指示器
     * @return: void
     */
    public void setOnPageSelect(int item) {
        // For 0 to 5, checks the matching tab and unchecks the other five; any other value leaves
        // every tab unchanged.
        switch (item) {
            case 0:
                ll_zonghe.setChecked(true);
                ll_daifukuan.setChecked(false);
                ll_daifahuo.setChecked(false);
                ll_daiqiangdan.setChecked(false);
                ll_daipingjia.setChecked(false);
                ll_yiwancheng.setChecked(false);
                break;
            case 1:
                ll_zonghe.setChecked(false);
                ll_daifukuan.setChecked(true);
                ll_daifahuo.setChecked(false);
                ll_daiqiangdan.setChecked(false);
                ll_daipingjia.setChecked(false);
                ll_yiwancheng.setChecked(false);
                break;
            case 2:
                ll_zonghe.setChecked(false);
                ll_daifukuan.setChecked(false);
                ll_daifahuo.setChecked(true);
                ll_daiqiangdan.setChecked(false);
                ll_daipingjia.setChecked(false);
                ll_yiwancheng.setChecked(false);
                break;
            case 3:
                ll_zonghe.setChecked(false);
                ll_daifukuan.setChecked(false);
                ll_daifahuo.setChecked(false);
                ll_daiqiangdan.setChecked(true);
                ll_daipingjia.setChecked(false);
                ll_yiwancheng.setChecked(false);
                break;
            case 4:
                ll_zonghe.setChecked(false);
                ll_daifukuan.setChecked(false);
                ll_daifahuo.setChecked(false);
                ll_daiqiangdan.setChecked(false);
                ll_daipingjia.setChecked(true);
                ll_yiwancheng.setChecked(false);
                break;
            case 5:
                ll_zonghe.setChecked(false);
                ll_daifukuan.setChecked(false);
                ll_daifahuo.setChecked(false);
                ll_daiqiangdan.setChecked(false);
                ll_daipingjia.setChecked(false);
                ll_yiwancheng.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab maps to one page index, e.g. ll_daifahuo to 2; the tab is checked before the
        // pager moves.
        switch (v.getId()) {
            case R.id.ll_daifahuo:
                setOnPageSelect(2);
                viewpager.setCurrentItem(2);
                break;
            case R.id.ll_daipingjia:
                setOnPageSelect(4);
                viewpager.setCurrentItem(4);
                break;
            case R.id.ll_zonghe:
                setOnPageSelect(0);
                viewpager.setCurrentItem(0);
                break;
            case R.id.ll_daifukuan:
                setOnPageSelect(1);

                viewpager.setCurrentItem(1);
                break;
            case R.id.ll_daiqiangdan:
                setOnPageSelect(3);
                viewpager.setCurrentItem(3);
                break;

            case R.id.ll_yiwancheng:
                setOnPageSelect(5);
                viewpager.setCurrentItem(5);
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
        mMyTitleView.setTitle("我的团购订单");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
        mMyTitleView.setRightBtnListener(this);
        mMyTitleView.setLeftBtnListener(this);
        viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);
        linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
        ll_zonghe = (TopView) findViewById(R.id.ll_zonghe);
        ll_daifukuan = (TopView) findViewById(R.id.ll_daifukuan);
        ll_daifahuo = (TopView) findViewById(R.id.ll_daifahuo);
        ll_daiqiangdan = (TopView) findViewById(R.id.ll_daiqiangdan);
        ll_daipingjia = (TopView) findViewById(R.id.ll_daipingjia);
        ll_yiwancheng = (TopView) findViewById(R.id.ll_yiwancheng);
        // Each label goes with the page index its tab opens in onClick, e.g. 待发货 with index 2.
        ll_zonghe.setText("全部");
        ll_daifukuan.setText("组团中");
        ll_daifahuo.setText("待发货");
        ll_daiqiangdan.setText("待抢单");
        ll_daipingjia.setText("待收货");
        ll_yiwancheng.setText("待评价");
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
    }

    @Override
    protected void setListeners() {
        // All six tabs share this activity's onClick, which tells them apart by view id.
        ll_zonghe.setOnClickListener(this);
        ll_daifukuan.setOnClickListener(this);
        ll_daifahuo.setOnClickListener(this);
        ll_daiqiangdan.setOnClickListener(this);
        ll_daipingjia.setOnClickListener(this);
        ll_yiwancheng.setOnClickListener(this);

    }

    /**
     * Serves the fragments from the list it is given, so getCount is that list's size, six here.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm,
                                      ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            LogUtil.showPrint("getItem:" + position);
            // Returns the same instance each time a position is requested; the position must be
            // within the list.
            return list.get(position);
        }
    }

}
