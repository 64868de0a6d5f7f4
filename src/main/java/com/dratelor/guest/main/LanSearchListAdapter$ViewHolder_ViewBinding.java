/*
 * Fills the number label and check box fields of one row holder of the LAN search list from the
 * row's view, and unbind empties them again. Each lookup is required, so a row layout without
 * either id fails at binding.
 */
package com.dratelor.guest.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.guest.R;

/**
 * Binds the number and the check box of one row of the LAN search dialog.
 */
public class LanSearchListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LanSearchListAdapter.ViewHolder target;

  @UiThread
  public LanSearchListAdapter$ViewHolder_ViewBinding(LanSearchListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.guid = Utils.findRequiredViewAsType(source, R.id.tv_guid, "field 'guid'", TextView.class);
    target.selected = Utils.findRequiredViewAsType(source, R.id.ck_selected, "field 'selected'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanSearchListAdapter.ViewHolder target = this.target;
    // Throws on a second unbind, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guid = null;
    target.selected = null;
  }
}
