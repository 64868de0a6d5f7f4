/*
 * Assigns JVDeviceFragmentV1's mRecyclerView from the recycler_view view in the given root,
 * failing if it is missing or of another type; unbind clears the field and throws
 * IllegalStateException when called a second time.
 */
package com.dratelor.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;
import com.dratelor.person.view.DeviceListRecyclerView;

@SuppressWarnings("all")
public class JVDeviceFragmentV1_ViewBinding implements Unbinder {
  private JVDeviceFragmentV1 target;

  public JVDeviceFragmentV1_ViewBinding(JVDeviceFragmentV1 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", DeviceListRecyclerView.class);
  }

  @Override
  public void unbind() {
    JVDeviceFragmentV1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
