/*
 * Binds the activity_ap_set_wifi layout: inflate creates the LinearLayout tree and hands it to
 * bind. bind fetches the SSID EditText, the password EyeEditText, three TextViews and the
 * ImageButton by id and stores them with the root in final fields. All six child views must be
 * found or no binding is returned, and the root must be a LinearLayout for the cast in bind to
 * succeed.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;
import com.dratelor.person.view.EyeEditText;

public final class ActivityApSetWifiBinding implements ViewBinding {
    public final EditText etSsid;
    public final EyeEditText etSsidPwd;
    public final TextView searchingState;
    public final TextView startConfig;
    public final TextView tvSsidFrequency;
    public final ImageButton wifiListBtn;
    private final LinearLayout rootView;

    private ActivityApSetWifiBinding(LinearLayout linearLayout, EditText editText, EyeEditText eyeEditText, TextView textView, TextView textView2, TextView textView3, ImageButton imageButton) {
        this.rootView = linearLayout;
        this.etSsid = editText;
        this.etSsidPwd = eyeEditText;
        this.searchingState = textView;
        this.startConfig = textView2;
        this.tvSsidFrequency = textView3;
        this.wifiListBtn = imageButton;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Short form with no parent and no attaching, so the root gets no layout params from a parent.
     */
    public static ActivityApSetWifiBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * viewGroup is passed to the inflater only to build layout params; attaching happens here
     * through addView when z is true, which needs a non-null viewGroup.
     */
    public static ActivityApSetWifiBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_ap_set_wifi, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each nested check runs only if the previous view was found, and id is reassigned first, so
     * the thrown message names exactly the first missing view; e.g. with et_ssid and et_ssid_pwd
     * present but searching_state absent, the message carries searching_state.
     */
    public static ActivityApSetWifiBinding bind(View view) {
        int id = R.id.et_ssid;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.et_ssid);
        if (editText != null) {
            id = R.id.et_ssid_pwd;
            EyeEditText eyeEditText = (EyeEditText) ViewBindings.findChildViewById(view, R.id.et_ssid_pwd);
            if (eyeEditText != null) {
                id = R.id.searching_state;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.searching_state);
                if (textView != null) {
                    id = R.id.start_config;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.start_config);
                    if (textView2 != null) {
                        id = R.id.tv_ssid_frequency;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_ssid_frequency);
                        if (textView3 != null) {
                            id = R.id.wifi_list_btn;
                            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.wifi_list_btn);
                            if (imageButton != null) {
                                return new ActivityApSetWifiBinding((LinearLayout) view, editText, eyeEditText, textView, textView2, textView3, imageButton);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
