/*
 * Binds the item_face_age_range layout, whose RelativeLayout root holds two required TextViews.
 * Each inflate overload inflates the layout and passes its root to bind. bind finds
 * age_range_textview and then people_textview, and it returns a binding only when both exist.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class ItemFaceAgeRangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ageRangeTextview;

  @NonNull
  public final TextView peopleTextview;

  private ItemFaceAgeRangeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ageRangeTextview, @NonNull TextView peopleTextview) {
    this.rootView = rootView;
    this.ageRangeTextview = ageRangeTextview;
    this.peopleTextview = peopleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaceAgeRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceAgeRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so a true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_face_age_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaceAgeRangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When this lookup fails, id already holds age_range_textview, and that is what the error
      // reports, even if people_textview is missing too.
      id = R.id.age_range_textview;
      TextView ageRangeTextview = ViewBindings.findChildViewById(rootView, id);
      if (ageRangeTextview == null) {
        break missingId;
      }

      id = R.id.people_textview;
      TextView peopleTextview = ViewBindings.findChildViewById(rootView, id);
      if (peopleTextview == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a RelativeLayout or a
      // ClassCastException is thrown.
      return new ItemFaceAgeRangeBinding((RelativeLayout) rootView, ageRangeTextview,
          peopleTextview);
    }
    // This line is reached only through a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
