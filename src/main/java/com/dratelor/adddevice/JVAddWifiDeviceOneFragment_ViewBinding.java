/*
 * Binds JVAddWifiDeviceOneFragment's tip TextView and routes debounced clicks on btn_next to the
 * fragment's doClick. unbind clears both, and it may run only once per binding.
 */
package com.dratelor.adddevice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class JVAddWifiDeviceOneFragment_ViewBinding implements Unbinder {
  private JVAddWifiDeviceOneFragment target;

  private View viewBtnNext;

  public JVAddWifiDeviceOneFragment_ViewBinding(final JVAddWifiDeviceOneFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no tv_tip_1 or that view is not a TextView; the description string
    // names the field in the error.
    target.mTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tip_1, "field 'mTips1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'doClick'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    JVAddWifiDeviceOneFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTips1 = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
