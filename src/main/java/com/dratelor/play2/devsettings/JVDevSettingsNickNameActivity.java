/*
 * Asks the user for a nickname for a third-party alarm device and hands it back to the caller. The
 * guid and type extras are read at launch and echoed in the result, so the caller knows which
 * device the name belongs to. Finish validates the trimmed name and returns it with
 * WHAT_SET_TDEV_NICKNAME_RES. Both the top-bar back button and system back return code 4616 with
 * no data.
 */
package com.dratelor.play2.devsettings;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.draneto.CloudSee.play2.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.play2.tools.RegularUtil;

public class JVDevSettingsNickNameActivity extends DevSettingsBaseActivity {

    private EditText nickNameET;
    private Button finishBtn;
    private TopBarLayout mTopBarView;

    //报警的设备的guid
    private int guid = 0;

    private int type = 0;

    @Override
    public void onNotify(int value0, int value1, int SDKNO, Object msgContent) {
        // Reposts the SDK notification to the handler, with what=value0, arg1=value1, arg2=SDKNO
        // and obj=msgContent.
        handler.sendMessage(handler.obtainMessage(value0, value1, SDKNO,
                msgContent));
    }

    @Override
    protected void initSettings() {
        // Both default to 0 when the caller passes no extra.
        guid = this.getIntent().getIntExtra("guid", 0);
        type = this.getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initUi() {
        this.setContentView(R.layout.activity_set_nickname_layout);
        mTopBarView = getTopBarView();
        // Top-bar clicks go to mOnClickListener rather than to the activity's own onClick.
        mTopBarView.setTopBar(R.drawable.back_ic, -1,
                R.string.add_third_alarm_dev, mOnClickListener);
        nickNameET = (EditText) findViewById(R.id.nickname_edittext);
        finishBtn = (Button) findViewById(R.id.finish);
        finishBtn.setOnClickListener(mOnClickListener);
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.left_btn) {
                backMethod();
            } else if (id == R.id.finish) {
                // Trimming makes an input of only spaces count as empty, so it gets the "not null"
                // toast.
                String nickname = nickNameET.getText().toString().trim();
                if (nickname.equals("")) {
                    ToastUtil.show(JVDevSettingsNickNameActivity.this, R.string.third_alarm_dev_nickname_not_null);
                } else if (!RegularUtil.checkThirdDevNickName(nickname)) {
                    ToastUtil.show(JVDevSettingsNickNameActivity.this, R.string.third_alarm_dev_nickname_illegal);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("nickName", nickname);
                    intent.putExtra("guid", guid);
                    intent.putExtra("type", type);
                    // Result carries "nickName", "guid" and "type".
                    setResult(SelfConsts.WHAT_SET_TDEV_NICKNAME_RES, intent);
                    finish();
                }
            }
        }
    };

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onHandler(int value0, int value1, int SDKNO, Object msgContent) {

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    public void backMethod() {
        setResult(4616);
        finish();
    }
}
