/*
 * Shows the account-deletion explanation screen; the apply button opens one of two dialogs,
 * depending on whether the account has a phone or mail bound. The activity registers itself on the
 * default EventBus in initSettings and unregisters in freeMe. While it is registered, a posted
 * UserDeleteEvent closes it on the main thread.
 */
package com.dratelor.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.UserDeleteEvent;
import com.dratelor.commons.AccountUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号注销说明
 **/
public class JVUserDeleteDesActivity extends BaseActivity {

    private TopBarLayout topBarLayout;

    private Button btn_apply_delete;

    private JVUserDeleteApplyDialog jvUserDeleteApplyDialog;

    private JVUserDeleteApplyToBindDialog jvUserDeleteApplyToBindDialog;

    @Override
    protected void initSettings() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread. Any UserDeleteEvent closes this screen whatever its content,
     * so the deletion flow can end it from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserDeleteEvent event) {
        finish();
    }

    @Override
    protected void initUi() {
        initTopBar();
    }

    /**
     * 注销流程标题栏
     */
    private void initTopBar() {
        topBarLayout = getTopBarView();
        // Passing this as the listener sends the back icon's clicks to onClick, where they arrive
        // as R.id.left_btn.
        topBarLayout.setTopBar(R.drawable.ic_button_back,-1, R.string.user_delete_title, this);
        RelativeLayout relativeLayout = topBarLayout.findViewById(R.id.topbar_content_layout);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
        TextView title = relativeLayout.findViewById(R.id.center_title);
        title.setTextColor(getResources().getColor(R.color.text_function_grid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jv_user_delete_des);
        btn_apply_delete = findViewById(R.id.btn_apply_delete);
        btn_apply_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left_btn) {
            finish();

        } else if (i == R.id.btn_apply_delete) {
            String phone = AccountUtils.getInstance().getPhone();
            // Phone takes precedence and mail is read only when the phone is empty, so the
            // variable holds whichever contact exists. For example, an empty phone and a set mail
            // yield the mail.
            String mail = TextUtils.isEmpty(phone) ? AccountUtils.getInstance().getMail() : phone;
            // With neither a phone nor a mail bound, the user is sent to binding first instead of
            // to the deletion verification dialog.
            if (TextUtils.isEmpty(mail)) {
                //跳转到绑定
                jvUserDeleteApplyToBindDialog = new JVUserDeleteApplyToBindDialog();
                jvUserDeleteApplyToBindDialog.show(getSupportFragmentManager(), "bind");
                return;
            }
            //弹出注销验证对话框
            jvUserDeleteApplyDialog = new JVUserDeleteApplyDialog();
            jvUserDeleteApplyDialog.show(getSupportFragmentManager(), "apply");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void freeMe() {
        // Checked so that unregister runs only when the registration in initSettings actually
        // happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void saveSettings() {

    }
}
