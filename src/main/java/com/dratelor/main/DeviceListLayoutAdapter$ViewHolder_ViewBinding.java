/*
 * Binds and releases the three views of a DeviceListLayoutAdapter.ViewHolder for ButterKnife. The
 * constructor finds each required view in the row by id, checks its type and stores it on the
 * holder. unbind clears the same fields.
 */
package com.dratelor.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class DeviceListLayoutAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceListLayoutAdapter.ViewHolder target;

  public DeviceListLayoutAdapter$ViewHolder_ViewBinding(DeviceListLayoutAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceListLayoutAdapter.ViewHolder target = this.target;
    // Unbinding twice throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.icon = null;
    target.text = null;
  }
}
