/*
 * ButterKnife binding for JVRemoveAccountActivity. The constructor finds logout_account in the
 * given root, or in the window's decor view by default, and stores it in btnLogout, failing if it
 * is missing. unbind clears the field.
 */
package com.dratelor.set;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class JVRemoveAccountActivity_ViewBinding implements Unbinder {
  private JVRemoveAccountActivity target;

  public JVRemoveAccountActivity_ViewBinding(JVRemoveAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JVRemoveAccountActivity_ViewBinding(JVRemoveAccountActivity target, View source) {
    this.target = target;

    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.logout_account, "field 'btnLogout'", Button.class);
  }

  @Override
  public void unbind() {
    JVRemoveAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call hits the null check and throws.
    this.target = null;

    target.btnLogout = null;
  }
}
