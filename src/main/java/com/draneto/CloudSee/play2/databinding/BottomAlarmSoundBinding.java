/*
 * Wraps the bottom_alarm_sound layout, whose root is a LinearLayout, without exposing any child
 * views. inflate creates the layout and passes its root to bind, which does no id lookups and only
 * checks for null before casting.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draneto.CloudSee.play2.R;

public final class BottomAlarmSoundBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private BottomAlarmSoundBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomAlarmSoundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomAlarmSoundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives this layout's root; a true attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.bottom_alarm_sound, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomAlarmSoundBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, this explicit check is the only guard; a null root throws
        // here with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout passes the null check but fails this cast with
        // ClassCastException.
        return new BottomAlarmSoundBinding((LinearLayout) rootView);
    }
}
