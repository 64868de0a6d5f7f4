/*
 * Binds the item_face_order layout, whose LinearLayout root serves both as the root and as the
 * content field, along with a required ImageView and TextView. inflate builds the tree and calls
 * bind. bind casts the root for content, then looks up icon and text in turn. It throws a
 * NullPointerException naming the first of the two that is absent.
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

public final class ItemFaceOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field refers to the same instance as getRoot(); bind fills both from the one cast of
   * rootView.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private ItemFaceOrderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaceOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. The check below adds it to parent by hand, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_face_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaceOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout doubles as the content view.
      LinearLayout content = (LinearLayout) rootView;

      // content cannot fail a lookup, so icon is the first id that can end up in the error
      // message.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemFaceOrderBinding((LinearLayout) rootView, content, icon, text);
    }
    // The resource name, for example package:id/text when text is missing, is appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
