/*
 * Finds the footer layout of a ChannelListAdapter.ViewHolderWidthFooter in its view and drops the
 * reference on unbind.
 */
package com.dratelor.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class ChannelListAdapter$ViewHolderWidthFooter_ViewBinding implements Unbinder {
  private ChannelListAdapter.ViewHolderWidthFooter target;

  public ChannelListAdapter$ViewHolderWidthFooter_ViewBinding(
      ChannelListAdapter.ViewHolderWidthFooter target, View source) {
    this.target = target;

    // Fails at bind time if the footer id is missing or is not a LinearLayout.
    target.add = Utils.findRequiredViewAsType(source, R.id.footer, "field 'add'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChannelListAdapter.ViewHolderWidthFooter target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add = null;
  }
}
