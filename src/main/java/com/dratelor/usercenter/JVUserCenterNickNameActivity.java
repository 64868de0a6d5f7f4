/*
 * Edits the account nickname and sends it to the server. initUi wires two text watchers on the
 * input: the activity itself hides the error tip, and an anonymous watcher toggles the clear
 * button. On commit the text must be non-empty and pass RegularUtil.checkDevNickName before
 * setUserInfo is called with the stored "user_token". A response code of 0 updates AccountUtils,
 * posts StandardLoginSuccessEvent and finishes with RESULT_OK. A code of -10 asks the foreground
 * activity for a login dialog, and any other code or network error shows a failure toast.
 */
package com.dratelor.usercenter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.StandardLoginSuccessEvent;
import com.dratelor.commons.AccountUtils;
import com.dratelor.commons.RegularUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.utils.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JVUserCenterNickNameActivity extends BaseActivity implements TextWatcher {
    private EditText mInputNick;
    private TextView mTip;
    private Button mCommit;
    private ImageButton mClear;
    // 顶部导航
    private TopBarLayout topBarLayout;

    @Override
    protected void initSettings() {

    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_usercenter_nickname);
        mInputNick = (EditText) findViewById(R.id.usercenter_nickname_input);
        mTip = (TextView) findViewById(R.id.usercenter_nickname_tip);
        mCommit = (Button) findViewById(R.id.usercenter_nickname_sure);
        mClear = (ImageButton)findViewById(R.id.usercenter_nickname_clear);
        mCommit.setOnClickListener(this);
        // This activity's own watcher hides the tip. A second watcher, added in listenEditText,
        // toggles the clear button.
        mInputNick.addTextChangedListener(this);

        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.usercenter_main_nickname, this);
        }
        EditTextUtil.disableCopy(mInputNick);
        listenEditText();
    }
    private void listenEditText()
    {
        mInputNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while text is present; INVISIBLE keeps its space in
                // the layout.
                if ((mInputNick.getText().length()>0)) {
                    mClear.setVisibility(View.VISIBLE);
                } else {
                    mClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires both watchers: this one hides the clear button, while the
                // activity's own watcher leaves the tip as it is because the length is 0.
                mInputNick.setText("");
            }
        });
    }

    @Override
    public void onClick(View which) {
        switch (which.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.usercenter_nickname_sure: {
                // Validation checks the raw text, while the request and the stored nickname use
                // the trimmed text; for example, "ab " is checked as "ab " and sent as "ab".
                if(mInputNick.getText().length()==0){
                    mTip.setVisibility(View.VISIBLE);
                    mTip.setText(getString(R.string.usercenter_nickname_fail));
                    return;
                }else if(!RegularUtil.checkDevNickName(mInputNick.getText().toString())){
                    mTip.setVisibility(View.VISIBLE);
                    mTip.setText(getString(R.string.device_nickname_format_error1));
                    return;
                }else{

                    // The progress dialog opened here is dismissed in both the response listener
                    // and the error listener.
                    createDialog(getString(R.string.usercenter_reset_commit), false);
                    HttpsApiImpl.getInstance()
                            .setUserInfo(MySharedPreference.getString("user_token"), mInputNick.getText().toString().trim(),
                                    new Response.Listener<JSONObject>() {

                                        @Override
                                        public void onResponse(JSONObject jsonObject) {
                                            Log.i("LOOOG_ACCOUNT", "setUserInfo-result jsonObject:" + jsonObject);

                                            // optInt returns 0 when "sdkec" is absent or not a
                                            // number, so such a reply takes the success branch.
                                            int errorCode = jsonObject.optInt("sdkec");


                                            dismissDialog();

                                            if (errorCode == 0) {

                                                ToastUtil.show(
                                                        JVUserCenterNickNameActivity.this,
                                                        getString(R.string.common_save_success));
                                                // The nickname is read again from the input when the
                                                // response arrives, so it reflects the field's
                                                // contents at that moment.
                                                AccountUtils.getInstance().setNickname(mInputNick.getText().toString().trim());
                                                EventBus.getDefault().post(new StandardLoginSuccessEvent());
                                                JVUserCenterNickNameActivity.this.setResult(RESULT_OK);
                                                finish();
                                            }else if (errorCode == -10) {
                                                //需要重新登录
                                                boolean isTokenEmpty = TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                                                Activity currentActivity = ActivityManager.getInstance().currentActivity();
                                                if (!isTokenEmpty) {
                                                    // The cast requires the foreground activity tracked
                                                    // by ActivityManager to be a RootActivity.
                                                    if (currentActivity != null && !currentActivity.isFinishing()) {
                                                        ((RootActivity)currentActivity).createLoginDialog();
                                                    }
                                                }

                                            }else {

                                                // Any other non-zero code, like the network error
                                                // below, gives the same failure toast and keeps the
                                                // screen open for another try.
                                                ToastUtil.show(
                                                        JVUserCenterNickNameActivity.this,
                                                        getString(R.string.usercenter_nickname_change_fali));
                                            }

                                        }
                                    }, new Response.ErrorListener() {

                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            Log.i("LOOOG_ACCOUNT", "setUserInfo-error:");
                                            dismissDialog();
                                            ToastUtil.show(
                                                    JVUserCenterNickNameActivity.this,
                                                    getString(R.string.usercenter_nickname_change_fali));

                                        }
                                    });
                }


            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    protected void freeMe() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This only hides the tip once text exists; emptying the field again does not bring the
        // tip back.
        if(mInputNick.getText().length()>0){
            mTip.setText("");
            mTip.setVisibility(View.INVISIBLE);
        }
    }

}
