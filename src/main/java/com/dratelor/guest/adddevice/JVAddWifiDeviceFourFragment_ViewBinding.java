/*
 * Wires JVAddWifiDeviceFourFragment's annotated fields and click handler to views in its inflated
 * layout, and undoes that in unbind. The constructor finds each view by id under the source view
 * and assigns it to the matching fragment field. It then attaches a debouncing listener on
 * btn_next that forwards to doClick. unbind clears the fields and that listener, and may run only
 * once.
 */
package com.dratelor.guest.adddevice;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.guest.R;
import com.dratelor.person.view.SearchDevicesView;

public class JVAddWifiDeviceFourFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private JVAddWifiDeviceFourFragment target;

  /**
   * Kept so unbind can detach the click listener from btn_next.
   */
  private View view2131427464;

  @UiThread
  public JVAddWifiDeviceFourFragment_ViewBinding(final JVAddWifiDeviceFourFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the id is absent from
    // the layout; the AsType variants also check the view's class.
    target.mSearchPage = Utils.findRequiredView(source, R.id.in_search, "field 'mSearchPage'");
    target.mSearchResultPage = Utils.findRequiredView(source, R.id.in_result, "field 'mSearchResultPage'");
    target.mTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip_1, "field 'mTip1'", TextView.class);
    target.mTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip_2, "field 'mTip2'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mSearchAnimation = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchAnimation'", SearchDevicesView.class);
    target.mResultTip1 = Utils.findRequiredViewAsType(source, R.id.tv_result_tip_1, "field 'mResultTip1'", TextView.class);
    target.mResultTip2 = Utils.findRequiredView(source, R.id.tv_result_tip_2, "field 'mResultTip2'");
    target.mResultTime = Utils.findRequiredViewAsType(source, R.id.tv_result_time, "field 'mResultTime'", TextView.class);
    target.mResultRV = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'mResultRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'doClick'");
    view2131427464 = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a double tap calls doClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doClick(p0);
        }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    JVAddWifiDeviceFourFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchPage = null;
    target.mSearchResultPage = null;
    target.mTip1 = null;
    target.mTip2 = null;
    target.mTime = null;
    target.mSearchAnimation = null;
    target.mResultTip1 = null;
    target.mResultTip2 = null;
    target.mResultTime = null;
    target.mResultRV = null;

    // Detaching the listener stops the button from calling into the fragment after unbinding.
    view2131427464.setOnClickListener(null);
    view2131427464 = null;
  }
}
