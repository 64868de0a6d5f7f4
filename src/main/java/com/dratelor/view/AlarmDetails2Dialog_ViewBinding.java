/*
 * Connects an AlarmDetails2Dialog to its layout with ButterKnife: the constructor looks up each
 * required view under a root view, stores it in the dialog's fields, and attaches debounced click
 * listeners to the look and cancel buttons. unbind undoes this once, nulling the dialog's view
 * fields and detaching both listeners; the two button views are also kept here, so the listeners
 * can still be removed after the dialog's fields are cleared.
 */
package com.dratelor.view;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.draneto.CloudSee.customer.R;

public class AlarmDetails2Dialog_ViewBinding implements Unbinder {
  private AlarmDetails2Dialog target;

  /**
   * Keeps the look button view so unbind can detach its listener.
   */
  private View view2131427658;

  /**
   * Keeps the cancel button view for the same reason.
   */
  private View view2131427640;

  /**
   * Uses the window's decor view as the search root, so the dialog's window and content must
   * already exist when this runs.
   */
  public AlarmDetails2Dialog_ViewBinding(AlarmDetails2Dialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlarmDetails2Dialog_ViewBinding(final AlarmDetails2Dialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description when the id is absent from the
    // layout or the view has another type, so layout and field changes must stay in step.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_alarm_img, "field 'mImage'", SimpleDraweeView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time, "field 'mTime'", TextView.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgressLook = Utils.findRequiredView(source, R.id.progress_look, "field 'mProgressLook'");
    // The look button drives two handlers: each click calls doOnclick and then doOnClick, in that
    // order.
    view = Utils.findRequiredView(source, R.id.btn_look, "field 'mLookBtn', method 'doOnclick', and method 'doOnClick'");
    target.mLookBtn = Utils.castView(view, R.id.btn_look, "field 'mLookBtn'", Button.class);
    view2131427658 = view;
    // The debouncing listener drops quick repeat taps, so a double tap does not run the handlers
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOnclick(p0);
        target.doOnClick(p0);
      }
    });
    target.over_msg_layout = Utils.findRequiredViewAsType(source, R.id.over_msg_layout, "field 'over_msg_layout'", ScrollView.class);
    target.alarm_device_name = Utils.findRequiredViewAsType(source, R.id.alarm_device_name, "field 'alarm_device_name'", TextView.class);
    target.alarm_device_state = Utils.findRequiredViewAsType(source, R.id.alarm_device_state, "field 'alarm_device_state'", TextView.class);
    target.alarm_device_content = Utils.findRequiredViewAsType(source, R.id.alarm_device_content, "field 'alarm_device_content'", TextView.class);
    target.alarm_device_content_more = Utils.findRequiredViewAsType(source, R.id.alarm_device_content_more, "field 'alarm_device_content_more'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'cancelBtn' and method 'doOnclick'");
    target.cancelBtn = Utils.castView(view, R.id.btn_cancel, "field 'cancelBtn'", Button.class);
    view2131427640 = view;
    // The cancel button calls only doOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOnclick(p0);
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.checkLayout = Utils.findRequiredViewAsType(source, R.id.check_layout, "field 'checkLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AlarmDetails2Dialog target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTime = null;
    target.mProgress = null;
    target.mProgressLook = null;
    target.mLookBtn = null;
    target.over_msg_layout = null;
    target.alarm_device_name = null;
    target.alarm_device_state = null;
    target.alarm_device_content = null;
    target.alarm_device_content_more = null;
    target.cancelBtn = null;
    target.divider = null;
    target.checkLayout = null;

    // Listeners are detached after the fields are nulled, using the views saved here rather than
    // the dialog's fields.
    view2131427658.setOnClickListener(null);
    view2131427658 = null;
    view2131427640.setOnClickListener(null);
    view2131427640 = null;
  }
}
