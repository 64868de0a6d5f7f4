/*
 * Holds typed references into the activity_jvdev_settings_net layout: a RelativeLayout root plus
 * eight children, among them text views, an image view, a nested RelativeLayout and a
 * RecyclerView. The inflate overloads create the tree and pass its root to bind. bind looks up
 * each child in a fixed order and builds the binding only after every lookup succeeds. A failed
 * lookup ends the search early and raises NullPointerException with that ID's resource name. If
 * several views are missing, only the first one in lookup order is reported.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class ActivityJvdevSettingsNetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView canChooseWifi;

  @NonNull
  public final TextView deviceCurrentWifi;

  @NonNull
  public final RelativeLayout deviceCurrentWifiLayout;

  @NonNull
  public final TextView deviceCurrentWifiStr;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView deviceWifiSignal;

  /**
   * Only the reference is kept; nothing in this class sets an adapter or layout manager on this
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView recycleWifilist;

  @NonNull
  public final TextView wifiEncode;

  private ActivityJvdevSettingsNetBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView canChooseWifi, @NonNull TextView deviceCurrentWifi,
      @NonNull RelativeLayout deviceCurrentWifiLayout, @NonNull TextView deviceCurrentWifiStr,
      @NonNull TextView deviceName, @NonNull ImageView deviceWifiSignal,
      @NonNull RecyclerView recycleWifilist, @NonNull TextView wifiEncode) {
    this.rootView = rootView;
    this.canChooseWifi = canChooseWifi;
    this.deviceCurrentWifi = deviceCurrentWifi;
    this.deviceCurrentWifiLayout = deviceCurrentWifiLayout;
    this.deviceCurrentWifiStr = deviceCurrentWifiStr;
    this.deviceName = deviceName;
    this.deviceWifiSignal = deviceWifiSignal;
    this.recycleWifilist = recycleWifilist;
    this.wifiEncode = wifiEncode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJvdevSettingsNetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJvdevSettingsNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added by hand below instead, so
    // it cannot end up attached twice.
    View root = inflater.inflate(R.layout.activity_jvdev_settings_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJvdevSettingsNetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.can_choose_wifi;
      // The declared type must match the widget in the layout, because the lookup's result is cast
      // to it on assignment; a different widget class fails here with ClassCastException.
      TextView canChooseWifi = ViewBindings.findChildViewById(rootView, id);
      if (canChooseWifi == null) {
        break missingId;
      }

      id = R.id.device_current_wifi;
      TextView deviceCurrentWifi = ViewBindings.findChildViewById(rootView, id);
      if (deviceCurrentWifi == null) {
        break missingId;
      }

      id = R.id.device_current_wifi_layout;
      RelativeLayout deviceCurrentWifiLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceCurrentWifiLayout == null) {
        break missingId;
      }

      id = R.id.device_current_wifi_str;
      TextView deviceCurrentWifiStr = ViewBindings.findChildViewById(rootView, id);
      if (deviceCurrentWifiStr == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_wifi_signal;
      ImageView deviceWifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (deviceWifiSignal == null) {
        break missingId;
      }

      id = R.id.recycle_wifilist;
      RecyclerView recycleWifilist = ViewBindings.findChildViewById(rootView, id);
      if (recycleWifilist == null) {
        break missingId;
      }

      id = R.id.wifi_encode;
      TextView wifiEncode = ViewBindings.findChildViewById(rootView, id);
      if (wifiEncode == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null; the root must be a RelativeLayout
      // for this cast to succeed.
      return new ActivityJvdevSettingsNetBinding((RelativeLayout) rootView, canChooseWifi,
          deviceCurrentWifi, deviceCurrentWifiLayout, deviceCurrentWifiStr, deviceName,
          deviceWifiSignal, recycleWifilist, wifiEncode);
    }
    // For example, if wifi_encode were absent, the first seven lookups pass, id still holds
    // R.id.wifi_encode, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
