/*
 * Binds the alarm time screen layout. inflate builds the tree from
 * R.layout.activity_devsettings_alarm_settings_time and passes the root to bind, which resolves
 * seven children by id and hands them to the private constructor. Both entry paths go through
 * bind, so a built instance holds a reference for every field, and a missing id throws at the
 * first failure in lookup order.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;
import com.dratelor.base.view.OptionItemView;

public final class ActivityDevsettingsAlarmSettingsTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAllDay;

  /**
   * endTime and startTime are OptionItemView here while the day/night binding types the same ids
   * as TextView; the lookup result is cast to the field type on assignment, so the view in this
   * layout must match it.
   */
  @NonNull
  public final OptionItemView endTime;

  @NonNull
  public final LinearLayout layoutSingleTime;

  /**
   * rv_common is also used by the time-plan binding; each binding resolves it only within its own
   * inflated tree.
   */
  @NonNull
  public final RecyclerView rvCommon;

  @NonNull
  public final OptionItemView setTime;

  @NonNull
  public final OptionItemView startTime;

  @NonNull
  public final OptionItemView timeMode;

  private ActivityDevsettingsAlarmSettingsTimeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAllDay, @NonNull OptionItemView endTime,
      @NonNull LinearLayout layoutSingleTime, @NonNull RecyclerView rvCommon,
      @NonNull OptionItemView setTime, @NonNull OptionItemView startTime,
      @NonNull OptionItemView timeMode) {
    this.rootView = rootView;
    this.btnAllDay = btnAllDay;
    this.endTime = endTime;
    this.layoutSingleTime = layoutSingleTime;
    this.rvCommon = rvCommon;
    this.setTime = setTime;
    this.startTime = startTime;
    this.timeMode = timeMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevsettingsAlarmSettingsTimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevsettingsAlarmSettingsTimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params and attaches separately, so the binding
    // always wraps the layout root; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_devsettings_alarm_settings_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevsettingsAlarmSettingsTimeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, leaves the block
    // with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in field order, btn_all_day first and time_mode last; the first absent view
      // decides which id the exception names.
      id = R.id.btn_all_day;
      Button btnAllDay = ViewBindings.findChildViewById(rootView, id);
      if (btnAllDay == null) {
        break missingId;
      }

      id = R.id.end_time;
      OptionItemView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.layout_single_time;
      LinearLayout layoutSingleTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutSingleTime == null) {
        break missingId;
      }

      id = R.id.rv_common;
      RecyclerView rvCommon = ViewBindings.findChildViewById(rootView, id);
      if (rvCommon == null) {
        break missingId;
      }

      id = R.id.set_time;
      OptionItemView setTime = ViewBindings.findChildViewById(rootView, id);
      if (setTime == null) {
        break missingId;
      }

      id = R.id.start_time;
      OptionItemView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.time_mode;
      OptionItemView timeMode = ViewBindings.findChildViewById(rootView, id);
      if (timeMode == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all seven children are found, so a wrong root type
      // fails with ClassCastException rather than the missing-view message.
      return new ActivityDevsettingsAlarmSettingsTimeBinding((LinearLayout) rootView, btnAllDay,
          endTime, layoutSingleTime, rvCommon, setTime, startTime, timeMode);
    }
    // id holds the failing lookup's constant; if only set_time is absent, the five lookups before
    // it succeed and the message ends with :id/set_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
