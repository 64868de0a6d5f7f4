/*
 * ButterKnife binding for JVSetMTUActivity. It looks up two label TextViews, two CheckBoxes and
 * two row LinearLayouts in the given root, or the window's decor view by default, throwing if any
 * is missing or of another type. unbind nulls all six fields and throws if called again.
 */
package com.dratelor.set;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class JVSetMTUActivity_ViewBinding implements Unbinder {
  private JVSetMTUActivity target;

  public JVSetMTUActivity_ViewBinding(JVSetMTUActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JVSetMTUActivity_ViewBinding(JVSetMTUActivity target, View source) {
    this.target = target;

    target.tvText1400 = Utils.findRequiredViewAsType(source, R.id.txt_1400, "field 'tvText1400'", TextView.class);
    target.tvText700 = Utils.findRequiredViewAsType(source, R.id.txt_700, "field 'tvText700'", TextView.class);
    target.mtuCheck700 = Utils.findRequiredViewAsType(source, R.id.set_mtu_check_700, "field 'mtuCheck700'", CheckBox.class);
    target.mtuCheck1400 = Utils.findRequiredViewAsType(source, R.id.set_mtu_check_1400, "field 'mtuCheck1400'", CheckBox.class);
    // The set_mtu_700 row goes to mMTULayout1 and set_mtu_1400 to mMTULayout2; the activity's
    // click handlers depend on this pairing to set modes 0 and 1.
    target.mMTULayout1 = Utils.findRequiredViewAsType(source, R.id.set_mtu_700, "field 'mMTULayout1'", LinearLayout.class);
    target.mMTULayout2 = Utils.findRequiredViewAsType(source, R.id.set_mtu_1400, "field 'mMTULayout2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JVSetMTUActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the null check.
    this.target = null;

    target.tvText1400 = null;
    target.tvText700 = null;
    target.mtuCheck700 = null;
    target.mtuCheck1400 = null;
    target.mMTULayout1 = null;
    target.mMTULayout2 = null;
  }
}
