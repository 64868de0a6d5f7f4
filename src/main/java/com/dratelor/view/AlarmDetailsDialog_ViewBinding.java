/*
 * Connects an AlarmDetailsDialog to its layout with ButterKnife: it fills the dialog's five view
 * fields from a root view and puts debounced click listeners on the look and cancel buttons.
 * unbind works once, nulling those fields and detaching both listeners through the views kept
 * here.
 */
package com.dratelor.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draneto.CloudSee.customer.R;

public class AlarmDetailsDialog_ViewBinding implements Unbinder {
  private AlarmDetailsDialog target;

  private View view2131427658;

  private View view2131427640;

  public AlarmDetailsDialog_ViewBinding(AlarmDetailsDialog target) {
    // Defaults the search root to the window's decor view, so the dialog's content must already be
    // set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AlarmDetailsDialog_ViewBinding(final AlarmDetailsDialog target, View source) {
    this.target = target;

    View view;
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_alarm_img, "field 'mImage'", SimpleDraweeView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time, "field 'mTime'", TextView.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgressLook = Utils.findRequiredView(source, R.id.progress_look, "field 'mProgressLook'");
    // Each look click runs doOnclick, which has no case for this id, and then doOnClick, which
    // opens playback.
    view = Utils.findRequiredView(source, R.id.btn_look, "field 'mLookBtn', method 'doOnclick', and method 'doOnClick'");
    target.mLookBtn = Utils.castView(view, R.id.btn_look, "field 'mLookBtn'", Button.class);
    view2131427658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOnclick(p0);
        target.doOnClick(p0);
      }
    });
    // The cancel button has no field in the dialog, so it is kept only here, to remove its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'doOnclick'");
    view2131427640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOnclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmDetailsDialog target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTime = null;
    target.mProgress = null;
    target.mProgressLook = null;
    target.mLookBtn = null;

    view2131427658.setOnClickListener(null);
    view2131427658 = null;
    view2131427640.setOnClickListener(null);
    view2131427640 = null;
  }
}
