/*
 * ButterKnife view binding for JVVerifyCodeActivity: it looks up its five bound fields by id in
 * the given view and assigns them. unbind nulls them all again.
 */
package com.dratelor.set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class JVVerifyCodeActivity_ViewBinding implements Unbinder {
    private JVVerifyCodeActivity target;

    public JVVerifyCodeActivity_ViewBinding(JVVerifyCodeActivity target) {
        // With no view given, the window's decor view is searched, which holds the content set in
        // initUi.
        this(target, target.getWindow().getDecorView());
    }

    public JVVerifyCodeActivity_ViewBinding(JVVerifyCodeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has another type, naming the
        // field in the message.
        target.tvSendVerified = Utils.findRequiredViewAsType(source, R.id.tv_send_verify, "field 'tvSendVerified'", TextView.class);
        target.editVerify = Utils.findRequiredViewAsType(source, R.id.edit_verity, "field 'editVerify'", EditText.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.account, "field 'tvAccount'", TextView.class);
        target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
        target.mWarn = Utils.findRequiredViewAsType(source, R.id.input_illegal, "field 'mWarn'", TextView.class);
    }

    @Override
    public void unbind() {
        JVVerifyCodeActivity target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSendVerified = null;
        target.editVerify = null;
        target.tvAccount = null;
        target.btnLogout = null;
        target.mWarn = null;
    }
}
