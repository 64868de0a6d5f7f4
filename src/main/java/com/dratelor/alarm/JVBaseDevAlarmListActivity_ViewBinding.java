/*
 * Binds the @BindView fields of JVBaseDevAlarmListActivity by looking up each id under a root view
 * and assigning it to its field, and clears them again in unbind. The single-argument constructor
 * uses the window's decor view as that root, so the activity's layout must already be set. Each
 * lookup fails with an exception if the id is missing or has the wrong type.
 */
package com.dratelor.alarm;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.refresh.PtrClassicFrameLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class JVBaseDevAlarmListActivity_ViewBinding implements Unbinder {
  private JVBaseDevAlarmListActivity target;

  public JVBaseDevAlarmListActivity_ViewBinding(JVBaseDevAlarmListActivity target) {
    // The decor view holds the content set by setContentView, so binding before that call cannot
    // find the views.
    this(target, target.getWindow().getDecorView());
  }

  public JVBaseDevAlarmListActivity_ViewBinding(JVBaseDevAlarmListActivity target, View source) {
    this.target = target;

    // The quoted field description only appears in the exception message when the view is missing
    // or cannot be cast.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error, "field 'mErrorLayout'", LinearLayout.class);
    target.mErrorContent = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mErrorContent'", TextView.class);
    target.mEditLayout = Utils.findRequiredViewAsType(source, R.id.alarm_edit_layout, "field 'mEditLayout'", LinearLayout.class);
    target.mHasRead = Utils.findRequiredViewAsType(source, R.id.btn_read, "field 'mHasRead'", Button.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'mDelete'", Button.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", StickyListHeadersListView.class);
  }

  @Override
  public void unbind() {
    JVBaseDevAlarmListActivity target = this.target;
    // target is the marker for a live binding, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity keeps no references to its views after
    // unbinding.
    target.mPtrFrame = null;
    target.mErrorLayout = null;
    target.mErrorContent = null;
    target.mEditLayout = null;
    target.mHasRead = null;
    target.mDelete = null;
    target.mListView = null;
  }
}
