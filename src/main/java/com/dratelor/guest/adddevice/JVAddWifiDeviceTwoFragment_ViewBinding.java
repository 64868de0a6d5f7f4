/*
 * Copies the four views of the Wi-Fi name and password layout into the fragment's fields and hangs
 * a click listener on btn_next that calls the fragment's doClick. The source view must already
 * hold these ids. unbind undoes both steps and works only once, because it clears target first.
 */
package com.dratelor.guest.adddevice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.guest.R;

/**
 * Binds the Wi-Fi name/password step of the guest module and routes btn_next to doClick.
 */
public class JVAddWifiDeviceTwoFragment_ViewBinding implements Unbinder {
  private JVAddWifiDeviceTwoFragment target;

  private View viewBtnNext;

  @UiThread
  public JVAddWifiDeviceTwoFragment_ViewBinding(final JVAddWifiDeviceTwoFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once when the id is missing or has another type, naming the field
    // in the message.
    target.mEditTextSSID = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEditTextSSID'", EditText.class);
    target.mEditTextWifiPwd = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'mEditTextWifiPwd'", EditText.class);
    target.mSSIDFrequency = Utils.findRequiredViewAsType(source, R.id.tv_ssid_dw, "field 'mSSIDFrequency'", TextView.class);
    target.m5GNotSupport = Utils.findRequiredViewAsType(source, R.id.tv_5g_not_support, "field 'm5GNotSupport'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'doClick'");
    viewBtnNext = view;
    // The debouncing listener drops a tap that follows another too quickly, so doClick runs once
    // per tap.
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
    JVAddWifiDeviceTwoFragment target = this.target;
    // A null target means unbind already ran; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextSSID = null;
    target.mEditTextWifiPwd = null;
    target.mSSIDFrequency = null;
    target.m5GNotSupport = null;

    // The listener holds the fragment, so it is removed before the view is let go.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
