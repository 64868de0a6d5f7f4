/*
 * Wraps the dialog_alarm_mode_new layout in a holder with a LinearLayout root, a Button and a
 * ListView. inflate hands the new root to bind. bind checks btn_negative before lv_alarm_mode and
 * builds the holder only when both are present; otherwise it throws naming whichever id failed
 * first.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class DialogAlarmModeNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final ListView lvAlarmMode;

  private DialogAlarmModeNewBinding(@NonNull LinearLayout rootView, @NonNull Button btnNegative,
      @NonNull ListView lvAlarmMode) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.lvAlarmMode = lvAlarmMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlarmModeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlarmModeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only for layout params; attachToRoot is false.
    // Attaching is done by addView if asked, and that step throws on a null parent.
    View root = inflater.inflate(R.layout.dialog_alarm_mode_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlarmModeNewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // Only two lookups exist here. A missing btn_negative is reported even when lv_alarm_mode is
    // also missing, because the ListView is never searched after the first break.
    missingId: {
      id = R.id.btn_negative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.lv_alarm_mode;
      ListView lvAlarmMode = ViewBindings.findChildViewById(rootView, id);
      if (lvAlarmMode == null) {
        break missingId;
      }

      return new DialogAlarmModeNewBinding((LinearLayout) rootView, btnNegative, lvAlarmMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
