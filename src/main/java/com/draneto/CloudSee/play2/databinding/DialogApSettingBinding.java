/*
 * Wraps the dialog_ap_setting layout in a holder with a LinearLayout root plus an ImageView, a
 * TextView and a ProgressBar. Both inflate overloads funnel into bind. bind resolves
 * img_searching, last_seconds and loading_progress in that order, then calls the private
 * constructor once all three are non-null. The fields are final, so callers update the widgets
 * themselves rather than swapping them.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class DialogApSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSearching;

  @NonNull
  public final TextView lastSeconds;

  @NonNull
  public final ProgressBar loadingProgress;

  private DialogApSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSearching,
      @NonNull TextView lastSeconds, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.imgSearching = imgSearching;
    this.lastSeconds = lastSeconds;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, not the
    // parent. That is what bind and the cast below expect. The manual addView then attaches it
    // when requested.
    View root = inflater.inflate(R.layout.dialog_ap_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApSettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // Each failed lookup breaks here with id left at that lookup. If only last_seconds is absent,
    // img_searching was already found, loading_progress is skipped, and the message names
    // last_seconds.
    missingId: {
      id = R.id.img_searching;
      ImageView imgSearching = ViewBindings.findChildViewById(rootView, id);
      if (imgSearching == null) {
        break missingId;
      }

      id = R.id.last_seconds;
      TextView lastSeconds = ViewBindings.findChildViewById(rootView, id);
      if (lastSeconds == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here after all three children
      // were found.
      return new DialogApSettingBinding((LinearLayout) rootView, imgSearching, lastSeconds,
          loadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
