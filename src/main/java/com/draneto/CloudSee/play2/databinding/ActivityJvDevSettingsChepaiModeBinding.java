/*
 * Binds the activity_jv_dev_settings_chepai_mode layout, whose single required child is an
 * OptionItemView. Either inflate overload builds the tree and calls bind, which looks the child
 * up, throws if it is absent and otherwise wraps root and child. getRoot returns the top
 * LinearLayout.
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

public final class ActivityJvDevSettingsChepaiModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OptionItemView optionItemChepaiMode;

  private ActivityJvDevSettingsChepaiModeBinding(@NonNull LinearLayout rootView,
      @NonNull OptionItemView optionItemChepaiMode) {
    this.rootView = rootView;
    this.optionItemChepaiMode = optionItemChepaiMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJvDevSettingsChepaiModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJvDevSettingsChepaiModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_jv_dev_settings_chepai_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJvDevSettingsChepaiModeBinding bind(@NonNull View rootView) {
    // With one child there is no labeled block; the check and the exception naming
    // option_item_chepai_mode are inline.
    int id = R.id.option_item_chepai_mode;
    OptionItemView optionItemChepaiMode = ViewBindings.findChildViewById(rootView, id);
    if (optionItemChepaiMode == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Casts the root to LinearLayout; any other top element throws ClassCastException.
    return new ActivityJvDevSettingsChepaiModeBinding((LinearLayout) rootView, optionItemChepaiMode);
  }
}
