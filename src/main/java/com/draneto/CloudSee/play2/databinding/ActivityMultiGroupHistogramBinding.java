/*
 * Binds the activity_multi_group_histogram layout to typed fields: a LinearLayout root, two image
 * views, two text views, two LinearLayouts and a MultiGroupHistogramView. An instance is made
 * either through inflate, which builds the tree, or directly through bind, which takes an already
 * inflated root and checks each required child in turn. A binding exists only when all seven
 * children were found, so every public field is non-null for its whole lifetime.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;
import com.dratelor.play2.facerecognition.MultiGroupHistogramView;

public final class ActivityMultiGroupHistogramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llLandscapeScreen;

  @NonNull
  public final LinearLayout llPortraitScreen;

  @NonNull
  public final MultiGroupHistogramView multiGroupHistogramView;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  private ActivityMultiGroupHistogramBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull LinearLayout llLandscapeScreen, @NonNull LinearLayout llPortraitScreen,
      @NonNull MultiGroupHistogramView multiGroupHistogramView, @NonNull TextView tvRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llLandscapeScreen = llLandscapeScreen;
    this.llPortraitScreen = llPortraitScreen;
    this.multiGroupHistogramView = multiGroupHistogramView;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiGroupHistogramBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is returned detached and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiGroupHistogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the root get layout params suited to
    // parent without being added during inflation.
    View root = inflater.inflate(R.layout.activity_multi_group_histogram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiGroupHistogramBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view currently being checked, and after a break it still names the failing
    // one. For example, a layout lacking tv_right stops at that check, and tvTitle is never looked
    // up.
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_landscape_screen;
      LinearLayout llLandscapeScreen = ViewBindings.findChildViewById(rootView, id);
      if (llLandscapeScreen == null) {
        break missingId;
      }

      id = R.id.ll_portrait_screen;
      LinearLayout llPortraitScreen = ViewBindings.findChildViewById(rootView, id);
      if (llPortraitScreen == null) {
        break missingId;
      }

      // The result is typed as MultiGroupHistogramView, so the view under this ID must be that
      // class or a subclass.
      id = R.id.multiGroupHistogramView;
      MultiGroupHistogramView multiGroupHistogramView = ViewBindings.findChildViewById(rootView, id);
      if (multiGroupHistogramView == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; binding a root of another type throws
      // ClassCastException.
      return new ActivityMultiGroupHistogramBinding((LinearLayout) rootView, ivLeft, ivRight,
          llLandscapeScreen, llPortraitScreen, multiGroupHistogramView, tvRight, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
