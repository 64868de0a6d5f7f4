/*
 * Holds the views of the layout_alarm_line_direction layout: an ImageView and two TextViews found
 * below a LinearLayout root, plus that root under a second name. inflate builds the tree and calls
 * bind, which checks the children in order and throws a NullPointerException naming the first id
 * it cannot find.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class LayoutAlarmLineDirectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlarmLineDirection;

  /**
   * Refers to the same object as rootView; bind takes it from the root by casting rather than by a
   * child lookup.
   */
  @NonNull
  public final LinearLayout rootAlarmLineDirection;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvB;

  private LayoutAlarmLineDirectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAlarmLineDirection, @NonNull LinearLayout rootAlarmLineDirection,
      @NonNull TextView tvA, @NonNull TextView tvB) {
    this.rootView = rootView;
    this.ivAlarmLineDirection = ivAlarmLineDirection;
    this.rootAlarmLineDirection = rootAlarmLineDirection;
    this.tvA = tvA;
    this.tvB = tvB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlarmLineDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlarmLineDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout parameters; with attachToParent true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.layout_alarm_line_direction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlarmLineDirectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_alarm_line_direction;
      ImageView ivAlarmLineDirection = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmLineDirection == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for among its children; the cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout rootAlarmLineDirection = (LinearLayout) rootView;

      id = R.id.tv_a;
      TextView tvA = ViewBindings.findChildViewById(rootView, id);
      if (tvA == null) {
        break missingId;
      }

      id = R.id.tv_b;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      return new LayoutAlarmLineDirectionBinding((LinearLayout) rootView, ivAlarmLineDirection,
          rootAlarmLineDirection, tvA, tvB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
