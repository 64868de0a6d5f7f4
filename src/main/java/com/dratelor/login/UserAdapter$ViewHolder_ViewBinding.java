/*
 * Assigns the name text and delete icon of a UserAdapter.ViewHolder from a row view, and nulls
 * both when the binding is released through Unbinder.
 */
package com.dratelor.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class UserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserAdapter.ViewHolder target;

  public UserAdapter$ViewHolder_ViewBinding(UserAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails right away if the row lacks the id or holds a view of another type.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'name'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.delete = null;
  }
}
