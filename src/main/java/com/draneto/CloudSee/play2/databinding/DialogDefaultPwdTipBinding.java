/*
 * Wraps the dialog_default_pwd_tip layout in a holder with a LinearLayout root and four children:
 * a nested LinearLayout, a RadioButton, a CheckBox and a TextView. inflate creates the tree and
 * bind fills the holder. bind searches checkbox_layout, no_alert, no_alert_checkbox and tv_message
 * in that order. It returns only if every one is present; otherwise it throws naming the first
 * gap.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class DialogDefaultPwdTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout checkboxLayout;

  @NonNull
  public final RadioButton noAlert;

  @NonNull
  public final CheckBox noAlertCheckbox;

  @NonNull
  public final TextView tvMessage;

  private DialogDefaultPwdTipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkboxLayout, @NonNull RadioButton noAlert,
      @NonNull CheckBox noAlertCheckbox, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.noAlert = noAlert;
    this.noAlertCheckbox = noAlertCheckbox;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDefaultPwdTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefaultPwdTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params during inflation. Attachment happens through
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_default_pwd_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefaultPwdTipBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // Four sequential lookups share one id variable. Breaking out keeps the last assigned value,
    // so if no_alert_checkbox is missing the error names it, and tv_message is not searched.
    missingId: {
      id = R.id.checkbox_layout;
      LinearLayout checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }

      id = R.id.no_alert;
      RadioButton noAlert = ViewBindings.findChildViewById(rootView, id);
      if (noAlert == null) {
        break missingId;
      }

      id = R.id.no_alert_checkbox;
      CheckBox noAlertCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (noAlertCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast to LinearLayout applies to rootView itself, not to checkboxLayout.
      return new DialogDefaultPwdTipBinding((LinearLayout) rootView, checkboxLayout, noAlert,
          noAlertCheckbox, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
