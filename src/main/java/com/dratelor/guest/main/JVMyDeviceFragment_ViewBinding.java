/*
 * Wires three views of the guest device list fragment into its fields and clears them again. The
 * constructor looks each view up by id in the given source view and casts it, failing if one is
 * absent; unbind empties the same three fields and can run only once per binding.
 */
package com.dratelor.guest.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.guest.R;
import com.dratelor.base.refresh.PtrClassicFrameLayout;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.person.view.DeviceListRecyclerView;

/**
 * Binds the pull-to-refresh frame, the device list and the top bar of the guest device list.
 */
public class JVMyDeviceFragment_ViewBinding implements Unbinder {
  private JVMyDeviceFragment target;

  @UiThread
  public JVMyDeviceFragment_ViewBinding(JVMyDeviceFragment target, View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mydeviceRecycleView, "field 'mRecyclerView'", DeviceListRecyclerView.class);
    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.topbarlayout, "field 'mTopBarView'", TopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JVMyDeviceFragment target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mRecyclerView = null;
    target.mTopBarView = null;
  }
}
