/*
 * Binds the face_recognition_item layout, a RelativeLayout root holding a CheckRelativeLayout, two
 * ImageViews and a TextView. inflate creates the view tree and passes it to bind, which finds the
 * four children by id in declaration order. bind throws a NullPointerException naming the first id
 * it cannot find; otherwise it returns a binding whose fields all point into that one tree.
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
import com.dratelor.person.view.CheckRelativeLayout;

public final class FaceRecognitionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup's return type is inferred from this field's class, so a view with id face_check
   * that is not a CheckRelativeLayout fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final CheckRelativeLayout faceCheck;

  @NonNull
  public final ImageView faceCheckFlag;

  @NonNull
  public final ImageView faceImageview;

  @NonNull
  public final TextView faceTextview;

  private FaceRecognitionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckRelativeLayout faceCheck, @NonNull ImageView faceCheckFlag,
      @NonNull ImageView faceImageview, @NonNull TextView faceTextview) {
    this.rootView = rootView;
    this.faceCheck = faceCheck;
    this.faceCheckFlag = faceCheckFlag;
    this.faceImageview = faceImageview;
    this.faceTextview = faceTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceRecognitionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceRecognitionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout params from the XML.
    // Attaching, when requested, happens in the next step and requires a non-null parent.
    View root = inflater.inflate(R.layout.face_recognition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceRecognitionItemBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for reporting: if face_check_flag and face_textview are both missing, the
    // exception names face_check_flag.
    missingId: {
      id = R.id.face_check;
      CheckRelativeLayout faceCheck = ViewBindings.findChildViewById(rootView, id);
      if (faceCheck == null) {
        break missingId;
      }

      id = R.id.face_check_flag;
      ImageView faceCheckFlag = ViewBindings.findChildViewById(rootView, id);
      if (faceCheckFlag == null) {
        break missingId;
      }

      id = R.id.face_imageview;
      ImageView faceImageview = ViewBindings.findChildViewById(rootView, id);
      if (faceImageview == null) {
        break missingId;
      }

      id = R.id.face_textview;
      TextView faceTextview = ViewBindings.findChildViewById(rootView, id);
      if (faceTextview == null) {
        break missingId;
      }

      // rootView is cast, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FaceRecognitionItemBinding((RelativeLayout) rootView, faceCheck, faceCheckFlag,
          faceImageview, faceTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
