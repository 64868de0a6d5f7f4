/*
 * Collects a phone number, names, company and a free-text reason, and sends them as one plain-text
 * email over SMTP from a background task. initSettings picks the recipient from the "LITTLE"
 * preference, and initUi shows a notice dialog and attaches a live character counter. The top
 * bar's right button runs submit, which validates the fields, builds the body into mReasonContent,
 * and runs a SimpleTask through BackgroundHandler. That task calls sendEmail and reports the
 * outcome in onFinish through the shared isError flag.
 */
package com.dratelor.main;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.commons.CommonUtil;
import com.dratelor.person.view.ClearEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.MultiPartEmail;

public class JVFeedbackSpecialActivity extends BaseActivity {

    /**
     * Only the character counter uses this value.
     */
    private final int INFO_INPUT_MAX = 500;

    private TopBarLayout mTopBarView;
    @BindView(R.id.tv_warn)
    TextView mWarn;
    @BindView(R.id.et_phone)
    ClearEditText mEtPhone;
    @BindView(R.id.et_fbname)
    ClearEditText mEtFbName;
    @BindView(R.id.et_company)
    ClearEditText mEtCompany;
    @BindView(R.id.et_name)
    ClearEditText mEtName;
    @BindView(R.id.et_reason)
    EditText mEtReason;
    @BindView(R.id.tv_count)
    TextView mCount;

    /**
     * Used as both the SMTP login and the From address in sendEmail.
     */
    private final String mMailUser = "sender@mail.example";
    private final String mMailPwd = "YOUR_MAIL_PASSWORD";
    /**
     * Recipient chosen in initSettings from the "LITTLE" preference.
     */
    private String mReceivedMail;
    private String mDefaultMail = "feedback@mail.example";
    private String mTestMail = "tester@mail.example";
    /**
     * Set in submit before the task starts and read inside the task, so it holds the body of the
     * latest submit.
     */
    private String mReasonContent;

    /**
     * Reset at the start of each background run and set when sendEmail throws; onFinish decides
     * from this flag, not from its success argument.
     */
    private boolean isError;
    private CustomDialog mTipDialog;

    @Override
    protected void initSettings() {
        // When the preference is true, mail goes to the alternate address; otherwise it goes to
        // the default one.
        if (MySharedPreference.getBoolean("LITTLE")){
            mReceivedMail = mTestMail;
        }else {
            mReceivedMail = mDefaultMail;
        }

    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_feedback_special);

        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.helper_feedback, this);
        mTopBarView.setRightTextRes(R.string.about_base_send);
        ButterKnife.bind(this);

        // The notice is shown each time initUi runs, and only its button closes it.
        buildTipDialog();

        setListener();
    }

    private void buildTipDialog(){
        // The dialog is built once and reused, and it is shown only if it is not already on
        // screen.
        if (mTipDialog == null){
            mTipDialog = new CustomDialog.Builder(this)
                    .setMessage(R.string.helper_feedback_notice_detail)
                    .setPositiveButton(R.string.i_known, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            mTipDialog.setCanceledOnTouchOutside(false);
            mTipDialog.setCancelable(false);
        }

        if (!mTipDialog.isShowing()){
            mTipDialog.show();
        }

    }

    private void setListener(){
        mEtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The counter shows characters typed and characters left of INFO_INPUT_MAX. For
                // example, 120 characters typed shows "120/380".
                int length = mEtReason.getText().length();
                mCount.setText(length + "/" + (INFO_INPUT_MAX - length));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn: {// 返回
                finish();
                break;
            }

            case R.id.right_btn: {
                submit();
                break;
            }
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure with one warning. Only the phone
     * number is format-checked; the other fields just have to be non-empty after trimming.
     */
    public void submit() {
        hiddenWarn();
        String phone = mEtPhone.getText().toString().trim();
        String fbName = mEtFbName.getText().toString().trim();
        String company = mEtCompany.getText().toString().trim();
        String name = mEtName.getText().toString().trim();
        String reason = mEtReason.getText().toString().trim();

        if (phone.isEmpty()) {
            showWarn(R.string.helper_feedback_tip_phone_empty);
        } else if (!CommonUtil.isMobileFormatLegal(phone)) {
            showWarn(R.string.helper_feedback_tip_phone_error);
        } else if (fbName.isEmpty()) {
            showWarn(R.string.helper_feedback_tip_fbname_empty);
        } else if (company.isEmpty()) {
            showWarn(R.string.helper_feedback_tip_company_empty);
        }else if (name.isEmpty()){
            showWarn(R.string.helper_feedback_tip_name_empty);
        }else if (reason.isEmpty()) {
            showWarn(R.string.helper_feedback_tip_reason_empty);
        } else {
            // Each field follows its localized label, lines are separated by CRLF, and the reason
            // comes last.
            mReasonContent = new StringBuffer()
                    .append(getString(R.string.helper_feedback_mail_phone)).append(phone).append("\r\n")
                    .append(getString(R.string.helper_feedback_mail_fbname)).append(fbName).append("\r\n")
                    .append(getString(R.string.helper_feedback_mail_company)).append(company).append("\r\n")
                    .append(getString(R.string.helper_feedback_mail_name)).append(name).append("\r\n")
                    .append(getString(R.string.helper_feedback_mail_reason)).append(reason)
                    .toString();

            // The progress dialog stays up until onFinish dismisses it.
            createDialog(R.string.login_find_commiting,false);
            BackgroundHandler.execute(new SimpleTask() {
                @Override
                public void doInBackground() {
                    // Cleared first so a failure from an earlier submit does not carry over.
                    isError = false;
                    try {
                        sendEmail(mMailUser,
                                mMailPwd,
                                mReceivedMail,
                                "",
                                "",
                                getString(R.string.helper_feedback),
                                mReasonContent);
                    } catch (EmailException e) {
                        // Only EmailException is caught. It becomes a failure toast, and the
                        // screen stays open so the user can send again.
                        e.printStackTrace();
                        isError = true;
                    }

                }

                @Override
                public void onFinish(boolean success) {
                    dismissDialog();

                    // Success closes the screen; on failure the input is kept for another try.
                    if (isError){
                        ToastUtil.show(JVFeedbackSpecialActivity.this, R.string.helper_feedback_mail_failed);
                    }else {
                        ToastUtil.show(JVFeedbackSpecialActivity.this, R.string.helper_feedback_mail_success);
                        finish();
                    }
                }
            });


        }

    }

    private void hiddenWarn() {
        mWarn.setVisibility(View.INVISIBLE);
    }

    private void showWarn(int resId) {
        mWarn.setText(resId);
        mWarn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }

    /**
     * 第一步：配置要发邮件的account属性
     * 第二步：发送邮件
     *
     * @param userName        邮箱用户名(发信人邮箱)
     * @param password        邮箱密码(授权码)
     * @param sendTo          收信人
     * @param ccTo            抄送(未使用)
     * @param bccTo           密送(未使用)
     * @param emailSubject    邮件主题
     * @param emailBody       邮件正文
     * @throws EmailException 异常
     */

    private void sendEmail(String userName, String password,
                           String sendTo, String ccTo, String bccTo, String emailSubject,
                           String emailBody) throws EmailException {
        // Connects on port 25 with STARTTLS required and a 6000 ms socket timeout. The body is
        // encoded as UTF-8.
        MultiPartEmail multiPartEmail = new MultiPartEmail();
        multiPartEmail.setDebug(false);
        multiPartEmail.setHostName("smtp.163.com");
        multiPartEmail.setSmtpPort(25);                      // 设置端口号25
        multiPartEmail.setSocketTimeout(6000);
        multiPartEmail.setCharset("UTF-8");                   // 设置字符集
        multiPartEmail.setStartTLSEnabled(true);
        multiPartEmail.setStartTLSRequired(true);
        // The login account is the same one used as the From address below.
        multiPartEmail.setAuthentication(userName, password);    // 设置用户名密码

        // The recipient's address is also used as its display name, and the sender below is set
        // the same way.
        multiPartEmail.addTo(sendTo, sendTo);

        multiPartEmail.setFrom(userName, userName);

        multiPartEmail.setSubject(emailSubject);                // 设置邮件标题
        multiPartEmail.setMsg(emailBody);                     // 设置邮件内容
        // send blocks on the network and throws EmailException on failure, which the task in
        // submit catches.
        multiPartEmail.send();                                // 发送
    }

    private boolean verifyEmailAddress(String address) {
        if (address == null || "".equals(address))
            return false;
        String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(address);
        return matcher.matches();

    }

}
