/*
 * Wraps the inflated activity_jv_dev_settings_guang_xiao_mode layout in an object with typed
 * references to its root LinearLayout and eight child views. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up each child by ID and creates the instance only
 * when every child is found; otherwise it throws an exception naming the first missing ID. All
 * fields are final and set once in the private constructor.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;
import com.dratelor.base.view.OptionItemView;

public final class ActivityJvDevSettingsGuangXiaoModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentSet;

  @NonNull
  public final ImageView ivLow;

  @NonNull
  public final ImageView ivMid;

  @NonNull
  public final ImageView ivStrong;

  @NonNull
  public final LinearLayout layoutLow;

  @NonNull
  public final LinearLayout layoutMid;

  @NonNull
  public final LinearLayout layoutStrong;

  @NonNull
  public final OptionItemView optionItemGuangXiao;

  private ActivityJvDevSettingsGuangXiaoModeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentSet, @NonNull ImageView ivLow, @NonNull ImageView ivMid,
      @NonNull ImageView ivStrong, @NonNull LinearLayout layoutLow, @NonNull LinearLayout layoutMid,
      @NonNull LinearLayout layoutStrong, @NonNull OptionItemView optionItemGuangXiao) {
    this.rootView = rootView;
    this.contentSet = contentSet;
    this.ivLow = ivLow;
    this.ivMid = ivMid;
    this.ivStrong = ivStrong;
    this.layoutLow = layoutLow;
    this.layoutMid = layoutMid;
    this.layoutStrong = layoutStrong;
    this.optionItemGuangXiao = optionItemGuangXiao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJvDevSettingsGuangXiaoModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is returned detached and nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJvDevSettingsGuangXiaoModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attaching is left to
    // the explicit addView below, so the view is added once, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_jv_dev_settings_guang_xiao_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJvDevSettingsGuangXiaoModeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null test, so after a break id holds the first
    // missing view's ID. For example, if layout_mid is absent, checking stops there and
    // layout_strong is never looked up.
    missingId: {
      id = R.id.content_set;
      LinearLayout contentSet = ViewBindings.findChildViewById(rootView, id);
      if (contentSet == null) {
        break missingId;
      }

      id = R.id.iv_low;
      ImageView ivLow = ViewBindings.findChildViewById(rootView, id);
      if (ivLow == null) {
        break missingId;
      }

      id = R.id.iv_mid;
      ImageView ivMid = ViewBindings.findChildViewById(rootView, id);
      if (ivMid == null) {
        break missingId;
      }

      id = R.id.iv_strong;
      ImageView ivStrong = ViewBindings.findChildViewById(rootView, id);
      if (ivStrong == null) {
        break missingId;
      }

      id = R.id.layout_low;
      LinearLayout layoutLow = ViewBindings.findChildViewById(rootView, id);
      if (layoutLow == null) {
        break missingId;
      }

      id = R.id.layout_mid;
      LinearLayout layoutMid = ViewBindings.findChildViewById(rootView, id);
      if (layoutMid == null) {
        break missingId;
      }

      id = R.id.layout_strong;
      LinearLayout layoutStrong = ViewBindings.findChildViewById(rootView, id);
      if (layoutStrong == null) {
        break missingId;
      }

      id = R.id.option_item_guang_xiao;
      OptionItemView optionItemGuangXiao = ViewBindings.findChildViewById(rootView, id);
      if (optionItemGuangXiao == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new ActivityJvDevSettingsGuangXiaoModeBinding((LinearLayout) rootView, contentSet,
          ivLow, ivMid, ivStrong, layoutLow, layoutMid, layoutStrong, optionItemGuangXiao);
    }
    // This is reached only through a break, and it puts the resource name of the failing ID into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
