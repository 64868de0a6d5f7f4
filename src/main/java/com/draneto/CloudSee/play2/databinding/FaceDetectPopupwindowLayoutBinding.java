/*
 * Holds typed references to the views of the face_detect_popupwindow_layout layout, which has a
 * RelativeLayout root, two Buttons, two RecyclerViews and a LinearLayout. A caller either inflates
 * the layout through one of the inflate methods, which both end in bind, or passes an already
 * inflated view straight to bind. bind looks up every child id in a fixed order and builds an
 * instance only when all five are found, so every public field of a returned binding is non-null.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class FaceDetectPopupwindowLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final RecyclerView channelRecyclerView;

  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final RecyclerView similarityRecyclerView;

  private FaceDetectPopupwindowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFinish, @NonNull Button btnReset,
      @NonNull RecyclerView channelRecyclerView, @NonNull LinearLayout orderLayout,
      @NonNull RecyclerView similarityRecyclerView) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.btnReset = btnReset;
    this.channelRecyclerView = channelRecyclerView;
    this.orderLayout = orderLayout;
    this.similarityRecyclerView = similarityRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceDetectPopupwindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is attached nowhere and gets no layout params from a parent, so
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceDetectPopupwindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built against it. Attaching is
    // done by hand below, so when attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.face_detect_popupwindow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceDetectPopupwindowLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves the id of the missing view in
    // id. The first missing view in this order is the one reported: with btn_reset and
    // order_layout both absent, the message names btn_reset.
    missingId: {
      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.channel_recycler_view;
      RecyclerView channelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (channelRecyclerView == null) {
        break missingId;
      }

      id = R.id.order_layout;
      LinearLayout orderLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderLayout == null) {
        break missingId;
      }

      id = R.id.similarity_recycler_view;
      RecyclerView similarityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (similarityRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when every
      // child was found.
      return new FaceDetectPopupwindowLayoutBinding((RelativeLayout) rootView, btnFinish, btnReset,
          channelRecyclerView, orderLayout, similarityRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
