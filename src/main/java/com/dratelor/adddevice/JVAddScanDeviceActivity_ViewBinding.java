/*
 * Connects the scanner activity's fields to views found by id, and sends clicks on the flash, file
 * and lost-QR views to its doClick. The constructor looks up each view and fails if one is missing
 * or of the wrong type. unbind clears the fields and listeners and may run only once.
 */
package com.dratelor.adddevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.view.TopBarLayout;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class JVAddScanDeviceActivity_ViewBinding implements Unbinder {
  private JVAddScanDeviceActivity target;

  private View flashView;
  private View fileQrView;
  private View qrLostTvView;

  public JVAddScanDeviceActivity_ViewBinding(JVAddScanDeviceActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public JVAddScanDeviceActivity_ViewBinding(final JVAddScanDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBarView'", TopBarLayout.class);
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'mScannerView'", ZBarScannerView.class);
    view = Utils.findRequiredView(source, R.id.flash, "field 'mFlashBtn' and method 'doClick'");
    target.mFlashBtn = Utils.castView(view, R.id.flash, "field 'mFlashBtn'", ImageView.class);
    flashView = view;
    // All three views use this debouncing wrapper, which keeps rapid repeat taps from reaching
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fileqr, "field 'mFileQr' and method 'doClick'");
    target.mFileQr = Utils.castView(view, R.id.fileqr, "field 'mFileQr'", ImageView.class);
    fileQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_lost_tv, "field 'qrLostTv' and method 'doClick'");
    target.qrLostTv = Utils.castView(view, R.id.qr_lost_tv, "field 'qrLostTv'", TextView.class);
    qrLostTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JVAddScanDeviceActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarView = null;
    target.mScannerView = null;
    target.mFlashBtn = null;
    target.mFileQr = null;
    target.qrLostTv = null;

    // The views are kept in fields only so their listeners can be removed here.
    flashView.setOnClickListener(null);
    flashView = null;
    fileQrView.setOnClickListener(null);
    fileQrView = null;
    qrLostTvView.setOnClickListener(null);
    qrLostTvView = null;
  }
}
