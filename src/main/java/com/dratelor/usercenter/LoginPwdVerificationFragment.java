/*
 * A cancel button and a submit button drive the dialog: cancel dismisses it, and submit checks the
 * field on the device, then sends the password with the stored "user_token" to
 * HttpsApiImpl.verifyPassword. Submit stays disabled while that request is out, and each callback
 * enables it again before doing anything else. An accepted code starts the gesture setup screen,
 * then dismisses this dialog and finishes its host. Any other code, or a transport failure, is
 * shown in the error line.
 */
package com.dratelor.usercenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;

import org.json.JSONObject;

/**
 * Lets a user who forgot the gesture prove the account with the login password instead. A
 * password the cloud accepts opens JVSetGesturePwdActivity and closes the verification screen,
 * just as a matching gesture does.
 */
public class LoginPwdVerificationFragment extends BaseDialogFragment implements View.OnClickListener {

    private EditText et_login_pwd;
    private TextView tv_pwd_error;
    private Button dialog_cancel;
    private Button dialog_submit;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_login_pwd_verification, null);
    }

    @Override
    protected void initView(View view) {
        et_login_pwd = (EditText) view.findViewById(R.id.et_login_pwd);
        tv_pwd_error = (TextView) view.findViewById(R.id.tv_pwd_error);
        dialog_cancel = (Button) view.findViewById(R.id.dialog_cancel);
        dialog_submit = (Button) view.findViewById(R.id.dialog_submit);
        dialog_cancel.setOnClickListener(this);
        dialog_submit.setOnClickListener(this);
    }

    @Override
    protected int setDialogWidth(DisplayMetrics dm) {
        // Integer math, multiplying first: on a screen 1080 px wide this gives 864, while 8 / 10
        // alone would be 0.
        return dm.widthPixels * 8 / 10;
    }

    @Override
    protected int setDialogHeight(DisplayMetrics dm) {
        return android.view.WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int setDialogGravity() {
        return Gravity.CENTER;
    }

    private void showError(String error) {
        tv_pwd_error.setText(error);
        // INVISIBLE, not GONE, keeps the line's space, so the dialog does not change size as
        // errors come and go.
        tv_pwd_error.setVisibility(TextUtils.isEmpty(error) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_cancel) {
            dismiss();
        } else if (view.getId() == R.id.dialog_submit) {
            String pwd = et_login_pwd.getText().toString();
            // An empty field is refused without a request; spaces count as a password.
            if (TextUtils.isEmpty(pwd)) {
                showError(getString(R.string.login_error_pwd_not_empty));
                return;
            }
            showError(null);
            // Blocks a second request while one is out.
            dialog_submit.setEnabled(false);
            HttpsApiImpl.getInstance().verifyPassword(MySharedPreference.getString("user_token"), pwd,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            dialog_submit.setEnabled(true);
                            // A reply that arrives after the fragment has left its activity is
                            // dropped, since getActivity would be null below.
                            if (getActivity() == null) {
                                return;
                            }
                            // A missing or non-numeric "sdkec" reads as 0 and so counts as
                            // accepted.
                            int sdkec = jsonObject.optInt("sdkec");
                            if (sdkec == 0) {
                                startActivity(new Intent(getActivity(), JVSetGesturePwdActivity.class));
                                // The new screen is started before the host finishes, so the user
                                // lands on gesture setup.
                                dismiss();
                                getActivity().finish();
                            } else {
                                showError(HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            dialog_submit.setEnabled(true);
                            // Guarded because getString needs an attached fragment.
                            if (getActivity() != null) {
                                showError(getString(R.string.request_error));
                            }
                        }
                    });
        }
    }
}
