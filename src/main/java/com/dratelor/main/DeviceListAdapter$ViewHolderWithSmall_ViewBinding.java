/*
 * Wires the small device-row holder to its row. The constructor finds nine views by id and fills
 * the holder's fields, and unbind nulls them. The small row has no snapshot shade, share label or
 * low-power signal views, so this class binds fewer views than the large-row binding. The target
 * is cleared on the first unbind, and a second call throws IllegalStateException.
 */
package com.dratelor.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draneto.CloudSee.customer.R;

public class DeviceListAdapter$ViewHolderWithSmall_ViewBinding implements Unbinder {
  private DeviceListAdapter.ViewHolderWithSmall target;

  public DeviceListAdapter$ViewHolderWithSmall_ViewBinding(
      DeviceListAdapter.ViewHolderWithSmall target, View source) {
    this.target = target;

    // card keeps the untyped lookup because its field is a plain View; the other views fail with
    // the quoted field name if their type differs.
    target.card = Utils.findRequiredView(source, R.id.card, "field 'card'");
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.guid = Utils.findRequiredViewAsType(source, R.id.tv_guid, "field 'guid'", TextView.class);
    target.snapshot = Utils.findRequiredViewAsType(source, R.id.iv_snapshot, "field 'snapshot'", SimpleDraweeView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'state'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'edit'", ImageView.class);
    target.alarm = Utils.findRequiredViewAsType(source, R.id.iv_alarm, "field 'alarm'", ImageView.class);
    target.normalFunctionLayout = Utils.findRequiredViewAsType(source, R.id.llyt_func, "field 'normalFunctionLayout'", LinearLayout.class);
    target.oneKeySet = Utils.findRequiredViewAsType(source, R.id.one_key_cfg_wifi_func, "field 'oneKeySet'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceListAdapter.ViewHolderWithSmall target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card = null;
    target.name = null;
    target.guid = null;
    target.snapshot = null;
    target.state = null;
    target.edit = null;
    target.alarm = null;
    target.normalFunctionLayout = null;
    target.oneKeySet = null;
  }
}
