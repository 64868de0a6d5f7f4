/*
 * Lets swiping between pages be switched off: while disableSliding is set, the pager refuses to
 * intercept touches, so its children receive them. Otherwise interception defers to ViewPager and
 * each decision is logged, with any exception reported as no interception.
 */
package com.dratelor.play.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.dratelor.base.utils.MyLog;

public class MyViewPager extends ViewPager {

	private static final String TAG = "MyViewPager";
	private Context mContext;
	private boolean disableSliding = false;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public MyViewPager(Context context) {
		super(context);
		this.mContext = context;
	}
	
	public void setContext(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Only onInterceptTouchEvent reads this flag, so it applies from the next intercepted event.
	 */
	public void setDisableSliding(boolean disabled){
		this.disableSliding = disabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		// 2 is Configuration.ORIENTATION_LANDSCAPE; both branches return the same value and differ
		// only in their log text.
		if (2 == getResources().getConfiguration().orientation) {

			try {
				MyLog.e(TAG, "result1, disableSliding=" + disableSliding);
				return disableSliding ? false : super
						.onInterceptTouchEvent(event);

			} catch (Exception e) {
				e.printStackTrace();
			}
			MyLog.e(TAG, "result3=false;disableSliding=" + disableSliding);
			// Reached only when ViewPager's interception threw.
			return false;
		}

		try {
			boolean result4 = disableSliding ? false : super
					.onInterceptTouchEvent(event);
			MyLog.e(TAG, "result4=" + result4 + ";disableSliding=" + disableSliding);
			return result4;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
}
