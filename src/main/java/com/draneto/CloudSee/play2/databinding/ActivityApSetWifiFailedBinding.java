/*
 * Binds the activity_ap_set_wifi_failed layout: inflate builds the RelativeLayout tree and bind
 * gathers four child views into one holder with the root. These are the reset TextView, the reason
 * TextView, the reset LinearLayout and the frequency TextView. bind requires all four and checks
 * them in the order the fields are assigned.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class ActivityApSetWifiFailedBinding implements ViewBinding {
    public final TextView btnWifiReset;
    public final TextView failedReason;
    public final LinearLayout resetWifiLayout;
    public final TextView tvSsidFrequency;
    private final RelativeLayout rootView;

    private ActivityApSetWifiFailedBinding(RelativeLayout relativeLayout, TextView textView, TextView textView2, LinearLayout linearLayout, TextView textView3) {
        this.rootView = relativeLayout;
        this.btnWifiReset = textView;
        this.failedReason = textView2;
        this.resetWifiLayout = linearLayout;
        this.tvSsidFrequency = textView3;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityApSetWifiFailedBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * With z false the returned root stays detached even when a parent is given, so the caller
     * must add it.
     */
    public static ActivityApSetWifiFailedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_ap_set_wifi_failed, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Stops at the first null lookup, and id still holds that lookup's value; e.g. a missing
     * reset_wifi_layout is reported even if tv_ssid_frequency is missing too.
     */
    public static ActivityApSetWifiFailedBinding bind(View view) {
        int id = R.id.btn_wifi_reset;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.btn_wifi_reset);
        if (textView != null) {
            id = R.id.failed_reason;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.failed_reason);
            if (textView2 != null) {
                id = R.id.reset_wifi_layout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.reset_wifi_layout);
                if (linearLayout != null) {
                    id = R.id.tv_ssid_frequency;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_ssid_frequency);
                    if (textView3 != null) {
                        // The root is cast rather than looked up, so a layout whose top element is
                        // not a RelativeLayout fails here with ClassCastException.
                        return new ActivityApSetWifiFailedBinding((RelativeLayout) view, textView, textView2, linearLayout, textView3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
