/*
 * Shows the logged-in account on a remove-account screen and, once the user confirms in a dialog,
 * opens JVVerifyCodeActivity with that account in the "account" extra. initSettings reads the
 * saved login name and sets the shared statics: mUsage to 5, and mRoute to 1 for names containing
 * "@" or 2 otherwise. A name without "@" while phone registration is off ends the screen with a
 * toast. onClick handles the back button and the logout button, and freeMe resets both statics to
 * 0.
 */
package com.dratelor.set;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draneto.CloudSee.customer.R;
import com.draneto.CloudSee.customer.R2;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.person.consts.OEMConsts;

public class JVRemoveAccountActivity extends BaseActivity {
    @BindView(R.id.logout_account)
    Button btnLogout;
    private TopBarLayout topBarLayout;
    private String username;
    public static int mUsage;//5 删除账号

    /**
     * 账号方式：1邮箱 2短信
     */
    public static int mRoute;
    TextView cancelTxt;
    TextView sureTxt;
    TextView account;
    TextView account_hint;

    @Override
    protected void initSettings() {
        // The account shown and sent on is the login name saved under "login_user_name".
        username = MySharedPreference.getString("login_user_name");
        // Set before the route check, so it is already 5 even when the activity closes early
        // below.
        mUsage = 5;
        //包含@的账号为邮箱
        if (username.contains("@")) {
            mRoute = 1;
        } else {
            //是否支持手机注册
            if (!OEMConsts.BOOLEAN_PHONE_REGISTER) {
                // Phone registration is off here, so mRoute keeps whatever value it held before.
                // The activity closes after the toast.
                dismissDialog();
                ToastUtil.show(this, getString(R.string.login_find_account_not_exist));
                finish();
                return;
            } else {
                mRoute = 2;
            }
        }
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_jvremove_account);
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.remove_account, this);
        }
        topBarLayout.setTitleColor(Color.BLACK);
        ButterKnife.bind(this);
        btnLogout.setOnClickListener(this);
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {
        // Clearing the public statics means any code reading mUsage or mRoute after this screen is
        // freed sees 0 rather than the delete-account values.
        mUsage = 0;
        mRoute = 0;
        username = null;
    }

    @Override
    public void onClick(View v) {
        // Only left_btn and logout_account are handled; clicks from any other id do nothing.
        int i = v.getId();
        if (i == R.id.left_btn) {
            finish();
        } else if (i == R.id.logout_account) {
            final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AlertDialog editTextDialog = new AlertDialog.Builder(JVRemoveAccountActivity.this).create();
            // The whole dialog setup is skipped when the window is null, so the logout button then
            // does nothing visible.
            if (editTextDialog.getWindow() != null) {
                editTextDialog.show();
                editTextDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // The content is set after show() because an AlertDialog installs its own content
                // when first shown, which would replace a layout set before it.
                editTextDialog.getWindow().setContentView(R.layout.layout_verify_code_dialog);
                cancelTxt = editTextDialog.findViewById(R.id.dialog_cancel);
                sureTxt = editTextDialog.findViewById(R.id.dialog_sure);
                account = editTextDialog.findViewById(R.id.accout_aid);
                account_hint = editTextDialog.findViewById(R.id.account_hint);
                // The verify-code dialog layout is reused: its hint is replaced with the
                // confirm-logout text and the account field shows the saved login name.
                account_hint.setText(R.string.sure_logout);
                account.setText(username);
                cancelTxt.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        editTextDialog.dismiss();
                    }
                });
                // Confirming dismisses the dialog and opens verification without finishing this
                // activity, so going back from verification returns here.
                sureTxt.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        editTextDialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("account", username);
                        intent.setClass(JVRemoveAccountActivity.this, JVVerifyCodeActivity.class);
                        startActivity(intent);
                    }

                });

            }
        }
    }
}
