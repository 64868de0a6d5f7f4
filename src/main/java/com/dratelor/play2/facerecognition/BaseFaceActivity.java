/*
 * Shows face-detection records from a device and replays, in a dialog, the recorded video around
 * the moment a face was detected. initSettings reads the device credentials and channel handles
 * from the launching Intent. showFaceDetectDetailDialog builds the dialog views and listeners, and
 * must run before startPlay, stopPlay or resetSeekBar, which use those views. Playback events
 * arrive through onNotify, are re-posted to handler and are handled in onHandler, which drives the
 * elapsed-time label and the seek bars and stops playback after 30 seconds. The click listener,
 * handler callbacks and play methods share the flags isPaused, isPlayBackConnected, isPlayingFile,
 * isSoundOpen and fullScreen, plus the current record faceDetBean.
 */
package com.dratelor.play2.facerecognition;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draneto.CloudSee.play2.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ScreenUtil;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.PlayBackPreciseUtil;
import com.dratelor.encode.PlayBackUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.base.BaseActivity;
import com.dratelor.play2.bean.Device;
import com.dratelor.play2.tools.Base64Utils;
import com.dratelor.play2.tools.String2TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Subclasses supply the list screen: they must set mAdapter before the previous/next controls are
 * used, and keep faceDetBeanIndex pointing at the record passed to showFaceDetectDetailDialog.
 */
public class BaseFaceActivity extends BaseActivity {
    private static final String TAG = "BasePtzSetActivity";
    /**
     * Face JPEGs are cached here as the detection id plus ".jpg", joined by plain string
     * concatenation, so the path must end with a separator; the same path is forwarded to the
     * face-search screen.
     */
    public String faceCachePath = SelfConsts.DOWNLOAD_FACERCG_CACHE_PATH;
    protected boolean firstGetData = true;
    protected RecyclerView mRecyclerView;
    public int deviceIndex = 0;
    public int connectIndex = 0;
    /**
     * While true, onHandler ignores connection-change events, so a failure reported during
     * connecting does not close the screens.
     */
    public boolean connecting = false;
    public boolean connected = false;
    public final static String fileType = ".jpg";
    protected BaseQuickAdapter mAdapter;
    public int pageSize = 25;
    public int currentPageNum = 0;
    protected Device currentDevice = null;
    protected ArrayList<Device> deviceList = new ArrayList<>();
    protected TopBarLayout topBarLayout;
    protected ImageView faceImageView;

    /**
     * Filled from Intent extras in initSettings; a missing string extra leaves null, not "".
     * devUser and devPwd are passed on to the face-search screen.
     */
    String devNum = "";
    String devUser = "";
    String devPwd = "";
    /**
     * indexOfChannel is the handle passed to every FunctionUtil, PlayBackUtil and
     * PlayBackPreciseUtil call in this class.
     */
    int indexOfChannel = 0;
    int channelOfChannel = 0;
    protected ImageView closeIV;
    private View contentView;
    private SurfaceView playSurfaceView;
    private RelativeLayout playFunctionView;
    private RelativeLayout userDetailLayout;
    private Button detailBtn;
    private RelativeLayout connectingLayout;
    protected ImageView playIV;
    private RelativeLayout playFunctionVerLayout;
    private ImageView soundIV;
    private ImageView fullIV;
    private ImageView lastIV;
    private ImageView nextIV;
    private ImageView pauseIV;
    private ImageView lastHorIV;
    private ImageView nextHorIV;
    private ImageView pauseHorIV;
    private ImageView soundHorIV;
    private ImageView fullHorIV;
    private SurfaceHolder holder;
    private SeekBar playSeekBar;
    private SeekBar playHorSeekBar;
    private TextView currentTimeTV;
    private TextView currentTimeHorTV;
    private Button faceSearchFaceBtn;
    private Button faceSearchFaceHorBtn;
    private RelativeLayout playFunctionHorLayout;
    private int firstSecond;
    /**
     * Set from the first I-frame of a playback session; later time ticks are measured against it
     * to get elapsed seconds.
     */
    private long firstTimeStamp;
    protected ImageView closeDetailIV;
    private TextView userNameTV;
    private TextView userGenderTV;
    private TextView userIdTV;
    private TextView userChannelTV;
    /**
     * Non-null only between showFaceDetectDetailDialog and a close or face-search click;
     * resizeDialog does nothing while it is null or hidden.
     */
    Dialog faceDetectDetailDialog = null;
    /**
     * One listener serves every control in the dialog, in both the portrait and the landscape bar,
     * and dispatches on the view id; each branch returns, so only one action runs per click.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The detail panel height depends on layout. Landscape uses mScreenWidth, which is the
            // dialog height there because resizeDialog swaps the dimensions. Portrait uses 312 dp
            // when the search button is shown and 267 dp otherwise.
            if (v.getId() == R.id.detail_btn) {
                if (fullScreen) {
                    userDetailLayout.getLayoutParams().height = mScreenWidth;
                } else {
                    if (faceSearchFaceBtn.getVisibility() == View.VISIBLE) {
                        userDetailLayout.getLayoutParams().height = ScreenUtil.dp2px(312);
                    } else {
                        userDetailLayout.getLayoutParams().height = ScreenUtil.dp2px(267);
                    }
                }
                userDetailLayout.setVisibility(View.VISIBLE);
                return;
            }
            if (v.getId() == R.id.close_imageview) {
                if (fullScreen) {
                    fullScreen = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // Dismissing fires the OnDismissListener set in showFaceDetectDetailDialog, which
                // calls stopPlay, so closing always ends the playback session.
                if (faceDetectDetailDialog != null && faceDetectDetailDialog.isShowing()) {
                    faceDetectDetailDialog.dismiss();
                    faceDetectDetailDialog = null;
                }
                return;
            }
            if (v.getId() == R.id.play_imageview) {
                MyLog.e(TAG, "isPaused=" + isPaused + "---00000");
                // The centre play icon either resumes a paused file or, when nothing is playing
                // yet, opens playback for the current record.
                if (isPaused) {
                    isPaused = false;
                    playIV.setVisibility(View.GONE);
                    pauseIV.setImageResource(R.drawable.ic_face_pause);
                    pauseHorIV.setImageResource(R.drawable.ic_face_pause_hor);
                    // The surface is re-attached before remote play continues, so resumed frames
                    // have somewhere to render.
                    FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
                    PlayBackUtil.goonRemotePlay(indexOfChannel, 1, 3);
                } else {
                    if (!isPlayingFile) {
                        startPlay(faceDetBean);
                    }
                }
                return;
            }
            if (v.getId() == R.id.full_imageview || v.getId() == R.id.full_imageview_hor) {
                MyLog.e(TAG, "33-mScreenWidth=" + mScreenWidth + ";mScreenHeight=" + mScreenHeight + ";fullScreen=" + fullScreen);
                // The flag is flipped before the orientation request, so resizeDialog already sees
                // the target orientation when the configuration change arrives.
                if (fullScreen) {
                    fullScreen = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    fullScreen = true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                return;
            }
            if (v.getId() == R.id.last_imageview || v.getId() == R.id.last_imageview_hor) {
                // Moves one record back only if one exists. With index 0 nothing changes. With
                // index 2 the old record is deselected, index 1 is selected, and playback restarts
                // for it.
                if (faceDetBeanIndex > 0) {
                    faceDetBeanIndex--;
                    faceDetBean.setSelected(false);
                    faceDetBean = faceDetBeanArrayList.get(faceDetBeanIndex);
                    faceDetBean.setSelected(true);
                    stopPlay();
                    startPlay(faceDetBean);
                }
                // The list is refreshed even when the index did not move, so the selection
                // highlight always matches faceDetBean.
                mAdapter.notifyDataSetChanged();
                return;
            }
            if (v.getId() == R.id.pause_imageview || v.getId() == R.id.pause_imageview_hor) {
                // Clicks are ignored while the connecting overlay is up, because no file is
                // playing yet to pause or resume.
                if (connectingLayout.getVisibility() != View.VISIBLE) {
                    MyLog.e(TAG, "isPaused=" + isPaused + "---000001111");
                    if (isPaused) {
                        isPaused = false;
                        playIV.setVisibility(View.GONE);
                        pauseIV.setImageResource(R.drawable.ic_face_pause);
                        pauseHorIV.setImageResource(R.drawable.ic_face_pause_hor);

                        FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
                        PlayBackUtil.goonRemotePlay(indexOfChannel, 1, 3);
                    } else {
                        // Pausing applies only once the first I-frame has set isPlayingFile;
                        // before that, the button starts playback instead.
                        if (isPlayingFile) {
                            isPaused = true;
                            playIV.setVisibility(View.VISIBLE);
                            pauseIV.setImageResource(R.drawable.ic_face_play);
                            pauseHorIV.setImageResource(R.drawable.ic_face_play_hor);

                            FunctionUtil.pauseSurface(indexOfChannel);
                            PlayBackUtil.pauseRemotePlay(indexOfChannel, 3);
                        } else {
                            startPlay(faceDetBean);
                        }
                    }
                }
                return;
            }
            if (v.getId() == R.id.next_imageview || v.getId() == R.id.next_imageview_hor) {
                // Moves forward only while another record exists. For a list of 3 and index 1, it
                // moves to 2; at index 2 nothing changes.
                if (faceDetBeanIndex < faceDetBeanArrayList.size() - 1) {
                    faceDetBeanIndex++;
                    faceDetBean.setSelected(false);
                    faceDetBean = faceDetBeanArrayList.get(faceDetBeanIndex);
                    faceDetBean.setSelected(true);
                    stopPlay();
                    startPlay(faceDetBean);
                }
                mAdapter.notifyDataSetChanged();
                return;
            }
            if (v.getId() == R.id.face_search_button || v.getId() == R.id.face_search_button_hor) {
                // Search is blocked while the detail panel is open. Otherwise the screen returns
                // to portrait, the dialog is dismissed (which stops playback), and the search
                // screen opens for the current record's id, time and channel.
                if (userDetailLayout.getVisibility() != View.VISIBLE) {
                    if (fullScreen) {
                        fullScreen = false;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    if (faceDetectDetailDialog != null) {
                        faceDetectDetailDialog.dismiss();
                        faceDetectDetailDialog = null;
                    }
                    Intent intent = new Intent();
                    intent.setClass(BaseFaceActivity.this, JVFaceSearchActivity.class);
                    intent.putExtra("connectIndex", connectIndex);
                    intent.putExtra("faceDetID", faceDetBean.getFaceDetID());
                    intent.putExtra("faceDetTime", faceDetBean.getFaceDetTime());
                    intent.putExtra("faceCachePath", faceCachePath);
                    intent.putExtra("similarity", 90);
                    intent.putExtra("devUser", devUser);
                    intent.putExtra("devPwd", devPwd);
                    intent.putExtra("channelId", faceDetBean.getChannelId());
                    startActivity(intent);
                }
                return;
            }
            if (v.getId() == R.id.play_surfaceview) {
                if (userDetailLayout.getVisibility() != View.VISIBLE) {
                    // A tap on the video area toggles the overlay controls unless the detail panel
                    // is open. When the still face image is showing, only the function layer,
                    // detail button and close icon toggle. During video, the control bar for the
                    // current orientation toggles with them.
                    if (faceImageView.getVisibility() == View.VISIBLE) {
                        if (playFunctionView.getVisibility() == View.VISIBLE) {
                            playFunctionView.setVisibility(View.GONE);
                            detailBtn.setVisibility(View.GONE);
                            closeIV.setVisibility(View.GONE);
                        } else {
                            playFunctionView.setVisibility(View.VISIBLE);
                            detailBtn.setVisibility(View.VISIBLE);
                            closeIV.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (playFunctionView.getVisibility() == View.VISIBLE) {
                            playFunctionView.setVisibility(View.GONE);
                            detailBtn.setVisibility(View.GONE);
                            closeIV.setVisibility(View.GONE);

                            if (fullScreen) {
                                playFunctionHorLayout.setVisibility(View.GONE);
                            } else {
                                playFunctionVerLayout.setVisibility(View.GONE);
                            }
                        } else {
                            playFunctionView.setVisibility(View.VISIBLE);
                            detailBtn.setVisibility(View.VISIBLE);
                            closeIV.setVisibility(View.VISIBLE);

                            if (fullScreen) {
                                playFunctionHorLayout.setVisibility(View.VISIBLE);
                            } else {
                                playFunctionVerLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                return;
            }
            if (v.getId() == R.id.close_detail_imageview) {
                // Hiding the panel also restores its default height: the landscape height, or 267
                // dp in portrait. A later detail click then recomputes the height anyway.
                if (fullScreen) {
                    userDetailLayout.getLayoutParams().height = mScreenWidth;
                    userDetailLayout.setVisibility(View.GONE);
                } else {
                    userDetailLayout.getLayoutParams().height = ScreenUtil.dp2px(267);
                    userDetailLayout.setVisibility(View.GONE);
                }

                return;
            }
            if (v.getId() == R.id.sound_imageview || v.getId() == R.id.sound_imageview_hor) {
                // Sound toggles only while playback is connected and not paused. Both the portrait
                // and landscape icons are updated, so the two bars stay in step.
                if (!isPaused) {
                    if (isPlayBackConnected) {
                        if (isSoundOpen) {
                            isSoundOpen = false;
                            soundIV.setImageResource(R.drawable.ic_face_sound_close);
                            soundHorIV.setImageResource(R.drawable.ic_face_sound_close_hor);
                            FunctionUtil.closeSound(indexOfChannel);
                        } else {
                            isSoundOpen = true;
                            soundIV.setImageResource(R.drawable.ic_face_sound_open);
                            soundHorIV.setImageResource(R.drawable.ic_face_sound_open_hor);

                            FunctionUtil.openSound(indexOfChannel);
                            // Opening sound also resumes audio output for the channel; closing
                            // only closes sound.
                            FunctionUtil.resumeAudio(indexOfChannel);
                        }
                    }
                }
            }
        }
    };
    /**
     * Replaced wholesale by showFaceDetectDetailDialog; faceDetBeanIndex indexes into it for
     * previous/next navigation.
     */
    ArrayList<FaceDetBean> faceDetBeanArrayList = new ArrayList<>();
    private boolean isPaused = false;
    /**
     * True from the playback-connected event until stopPlay. startPlay uses it to choose between
     * seeking in the open session and opening a new one.
     */
    private boolean isPlayBackConnected = false;
    /**
     * Becomes true only when the first I-frame arrives, so pause and resume act only on a stream
     * that has produced video.
     */
    private boolean isPlayingFile = false;
    private boolean isSoundOpen = false;
    private boolean fullScreen = false;
    /**
     * -1 means no record is selected. Previous then does nothing, and next moves to index 0.
     */
    protected int faceDetBeanIndex = -1;

    @Override
    protected void initSettings() {
        // A missing int extra falls back to 0.
        devNum = getIntent().getStringExtra("devNum");
        devUser = getIntent().getStringExtra("devUser");
        devPwd = getIntent().getStringExtra("devPwd");
        indexOfChannel = getIntent().getIntExtra("indexOfChannel", 0);
        channelOfChannel = getIntent().getIntExtra("channelOfChannel", 0);
        connectIndex = getIntent().getIntExtra("connectIndex", 0);

    }

    @Override
    protected void initUi() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns, Glide's memory and disk caches are cleared but the cache
        // folder is kept, so images load fresh.
        clearGlideCache(false);
    }

    public void clearGlideCache(boolean deleteFolder) {
        clearImageMemoryCache(this);
        clearImageDiskCache(this);
        if (deleteFolder) {
            // This path is the image_manager_disk_cache folder in the external cache directory,
            // which is deleted recursively only when deleteFolder is true.
            String ImageExternalCatchDir = getExternalCacheDir() + File.separator + "image_manager_disk_cache";
            MyLog.e(TAG, "ImageExternalCatchDir=" + ImageExternalCatchDir);
            deleteFolderFile(ImageExternalCatchDir, true);
        }
    }

    /**
     * Deletes depth-first: children go before their parent. With deleteThisPath false, the folder
     * is emptied but kept.
     */
    private void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    // If listFiles returns null for an unreadable directory, the exception is
                    // caught below and the rest of the tree is left as it was.
                    for (File file2 : files) {
                        deleteFolderFile(file2.getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        // A directory is removed only if it is empty after its children were
                        // processed, because a directory holding entries is not deleted by
                        // File.delete.
                        if (file.listFiles().length == 0) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        // The four values are packed into a Message for handler, so onHandler runs on the
        // handler's looper thread rather than on the thread that raised the event.
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    /**
     * Handled in the same switch as the JVOctConst codes, so its value must differ from every
     * other case label.
     */
    private static final int MANUAL_SEEK_FINISH = 122;
    /**
     * True from the moment a seek-bar drag starts until MANUAL_SEEK_FINISH arrives 200 ms after
     * release.
     */
    private boolean manualScroll = false;

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            // connection state change
            case JVOctConst.WHAT_CALL_CONNECT_CHANGE:
                MyLog.e(TAG, "CALL_CONNECT_CHANGE---connectResult=" + arg2);
                if (!connecting) {
                    // Code 50 shows an entry from array_oct_error_title at index arg2 - 16, which
                    // is 34. Code 26 shows abnormal_closed. Both then disconnect and close every
                    // screen except the main one.
                    if (arg2 == 50 || arg2 == 26) {
                        if (arg2 == 50) {
                            ToastUtil.show(BaseFaceActivity.this, getResources().getStringArray(R.array.array_oct_error_title)[arg2 - 16]);
                        } else {
                            ToastUtil.show(BaseFaceActivity.this, R.string.abnormal_closed);
                        }
                        FunctionUtil.disconnect(indexOfChannel);
                        dismissDialog();
                        ActivityManager.getInstance().popAllActivityExceptMain();
                    } else if (arg2 != 50 && arg2 != 26 && arg2 >= 16 && arg2 <= 53) {
                        if (arg2 == 25) {
                            ToastUtil.show(BaseFaceActivity.this, R.string.connfailed_auth);
                        } else {
                            ToastUtil.show(BaseFaceActivity.this, R.string.connect_failed1);
                        }
                        FunctionUtil.disconnect(indexOfChannel);
                        dismissDialog();
                        ActivityManager.getInstance().popAllActivityExceptMain();
                    }
                }
                break;
            // remote playback events
            case JVOctConst.WHAT_CALL_PLAY_DATA:
                switch (arg2) {
                    // playback connected
                    case 8: {
                        // Connection resets the time base, so the next I-frame starts the elapsed
                        // count from zero.
                        isPlayBackConnected = true;
                        resetSeekBar();
                        break;
                    }
                    // I-frame: remember the time of the first one
                    case 1: {
                        if (obj != null && !TextUtils.isEmpty(obj.toString())) {
                            String str = obj.toString();
                            Log.i("人脸统计", "I帧 obj.toString():" + obj.toString());
                            Log.i("人脸统计", "I帧 firstTimeStr:" + firstTimeStr);
                            // Only the first I-frame after resetSeekBar sets the time base and
                            // hides the connecting overlay; later I-frames leave it unchanged.
                            if (firstTimeStr.equalsIgnoreCase("")) {
                                firstTimeStr = str;
                                firstSecond = String2TimeUtil.getSecondsByTimeStr(str);
                                isPlayingFile = true;
                                connectingLayout.setVisibility(View.GONE);
                                try {
                                    // Parsing "HH:mm:ss" gives a time on the same base day, so
                                    // subtracting two such values yields the seconds between them.
                                    Date date = new SimpleDateFormat("HH:mm:ss").parse(obj.toString());
                                    firstTimeStamp = date.getTime();
                                    connectingLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    Log.i("人脸统计", "I帧 firstTimeStr异常:" + e.toString());
                                }
                            }
                        }
                        break;
                    }
                    // playback time tick
                    case 3: {
                        MyLog.e(TAG, "sdashkdfaskd33--P-what=" + what + ";arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + obj);
                        // Ticks arriving before the first I-frame are skipped, because there is no
                        // base time yet.
                        if (!firstTimeStr.equalsIgnoreCase("")) {
                            Log.i("人脸统计", "obj.toString():" + obj);
                            if (obj != null && !TextUtils.isEmpty(obj.toString())) {
                                try {
                                    Date date = new SimpleDateFormat("HH:mm:ss").parse(obj.toString());
                                    long timeStamp = date.getTime();
                                    Log.i("人脸统计", "当前时间戳:" + date.getTime());
                                    // With a base of 10:00:05 and a tick at 10:00:17, timeDiff is
                                    // 12. The label shows "00:12" and both bars move to 12.
                                    long timeDiff = (date.getTime() - firstTimeStamp) / 1000;
                                    Log.i("人脸统计", "时间差:" + timeDiff);
                                    currentTimeTV.setText(String.format("00:%02d", timeDiff));
                                    currentTimeHorTV.setText(String.format("00:%02d/", timeDiff));
                                    playSeekBar.setProgress((int) (timeDiff));
                                    playHorSeekBar.setProgress((int) (timeDiff));
                                    // Both seek bars have a maximum of 30, so the first tick past
                                    // 30 seconds (31) ends the clip through stopPlay.
                                    if (timeDiff > 30) {
                                        stopPlay();
                                    }
                                } catch (Exception e) {
                                    Log.i("人脸统计", "异常:" + e.toString());
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            case MANUAL_SEEK_FINISH: {
                manualScroll = false;
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the dialog layout for the new orientation.
        resizeDialog();
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back only returns to portrait and leaves the screen open.
        if (fullScreen) {
            fullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    public void resizeDialog() {
        if (faceDetectDetailDialog != null && faceDetectDetailDialog.isShowing()) {
            if (fullScreen) {
                // In landscape, the content and each overlay layer use screen height by screen
                // width, filling the rotated screen, and only the horizontal control bar is shown.
                FrameLayout.LayoutParams faceDetectBottomLP = new FrameLayout.LayoutParams(mScreenHeight, mScreenWidth);
                contentView.setLayoutParams(faceDetectBottomLP);

                RelativeLayout.LayoutParams faceRL = new RelativeLayout.LayoutParams(mScreenHeight, mScreenWidth);
                faceRL.addRule(RelativeLayout.END_OF);
                playSurfaceView.setLayoutParams(faceRL);
                faceImageView.setLayoutParams(faceRL);
                playFunctionView.setLayoutParams(faceRL);
                userDetailLayout.setLayoutParams(faceRL);

                playFunctionVerLayout.setVisibility(View.GONE);
                playFunctionHorLayout.setVisibility(View.VISIBLE);
                playIV.setImageResource(R.drawable.ic_face_center_play_hor);
            } else {
                // In portrait, the layers use the full screen width and the popupwindow_face_video
                // dimension as height, with the vertical bar shown.
                FrameLayout.LayoutParams faceDetectBottomLP = new FrameLayout.LayoutParams(mScreenWidth, getResources().getDimensionPixelSize(R.dimen.popupwindow_face_video));
                contentView.setLayoutParams(faceDetectBottomLP);

                RelativeLayout.LayoutParams faceRL = new RelativeLayout.LayoutParams(mScreenWidth, getResources().getDimensionPixelSize(R.dimen.popupwindow_face_video));
                faceRL.addRule(RelativeLayout.END_OF);
                playSurfaceView.setLayoutParams(faceRL);
                faceImageView.setLayoutParams(faceRL);
                playFunctionView.setLayoutParams(faceRL);
                userDetailLayout.setLayoutParams(faceRL);

                playFunctionVerLayout.setVisibility(View.VISIBLE);
                playFunctionHorLayout.setVisibility(View.GONE);
                playIV.setImageResource(R.drawable.ic_face_center_play_ver);
            }

            Window window = faceDetectDetailDialog.getWindow();
            window.setContentView(contentView);
            window.setBackgroundDrawable(new BitmapDrawable());
            if (fullScreen) {
                // The activity window is made full screen in landscape and restored in portrait,
                // so the status bar shows only in portrait.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                Display display = getWindowManager().getDefaultDisplay();
                window = faceDetectDetailDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();

                Point point = new Point();
                getWindowManager().getDefaultDisplay().getRealSize(point);
                int x = point.x;
                int y = point.y;


                MyLog.e(TAG, "barHeight=" + getCurrentNavigationBarHeight(this) + ";mScreenHeight=" + mScreenHeight + ";x=" + x);
                // In landscape, the dialog window is sized to the display's current width and
                // height.
                lp.height = display.getHeight();
                lp.width = display.getWidth();
                faceDetectDetailDialog.getWindow().setAttributes(lp);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                window = faceDetectDetailDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // In portrait, the dialog spans the screen width and wraps its content's height.
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = mScreenWidth;
                faceDetectDetailDialog.getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * Must run before startPlay, stopPlay or resetSeekBar: it creates the views and the
     * SurfaceHolder those methods use. Each call inflates a fresh layout and repoints every view
     * field at it.
     */
    public void showFaceDetectDetailDialog(ArrayList<FaceDetBean> faceDetBeans, FaceDetBean faceDetBean, boolean canSearchFace) {
        this.faceDetBeanArrayList = faceDetBeans;
        this.faceDetBean = faceDetBean;
        contentView = LayoutInflater.from(this).inflate(R.layout.dialog_face_detect_detail, null);
        faceImageView = contentView.findViewById(R.id.face_imageview);
        playSurfaceView = contentView.findViewById(R.id.play_surfaceview);
        playFunctionView = contentView.findViewById(R.id.face_function_layout);
        userDetailLayout = contentView.findViewById(R.id.detail_layout);
        // Registering even a null listener marks the panel clickable, so taps on it are consumed
        // instead of reaching the video surface beneath.
        userDetailLayout.setOnClickListener(null);
        detailBtn = contentView.findViewById(R.id.detail_btn);
        closeIV = contentView.findViewById(R.id.close_imageview);
        playIV = contentView.findViewById(R.id.play_imageview);
        connectingLayout = contentView.findViewById(R.id.linking_layout);

        playFunctionVerLayout = contentView.findViewById(R.id.ver_function_layout);
        soundIV = contentView.findViewById(R.id.sound_imageview);
        fullIV = contentView.findViewById(R.id.full_imageview);
        lastIV = contentView.findViewById(R.id.last_imageview);
        nextIV = contentView.findViewById(R.id.next_imageview);
        pauseIV = contentView.findViewById(R.id.pause_imageview);
        playSeekBar = contentView.findViewById(R.id.face_play_seekbar);
        currentTimeTV = contentView.findViewById(R.id.current_time_textview);
        faceSearchFaceBtn = contentView.findViewById(R.id.face_search_button);

        playFunctionHorLayout = contentView.findViewById(R.id.hor_function_layout);
        soundHorIV = contentView.findViewById(R.id.sound_imageview_hor);
        fullHorIV = contentView.findViewById(R.id.full_imageview_hor);
        lastHorIV = contentView.findViewById(R.id.last_imageview_hor);
        nextHorIV = contentView.findViewById(R.id.next_imageview_hor);
        pauseHorIV = contentView.findViewById(R.id.pause_imageview_hor);
        playHorSeekBar = contentView.findViewById(R.id.face_play_seekbar_hor);
        currentTimeHorTV = contentView.findViewById(R.id.current_time_textview_hor);
        faceSearchFaceHorBtn = contentView.findViewById(R.id.face_search_button_hor);

        // In each branch the bar set visible is hidden again at the end, so the dialog always
        // opens with both control bars hidden until playback starts or the surface is tapped.
        if (fullScreen) {
            FrameLayout.LayoutParams faceDetectBottomLP = new FrameLayout.LayoutParams(mScreenHeight, mScreenWidth);
            contentView.setLayoutParams(faceDetectBottomLP);

            RelativeLayout.LayoutParams faceRL = new RelativeLayout.LayoutParams(mScreenHeight, mScreenWidth);
            faceRL.addRule(RelativeLayout.END_OF);
            playSurfaceView.setLayoutParams(faceRL);
            faceImageView.setLayoutParams(faceRL);
            playFunctionView.setLayoutParams(faceRL);
            userDetailLayout.setLayoutParams(faceRL);

            playFunctionVerLayout.setVisibility(View.GONE);
            playFunctionHorLayout.setVisibility(View.VISIBLE);
            playIV.setImageResource(R.drawable.ic_face_center_play_hor);

            playFunctionHorLayout.setVisibility(View.GONE);
        } else {
            playFunctionVerLayout.setVisibility(View.VISIBLE);
            playFunctionHorLayout.setVisibility(View.GONE);
            playIV.setImageResource(R.drawable.ic_face_center_play_ver);

            playFunctionVerLayout.setVisibility(View.GONE);
        }
        // The search button's visibility also decides the detail panel height (312 or 267 dp) when
        // the detail button is clicked in portrait.
        if (canSearchFace) {
            faceSearchFaceBtn.setVisibility(View.VISIBLE);
            faceSearchFaceHorBtn.setVisibility(View.VISIBLE);
        } else {
            faceSearchFaceBtn.setVisibility(View.GONE);
            faceSearchFaceHorBtn.setVisibility(View.GONE);
        }

        closeDetailIV = contentView.findViewById(R.id.close_detail_imageview);
        userNameTV = contentView.findViewById(R.id.user_name_textview);
        userGenderTV = contentView.findViewById(R.id.user_gender_textview);
        userIdTV = contentView.findViewById(R.id.user_id_textview);
        userChannelTV = contentView.findViewById(R.id.user_channel_textview);
        // An empty name or face id is shown with the face_gender_unknow string.
        if ("".equalsIgnoreCase(faceDetBean.getFaceRcgName())) {
            userNameTV.setText(getResources().getString(R.string.face_gender_unknow));
        } else {
            userNameTV.setText(faceDetBean.getFaceRcgName());
        }
        userGenderTV.setText(getGenderStr(faceDetBean.getGender()));
        if ("".equalsIgnoreCase(faceDetBean.getFaceID())) {
            userIdTV.setText(getResources().getString(R.string.face_gender_unknow));
        } else {
            userIdTV.setText(faceDetBean.getFaceID() + "");
        }
        // Channel ids are zero-based here but shown one-based, so id 0 is shown as channel 1;
        // playback is opened with the same +1.
        userChannelTV.setText(getResources().getString(R.string.face_channel) + (faceDetBean.getChannelId() + 1));
        // The range of 30 matches the 30-second limit enforced in onHandler.
        playSeekBar.setMax(30);
        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isPaused) {
                    return;
                }
                currentTime = progress;
                MyLog.e(TAG, "onProgressChanged:currentTime=" + currentTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (isPaused) {
                    return;
                }
                manualScroll = true;
                MyLog.v(TAG, "onStartTrackingTouch:currentTime=" + currentTime);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isPaused) {
                    return;
                }
                // Releasing the bar seeks back to the detection time rather than to the dragged
                // position. MANUAL_SEEK_FINISH then clears manualScroll 200 ms later.
                MyLog.v(TAG, "onStopTrackingTouch:currentTime=" + currentTime);
                FaceDetBean currentBean = BaseFaceActivity.this.faceDetBean;
                // The detection time must contain a "." and a space before it. Everything from the
                // "." on is dropped, then the rest is split into a date part and a time part;
                // without a "." substring throws.
                String time[] = currentBean.getFaceDetTime().substring(0, currentBean.getFaceDetTime().indexOf(".")).split(" ");
                int faceDetPlayTime = String2TimeUtil.getSecondsByTimeStr(time[1]);
                PlayBackPreciseUtil.preciseSeekToTime(indexOfChannel, time[0],
                        time[1], 3);
                // manualScroll is cleared through the handler 200 ms after the seek request, not
                // at once.
                handler.sendEmptyMessageDelayed(MANUAL_SEEK_FINISH, 200);
            }
        });

        // The landscape bar repeats the portrait bar's behaviour, minus the logging.
        playHorSeekBar.setMax(30);
        playHorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isPaused) {
                    return;
                }
                currentTime = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (isPaused) {
                    return;
                }
                manualScroll = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isPaused) {
                    return;
                }
                FaceDetBean currentBean = BaseFaceActivity.this.faceDetBean;
                String time[] = currentBean.getFaceDetTime().substring(0, currentBean.getFaceDetTime().indexOf(".")).split(" ");
                int faceDetPlayTime = String2TimeUtil.getSecondsByTimeStr(time[1]);
                PlayBackPreciseUtil.preciseSeekToTime(indexOfChannel, time[0],
                        time[1], 3);
                handler.sendEmptyMessageDelayed(MANUAL_SEEK_FINISH, 200);
            }
        });

        closeDetailIV.setOnClickListener(mOnClickListener);
        playSurfaceView.setOnClickListener(mOnClickListener);
        detailBtn.setOnClickListener(mOnClickListener);
        closeIV.setOnClickListener(mOnClickListener);
        playIV.setOnClickListener(mOnClickListener);
        soundIV.setOnClickListener(mOnClickListener);
        fullIV.setOnClickListener(mOnClickListener);
        lastIV.setOnClickListener(mOnClickListener);
        nextIV.setOnClickListener(mOnClickListener);
        pauseIV.setOnClickListener(mOnClickListener);
        faceSearchFaceBtn.setOnClickListener(mOnClickListener);

        soundHorIV.setOnClickListener(mOnClickListener);
        fullHorIV.setOnClickListener(mOnClickListener);
        lastHorIV.setOnClickListener(mOnClickListener);
        nextHorIV.setOnClickListener(mOnClickListener);
        pauseHorIV.setOnClickListener(mOnClickListener);
        faceSearchFaceHorBtn.setOnClickListener(mOnClickListener);

        // The surface's lifecycle drives rendering: a new surface is bound when created, and
        // rendering is paused when it is destroyed, so frames only go to a live surface.
        holder = playSurfaceView.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                MyLog.e(TAG, "surfaceCreated");
                FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                MyLog.e(TAG, "surfaceChanged");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                MyLog.e(TAG, "surfaceDestroyed");
                FunctionUtil.pauseSurface(indexOfChannel);
            }
        });

        try {
            // The face image is cached on disk. The base64 JPEG is decoded and written only when
            // no file for this detection id exists yet; otherwise the existing file is reused.
            String faceImageName = faceDetBean.getFaceDetID() + ".jpg";
            String faceImagePath = faceCachePath + faceImageName;
            File file = new File(faceImagePath);
            if (!file.exists()) {
                byte[] decodedBase64 = Base64Utils.decode(faceDetBean.getJpegBase64());
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(decodedBase64);
                } finally {
                    fos.close();
                }
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            faceImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        faceDetectDetailDialog = new Dialog(this);
        // The dialog ignores outside touches and cancel requests; it closes only through the close
        // icon, face search, or a connection failure.
        faceDetectDetailDialog.setCanceledOnTouchOutside(false);
        Window window = faceDetectDetailDialog.getWindow();
        window.setContentView(contentView);
        window.setBackgroundDrawable(new BitmapDrawable());
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            Display display = getWindowManager().getDefaultDisplay();
            window = faceDetectDetailDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getRealSize(point);
            int x = point.x;
            int y = point.y;
            MyLog.e(TAG, "barHeight=" + getCurrentNavigationBarHeight(this) + ";mScreenHeight=" + mScreenHeight + ";x=" + x);
            lp.height = display.getHeight();
            lp.width = display.getWidth();
            faceDetectDetailDialog.getWindow().setAttributes(lp);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            window = faceDetectDetailDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = mScreenWidth;
            faceDetectDetailDialog.getWindow().setAttributes(lp);
        }
        // Every way of dismissing the dialog ends the playback session through stopPlay.
        faceDetectDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                stopPlay();
            }
        });
        faceDetectDetailDialog.setCancelable(false);
        faceDetectDetailDialog.show();
    }

    private String firstTimeStr = "";
    private int currentTime = 0;

    /**
     * Shows the connecting overlay and the video surface in place of the still face image, then
     * starts playback at the record's detection time. The overlay stays up until the first
     * I-frame.
     */
    public void startPlay(FaceDetBean faceDetBean) {
        // Cleared so pause and resume stay inert until the new stream delivers its first I-frame.
        isPlayingFile = false;
        if (isPaused) {
            isPaused = false;
            playIV.setVisibility(View.GONE);
            pauseIV.setImageResource(R.drawable.ic_face_pause);
            pauseHorIV.setImageResource(R.drawable.ic_face_pause_hor);
            FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
            PlayBackUtil.goonRemotePlay(indexOfChannel, 1, 3);
        }
        resetSeekBar();
        if (fullScreen) {
            playFunctionHorLayout.setVisibility(View.VISIBLE);
        } else {
            playFunctionVerLayout.setVisibility(View.VISIBLE);
        }

        connectingLayout.setVisibility(View.VISIBLE);

        playIV.setVisibility(View.GONE);
        pauseIV.setImageResource(R.drawable.ic_face_pause);
        pauseHorIV.setImageResource(R.drawable.ic_face_pause_hor);
        faceImageView.setVisibility(View.GONE);
        playSurfaceView.setVisibility(View.VISIBLE);
        String time[] = faceDetBean.getFaceDetTime().substring(0, faceDetBean.getFaceDetTime().indexOf(".")).split(" ");
        // If a session is already connected, it just seeks to the new time. Otherwise remote play
        // is enabled, the surface is bound, and playback opens on the record's one-based channel.
        if (isPlayBackConnected) {
            PlayBackPreciseUtil.preciseSeekToTime(indexOfChannel, time[0],
                    time[1], 3);
        } else {
            PlayBackUtil.enableRemotePlay(indexOfChannel, true);
            FunctionUtil.resumeSurface(indexOfChannel, holder.getSurface());
            PlayBackPreciseUtil.precisePlayAtTime(indexOfChannel, faceDetBean.getChannelId() + 1, time[0],
                    time[1], 3);
        }
    }

    /**
     * Clears the time base as well as the displays, so the next I-frame starts the elapsed count
     * again from 00:00.
     */
    public void resetSeekBar() {
        currentTime = 0;
        firstTimeStr = "";
        currentTimeTV.setText(String.format("00:%02d", currentTime));
        currentTimeHorTV.setText(String.format("00:%02d/", currentTime));
        playSeekBar.setProgress(currentTime);
        playHorSeekBar.setProgress(currentTime);
    }

    /**
     * Returns everything to the idle state: sound closed, play icons shown, precise playback
     * stopped and remote play disabled.
     */
    public void stopPlay() {
        isPlayingFile = false;
        resetSeekBar();
        if (isSoundOpen) {
            isSoundOpen = false;
            FunctionUtil.closeSound(indexOfChannel);
        }
        soundIV.setImageResource(R.drawable.ic_face_sound_close);
        soundHorIV.setImageResource(R.drawable.ic_face_sound_close_hor);
        if (isPaused) {
            isPaused = false;
        }
        pauseIV.setImageResource(R.drawable.ic_face_play);
        pauseHorIV.setImageResource(R.drawable.ic_face_play_hor);
        playIV.setVisibility(View.VISIBLE);
        // Cleared so the next startPlay opens a new session instead of seeking in the stopped one.
        isPlayBackConnected = false;
        PlayBackPreciseUtil.preciseStopPlay(indexOfChannel, 3);
        PlayBackUtil.enableRemotePlay(indexOfChannel, false);
    }

    /**
     * Returns 0 whenever the bar is judged hidden, otherwise the system navigation_bar_height
     * dimension.
     */
    public static int getCurrentNavigationBarHeight(Activity activity) {
        if (isNavigationBarShown(activity)) {
            return getNavigationBarHeight(activity);
        }

        return 0;
    }

    public static boolean isNavigationBarShown(Activity activity) {
        // The bar counts as shown only if the window has a navigationBarBackground view and it is
        // neither GONE nor INVISIBLE; a missing view means hidden.
        View view = activity.findViewById(android.R.id.navigationBarBackground);
        if (view == null) {
            return false;
        }
        int visible = view.getVisibility();
        if (visible == View.GONE || visible == View.INVISIBLE) {
            return false;
        } else {
            return true;
        }
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the system dimension is not found, which leaves the height
        // at 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Codes 0, 1 and 2 map to unknown, male and female; any other code gives "".
     */
    public String getGenderStr(int gender) {
        String genderString = "";
        switch (gender) {
            case 0:
                genderString = getResources().getString(R.string.face_gender_unknow);
                break;
            case 1:
                genderString = getResources().getString(R.string.face_gender_male);
                break;
            case 2:
                genderString = getResources().getString(R.string.face_gender_female);
                break;
        }
        return genderString;
    }

    /**
     * Reverse lookup by case-insensitive match on the localized labels. null and the unknown label
     * both give -1, so code 0 does not survive a round trip through getGenderStr.
     */
    public int getGenderInt(String gender) {
        int genderInt = -1;
        if (gender == null) {
            return genderInt;
        }
        if (gender.equalsIgnoreCase(getResources().getString(R.string.face_gender_male))) {
            return 1;
        } else if (gender.equalsIgnoreCase(getResources().getString(R.string.face_gender_female))) {
            return 2;
        }
        return genderInt;
    }

    private FaceDetBean faceDetBean;

    public void clearImageMemoryCache(Context context) {
        try {
            // Glide's memory cache is cleared only on the main thread; calls from other threads do
            // nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearImageDiskCache(Context context) {
        try {
            // Glide's disk cache must be cleared off the main thread, so a main-thread call starts
            // a worker thread, and other threads clear it directly.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan that returns the first record with the given detection id, or null when the list
     * is null, empty or has no match.
     */
    public FaceDetBean getFaceBeanByFaceDecId(int faceDetId) {
        if (faceDetBeanArrayList == null || faceDetBeanArrayList.size() <= 0) {
            return null;
        }
        int faceBeanSize = faceDetBeanArrayList.size();
        for (int i = 0; i < faceBeanSize; i++) {
            if (faceDetId == faceDetBeanArrayList.get(i).getFaceDetID()) {
                return faceDetBeanArrayList.get(i);
            }
        }
        return null;
    }

    public String getStrByByteLength(String caption, int length) {
        String cut = "";
        try {
            // A null caption throws here, and the method then returns "".
            byte[] bytes = caption.toString().getBytes(Charset.defaultCharset());
            // longest prefix that fits into 63 bytes
            for (int i = 0; i <= caption.length(); i++) {
                String sub = caption.substring(0, i);
                byte[] b = sub.getBytes(Charset.defaultCharset());
                // The scan measures each prefix in the default charset. In UTF-8 with 3-byte
                // characters, 21 characters take 63 bytes and are kept; the 22nd would make 66 and
                // stops the loop.
                if (b.length > 63) {
                    break;
                }
                cut = sub;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cut;
    }

}
