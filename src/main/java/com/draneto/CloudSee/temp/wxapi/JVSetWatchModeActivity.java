/*
 * Shows a settings screen where the user picks single-device or multi-device watch mode, then
 * hands the pick back to the calling screen. The stored "PlayDeviceMode" flag is read into
 * mMultiDevModeValue, and initUi marks the row that matches it. A tap on either row overwrites the
 * flag and the label, and the back button returns both in a result intent with code 201 before
 * finishing. initUi depends on mMultiDevModeValue already holding the stored flag, and this class
 * does not write the pick back to preferences.
 */
package com.draneto.CloudSee.temp.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.view.TopBarLayout;

public class JVSetWatchModeActivity extends BaseActivity {
    private TopBarLayout topBarLayout;
    private View commonView;
    private LinearLayout mWatchLayout1, mWatchLayout2;
    private boolean mMultiDevModeValue;
    private TextView tvSingleDevice, tvMultiDevice;
    private CheckBox singleCheckBox, multiCheckBox;
    /**
     * Text of the chosen row's label, returned as the "watch_mode_string" extra; it is read from
     * the displayed view, so it follows the string resource shown on screen.
     */
    private String mModeString;
    private static final int SET_WATCH_MODE_RESULT_CODE = 201;
    private final static boolean DEV_MODE_MULTI = true;//1400
    private final static boolean DEV_MODE_SINGLE = false;//700
    @Override
    protected void freeMe() {
    }

    @Override
    protected void initSettings() {
        // With no value stored under "PlayDeviceMode", the default DEV_MODE_SINGLE (false)
        // applies, so the single row is the one marked.
        mMultiDevModeValue = MySharedPreference.getBoolean("PlayDeviceMode", DEV_MODE_SINGLE);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_jvset_watch_mode);

        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
                    R.string.usercenter_set_dev, this);
        }
        commonView = findViewById(R.id.common_watch_mode_layout);
        mWatchLayout1 = commonView.findViewById(R.id.set_mtu_700);
        mWatchLayout2 = commonView.findViewById(R.id.set_mtu_1400);
        tvSingleDevice = commonView.findViewById(R.id.txt_700);
        tvSingleDevice.setText(getString(R.string.usercenter_set_devmode_single));
        tvMultiDevice = commonView.findViewById(R.id.txt_1400);
        tvMultiDevice.setText(getString(R.string.usercenter_set_devmode_multi));

        singleCheckBox = commonView.findViewById(R.id.set_mtu_check_700);
        multiCheckBox = commonView.findViewById(R.id.set_mtu_check_1400);
        // Only one row shows the check mark; the other box gets a transparent drawable, so its
        // mark is hidden rather than unchecked.
        if (!mMultiDevModeValue) {//700
            singleCheckBox.setButtonDrawable(R.drawable.checked_state);
            multiCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {//1400
            multiCheckBox.setButtonDrawable(R.drawable.checked_state);
            singleCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mModeString = (mMultiDevModeValue ? tvMultiDevice : tvSingleDevice).getText().toString();
        // Each row sets the flag to a fixed value instead of toggling it, so tapping the row that
        // is already chosen just redraws the same state.
        mWatchLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiDevModeValue = false;
                setWatchModeClick();
            }
        });
        mWatchLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiDevModeValue = true;
                setWatchModeClick();
            }
        });

    }

    /**
     * Redraws the marks and records the label of the chosen row. If neither row is tapped,
     * mModeString stays the stored mode's row label, and the result carries the stored mode flag.
     */
    private void setWatchModeClick() {
        if (!mMultiDevModeValue) {
            singleCheckBox.setButtonDrawable(R.drawable.checked_state);
            multiCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            mModeString = tvSingleDevice.getText().toString();
        } else {
            multiCheckBox.setButtonDrawable(R.drawable.checked_state);
            singleCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            mModeString = tvMultiDevice.getText().toString();
        }
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    public void onClick(View v) {
        // Only the top bar's back button is handled here; initUi passed this activity to the top
        // bar as its listener.
        if (v.getId() == R.id.left_btn) {
            onBackClick();
        }
    }

    private void onBackClick() {
        Intent intent = new Intent();
        intent.putExtra("watch_mode_string", mModeString);
        intent.putExtra("watch_mode", mMultiDevModeValue);
        // Code 201 is returned instead of RESULT_OK, so the caller must compare against 201 to
        // read the extras; "watch_mode" is true for multi-device and false for single.
        setResult(SET_WATCH_MODE_RESULT_CODE, intent);
        finish();
    }
}
