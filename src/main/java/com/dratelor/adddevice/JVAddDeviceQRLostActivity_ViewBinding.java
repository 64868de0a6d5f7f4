/*
 * Fills the activity's four annotated view fields by looking each one up by id under a root view,
 * and clears them again in unbind. Each lookup fails with an exception if the view is missing or
 * has the wrong type.
 */
package com.dratelor.adddevice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class JVAddDeviceQRLostActivity_ViewBinding implements Unbinder {
  private JVAddDeviceQRLostActivity target;

  public JVAddDeviceQRLostActivity_ViewBinding(JVAddDeviceQRLostActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public JVAddDeviceQRLostActivity_ViewBinding(JVAddDeviceQRLostActivity target, View source) {
    this.target = target;

    target.ystNameTV = Utils.findRequiredViewAsType(source, R.id.yst_name_textview, "field 'ystNameTV'", TextView.class);
    target.numEdit = Utils.findRequiredViewAsType(source, R.id.yst_num_edit, "field 'numEdit'", EditText.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detail_info_layout, "field 'detailLayout'", TableLayout.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_device_btn, "field 'addBtn'", Button.class);
  }

  @Override
  public void unbind() {
    JVAddDeviceQRLostActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ystNameTV = null;
    target.numEdit = null;
    target.detailLayout = null;
    target.addBtn = null;
  }
}
