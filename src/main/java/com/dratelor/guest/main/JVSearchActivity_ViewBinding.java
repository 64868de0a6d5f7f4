/*
 * Connects JVSearchActivity's annotated fields and click handler to its layout. Each view is
 * looked up by id, and the search, right and clear buttons get a DebouncingOnClickListener that
 * forwards to doClick. Those three button views are kept so unbind can detach their listeners.
 * unbind also nulls every bound field in the activity.
 */
package com.dratelor.guest.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.guest.R;
import com.dratelor.person.view.ClearEditText;

public class JVSearchActivity_ViewBinding implements Unbinder {
  private JVSearchActivity target;

  private View searchView;
  private View rightBtnView;
  private View clearView;

  @UiThread
  public JVSearchActivity_ViewBinding(JVSearchActivity activity) {
    // With no explicit root, the window's decor view is used, so the whole activity layout is
    // searched.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public JVSearchActivity_ViewBinding(final JVSearchActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with the quoted description naming the field and method, rather than
    // later with a null view.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mSearchBtn' and method 'doClick'");
    target.mSearchBtn = Utils.castView(view, R.id.iv_search, "field 'mSearchBtn'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mKeywordEt = Utils.findRequiredViewAsType(source, R.id.et_keywords, "field 'mKeywordEt'", ClearEditText.class);
    target.mHistoryLyt = Utils.findRequiredView(source, R.id.lyt_history, "field 'mHistoryLyt'");
    target.mResultLyt = Utils.findRequiredView(source, R.id.lyt_result, "field 'mResultLyt'");
    target.mHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_history, "field 'mHistoryRecyclerView'", RecyclerView.class);
    target.mResultRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_result, "field 'mResultRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'doClick'");
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'doClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JVSearchActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBtn = null;
    target.mKeywordEt = null;
    target.mHistoryLyt = null;
    target.mResultLyt = null;
    target.mHistoryRecyclerView = null;
    target.mResultRecyclerView = null;

    searchView.setOnClickListener(null);
    searchView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
