/*
 * Turns an inflated dialog_face_detect_detail layout into one object that holds typed, final
 * references to 40 of its views. The static inflate methods build the view tree and pass its root
 * to bind. bind looks up every required id in a fixed order, then either passes all 40 views to
 * the private constructor or throws, naming the first id it could not find. Many controls come in
 * pairs, one plain and one with a Hor suffix, and each member of a pair has its own id and field.
 * The object keeps no other state, and callers read the public fields and getRoot directly.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;
import com.dratelor.base.view.GifView;

/**
 * Instances are built only through bind, since the constructor is private, so every field below
 * refers to a view found under the root that was passed to bind.
 */
public final class DialogFaceDetectDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First of 40 public view fields, which are declared, assigned and looked up in the same order;
   * none can be null, because bind throws before constructing when any lookup fails.
   */
  @NonNull
  public final ImageView closeDetailImageview;

  @NonNull
  public final ImageView closeImageview;

  @NonNull
  public final TextView currentTimeTextview;

  @NonNull
  public final TextView currentTimeTextviewHor;

  @NonNull
  public final Button detailBtn;

  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final RelativeLayout faceFunctionLayout;

  @NonNull
  public final ImageView faceImageview;

  @NonNull
  public final SeekBar facePlaySeekbar;

  @NonNull
  public final SeekBar facePlaySeekbarHor;

  @NonNull
  public final Button faceSearchButton;

  @NonNull
  public final Button faceSearchButtonHor;

  @NonNull
  public final ImageView fullImageview;

  @NonNull
  public final ImageView fullImageviewHor;

  @NonNull
  public final RelativeLayout fullLayout;

  @NonNull
  public final RelativeLayout horFunctionLayout;

  @NonNull
  public final ImageView lastImageview;

  @NonNull
  public final ImageView lastImageviewHor;

  @NonNull
  public final ImageView linkLogoImageview;

  @NonNull
  public final TextView linkStateTextview;

  @NonNull
  public final GifView linkingGifview;

  @NonNull
  public final RelativeLayout linkingLayout;

  @NonNull
  public final RelativeLayout linkstateTextLayout;

  @NonNull
  public final ImageView nextImageview;

  @NonNull
  public final ImageView nextImageviewHor;

  @NonNull
  public final ImageView pauseImageview;

  @NonNull
  public final ImageView pauseImageviewHor;

  @NonNull
  public final RelativeLayout playFunctionLayout;

  @NonNull
  public final RelativeLayout playFunctionLayoutHor;

  @NonNull
  public final ImageView playImageview;

  @NonNull
  public final SurfaceView playSurfaceview;

  @NonNull
  public final ImageView soundImageview;

  @NonNull
  public final ImageView soundImageviewHor;

  @NonNull
  public final TextView totalTimeTextview;

  @NonNull
  public final TextView totalTimeTextviewHor;

  @NonNull
  public final TextView userChannelTextview;

  @NonNull
  public final TextView userGenderTextview;

  @NonNull
  public final TextView userIdTextview;

  @NonNull
  public final TextView userNameTextview;

  @NonNull
  public final RelativeLayout verFunctionLayout;

  private DialogFaceDetectDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeDetailImageview, @NonNull ImageView closeImageview,
      @NonNull TextView currentTimeTextview, @NonNull TextView currentTimeTextviewHor,
      @NonNull Button detailBtn, @NonNull RelativeLayout detailLayout,
      @NonNull RelativeLayout faceFunctionLayout, @NonNull ImageView faceImageview,
      @NonNull SeekBar facePlaySeekbar, @NonNull SeekBar facePlaySeekbarHor,
      @NonNull Button faceSearchButton, @NonNull Button faceSearchButtonHor,
      @NonNull ImageView fullImageview, @NonNull ImageView fullImageviewHor,
      @NonNull RelativeLayout fullLayout, @NonNull RelativeLayout horFunctionLayout,
      @NonNull ImageView lastImageview, @NonNull ImageView lastImageviewHor,
      @NonNull ImageView linkLogoImageview, @NonNull TextView linkStateTextview,
      @NonNull GifView linkingGifview, @NonNull RelativeLayout linkingLayout,
      @NonNull RelativeLayout linkstateTextLayout, @NonNull ImageView nextImageview,
      @NonNull ImageView nextImageviewHor, @NonNull ImageView pauseImageview,
      @NonNull ImageView pauseImageviewHor, @NonNull RelativeLayout playFunctionLayout,
      @NonNull RelativeLayout playFunctionLayoutHor, @NonNull ImageView playImageview,
      @NonNull SurfaceView playSurfaceview, @NonNull ImageView soundImageview,
      @NonNull ImageView soundImageviewHor, @NonNull TextView totalTimeTextview,
      @NonNull TextView totalTimeTextviewHor, @NonNull TextView userChannelTextview,
      @NonNull TextView userGenderTextview, @NonNull TextView userIdTextview,
      @NonNull TextView userNameTextview, @NonNull RelativeLayout verFunctionLayout) {
    // Plain reference assignments with no checks, so each field points at the live view in the
    // tree and changes made through it show on that view.
    this.rootView = rootView;
    this.closeDetailImageview = closeDetailImageview;
    this.closeImageview = closeImageview;
    this.currentTimeTextview = currentTimeTextview;
    this.currentTimeTextviewHor = currentTimeTextviewHor;
    this.detailBtn = detailBtn;
    this.detailLayout = detailLayout;
    this.faceFunctionLayout = faceFunctionLayout;
    this.faceImageview = faceImageview;
    this.facePlaySeekbar = facePlaySeekbar;
    this.facePlaySeekbarHor = facePlaySeekbarHor;
    this.faceSearchButton = faceSearchButton;
    this.faceSearchButtonHor = faceSearchButtonHor;
    this.fullImageview = fullImageview;
    this.fullImageviewHor = fullImageviewHor;
    this.fullLayout = fullLayout;
    this.horFunctionLayout = horFunctionLayout;
    this.lastImageview = lastImageview;
    this.lastImageviewHor = lastImageviewHor;
    this.linkLogoImageview = linkLogoImageview;
    this.linkStateTextview = linkStateTextview;
    this.linkingGifview = linkingGifview;
    this.linkingLayout = linkingLayout;
    this.linkstateTextLayout = linkstateTextLayout;
    this.nextImageview = nextImageview;
    this.nextImageviewHor = nextImageviewHor;
    this.pauseImageview = pauseImageview;
    this.pauseImageviewHor = pauseImageviewHor;
    this.playFunctionLayout = playFunctionLayout;
    this.playFunctionLayoutHor = playFunctionLayoutHor;
    this.playImageview = playImageview;
    this.playSurfaceview = playSurfaceview;
    this.soundImageview = soundImageview;
    this.soundImageviewHor = soundImageviewHor;
    this.totalTimeTextview = totalTimeTextview;
    this.totalTimeTextviewHor = totalTimeTextviewHor;
    this.userChannelTextview = userChannelTextview;
    this.userGenderTextview = userGenderTextview;
    this.userIdTextview = userIdTextview;
    this.userNameTextview = userNameTextview;
    this.verFunctionLayout = verFunctionLayout;
  }

  /**
   * Returns the layout's own root, not the parent given to inflate; with attachToParent true the
   * caller gets the child that was added, and the parent stays reachable through its getParent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so no parent is there to turn the root's layout_
   * attributes into LayoutParams, and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static DialogFaceDetectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaceDetectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's LayoutParams from it; attach
    // stays false so the inflater returns the layout root, not the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.dialog_face_detect_detail, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly; true
    // with a null parent throws NullPointerException here, before any lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing, the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the 40 ids, not only on one from inflate, but rootView
   * itself must be a RelativeLayout for the cast at the end.
   */
  @NonNull
  public static DialogFaceDetectDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block as soon as a required view is missing; id then names it.
    int id;
    // In this labeled block the return is the only normal exit, so control reaches the error lines
    // after the block only through a break. The label and the later local String share the name
    // missingId, which Java allows because labels have their own namespace.
    missingId: {
      id = R.id.close_detail_imageview;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when none has this id. Its generic result is cast to the declared type on assignment, so a
      // view of another class under this id throws ClassCastException rather than taking the
      // break.
      ImageView closeDetailImageview = ViewBindings.findChildViewById(rootView, id);
      if (closeDetailImageview == null) {
        break missingId;
      }

      id = R.id.close_imageview;
      ImageView closeImageview = ViewBindings.findChildViewById(rootView, id);
      if (closeImageview == null) {
        break missingId;
      }

      id = R.id.current_time_textview;
      TextView currentTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTextview == null) {
        break missingId;
      }

      id = R.id.current_time_textview_hor;
      TextView currentTimeTextviewHor = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTextviewHor == null) {
        break missingId;
      }

      id = R.id.detail_btn;
      Button detailBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailBtn == null) {
        // Example of the fixed order: if detail_btn and full_layout were both absent, the first
        // failure is here. id still holds R.id.detail_btn, so the message names only detail_btn,
        // and full_layout is never checked.
        break missingId;
      }

      id = R.id.detail_layout;
      RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.face_function_layout;
      RelativeLayout faceFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (faceFunctionLayout == null) {
        break missingId;
      }

      id = R.id.face_imageview;
      ImageView faceImageview = ViewBindings.findChildViewById(rootView, id);
      if (faceImageview == null) {
        break missingId;
      }

      id = R.id.face_play_seekbar;
      SeekBar facePlaySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (facePlaySeekbar == null) {
        break missingId;
      }

      id = R.id.face_play_seekbar_hor;
      SeekBar facePlaySeekbarHor = ViewBindings.findChildViewById(rootView, id);
      if (facePlaySeekbarHor == null) {
        break missingId;
      }

      id = R.id.face_search_button;
      Button faceSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (faceSearchButton == null) {
        break missingId;
      }

      id = R.id.face_search_button_hor;
      Button faceSearchButtonHor = ViewBindings.findChildViewById(rootView, id);
      if (faceSearchButtonHor == null) {
        break missingId;
      }

      id = R.id.full_imageview;
      ImageView fullImageview = ViewBindings.findChildViewById(rootView, id);
      if (fullImageview == null) {
        break missingId;
      }

      id = R.id.full_imageview_hor;
      ImageView fullImageviewHor = ViewBindings.findChildViewById(rootView, id);
      if (fullImageviewHor == null) {
        break missingId;
      }

      id = R.id.full_layout;
      RelativeLayout fullLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullLayout == null) {
        break missingId;
      }

      id = R.id.hor_function_layout;
      RelativeLayout horFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (horFunctionLayout == null) {
        break missingId;
      }

      id = R.id.last_imageview;
      ImageView lastImageview = ViewBindings.findChildViewById(rootView, id);
      if (lastImageview == null) {
        break missingId;
      }

      id = R.id.last_imageview_hor;
      ImageView lastImageviewHor = ViewBindings.findChildViewById(rootView, id);
      if (lastImageviewHor == null) {
        break missingId;
      }

      id = R.id.link_logo_imageview;
      ImageView linkLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (linkLogoImageview == null) {
        break missingId;
      }

      id = R.id.link_state_textview;
      TextView linkStateTextview = ViewBindings.findChildViewById(rootView, id);
      if (linkStateTextview == null) {
        break missingId;
      }

      id = R.id.linking_gifview;
      // The same cast rule holds for the imported GifView type: the view under linking_gifview
      // must be that class or a subclass of it.
      GifView linkingGifview = ViewBindings.findChildViewById(rootView, id);
      if (linkingGifview == null) {
        break missingId;
      }

      id = R.id.linking_layout;
      RelativeLayout linkingLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkingLayout == null) {
        break missingId;
      }

      id = R.id.linkstate_text_layout;
      RelativeLayout linkstateTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkstateTextLayout == null) {
        break missingId;
      }

      id = R.id.next_imageview;
      ImageView nextImageview = ViewBindings.findChildViewById(rootView, id);
      if (nextImageview == null) {
        break missingId;
      }

      id = R.id.next_imageview_hor;
      ImageView nextImageviewHor = ViewBindings.findChildViewById(rootView, id);
      if (nextImageviewHor == null) {
        break missingId;
      }

      id = R.id.pause_imageview;
      ImageView pauseImageview = ViewBindings.findChildViewById(rootView, id);
      if (pauseImageview == null) {
        break missingId;
      }

      id = R.id.pause_imageview_hor;
      ImageView pauseImageviewHor = ViewBindings.findChildViewById(rootView, id);
      if (pauseImageviewHor == null) {
        break missingId;
      }

      id = R.id.play_function_layout;
      RelativeLayout playFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (playFunctionLayout == null) {
        break missingId;
      }

      id = R.id.play_function_layout_hor;
      RelativeLayout playFunctionLayoutHor = ViewBindings.findChildViewById(rootView, id);
      if (playFunctionLayoutHor == null) {
        break missingId;
      }

      id = R.id.play_imageview;
      ImageView playImageview = ViewBindings.findChildViewById(rootView, id);
      if (playImageview == null) {
        break missingId;
      }

      id = R.id.play_surfaceview;
      SurfaceView playSurfaceview = ViewBindings.findChildViewById(rootView, id);
      if (playSurfaceview == null) {
        break missingId;
      }

      id = R.id.sound_imageview;
      ImageView soundImageview = ViewBindings.findChildViewById(rootView, id);
      if (soundImageview == null) {
        break missingId;
      }

      id = R.id.sound_imageview_hor;
      ImageView soundImageviewHor = ViewBindings.findChildViewById(rootView, id);
      if (soundImageviewHor == null) {
        break missingId;
      }

      id = R.id.total_time_textview;
      TextView totalTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTextview == null) {
        break missingId;
      }

      id = R.id.total_time_textview_hor;
      TextView totalTimeTextviewHor = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTextviewHor == null) {
        break missingId;
      }

      id = R.id.user_channel_textview;
      TextView userChannelTextview = ViewBindings.findChildViewById(rootView, id);
      if (userChannelTextview == null) {
        break missingId;
      }

      id = R.id.user_gender_textview;
      TextView userGenderTextview = ViewBindings.findChildViewById(rootView, id);
      if (userGenderTextview == null) {
        break missingId;
      }

      id = R.id.user_id_textview;
      TextView userIdTextview = ViewBindings.findChildViewById(rootView, id);
      if (userIdTextview == null) {
        break missingId;
      }

      id = R.id.user_name_textview;
      TextView userNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextview == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all 40 lookups found views.
      id = R.id.ver_function_layout;
      RelativeLayout verFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (verFunctionLayout == null) {
        break missingId;
      }

      // The cast needs the root passed to bind to be a RelativeLayout, otherwise
      // ClassCastException is thrown after all 40 lookups have succeeded; the argument order must
      // match the constructor's parameter list exactly.
      return new DialogFaceDetectDetailBinding((RelativeLayout) rootView, closeDetailImageview,
          closeImageview, currentTimeTextview, currentTimeTextviewHor, detailBtn, detailLayout,
          faceFunctionLayout, faceImageview, facePlaySeekbar, facePlaySeekbarHor, faceSearchButton,
          faceSearchButtonHor, fullImageview, fullImageviewHor, fullLayout, horFunctionLayout,
          lastImageview, lastImageviewHor, linkLogoImageview, linkStateTextview, linkingGifview,
          linkingLayout, linkstateTextLayout, nextImageview, nextImageviewHor, pauseImageview,
          pauseImageviewHor, playFunctionLayout, playFunctionLayoutHor, playImageview, playSurfaceview,
          soundImageview, soundImageviewHor, totalTimeTextview, totalTimeTextviewHor,
          userChannelTextview, userGenderTextview, userIdTextview, userNameTextview,
          verFunctionLayout);
    }
    // Reached only after a break, with id holding the first id that failed; getResourceName
    // returns the full name in package:type/entry form, for example one ending in
    // id/close_imageview.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carrying that name is thrown instead of returning a partial
    // binding, so callers of inflate or bind never get an instance with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
