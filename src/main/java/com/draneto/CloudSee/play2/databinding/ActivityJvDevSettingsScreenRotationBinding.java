/*
 * Gives typed access to the activity_jv_dev_settings_screen_rotation layout, whose root
 * LinearLayout holds one required OptionItemView. The inflate overloads build the tree and hand it
 * to bind, which either returns a binding or throws an exception naming the absent ID.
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

public final class ActivityJvDevSettingsScreenRotationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OptionItemView optionItemImageFlip;

  private ActivityJvDevSettingsScreenRotationBinding(@NonNull LinearLayout rootView,
      @NonNull OptionItemView optionItemImageFlip) {
    this.rootView = rootView;
    this.optionItemImageFlip = optionItemImageFlip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJvDevSettingsScreenRotationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJvDevSettingsScreenRotationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the root is added to parent at most once, by the
    // addView call below.
    View root = inflater.inflate(R.layout.activity_jv_dev_settings_screen_rotation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJvDevSettingsScreenRotationBinding bind(@NonNull View rootView) {
    int id;
    // Even with a single required view, the label sends a failure to the shared throw, which
    // reports the ID still held in id.
    missingId: {
      id = R.id.option_item_image_flip;
      OptionItemView optionItemImageFlip = ViewBindings.findChildViewById(rootView, id);
      if (optionItemImageFlip == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityJvDevSettingsScreenRotationBinding((LinearLayout) rootView,
          optionItemImageFlip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
