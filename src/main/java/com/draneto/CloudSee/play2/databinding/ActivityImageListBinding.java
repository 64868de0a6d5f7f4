/*
 * Binds the activity_image_list layout: a Button, a GridView, an ImageView, and two children,
 * calendar_layout and nofile_layout, held as plain Views. inflate builds the tree and passes it to
 * bind, which resolves all five children in order and throws a NullPointerException naming the
 * first one absent. Only a full set reaches the private constructor, and getRoot returns the top
 * RelativeLayout.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class ActivityImageListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button albumCaptureDelete;

  @NonNull
  public final GridView albumCaptureShow;

  @NonNull
  public final View calendarLayout;

  @NonNull
  public final ImageView changetoVideoMode;

  /**
   * Plain View like calendarLayout, so any narrower type is up to the caller to cast.
   */
  @NonNull
  public final View nofileLayout;

  private ActivityImageListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button albumCaptureDelete, @NonNull GridView albumCaptureShow,
      @NonNull View calendarLayout, @NonNull ImageView changetoVideoMode,
      @NonNull View nofileLayout) {
    this.rootView = rootView;
    this.albumCaptureDelete = albumCaptureDelete;
    this.albumCaptureShow = albumCaptureShow;
    this.calendarLayout = calendarLayout;
    this.changetoVideoMode = changetoVideoMode;
    this.nofileLayout = nofileLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given; the parent only supplies layout parameters
    // unless attachToParent triggers the addView below.
    View root = inflater.inflate(R.layout.activity_image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // With five children, a missing nofile_layout is found only after the other four lookups
    // succeed; id then names it in the exception.
    missingId: {
      id = R.id.album_capture_delete;
      Button albumCaptureDelete = ViewBindings.findChildViewById(rootView, id);
      if (albumCaptureDelete == null) {
        break missingId;
      }

      id = R.id.album_capture_show;
      GridView albumCaptureShow = ViewBindings.findChildViewById(rootView, id);
      if (albumCaptureShow == null) {
        break missingId;
      }

      id = R.id.calendar_layout;
      View calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.changeto_video_mode;
      ImageView changetoVideoMode = ViewBindings.findChildViewById(rootView, id);
      if (changetoVideoMode == null) {
        break missingId;
      }

      id = R.id.nofile_layout;
      View nofileLayout = ViewBindings.findChildViewById(rootView, id);
      if (nofileLayout == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a different top element throws ClassCastException.
      return new ActivityImageListBinding((RelativeLayout) rootView, albumCaptureDelete,
          albumCaptureShow, calendarLayout, changetoVideoMode, nofileLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
