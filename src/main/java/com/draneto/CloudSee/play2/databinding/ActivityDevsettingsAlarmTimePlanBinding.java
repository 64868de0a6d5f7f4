/*
 * Binds the time-plan screen layout, whose two required children are a RecyclerView and a TextView
 * under a LinearLayout root. inflate turns R.layout.activity_devsettings_alarm_time_plan into a
 * view tree and passes it to bind, which checks rv_common, then tv_delete, and builds the binding
 * only when both are present.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class ActivityDevsettingsAlarmTimePlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCommon;

  @NonNull
  public final TextView tvDelete;

  private ActivityDevsettingsAlarmTimePlanBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCommon, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.rvCommon = rvCommon;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevsettingsAlarmTimePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevsettingsAlarmTimePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to derive layout params; attachToParent true with a null
    // parent fails at parent.addView.
    View root = inflater.inflate(R.layout.activity_devsettings_alarm_time_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevsettingsAlarmTimePlanBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, leaves the block
    // with its id so the error can name it.
    int id;
    missingId: {
      // rv_common is checked before tv_delete, so if both are absent the exception names
      // rv_common.
      id = R.id.rv_common;
      RecyclerView rvCommon = ViewBindings.findChildViewById(rootView, id);
      if (rvCommon == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The cast runs after both lookups, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityDevsettingsAlarmTimePlanBinding((LinearLayout) rootView, rvCommon,
          tvDelete);
    }
    // Runs only after a break; the message carries the resource's full name in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
