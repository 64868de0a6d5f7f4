/*
 * Binds the fragment's recycler view from the given source view when constructed, and clears it on
 * unbind; because unbind nulls the stored target, a second unbind throws IllegalStateException.
 */
package com.dratelor.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;
import com.dratelor.person.view.DeviceListRecyclerView;

public class JVDeviceFragmentV0_ViewBinding implements Unbinder {
  private JVDeviceFragmentV0 target;

  public JVDeviceFragmentV0_ViewBinding(JVDeviceFragmentV0 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", DeviceListRecyclerView.class);
  }

  @Override
  public void unbind() {
    JVDeviceFragmentV0 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
