/*
 * Binds the activity's view fields by finding each id in a root view and casting it to the field
 * type, then clears them again on unbind. The one-argument constructor uses the window's decor
 * view as that root. findRequiredViewAsType throws when a view is missing or has the wrong type,
 * naming the field in the message.
 */
package com.dratelor.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.refresh.PtrClassicFrameLayout;
import com.dratelor.base.view.PageProgressView;
import com.dratelor.base.view.TopBarLayout;

public class JVWebViewNativeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private JVWebViewNativeActivity target;

  public JVWebViewNativeActivity_ViewBinding(JVWebViewNativeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JVWebViewNativeActivity_ViewBinding(JVWebViewNativeActivity target, View source) {
    this.target = target;

    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBarView'", TopBarLayout.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", PageProgressView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error, "field 'mErrorLayout'", LinearLayout.class);
    target.ll_bottom_layer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layer, "field 'll_bottom_layer'", LinearLayout.class);
    target.rl_help_custom = Utils.findRequiredViewAsType(source, R.id.rl_help_custom, "field 'rl_help_custom'", RelativeLayout.class);
    target.rl_help_feedback = Utils.findRequiredViewAsType(source, R.id.rl_help_feedback, "field 'rl_help_feedback'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    JVWebViewNativeActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarView = null;
    target.mPtrFrame = null;
    target.mProgressbar = null;
    target.mWebView = null;
    target.mErrorLayout = null;
    target.ll_bottom_layer = null;
    target.rl_help_custom = null;
    target.rl_help_feedback = null;
  }
}
