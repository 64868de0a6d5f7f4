/*
 * Connects JVBindAccountActivity to its layout. The constructor looks up the four @BindView fields
 * and the bind button by id and sends the button's clicks to the activity's doClick. unbind undoes
 * all of this.
 */
package com.dratelor.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;
import com.dratelor.person.view.ClearEditText;

public class JVBindAccountActivity_ViewBinding implements Unbinder {

    private JVBindAccountActivity target;
    private View btnBindView;

    public JVBindAccountActivity_ViewBinding(JVBindAccountActivity target) {
        // The one-argument form searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public JVBindAccountActivity_ViewBinding(final JVBindAccountActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'mEtUser'", ClearEditText.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
        target.mEtPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'mEtPwdConfirm'", EditText.class);
        target.mWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mWarn'", TextView.class);
        this.btnBindView = Utils.findRequiredView(source, R.id.btn_bind, "method 'doClick'");
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
        // starts a single bind.
        this.btnBindView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        JVBindAccountActivity target = this.target;
        // A second unbind throws because target is cleared the first time. Nulling the fields and
        // removing the listener leaves no references to the views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mEtUser = null;
        target.mEtPwd = null;
        target.mEtPwdConfirm = null;
        target.mWarn = null;
        this.btnBindView.setOnClickListener(null);
        this.btnBindView = null;
    }
}
