/*
 * Connects JVBindTipActivity to its layout. The constructor assigns the icon and tip text views
 * and gives btn_bind and btn_register listeners that both forward to the activity's doClick, which
 * tells them apart by id. unbind clears all of it.
 */
package com.dratelor.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class JVBindTipActivity_ViewBinding implements Unbinder {

    private JVBindTipActivity target;
    private View btnBindView;
    private View btnRegisterView;

    public JVBindTipActivity_ViewBinding(JVBindTipActivity target) {
        // The one-argument form searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public JVBindTipActivity_ViewBinding(final JVBindTipActivity target, View source) {
        this.target = target;
        // Throws when the id is missing or the view has another type, naming the field in the
        // error.
        target.mIvPlatform = Utils.findRequiredViewAsType(source, R.id.iv_platform, "field 'mIvPlatform'", ImageView.class);
        target.mTvBindTip = Utils.findRequiredViewAsType(source, R.id.tv_bind_tip, "field 'mTvBindTip'", TextView.class);
        this.btnBindView = Utils.findRequiredView(source, R.id.btn_bind, "method 'doClick'");
        // Debouncing drops clicks that come in quick succession, so one tap opens one screen.
        this.btnBindView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        this.btnRegisterView = Utils.findRequiredView(source, R.id.btn_register, "method 'doClick'");
        this.btnRegisterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        JVBindTipActivity target = this.target;
        // A second unbind throws because target is cleared the first time; both listeners are
        // removed so the buttons no longer call into the activity.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mIvPlatform = null;
        target.mTvBindTip = null;
        this.btnBindView.setOnClickListener(null);
        this.btnBindView = null;
        this.btnRegisterView.setOnClickListener(null);
        this.btnRegisterView = null;
    }
}
