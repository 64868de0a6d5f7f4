/*
 * Binds the dialog_twoline_edit layout to six typed view references: two edit fields, three text
 * views and a table row. inflate builds the tree under an optional parent and passes the root to
 * bind. bind checks each id in order, then either constructs the binding with a LinearLayout root
 * or throws, naming the first id it could not find.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;
import com.dratelor.person.view.EyeEditText;

public final class DialogTwolineEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edittext1;

  /**
   * Unlike edittext1, this field has the imported EyeEditText type, so the view under edittext2 in
   * the layout must be that class or a subclass of it, or bind throws ClassCastException.
   */
  @NonNull
  public final EyeEditText edittext2;

  @NonNull
  public final TextView textview1;

  @NonNull
  public final TextView textview2;

  @NonNull
  public final TextView textviewMessage;

  @NonNull
  public final TableRow trUsername;

  private DialogTwolineEditBinding(@NonNull LinearLayout rootView, @NonNull EditText edittext1,
      @NonNull EyeEditText edittext2, @NonNull TextView textview1, @NonNull TextView textview2,
      @NonNull TextView textviewMessage, @NonNull TableRow trUsername) {
    this.rootView = rootView;
    this.edittext1 = edittext1;
    this.edittext2 = edittext2;
    this.textview1 = textview1;
    this.textview2 = textview2;
    this.textviewMessage = textviewMessage;
    this.trUsername = trUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTwolineEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTwolineEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the returned view is the layout root that bind expects; parent, when
    // given, only supplies LayoutParams, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_twoline_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTwolineEditBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block as soon as a required view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.edittext1;
      EditText edittext1 = ViewBindings.findChildViewById(rootView, id);
      if (edittext1 == null) {
        break missingId;
      }

      id = R.id.edittext2;
      // The assignment casts the found view to EyeEditText, so a different class under this id
      // throws ClassCastException rather than taking the break below.
      EyeEditText edittext2 = ViewBindings.findChildViewById(rootView, id);
      if (edittext2 == null) {
        break missingId;
      }

      id = R.id.textview1;
      TextView textview1 = ViewBindings.findChildViewById(rootView, id);
      if (textview1 == null) {
        break missingId;
      }

      id = R.id.textview2;
      TextView textview2 = ViewBindings.findChildViewById(rootView, id);
      if (textview2 == null) {
        break missingId;
      }

      id = R.id.textview_message;
      TextView textviewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewMessage == null) {
        break missingId;
      }

      id = R.id.tr_username;
      TableRow trUsername = ViewBindings.findChildViewById(rootView, id);
      if (trUsername == null) {
        break missingId;
      }

      // Reached only when all six lookups found views; rootView must be a LinearLayout for the
      // cast. The arguments follow the constructor's order, where three TextViews sit side by side
      // and could be swapped without a compile error.
      return new DialogTwolineEditBinding((LinearLayout) rootView, edittext1, edittext2, textview1,
          textview2, textviewMessage, trUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
