/*
 * Binds the face_popupwindow_layout layout, which has a LinearLayout root, to seven typed view
 * fields: two Buttons, a plain View, two TextViews and two EditTexts. Both inflate overloads
 * inflate that layout and hand the root to bind. bind resolves the seven ids one after another and
 * stops at the first one it cannot find. As a result, a binding is either fully populated or never
 * created.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class FacePopupwindowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final View empty;

  @NonNull
  public final TextView searchChannel;

  @NonNull
  public final TextView searchGender;

  @NonNull
  public final EditText searchId;

  @NonNull
  public final EditText searchName;

  private FacePopupwindowLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnFinish,
      @NonNull Button btnReset, @NonNull View empty, @NonNull TextView searchChannel,
      @NonNull TextView searchGender, @NonNull EditText searchId, @NonNull EditText searchName) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.btnReset = btnReset;
    this.empty = empty;
    this.searchChannel = searchChannel;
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
  public static FacePopupwindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): nothing is attached and no parent layout
    // params apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacePopupwindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater; the root is added with addView
    // only after inflation, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.face_popupwindow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacePopupwindowLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path below, carrying the
    // id that was last assigned.
    missingId: {
      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      // empty is typed as a plain View, so any view class carrying this id satisfies the lookup;
      // the typed lookups, by contrast, fail with ClassCastException when the class does not
      // match.
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.search_channel;
      TextView searchChannel = ViewBindings.findChildViewById(rootView, id);
      if (searchChannel == null) {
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

      // Reached only when all seven lookups returned non-null. The root must be a LinearLayout for
      // the cast to succeed.
      return new FacePopupwindowLayoutBinding((LinearLayout) rootView, btnFinish, btnReset, empty,
          searchChannel, searchGender, searchId, searchName);
    }
    // getResourceName gives a name of the form package:id/entry. If the id itself is unknown to
    // these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
