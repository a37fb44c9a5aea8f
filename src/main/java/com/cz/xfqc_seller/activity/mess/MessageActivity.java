/*
 * Message centre screen: a ViewPager with one or two MessageListFragment pages and two tab buttons
 * kept in step with it. Page 0 (message type 1) is always added. Page 1 (message type 2) and the
 * top tab bar exist only when the stored user's type is 1. A button click selects its page, and a
 * page change from swiping reaches setOnPageSelect through the indicator's listener, so the
 * checked states always follow the visible page.
 */
package com.cz.xfqc_seller.activity.mess;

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
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.LogUtil;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.cz.xfqc_seller.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, View.OnClickListener {
	/**自定义的标题对象*/
	private MyTitleView mMyTitleView;
	ViewPager viewpager;// 翻页视图
	private LinearLayout lay_top;
	private TopView ll_yes;
	private TopView ll_no;
	Context context;
	/** the list of fragment */
	private ArrayList<Fragment> fragmentList;
	/** Fragment */
	Fragment frag0, frag1;
	TabPageIndicator indicator;
	/** 当前位置 */
	private int position;
	/** 消息类型 */
	private int item_type;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_my_wuye_repairs_list);
		context = this;
		// Defaults to 1 when the intent carries no "item_type" extra.
		item_type = getIntent().getIntExtra("item_type", 1);
		findViews();
		setListeners();
		fragmentList = new ArrayList<Fragment>();
		frag0 = MessageListFragment.newInstance(1);
		fragmentList.add(frag0);
		new UserDBUtils(context);
        UserBean user = UserDBUtils.getDbUserData();
        // A null user is treated like a non-owner: one page and a hidden tab bar.
        if (user != null && user.getType() == 1) {// 是店主
			frag1 = MessageListFragment.newInstance(2);
			fragmentList.add(frag1);
			lay_top.setVisibility(View.VISIBLE);
		}else{
			lay_top.setVisibility(View.GONE);
		}
		viewpager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		// With at most two pages, a limit of 1 keeps both fragments alive while the user switches
		// between them.
		viewpager.setOffscreenPageLimit(1);
		indicator.setViewPager(viewpager);
		// The indicator was bound to the pager just above, so page changes are observed through
		// the indicator's listener.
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
		// Sets the tab states and the page for the first display, since no page-selected event
		// fires for the initial page.
		setOnPageSelect(0);
		viewpager.setCurrentItem(0);
	}
	
	 /**
	  * Hands out the fragments built in onCreate by position. getCount follows the list, so only
	  * owners get a second page.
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
		    public Fragment getItem(int arg0) {
		        LogUtil.showPrint("getItem:" + arg0);
		        return list.get(arg0);
		    }
		}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Page 0 checks ll_no and page 1 checks ll_yes. Any other index leaves both states as they
	 * were.
	 */
	public void setOnPageSelect(int item) {
		switch (item) {
		case 0:
			ll_no.setChecked(true);
			ll_yes.setChecked(false);
			break;
		case 1:
			ll_no.setChecked(false);
			ll_yes.setChecked(true);
			break;
		}
	}

	@Override
	public void onClick(View v) {//对按钮的点击事件进行监听
		switch (v.getId()) {
		
			case R.id.ll_no ://控制点击事件
				setOnPageSelect(0);
				viewpager.setCurrentItem(0);
				break;
            
            case R.id.ll_yes :
            	setOnPageSelect(1);
            	// ViewPager clamps an index beyond its page count, so with a single page this
            	// stays on page 0.
            	viewpager.setCurrentItem(1);
            	break;
		}
	}


	/**用于处理网络中子线程传递过来的数据*/
	@Override
	protected void handleMsg(Message msg) {
		
	}


	/**进行实例化界面上的控件*/
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_groupbuytitle);// 找定义的标题栏的ID
        mMyTitleView.setVisibility(View.VISIBLE);// 设置可见
        mMyTitleView.setTitle("消息中心");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightButtonVisibility(View.GONE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);

		viewpager = (ViewPager) findViewById(R.id.pvr_groupbuy_user_pager);

		ll_no = (TopView) findViewById(R.id.ll_no);
		ll_yes = (TopView) findViewById(R.id.ll_yes);
		
		// The labels mean "system messages" for ll_yes (page 1) and "platform messages" for ll_no
		// (page 0).
		ll_yes.setText("系统消息");
		ll_no.setText("平台消息");
		indicator = (TabPageIndicator) findViewById(R.id.tb_groupindicator);
		lay_top = (LinearLayout) findViewById(R.id.lay_top);
	}

	@Override
	protected void setListeners() {
		ll_no.setOnClickListener(this);
		ll_yes.setOnClickListener(this);
	
	}

	/**进行实现自定义标题栏左按钮的点击事件*/
	@Override
	public void onLeftBtnClick() {
		finish();
	}

	
}
