/*
 * Binds the activity_devsettings_pir layout to typed fields, so callers reach its three text views
 * and one OptionItemView without repeated lookups. Either inflate overload builds the view tree
 * from the layout resource and hands it to bind. bind finds each required child, throws if any is
 * absent, and only then calls the private constructor. A caller that already holds the tree can
 * call bind directly, and getRoot returns the top LinearLayout to attach or display.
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
import com.dratelor.base.view.OptionItemView;

public final class ActivityDevsettingsPirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView high;

  @NonNull
  public final TextView low;

  @NonNull
  public final TextView middle;

  @NonNull
  public final OptionItemView oivPirDetection;

  /**
   * Private, so instances exist only after bind has found every child, which keeps each public
   * field non-null.
   */
  private ActivityDevsettingsPirBinding(@NonNull LinearLayout rootView, @NonNull TextView high,
      @NonNull TextView low, @NonNull TextView middle, @NonNull OptionItemView oivPirDetection) {
    this.rootView = rootView;
    this.high = high;
    this.low = low;
    this.middle = middle;
    this.oivPirDetection = oivPirDetection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevsettingsPirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevsettingsPirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent still supplies layout parameters, then adds
    // the view by hand; passing attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_devsettings_pir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevsettingsPirBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.high;
      TextView high = ViewBindings.findChildViewById(rootView, id);
      if (high == null) {
        break missingId;
      }

      id = R.id.low;
      TextView low = ViewBindings.findChildViewById(rootView, id);
      if (low == null) {
        break missingId;
      }

      id = R.id.middle;
      TextView middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.oiv_pir_detection;
      OptionItemView oivPirDetection = ViewBindings.findChildViewById(rootView, id);
      if (oivPirDetection == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDevsettingsPirBinding((LinearLayout) rootView, high, low, middle,
          oivPirDetection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
