/*
 * Connects JVGuestDataMoveActivity to its layout: it fills the three annotated fields and sends
 * taps on the move button to doClick. The constructor does all the lookups, and unbind undoes them
 * once.
 */
package com.dratelor.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;

public class JVGuestDataMoveActivity_ViewBinding implements Unbinder {
  private JVGuestDataMoveActivity target;

  private View btnMoveView;

  /**
   * Looks up views in the activity's window decor view, so the content view must already be set,
   * as initUi does before binding.
   */
  public JVGuestDataMoveActivity_ViewBinding(JVGuestDataMoveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JVGuestDataMoveActivity_ViewBinding(final JVGuestDataMoveActivity target, View source) {
    this.target = target;

    View view;
    // findRequired throws if the id is missing or has another type, and the quoted field name
    // appears in that error.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mUserName'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
    target.mWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mWarn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_move, "method 'doClick'");
    btnMoveView = view;
    // The debouncing listener ignores taps that come too quickly after one another before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JVGuestDataMoveActivity target = this.target;
    // A second unbind fails immediately, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mPassword = null;
    target.mWarn = null;

    // Removes the listener so the button no longer holds a reference to the activity.
    btnMoveView.setOnClickListener(null);
    btnMoveView = null;
  }
}
