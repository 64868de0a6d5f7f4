/*
 * Lets the user pick one of two MTU modes and hands the choice back to the caller when the top-bar
 * back button is pressed. initSettings reads the stored mode from the "MtuRadioBtn" preference,
 * and initUi marks the matching row and records that row's label text. Tapping a row sets
 * mMtuValue, then setMTUClick swaps the check drawables and the recorded label. onBackClick
 * returns both through the result intent; nothing is written back to preferences here.
 */
package com.dratelor.set;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draneto.CloudSee.customer.R;
import com.draneto.CloudSee.customer.R2;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.view.TopBarLayout;

public class JVSetMTUActivity extends BaseActivity {
    private static final String TAG = "JVSetMTUActivity";
    private static final int SET_MTU_RESULT_CODE = 200;
    /**
     * With no stored preference the mode is 1, so the 1400 row starts selected.
     */
    private static final int DEFAULT_DEV_MODE = 1;
    private String mtuValue;
    /**
     * Mode 1 means the 1400 row and any other value means the 700 row, e.g. a stored 0 or 5 both
     * select 700.
     */
    private int mMtuValue;
    @BindView(R.id.txt_1400)
    TextView tvText1400;
    @BindView(R.id.txt_700)
    TextView tvText700;
    @BindView(R.id.set_mtu_check_1400)
    CheckBox mtuCheck1400;
    @BindView(R.id.set_mtu_check_700)
    CheckBox mtuCheck700;
    @BindView(R.id.set_mtu_700)
    LinearLayout mMTULayout1;
    @BindView(R.id.set_mtu_1400)
    LinearLayout mMTULayout2;

    private TopBarLayout topBarLayout;

    @Override
    protected void initSettings() {
        mMtuValue = MySharedPreference.getInt("MtuRadioBtn", DEFAULT_DEV_MODE);

    }

    @Override
    protected void initUi() {

        setContentView(R.layout.activity_jvset_mtu);
        ButterKnife.bind(this);

        //顶部
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
                    R.string.usercenter_set_mtu_title, this);
        }
        topBarLayout.setTitleColor(Color.BLACK);
        // The checkboxes ignore taps so that only the row layouts change the selection; the check
        // mark is drawn by swapping button drawables, not by the checked state.
        mtuCheck700.setClickable(false);
        mtuCheck1400.setClickable(false);

        if (mMtuValue == 1) {
            mtuCheck1400.setButtonDrawable(R.drawable.checked_state);
            mtuCheck700.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            mtuCheck700.setButtonDrawable(R.drawable.checked_state);
            mtuCheck1400.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The recorded label is the text of the selected row's TextView, so it follows whatever
        // the layout shows.
        mtuValue = (mMtuValue == 1 ? tvText1400 : tvText700).getText().toString();


        // mMTULayout1 is the 700 row and sets mode 0; mMTULayout2 is the 1400 row and sets mode 1.
        mMTULayout1.setOnClickListener(v -> {
            mMtuValue = 0;
            setMTUClick();
        });

        mMTULayout2.setOnClickListener(v -> {
            mMtuValue = 1;
            setMTUClick();
        });
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            onBackClick();
        }
    }


    // 设置MTU模式
    private void setMTUClick() {

        // Uses the same rule as initUi, so any mode other than 1 selects the 700 row.
        if (1 != mMtuValue) {
            mtuCheck700.setButtonDrawable(R.drawable.checked_state);
            mtuCheck1400.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            mtuValue = tvText700.getText().toString();
        } else {
            mtuCheck1400.setButtonDrawable(R.drawable.checked_state);
            mtuCheck700.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            mtuValue = tvText1400.getText().toString();
        }
    }

    private void onBackClick() {

        Intent intent = new Intent();
        // If no row was tapped, mtu_value is the stored mode's row label and mtu_mode that mode.
        // Result code 200 is not RESULT_OK.
        intent.putExtra("mtu_value", mtuValue);
        intent.putExtra("mtu_mode", mMtuValue);
        setResult(SET_MTU_RESULT_CODE, intent);
        finish();
    }
}
