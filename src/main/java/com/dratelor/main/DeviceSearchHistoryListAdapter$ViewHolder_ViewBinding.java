/*
 * Binds and releases the two views of a DeviceSearchHistoryListAdapter.ViewHolder for ButterKnife.
 * The constructor looks up the text view, checking its type, and the clickable content view by id.
 * unbind nulls both.
 */
package com.dratelor.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class DeviceSearchHistoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceSearchHistoryListAdapter.ViewHolder target;

  public DeviceSearchHistoryListAdapter$ViewHolder_ViewBinding(
      DeviceSearchHistoryListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
  }

  @Override
  public void unbind() {
    DeviceSearchHistoryListAdapter.ViewHolder target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.content = null;
  }
}
