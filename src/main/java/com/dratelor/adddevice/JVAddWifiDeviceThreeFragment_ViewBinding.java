/*
 * Binds JVAddWifiDeviceThreeFragment's six views and routes debounced clicks on the wave icon and
 * the next button to the same doClick, which tells them apart by id. unbind nulls every field,
 * detaches both listeners and throws if the binding was already cleared.
 */
package com.dratelor.adddevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;
import com.dratelor.person.view.RippleBackground;

public class JVAddWifiDeviceThreeFragment_ViewBinding implements Unbinder {
  private JVAddWifiDeviceThreeFragment target;

  private View viewWaveSend;

  private View viewBtnNext;

  public JVAddWifiDeviceThreeFragment_ViewBinding(final JVAddWifiDeviceThreeFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRippleBackground = Utils.findRequiredViewAsType(source, R.id.bg_wave, "field 'mRippleBackground'", RippleBackground.class);
    // One lookup serves both the mWaveSend field and the click binding, so the description names
    // both for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_wave_send, "field 'mWaveSend' and method 'doClick'");
    // castView fails if iv_wave_send is not an ImageView.
    target.mWaveSend = Utils.castView(view, R.id.iv_wave_send, "field 'mWaveSend'", ImageView.class);
    viewWaveSend = view;
    // Debouncing drops rapid repeat taps, so a double tap does not call sendWave twice through
    // this path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'doClick'");
    // mNextBtn is bound as a TextView, which is how the fragment declares it, even though its id
    // suggests a button.
    target.mNextBtn = Utils.castView(view, R.id.btn_next, "field 'mNextBtn'", TextView.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    // Plain field bindings without listeners; each one throws if its view is missing or has the
    // wrong type.
    target.mTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip_1, "field 'mTip1'", TextView.class);
    target.mTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip_2, "field 'mTip2'", TextView.class);
    target.mWaveSendTxt = Utils.findRequiredViewAsType(source, R.id.tv_wave_send, "field 'mWaveSendTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    JVAddWifiDeviceThreeFragment target = this.target;
    // target marks whether the binding is live; after the first unbind it is null and any further
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after its view is destroyed.
    target.mRippleBackground = null;
    target.mWaveSend = null;
    target.mNextBtn = null;
    target.mTip1 = null;
    target.mTip2 = null;
    target.mWaveSendTxt = null;

    // Both stored views have their listeners removed, releasing the fragment captured by the
    // anonymous classes.
    viewWaveSend.setOnClickListener(null);
    viewWaveSend = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
