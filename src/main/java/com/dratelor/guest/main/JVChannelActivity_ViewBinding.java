/*
 * Connects a JVChannelActivity to its layout. The constructor looks up the recycler view and the
 * delete button under the source view and stores them in the activity's fields. Delete-button
 * clicks are routed to the activity's doClick. unbind clears those fields and the listener, and a
 * second call throws.
 */
package com.dratelor.guest.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.guest.R;

public class JVChannelActivity_ViewBinding implements Unbinder {
  private JVChannelActivity target;

  /**
   * Keeps the delete button so unbind can detach its listener after the activity's field has been
   * nulled.
   */
  private View view2131427452;

  @UiThread
  public JVChannelActivity_ViewBinding(JVChannelActivity target) {
    // This form searches the window's decor view, so setContentView must already have run or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JVChannelActivity_ViewBinding(final JVChannelActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'mDelete' and method 'doClick'");
    target.mDelete = Utils.castView(view, R.id.btn_del, "field 'mDelete'", Button.class);
    view2131427452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JVChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mDelete = null;

    view2131427452.setOnClickListener(null);
    view2131427452 = null;
  }
}
