/*
 * Looks up the footer holder's card, error layout and loading GIF views by id in the constructor,
 * and clears those references in unbind. Each lookup fails with the quoted field name if the view
 * is missing or has the wrong type. unbind works once: the target is cleared first, so a second
 * call throws IllegalStateException.
 */
package com.dratelor.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.view.GifView;

public class DeviceListAdapter$ViewHolderWidthFooter_ViewBinding implements Unbinder {
  private DeviceListAdapter.ViewHolderWidthFooter target;

  public DeviceListAdapter$ViewHolderWidthFooter_ViewBinding(
      DeviceListAdapter.ViewHolderWidthFooter target, View source) {
    this.target = target;

    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error, "field 'errorLayout'", LinearLayout.class);
    target.devLoading = Utils.findRequiredViewAsType(source, R.id.gv_device, "field 'devLoading'", GifView.class);
  }

  @Override
  public void unbind() {
    DeviceListAdapter.ViewHolderWidthFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card = null;
    target.errorLayout = null;
    target.devLoading = null;
  }
}
