/*
 * Binds the item_set_wifi layout, whose RelativeLayout root holds one required TextView. inflate
 * passes the inflated root to bind. bind returns a binding when wifi_name_textview is present and
 * throws a NullPointerException naming it otherwise.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class ItemSetWifiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView wifiNameTextview;

  private ItemSetWifiBinding(@NonNull RelativeLayout rootView, @NonNull TextView wifiNameTextview) {
    this.rootView = rootView;
    this.wifiNameTextview = wifiNameTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left unattached, with no parent layout params, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_set_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetWifiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // As the only lookup, this is the only id the error path can ever report.
      id = R.id.wifi_name_textview;
      TextView wifiNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (wifiNameTextview == null) {
        break missingId;
      }

      return new ItemSetWifiBinding((RelativeLayout) rootView, wifiNameTextview);
    }
    // The readable package:id/entry name is used so the failure names the layout id instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
