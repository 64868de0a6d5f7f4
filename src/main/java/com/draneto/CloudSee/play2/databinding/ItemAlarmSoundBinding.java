/*
 * Binds the item_alarm_sound layout, whose LinearLayout root holds seven required views: three
 * plain Views, two TextViews, an ImageView and a nested LinearLayout. inflate builds the tree from
 * the layout and calls bind. bind looks up the seven ids in order and builds the binding only if
 * none is missing. The first missing id becomes the message of a NullPointerException.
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

public final class ItemAlarmSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like bottomLineShort and topLine, this field is typed as plain View, so a view of any class
   * with this id is accepted.
   */
  @NonNull
  public final View bottomLineLong;

  @NonNull
  public final View bottomLineShort;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView selectStateIv;

  @NonNull
  public final LinearLayout soundinfo;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topLine;

  private ItemAlarmSoundBinding(@NonNull LinearLayout rootView, @NonNull View bottomLineLong,
      @NonNull View bottomLineShort, @NonNull TextView detail, @NonNull ImageView selectStateIv,
      @NonNull LinearLayout soundinfo, @NonNull TextView title, @NonNull View topLine) {
    this.rootView = rootView;
    this.bottomLineLong = bottomLineLong;
    this.bottomLineShort = bottomLineShort;
    this.detail = detail;
    this.selectStateIv = selectStateIv;
    this.soundinfo = soundinfo;
    this.title = title;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but never attached by the inflater; addView below does
    // that, and it fails on a null parent.
    View root = inflater.inflate(R.layout.item_alarm_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmSoundBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned just before its lookup, so on a break id names exactly the view that was
    // not found. For example, if select_state_iv is absent, the error names select_state_iv even
    // when later ids are also missing.
    missingId: {
      id = R.id.bottom_line_long;
      View bottomLineLong = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineLong == null) {
        break missingId;
      }

      id = R.id.bottom_line_short;
      View bottomLineShort = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineShort == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.select_state_iv;
      ImageView selectStateIv = ViewBindings.findChildViewById(rootView, id);
      if (selectStateIv == null) {
        break missingId;
      }

      id = R.id.soundinfo;
      LinearLayout soundinfo = ViewBindings.findChildViewById(rootView, id);
      if (soundinfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // All seven lookups succeeded; the root itself is cast, so it must be a LinearLayout.
      return new ItemAlarmSoundBinding((LinearLayout) rootView, bottomLineLong, bottomLineShort,
          detail, selectStateIv, soundinfo, title, topLine);
    }
    // The int id is turned into a package:id/entry name so the message points at the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
