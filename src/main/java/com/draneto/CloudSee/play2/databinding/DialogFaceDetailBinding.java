/*
 * Wraps the dialog_face_detail layout in a holder with a RelativeLayout root, three ImageViews and
 * four TextViews. inflate passes the new root to bind. bind looks up seven ids in a fixed order:
 * close, edit, face, channel, faceid, gender, name. The first null sends control to a single throw
 * that names that id. Only a complete set reaches the private constructor, so every public field
 * is non-null once a holder exists.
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

public final class DialogFaceDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeImageview;

  @NonNull
  public final ImageView editImageview;

  @NonNull
  public final ImageView faceImageview;

  @NonNull
  public final TextView userChannelTextview;

  @NonNull
  public final TextView userFaceidTextview;

  @NonNull
  public final TextView userGenderTextview;

  @NonNull
  public final TextView userNameTextview;

  private DialogFaceDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeImageview, @NonNull ImageView editImageview,
      @NonNull ImageView faceImageview, @NonNull TextView userChannelTextview,
      @NonNull TextView userFaceidTextview, @NonNull TextView userGenderTextview,
      @NonNull TextView userNameTextview) {
    this.rootView = rootView;
    this.closeImageview = closeImageview;
    this.editImageview = editImageview;
    this.faceImageview = faceImageview;
    this.userChannelTextview = userChannelTextview;
    this.userFaceidTextview = userFaceidTextview;
    this.userGenderTextview = userGenderTextview;
    this.userNameTextview = userNameTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params, with attachToRoot false. Attaching is
    // done by addView when asked, and a null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaceDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // Every lookup overwrites id before searching, so the throw always reports the lookup that
    // broke out. For example, if user_channel_textview and user_name_textview are both absent,
    // only user_channel_textview is named, because the search stops there and the four later
    // lookups never run.
    missingId: {
      id = R.id.close_imageview;
      ImageView closeImageview = ViewBindings.findChildViewById(rootView, id);
      if (closeImageview == null) {
        break missingId;
      }

      id = R.id.edit_imageview;
      ImageView editImageview = ViewBindings.findChildViewById(rootView, id);
      if (editImageview == null) {
        break missingId;
      }

      id = R.id.face_imageview;
      ImageView faceImageview = ViewBindings.findChildViewById(rootView, id);
      if (faceImageview == null) {
        break missingId;
      }

      id = R.id.user_channel_textview;
      TextView userChannelTextview = ViewBindings.findChildViewById(rootView, id);
      if (userChannelTextview == null) {
        break missingId;
      }

      id = R.id.user_faceid_textview;
      TextView userFaceidTextview = ViewBindings.findChildViewById(rootView, id);
      if (userFaceidTextview == null) {
        break missingId;
      }

      id = R.id.user_gender_textview;
      TextView userGenderTextview = ViewBindings.findChildViewById(rootView, id);
      if (userGenderTextview == null) {
        break missingId;
      }

      id = R.id.user_name_textview;
      TextView userNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextview == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above.
      // The cast requires the root to be a RelativeLayout, or ClassCastException is thrown here.
      return new DialogFaceDetailBinding((RelativeLayout) rootView, closeImageview, editImageview,
          faceImageview, userChannelTextview, userFaceidTextview, userGenderTextview,
          userNameTextview);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
