/*
 * Looks up six views in a JVFaceBiologicActivity layout and stores them in that activity's fields,
 * then sets those fields back to null on unbind. The constructor does every lookup at once, and
 * unbind can succeed only once after it.
 */
package com.dratelor.finger.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;
import com.dratelor.person.view.CircleImageView;

public class JVFaceBiologicActivity_ViewBinding implements Unbinder {
    private JVFaceBiologicActivity target;

    public JVFaceBiologicActivity_ViewBinding(JVFaceBiologicActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set when
        // this runs, or the lookups below find nothing.
        this(target, target.getWindow().getDecorView());
    }

    public JVFaceBiologicActivity_ViewBinding(JVFaceBiologicActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view is not
        // of the given class, rather than leaving the field null.
        target.userCenterHeadImg = Utils.findRequiredViewAsType(source, R.id.user_img_head, "field 'userCenterHeadImg'", CircleImageView.class);
        target.imageFinger = Utils.findRequiredViewAsType(source, R.id.image_finger, "field 'imageFinger'", ImageView.class);
        target.tvPwdLogin = Utils.findRequiredViewAsType(source, R.id.txt_login, "field 'tvPwdLogin'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.set_hint, "field 'tvHint'", TextView.class);
        target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    }

    @Override
    public void unbind() {
        JVFaceBiologicActivity target = this.target;
        // The first unbind sets target to null, so any second call fails here instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userCenterHeadImg = null;
        target.imageFinger = null;
        target.tvPwdLogin = null;
        target.tvCancel = null;
        target.tvHint = null;
        target.tvSkip = null;
    }
}
