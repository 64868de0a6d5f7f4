/*
 * Turns a gesture password on or off and gives access to changing it. The starting state comes
 * from whether GestureUtil holds a stored gesture. Switching off deletes the gesture at once.
 * Switching on launches the set-gesture screen with request 1001, and the switch then follows that
 * screen's "result" extra. The modify item is shown only while the gesture is on. Leaving the
 * screen, by top-bar or system back, returns the switch state in a "result" extra.
 */
package com.dratelor.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.base.view.TopBarLayout;

public class JVGestureManagementActivity extends BaseActivity {
	/**
	 * Taken from whether the stored gesture is empty. It sets the initial switch state and the
	 * visibility of the modify item.
	 */
	private boolean isGestureOpen = false;
	private OptionItemView open_or_close_gesture_itemview,modify_gesture_itemview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_j_v_gesture_management);
		if (TextUtils.isEmpty(GestureUtil.getGesture())) {
			isGestureOpen = false;
		}else {
			isGestureOpen = true;
		}
		initTopBar();
		initView();
	}


	@Override
	protected void initSettings() {

	}

	@Override
	protected void initUi() {

	}

	@Override
	protected void freeMe() {

	}

	@Override
	protected void saveSettings() {

	}

	private void initView() {
		open_or_close_gesture_itemview = findViewById(R.id.open_or_close_gesture_itemview);
		open_or_close_gesture_itemview.setChecked(isGestureOpen);
		open_or_close_gesture_itemview.setOnClickListener(this);
		modify_gesture_itemview = findViewById(R.id.modify_gesture_itemview);
		modify_gesture_itemview.setOnClickListener(this);
		if (isGestureOpen) {
			modify_gesture_itemview.setVisibility(View.VISIBLE);
		}else {
			modify_gesture_itemview.setVisibility(View.GONE);
		}
	}

	private void initTopBar() {
		TopBarLayout topBarLayout = getTopBarView();
		if (topBarLayout != null) {
			topBarLayout.setTopBar(R.drawable.selector_back_icon,
					-1, getResources().getString(R.string.manage_guesture_pwd), this);
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.left_btn) {
			setResultForActivity();
			finish();
		}else if (viewId == R.id.open_or_close_gesture_itemview) {
			// The switch is flipped first, and its new state then chooses between deleting the
			// gesture and setting one.
			open_or_close_gesture_itemview.setChecked(!open_or_close_gesture_itemview.isChecked());
			if (!open_or_close_gesture_itemview.isChecked()) {
				modify_gesture_itemview.setVisibility(View.GONE);
				GestureUtil.deleteGesture();
			}else {
				Intent intent = new Intent(this, JVSetGesturePwdActivity.class);
				// The switch already shows on at this point. The returned "result" confirms or
				// reverts it, and a reply without data leaves it as it is.
				startActivityForResult(intent,1001);
			}
		}else if (viewId == R.id.modify_gesture_itemview) {
			// Opens the verification screen with no request code, so nothing comes back to this
			// screen.
			Intent intent = new Intent(this,JVGestureVerificationActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001 && data != null) {
			// A missing extra reads as false, which unticks the switch and hides the modify item.
			boolean result = data.getBooleanExtra("result",false);
			open_or_close_gesture_itemview.setChecked(result);
			if (result) {
				modify_gesture_itemview.setVisibility(View.VISIBLE);
			}else {
				modify_gesture_itemview.setVisibility(View.GONE);
			}
		}
	}

	private void setResultForActivity() {
		Intent intent = new Intent();
		intent.putExtra("result",open_or_close_gesture_itemview.isChecked());
		// The request number 1001 is also used as the result code, so the caller must compare
		// against 1001 rather than RESULT_OK.
		setResult(1001,intent);
	}

	@Override
	public void onBackPressed() {
		// System back records the same result as the top-bar back button before finishing.
		setResultForActivity();
		finish();
	}
}
