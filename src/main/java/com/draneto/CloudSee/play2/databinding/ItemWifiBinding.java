/*
 * Holds the views of the item_wifi layout, a RelativeLayout root with one ImageView and two
 * TextViews. inflate builds the tree and delegates to bind. bind looks the three children up one
 * after another and builds the object only when all are present; otherwise it throws a
 * NullPointerException naming the first id it failed to find.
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

public final class ItemWifiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deviceWifiSignal;

  @NonNull
  public final TextView wifiEncode;

  @NonNull
  public final TextView wifiSsid;

  private ItemWifiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView deviceWifiSignal,
      @NonNull TextView wifiEncode, @NonNull TextView wifiSsid) {
    this.rootView = rootView;
    this.deviceWifiSignal = deviceWifiSignal;
    this.wifiEncode = wifiEncode;
    this.wifiSsid = wifiSsid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so parent must be non-null when it is
    // true.
    View root = inflater.inflate(R.layout.item_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so breaking out carries the failing id to the
    // error path. For example, if wifi_encode is absent, deviceWifiSignal was found, id equals
    // R.id.wifi_encode, and wifi_ssid is never searched.
    missingId: {
      id = R.id.device_wifi_signal;
      ImageView deviceWifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (deviceWifiSignal == null) {
        break missingId;
      }

      id = R.id.wifi_encode;
      TextView wifiEncode = ViewBindings.findChildViewById(rootView, id);
      if (wifiEncode == null) {
        break missingId;
      }

      id = R.id.wifi_ssid;
      TextView wifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (wifiSsid == null) {
        break missingId;
      }

      return new ItemWifiBinding((RelativeLayout) rootView, deviceWifiSignal, wifiEncode, wifiSsid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
