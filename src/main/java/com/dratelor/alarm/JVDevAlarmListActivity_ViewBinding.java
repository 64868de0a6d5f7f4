/*
 * Wires the delete and read buttons of the alarm list screen to its doClick, on top of the views
 * the superclass binds from the same root view. Each tap goes through a debouncing listener, so a
 * second tap arriving too quickly is dropped. unbind may run only once per binding.
 */
package com.dratelor.alarm;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class JVDevAlarmListActivity_ViewBinding extends JVBaseDevAlarmListActivity_ViewBinding {
  private JVDevAlarmListActivity target;

  private View btnDelView;
  private View btnReadView;

  public JVDevAlarmListActivity_ViewBinding(JVDevAlarmListActivity target) {
    // The activity's decor view is the root searched for both button ids.
    this(target, target.getWindow().getDecorView());
  }

  public JVDevAlarmListActivity_ViewBinding(final JVDevAlarmListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_del, "method 'doClick'");
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_read, "method 'doClick'");
    btnReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target = null;

    btnDelView.setOnClickListener(null);
    btnDelView = null;
    btnReadView.setOnClickListener(null);
    btnReadView = null;

    // The superclass's bindings are released after this class's own.
    super.unbind();
  }
}
