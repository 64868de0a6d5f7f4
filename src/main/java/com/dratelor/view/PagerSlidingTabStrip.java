/*
 * Builds one equal-width text tab per page of a ViewPager's adapter and keeps the current page's
 * tab highlighted. setViewPager must come first: it stores the pager, attaches a page listener
 * that restyles the tabs on each page change and forwards all three callbacks to the listener set
 * through setOnPageChangeListener, and then builds the tabs. Tapping a tab calls setCurrentItem,
 * and the resulting page change restyles the tabs through that same listener.
 */
package com.dratelor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab row of a ViewPager: one tab per page title; tapping a tab shows its page and the tab of the
 * current page is highlighted. Page changes are passed on to the listener set here.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private final LinearLayout mTabsContainer;
	private ViewPager mPager;
	private ViewPager.OnPageChangeListener mDelegatePageListener;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport lets the tab row stretch to the full width when the tabs are narrower than
		// the screen.
		setFillViewport(true);
		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mDelegatePageListener = listener;
	}

	public void setViewPager(ViewPager pager) {
		mPager = pager;
		// mPager is stored before this check, so a failed call still leaves it set.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// The delegate is read at callback time, so it can be set before or after
				// setViewPager.
				if (mDelegatePageListener != null) {
					mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				updateTabStyles();
				if (mDelegatePageListener != null) {
					mDelegatePageListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (mDelegatePageListener != null) {
					mDelegatePageListener.onPageScrollStateChanged(state);
				}
			}
		});
		notifyDataSetChanged();
	}

	/**
	 * Call this again when the adapter's page count or titles change. It rebuilds every tab from
	 * scratch and needs setViewPager to have run first.
	 */
	public void notifyDataSetChanged() {
		mTabsContainer.removeAllViews();
		PagerAdapter adapter = mPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			// Zero width with weight 1 splits the row equally: for example, three tabs each get a
			// third.
			mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) mTabsContainer.getChildAt(i);
			boolean selected = i == mPager.getCurrentItem();
			tab.setSelected(selected);
			// Only the tab at the pager's current item gets the highlight colour; all the others
			// are dark grey.
			tab.setTextColor(selected ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
		}
	}
}
