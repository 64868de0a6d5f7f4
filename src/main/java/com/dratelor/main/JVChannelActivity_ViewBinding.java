/*
 * Binds JVChannelActivity's views from a root view: the recycler view and delete button fields are
 * looked up by id, and the button gets a debouncing listener that forwards clicks to doClick.
 * unbind clears those fields and the listener, and a second call throws IllegalStateException.
 */
package com.dratelor.main;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class JVChannelActivity_ViewBinding implements Unbinder {
  private JVChannelActivity target;

  private View mDeleteView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set before
   * binding.
   */
  public JVChannelActivity_ViewBinding(JVChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JVChannelActivity_ViewBinding(final JVChannelActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'mDelete' and method 'doClick'");
    target.mDelete = Utils.castView(view, R.id.btn_del, "field 'mDelete'", Button.class);
    mDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    JVChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mDelete = null;

    mDeleteView.setOnClickListener(null);
    mDeleteView = null;
  }
}
