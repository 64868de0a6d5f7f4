/*
 * Binds the recycler view field of JVGuestActivity, either from the activity's decor view or from
 * a given view, and unbind sets it back to null once.
 */
package com.dratelor.login;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

/**
 * Binds the mode list of the visitor screen. unbind clears it again.
 */
public class JVGuestActivity_ViewBinding implements Unbinder {
  private JVGuestActivity target;

  public JVGuestActivity_ViewBinding(JVGuestActivity target) {
    // Uses the whole window's decor view as the search root, so the activity's content must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public JVGuestActivity_ViewBinding(JVGuestActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JVGuestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
