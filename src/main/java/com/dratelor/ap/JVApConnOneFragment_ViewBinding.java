/*
 * Wires step one's "do not prompt" checkbox to doCheckedChange and its Wi-Fi settings button to
 * doClick, and detaches both on unbind.
 */
package com.dratelor.ap;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class JVApConnOneFragment_ViewBinding implements Unbinder {
  private JVApConnOneFragment target;

  private View ckNotPromptView;

  private View btnJumpWifiView;

  @UiThread
  public JVApConnOneFragment_ViewBinding(final JVApConnOneFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ck_not_prompt, "method 'doCheckedChange'");
    ckNotPromptView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.doCheckedChange(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jump_wifi, "method 'doClick'");
    btnJumpWifiView = view;
    // Clicks pass through a debouncing listener, while checked changes are forwarded without
    // filtering.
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
    // target is cleared first, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((CompoundButton) ckNotPromptView).setOnCheckedChangeListener(null);
    ckNotPromptView = null;
    // Removing the listeners keeps the views from holding on to the fragment.
    btnJumpWifiView.setOnClickListener(null);
    btnJumpWifiView = null;
  }
}
