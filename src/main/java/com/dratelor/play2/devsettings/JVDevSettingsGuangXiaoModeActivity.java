/*
 * Lets the user turn an alarm-light feature on or off and pick one of three levels, all within the
 * UI and with no device call. The launching intent supplies the starting switch state and level,
 * the level being one of three localized resource strings. Each level row marks itself by showing
 * its check image and hiding the other two, so the visible image is the stored choice. Leaving by
 * the top-bar back button or the system back key returns that state to the caller with result code
 * 1001 and closes the screen.
 */
package com.dratelor.play2.devsettings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draneto.CloudSee.play2.R;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.base.view.TopBarLayout;

public class JVDevSettingsGuangXiaoModeActivity extends DevSettingsBaseActivity {

	private OptionItemView option_item_guang_xiao;
	/**
	 * Check marks for the three levels; each level click leaves exactly one visible, and
	 * setBackResult reads the selection back from their visibility.
	 */
	private ImageView iv_low,iv_mid,iv_strong;
	private LinearLayout layout_low,layout_mid,layout_strong;
	private LinearLayout content_set;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jv_dev_settings_guang_xiao_mode);
		initView();
	}

	@Override
	protected void initSettings() {

	}

	@Override
	protected void saveSettings() {

	}

	@Override
	protected void freeMe() {

	}

	@Override
	protected void initUi() {

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == com.draneto.CloudSee.common.R.id.left_btn) {
			setBackResult();
		} else if (id == R.id.option_item_guang_xiao) {
			option_item_guang_xiao.setChecked(!option_item_guang_xiao.isChecked());
			// Turning the switch on always resets the selection to the middle level, even if
			// another level was chosen before.
			if(option_item_guang_xiao.isChecked()){
				content_set.setVisibility(View.VISIBLE);
				iv_low.setVisibility(View.GONE);
				iv_mid.setVisibility(View.VISIBLE);
				iv_strong.setVisibility(View.GONE);
			}else{
				// Turning it off only hides the panel; the check images keep their visibility, so
				// the earlier level is still returned.
				content_set.setVisibility(View.GONE);
			}
		} else if (id == R.id.layout_low) {
			iv_low.setVisibility(View.VISIBLE);
			iv_mid.setVisibility(View.GONE);
			iv_strong.setVisibility(View.GONE);
		} else if (id == R.id.layout_mid) {
			iv_low.setVisibility(View.GONE);
			iv_mid.setVisibility(View.VISIBLE);
			iv_strong.setVisibility(View.GONE);
		} else if (id == R.id.layout_strong) {
			iv_low.setVisibility(View.GONE);
			iv_mid.setVisibility(View.GONE);
			iv_strong.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		TopBarLayout topBarView = getTopBarView();
		if (topBarView != null) {
			topBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.devset_dev_alarm_light, this);
		}
		option_item_guang_xiao = (OptionItemView) findViewById(R.id.option_item_guang_xiao);
		option_item_guang_xiao.setOnClickListener(this);

		iv_low = (ImageView) findViewById(R.id.iv_low);
		iv_mid = (ImageView) findViewById(R.id.iv_mid);
		iv_strong = (ImageView) findViewById(R.id.iv_strong);

		layout_low = (LinearLayout) findViewById(R.id.layout_low);
		layout_low.setOnClickListener(this);
		layout_mid = (LinearLayout) findViewById(R.id.layout_mid);
		layout_mid.setOnClickListener(this);
		layout_strong = (LinearLayout) findViewById(R.id.layout_strong);
		layout_strong.setOnClickListener(this);

		boolean isOpen = getIntent().getBooleanExtra("isOpen",false);
		option_item_guang_xiao.setChecked(isOpen);

		content_set = (LinearLayout) findViewById(R.id.content_set);

		// A degree that is absent or matches none of the three strings leaves the check images as
		// the layout declares them.
		if(isOpen){
			content_set.setVisibility(View.VISIBLE);
			String degree = getIntent().getStringExtra("degree");
			if(TextUtils.equals(degree,getResources().getString(R.string.devset_dev_alarm_light_low))){
				iv_low.setVisibility(View.VISIBLE);
				iv_mid.setVisibility(View.GONE);
				iv_strong.setVisibility(View.GONE);
			}else if(TextUtils.equals(degree,getResources().getString(R.string.devset_dev_alarm_light_mid))){
				iv_low.setVisibility(View.GONE);
				iv_mid.setVisibility(View.VISIBLE);
				iv_strong.setVisibility(View.GONE);
			}else if(TextUtils.equals(degree,getResources().getString(R.string.devset_dev_alarm_light_strong))){
				iv_low.setVisibility(View.GONE);
				iv_mid.setVisibility(View.GONE);
				iv_strong.setVisibility(View.VISIBLE);
			}

		}else{
			content_set.setVisibility(View.GONE);
		}
	}

	private void setBackResult(){
		Intent intent = new Intent();
		intent.putExtra("isOpen", option_item_guang_xiao.isChecked());

		// Checked in low, mid, strong order, so the first visible image wins; if none is visible
		// no degree extra is added, and the degree is sent even when the switch is off.
		if (iv_low.getVisibility() == View.VISIBLE) {
			intent.putExtra("degree", getResources().getString(R.string.devset_dev_alarm_light_low));
		} else if (iv_mid.getVisibility() == View.VISIBLE) {
			intent.putExtra("degree", getResources().getString(R.string.devset_dev_alarm_light_mid));
		} else if (iv_strong.getVisibility() == View.VISIBLE) {
			intent.putExtra("degree", getResources().getString(R.string.devset_dev_alarm_light_strong));
		}

		setResult(1001,intent);
		finish();
	}
	@Override
	public void onBackPressed() {
		setBackResult();
	}
}
