/*
 * Connects the feedback activity's input fields and labels to views in its layout, and later
 * releases them. The one-argument constructor searches the window's decor view and passes it to
 * the two-argument constructor. That constructor looks up each id under the given root, checks the
 * view's type and assigns it to the matching activity field. unbind clears every field and may run
 * only once.
 */
package com.dratelor.main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;
import com.dratelor.person.view.ClearEditText;

public class JVFeedbackSpecialActivity_ViewBinding implements Unbinder {
  private JVFeedbackSpecialActivity target;

  public JVFeedbackSpecialActivity_ViewBinding(JVFeedbackSpecialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JVFeedbackSpecialActivity_ViewBinding(JVFeedbackSpecialActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view has another type; the quoted string
    // names the field in that error.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
    target.mEtFbName = Utils.findRequiredViewAsType(source, R.id.et_fb_name, "field 'mEtFbName'", ClearEditText.class);
    target.mEtCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'mEtCompany'", ClearEditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", ClearEditText.class);
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", EditText.class);
    target.mWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mWarn'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.about_spit_count, "field 'mCount'", TextView.class);
  }

  @Override
  public void unbind() {
    JVFeedbackSpecialActivity target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtFbName = null;
    target.mEtCompany = null;
    target.mEtName = null;
    target.mEtReason = null;
    target.mWarn = null;
    target.mCount = null;
  }
}
