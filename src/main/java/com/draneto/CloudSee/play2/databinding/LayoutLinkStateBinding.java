/*
 * Holds the views of the layout_link_state layout: twenty child views below a RelativeLayout root,
 * among them ImageViews, TextViews, nested Relative and LinearLayouts and one GifView from
 * com.dratelor.base.view. inflate builds the tree from the resource and passes it to bind, which
 * looks up every child in a fixed order and builds the object only when all are found. A single
 * missing view stops the lookups and ends in a NullPointerException naming its resource id, so
 * every id looked up here must exist under the root.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;
import com.dratelor.base.view.GifView;

public final class LayoutLinkStateBinding implements ViewBinding {
  /**
   * The RelativeLayout at the top of the tree, returned by getRoot; bind casts the view it is
   * given to this type, so any other root type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields are final and set once in the constructor, so a binding always refers to the
   * views of the one tree passed to bind.
   */
  @NonNull
  public final ImageView imgBatterySignal;

  @NonNull
  public final ImageView imgNetSignal;

  @NonNull
  public final TextView linkFailedTextview;

  @NonNull
  public final ImageView linkLogoImageview;

  @NonNull
  public final TextView linkRetryTextview;

  @NonNull
  public final TextView linkStateTextview;

  @NonNull
  public final RelativeLayout linkfailedLayout;

  @NonNull
  public final LinearLayout linkfailedTextLayout;

  @NonNull
  public final GifView linkingGifview;

  @NonNull
  public final RelativeLayout linkingLayout;

  @NonNull
  public final RelativeLayout linkstateTextLayout;

  @NonNull
  public final LinearLayout lowPowerLayout;

  @NonNull
  public final TextView notDratelorDevTextview;

  @NonNull
  public final TextView originPasswordTextview;

  @NonNull
  public final ImageView ptzCenterShowImageview;

  @NonNull
  public final ImageView ptzDownShowImageview;

  @NonNull
  public final ImageView ptzLeftShowImageview;

  @NonNull
  public final ImageView ptzRightShowImageview;

  @NonNull
  public final ImageView ptzUpShowImageview;

  @NonNull
  public final ImageView retryImageview;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded. The parameter
   * order must match the argument list in bind; several arguments share a type, so the compiler
   * does not catch a swapped pair.
   */
  private LayoutLinkStateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgBatterySignal, @NonNull ImageView imgNetSignal,
      @NonNull TextView linkFailedTextview, @NonNull ImageView linkLogoImageview,
      @NonNull TextView linkRetryTextview, @NonNull TextView linkStateTextview,
      @NonNull RelativeLayout linkfailedLayout, @NonNull LinearLayout linkfailedTextLayout,
      @NonNull GifView linkingGifview, @NonNull RelativeLayout linkingLayout,
      @NonNull RelativeLayout linkstateTextLayout, @NonNull LinearLayout lowPowerLayout,
      @NonNull TextView notDratelorDevTextview, @NonNull TextView originPasswordTextview,
      @NonNull ImageView ptzCenterShowImageview, @NonNull ImageView ptzDownShowImageview,
      @NonNull ImageView ptzLeftShowImageview, @NonNull ImageView ptzRightShowImageview,
      @NonNull ImageView ptzUpShowImageview, @NonNull ImageView retryImageview) {
    // Stores each view as given with no checks, since bind only calls this after confirming every
    // argument is non-null.
    this.rootView = rootView;
    this.imgBatterySignal = imgBatterySignal;
    this.imgNetSignal = imgNetSignal;
    this.linkFailedTextview = linkFailedTextview;
    this.linkLogoImageview = linkLogoImageview;
    this.linkRetryTextview = linkRetryTextview;
    this.linkStateTextview = linkStateTextview;
    this.linkfailedLayout = linkfailedLayout;
    this.linkfailedTextLayout = linkfailedTextLayout;
    this.linkingGifview = linkingGifview;
    this.linkingLayout = linkingLayout;
    this.linkstateTextLayout = linkstateTextLayout;
    this.lowPowerLayout = lowPowerLayout;
    this.notDratelorDevTextview = notDratelorDevTextview;
    this.originPasswordTextview = originPasswordTextview;
    this.ptzCenterShowImageview = ptzCenterShowImageview;
    this.ptzDownShowImageview = ptzDownShowImageview;
    this.ptzLeftShowImageview = ptzLeftShowImageview;
    this.ptzRightShowImageview = ptzRightShowImageview;
    this.ptzUpShowImageview = ptzUpShowImageview;
    this.retryImageview = retryImageview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLinkStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLinkStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only supplies layout parameters and the inflated
    // root is what comes back. Attaching is then done by hand, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_link_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLinkStateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first stores its id, then breaks out of the labelled block on null, so the code
    // after the block always sees the id that failed. For instance, if link_retry_textview is
    // missing, the four lookups before it have succeeded, id holds R.id.link_retry_textview, and
    // the fifteen lookups after it are skipped.
    missingId: {
      id = R.id.img_battery_signal;
      ImageView imgBatterySignal = ViewBindings.findChildViewById(rootView, id);
      if (imgBatterySignal == null) {
        break missingId;
      }

      id = R.id.img_net_signal;
      ImageView imgNetSignal = ViewBindings.findChildViewById(rootView, id);
      if (imgNetSignal == null) {
        break missingId;
      }

      id = R.id.link_failed_textview;
      TextView linkFailedTextview = ViewBindings.findChildViewById(rootView, id);
      if (linkFailedTextview == null) {
        break missingId;
      }

      id = R.id.link_logo_imageview;
      ImageView linkLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (linkLogoImageview == null) {
        break missingId;
      }

      id = R.id.link_retry_textview;
      TextView linkRetryTextview = ViewBindings.findChildViewById(rootView, id);
      if (linkRetryTextview == null) {
        break missingId;
      }

      id = R.id.link_state_textview;
      TextView linkStateTextview = ViewBindings.findChildViewById(rootView, id);
      if (linkStateTextview == null) {
        break missingId;
      }

      id = R.id.linkfailed_layout;
      RelativeLayout linkfailedLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkfailedLayout == null) {
        break missingId;
      }

      id = R.id.linkfailed_text_layout;
      LinearLayout linkfailedTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkfailedTextLayout == null) {
        break missingId;
      }

      id = R.id.linking_gifview;
      // The typed result is checked against GifView at this assignment, so a view with this id of
      // another class throws ClassCastException here rather than reaching the null check.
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

      id = R.id.low_power_layout;
      LinearLayout lowPowerLayout = ViewBindings.findChildViewById(rootView, id);
      if (lowPowerLayout == null) {
        break missingId;
      }

      id = R.id.not_dratelor_dev_textview;
      TextView notDratelorDevTextview = ViewBindings.findChildViewById(rootView, id);
      if (notDratelorDevTextview == null) {
        break missingId;
      }

      id = R.id.origin_password_textview;
      TextView originPasswordTextview = ViewBindings.findChildViewById(rootView, id);
      if (originPasswordTextview == null) {
        break missingId;
      }

      id = R.id.ptz_center_show_imageview;
      // The five ptz_*_show_imageview lookups run in the order center, down, left, right, up; that
      // order, not the layout's, decides which one is reported when several are missing.
      ImageView ptzCenterShowImageview = ViewBindings.findChildViewById(rootView, id);
      if (ptzCenterShowImageview == null) {
        break missingId;
      }

      id = R.id.ptz_down_show_imageview;
      ImageView ptzDownShowImageview = ViewBindings.findChildViewById(rootView, id);
      if (ptzDownShowImageview == null) {
        break missingId;
      }

      id = R.id.ptz_left_show_imageview;
      ImageView ptzLeftShowImageview = ViewBindings.findChildViewById(rootView, id);
      if (ptzLeftShowImageview == null) {
        break missingId;
      }

      id = R.id.ptz_right_show_imageview;
      ImageView ptzRightShowImageview = ViewBindings.findChildViewById(rootView, id);
      if (ptzRightShowImageview == null) {
        break missingId;
      }

      id = R.id.ptz_up_show_imageview;
      ImageView ptzUpShowImageview = ViewBindings.findChildViewById(rootView, id);
      if (ptzUpShowImageview == null) {
        break missingId;
      }

      id = R.id.retry_imageview;
      ImageView retryImageview = ViewBindings.findChildViewById(rootView, id);
      if (retryImageview == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned non-null views. The root is cast to
      // RelativeLayout here, so a tree whose root is another type passes every lookup and still
      // fails with ClassCastException at this point.
      return new LayoutLinkStateBinding((RelativeLayout) rootView, imgBatterySignal, imgNetSignal,
          linkFailedTextview, linkLogoImageview, linkRetryTextview, linkStateTextview,
          linkfailedLayout, linkfailedTextLayout, linkingGifview, linkingLayout,
          linkstateTextLayout, lowPowerLayout, notDratelorDevTextview, originPasswordTextview,
          ptzCenterShowImageview, ptzDownShowImageview, ptzLeftShowImageview,
          ptzRightShowImageview, ptzUpShowImageview, retryImageview);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception text
    // reads like the id in the layout instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
