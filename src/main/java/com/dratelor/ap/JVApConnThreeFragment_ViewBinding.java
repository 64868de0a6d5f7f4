/*
 * Fills the step-three fragment's form fields from its layout and routes clicks on the Wi-Fi
 * field, the dropdown icon and the switch-network button to one doClick method. unbind nulls each
 * of those fields and removes each listener, so the fragment must not use the fields after that.
 */
package com.dratelor.ap;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;
import com.dratelor.person.view.EyeEditText;

public class JVApConnThreeFragment_ViewBinding implements Unbinder {
  private JVApConnThreeFragment target;

  private View etWifiView;

  private View ivDropdownView;

  private View btnSwitchNetView;

  @UiThread
  public JVApConnThreeFragment_ViewBinding(final JVApConnThreeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // given type.
    target.mGuidEtxt = Utils.findRequiredViewAsType(source, R.id.et_guid, "field 'mGuidEtxt'", EditText.class);
    // The Wi-Fi field is both a bound field and a click source, so tapping it reaches doClick just
    // as the dropdown icon does.
    view = Utils.findRequiredView(source, R.id.et_wifi, "field 'mWifiEtxt' and method 'doClick'");
    target.mWifiEtxt = Utils.castView(view, R.id.et_wifi, "field 'mWifiEtxt'", EditText.class);
    etWifiView = view;
    // All three click sources share doClick, which receives the clicked view and must tell them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dropdown, "field 'mDropDown' and method 'doClick'");
    target.mDropDown = Utils.castView(view, R.id.iv_dropdown, "field 'mDropDown'", ImageView.class);
    ivDropdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The password fields are bound as EyeEditText, so the layout must declare that type for these
    // ids.
    target.mWifiPwdEtxt = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'mWifiPwdEtxt'", EyeEditText.class);
    target.mNewIdEtxt = Utils.findRequiredViewAsType(source, R.id.et_new_id, "field 'mNewIdEtxt'", EditText.class);
    target.mNewPwdEtxt = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mNewPwdEtxt'", EyeEditText.class);
    target.mWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mWarn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_switch_net, "method 'doClick'");
    btnSwitchNetView = view;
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
    // A local copy keeps the fragment reachable, so its fields can still be nulled after
    // this.target is cleared.
    JVApConnThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuidEtxt = null;
    target.mWifiEtxt = null;
    target.mDropDown = null;
    target.mWifiPwdEtxt = null;
    target.mNewIdEtxt = null;
    target.mNewPwdEtxt = null;
    target.mWarn = null;

    // Only the three clickable views held listeners, so only those three are detached.
    etWifiView.setOnClickListener(null);
    etWifiView = null;
    ivDropdownView.setOnClickListener(null);
    ivDropdownView = null;
    btnSwitchNetView.setOnClickListener(null);
    btnSwitchNetView = null;
  }
}
