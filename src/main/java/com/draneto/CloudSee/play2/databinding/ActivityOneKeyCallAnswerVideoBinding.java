/*
 * Holds direct references to the views of the activity_one_key_call_answer_video layout, so
 * callers do not need to repeat findViewById lookups. Both inflate overloads inflate that layout
 * and hand its root to bind. bind resolves every required child by id, throws on the first one
 * that is absent, and only after all are found calls the private constructor. Every public field
 * of a returned instance is therefore non-null and fixed for its lifetime, and getRoot returns the
 * same RelativeLayout the lookups ran against. The included calling popup is exposed as its own
 * CallingPopwindowBinding instead of a bare view.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

/**
 * Final, and created only through bind, so no instance can exist with a view reference left unset;
 * every field is final and assigned once in the constructor.
 */
public final class ActivityOneKeyCallAnswerVideoBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, the ViewBinding accessor; this is the view to pass
     * to setContentView or add to a container.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Field order matches the constructor parameters and the lookup order in bind, which runs
     * alphabetically by resource id; adding or removing a view means changing all three in step.
     */
    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    public final LinearLayout bottomFuncVerticalLayout;

    @NonNull
    public final ImageView btnLandCallBreakdown;

    @NonNull
    public final ImageView btnLandPtz;

    @NonNull
    public final ImageView btnLandSendAudio;

    @NonNull
    public final ImageView btnLandSound;

    @NonNull
    public final ImageView btnLandVideo;

    @NonNull
    public final TextView callBreakdown;

    @NonNull
    public final LinearLayout contractorMainSetLayout;

    /**
     * Declared as plain View, so only View members are available on it without a cast; the same
     * holds for contractorPortraitVoiceCallLayout below.
     */
    @NonNull
    public final View contractorPortraitPtzLayout;

    @NonNull
    public final View contractorPortraitVoiceCallLayout;

    @NonNull
    public final ImageView ivChangeToLandscape;

    @NonNull
    public final ImageView ivPtz;

    @NonNull
    public final ImageView landPtzCenterImg;

    @NonNull
    public final ImageView landPtzImg;

    @NonNull
    public final FrameLayout layoutLandPtz;

    @NonNull
    public final RelativeLayout leftFuncHorLayout;

    @NonNull
    public final TextView oneKeyCallDevicename;

    @NonNull
    public final TextView oneKeyCallTime;

    /**
     * A nested binding, not a view: the popup's root and children are reached through this object,
     * which bind builds with CallingPopwindowBinding.bind.
     */
    @NonNull
    public final CallingPopwindowBinding oneKeyCallingPop;

    @NonNull
    public final RelativeLayout playLayout;

    @NonNull
    public final SurfaceView playSurfaceview;

    @NonNull
    public final RelativeLayout rightFuncHorLayout;

    @NonNull
    public final ImageView sendAudioIv;

    @NonNull
    public final TextView sendAudioTv;

    @NonNull
    public final ImageView soundIv;

    @NonNull
    public final TextView soundTv;

    @NonNull
    public final RelativeLayout titleBarLayout;

    @NonNull
    public final TextView tvBackToPortrait;

    @NonNull
    public final RelativeLayout videoCoverLayout;

    @NonNull
    public final ImageView videoIv;

    @NonNull
    public final TextView videoTv;

    /**
     * Private so that bind is the only caller; it performs no checks of its own and relies on bind
     * having verified every argument first.
     */
    private ActivityOneKeyCallAnswerVideoBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bottomContainer, @NonNull LinearLayout bottomFuncVerticalLayout,
            @NonNull ImageView btnLandCallBreakdown, @NonNull ImageView btnLandPtz,
            @NonNull ImageView btnLandSendAudio, @NonNull ImageView btnLandSound,
            @NonNull ImageView btnLandVideo, @NonNull TextView callBreakdown,
            @NonNull LinearLayout contractorMainSetLayout, @NonNull View contractorPortraitPtzLayout,
            @NonNull View contractorPortraitVoiceCallLayout, @NonNull ImageView ivChangeToLandscape,
            @NonNull ImageView ivPtz, @NonNull ImageView landPtzCenterImg,
            @NonNull ImageView landPtzImg, @NonNull FrameLayout layoutLandPtz,
            @NonNull RelativeLayout leftFuncHorLayout, @NonNull TextView oneKeyCallDevicename,
            @NonNull TextView oneKeyCallTime, @NonNull CallingPopwindowBinding oneKeyCallingPop,
            @NonNull RelativeLayout playLayout, @NonNull SurfaceView playSurfaceview,
            @NonNull RelativeLayout rightFuncHorLayout, @NonNull ImageView sendAudioIv,
            @NonNull TextView sendAudioTv, @NonNull ImageView soundIv, @NonNull TextView soundTv,
            @NonNull RelativeLayout titleBarLayout, @NonNull TextView tvBackToPortrait,
            @NonNull RelativeLayout videoCoverLayout, @NonNull ImageView videoIv,
            @NonNull TextView videoTv) {
        // Plain assignments: the @NonNull annotations are not enforced here, so the non-null
        // guarantee comes entirely from the lookups in bind.
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.bottomFuncVerticalLayout = bottomFuncVerticalLayout;
        this.btnLandCallBreakdown = btnLandCallBreakdown;
        this.btnLandPtz = btnLandPtz;
        this.btnLandSendAudio = btnLandSendAudio;
        this.btnLandSound = btnLandSound;
        this.btnLandVideo = btnLandVideo;
        this.callBreakdown = callBreakdown;
        this.contractorMainSetLayout = contractorMainSetLayout;
        this.contractorPortraitPtzLayout = contractorPortraitPtzLayout;
        this.contractorPortraitVoiceCallLayout = contractorPortraitVoiceCallLayout;
        this.ivChangeToLandscape = ivChangeToLandscape;
        this.ivPtz = ivPtz;
        this.landPtzCenterImg = landPtzCenterImg;
        this.landPtzImg = landPtzImg;
        this.layoutLandPtz = layoutLandPtz;
        this.leftFuncHorLayout = leftFuncHorLayout;
        this.oneKeyCallDevicename = oneKeyCallDevicename;
        this.oneKeyCallTime = oneKeyCallTime;
        this.oneKeyCallingPop = oneKeyCallingPop;
        this.playLayout = playLayout;
        this.playSurfaceview = playSurfaceview;
        this.rightFuncHorLayout = rightFuncHorLayout;
        this.sendAudioIv = sendAudioIv;
        this.sendAudioTv = sendAudioTv;
        this.soundIv = soundIv;
        this.soundTv = soundTv;
        this.titleBarLayout = titleBarLayout;
        this.tvBackToPortrait = tvBackToPortrait;
        this.videoCoverLayout = videoCoverLayout;
        this.videoIv = videoIv;
        this.videoTv = videoTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the stored root that bind received; no lookup is repeated on each call.
        return rootView;
    }

    @NonNull
    public static ActivityOneKeyCallAnswerVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and attachToParent false, so the
        // returned root is not yet in any view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOneKeyCallAnswerVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout parameters suited to
        // that parent without adding the view. Attachment is done separately below so that bind
        // always receives this layout's root and not the parent, which inflating with attach true
        // would return.
        View root = inflater.inflate(R.layout.activity_one_key_call_answer_video, parent, false);
        // parent is used here without a null check, so attachToParent may be true only when a
        // non-null parent is given.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOneKeyCallAnswerVideoBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view can be reported by name.
        int id;
        // Every break leaves this labeled block for the error path below, with id holding the
        // resource id of the view just found missing; the return at the end of the block is the
        // only normal exit.
        missingId: {
            id = R.id.bottom_container;
            // ViewBindings.findChildViewById searches beneath rootView and returns null when no
            // view has that id; that null is the only condition that triggers a break.
            LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.bottom_func_vertical_layout;
            LinearLayout bottomFuncVerticalLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomFuncVerticalLayout == null) {
                break missingId;
            }

            id = R.id.btn_land_call_breakdown;
            ImageView btnLandCallBreakdown = ViewBindings.findChildViewById(rootView, id);
            if (btnLandCallBreakdown == null) {
                break missingId;
            }

            id = R.id.btn_land_ptz;
            ImageView btnLandPtz = ViewBindings.findChildViewById(rootView, id);
            if (btnLandPtz == null) {
                break missingId;
            }

            id = R.id.btn_land_send_audio;
            ImageView btnLandSendAudio = ViewBindings.findChildViewById(rootView, id);
            if (btnLandSendAudio == null) {
                break missingId;
            }

            id = R.id.btn_land_sound;
            ImageView btnLandSound = ViewBindings.findChildViewById(rootView, id);
            if (btnLandSound == null) {
                break missingId;
            }

            id = R.id.btn_land_video;
            ImageView btnLandVideo = ViewBindings.findChildViewById(rootView, id);
            if (btnLandVideo == null) {
                break missingId;
            }

            id = R.id.call_breakdown;
            TextView callBreakdown = ViewBindings.findChildViewById(rootView, id);
            if (callBreakdown == null) {
                break missingId;
            }

            id = R.id.contractor_main_set_layout;
            LinearLayout contractorMainSetLayout = ViewBindings.findChildViewById(rootView, id);
            if (contractorMainSetLayout == null) {
                break missingId;
            }

            id = R.id.contractor_portrait_ptz_layout;
            // Only View is required here, so a view of any type under this id satisfies the
            // lookup.
            View contractorPortraitPtzLayout = ViewBindings.findChildViewById(rootView, id);
            if (contractorPortraitPtzLayout == null) {
                break missingId;
            }

            id = R.id.contractor_portrait_voice_call_layout;
            View contractorPortraitVoiceCallLayout = ViewBindings.findChildViewById(rootView, id);
            if (contractorPortraitVoiceCallLayout == null) {
                break missingId;
            }

            id = R.id.iv_change_to_landscape;
            ImageView ivChangeToLandscape = ViewBindings.findChildViewById(rootView, id);
            if (ivChangeToLandscape == null) {
                break missingId;
            }

            id = R.id.iv_ptz;
            ImageView ivPtz = ViewBindings.findChildViewById(rootView, id);
            if (ivPtz == null) {
                break missingId;
            }

            id = R.id.land_ptz_center_img;
            ImageView landPtzCenterImg = ViewBindings.findChildViewById(rootView, id);
            if (landPtzCenterImg == null) {
                break missingId;
            }

            id = R.id.land_ptz_img;
            ImageView landPtzImg = ViewBindings.findChildViewById(rootView, id);
            if (landPtzImg == null) {
                break missingId;
            }

            id = R.id.layout_land_ptz;
            FrameLayout layoutLandPtz = ViewBindings.findChildViewById(rootView, id);
            if (layoutLandPtz == null) {
                break missingId;
            }

            id = R.id.left_func_hor_layout;
            RelativeLayout leftFuncHorLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftFuncHorLayout == null) {
                break missingId;
            }

            id = R.id.one_key_call_devicename;
            TextView oneKeyCallDevicename = ViewBindings.findChildViewById(rootView, id);
            if (oneKeyCallDevicename == null) {
                break missingId;
            }

            id = R.id.one_key_call_time;
            TextView oneKeyCallTime = ViewBindings.findChildViewById(rootView, id);
            if (oneKeyCallTime == null) {
                break missingId;
            }

            // Uses the same id, one_key_calling_pop, as ActivityOneKeyCallingBinding, and both
            // files wrap the found view with CallingPopwindowBinding.
            id = R.id.one_key_calling_pop;
            // The included popup is found as a plain View and then wrapped; its own children are
            // resolved by CallingPopwindowBinding.bind, not by this method.
            View oneKeyCallingPop = ViewBindings.findChildViewById(rootView, id);
            if (oneKeyCallingPop == null) {
                break missingId;
            }
            // Built before the remaining lookups, so if a later lookup fails, this nested binding
            // is discarded along with the views already found.
            CallingPopwindowBinding binding_oneKeyCallingPop = CallingPopwindowBinding.bind(oneKeyCallingPop);

            id = R.id.play_layout;
            RelativeLayout playLayout = ViewBindings.findChildViewById(rootView, id);
            if (playLayout == null) {
                break missingId;
            }

            id = R.id.play_surfaceview;
            SurfaceView playSurfaceview = ViewBindings.findChildViewById(rootView, id);
            if (playSurfaceview == null) {
                break missingId;
            }

            id = R.id.right_func_hor_layout;
            RelativeLayout rightFuncHorLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightFuncHorLayout == null) {
                break missingId;
            }

            id = R.id.send_audio_iv;
            ImageView sendAudioIv = ViewBindings.findChildViewById(rootView, id);
            if (sendAudioIv == null) {
                break missingId;
            }

            id = R.id.send_audio_tv;
            TextView sendAudioTv = ViewBindings.findChildViewById(rootView, id);
            if (sendAudioTv == null) {
                break missingId;
            }

            id = R.id.sound_iv;
            ImageView soundIv = ViewBindings.findChildViewById(rootView, id);
            if (soundIv == null) {
                break missingId;
            }

            id = R.id.sound_tv;
            TextView soundTv = ViewBindings.findChildViewById(rootView, id);
            if (soundTv == null) {
                break missingId;
            }

            id = R.id.title_bar_layout;
            RelativeLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleBarLayout == null) {
                break missingId;
            }

            id = R.id.tv_back_to_portrait;
            TextView tvBackToPortrait = ViewBindings.findChildViewById(rootView, id);
            if (tvBackToPortrait == null) {
                break missingId;
            }

            id = R.id.video_cover_layout;
            RelativeLayout videoCoverLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoCoverLayout == null) {
                break missingId;
            }

            id = R.id.video_iv;
            ImageView videoIv = ViewBindings.findChildViewById(rootView, id);
            if (videoIv == null) {
                break missingId;
            }

            id = R.id.video_tv;
            TextView videoTv = ViewBindings.findChildViewById(rootView, id);
            if (videoTv == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The constructor is positional, with many
            // ImageView and TextView parameters of the same type, so swapping two of them would
            // still compile but would bind the wrong view to a field.
            return new ActivityOneKeyCallAnswerVideoBinding((RelativeLayout) rootView, bottomContainer,
                    bottomFuncVerticalLayout, btnLandCallBreakdown, btnLandPtz, btnLandSendAudio,
                    btnLandSound, btnLandVideo, callBreakdown, contractorMainSetLayout,
                    contractorPortraitPtzLayout, contractorPortraitVoiceCallLayout, ivChangeToLandscape,
                    ivPtz, landPtzCenterImg, landPtzImg, layoutLandPtz, leftFuncHorLayout,
                    oneKeyCallDevicename, oneKeyCallTime, binding_oneKeyCallingPop, playLayout,
                    playSurfaceview, rightFuncHorLayout, sendAudioIv, sendAudioTv, soundIv, soundTv,
                    titleBarLayout, tvBackToPortrait, videoCoverLayout, videoIv, videoTv);
        }
        // Example: if play_surfaceview is the first view absent, id equals R.id.play_surfaceview
        // here, and the message ends with its resource name in package:id/play_surfaceview form.
        // Views missing later in the order go unreported until this one is restored.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate never receive a
        // partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
