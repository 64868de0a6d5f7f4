/*
 * Control bar for one playback window, with a portrait and a landscape button set for snapshot,
 * listening, two-way call, recording, stream switching and fullscreen on the window numbered
 * mGlassNo. Views are inflated once in onCreateView and kept. onActivityCreated then resolves the
 * Glass, Channel and Device, builds two preview popups and picks the layout for the current
 * orientation. Listening, calling and recording state lives in flags on the shared Channel, which
 * the toggle methods read and write. Most actions call FunctionUtil with mGlassNo and then post a
 * MsgEvent with a JSON attachment on EventBus. Subclasses supply the layout and two hooks, and
 * onPause stops every running function.
 */
package com.dratelor.newplay.functions.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.newplay.R;
import com.dratelor.newplay.bean.Channel;
import com.dratelor.newplay.bean.Device;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.player.BasePlayHelper;
import com.dratelor.newplay.ui.JVMultiPlayActivity;
import com.dratelor.newplay.ui.SimpleFragment;
import com.dratelor.newplay.utils.MediaFileUtil;
import com.dratelor.newplay.utils.NavigationBarTools;
import com.dratelor.newplay.utils.SimpleTask;
import com.dratelor.newplay.utils.permission.PermissionUtils;
import com.dratelor.play2.ui.JVBigImageActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能控制通用类
 */
public abstract class BaseFunctionS1 extends SimpleFragment implements View.OnClickListener {

    private static final String TAG = "BaseFunctionS1";

    /**
     * Request code for the RECORD_AUDIO permission. onRequestPermissionsResult matches it to
     * resume switchCall once the user grants access.
     */
    protected static final int REQUEST_RECORD_AUDIO = 1;

    protected View mLytPortrait;
    protected ImageButton mAudioBtn;
    protected TextView mStreamTxt;
    protected ImageButton mRecordBtn;
    protected ImageButton mCaptureBtn;
    protected View mStreamContainer;
    protected ImageButton mFullScreen;
    protected ImageButton mSettingBtn;
    protected ImageButton mCallBtn;
    protected View mLytDoubleCall;
    /**
     * True when the audio button was tapped, false when startDoubleCall opens listening by itself.
     * startAudio and stopAudio copy their result into isUserOptAudioOpen only while this is true.
     */
    protected boolean isUserOpt;
    /**
     * Records whether listening was opened by the user. stopDoubleCall reads it to decide whether
     * to keep listening on after a call ends.
     */
    protected boolean isUserOptAudioOpen;
    protected BasePlayHelper mPlayHelper;
    protected String mDataParam;
    protected Device mDevice;
    protected Channel mChannel;
    protected int mSpanCount = 1;
    protected boolean hasCard = false;
    /**
     * Window number passed to getGlassByNo and to every FunctionUtil and SettingsUtil call. It
     * must hold the right value before onActivityCreated, because the Glass lookup there depends
     * on it.
     */
    protected int mGlassNo;
    protected Glass mGlass;
    protected View mRlytCircleFunctions;
    protected TextView m3dTouchTip;
    protected View mLytLand;
    protected Button mLandAudioBtn;
    protected Button mLandRecordBtn;
    protected Button mLandCaptureBtn;
    protected Button mLandStreamBtn;
    protected Button mLandCallBtn;
    protected View mBottombar;
    /**
     * Stream labels loaded from array_stream_3. onCreateView shows the last entry as the starting
     * label on both stream controls.
     */
    protected String[] mStreamTypeResArray;
    /**
     * Cached root view, so a later onCreateView returns the same inflated tree with its listeners
     * instead of inflating again.
     */
    protected View mRootView;

    /**
     * Shared by both call buttons. Until the player has an I-frame, isIFrameOk shows the wait
     * toast; after that, the multi-call tip appears unless the channel is single-voice. Returning
     * true consumes the long press, so Android does not also deliver a click.
     */
    View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            if (!isIFrameOk()) {
                return true;
            }

            if (!mChannel.isSingleVoice()) {
                ToastUtil.show(mActivity, R.string.multi_call_click_tip);
            }
            return true;
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up and listeners attached only on the first inflation. Later calls skip
        // straight to returning the cached view.
        if (null == mRootView) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            mLytPortrait = mRootView.findViewById(R.id.lyt_portrait);
            mAudioBtn = (ImageButton) mRootView.findViewById(R.id.btn_audio);
            mRecordBtn = (ImageButton) mRootView.findViewById(R.id.btn_record);
            mCaptureBtn = (ImageButton) mRootView.findViewById(R.id.btn_capture);
            mStreamContainer = mRootView.findViewById(R.id.btn_stream);
            mStreamTxt = (TextView) mRootView.findViewById(R.id.tv_stream);
            mFullScreen = (ImageButton) mRootView.findViewById(R.id.btn_fullscreen);
            mSettingBtn = (ImageButton) mRootView.findViewById(R.id.btn_setting);
            mCallBtn = (ImageButton) mRootView.findViewById(R.id.btn_call);
            mRlytCircleFunctions = mRootView.findViewById(R.id.rlyt_circle_function);
            mLytDoubleCall = mRootView.findViewById(R.id.lyt_double_call);

            mAudioBtn.setOnClickListener(this);
            mRecordBtn.setOnClickListener(this);
            mCaptureBtn.setOnClickListener(this);
            mStreamContainer.setOnClickListener(this);
            mSettingBtn.setOnClickListener(this);
            mFullScreen.setOnClickListener(this);
            mCallBtn.setOnClickListener(this);
            mCallBtn.setOnLongClickListener(mOnLongClickListener);

            mLytLand = mRootView.findViewById(R.id.lyt_land);
            mLandAudioBtn = (Button) mRootView.findViewById(R.id.btn_land_audio);
            mLandRecordBtn = (Button) mRootView.findViewById(R.id.btn_land_record);
            mLandCaptureBtn = (Button) mRootView.findViewById(R.id.btn_land_capture);
            mLandStreamBtn = (Button) mRootView.findViewById(R.id.btn_land_stream);
            mLandCallBtn = (Button) mRootView.findViewById(R.id.btn_land_call);
            m3dTouchTip = (TextView) mRootView.findViewById(R.id.tv_3dtouch);
            // The alarm light button may be absent from a subclass layout, which is why its
            // listener is attached only after the null check below.
            mLandAlarmLightBtn = (Button) mRootView.findViewById(R.id.btn_alarm_soundlight);
            mBottombar = mRootView.findViewById(R.id.bottom_bar);

            mLandAudioBtn.setOnClickListener(this);
            mLandRecordBtn.setOnClickListener(this);
            mLandCaptureBtn.setOnClickListener(this);
            mLandStreamBtn.setOnClickListener(this);
            // View.setOnClickListener marks a view clickable again, so the listener attached next
            // still lets taps on this button reach onClick.
            mLandCallBtn.setClickable(false);
            mLandCallBtn.setOnClickListener(this);
            if (null != mLandAlarmLightBtn) {
                mLandAlarmLightBtn.setOnClickListener(this);
            }
            mLandCallBtn.setOnLongClickListener(mOnLongClickListener);

            // The last label is the initial stream text. With a three-entry array, index 2 is
            // shown on both the portrait text and the landscape button.
            mStreamTypeResArray = getResources().getStringArray(R.array.array_stream_3);
            mStreamTxt.setText(mStreamTypeResArray[mStreamTypeResArray.length - 1]);
            mLandStreamBtn.setText(mStreamTypeResArray[mStreamTypeResArray.length - 1]);
            afterCreateView();
        }

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The Glass is looked up by number. If it is null, everything after is skipped, including
        // popup creation, the layout choice and afterActivityCreated.
        mGlass = mActivity.getGlassByNo(mGlassNo);
        if (mGlass == null) {
            return;
        }
        mChannel = mGlass.getChannel();
        mDevice = mGlass.getChannel().getParent();

        // Both preview popups are built whatever the orientation. The portrait popup's width is
        // chosen from the orientation at this moment and corrected later by popCaptureWindow.
        initCapturePopupWindow();
        initLandCapturePopupWindow();
        if (isLandscape()) {
            showLandUi();
        } else {
            showPortraitUi();
        }
        // The subclass hook runs last, so it sees mGlass, mChannel, mDevice and both popups
        // already set.
        afterActivityCreated(savedInstanceState);
    }

    protected abstract void afterActivityCreated(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected abstract void afterCreateView();

    @Override
    public void onPause() {
        super.onPause();
        MyLog.e("About_Stream_Call", "onPause-stopAllFunc");
        // Leaving the screen stops any call, listening and recording, so none keeps running while
        // the fragment is paused.
        stopAllFunc();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the Channel flags are reset here. The native stop calls already ran through
        // stopAllFunc in onPause, which comes before onDestroy.
        if (mChannel != null) {
            mChannel.setVoiceCalling(false);
            mChannel.setLisening(false);
        }
    }

    /**
     * Fetches the player helper from the Glass on every call, so mPlayHelper always follows the
     * Glass's current player. When no I-frame has arrived yet, it shows the wait toast and returns
     * false.
     */
    protected boolean isIFrameOk() {
        mPlayHelper = (BasePlayHelper) mGlass.getPlayHelper();

        boolean isIFrameOk = mPlayHelper.isIFrameOk();

        if (!isIFrameOk) {
            ToastUtil.show(mActivity, R.string.wait_connect);
        }

        return isIFrameOk;
    }

    /**
     * One handler serves both button sets and the two popup views, dispatching on view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_capture || id == R.id.btn_land_capture) {
            doCapture();
        } else if (id == R.id.btn_audio || id == R.id.btn_land_audio) {
            // The tap is marked as user-driven before toggling, so startAudio and stopAudio record
            // the user's choice in isUserOptAudioOpen.
            isUserOpt = true;
            switchAudio();
        } else if (id == R.id.btn_land_stream || id == R.id.btn_stream) {
            switchStreamWindow();
        } else if (id == R.id.btn_land_call || id == R.id.btn_call) {
            // The call toggles only when the permission is already held. Otherwise a request is
            // made, and onRequestPermissionsResult calls switchCall after the grant.
            if (PermissionUtils.checkAndApplyfPermissionFragment(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO)) {
                switchCall();
            }
        } else if (id == R.id.btn_land_record || id == R.id.btn_record) {
            switchRecord(true);
        } else if (id == R.id.btn_fullscreen) {
            switchScreen();
        } else if (id == R.id.share_img) {
            shareCaptureImg();
        } else if (id == R.id.iv_land_capture || id == R.id.iv_capture) {
            // The popups keep the last preview's path as the tag of captureTV, set by
            // showCaptureLayout and showLandCapture.
            String filePath = captureTV.getTag().toString();
            if (filePath != null && !"".equalsIgnoreCase(filePath)) {
                // Any call, listening or recording is stopped before another activity is opened.
                stopAllFunc();
                // A .jpg opens in the in-app image viewer. Any other path is sent to an external
                // viewer as video/mp4.
                if (filePath.endsWith(".jpg")) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, JVBigImageActivity.class);
                    intent.putExtra("filePath", filePath);
                    mActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // From Android N on, a FileProvider content URI is used, with authority set to
                    // the package name plus ".FileProvider". setFlags replaces the whole flag set,
                    // so only the read-grant flag is kept.
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uriForFile = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".FileProvider", new File(filePath));
                        MyLog.e(TAG, "FileProvider.getUriFromFile uri = " + uriForFile);
                        intent.setDataAndType(uriForFile, "video/mp4");
                    }else{
                        Uri uri = Uri.parse(filePath);
                        if (uri.getScheme() == null
                                || uri.getScheme().isEmpty()
                                || uri.getPath() == null
                                || uri.getPath().isEmpty()) {
                            uri = Uri.parse("file://" + filePath);
                        }
                        intent.setDataAndType(uri, "video/mp4");
                    }
                    mActivity.startActivity(intent);
                }
            }
        } else if (id == R.id.btn_alarm_soundlight) {
            // Sends the alarm sound-light command for this window, then hides the button so it
            // cannot be tapped twice.
            SettingsUtil.setAlarmLight(mGlassNo, 1, false, null, null);
            mLandAlarmLightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Captures only when hasSDCard approves. FunctionUtil.capture returns the saved path, and an
     * empty string means failure and leads to the error toast. On success the shutter sound plays
     * and the preview popup for the current orientation opens.
     */
    protected void doCapture() {
        if (mActivity.hasSDCard(5, true)) {
            String filePath = FunctionUtil.capture(mGlassNo);
            if (!"".equalsIgnoreCase(filePath)) {
                mActivity.playCaptureSound(true);
                if (isLandscape()) {
                    showLandCapture(filePath);
                } else {
                    showCaptureLayout(filePath);
                }
            } else {
                ToastUtil.show(mActivity, R.string.capture_error);
            }
        }
    }

    /**
     * Ignored during a voice call, because the call manages listening itself. Otherwise it toggles
     * according to the Channel's listening flag.
     */
    protected void switchAudio() {
        if (mChannel == null || mChannel.isVoiceCalling()) {
            return;
        }

        if (mChannel.isLisening()) {
            stopAudio();
        } else {
            startAudio();
        }
    }

    /**
     * Chooses stop or start from the Channel's voice-calling flag. Stopping shows the progress
     * dialog.
     */
    protected void switchCall() {
        if (mChannel == null) {
            return;
        }

        if (mChannel.isVoiceCalling()) {
            stopDoubleCall(true);
        } else {
            startDoubleCall();
        }
    }

    /**
     * If recording, true stops and shows a preview, while false only toasts the video folder path
     * and leaves recording running. If not recording, it starts a recording whatever the argument.
     */
    protected void switchRecord(boolean start) {
        if (mChannel.isRecording()) {
            if (start) {
                stopRecord();
                // The worker thread only posts back to the UI thread. There a preview opens only
                // if recordingFileName is non-empty and the file exists on disk.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                File file = new File(recordingFileName);
                                if (!"".equalsIgnoreCase(recordingFileName)
                                        && file.exists()) {
                                    if (isLandscape()) {
                                        showLandCapture(recordingFileName);
                                    } else {
                                        showCaptureLayout(recordingFileName);
                                    }
                                }
                            }
                        });
                    }
                }).start();
            } else {
                ToastUtil.show(mActivity, getResources().getString(R.string.video_path) + SelfConsts.VIDEO_PATH);
            }

        } else {
            startRecord();
        }
    }

    /**
     * Only requests the opposite orientation. Swapping the portrait and landscape layouts is left
     * to onConfigurationChanged.
     */
    protected void switchScreen() {
        if (isLandscape()) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Stops running functions, then shares the file whose path is stored on captureTV's tag.
     */
    protected void shareCaptureImg() {
        stopAllFunc();
        JVMultiPlayActivity.shareSingleImage(captureTV.getTag().toString(),mActivity);
    }

    /**
     * Portrait preview popup views. captureTV also stores the previewed file path as its tag for
     * the share and open actions.
     */
    private int mCaptureWindowHeight;
    private ImageView captureImg, mCaptureImg;
    private TextView captureTV, share;

    /**
     * Builds the wide preview popup, which is non-focusable and full width. In landscape its width
     * is mScreenHeight minus the navigation bar height; in portrait it is mScreenWidth. Its height
     * comes from multi_capture_height.
     */
    private void initCapturePopupWindow() {
        View popupWindow_view = LayoutInflater.from(mActivity).inflate(R.layout.view_multi_capture, null);
        captureImg = (ImageView) popupWindow_view.findViewById(R.id.iv_capture);
        captureTV = (TextView) popupWindow_view.findViewById(R.id.capture_textview);
        share = (TextView) popupWindow_view.findViewById(R.id.share_img);
        captureImg.setOnClickListener(this);
        share.setOnClickListener(this);

        mCaptureWindowHeight = getResources().getDimensionPixelSize(R.dimen.multi_capture_height);

        if (isLandscape()) {
            capturePopupWindow = new PopupWindow(popupWindow_view, mScreenHeight - NavigationBarTools.getNavigationBarHeight(mActivity), mCaptureWindowHeight, false);
        } else {
            capturePopupWindow = new PopupWindow(popupWindow_view, mScreenWidth, mCaptureWindowHeight, false);
        }

        capturePopupWindow.setTouchable(true);
        // The interceptor returns false, so touches go on to the popup's own views, such as the
        // image and share button.
        capturePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        capturePopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_transparent));
    }

    /**
     * For a .jpg, it shows the bitmap and the share button. For a .mp4, it shows a thumbnail, and
     * sharing appears only when the encode type is 1 and both length and size are under the
     * SelfConsts limits. It then stores the name and path, shows the popup and restarts a 4000 ms
     * auto-dismiss.
     */
    protected void showCaptureLayout(String filePath) {
        if (filePath != null && !"".equalsIgnoreCase(filePath)) {
            if (filePath.endsWith(".jpg")) {
                Bitmap bitmap = MediaFileUtil.loadImageBitmap(filePath, -1);
                captureImg.setImageBitmap(bitmap);
                share.setVisibility(View.VISIBLE);
            } else if (filePath.endsWith(".mp4")) {
                Bitmap bitmap = MediaFileUtil.getVideoThumbnail(filePath);
                captureImg.setImageBitmap(bitmap);
                int mins = MediaFileUtil.getVideoLongTime(filePath);
                long size = SuperFileUtils.getFileSize(filePath);
                if (mChannel.getVideoEncType() == 1 && mins < SelfConsts.SHARE_VIDEO_MAX_LENGTH && size < SelfConsts.SHARE_VIDEO_MAX_SIZE) {
                    share.setVisibility(View.VISIBLE);
                } else {
                    share.setVisibility(View.GONE);
                }
            }
            File file = new File(filePath);
            captureTV.setText(file.getName());
            captureTV.setTag(filePath);
            popCaptureWindow();
            // The pending dismiss is removed first, so each new capture keeps the popup visible a
            // full 4 seconds after the latest one.
            if (mDismissWindowTask != null) {
                SimpleTask.removeCallbacks(mDismissWindowTask);
            }
            mDismissWindowTask = new SimpleTask() {

                @Override
                public void doInBackground() {

                }

                @Override
                public void onFinish(boolean success) {
                    dismissCaptureWindow();
                }
            };
            SimpleTask.postDelay(mDismissWindowTask, 1000 * 4);
        }
    }

    /**
     * Closes whichever of the two popups is showing. Any exception from dismissing is printed and
     * ignored.
     */
    protected void dismissCaptureWindow() {
        try {
            if (null != capturePopupWindow && capturePopupWindow.isShowing()) {
                capturePopupWindow.dismiss();
            }
            if (null != mLandCapturePopupWindow && mLandCapturePopupWindow.isShowing()) {
                mLandCapturePopupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In landscape, the popup is placed at the landscape audio button's x, with its bottom 20 px
     * above the button. For example, a button top of 900 with height 200 gives y = 680. In
     * portrait it sits at x 0 directly above the audio button.
     */
    protected void popCaptureWindow() {
        if (isLandscape()) {
            if (!capturePopupWindow.isShowing()) {
                int location[] = new int[2];
                mLandAudioBtn.getLocationOnScreen(location);
                capturePopupWindow.showAtLocation(mLandAudioBtn, Gravity.NO_GRAVITY, location[0], location[1] - mCaptureWindowHeight - 20);
            }

        } else {
            if (!capturePopupWindow.isShowing()) {
                int location[] = new int[2];
                mAudioBtn.getLocationOnScreen(location);
                capturePopupWindow.showAtLocation(mAudioBtn, Gravity.NO_GRAVITY, 0, location[1] - mCaptureWindowHeight);
            }
        }
        // The resize runs even when the popup was already showing. Landscape width is the longer
        // screen side minus the navigation bar; portrait width is the shorter side.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            capturePopupWindow.update(Math.max(mScreenWidth, mScreenHeight) - NavigationBarTools.getNavigationBarHeight(mActivity), mCaptureWindowHeight);
        } else {
            capturePopupWindow.update(Math.min(mScreenWidth, mScreenHeight), mCaptureWindowHeight);
        }

    }

    /**
     * Two popups: the wide bar-shaped one and the small landscape thumbnail one.
     */
    private PopupWindow capturePopupWindow, mLandCapturePopupWindow;
    protected Button mLandAlarmLightBtn;
    /**
     * The pending auto-dismiss task. Both show methods replace it, so only the latest timer is
     * live.
     */
    protected SimpleTask mDismissWindowTask;
    private int mLandCaptureWindowHeight;
    private int mLandCaptureWindowWidth;

    /**
     * Builds the small landscape thumbnail popup at the fixed width and height of
     * multi_land_capture_width and multi_land_capture_height. It is non-focusable, with the same
     * pass-through touch handling as the wide popup.
     */
    private void initLandCapturePopupWindow() {
        View popupWindow_view = LayoutInflater.from(mActivity).inflate(R.layout.view_multi_land_capture, null);
        mCaptureImg = (ImageView) popupWindow_view.findViewById(R.id.iv_land_capture);
        mCaptureImg.setOnClickListener(this);

        mLandCaptureWindowWidth = getResources().getDimensionPixelSize(R.dimen.multi_land_capture_width);
        mLandCaptureWindowHeight = getResources().getDimensionPixelSize(R.dimen.multi_land_capture_height);

        mLandCapturePopupWindow = new PopupWindow(popupWindow_view, mLandCaptureWindowWidth, mLandCaptureWindowHeight, false);
        mLandCapturePopupWindow.setTouchable(true);
        mLandCapturePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mLandCapturePopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_transparent));
    }

    /**
     * A .jpg goes to the small landscape popup. A .mp4 puts its thumbnail on both image views and
     * opens the wide popup with the share button hidden. The path is then stored on captureTV, and
     * the previous timer is removed, cancelled and replaced by a new 4000 ms dismiss.
     */
    protected void showLandCapture(String filePath) {
        if (filePath != null && !"".equalsIgnoreCase(filePath)) {
            if (filePath.endsWith(".jpg")) {
                Bitmap bitmap = MediaFileUtil.loadImageBitmap(filePath, -1);
                mCaptureImg.setImageBitmap(bitmap);
                popLandCaptureWindow();
            } else if (filePath.endsWith(".mp4")) {
                Bitmap bitmap = MediaFileUtil.getVideoThumbnail(filePath);
                captureImg.setImageBitmap(bitmap);
                mCaptureImg.setImageBitmap(bitmap);
                int mins = MediaFileUtil.getVideoLongTime(filePath);
                long size = SuperFileUtils.getFileSize(filePath);
                if (mChannel.getVideoEncType() == 1 && mins < SelfConsts.SHARE_VIDEO_MAX_LENGTH && size < SelfConsts.SHARE_VIDEO_MAX_SIZE) {
                    share.setVisibility(View.GONE);
                } else {
                    share.setVisibility(View.GONE);
                }
                popCaptureWindow();
            }
            File file = new File(filePath);
            captureTV.setText(file.getName());
            captureTV.setTag(filePath);

            if (mDismissWindowTask != null) {
                SimpleTask.removeCallbacks(mDismissWindowTask);
                mDismissWindowTask.cancel();
                mDismissWindowTask = null;
            }

            mDismissWindowTask = new SimpleTask() {

                @Override
                public void doInBackground() {

                }

                @Override
                public void onFinish(boolean success) {
                    dismissLandCaptureWindow();
                }
            };

            SimpleTask.postDelay(mDismissWindowTask, 1000 * 4);

        }
    }

    /**
     * Closes both popups, the same as dismissCaptureWindow, printing and ignoring any exception.
     */
    protected void dismissLandCaptureWindow() {
        try {
            if (null != capturePopupWindow && capturePopupWindow.isShowing()) {
                capturePopupWindow.dismiss();
            }
            if (null != mLandCapturePopupWindow && mLandCapturePopupWindow.isShowing()) {
                mLandCapturePopupWindow.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the popup is already showing. Otherwise it anchors to the landscape capture
     * button, 25 px left of its x and 20 px above its top. A button at (1500, 900) with a 150 px
     * popup height gives (1475, 730).
     */
    protected void popLandCaptureWindow() {
        View parentView = mLandCaptureBtn;
        if (mLandCapturePopupWindow.isShowing()) {
            return;
        }
        int location[] = new int[2];
        parentView.getLocationOnScreen(location);
        mLandCapturePopupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, location[0] - 25, location[1] - mLandCaptureWindowHeight - 20);
    }

    /**
     * Changes state only if FunctionUtil.openSound succeeds. It then sets the listening flag,
     * switches both audio icons, records the user choice when isUserOpt is set, and posts MsgEvent
     * tag 6 with switchAudio and isStart true. On failure nothing changes.
     */
    protected void startAudio() {

        if (FunctionUtil.openSound(mGlassNo)) {
            mChannel.setLisening(true);

            mAudioBtn.setImageResource(R.drawable.selector_multi_audio_on);
            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_on);

            if (isUserOpt) {
                isUserOptAudioOpen = true;
            }

            MsgEvent msgEvent = new MsgEvent();
            msgEvent.setMsgTag(6);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "switchAudio");
                jsonObject.put("isStart", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgEvent.setAttachment(jsonObject.toString());
            EventBus.getDefault().post(msgEvent);
        }
    }

    /**
     * Mirrors startAudio. Only a successful closeSound clears the flag, resets both icons, updates
     * the user choice and posts switchAudio with isStart false.
     */
    protected void stopAudio() {
        if (FunctionUtil.closeSound(mGlassNo)) {
            mChannel.setLisening(false);

            mAudioBtn.setImageResource(R.drawable.selector_multi_audio_off);
            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_off);

            if (isUserOpt) {
                isUserOptAudioOpen = false;
            }

            MsgEvent msgEvent = new MsgEvent();
            msgEvent.setMsgTag(6);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "switchAudio");
                jsonObject.put("isStart", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgEvent.setAttachment(jsonObject.toString());
            EventBus.getDefault().post(msgEvent);
        }
    }

    /**
     * Shows the progress dialog, then opens listening first if it is off. isUserOpt is cleared so
     * that this automatic open leaves isUserOptAudioOpen unchanged.
     */
    protected void startDoubleCall() {
        mActivity.createDialog("", false);

        if (!mChannel.isLisening()) {
            isUserOpt = false;
            startAudio();
        }

        // After the call starts, both call buttons switch to their active images and the
        // double-call panel appears. The startDoubleCall event is posted only in landscape.
        FunctionUtil.startCall(mGlassNo, false, 1);
        mCallBtn.setBackgroundResource(R.drawable.icon_multi_doublecall_normal);
        mLandCallBtn.setBackgroundResource(R.drawable.icon_multi_land_doublecall);
        mLytDoubleCall.setVisibility(View.VISIBLE);

        if (isLandscape()) {
            MsgEvent msgEvent = new MsgEvent();
            msgEvent.setMsgTag(2);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "startDoubleCall");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgEvent.setAttachment(jsonObject.toString());
            EventBus.getDefault().post(msgEvent);
        }
    }

    /**
     * showDialog only decides whether the dialog is shown, and stopAllFunc passes false. The call is
     * stopped first, then the audio sent for it. Listening is closed only when the call itself
     * opened it.
     */
    protected void stopDoubleCall(boolean showDialog) {

        if (showDialog) {
            mActivity.createDialog("", false);
        }

        FunctionUtil.stopCall(mGlassNo, 1);
        FunctionUtil.stopRecordSendAudio(mGlassNo);
        if (!isUserOptAudioOpen) {
            stopAudio();
            MyLog.e("About_Stream_Call", "onPause-resetDoubleState");
        }
        resetDoubleState();
    }

    /**
     * Restores both call button images and hides the double-call panel. The resetDoubleState event
     * is posted only in landscape.
     */
    protected void resetDoubleState() {
        mCallBtn.setBackgroundResource(R.drawable.selector_multi_call);
        mLandCallBtn.setBackgroundResource(R.drawable.selector_multi_land_call);
        mLytDoubleCall.setVisibility(View.GONE);

        if (isLandscape()) {
            MsgEvent msgEvent = new MsgEvent();
            msgEvent.setMsgTag(2);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "resetDoubleState");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgEvent.setAttachment(jsonObject.toString());
            EventBus.getDefault().post(msgEvent);
        }
    }

    /**
     * Path returned by FunctionUtil.startRecord. switchRecord reads it after stopping to open the
     * preview, and it is null until the first recording.
     */
    private String recordingFileName;

    /**
     * Sets the Channel recording flag before the native call, so switchRecord already sees a
     * recording. The returned file name goes into a startRecord event, posted in both
     * orientations.
     */
    protected void startRecord() {
        mChannel.setRecording(true);

        mRecordBtn.setBackgroundResource(R.drawable.selector_multi_record_stop);
        mLandRecordBtn.setBackgroundResource(R.drawable.selector_multi_land_recording);

        recordingFileName = FunctionUtil.startRecord(mGlassNo);

        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "startRecord");
            jsonObject.put("fileName", recordingFileName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(jsonObject.toString());

        EventBus.getDefault().post(msgEvent);
    }

    /**
     * Resets both record icons, stops the native recording and posts a stopRecord event.
     */
    protected void stopRecord() {
        MyLog.e("RecordLiuCheng", "BaseFunctionS1:stopRecord--mChannel.isRecording()=" + mChannel.isRecording());

        mRecordBtn.setBackgroundResource(R.drawable.selector_multi_record_start);
        mLandRecordBtn.setBackgroundResource(R.drawable.selector_multi_land_record);

        FunctionUtil.stopRecord(mGlassNo);

        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "stopRecord");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(jsonObject.toString());

        EventBus.getDefault().post(msgEvent);
    }

    /**
     * Only posts a switchStream event for a subscriber to act on. In landscape it also slides the
     * bottom bar away.
     */
    protected void switchStreamWindow() {
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "switchStream");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(jsonObject.toString());

        EventBus.getDefault().post(msgEvent);

        if (isLandscape()) {
            switchLandBottomBar(false);
        }
    }

    /**
     * Stops in order: the call first, which may already close listening, then listening if it is
     * still open, then recording. The voice-calling flag is cleared here because stopDoubleCall
     * does not clear it.
     */
    protected void stopAllFunc() {
        if (mChannel != null) {
            if (mChannel.isVoiceCalling()) {
                MyLog.e("About_Stream_Call", "onPause-stopDoubleCall");
                stopDoubleCall(false);
                mChannel.setVoiceCalling(false);
            }
            if (mChannel.isLisening()) {
                stopAudio();
            }
            if (mChannel.isRecording()) {
                stopRecord();
            }
            if (mChannel != null) {
                mChannel.setAgreeTextData(false);
            }
        }
    }

    /**
     * Showing makes the bar visible, then slides it in, and the fill-after setting keeps its final
     * position. Hiding slides it out and sets it GONE, clearing the animation when the slide ends.
     * A NullPointerException, such as from a null mBottombar, is printed and ignored.
     */
    @Override
    protected void switchLandBottomBar(boolean isShow) {
        try {
            if (isShow) {
                Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.player_toolsbar_up_in);
                operatingAnim.setFillAfter(true);
                mBottombar.setVisibility(View.VISIBLE);
                mBottombar.startAnimation(operatingAnim);
            } else {
                Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.player_toolsbar_up_out);
                operatingAnim.setFillAfter(true);
                mBottombar.startAnimation(operatingAnim);
                operatingAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mBottombar.setVisibility(View.GONE);
                        mBottombar.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    protected void showLandUi() {
        mLytPortrait.setVisibility(View.GONE);
        mLytLand.setVisibility(View.VISIBLE);
    }

    protected void showPortraitUi() {
        mLytPortrait.setVisibility(View.VISIBLE);
        mLytLand.setVisibility(View.GONE);
    }

    /**
     * Only swaps which layout is visible. The popups are resized the next time popCaptureWindow
     * shows them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandUi();
        } else {
            showPortraitUi();
        }
    }

    /**
     * Reads the orientation from the current resources on every call, so it follows each rotation.
     */
    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void handleNativeCallback(int type, int id, int position, Object o) {

    }

    /**
     * A grant for REQUEST_RECORD_AUDIO resumes the call toggle the user tapped. A denial shows a
     * toast naming the refused permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils.checkPermission(grantResults)) {
            switch (requestCode) {
                case REQUEST_RECORD_AUDIO: {
                    switchCall();
                    break;
                }
            }
        } else {
            PermissionUtils.showPermissionsToast(mActivity, permissions);
        }
    }

}
