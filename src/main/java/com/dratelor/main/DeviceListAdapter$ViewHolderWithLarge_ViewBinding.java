/*
 * Wires the large device-row holder to its inflated row. The constructor finds fourteen views by
 * id and stores them in the holder's fields, and unbind nulls the same fields. The target field is
 * the only state: the constructor sets it and the first unbind clears it, after which a further
 * unbind throws IllegalStateException. A missing or wrongly typed view makes the constructor fail
 * with the quoted field name, so the layout ids must match these fields.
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

public class DeviceListAdapter$ViewHolderWithLarge_ViewBinding implements Unbinder {
  private DeviceListAdapter.ViewHolderWithLarge target;

  public DeviceListAdapter$ViewHolderWithLarge_ViewBinding(
      DeviceListAdapter.ViewHolderWithLarge target, View source) {
    this.target = target;

    // card is fetched with findRequiredView and no type check, matching its plain View field;
    // every other view is checked against its declared class.
    target.card = Utils.findRequiredView(source, R.id.card, "field 'card'");
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.guid = Utils.findRequiredViewAsType(source, R.id.tv_guid, "field 'guid'", TextView.class);
    target.snapshot = Utils.findRequiredViewAsType(source, R.id.iv_snapshot, "field 'snapshot'", SimpleDraweeView.class);
    target.snapshot_shade = Utils.findRequiredViewAsType(source, R.id.iv_snapshot_shade, "field 'snapshot_shade'", ImageView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'state'", TextView.class);
    target.shareState = Utils.findRequiredViewAsType(source, R.id.dev_share_state, "field 'shareState'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'edit'", ImageView.class);
    target.mNetSignalImg = Utils.findRequiredViewAsType(source, R.id.img_net_signal, "field 'mNetSignalImg'", ImageView.class);
    target.mBatterySignalImg = Utils.findRequiredViewAsType(source, R.id.img_battery_signal, "field 'mBatterySignalImg'", ImageView.class);
    target.mLowPowerLayout = Utils.findRequiredViewAsType(source, R.id.low_power_layout, "field 'mLowPowerLayout'", LinearLayout.class);
    target.alarm = Utils.findRequiredViewAsType(source, R.id.iv_alarm, "field 'alarm'", ImageView.class);
    target.normalFunctionLayout = Utils.findRequiredViewAsType(source, R.id.llyt_func, "field 'normalFunctionLayout'", LinearLayout.class);
    target.oneKeySet = Utils.findRequiredViewAsType(source, R.id.one_key_cfg_wifi_func, "field 'oneKeySet'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local before clearing the field lets the nulling below act on the old holder,
    // while any later unbind sees null and throws.
    DeviceListAdapter.ViewHolderWithLarge target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card = null;
    target.name = null;
    target.guid = null;
    target.snapshot = null;
    target.snapshot_shade = null;
    target.state = null;
    target.shareState = null;
    target.edit = null;
    target.mNetSignalImg = null;
    target.mBatterySignalImg = null;
    target.mLowPowerLayout = null;
    target.alarm = null;
    target.normalFunctionLayout = null;
    target.oneKeySet = null;
  }
}
