/*
 * Binds the activity_recording layout, exposing two buttons, two image views, three text views, a
 * LinearLayout and a RecordView from another package. inflate builds the layout and passes the
 * root to bind. bind resolves each of the nine children by id in alphabetical order and stops at
 * the first one absent with a NullPointerException naming it. Otherwise it constructs an instance
 * whose fields are all non-null, and getRoot returns the RelativeLayout root those lookups ran on.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;
import com.dratelor.play2.view.RecordView;

/**
 * Instances come only from bind, so each field reflects a view that was found in the hierarchy
 * under rootView.
 */
public final class ActivityRecordingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView helpImgView;

    @NonNull
    public final Button listen;

    @NonNull
    public final Button reRecord;

    @NonNull
    public final LinearLayout reRecordLayout;

    @NonNull
    public final TextView recordLastTime;

    @NonNull
    public final TextView recordLengthTips;

    /**
     * Typed as the custom RecordView; a view of another type under the record_view id fails in
     * bind with ClassCastException instead of the missing-view error.
     */
    @NonNull
    public final RecordView recordView;

    @NonNull
    public final ImageView recordingImg;

    @NonNull
    public final TextView recordingTips;

    /**
     * Stores its arguments without checks; bind guarantees they are non-null.
     */
    private ActivityRecordingBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView helpImgView, @NonNull Button listen, @NonNull Button reRecord,
            @NonNull LinearLayout reRecordLayout, @NonNull TextView recordLastTime,
            @NonNull TextView recordLengthTips, @NonNull RecordView recordView,
            @NonNull ImageView recordingImg, @NonNull TextView recordingTips) {
        this.rootView = rootView;
        this.helpImgView = helpImgView;
        this.listen = listen;
        this.reRecord = reRecord;
        this.reRecordLayout = reRecordLayout;
        this.recordLastTime = recordLastTime;
        this.recordLengthTips = recordLengthTips;
        this.recordView = recordView;
        this.recordingImg = recordingImg;
        this.recordingTips = recordingTips;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecordingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecordingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind always gets this layout's root; attachToParent set to
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_recording, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecordingBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.help_img_view;
            ImageView helpImgView = ViewBindings.findChildViewById(rootView, id);
            if (helpImgView == null) {
                break missingId;
            }

            id = R.id.listen;
            Button listen = ViewBindings.findChildViewById(rootView, id);
            if (listen == null) {
                break missingId;
            }

            id = R.id.re_record;
            Button reRecord = ViewBindings.findChildViewById(rootView, id);
            if (reRecord == null) {
                break missingId;
            }

            id = R.id.re_record_layout;
            LinearLayout reRecordLayout = ViewBindings.findChildViewById(rootView, id);
            if (reRecordLayout == null) {
                break missingId;
            }

            id = R.id.record_last_time;
            TextView recordLastTime = ViewBindings.findChildViewById(rootView, id);
            if (recordLastTime == null) {
                break missingId;
            }

            id = R.id.record_length_tips;
            TextView recordLengthTips = ViewBindings.findChildViewById(rootView, id);
            if (recordLengthTips == null) {
                break missingId;
            }

            id = R.id.record_view;
            // Like every lookup here, this one is resolved by id alone; the declared RecordView
            // type is checked only when the found view is assigned.
            RecordView recordView = ViewBindings.findChildViewById(rootView, id);
            if (recordView == null) {
                break missingId;
            }

            id = R.id.recording_img;
            ImageView recordingImg = ViewBindings.findChildViewById(rootView, id);
            if (recordingImg == null) {
                break missingId;
            }

            id = R.id.recording_tips;
            TextView recordingTips = ViewBindings.findChildViewById(rootView, id);
            if (recordingTips == null) {
                break missingId;
            }

            // Argument order must match the constructor. listen and reRecord are both Button, so
            // swapping them would compile and bind each field to the other view.
            return new ActivityRecordingBinding((RelativeLayout) rootView, helpImgView, listen,
                    reRecord, reRecordLayout, recordLastTime, recordLengthTips, recordView,
                    recordingImg, recordingTips);
        }
        // Example: if recording_img is absent, the first seven lookups pass, the eighth breaks
        // out, and recording_tips is never checked; the message names recording_img.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
