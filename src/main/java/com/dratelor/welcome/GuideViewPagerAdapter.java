/*
 * Serves a list of prebuilt views to a ViewPager, one per page, with each page's key object being
 * the view itself.
 */
package com.dratelor.welcome;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 引导页 ViewPager 的适配器，每页是一个已创建好的 View。
 */
public class GuideViewPagerAdapter extends PagerAdapter {

	private final List<View> mViews;

	public GuideViewPagerAdapter(List<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews == null ? 0 : mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the page view itself as its
		// key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
