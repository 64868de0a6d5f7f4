/*
 * Puts the search screen's views into JVSearchActivity's fields and sends taps on three of them to
 * its doClick. The constructor looks up each view by id under the source root and writes it into
 * the activity field. It keeps the three clickable views so that unbind can later remove their
 * listeners. Each constructor is meant to run once, after the activity's layout exists. unbind
 * reverses that work and may run only once per binding.
 */
package com.dratelor.main;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draneto.CloudSee.customer.R;
import com.dratelor.person.view.ClearEditText;

/**
 * Binds JVSearchActivity's fields and its three click targets (search, the top bar's right
 * button, clear history) to doClick.
 */
public class JVSearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Setting it to null is what marks the binding as cleared.
   */
  private JVSearchActivity target;

  /**
   * These three views are kept only so unbind can detach their listeners. The top bar's right
   * button and the clear icon have no field on the activity, so doClick must tell the three apart
   * by view id.
   */
  private View searchView;
  private View rightBtnView;
  private View clearView;

  public JVSearchActivity_ViewBinding(JVSearchActivity target) {
    // Uses the window's decor view as the root to search. The content view must already be set, or
    // the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public JVSearchActivity_ViewBinding(final JVSearchActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description becomes part of the exception message if iv_search is missing.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mSearchBtn' and method 'doClick'");
    target.mSearchBtn = Utils.castView(view, R.id.iv_search, "field 'mSearchBtn'", ImageView.class);
    searchView = view;
    // Butter Knife's debouncing listener drops a tap that arrives while an earlier tap is still
    // being handled, so doClick does not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mKeywordEt = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mKeywordEt'", ClearEditText.class);
    target.mHistoryLyt = Utils.findRequiredView(source, R.id.lyt_history, "field 'mHistoryLyt'");
    target.mHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'mHistoryRecyclerView'", RecyclerView.class);
    target.mResultLyt = Utils.findRequiredView(source, R.id.lyt_dev_search_result, "field 'mResultLyt'");
    target.mResultRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mResultRecyclerView'", RecyclerView.class);
    // Only the click is bound here, and the view is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.right_btn_1, "method 'doClick'");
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
  public void unbind() {
    JVSearchActivity target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released along with the window.
    target.mSearchBtn = null;
    target.mKeywordEt = null;
    target.mHistoryLyt = null;
    target.mHistoryRecyclerView = null;
    target.mResultLyt = null;
    target.mResultRecyclerView = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    searchView.setOnClickListener(null);
    searchView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
