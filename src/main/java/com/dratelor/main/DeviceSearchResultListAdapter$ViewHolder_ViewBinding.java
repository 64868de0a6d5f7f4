/*
 * Binds the seven view fields of DeviceSearchResultListAdapter.ViewHolder to views found by
 * resource id in an item view, and clears them again on unbind. ButterKnife's Utils lookups throw
 * if a required id is absent or has the wrong type, so a layout change surfaces when the holder is
 * created rather than at first use.
 */
package com.dratelor.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draneto.CloudSee.customer.R;

public class DeviceSearchResultListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DeviceSearchResultListAdapter.ViewHolder target;

    /**
     * Each lookup searches the source view tree; the string argument only names the field in
     * ButterKnife's error message.
     */
    public DeviceSearchResultListAdapter$ViewHolder_ViewBinding(DeviceSearchResultListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.card = Utils.findRequiredView(source, R.id.card, "field 'card'");
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
        target.guid = Utils.findRequiredViewAsType(source, R.id.tv_guid, "field 'guid'", TextView.class);
        target.snapshot = Utils.findRequiredViewAsType(source, R.id.iv_snapshot, "field 'snapshot'", SimpleDraweeView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'state'", TextView.class);
        target.edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'edit'", ImageView.class);
        target.alarm = Utils.findRequiredViewAsType(source, R.id.iv_alarm, "field 'alarm'", ImageView.class);
    }

    @Override
    public void unbind() {
        DeviceSearchResultListAdapter.ViewHolder target = this.target;
        // A second unbind throws here, because target is nulled before the fields so the next call
        // finds it already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.card = null;
        target.name = null;
        target.guid = null;
        target.snapshot = null;
        target.state = null;
        target.edit = null;
        target.alarm = null;
    }
}
