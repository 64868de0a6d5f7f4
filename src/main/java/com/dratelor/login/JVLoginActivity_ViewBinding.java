/*
 * Connects a JVLoginActivity to its layout. The constructor finds each required view under a root
 * view and stores the typed ones in the activity's fields. It also attaches debouncing click
 * listeners that all forward to the activity's single doClick. The clickable views are kept in
 * private fields as well, so that unbind can detach their listeners. unbind clears the activity
 * fields and the listeners, and it works only once per binding; a second call throws.
 */
package com.dratelor.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;
import com.dratelor.person.view.ClearEditText;

public class JVLoginActivity_ViewBinding implements Unbinder {
  private JVLoginActivity target;

  /**
   * Clickable views are held here so unbind can reach them to remove their listeners. The login,
   * find-password, door and refresh buttons have no activity field, so these are their only
   * references.
   */
  private View viewVerifyCodeImage;

  private View viewLogin;

  private View viewDropDown;

  private View viewFindPwd;

  private View viewDoor;

  private View viewVerifyCodeRefresh;

  public JVLoginActivity_ViewBinding(JVLoginActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public JVLoginActivity_ViewBinding(final JVLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class. The
    // quoted text names the field or method in that error.
    target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'mEtUser'", ClearEditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mVerifyCodeET = Utils.findRequiredViewAsType(source, R.id.verifycode_edittext, "field 'mVerifyCodeET'", EditText.class);
    // The verification image needs both a field and a click handler, so it is found once as a
    // plain View. That view is cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.verifycode_image, "field 'mVerifyCodeIV' and method 'doClick'");
    target.mVerifyCodeIV = Utils.castView(view, R.id.verifycode_image, "field 'mVerifyCodeIV'", ImageView.class);
    viewVerifyCodeImage = view;
    // A debouncing listener ignores taps that arrive before its posted re-enable has run, so a
    // quick double tap reaches doClick once. doClick must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    target.mCodeLayout = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'mCodeLayout'", RelativeLayout.class);
    target.mWeiChatLoginIV = Utils.findRequiredViewAsType(source, R.id.weichatlogin, "field 'mWeiChatLoginIV'", ImageView.class);
    target.mQQLoginIV = Utils.findRequiredViewAsType(source, R.id.qqlogin, "field 'mQQLoginIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_dropdown, "field 'mDropDown' and method 'doClick'");
    target.mDropDown = Utils.castView(view, R.id.iv_dropdown, "field 'mDropDown'", ImageView.class);
    viewDropDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    target.mWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mWarn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'doClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_pwd, "method 'doClick'");
    viewFindPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_door, "method 'doClick'");
    viewDoor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.verifycode_refresh, "method 'doClick'");
    viewVerifyCodeRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    JVLoginActivity target = this.target;
    // A null target means unbind already ran, so this check stops a second pass from reaching the
    // view fields nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUser = null;
    target.mEtPwd = null;
    target.mVerifyCodeET = null;
    target.mVerifyCodeIV = null;
    target.mCodeLayout = null;
    target.mWeiChatLoginIV = null;
    target.mQQLoginIV = null;
    target.mDropDown = null;
    target.mWarn = null;

    // Removing the listeners means the views no longer hold anonymous listeners that reference the
    // activity.
    viewVerifyCodeImage.setOnClickListener(null);
    viewVerifyCodeImage = null;
    viewDropDown.setOnClickListener(null);
    viewDropDown = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewFindPwd.setOnClickListener(null);
    viewFindPwd = null;
    viewDoor.setOnClickListener(null);
    viewDoor = null;
    viewVerifyCodeRefresh.setOnClickListener(null);
    viewVerifyCodeRefresh = null;
  }
}
