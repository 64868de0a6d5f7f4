/*
 * Connects four rows of a JVHelperActivity (back, customer service, FAQ and WeChat) to its
 * doClick. Each view is looked up under the source and given a debouncing click listener that
 * passes the clicked view along, so doClick can tell the rows apart by id. unbind removes the four
 * listeners and may run only once, and the activity holds no fields from this binding.
 */
package com.dratelor.guest.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.guest.R;

public class JVHelperActivity_ViewBinding implements Unbinder {
  private JVHelperActivity target;

  /**
   * These four view fields exist so unbind can detach the listeners, and they follow the order of
   * the lookups below.
   */
  private View view2131427832;

  private View view2131428071;

  private View view2131428072;

  private View view2131428081;

  @UiThread
  public JVHelperActivity_ViewBinding(JVHelperActivity target) {
    // Uses the decor view, so the help layout must already be set, as initUi does before calling
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JVHelperActivity_ViewBinding(final JVHelperActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'doClick'");
    view2131427832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_customer_service, "method 'doClick'");
    view2131428071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_faq, "method 'doClick'");
    view2131428072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_wechat, "method 'doClick'");
    view2131428081 = view;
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
    JVHelperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw rather than touch the views again.
    this.target = null;

    view2131427832.setOnClickListener(null);
    view2131427832 = null;
    view2131428071.setOnClickListener(null);
    view2131428071 = null;
    view2131428072.setOnClickListener(null);
    view2131428072 = null;
    view2131428081.setOnClickListener(null);
    view2131428081 = null;
  }
}
