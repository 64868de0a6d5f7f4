/*
 * Shows the four help pictures as swipeable full-screen pages, built here as ImageViews and handed
 * to GuideViewPagerAdapter. The enter button records through AppStateUtil that the app has been
 * opened, starts the login guide screen and closes this one.
 */
package com.dratelor.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.draneto.CloudSee.customer.R;
import com.dratelor.commons.AppStateUtil;
import com.dratelor.login.JVLoginGuideActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次打开时的引导页，看完后进入登录引导页。
 */
public class JVGuidActivity extends Activity {

	private final int[] mImgIds = new int[]{R.drawable.page_help_1, R.drawable.page_help_2,
			R.drawable.page_help_3, R.drawable.page_help_4};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		List<View> views = new ArrayList<View>();
		for (int imgId : mImgIds) {
			ImageView imageView = new ImageView(this);
			// FIT_XY stretches each picture to fill its whole page, whatever its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(imgId);
			views.add(imageView);
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_pager);
		viewPager.setAdapter(new GuideViewPagerAdapter(views));
		Button enterBtn = (Button) findViewById(R.id.guide_enter);
		enterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppStateUtil.getInstance().setOpened();
				startActivity(new Intent(JVGuidActivity.this, JVLoginGuideActivity.class));
				// Finishing removes this screen from the back stack, so pressing back on the login
				// guide does not return to the help pages.
				finish();
			}
		});
	}
}
