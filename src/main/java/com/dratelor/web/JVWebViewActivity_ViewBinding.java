/*
 * Binds the four @BindView fields of JVWebViewActivity by finding each id in a view tree and
 * casting the view to the field's type, and unbind sets them back to null. The one-argument
 * constructor uses the activity window's decor view as that tree. A missing id or a view of the
 * wrong type makes findRequiredViewAsType throw, and the quoted field name appears in the message.
 */
package com.dratelor.web;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.refresh.PtrClassicFrameLayout;
import com.dratelor.base.view.PageProgressView;

public class JVWebViewActivity_ViewBinding implements Unbinder {
  private JVWebViewActivity target;

  @UiThread
  public JVWebViewActivity_ViewBinding(JVWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JVWebViewActivity_ViewBinding(JVWebViewActivity target, View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'",
        PtrClassicFrameLayout.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'",
        PageProgressView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error, "field 'mErrorLayout'",
        LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JVWebViewActivity target = this.target;
    // unbind works only once; a second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later call fail the check above before fields are
    // touched.
    this.target = null;

    target.mPtrFrame = null;
    target.mProgressbar = null;
    target.mWebView = null;
    target.mErrorLayout = null;
  }
}
