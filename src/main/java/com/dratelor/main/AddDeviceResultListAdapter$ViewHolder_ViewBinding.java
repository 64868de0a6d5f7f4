/*
 * Connects the guid text and result button of an AddDeviceResultListAdapter.ViewHolder to views in
 * an inflated row, and nulls them on unbind.
 */
package com.dratelor.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class AddDeviceResultListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddDeviceResultListAdapter.ViewHolder target;

  public AddDeviceResultListAdapter$ViewHolder_ViewBinding(AddDeviceResultListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws at bind time if the row has no view with this id or the view is not a TextView.
    target.guid = Utils.findRequiredViewAsType(source, R.id.tv_guid, "field 'guid'", TextView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.btn_result, "field 'result'", Button.class);
  }

  @Override
  public void unbind() {
    AddDeviceResultListAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so calling it again throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guid = null;
    target.result = null;
  }
}
