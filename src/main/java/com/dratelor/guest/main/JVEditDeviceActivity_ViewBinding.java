/*
 * Connects a JVEditDeviceActivity to its form. The constructor looks up each view under the
 * source, stores it in the matching activity field and hooks two callbacks. The IP checkbox's
 * state change goes to doCheckedChanged, and the save button's click goes to doClick. unbind
 * clears all twelve fields and both listeners, and a second call throws.
 */
package com.dratelor.guest.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.guest.R;

public class JVEditDeviceActivity_ViewBinding implements Unbinder {
  private JVEditDeviceActivity target;

  /**
   * Keeps the IP checkbox so unbind can remove its change listener.
   */
  private View view2131427514;

  /**
   * Keeps the save button so unbind can remove its click listener; the activity has no field for
   * this button.
   */
  private View view2131427470;

  @UiThread
  public JVEditDeviceActivity_ViewBinding(JVEditDeviceActivity target) {
    // Searches the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JVEditDeviceActivity_ViewBinding(final JVEditDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mGuidEt = Utils.findRequiredViewAsType(source, R.id.et_guid, "field 'mGuidEt'", EditText.class);
    target.mNickNameEt = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mNickNameEt'", EditText.class);
    target.mUserEt = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mUserEt'", EditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPwdEt'", EditText.class);
    // The checkbox is looked up once and serves both as the field and as the listener's host;
    // castView checks that it is a CheckBox.
    view = Utils.findRequiredView(source, R.id.ck_ip_conn, "field 'mIpConnCk' and method 'doCheckedChanged'");
    target.mIpConnCk = Utils.castView(view, R.id.ck_ip_conn, "field 'mIpConnCk'", CheckBox.class);
    view2131427514 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is forwarded, matching doCheckedChanged's single parameter.
        target.doCheckedChanged(p1);
      }
    });
    target.mIpTr = Utils.findRequiredViewAsType(source, R.id.tr_ip, "field 'mIpTr'", TableRow.class);
    target.mPortTr = Utils.findRequiredViewAsType(source, R.id.tr_port, "field 'mPortTr'", TableRow.class);
    target.mIpEt = Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'mIpEt'", EditText.class);
    target.mPortEt = Utils.findRequiredViewAsType(source, R.id.et_port, "field 'mPortEt'", EditText.class);
    target.mDividerShort0 = Utils.findRequiredView(source, R.id.divider_short_0, "field 'mDividerShort0'");
    target.mDividerShort1 = Utils.findRequiredView(source, R.id.divider_short_1, "field 'mDividerShort1'");
    target.mWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mWarn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'doClick'");
    view2131427470 = view;
    // The debouncing listener helps keep a quick double tap from running doEditSave twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JVEditDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a later unbind finds null and throws
    // instead of clearing again.
    this.target = null;

    target.mGuidEt = null;
    target.mNickNameEt = null;
    target.mUserEt = null;
    target.mPwdEt = null;
    target.mIpConnCk = null;
    target.mIpTr = null;
    target.mPortTr = null;
    target.mIpEt = null;
    target.mPortEt = null;
    target.mDividerShort0 = null;
    target.mDividerShort1 = null;
    target.mWarn = null;

    ((CompoundButton) view2131427514).setOnCheckedChangeListener(null);
    view2131427514 = null;
    view2131427470.setOnClickListener(null);
    view2131427470 = null;
  }
}
