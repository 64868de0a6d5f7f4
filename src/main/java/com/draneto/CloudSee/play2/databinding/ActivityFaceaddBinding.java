/*
 * Binds the activity_faceadd layout, which holds nine required children: text views, edit text
 * fields, an image view and two upload containers. inflate builds the tree from the layout
 * resource and passes it to bind. bind checks the children one at a time in a fixed order and
 * builds the binding only when all nine are present. The result keeps them as final fields for its
 * whole life, and getRoot returns the top LinearLayout. Bindings share no state, so each inflate
 * or bind call walks the tree again and returns a new instance.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class ActivityFaceaddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView facePath;

  @NonNull
  public final LinearLayout faceUploadLayout;

  @NonNull
  public final ImageView pictureUpload;

  @NonNull
  public final RelativeLayout pictureUploadLayout;

  @NonNull
  public final TextView searchChannel;

  @NonNull
  public final EditText searchDepartment;

  @NonNull
  public final TextView searchGender;

  @NonNull
  public final EditText searchId;

  @NonNull
  public final EditText searchName;

  /**
   * Only stores references; the null checks happen beforehand in bind, which is the sole caller.
   */
  private ActivityFaceaddBinding(@NonNull LinearLayout rootView, @NonNull TextView facePath,
      @NonNull LinearLayout faceUploadLayout, @NonNull ImageView pictureUpload,
      @NonNull RelativeLayout pictureUploadLayout, @NonNull TextView searchChannel,
      @NonNull EditText searchDepartment, @NonNull TextView searchGender,
      @NonNull EditText searchId, @NonNull EditText searchName) {
    this.rootView = rootView;
    this.facePath = facePath;
    this.faceUploadLayout = faceUploadLayout;
    this.pictureUpload = pictureUpload;
    this.pictureUploadLayout = pictureUploadLayout;
    this.searchChannel = searchChannel;
    this.searchDepartment = searchDepartment;
    this.searchGender = searchGender;
    this.searchId = searchId;
    this.searchName = searchName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceaddBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceaddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can turn the root's layout_
    // attributes into layout parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_faceadd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceaddBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, while id keeps the
    // last id tried. Example: if face_path and face_upload_layout are found but picture_upload is
    // not, the break leaves id as R.id.picture_upload and the message ends in id/picture_upload;
    // search_channel and the later views are never looked up.
    missingId: {
      id = R.id.face_path;
      TextView facePath = ViewBindings.findChildViewById(rootView, id);
      if (facePath == null) {
        break missingId;
      }

      id = R.id.face_upload_layout;
      LinearLayout faceUploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (faceUploadLayout == null) {
        break missingId;
      }

      id = R.id.picture_upload;
      ImageView pictureUpload = ViewBindings.findChildViewById(rootView, id);
      if (pictureUpload == null) {
        break missingId;
      }

      id = R.id.picture_upload_layout;
      RelativeLayout pictureUploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (pictureUploadLayout == null) {
        break missingId;
      }

      id = R.id.search_channel;
      TextView searchChannel = ViewBindings.findChildViewById(rootView, id);
      if (searchChannel == null) {
        break missingId;
      }

      id = R.id.search_department;
      EditText searchDepartment = ViewBindings.findChildViewById(rootView, id);
      if (searchDepartment == null) {
        break missingId;
      }

      id = R.id.search_gender;
      TextView searchGender = ViewBindings.findChildViewById(rootView, id);
      if (searchGender == null) {
        break missingId;
      }

      id = R.id.search_id;
      EditText searchId = ViewBindings.findChildViewById(rootView, id);
      if (searchId == null) {
        break missingId;
      }

      id = R.id.search_name;
      EditText searchName = ViewBindings.findChildViewById(rootView, id);
      if (searchName == null) {
        break missingId;
      }

      return new ActivityFaceaddBinding((LinearLayout) rootView, facePath, faceUploadLayout,
          pictureUpload, pictureUploadLayout, searchChannel, searchDepartment, searchGender,
          searchId, searchName);
    }
    // getResourceName gives package, type and entry name, so the exception text names the layout
    // element instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
