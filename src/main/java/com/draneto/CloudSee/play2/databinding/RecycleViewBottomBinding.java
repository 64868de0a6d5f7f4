/*
 * Wraps the recycle_view_bottom layout, which exposes no child views, so the object only carries
 * its RelativeLayout root, built by inflate or passed to bind.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draneto.CloudSee.play2.R;

public final class RecycleViewBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private RecycleViewBottomBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleViewBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleViewBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching, if asked, happens in the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.recycle_view_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleViewBottomBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, since no child lookup would catch it; a root of another type
    // fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecycleViewBottomBinding((RelativeLayout) rootView);
  }
}
