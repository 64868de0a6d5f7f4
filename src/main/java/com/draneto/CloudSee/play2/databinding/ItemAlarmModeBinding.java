/*
 * Wraps the item_alarm_mode layout, whose LinearLayout root holds a single required TextView. Both
 * inflate paths end in bind. bind either returns a binding with that TextView set, or throws a
 * NullPointerException naming tv_alarm_mode.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class ItemAlarmModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlarmMode;

  private ItemAlarmModeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAlarmMode) {
    this.rootView = rootView;
    this.tvAlarmMode = tvAlarmMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.item_alarm_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id can only be tv_alarm_mode when the break runs, so that is the
      // only name the error can report.
      id = R.id.tv_alarm_mode;
      TextView tvAlarmMode = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmMode == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new ItemAlarmModeBinding((LinearLayout) rootView, tvAlarmMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
