/*
 * Connects the step-four fragment's look-video button to its click handler, and removes that link
 * again on unbind.
 */
package com.dratelor.ap;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class JVApConnFourFragment_ViewBinding implements Unbinder {
  private JVApConnFourFragment target;

  private View btnLookVideoView;

  @UiThread
  public JVApConnFourFragment_ViewBinding(final JVApConnFourFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks btn_look_video, so the layout and the fragment
    // must stay in step.
    view = Utils.findRequiredView(source, R.id.btn_look_video, "method 'doClick'");
    btnLookVideoView = view;
    // The debouncing listener drops rapid repeated clicks before they reach doClick.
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
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnLookVideoView.setOnClickListener(null);
    btnLookVideoView = null;
  }
}
