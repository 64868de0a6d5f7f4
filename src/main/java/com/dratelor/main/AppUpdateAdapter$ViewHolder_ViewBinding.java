/*
 * Looks up the content text and icon of an AppUpdateAdapter.ViewHolder in a row view and releases
 * both references on unbind, refusing a second unbind.
 */
package com.dratelor.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class AppUpdateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppUpdateAdapter.ViewHolder target;

  public AppUpdateAdapter$ViewHolder_ViewBinding(AppUpdateAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails immediately if tv_content is absent or is not a TextView.
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppUpdateAdapter.ViewHolder target = this.target;
    // target is nulled first, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.icon = null;
  }
}
