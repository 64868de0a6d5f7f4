/*
 * Shows a four-page image guide that can only be left through a button on its last page. onCreate
 * runs initSettings, which inflates one page per image with the title and tip hidden, and then
 * initUi, which sets the layout and wires the pager. The pages must exist before initViews builds
 * the adapter from mViews. A page change moves the dot indicator and shows the start button only
 * on the last page; pressing it marks the app as opened and closes the guide. onKeyDown consumes
 * the back and home key codes.
 */
package com.dratelor.main;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.view.DotView;
import com.dratelor.commons.AppStateUtil;
import com.dratelor.welcome.GuideViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class JVNewFuncGuideActivity extends Activity {

	/**
	 * One guide page per drawable; mPageCount and the indicator's dot count both follow this
	 * array's length.
	 */
	private int[] mImgIds = new int[] { R.drawable.page_help_1, R.drawable.page_help_2, R.drawable.page_help_3,
			R.drawable.page_help_4 };
	private List<View> mViews;

	private GuideViewPagerAdapter mPagerAdapter;
	private ViewPager mViewPager;

	private DotView mIndicator;
	private ImageButton mStartBtn;
	private int mPageCount;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initSettings();
		initUi();
	}

	// 初始化全局设置
	protected void initSettings() {


		mPageCount = mImgIds.length;
		mViews = new ArrayList<View>();
		for (int i = 0; i < mPageCount; i++) {
			View layout = LayoutInflater.from(this).inflate(R.layout.item_guide, null);
			ImageView imgView = (ImageView) layout.findViewById(R.id.iv_guid);

			imgView.setImageResource(mImgIds[i]);
			TextView tvTitle = (TextView) layout.findViewById(R.id.tv_guid_title);
			TextView tvTip = (TextView) layout.findViewById(R.id.tv_guid_tip);

			// Pages show only their image; the title and tip views stay hidden.
			tvTitle.setVisibility(View.GONE);
			tvTip.setVisibility(View.GONE);

			mViews.add(layout);
		}



	}

	// 初始化UI
	protected void initUi() {




		setContentView(R.layout.activity_guide_newfunc);
		// 初始化ViewPager
		initViews();

	}

	@Override
	public Resources getResources() // 禁止app字体大小跟随系统字体大小调节
	{
		Resources resources = super.getResources();
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		// Runs on every getResources call and replaces the configuration with defaults, so text
		// keeps the default font scale whatever the system setting.
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return resources;
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		public void onPageSelected(int position) {
			mIndicator.setSelected(position);

			// With four pages, the start button appears only at position 3 and hides again when
			// the user swipes back.
			if (position == mPageCount - 1) {
				mStartBtn.setVisibility(View.VISIBLE);
			} else {
				mStartBtn.setVisibility(View.GONE);
			}
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {

		}
	};

	private void initViews() {
		mViewPager = (ViewPager) findViewById(R.id.newfunc_pager);
		mPagerAdapter = new GuideViewPagerAdapter(mViews);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(pageChangeListener);

		mIndicator = (DotView) findViewById(R.id.newfunc_indicator);
		// The dot count equals the page count, so the positions passed to setSelected line up with
		// the dots.
		mIndicator.setNum(mPageCount);

		mStartBtn = (ImageButton) findViewById(R.id.newfunc_btn);
		mStartBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Records that the guide has been seen before finishing; this button is the only
				// exit the activity offers.
				AppStateUtil.getInstance().setOpened();
				finish();
			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes these keys, so back cannot skip the guide.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
