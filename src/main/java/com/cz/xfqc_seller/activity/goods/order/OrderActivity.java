/*
 * Shows orders in six swipeable pages, one OrderFragment per order status, with a row of six
 * TopView tabs and a TabPageIndicator kept in step with the ViewPager. onCreate finds the views,
 * builds all six fragments up front and hands them to MyFragmentPagerAdapter, then opens the page
 * named by the int extra "type". A page can change in two ways: a swipe reported through the
 * indicator's listener, or a tap on a tab handled by onClick. Both end in setOnPageSelect, which
 * checks exactly one tab for the index.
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

public class OrderActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		MyTitleView.RightBtnListener, View.OnClickListener {
	Context context;
	private MyTitleView mMyTitleView;
	ViewPager viewpager;
	TabPageIndicator indicator;
	private LinearLayout linearLayout1;
	private TopView ll_zonghe, ll_daifukuan, ll_daifahuo, ll_daiqiangdan, ll_daipingjia,
			ll_yiwancheng;
	private int position;
	private ArrayList<Fragment> fragmentList;
	/**
	 * Kept in page order, frag0 for page 0 through frag5 for page 5; the status string each one is
	 * built with decides what it lists.
	 */
	Fragment frag0, frag1, frag2, frag3, frag4,frag5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_activity_orderlist);
		// findViews must run before setListeners and before the pager is used, since it fills the
		// fields those steps read.
		findViews();
		setListeners();
		context = this;
		fragmentList = new ArrayList<Fragment>();

		// The first argument is the status string sent to the server and the second is the order
		// type. The status does not follow the page index: page 2 passes "3" and page 5 passes
		// "6".
		frag0 = OrderFragment.newInstance("0","1");
		frag1 = OrderFragment.newInstance("1","1");
		frag2 = OrderFragment.newInstance("3","1");
		frag3 = OrderFragment.newInstance("4","1");
		frag4 = OrderFragment.newInstance("5","1");
		frag5 = OrderFragment.newInstance("6","1");

		fragmentList.add(frag0);
		fragmentList.add(frag1);
		fragmentList.add(frag2);
		fragmentList.add(frag3);
		fragmentList.add(frag4);
		fragmentList.add(frag5);

		viewpager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		position = getIntent().getIntExtra("type", 0);
		// Keeps up to three pages on each side alive. On page 0, pages 1 to 3 keep their views,
		// while pages 4 and 5 may have theirs torn down and rebuilt when reached.
		viewpager.setOffscreenPageLimit(3);
		indicator.setViewPager(viewpager);

		// The listener goes on the indicator rather than the pager because setViewPager has made
		// the indicator the pager's listener, and the indicator forwards events. Setting it on the
		// pager would replace the indicator's own listener.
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
		// Only indices 0 to 5 match a page, so any other "type", such as 7 or -1, falls back to
		// page 0. The tab is also checked directly because setCurrentItem to the page already
		// showing fires no onPageSelected.
		if (position <= 5 && position >= 0) {
			setOnPageSelect(position);
			viewpager.setCurrentItem(position);
		} else {
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
		}
	}

	/**
	 * Checks the tab at index i and unchecks the other five; an index outside 0 to 5 leaves every
	 * tab as it was.
	 */
	public void setOnPageSelect(int i) {
		switch (i) {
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

		}
	}

	@Override
	public void onClick(View v) {
		// Maps each tab's view id to its page index in the same order setOnPageSelect uses; for
		// example, ll_daiqiangdan is index 3, and the tab check and page move stay paired.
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
		mMyTitleView.setTitle("我的商品订单");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		// The six tabs are looked up and labelled here in the same order as the pages, from index
		// 0 to index 5.
		ll_zonghe = (TopView) findViewById(R.id.ll_zonghe);
		ll_daifukuan = (TopView) findViewById(R.id.ll_daifukuan);
		ll_daifahuo = (TopView) findViewById(R.id.ll_daifahuo);
		ll_daiqiangdan = (TopView) findViewById(R.id.ll_daiqiangdan);
		ll_daipingjia = (TopView) findViewById(R.id.ll_daipingjia);
		ll_yiwancheng = (TopView) findViewById(R.id.ll_yiwancheng);
		ll_zonghe.setText("全部");
		ll_daifukuan.setText("待付款");
		ll_daifahuo.setText("待发货");
		ll_daiqiangdan.setText("待抢单");
		ll_daipingjia.setText("待收货");
		ll_yiwancheng.setText("待评价");
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
	}

	@Override
	protected void setListeners() {
		ll_zonghe.setOnClickListener(this);
		ll_daifukuan.setOnClickListener(this);
		ll_daifahuo.setOnClickListener(this);
		ll_daiqiangdan.setOnClickListener(this);
		ll_daipingjia.setOnClickListener(this);
		ll_yiwancheng.setOnClickListener(this);

	}

	/**
	 * Serves the prebuilt fragments by position. FragmentPagerAdapter calls getItem only when the
	 * FragmentManager holds no fragment for that position yet, so the log line marks each first
	 * creation.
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
