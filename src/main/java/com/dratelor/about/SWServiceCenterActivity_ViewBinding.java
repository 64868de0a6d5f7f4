/*
 * Fills the four @BindView fields of SWServiceCenterActivity from its layout and clears them again
 * on unbind; ButterKnife.bind(this) in the activity lands in these constructors.
 */
package com.dratelor.about;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class SWServiceCenterActivity_ViewBinding implements Unbinder {
  private SWServiceCenterActivity target;

  public SWServiceCenterActivity_ViewBinding(SWServiceCenterActivity target) {
    // Uses the window's decor view as the root, so the views are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SWServiceCenterActivity_ViewBinding(SWServiceCenterActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or has the wrong type; the quoted field name
    // identifies the field in that error.
    target.tv_about_mail = Utils.findRequiredViewAsType(source, R.id.about_mail, "field 'tv_about_mail'", TextView.class);
    target.tv_about_qq = Utils.findRequiredViewAsType(source, R.id.about_qq, "field 'tv_about_qq'", TextView.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SWServiceCenterActivity target = this.target;
    // Clearing is allowed once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_about_mail = null;
    target.tv_about_qq = null;
    target.ll_phone = null;
    target.tv_phone = null;
  }
}
