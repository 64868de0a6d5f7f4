/*
 * Binds the top bar and a FrameLayout from JVNewsFragment's layout into its fields by id, and
 * nulls them on unbind. A missing or mistyped view makes the constructor throw, and a second
 * unbind throws IllegalStateException.
 */
package com.dratelor.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.view.TopBarLayout;

public class JVNewsFragment_ViewBinding implements Unbinder {
    private JVNewsFragment target;

    public JVNewsFragment_ViewBinding(JVNewsFragment target, View source) {
        this.target = target;

        target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBarView'", TopBarLayout.class);
        target.findLayout = Utils.findRequiredViewAsType(source, R.id.find_layout, "field 'findLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        JVNewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBarView = null;
        target.findLayout = null;
    }
}
