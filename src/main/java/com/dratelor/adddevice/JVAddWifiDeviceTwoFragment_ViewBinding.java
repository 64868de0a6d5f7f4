/*
 * Wires the fragment's annotated fields and click handler. The constructor looks up four views and
 * the next button in the inflated root and stores them on the fragment, and unbind reverses that.
 * Clicks pass through Butterknife's DebouncingOnClickListener, which drops rapid repeat clicks,
 * before reaching doClick.
 */
package com.dratelor.adddevice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class JVAddWifiDeviceTwoFragment_ViewBinding implements Unbinder {
  private JVAddWifiDeviceTwoFragment target;

  private View btnNext;

  public JVAddWifiDeviceTwoFragment_ViewBinding(final JVAddWifiDeviceTwoFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so these ids must stay in the layout.
    target.m5GNotSupport = Utils.findRequiredViewAsType(source, R.id.tv_noSupport, "field 'm5GNotSupport'", TextView.class);
    target.mEditTextSSID = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'mEditTextSSID'", EditText.class);
    target.mSSIDFrequency = Utils.findRequiredViewAsType(source, R.id.tv_ssid_frequency, "field 'mSSIDFrequency'", TextView.class);
    target.mEditTextWifiPwd = Utils.findRequiredViewAsType(source, R.id.et_ssid_pwd, "field 'mEditTextWifiPwd'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_next, "method 'doClick'");
    btnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JVAddWifiDeviceTwoFragment target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m5GNotSupport = null;
    target.mEditTextSSID = null;
    target.mSSIDFrequency = null;
    target.mEditTextWifiPwd = null;

    // Removing the listener drops the button's reference to the anonymous listener and, through
    // it, to the fragment.
    btnNext.setOnClickListener(null);
    btnNext = null;
  }
}
