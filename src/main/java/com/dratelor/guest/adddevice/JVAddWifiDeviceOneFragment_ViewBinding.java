/*
 * Binds JVAddWifiDeviceOneFragment to its inflated view. The constructor looks up the tip TextView
 * and the next button, throwing if either id is missing, and routes button clicks to the
 * fragment's doClick through a debouncing listener. unbind undoes both steps and can be called
 * only once.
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

public class JVAddWifiDeviceOneFragment_ViewBinding implements Unbinder {
  private JVAddWifiDeviceOneFragment target;

  private View view2131427464;

  @UiThread
  public JVAddWifiDeviceOneFragment_ViewBinding(final JVAddWifiDeviceOneFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tip_1, "field 'mTips1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'doClick'");
    view2131427464 = view;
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
    JVAddWifiDeviceOneFragment target = this.target;
    // target is nulled by the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTips1 = null;

    // Clearing the listener drops the anonymous listener's reference to the fragment, so the
    // button no longer keeps the fragment alive.
    view2131427464.setOnClickListener(null);
    view2131427464 = null;
  }
}
