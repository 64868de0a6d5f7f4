/*
 * Connects the seven view fields of JVAddLineDeviceActivity to their layout views by ID, and
 * clears them again when the binding is released.
 */
package com.dratelor.adddevice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class JVAddLineDeviceActivity_ViewBinding implements Unbinder {
  private JVAddLineDeviceActivity target;

  /**
   * Looks views up in the activity window's decor view.
   */
  public JVAddLineDeviceActivity_ViewBinding(JVAddLineDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JVAddLineDeviceActivity_ViewBinding(JVAddLineDeviceActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the expected type and fails with the quoted
    // field name otherwise.
    target.numEdit = Utils.findRequiredViewAsType(source, R.id.yst_num_edit, "field 'numEdit'", EditText.class);
    target.versionEdit = Utils.findRequiredViewAsType(source, R.id.yst_version_edit, "field 'versionEdit'", EditText.class);
    target.nicknameEdit = Utils.findRequiredViewAsType(source, R.id.yst_nickname_edit, "field 'nicknameEdit'", EditText.class);
    target.usernameEdit = Utils.findRequiredViewAsType(source, R.id.yst_username_edit, "field 'usernameEdit'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.yst_password_edit, "field 'pwdEdit'", EditText.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_device_btn, "field 'addBtn'", Button.class);
    target.mWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mWarn'", TextView.class);
  }

  @Override
  public void unbind() {
    JVAddLineDeviceActivity target = this.target;
    // Calling a second time fails, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's view references after unbinding.
    target.numEdit = null;
    target.versionEdit = null;
    target.nicknameEdit = null;
    target.usernameEdit = null;
    target.pwdEdit = null;
    target.addBtn = null;
    target.mWarn = null;
  }
}
