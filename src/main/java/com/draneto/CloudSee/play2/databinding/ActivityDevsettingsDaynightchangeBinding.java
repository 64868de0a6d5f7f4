/*
 * Binds the day/night switching settings layout. bind resolves eleven children under a
 * LinearLayout root, three LinearLayout sections, three RecyclerViews, two TextViews and three
 * ImageViews, and stores them through the private constructor. inflate builds
 * R.layout.activity_devsettings_daynightchange and feeds its root to bind, so both paths give an
 * instance with every field set. A missing view aborts at the first absent id in lookup order with
 * a NullPointerException naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class ActivityDevsettingsDaynightchangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout autoTimeSetLayout;

  @NonNull
  public final RecyclerView changeModeRecyclerView;

  /**
   * endTime and startTime are TextView here though the alarm-time binding types the same ids as
   * OptionItemView; the lookup is cast to the field type, so the view in this layout must match
   * it.
   */
  @NonNull
  public final TextView endTime;

  @NonNull
  public final LinearLayout fillLightLayout;

  @NonNull
  public final RecyclerView fillLightRecyclerView;

  @NonNull
  public final LinearLayout lightSensorLayout;

  @NonNull
  public final RecyclerView lightSensorRecyclerView;

  @NonNull
  public final ImageView rightArrowDayEnd;

  @NonNull
  public final ImageView rightArrowDayStart;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final ImageView whiteCoverImageview;

  /**
   * Stores the eleven references with no checks; argument order must match the call in bind,
   * because several parameters share a type and a swapped pair would still compile.
   */
  private ActivityDevsettingsDaynightchangeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout autoTimeSetLayout, @NonNull RecyclerView changeModeRecyclerView,
      @NonNull TextView endTime, @NonNull LinearLayout fillLightLayout,
      @NonNull RecyclerView fillLightRecyclerView, @NonNull LinearLayout lightSensorLayout,
      @NonNull RecyclerView lightSensorRecyclerView, @NonNull ImageView rightArrowDayEnd,
      @NonNull ImageView rightArrowDayStart, @NonNull TextView startTime,
      @NonNull ImageView whiteCoverImageview) {
    this.rootView = rootView;
    this.autoTimeSetLayout = autoTimeSetLayout;
    this.changeModeRecyclerView = changeModeRecyclerView;
    this.endTime = endTime;
    this.fillLightLayout = fillLightLayout;
    this.fillLightRecyclerView = fillLightRecyclerView;
    this.lightSensorLayout = lightSensorLayout;
    this.lightSensorRecyclerView = lightSensorRecyclerView;
    this.rightArrowDayEnd = rightArrowDayEnd;
    this.rightArrowDayStart = rightArrowDayStart;
    this.startTime = startTime;
    this.whiteCoverImageview = whiteCoverImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static ActivityDevsettingsDaynightchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevsettingsDaynightchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to derive layout params; attaching is done separately so
    // inflate returns the layout root, which bind requires.
    View root = inflater.inflate(R.layout.activity_devsettings_daynightchange, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevsettingsDaynightchangeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, leaves the block
    // with its id so the error can name it.
    int id;
    missingId: {
      // Lookups go in field order from auto_time_set_layout to white_cover_imageview, and that
      // order decides which id is reported when several are absent.
      id = R.id.auto_time_set_layout;
      LinearLayout autoTimeSetLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoTimeSetLayout == null) {
        break missingId;
      }

      id = R.id.change_mode_recycler_view;
      RecyclerView changeModeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (changeModeRecyclerView == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.fill_light_layout;
      LinearLayout fillLightLayout = ViewBindings.findChildViewById(rootView, id);
      if (fillLightLayout == null) {
        break missingId;
      }

      id = R.id.fill_light_recycler_view;
      RecyclerView fillLightRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fillLightRecyclerView == null) {
        break missingId;
      }

      id = R.id.light_sensor_layout;
      LinearLayout lightSensorLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightSensorLayout == null) {
        break missingId;
      }

      id = R.id.light_sensor_recycler_view;
      RecyclerView lightSensorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (lightSensorRecyclerView == null) {
        break missingId;
      }

      id = R.id.right_arrow_day_end;
      ImageView rightArrowDayEnd = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowDayEnd == null) {
        break missingId;
      }

      id = R.id.right_arrow_day_start;
      ImageView rightArrowDayStart = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowDayStart == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.white_cover_imageview;
      ImageView whiteCoverImageview = ViewBindings.findChildViewById(rootView, id);
      if (whiteCoverImageview == null) {
        break missingId;
      }

      // Only reached after all eleven lookups succeed; the cast runs here, so a root that is not a
      // LinearLayout throws ClassCastException instead of the missing-view error.
      return new ActivityDevsettingsDaynightchangeBinding((LinearLayout) rootView, autoTimeSetLayout,
          changeModeRecyclerView, endTime, fillLightLayout, fillLightRecyclerView,
          lightSensorLayout, lightSensorRecyclerView, rightArrowDayEnd, rightArrowDayStart,
          startTime, whiteCoverImageview);
    }
    // id still holds the failing constant; if only right_arrow_day_start is absent, the eight
    // lookups before it succeed and the message ends with :id/right_arrow_day_start.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning means no caller ever sees a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
