/*
 * Edits the channel name shown on the video overlay. initUi asks the device for its current
 * settings with SettingsUtil.octGetTimeFormat, and onHandler message 3862 stores the returned JSON
 * and fills the edit box. The finish button checks the name and sends it with octSetChannelName,
 * and message 3863 with arg2 0 closes the screen.
 */
package com.dratelor.play2.devsettings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.utils.EditTextUtil;

public class JVDevSettingsNewMain_OSDChangeActivity extends DevSettingsBaseActivity {
    public static final String TAG = "devSettingsMainActivity";
    private TopBarLayout topBarLayout;
    private EditText osd_name;
    private TextView devset_osdchange_tip;
    public static boolean isHomeUse = true;
    public static boolean isMixed = true;

    /**
     * 索引
     */
    private int lastClickIndex;
    private String OSDName = "";
    private int channelId;
    /**
     * Latest settings JSON from message 3862; null until it arrives, and saving is refused while
     * it is null.
     */
    private JSONObject osdResult;
    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        try {
            super.onHandler(what, arg1, arg2, obj);
            switch (what) {
                case 3862:
                    if(obj!=null) {
                        osdResult = (JSONObject) obj;
                        // Only the first reply fills the field, so later replies do not overwrite
                        // what the user typed.
                        if(isFirstIn) {
                            osd_name.setText(osdResult.getString("channelName"));
                            isFirstIn = false;
                        }
                    }
                    break;
                case 3863:

                    // Only success (0) is handled; any other arg2 leaves the screen open with no
                    // message.
                    switch (arg2) {
                        case 0:
                            ToastUtil.show(this, R.string.devset_dev_success);
                            finish();
                            break;
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    boolean isFirstIn = true;
    @Override
    protected void freeMe() {

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void initSettings() {
        mIndex = lastClickIndex = getIntent().getIntExtra("connectIndex", 0);
        channelId = getIntent().getIntExtra("channelId", 0);

    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_devsettings_main_osdchange);
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, getString(R.string.devset_osd_name), this);
            topBarLayout.setRightText(getResources().getString(R.string.devset_dev_name_finish));
        }
        osd_name = (EditText) findViewById(R.id.osd_name);
        devset_osdchange_tip = findViewById(R.id.devset_osdchange_tip);
        /**
         * 获取原有的名称
         */
        SettingsUtil.octGetTimeFormat(lastClickIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
        /**
         * 禁用复制
         */
        EditTextUtil.disableCopy(osd_name);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.left_btn) {
            finish();
        }
        if (vId == R.id.right_btn) {

            try {
                OSDName = osd_name.getText().toString().trim();
                if (OSDName.length() == 0) {
                    ToastUtil.show(this, R.string.devset_dev_name_notice_empty);
                    return;
                }
                /**
                 * osd名称最多31字节（GBK）
                 */
                if (OSDName.getBytes("GBK").length > 31) {
                    // The limit is counted in GBK bytes: ASCII letters take one byte each, so 31
                    // fit, while each Chinese character takes two, so 15 fit and 16 make 32.
                    devset_osdchange_tip.setText(getResources().getString(R.string.devset_dev_osd_tips));
                    devset_osdchange_tip.setTextColor(getResources().getColor(R.color.red));
                    return;
                }
                // If the current settings have not arrived, they are requested again and nothing
                // is sent; the user has to tap again.
                if(osdResult==null){
                    SettingsUtil.octGetTimeFormat(lastClickIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
                    return;
                }
                SettingsUtil.octSetChannelName(lastClickIndex, channelId, osdResult, OSDName, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
