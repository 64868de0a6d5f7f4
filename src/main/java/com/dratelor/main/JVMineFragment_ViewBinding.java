/*
 * Assigns the account fragment's ten view fields from a given root view, and clears them on
 * unbind. The constructor looks up each id under source and checks the type; a missing or mistyped
 * view makes it fail. JVMineFragment uses these fields in its listener setup and in
 * changeLoginState, so they must be bound before those run. unbind sets every field back to null
 * and may run only once.
 */
package com.dratelor.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;
import com.dratelor.person.view.CircleImageView;

public class JVMineFragment_ViewBinding implements Unbinder {
  private JVMineFragment target;

  /**
   * source must be an inflated tree that holds all ten ids; the fragment passes its
   * fragment_account root.
   */
  public JVMineFragment_ViewBinding(JVMineFragment target, View source) {
    this.target = target;

    target.hasLoginTopLayout = Utils.findRequiredViewAsType(source, R.id.haslogin_layout, "field 'hasLoginTopLayout'", RelativeLayout.class);
    target.unLoginTopLayout = Utils.findRequiredViewAsType(source, R.id.unlogin_layout, "field 'unLoginTopLayout'", LinearLayout.class);
    target.loginUserHeadIV = Utils.findRequiredViewAsType(source, R.id.login_head_iv, "field 'loginUserHeadIV'", CircleImageView.class);
    target.loginUserTV = Utils.findRequiredViewAsType(source, R.id.login_user_tv, "field 'loginUserTV'", TextView.class);
    target.loginRegisterLayout = Utils.findRequiredViewAsType(source, R.id.login_regist_layout, "field 'loginRegisterLayout'", TextView.class);
    target.lanFuncLayout = Utils.findRequiredViewAsType(source, R.id.lan_func_layout, "field 'lanFuncLayout'", TextView.class);
    target.appSetLayout = Utils.findRequiredViewAsType(source, R.id.app_set_layout, "field 'appSetLayout'", LinearLayout.class);
    target.helpCenterLayout = Utils.findRequiredViewAsType(source, R.id.help_center_layout, "field 'helpCenterLayout'", LinearLayout.class);
    target.aboutUsLayout = Utils.findRequiredViewAsType(source, R.id.about_us_layout, "field 'aboutUsLayout'", LinearLayout.class);
    target.logOutLayout = Utils.findRequiredViewAsType(source, R.id.logout_button, "field 'logOutLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JVMineFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any call to changeLoginState on the fragment would reach null fields, so those
    // calls must happen before unbind.
    target.hasLoginTopLayout = null;
    target.unLoginTopLayout = null;
    target.loginUserHeadIV = null;
    target.loginUserTV = null;
    target.loginRegisterLayout = null;
    target.lanFuncLayout = null;
    target.appSetLayout = null;
    target.helpCenterLayout = null;
    target.aboutUsLayout = null;
    target.logOutLayout = null;
  }
}
