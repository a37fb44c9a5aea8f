/*
 * Shows a swipeable gallery of the strings passed in the "list" extra, opening at the "position"
 * extra, with a "current/total" counter above it. Each page is an ImageDetailFragment built from
 * one string of the list. When the activity is recreated, the page saved in onSaveInstanceState
 * takes priority over the intent position.
 */
package com.cz.xfqc_seller.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cz.xfqc_seller.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends FragmentActivity {

	private ImageViewPager mPager;
	private TextView indicator;
	private int position;
	List<String> list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);
		position = getIntent().getIntExtra("position", 0);
		list = (List) getIntent().getSerializableExtra("list");
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(
				getSupportFragmentManager(), list);

		mPager = (ImageViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Shows the page number over the total, e.g. the first of five pages reads "1/5".
				indicator.setText((arg0 + 1) + "/" + list.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The adapter must be set before setCurrentItem; otherwise the pager has no pages to move
		// to.
		mPager.setAdapter(mAdapter);
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("position");
		}
		mPager.setCurrentItem(position);
		// The counter is set here directly because onPageSelected does not fire when the target
		// page is already current, as with position 0 on a fresh pager.
		indicator.setText((position + 1) + "/" + list.size());

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the page the user has reached rather than the launch position, so recreation
		// resumes at that page.
		outState.putInt("position", mPager.getCurrentItem());
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public List<String> fileList_ = new ArrayList<String>();

		public ImagePagerAdapter(FragmentManager fm, List<String> list) {
			super(fm);
			fileList_ = list;
		}

		@Override
		public int getCount() {
			// A null list yields zero pages instead of an exception.
			return fileList_ == null ? 0 : fileList_.size();
		}

		@Override
		public Fragment getItem(int position) {
			String url = fileList_.get(position);
			return ImageDetailFragment.newInstance(url);
		}

	}
}
