/*
 * Binds JVAddWifiDeviceSuccessFragment to its view. The constructor assigns the GUID TextView and
 * wires the result button's clicks to the fragment's doClick, and unbind reverses both. The
 * lookups throw if the layout lacks tv_guid or btn_result. unbind throws on a second call because
 * target is already null by then.
 */
package com.dratelor.guest.adddevice;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.guest.R;

public class JVAddWifiDeviceSuccessFragment_ViewBinding implements Unbinder {
  private JVAddWifiDeviceSuccessFragment target;

  private View view2131427469;

  @UiThread
  public JVAddWifiDeviceSuccessFragment_ViewBinding(final JVAddWifiDeviceSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    target.mGuid = Utils.findRequiredViewAsType(source, R.id.tv_guid, "field 'mGuid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_result, "method 'doClick'");
    view2131427469 = view;
    // The debouncing listener drops repeat taps that arrive before the current one has been
    // handled, so a double tap does not run doClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JVAddWifiDeviceSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuid = null;

    // Removing the listener releases the fragment reference that the button held through the
    // anonymous listener.
    view2131427469.setOnClickListener(null);
    view2131427469 = null;
  }
}
