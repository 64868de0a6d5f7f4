/*
 * Looks up eleven views by resource id under a root view and stores each in a field of the
 * activity; unbind later nulls those fields and the stored target, so the object may be unbound
 * only once after construction.
 */
package com.dratelor.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class JVGuestDeviceConnDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses this to detect a second call.
   */
  private JVGuestDeviceConnDetailActivity target;

  public JVGuestDeviceConnDetailActivity_ViewBinding(JVGuestDeviceConnDetailActivity target) {
    // With no root given, the search runs over the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public JVGuestDeviceConnDetailActivity_ViewBinding(JVGuestDeviceConnDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails with an exception
    // instead of leaving the field null.
    target.mDropDown = Utils.findRequiredViewAsType(source, R.id.iv_dropdown, "field 'mDropDown'", ImageView.class);
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtNumber'", EditText.class);
    target.mEtPort = Utils.findRequiredViewAsType(source, R.id.et_port, "field 'mEtPort'", EditText.class);
    target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'mEtUser'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mWarn'", TextView.class);
    target.cpLayout = Utils.findRequiredViewAsType(source, R.id.cloud_protocol_layout, "field 'cpLayout'", RelativeLayout.class);
    target.cpDropDown = Utils.findRequiredViewAsType(source, R.id.cloud_protocol_dropdown, "field 'cpDropDown'", ImageView.class);
    target.mEtCloudProtocol = Utils.findRequiredViewAsType(source, R.id.cloud_protocol, "field 'mEtCloudProtocol'", EditText.class);
    target.mNumberRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_number, "field 'mNumberRlyt'", RelativeLayout.class);
    target.connectBtn = Utils.findRequiredViewAsType(source, R.id.btn_conn, "field 'connectBtn'", Button.class);
  }

  @Override
  public void unbind() {
    JVGuestDeviceConnDetailActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once they are no longer
    // needed.
    target.mDropDown = null;
    target.mEtNumber = null;
    target.mEtPort = null;
    target.mEtUser = null;
    target.mEtPwd = null;
    target.mWarn = null;
    target.cpLayout = null;
    target.cpDropDown = null;
    target.mEtCloudProtocol = null;
    target.mNumberRlyt = null;
    target.connectBtn = null;
  }
}
