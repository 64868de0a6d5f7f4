/*
 * Pages a fixed list of ready-made views for a ViewPager, using each view itself as the page key.
 * Pages are attached and detached by position but never recreated.
 */
package com.dratelor.play.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class PlaybackViewPagerAdapter extends PagerAdapter
{

	// 存放页卡的View列表
	private List<View> views;

	public PlaybackViewPagerAdapter(List<View> views)
	{
		this.views = views;
	}

	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView(views.get(position));// 删除页卡
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{

		View view = views.get(position);
		// The same view instance is added each time, so it must already be detached from the
		// container; destroyItem takes care of that.
		container.addView(view);// 这个方法用来实例化页卡
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Identity compare works because instantiateItem returns the view itself as the key.
		return view == object;
	}

}
