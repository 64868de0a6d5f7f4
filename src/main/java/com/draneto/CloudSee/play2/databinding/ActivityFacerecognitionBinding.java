/*
 * Binds the activity_facerecognition layout: a RecyclerView, three image views, two text views, a
 * title RelativeLayout and a calendar_layout child held only as a plain View. The inflate
 * overloads turn the layout resource into a tree and pass it to bind. bind resolves the eight
 * children in order and stops with a NullPointerException naming the first missing one. On success
 * the private constructor stores them as final fields, and getRoot hands back the top
 * RelativeLayout for display.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class ActivityFacerecognitionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so code that needs a more specific type must cast it itself.
   */
  @NonNull
  public final View calendarLayout;

  @NonNull
  public final ImageView dateImageview;

  @NonNull
  public final ImageView deleteFaceImageview;

  @NonNull
  public final RecyclerView faceRecyclerView;

  @NonNull
  public final RelativeLayout functionTitleLayout;

  @NonNull
  public final TextView removeSameButton;

  @NonNull
  public final ImageView statisticsImageview;

  @NonNull
  public final TextView titleButton;

  private ActivityFacerecognitionBinding(@NonNull RelativeLayout rootView,
      @NonNull View calendarLayout, @NonNull ImageView dateImageview,
      @NonNull ImageView deleteFaceImageview, @NonNull RecyclerView faceRecyclerView,
      @NonNull RelativeLayout functionTitleLayout, @NonNull TextView removeSameButton,
      @NonNull ImageView statisticsImageview, @NonNull TextView titleButton) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.dateImageview = dateImageview;
    this.deleteFaceImageview = deleteFaceImageview;
    this.faceRecyclerView = faceRecyclerView;
    this.functionTitleLayout = functionTitleLayout;
    this.removeSameButton = removeSameButton;
    this.statisticsImageview = statisticsImageview;
    this.titleButton = titleButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFacerecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFacerecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_facerecognition, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a required child is then missing the view stays
      // attached to the parent even though bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFacerecognitionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in the same order as the fields, alphabetical by id; a missing title_button is
    // reported only after the first seven lookups succeed.
    missingId: {
      id = R.id.calendar_layout;
      View calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.date_imageview;
      ImageView dateImageview = ViewBindings.findChildViewById(rootView, id);
      if (dateImageview == null) {
        break missingId;
      }

      id = R.id.delete_face_imageview;
      ImageView deleteFaceImageview = ViewBindings.findChildViewById(rootView, id);
      if (deleteFaceImageview == null) {
        break missingId;
      }

      id = R.id.face_recycler_view;
      RecyclerView faceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (faceRecyclerView == null) {
        break missingId;
      }

      id = R.id.function_title_layout;
      RelativeLayout functionTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (functionTitleLayout == null) {
        break missingId;
      }

      id = R.id.remove_same_button;
      TextView removeSameButton = ViewBindings.findChildViewById(rootView, id);
      if (removeSameButton == null) {
        break missingId;
      }

      id = R.id.statistics_imageview;
      ImageView statisticsImageview = ViewBindings.findChildViewById(rootView, id);
      if (statisticsImageview == null) {
        break missingId;
      }

      id = R.id.title_button;
      TextView titleButton = ViewBindings.findChildViewById(rootView, id);
      if (titleButton == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; any other top element in the layout throws
      // ClassCastException.
      return new ActivityFacerecognitionBinding((RelativeLayout) rootView, calendarLayout,
          dateImageview, deleteFaceImageview, faceRecyclerView, functionTitleLayout,
          removeSameButton, statisticsImageview, titleButton);
    }
    // Builds the error text from the id that was being looked up when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
