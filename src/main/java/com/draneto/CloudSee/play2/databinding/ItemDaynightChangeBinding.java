/*
 * Binds the item_daynight_change layout, whose LinearLayout root also serves as the content field,
 * alongside a required ImageView and TextView. inflate creates the tree and passes the root to
 * bind. bind takes content from the root by a cast, then looks up icon and text, throwing a
 * NullPointerException that names the first one missing.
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

public final class ItemDaynightChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root returned by getRoot(), because bind assigns the cast
   * rootView to it.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private ItemDaynightChangeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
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
  public static ItemDaynightChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDaynightChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, and that requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_daynight_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDaynightChangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout doubles as the content view.
      LinearLayout content = (LinearLayout) rootView;

      // The content cast comes before the labeled lookups, so a non-LinearLayout root throws
      // ClassCastException before any id is checked. Only the two lookups below can break out of
      // the block.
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

      // content and the first argument are the same view, cast twice; both fields end up referring
      // to the one root.
      return new ItemDaynightChangeBinding((LinearLayout) rootView, content, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
