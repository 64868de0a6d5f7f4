/*
 * Binds and releases the views of the line-add activity: the constructor looks up seven required
 * views by id in the given root and writes them into the activity's fields, and unbind sets the
 * same fields back to null. Creating the binding binds the views, and unbind may be called only
 * once.
 */
package com.dratelor.guest.adddevice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.guest.R;

/**
 * Binds the line-add form of the guest module (its @BindView fields).
 */
public class JVAddLineDeviceAcitivity_ViewBinding implements Unbinder {
  private JVAddLineDeviceAcitivity target;

  @UiThread
  public JVAddLineDeviceAcitivity_ViewBinding(JVAddLineDeviceAcitivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set, or
    // the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JVAddLineDeviceAcitivity_ViewBinding(JVAddLineDeviceAcitivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type; the quoted string
    // names the field in that error.
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_device_btn, "field 'addBtn'", Button.class);
    target.mWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mWarn'", TextView.class);
    target.nicknameEdit = Utils.findRequiredViewAsType(source, R.id.et_add_line_nickname, "field 'nicknameEdit'", EditText.class);
    target.numEdit = Utils.findRequiredViewAsType(source, R.id.et_add_line_id, "field 'numEdit'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.et_add_line_password, "field 'pwdEdit'", EditText.class);
    target.usernameEdit = Utils.findRequiredViewAsType(source, R.id.et_add_line_username, "field 'usernameEdit'", EditText.class);
    target.versionEdit = Utils.findRequiredViewAsType(source, R.id.et_version, "field 'versionEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JVAddLineDeviceAcitivity target = this.target;
    // A second unbind finds target null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    target.addBtn = null;
    target.mWarn = null;
    target.nicknameEdit = null;
    target.numEdit = null;
    target.pwdEdit = null;
    target.usernameEdit = null;
    target.versionEdit = null;
  }
}
