/*
 * Wraps the calling_popwindow layout in a holder with typed references to its RelativeLayout root,
 * one TextView and two ImageViews. Both inflate overloads end in bind. bind looks up each required
 * child by id in a fixed order, then either builds the holder or throws a NullPointerException
 * naming the first id it could not find. Every field is final and set once in the private
 * constructor, so a holder always points into the single view tree it was bound to.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class CallingPopwindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView oneKeyCallDevicename;

  @NonNull
  public final ImageView popWindowAnswer;

  @NonNull
  public final ImageView popWindowReject;

  private CallingPopwindowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView oneKeyCallDevicename, @NonNull ImageView popWindowAnswer,
      @NonNull ImageView popWindowReject) {
    this.rootView = rootView;
    this.oneKeyCallDevicename = oneKeyCallDevicename;
    this.popWindowAnswer = popWindowAnswer;
    this.popWindowReject = popWindowReject;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallingPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallingPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater only uses it to build the root's layout params.
    // Attaching is left to the addView below. Asking to attach while passing a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.calling_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallingPopwindowBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // A break skips the return and lands on the throw with id still holding the failed lookup. For
    // example, if pop_window_answer is absent, the message names that id and pop_window_reject is
    // never searched.
    missingId: {
      id = R.id.one_key_call_devicename;
      TextView oneKeyCallDevicename = ViewBindings.findChildViewById(rootView, id);
      if (oneKeyCallDevicename == null) {
        break missingId;
      }

      id = R.id.pop_window_answer;
      ImageView popWindowAnswer = ViewBindings.findChildViewById(rootView, id);
      if (popWindowAnswer == null) {
        break missingId;
      }

      id = R.id.pop_window_reject;
      ImageView popWindowReject = ViewBindings.findChildViewById(rootView, id);
      if (popWindowReject == null) {
        break missingId;
      }

      return new CallingPopwindowBinding((RelativeLayout) rootView, oneKeyCallDevicename,
          popWindowAnswer, popWindowReject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
