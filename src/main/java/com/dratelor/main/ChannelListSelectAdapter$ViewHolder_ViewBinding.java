/*
 * Binds and releases the three views of a ChannelListSelectAdapter.ViewHolder for ButterKnife. The
 * constructor looks up each required view in the row by id and stores it on the holder, failing if
 * a view is missing or of the wrong type. unbind nulls the same fields.
 */
package com.dratelor.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draneto.CloudSee.customer.R;

public class ChannelListSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChannelListSelectAdapter.ViewHolder target;

  public ChannelListSelectAdapter$ViewHolder_ViewBinding(ChannelListSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.content = Utils.findRequiredView(source, R.id.flyt_content, "field 'content'");
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.text, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelListSelectAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.icon = null;
    target.name = null;
  }
}
