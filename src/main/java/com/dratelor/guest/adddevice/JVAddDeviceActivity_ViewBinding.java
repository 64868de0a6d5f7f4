/*
 * Binds `JVAddDeviceActivity`'s annotated fields to views in a given root. Clicks on the QR icon,
 * add button, wave mode and other mode are all routed to the activity's `doClick`. The constructor
 * looks up each view as required, and `Utils` fails if one is missing. It keeps the four clickable
 * views so `unbind` can detach their listeners. `unbind` clears the fields and listeners and may
 * run only once per binding.
 */
package com.dratelor.guest.adddevice;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.guest.R;
import com.dratelor.person.view.ClearEditText;

public class JVAddDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`; that null is how a second `unbind` call is detected.
   */
  private JVAddDeviceActivity target;

  /**
   * The four views that received click listeners, stored only so `unbind` can remove them.
   */
  private View mQrView;
  private View mAddDeviceView;
  private View mModeWaveView;
  private View mModeOtherView;
  @UiThread
  public JVAddDeviceActivity_ViewBinding(JVAddDeviceActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after `setContentView`.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JVAddDeviceActivity_ViewBinding(final JVAddDeviceActivity target, View source) {
    this.target = target;

    target.mInput = Utils.findRequiredViewAsType(source, R.id.et_add_device, "field 'mInput'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_qr, "field 'mQRCode' and method 'doClick'");
    target.mQRCode = Utils.castView(view, R.id.iv_qr, "field 'mQRCode'", ImageView.class);
    mQrView = view;
    // ButterKnife's debouncing listener ignores a rapid repeat click, so a double tap does not run
    // `doClick` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mAddDevice' and method 'doClick'");
    target.mAddDevice = Utils.castView(view, R.id.btn_add, "field 'mAddDevice'", Button.class);
    mAddDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClick(clickedView);
      }
    });
    target.addByWave = Utils.findRequiredViewAsType(source, R.id.add_by_wave, "field 'addByWave'", RelativeLayout.class);
    // `mode_wave` and `mode_other` have no field, only the click binding. Hiding `addByWave` is
    // what hides the wave option.
    view = Utils.findRequiredView(source, R.id.mode_wave, "method 'doClick'");
    mModeWaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_other, "method 'doClick'");
    mModeOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JVAddDeviceActivity target = this.target;
    // Guards against a double unbind; the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInput = null;
    target.mQRCode = null;
    target.mAddDevice = null;
    target.addByWave = null;

    mQrView.setOnClickListener(null);
    mQrView = null;
    mAddDeviceView.setOnClickListener(null);
    mAddDeviceView = null;
    mModeWaveView.setOnClickListener(null);
    mModeWaveView = null;
    mModeOtherView.setOnClickListener(null);
    mModeOtherView = null;
  }
}
