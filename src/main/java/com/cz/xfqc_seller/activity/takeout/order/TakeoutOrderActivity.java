/*
 * Shows the seller's takeout orders as three swipeable pages, one TakeoutOrderListFragment each,
 * with three TopView tabs above them. Tab index i shows the fragment created with status i+1, so
 * the second tab lists status 2 orders. A page change comes either from a tab click in onClick or
 * from a swipe reported through the indicator, and both go through setOnPageSelect to check the
 * matching tab. findViews must run before setListeners and before the pager is set up, since both
 * use the views it looks up.
 */
package com.cz.xfqc_seller.activity.takeout.order;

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

/**
 * 我的订单FragmentActivity
 */
public class TakeoutOrderActivity extends BaseActivity  implements MyTitleView.LeftBtnListener, View.OnClickListener{
	ViewPager viewpager;
	TabPageIndicator indicator;
	private Context context;
	/**
	 * Starting page index; onCreate opens page 0 for any value outside 0 to 3.
	 */
	private int position;
	
	private MyTitleView mMyTitleView;
	private TopView ll_daifahuo;
	private TopView ll_all;
	private TopView ll_daipingjia;
	/**
	 * Holds the three fragments in tab order; the adapter hands these out by index instead of
	 * creating new ones.
	 */
	private ArrayList<Fragment> fragmentList;
	Fragment frag0;
	Fragment frag1;
	Fragment frag2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_takeout_orderlist);
		findViews();
		setListeners();
		context = this;
		fragmentList = new ArrayList<Fragment>();
		frag0 = TakeoutOrderListFragment.newInstance(1,null);
		frag1 = TakeoutOrderListFragment.newInstance(2,null);
		frag2 = TakeoutOrderListFragment.newInstance(3,null);
		
		fragmentList.add(frag0);
		fragmentList.add(frag1);
		fragmentList.add(frag2);
		
		viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentList));
		// With three pages, a limit of 2 keeps the views of all pages alive, so switching tabs
		// does not tear down a loaded list.
		viewpager.setOffscreenPageLimit(2);
		
		indicator.setViewPager(viewpager);
		// ViewPager页面切换的监听器。这里也要设置成ViewPager的监听器。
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
		
		if(position <= 3 &&position >= 0){
			
			setOnPageSelect(position);
			
			viewpager.setCurrentItem(position);
		}
		else{
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
		}
	}
	
	
	/**
	 * Checks the tab for the given page and unchecks the other two; an item outside 0 to 2 matches
	 * no case and leaves every tab as it was.
	 */
	public void setOnPageSelect(int item){
		switch (item) {
		case 0:
			ll_all.setChecked(true);
			ll_daifahuo.setChecked(false);
			ll_daipingjia.setChecked(false);
			break;
		case 1:
			ll_all.setChecked(false);
			ll_daifahuo.setChecked(true);
			ll_daipingjia.setChecked(false);
			break;
		case 2:
			ll_all.setChecked(false);
			ll_daifahuo.setChecked(false);
			ll_daipingjia.setChecked(true);
			break;
		}
	}

	/**
	 * Serves pages straight from the prebuilt list, so getCount is its size (3 here) and
	 * getItem(i) returns fragment i.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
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
			return list.get(position);
		}

	}

	
	/**
	 * A click checks its tab and then moves the pager; when the page really changes,
	 * onPageSelected applies the same check again.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_all:
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
			break;
		case R.id.ll_daifahuo:
			setOnPageSelect(1);
			viewpager.setCurrentItem(1);
			break;
		case R.id.ll_daipingjia:
			setOnPageSelect(2);
			viewpager.setCurrentItem(2);
			break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
	
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("我的订单");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		
		ll_all = (TopView) findViewById(R.id.ll_all);
		ll_daifahuo = (TopView) findViewById(R.id.ll_daifahuo);
		ll_daipingjia = (TopView) findViewById(R.id.ll_daipingjia);
		viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		// Labels follow page order, so the first tab shows status 1 orders, the second status 2
		// and the third status 3.
		ll_all.setText("已确定");
		ll_daifahuo.setText("已完成");
		ll_daipingjia.setText("已失效");
	}

	@Override
	protected void setListeners() {
		ll_all.setOnClickListener(this);
		ll_daifahuo.setOnClickListener(this);
		ll_daipingjia.setOnClickListener(this);
		
	}

	@Override
	public void onLeftBtnClick() {
		TakeoutOrderActivity.this.finish();
	}

}
