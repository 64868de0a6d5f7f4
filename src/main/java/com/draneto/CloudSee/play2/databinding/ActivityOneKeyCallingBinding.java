/*
 * Binds the activity_one_key_calling layout, exposing four child views and the included calling
 * popup as a nested binding. inflate creates the layout and passes its root to bind, which
 * resolves each child by id in turn and throws on the first one absent. A returned instance
 * therefore never holds a null reference, and getRoot hands back the RelativeLayout the lookups
 * ran against.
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

public final class ActivityOneKeyCallingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView oneKeyCallAnswer;

    @NonNull
    public final ImageView oneKeyCallComming;

    @NonNull
    public final TextView oneKeyCallDevicename;

    @NonNull
    public final TextView oneKeyCallReject;

    /**
     * Held as a nested binding built in bind, so the popup's own views are reached through this
     * object rather than through this class.
     */
    @NonNull
    public final CallingPopwindowBinding oneKeyCallingPop;

    /**
     * Private, so bind is the only way to create an instance, and every argument has already
     * passed its lookup.
     */
    private ActivityOneKeyCallingBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView oneKeyCallAnswer, @NonNull ImageView oneKeyCallComming,
            @NonNull TextView oneKeyCallDevicename, @NonNull TextView oneKeyCallReject,
            @NonNull CallingPopwindowBinding oneKeyCallingPop) {
        this.rootView = rootView;
        this.oneKeyCallAnswer = oneKeyCallAnswer;
        this.oneKeyCallComming = oneKeyCallComming;
        this.oneKeyCallDevicename = oneKeyCallDevicename;
        this.oneKeyCallReject = oneKeyCallReject;
        this.oneKeyCallingPop = oneKeyCallingPop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOneKeyCallingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOneKeyCallingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives this layout's root; when attachToParent is
        // true the root is added afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_one_key_calling, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOneKeyCallingBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.one_key_call_answer;
            TextView oneKeyCallAnswer = ViewBindings.findChildViewById(rootView, id);
            if (oneKeyCallAnswer == null) {
                break missingId;
            }

            id = R.id.one_key_call_comming;
            ImageView oneKeyCallComming = ViewBindings.findChildViewById(rootView, id);
            if (oneKeyCallComming == null) {
                break missingId;
            }

            id = R.id.one_key_call_devicename;
            TextView oneKeyCallDevicename = ViewBindings.findChildViewById(rootView, id);
            if (oneKeyCallDevicename == null) {
                break missingId;
            }

            id = R.id.one_key_call_reject;
            TextView oneKeyCallReject = ViewBindings.findChildViewById(rootView, id);
            if (oneKeyCallReject == null) {
                break missingId;
            }

            id = R.id.one_key_calling_pop;
            View oneKeyCallingPop = ViewBindings.findChildViewById(rootView, id);
            if (oneKeyCallingPop == null) {
                break missingId;
            }
            // Wraps the popup's root; its children are resolved by CallingPopwindowBinding.bind,
            // not here.
            CallingPopwindowBinding binding_oneKeyCallingPop = CallingPopwindowBinding.bind(oneKeyCallingPop);

            return new ActivityOneKeyCallingBinding((RelativeLayout) rootView, oneKeyCallAnswer,
                    oneKeyCallComming, oneKeyCallDevicename, oneKeyCallReject, binding_oneKeyCallingPop
                    );
        }
        // Example: if one_key_call_reject is absent, the first three lookups succeed, the fourth
        // breaks out, and the message names one_key_call_reject; the popup lookup is never
        // reached.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
