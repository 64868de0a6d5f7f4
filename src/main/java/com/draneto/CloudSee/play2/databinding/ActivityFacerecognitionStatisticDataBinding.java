/*
 * Binds the activity_facerecognition_statistic_data layout: a clock image, a data container, a
 * date image, a RecyclerView and four text views for the female and male counts, the selected date
 * and a time control. The inflate overloads create the tree from the layout resource and delegate
 * to bind. bind resolves the eight children in a fixed order, and the private constructor runs
 * only when none is missing. getRoot returns the top LinearLayout, and the fields stay fixed for
 * the life of the binding.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class ActivityFacerecognitionStatisticDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clockImg;

  @NonNull
  public final RelativeLayout dataLayout;

  @NonNull
  public final ImageView dateImageview;

  /**
   * Shares the face_recycler_view id with another layout; R.id values are app-wide, so the lookup
   * is scoped only by the root it searches.
   */
  @NonNull
  public final RecyclerView faceRecyclerView;

  @NonNull
  public final TextView femaleCountTextview;

  @NonNull
  public final TextView maleCountTextview;

  @NonNull
  public final TextView selectDateTextview;

  @NonNull
  public final TextView timeButton;

  private ActivityFacerecognitionStatisticDataBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clockImg, @NonNull RelativeLayout dataLayout,
      @NonNull ImageView dateImageview, @NonNull RecyclerView faceRecyclerView,
      @NonNull TextView femaleCountTextview, @NonNull TextView maleCountTextview,
      @NonNull TextView selectDateTextview, @NonNull TextView timeButton) {
    this.rootView = rootView;
    this.clockImg = clockImg;
    this.dataLayout = dataLayout;
    this.dateImageview = dateImageview;
    this.faceRecyclerView = faceRecyclerView;
    this.femaleCountTextview = femaleCountTextview;
    this.maleCountTextview = maleCountTextview;
    this.selectDateTextview = selectDateTextview;
    this.timeButton = timeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFacerecognitionStatisticDataBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root is neither given container layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFacerecognitionStatisticDataBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the addView below decides attachment; with attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_facerecognition_statistic_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFacerecognitionStatisticDataBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups stop at the first null, leaving id on the failing entry. Example: a layout lacking
    // female_count_textview gets past the first four lookups, then throws with a name ending in
    // id/female_count_textview, and male_count_textview is never checked.
    missingId: {
      id = R.id.clock_img;
      ImageView clockImg = ViewBindings.findChildViewById(rootView, id);
      if (clockImg == null) {
        break missingId;
      }

      id = R.id.data_layout;
      RelativeLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.date_imageview;
      ImageView dateImageview = ViewBindings.findChildViewById(rootView, id);
      if (dateImageview == null) {
        break missingId;
      }

      id = R.id.face_recycler_view;
      RecyclerView faceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (faceRecyclerView == null) {
        break missingId;
      }

      id = R.id.female_count_textview;
      TextView femaleCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (femaleCountTextview == null) {
        break missingId;
      }

      id = R.id.male_count_textview;
      TextView maleCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (maleCountTextview == null) {
        break missingId;
      }

      id = R.id.select_date_textview;
      TextView selectDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (selectDateTextview == null) {
        break missingId;
      }

      id = R.id.time_button;
      TextView timeButton = ViewBindings.findChildViewById(rootView, id);
      if (timeButton == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other top element throws ClassCastException.
      return new ActivityFacerecognitionStatisticDataBinding((LinearLayout) rootView, clockImg,
          dataLayout, dateImageview, faceRecyclerView, femaleCountTextview, maleCountTextview,
          selectDateTextview, timeButton);
    }
    // Reports the missing child by its resource name, taken from the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
