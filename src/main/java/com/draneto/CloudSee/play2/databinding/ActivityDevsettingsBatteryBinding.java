/*
 * Binds the battery settings layout, exposing two OptionItemView rows under its LinearLayout root.
 * Callers reach bind either directly with an existing view tree or through inflate, which builds
 * R.layout.activity_devsettings_battery first. bind returns a binding only when both
 * oiv_low_battery_alarm and oiv_smart_mode are found, and throws otherwise.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;
import com.dratelor.base.view.OptionItemView;

public final class ActivityDevsettingsBatteryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OptionItemView oivLowBatteryAlarm;

  @NonNull
  public final OptionItemView oivSmartMode;

  /**
   * Private and free of checks; bind is the only caller, which is what keeps both fields non-null.
   */
  private ActivityDevsettingsBatteryBinding(@NonNull LinearLayout rootView,
      @NonNull OptionItemView oivLowBatteryAlarm, @NonNull OptionItemView oivSmartMode) {
    this.rootView = rootView;
    this.oivLowBatteryAlarm = oivLowBatteryAlarm;
    this.oivSmartMode = oivSmartMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevsettingsBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is left unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevsettingsBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when attachToParent is true, so inflate returns the layout root, and
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_devsettings_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevsettingsBatteryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, leaves the block
    // with its id so the error can name it.
    int id;
    missingId: {
      // oiv_low_battery_alarm is checked first; if it and oiv_smart_mode are both absent, only it
      // is named in the exception.
      id = R.id.oiv_low_battery_alarm;
      OptionItemView oivLowBatteryAlarm = ViewBindings.findChildViewById(rootView, id);
      if (oivLowBatteryAlarm == null) {
        break missingId;
      }

      id = R.id.oiv_smart_mode;
      OptionItemView oivSmartMode = ViewBindings.findChildViewById(rootView, id);
      if (oivSmartMode == null) {
        break missingId;
      }

      return new ActivityDevsettingsBatteryBinding((LinearLayout) rootView, oivLowBatteryAlarm,
          oivSmartMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
