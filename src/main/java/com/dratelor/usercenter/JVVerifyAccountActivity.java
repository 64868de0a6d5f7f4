/*
 * initSettings reads the "type" extra, and initUi uses it to pick the tip text. The next button
 * drives the only request: an empty password is refused on the device, otherwise the password and
 * the stored "user_token" go to HttpsApiImpl.verifyPassword behind a loading dialog. The
 * response's "sdkec" decides the branch. onActivityResult forwards the change screen's successful
 * result to the caller and closes this screen.
 */
package com.dratelor.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;

import org.json.JSONObject;

/**
 * Asks for the login password before a bound phone or mail may be changed. Once the cloud accepts
 * it, JVUsercenterChangeBindActivity takes the new phone or mail, and its result, with the same
 * "type" extra, is handed back to the caller.
 */
public class JVVerifyAccountActivity extends BaseActivity {

    /**
     * Only 1 selects the mail tip; any other "type" value shows the phone tip.
     */
    private static final int BIND_EMAIL = 1;

    /**
     * Tags the change-bind launch so onActivityResult can tell its result apart.
     */
    private static final int REQUEST_CHANGE_BIND = 1;

    private EditText mPwd;
    private TextView mWarn;
    private Button mNext;
    private int bindType;

    @Override
    protected void initSettings() {
        // Same "type" values as the bind screens: 0 phone, 1 mail.
        bindType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_verify_account);
        TopBarLayout topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.verify_account_title, this);
        }
        TextView tip = (TextView) findViewById(R.id.verify_account_tip);
        tip.setText(bindType == BIND_EMAIL ? R.string.verify_account_tip_mail : R.string.verify_account_tip_phone);
        mPwd = (EditText) findViewById(R.id.verify_account_pwd);
        mWarn = (TextView) findViewById(R.id.verify_account_warn);
        mNext = (Button) findViewById(R.id.verify_account_next);
        mNext.setOnClickListener(this);
    }

    /**
     * Null or empty clears and hides the warning; INVISIBLE keeps its space so the layout does not
     * shift.
     */
    private void showWarn(String warn) {
        if (TextUtils.isEmpty(warn)) {
            mWarn.setText("");
            mWarn.setVisibility(View.INVISIBLE);
        } else {
            mWarn.setText(warn);
            mWarn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.verify_account_next) {
            String pwd = mPwd.getText().toString();
            // Only an empty field is refused here; a password made of spaces is sent as typed.
            if (TextUtils.isEmpty(pwd)) {
                showWarn(getString(R.string.login_error_pwd_not_empty));
                return;
            }
            showWarn(null);
            createDialog(getString(R.string.dialog_loading), false);
            HttpsApiImpl.getInstance().verifyPassword(MySharedPreference.getString("user_token"), pwd,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            Log.i("LOOOG_ACCOUNT", "verifyPassword-result jsonObject:" + jsonObject);
                            // The loading dialog is dismissed in both callbacks, so it never stays
                            // up after the request ends.
                            dismissDialog();
                            // optInt gives 0 when "sdkec" is absent or not a number, so such a
                            // response takes the accepted branch.
                            int sdkec = jsonObject.optInt("sdkec");
                            if (sdkec == 0) {
                                Intent intent = new Intent(JVVerifyAccountActivity.this, JVUsercenterChangeBindActivity.class);
                                // The same type is passed on, so the change screen edits the kind
                                // of binding this screen verified.
                                intent.putExtra("type", bindType);
                                startActivityForResult(intent, REQUEST_CHANGE_BIND);
                            } else if (sdkec == -10) {
                                // The login dialog opens only when a token is still stored and the
                                // foreground activity, which may not be this one, is not
                                // finishing.
                                boolean isLogined = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                                Activity activity = ActivityManager.getInstance().currentActivity();
                                if (isLogined && activity != null && !activity.isFinishing()) {
                                    ((RootActivity) activity).createLoginDialog();
                                }
                            } else {
                                // Any other code is shown as text in the warning line, and the
                                // password stays for another try.
                                showWarn(HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            dismissDialog();
                            // A transport failure only shows a toast; the entered password stays.
                            ToastUtil.show(JVVerifyAccountActivity.this, getString(R.string.request_error));
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled change screen leaves this one open; only RESULT_OK for this request code is
        // passed back, with its intent unchanged.
        if (requestCode == REQUEST_CHANGE_BIND && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void freeMe() {
    }

    @Override
    protected void saveSettings() {
    }
}
