/*
 * Binds the face_date_range_popupwindow_layout layout to its RelativeLayout root and a single
 * RecyclerView. inflate builds the tree, and bind either finds date_recycler_view and constructs
 * the binding or throws, naming that id.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class FaceDateRangePopupwindowLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView dateRecyclerView;

  private FaceDateRangePopupwindowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView dateRecyclerView) {
    this.rootView = rootView;
    this.dateRecyclerView = dateRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceDateRangePopupwindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceDateRangePopupwindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach left false the inflater returns the layout root rather than the parent;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.face_date_range_popupwindow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceDateRangePopupwindowLayoutBinding bind(@NonNull View rootView) {
    // The lookup leaves the block when the required view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.date_recycler_view;
      // The search covers the views below rootView, not rootView itself, so the id must sit on a
      // descendant.
      RecyclerView dateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dateRecyclerView == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new FaceDateRangePopupwindowLayoutBinding((RelativeLayout) rootView, dateRecyclerView);
    }
    // Reached only when the single lookup failed, so the message names date_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
