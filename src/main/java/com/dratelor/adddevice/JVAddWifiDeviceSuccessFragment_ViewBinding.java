/*
 * Binds JVAddWifiDeviceSuccessFragment's mGuid TextView and routes debounced clicks on btn_result
 * to the fragment's doClick. unbind nulls the field, detaches the listener, and throws if called
 * again.
 */
package com.dratelor.adddevice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class JVAddWifiDeviceSuccessFragment_ViewBinding implements Unbinder {
  private JVAddWifiDeviceSuccessFragment target;

  private View viewBtnResult;

  public JVAddWifiDeviceSuccessFragment_ViewBinding(final JVAddWifiDeviceSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    // Lookup fails with an exception when tv_guid is missing or is not a TextView.
    target.mGuid = Utils.findRequiredViewAsType(source, R.id.tv_guid, "field 'mGuid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_result, "method 'doClick'");
    viewBtnResult = view;
    // The debouncing listener drops rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    JVAddWifiDeviceSuccessFragment target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuid = null;

    // Clearing the listener releases the fragment captured by the anonymous class.
    viewBtnResult.setOnClickListener(null);
    viewBtnResult = null;
  }
}
