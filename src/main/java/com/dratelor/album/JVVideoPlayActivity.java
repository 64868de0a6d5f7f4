/*
 * Plays local video files from one folder in a swipeable pager, with play/pause, seeking,
 * favorites, sharing, deletion and a switch between a portrait player box and landscape full
 * screen. initSettings turns the launching intent into fileArray and fileIndex, and initUi builds
 * the views and a pager whose pages each carry a surface, a thumbnail and a play overlay. Pressing
 * play runs playFunction and then play(), which reset the single shared MediaPlayer and load
 * fileArray[fileIndex] onto the current page's surface. Once the player is prepared, a thread
 * updates the seek bar and time labels on the UI thread every second. The isBreak flag and
 * currentPosition are shared by the poller, the click handler, the surface callbacks and the
 * lifecycle methods, and favorites are boolean preferences keyed by each file's absolute path.
 */
package com.dratelor.album;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.commons.BitmapCache;
import com.dratelor.commons.DateTimeUtil;
import com.dratelor.commons.FileUtil;
import com.dratelor.consts.AppConsts;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

public class JVVideoPlayActivity extends BaseActivity {
    private ImageView mClickPlay;// 播放视频按钮
    private ImageView mVideoCache;// 视频缓存
    private SurfaceView mSurfaceView;// 播放view
    private MediaPlayer mediaPlayer;// 视频播放器
    /**
     * Video that the favorite and delete actions act on; it is set from fileArray[fileIndex]
     * whenever a page is built or selected.
     */
    private File mVideoPath;
    private SurfaceHolder holder;
    private BrowseAdapter mAdapter;
    /**
     * Files of the folder, or in a collection jump only the one matching file; both the pager and
     * play() index into it.
     */
    private File[] fileArray;
    /**
     * Index of the shown page in fileArray: it starts from the FileIndex extra, is forced to 0 for
     * a collection jump and then follows page selection.
     */
    private int fileIndex;
    /**
     * Last seek-bar progress in milliseconds, recorded while the bar changes.
     */
    private int seekProgress;
    private String fileUrl;
    public static final float viewPortion = 0.8F; // vidoeView所占屏幕高度的比例
    public RelativeLayout.LayoutParams reParamsVer;// 竖屏显示参数
    public RelativeLayout.LayoutParams reParamsHor;// 横屏显示参数
    public Configuration playConfiguration;
    private LinearLayout ll_play_video_layout;
    private RelativeLayout rl_bottom_operate, mRlclickPlay;
    private ImageView left_img_fullScreen,
            notfull_himg_front, collection_img, play_stop_img, delete_img,
            collection_img_fullScreen, play_stop_img_fullScreen,
            delete_img_fullScreen;
    private LazyViewPager mViewPager;
    private TopBarLayout topBarLayout;
    private RelativeLayout remote_hor_layout;
    private RelativeLayout playbackbar_ver_new;
    private SeekBar progressBarVer;
    private String currentFolderPath;
    private String folderName;
    /**
     * Playback position in milliseconds that is sought to when the player is prepared or a surface
     * is created; surfaceDestroyed also saves it to the currentposition preference.
     */
    private int currentPosition;
    private TextView tv_left_time,
            tv_right_time, text_bg;
    private CustomDialog.Builder builder;
    private volatile boolean isPlaying = false;
    private int currentProgress = 0;
    /**
     * Poll thread started in onPrepared; play() interrupts and joins it before loading a new
     * source.
     */
    private Thread playThread;
    private int current;
    /**
     * Video length in whole seconds, e.g. a duration of 65400 ms gives 65.
     */
    private int totalDuration;
    /**
     * True after changeOrientation has switched to landscape full screen; it is checked together
     * with the landscape orientation value to choose layouts.
     */
    private volatile boolean isFullScreen = false;
    private RelativeLayout playVideo_layout;
    private int collection_page;
    private boolean isCollectionJump;
    /**
     * Message code handled in onHandler.
     */
    private final int WHAT_UPDATE_UI = 1;
    private ImageView iv_clickPlay;

    /**
     * Pauses without setting isBreak, so the play/pause button can later resume with start() from
     * the same position. The favorite and delete icons come back because they are hidden only
     * while playing.
     */
    @Override
    protected void onPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            delete_img.setVisibility(View.VISIBLE);
            collection_img.setVisibility(View.VISIBLE);
            delete_img_fullScreen.setVisibility(View.VISIBLE);
            collection_img_fullScreen.setVisibility(View.VISIBLE);
            play_stop_img
                    .setImageResource(R.drawable.fullscreen_play_blue);
            play_stop_img_fullScreen
                    .setImageResource(R.drawable.fullscreen_play_white);
        }
        super.onPause();
    }

    /**
     * Setting isBreak ends the poll loop, and the interrupt cuts its current sleep short; the
     * player is stopped if it is running and then released.
     */
    @Override
    protected void onDestroy() {
        isBreak = true;
        if (playThread != null) {
            playThread.interrupt();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void saveSettings() {

    }

    /**
     * Reads the folder, start index, title and jump mode from the launching intent. In a
     * collection jump, the listing is filtered to the file whose absolute path equals the FileUrl
     * extra, so the pager holds just that page and the index becomes 0.
     */
    @Override
    protected void initSettings() {
        Intent intent = getIntent();
        currentFolderPath = intent.getStringExtra("FolderPath");
        fileIndex = intent.getIntExtra("FileIndex", 0);
        folderName = intent.getStringExtra("FolderName");
        collection_page = intent.getIntExtra("COLLECTION_PAGE", 0);
        isCollectionJump = intent.getBooleanExtra("isCollectionJump", false);
        if (null != currentFolderPath && !"".equalsIgnoreCase(currentFolderPath)) {
            File fileDir = new File(currentFolderPath);
            if (!isCollectionJump) {   //普通跳转
                // File.listFiles gives no ordering guarantee, so FileIndex selects a file by its
                // position in whatever order the listing returns.
                fileArray = fileDir.listFiles();
            } else {
                fileIndex = 0;
                final String collectionImageUrl = intent.getStringExtra("FileUrl");
                fileArray = fileDir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (pathname.getAbsolutePath().equals(collectionImageUrl)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }

        }
    }

    /**
     * 初始化画面和参数
     */

    @Override
    protected void initUi() {
        // Portrait player box: full width, with a height of 0.8 times the width, so a
        // 1080-pixel-wide screen gives 1080 by 864.
        reParamsVer = new RelativeLayout.LayoutParams(mScreenWidth, (int) (mScreenWidth * viewPortion));
        reParamsHor = new RelativeLayout.LayoutParams(mScreenHeight, mScreenWidth);
        // The orientation value 2 that is checked throughout equals
        // Configuration.ORIENTATION_LANDSCAPE.
        playConfiguration = getResources().getConfiguration();
        // 记录当前播放进度
        MySharedPreference.putInt("currentposition", 0);
        setContentView(R.layout.play_video_layout);
        topBarLayout = (TopBarLayout) getTopBarView();

        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, R.drawable.interlocution_share, getStr(R.string.topbar_title_video),
                    this);
        }
        topBarLayout.setTitle(folderName);
        topBarLayout.setTitleColor(Color.BLACK);
        ll_play_video_layout = (LinearLayout) findViewById(R.id.ll_play_video_layout);
        rl_bottom_operate = (RelativeLayout) findViewById(R.id.rl_bottom_operate);
        collection_img = (ImageView) findViewById(R.id.collection_img);
        play_stop_img = (ImageView) findViewById(R.id.play_stop_img);
        delete_img = (ImageView) findViewById(R.id.delete_img);
        // One MediaPlayer serves every page; play() resets and reloads it for whichever file is
        // current.
        mediaPlayer = new MediaPlayer();
        collection_img.setOnClickListener(this);
        play_stop_img.setOnClickListener(this);
        delete_img.setOnClickListener(this);
        playVideo_layout = (RelativeLayout) findViewById(R.id.playVideo_layout);
        mViewPager = (LazyViewPager) findViewById(R.id.play_video_viewpager);
        // The adapter is built from fileArray, so initSettings must have filled it before this
        // point.
        mAdapter = new BrowseAdapter(fileArray);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(fileIndex);
        mViewPager.setOnTouchListener(null);
        mViewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {

            // Changing pages pauses any playback, clears the position and hides the play/pause
            // button and both playback bars. It then points mVideoPath at the new file and sets
            // both favorite icons from the boolean preference keyed by that file's absolute path.
            @Override
            public void onPageSelected(int position) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    delete_img.setVisibility(View.VISIBLE);
                    collection_img.setVisibility(View.VISIBLE);
                    delete_img_fullScreen.setVisibility(View.VISIBLE);
                    collection_img_fullScreen.setVisibility(View.VISIBLE);
                }
                currentPosition = 0;
                isPlaying = false;
                play_stop_img.setVisibility(View.GONE);
                playbackbar_ver_new.setVisibility(View.GONE);
                remote_hor_layout.setVisibility(View.GONE);
                fileIndex = position;
                mVideoPath = fileArray[position];
                if (MySharedPreference.getBoolean(
                        fileArray[fileIndex].getAbsolutePath(), false)) {
                    collection_img
                            .setImageResource(R.drawable.tool_icon_collect1_sel);
                    collection_img_fullScreen
                            .setImageResource(R.drawable.fullscreen_collection_blue);
                } else {
                    collection_img
                            .setImageResource(R.drawable.tool_icon_collect1_nor);
                    collection_img_fullScreen
                            .setImageResource(R.drawable.fullscreen_collection_white);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            // Returning true in landscape consumes the touch, so the pager cannot swipe to another
            // video; otherwise the result of the activity's own touch handling is returned.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 横屏的时候不触发vp翻页效果
                if (2 == playConfiguration.orientation) {
                    return true;
                }
                return JVVideoPlayActivity.super.onTouchEvent(event);
            }
        });

        // Taps on the player area go to onClick, which toggles the controls.
        playVideo_layout.setOnClickListener(this);
        playVideo_layout.setLayoutParams(reParamsVer);
        remote_hor_layout = (RelativeLayout) findViewById(R.id.remote_hor_layout);
        remote_hor_layout.setVisibility(View.GONE);
        playbackbar_ver_new = (RelativeLayout) findViewById(R.id.playbackbar_ver_new);
        progressBarVer = (SeekBar) findViewById(R.id.playback_seekback_ver_new);
        // Progress values are milliseconds, because onPrepared sets the bar's maximum to the
        // duration.
        progressBarVer.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        tv_left_time = (TextView) findViewById(R.id.text_left_time);
        tv_right_time = (TextView) findViewById(R.id.text_right_time);
        text_bg = (TextView) findViewById(R.id.text_bg);
        notfull_himg_front = (ImageView) findViewById(R.id.notfull_himg_front);
        notfull_himg_front.setOnClickListener(this);
        left_img_fullScreen = (ImageView) findViewById(R.id.left_img_fullScreen);
        collection_img_fullScreen = (ImageView) findViewById(R.id.collection_img_fullScreen);
        play_stop_img_fullScreen = (ImageView) findViewById(R.id.play_stop_img_fullScreen);
        delete_img_fullScreen = (ImageView) findViewById(R.id.delete_img_fullScreen);
        left_img_fullScreen.setOnClickListener(this);
        collection_img_fullScreen.setOnClickListener(this);
        play_stop_img_fullScreen.setOnClickListener(this);
        delete_img_fullScreen.setOnClickListener(this);
    }

    /**
     * Seeking happens only when the drag ends, not for every intermediate value. For example, with
     * a maximum of 65400, releasing the bar at its middle seeks to about 32700 ms.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            currentProgress = seekProgress;
            int position = seekBar.getProgress();
            if (null != mediaPlayer) {
                mediaPlayer.seekTo(position);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Fires for both user and programmatic changes, including the poller's updates, so
            // seekProgress holds the latest value of either kind.
            seekProgress = progress;
        }
    };

    /**
     * Single dispatcher for every view that registers this activity as its click listener,
     * including the page views bound in BrowseAdapter and the top bar buttons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_vp_playSurface: // 点击播放画面
            case R.id.video_vp_iv_video_cache:
            case R.id.video_vp_rl_clickPlay: {

                // In landscape or full screen, a tap shows or hides the seek bar and the overlay
                // control row together.
                if (2 == playConfiguration.orientation || isFullScreen) {
                    if (playbackbar_ver_new.getVisibility() == View.VISIBLE) {
                        playbackbar_ver_new.setVisibility(View.GONE);
                        remote_hor_layout.setVisibility(View.GONE);
                    } else {
                        playbackbar_ver_new.setVisibility(View.VISIBLE);
                        remote_hor_layout.setVisibility(View.VISIBLE);
                    }

                } else {
                    // In portrait, a tap toggles the bottom action row and switches the background
                    // between white and black to match.
                    if (rl_bottom_operate.getVisibility() == View.GONE) {
                        ll_play_video_layout.setBackgroundColor(Color.WHITE);
                        rl_bottom_operate.setVisibility(View.VISIBLE);
                    }else{
                        ll_play_video_layout.setBackgroundColor(Color.BLACK);
                        rl_bottom_operate.setVisibility(View.GONE);
                    }
                    // The seek bar is shown only once the play overlay is hidden, that is, after
                    // playback has been started from that overlay.
                    if(mRlclickPlay.getVisibility() == View.VISIBLE){
                        playbackbar_ver_new.setVisibility(View.GONE);
                    }else{
                        playbackbar_ver_new.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;
            case R.id.left_btn:
                finish();
                break;
            case R.id.video_vp_iv_clickPlay:// 点击视频播放图标
                playFunction();
                break;
            case R.id.notfull_himg_front:
                // The icon is chosen from the mode in effect before the switch; changeOrientation
                // then flips the mode.
                if (2 == playConfiguration.orientation || isFullScreen) {
                    notfull_himg_front
                            .setImageResource(R.drawable.selector_switch_large);
                } else {
                    notfull_himg_front
                            .setImageResource(R.drawable.selector_switch_small);
                }
                changeOrientation();

                break;
            case R.id.left_img_fullScreen:
                notfull_himg_front
                        .setImageResource(R.drawable.selector_switch_large);
                changeOrientation();
                break;
            case R.id.collection_img:
            case R.id.collection_img_fullScreen:
                // A stored true means the file is a favorite; removing a favorite deletes the key
                // instead of writing false.
                if (MySharedPreference.getBoolean(mVideoPath.getAbsolutePath(), false)) {  //取消收藏
                    MySharedPreference.remove(mVideoPath.getAbsolutePath());
                    ToastUtil.show(this, getStr(R.string.collection_no));
                    collection_img.setImageResource(R.drawable.tool_icon_collect1_nor);
                    collection_img_fullScreen.setImageResource(R.drawable.fullscreen_collection_white);
                } else {
                    MySharedPreference.putBoolean(mVideoPath.getAbsolutePath(), true);
                    ToastUtil.show(this, getStr(R.string.collection_yes));
                    collection_img.setImageResource(R.drawable.tool_icon_collect1_sel);
                    collection_img_fullScreen.setImageResource(R.drawable.fullscreen_collection_blue);
                }
                break;
            case R.id.play_stop_img:
            case R.id.play_stop_img_fullScreen:
                // If the player is paused with isBreak clear, it is still prepared, so start()
                // resumes it. If isBreak is set, the player was stopped at the end of the video or
                // when the surface was torn down, so it must be reset and prepared again through
                // playFunction().
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    if (!isBreak) {
                        mediaPlayer.start();
                        delete_img.setVisibility(View.GONE);
                        collection_img.setVisibility(View.GONE);
                        delete_img_fullScreen.setVisibility(View.GONE);
                        collection_img_fullScreen.setVisibility(View.GONE);
                        play_stop_img
                                .setImageResource(R.drawable.fullscreen_pause_blue);
                        play_stop_img_fullScreen
                                .setImageResource(R.drawable.fullscreen_pause_white);
                    } else {
                        playFunction();
                    }

                } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    delete_img.setVisibility(View.VISIBLE);
                    collection_img.setVisibility(View.VISIBLE);
                    delete_img_fullScreen.setVisibility(View.VISIBLE);
                    collection_img_fullScreen.setVisibility(View.VISIBLE);
                    play_stop_img
                            .setImageResource(R.drawable.fullscreen_play_blue);
                    play_stop_img_fullScreen
                            .setImageResource(R.drawable.fullscreen_play_white);
                }
                break;
            case R.id.delete_img:
            case R.id.delete_img_fullScreen:
                showDialog();
                break;
            case R.id.right_btn:  //视频分享
                String fileen = fileArray[fileIndex].getAbsolutePath();
                shareVideo(fileen);
                break;

        }

    }

    /**
     * 视频分享
     *
     * @param uriPath
     */
    public void shareVideo(String uriPath) {

        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(this, AppConsts.VIDEO_PATH, new File(uriPath));
        } else {
            fileUri = Uri.fromFile(new File(uriPath));
        }

        if (fileUri == null) {
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setType("video/*");
        startActivity(Intent.createChooser(shareIntent, ""));
    }


    /**
     * Switches the UI to the playing state first: the play overlay, favorite and delete icons are
     * hidden, and the pause icon and seek bar are shown. It then calls play(). If play() throws,
     * for example because the file cannot be opened, the UI returns to the idle state and isBreak
     * is set, so the next play/pause press comes back here.
     */
    private void playFunction() {
        mRlclickPlay.setVisibility(View.GONE);
        play_stop_img.setImageResource(R.drawable.fullscreen_pause_blue);
        play_stop_img.setVisibility(View.VISIBLE);
        collection_img.setVisibility(View.GONE);
        delete_img.setVisibility(View.GONE);
        playbackbar_ver_new.setVisibility(View.VISIBLE);
        delete_img_fullScreen.setVisibility(View.GONE);
        collection_img_fullScreen.setVisibility(View.GONE);
        play_stop_img_fullScreen
                .setImageResource(R.drawable.fullscreen_pause_white);
        // The bottom action row stays hidden in landscape or full screen, where the overlay row
        // takes its place.
        if (2 == playConfiguration.orientation || isFullScreen) {
            rl_bottom_operate.setVisibility(View.GONE);
        } else {
            rl_bottom_operate.setVisibility(View.VISIBLE);
        }

        try {
            play();
        } catch (Exception e) {
            e.printStackTrace();
            isPlaying = false;
            isBreak = true;
            mRlclickPlay.setVisibility(View.VISIBLE);
            play_stop_img.setVisibility(View.GONE);
            playbackbar_ver_new.setVisibility(View.GONE);
            collection_img.setVisibility(View.VISIBLE);
            delete_img.setVisibility(View.VISIBLE);
            delete_img_fullScreen.setVisibility(View.VISIBLE);
            collection_img_fullScreen.setVisibility(View.VISIBLE);
            play_stop_img_fullScreen
                    .setImageResource(R.drawable.fullscreen_play_white);
        }
    }

    /**
     * 播放视频
     *
     * @throws IOException
     * @throws IllegalStateException
     * @throws SecurityException
     * @throws IllegalArgumentException
     */
    public void play() throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {
        // Every call starts from position zero. Clearing isBreak would also let an old poll loop
        // keep running, which is why the old thread is interrupted and joined below.
        isPlaying = true;
        currentPosition = 0;
        isBreak = false;
        // reset() returns the player to the idle state from any state, and setDataSource requires
        // that state.
        mediaPlayer.reset();
        // The interrupt wakes the old poller's sleep with an exception that ends its run(), and
        // join waits for that on the UI thread. This way the old loop has finished before
        // onPrepared starts a new one.
        if (playThread != null) {
            playThread.interrupt();
            try {
                playThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            playThread = null;
        }
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(fileArray[fileIndex].getAbsolutePath());
        // Once the player is prepared, it seeks to currentPosition, sizes the seek bar to the
        // duration in milliseconds and shows the total time. It then starts a thread that posts a
        // UI update every second while isBreak stays false.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer player) {
                // 载入指定位置开始
                mediaPlayer.seekTo(currentPosition);
                progressBarVer.setMax(mediaPlayer.getDuration());
                totalDuration = (mediaPlayer.getDuration()) / 1000;
                tv_right_time.setText(DateTimeUtil.secToTime(
                        totalDuration, false));
                progressBarVer.setVisibility(View.VISIBLE);
                playThread = new Thread() {
                    public void run() {
                        try {
                            while (!isBreak) {

                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            // The position is read on the UI thread, where the
                                            // views are updated as well.
                                            final int currentPosition = mediaPlayer.getCurrentPosition();

                                            progressBarVer.setProgress((int) (currentPosition));
                                            final String time = DateTimeUtil.secToTime(currentPosition / 1000,
                                                    false);
                                            tv_left_time.setText(time);
                                            // The end of the video is detected by matching the two
                                            // labels. With a 65400 ms video, both labels show the
                                            // text for 65 seconds once the position reaches 65000
                                            // ms. At that point the player is rewound and stopped,
                                            // isBreak ends the loop and the idle icons return.
                                            if (time.trim().equals(tv_right_time.getText().toString().trim())) {
                                                isBreak = true;
                                                mediaPlayer.seekTo(0);
                                                mediaPlayer.stop();
                                                tv_left_time.setText("00:00");
                                                delete_img_fullScreen.setVisibility(View.VISIBLE);
                                                collection_img_fullScreen.setVisibility(View.VISIBLE);
                                                delete_img.setVisibility(View.VISIBLE);
                                                collection_img.setVisibility(View.VISIBLE);
                                                play_stop_img.setImageResource(R.drawable.fullscreen_play_blue);
                                                play_stop_img_fullScreen.setImageResource(R.drawable.fullscreen_play_white);
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                                // Sets the one-second interval between updates; an interrupt here
                                // throws and ends the thread through the outer catch.
                                sleep(1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                playThread.start();
            }
        });

        // Restores the idle icons and clears the position, but leaves isBreak as it is. If the
        // poller has not already stopped the player, play/pause then calls start(), which plays
        // again from the beginning after completion.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                play_stop_img.setImageResource(R.drawable.fullscreen_play_blue);
                delete_img.setVisibility(View.VISIBLE);
                collection_img.setVisibility(View.VISIBLE);
                delete_img_fullScreen.setVisibility(View.VISIBLE);
                collection_img_fullScreen.setVisibility(View.VISIBLE);
                play_stop_img_fullScreen
                        .setImageResource(R.drawable.fullscreen_play_white);
                tv_left_time.setText("00:00");
                currentPosition = 0;
                isPlaying = false;
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener for it.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                System.out.print(what + ";" + extra);
                return true;
            }
        });
        // Each page carries its position as its tag, so this finds the surface of the current
        // page. If that page view is not found, the most recently instantiated surface is used.
        View page = mViewPager.findViewWithTag(fileIndex);
        SurfaceView surface = page != null
                ? (SurfaceView) page.findViewById(R.id.video_vp_playSurface) : mSurfaceView;
        mediaPlayer.setDisplay(surface.getHolder());
        // prepare() runs synchronously and throws IOException for a source it cannot read, which
        // playFunction() catches.
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    /**
     * Attaches the player to a page surface when that surface is created, and records the position
     * when it is destroyed, so currentPosition carries over to the next creation or to onResume.
     */
    private class SurfaceViewLis implements SurfaceHolder.Callback {

        public void surfaceCreated(SurfaceHolder holder) {
            if (null != mediaPlayer) {
                mediaPlayer.setDisplay(holder);
                mediaPlayer.seekTo(currentPosition);
            }

        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            if (null != mediaPlayer) {
                // The position goes to both the field and the preference, so onResume can read it
                // back.
                currentPosition = mediaPlayer.getCurrentPosition();
                // 记录当前播放进度
                MySharedPreference.putInt("currentposition", currentPosition);
                if (mediaPlayer.isPlaying()) {
                    // Stopping leaves the player unprepared, so isBreak is set; this ends the poll
                    // loop and sends the next play press through playFunction().
                    isBreak = true;
                    mediaPlayer.stop();
                }
            }

        }

        public void surfaceChanged(SurfaceHolder holder, int format,
                                   int width, int height) {
        }
    }

    /**
     * Pager adapter whose pages each hold a playback surface, a thumbnail overlay and a play
     * button; each instantiation rebinds the activity's surface and overlay fields to the new
     * page.
     */
    class BrowseAdapter extends PagerAdapter {

        private File[] filesArray;

        private LayoutInflater inflater;

        public BrowseAdapter(File[] filesArray) {
            this.filesArray = filesArray;
            inflater = getLayoutInflater();
        }

        public void setData(File[] filesArray) {
            this.filesArray = filesArray;
        }

        @Override
        public int getCount() {
            return filesArray.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = inflater.inflate(R.layout.play_video_viewpager,
                    container, false);
            mSurfaceView = (SurfaceView) view.findViewById(R.id.video_vp_playSurface);
            mClickPlay = (ImageView) view.findViewById(R.id.video_vp_iv_clickPlay);
            mVideoCache = (ImageView) view.findViewById(R.id.video_vp_iv_video_cache);
            mRlclickPlay = (RelativeLayout) view
                    .findViewById(R.id.video_vp_rl_clickPlay);

            // mSurfaceView and mRlclickPlay are overwritten by the page instantiated most
            // recently, while mVideoPath follows fileIndex. Collection and delete act on
            // mVideoPath, while play and share use fileArray[fileIndex].
            mVideoPath = fileArray[fileIndex];
            // The favorite icons are set for mVideoPath rather than for the page being built,
            // because the shared icons belong to the current file.
            if (MySharedPreference.getBoolean(mVideoPath.getAbsolutePath(), false)) {  //已收藏
                collection_img.setImageResource(R.drawable.tool_icon_collect1_sel);
                collection_img_fullScreen.setImageResource(R.drawable.fullscreen_collection_blue);
            } else {
                collection_img.setImageResource(R.drawable.tool_icon_collect1_nor);
                collection_img_fullScreen.setImageResource(R.drawable.fullscreen_collection_white);
            }
            try {
                playbackbar_ver_new.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // New pages start at the portrait size.
            mSurfaceView.setLayoutParams(reParamsVer);
            holder = mSurfaceView.getHolder();
            // Every page adds its own callback, so the player is shown on whichever page surface
            // was created most recently.
            holder.addCallback(new SurfaceViewLis());
            // The thumbnail comes from the shared BitmapCache, keyed by the file path and the
            // video type; freeMe clears that cache.
            Bitmap videoBitmap = BitmapCache.getInstance().getBitmap(
                    fileArray[position].getAbsolutePath(), "video", "");
            mVideoCache.setImageBitmap(videoBitmap);

            // Building any page clears the position, so playback after that starts from zero.
            currentPosition = 0;
            mSurfaceView.setOnClickListener(JVVideoPlayActivity.this);
            mRlclickPlay.setOnClickListener(JVVideoPlayActivity.this);
            mClickPlay.setOnClickListener(JVVideoPlayActivity.this);
            mVideoCache.setOnClickListener(JVVideoPlayActivity.this);
            // This tag lets play() find the page with findViewWithTag.
            view.setTag(position);
            container.addView(view);
            return view;
        }

        /**
         * instantiateItem returns the page view itself as the key object, so it can be removed
         * directly; for the same reason, isViewFromObject compares by identity.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }
    }

    /**
     * Set when the polling detects the end of the video or a torn-down surface stops playback. It
     * stops the loop and makes play/pause restart through playFunction().
     */
    boolean isBreak = false;

    /**
     * Reuses one dialog builder. The confirm button deletes the current video and then dismisses
     * the dialog; the cancel button only dismisses it.
     */
    private void showDialog() {
        if (builder == null) {
            builder = new CustomDialog.Builder(JVVideoPlayActivity.this);
        }

        builder
                .setMessage(getString(R.string.delete_tips))
                .setPositiveButton(getString(R.string.delete_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteVideoFile();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(getString(R.string.delete_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * Deletes the file at mVideoPath and closes the screen instead of refreshing the pager. Any
     * exception keeps the screen open and shows the failure message.
     */
    protected void deleteVideoFile() {
        try {
            FileUtil.delete(mVideoPath);
            finish();
            ToastUtil.show(this, getStr(R.string.del_image_sucess));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, getStr(R.string.del_image_fail));
        }
    }

    @Override
    protected int getTitleLayout() {
        return super.getTitleLayout();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onNotify(int windowId, int what, int arg1, Object obj) {
    }

    /**
     * For WHAT_UPDATE_UI, a stored position within two seconds of the end resets the bar and the
     * left label. For example, with totalDuration 65, a current of 64000 gives 65 - 64 = 1 and
     * resets, while 63000 gives 2 and reads a fresh position. Exceptions are ignored.
     */
    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case WHAT_UPDATE_UI: {
                try {
                    if (totalDuration - (current / 1000) < 2) {
                        progressBarVer.setProgress((0));
                        tv_left_time.setText("00:00");
                        isPlaying = false;
                    } else {
                        current = mediaPlayer.getCurrentPosition();
                        progressBarVer.setProgress((int) (current * 1.1));
                        tv_left_time.setText(DateTimeUtil.secToTime(
                                current / 1000, false));
                    }
                } catch (Exception e) {

                }
            }

            break;

            default:
                break;
        }
    }

    /**
     * Looks up a string resource by its id.
     */
    String getStr(int ms_id) {
        return getResources().getString(ms_id);
    }

    /**
     * Clears the shared thumbnail cache that page instantiation fills.
     */
    @Override
    protected void freeMe() {
        BitmapCache.getInstance().clearCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the position saved by surfaceDestroyed, which surfaceCreated then seeks to.
        currentPosition = MySharedPreference.getInt("currentposition", 0);
    }

    /**
     * Toggles between the portrait box and landscape full screen; the landscape check or
     * isFullScreen tells which mode is currently active.
     */
    private void changeOrientation() {
        if (2 == playConfiguration.orientation || isFullScreen) {// 横屏切竖屏
            // Back to portrait: restores the 0.8-height layout, shows the top bar, clears the
            // full-screen window flags through fullScreen(false) and requests portrait
            // orientation.
            playVideo_layout.setLayoutParams(reParamsVer);
            mSurfaceView.setLayoutParams(reParamsVer);
            topBarLayout.setVisibility(View.VISIBLE);
            fullScreen(false);
            ll_play_video_layout.setBackgroundColor(Color.WHITE);
            remote_hor_layout.setVisibility(View.GONE);
            text_bg.setVisibility(View.VISIBLE);
            isFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {// 竖屏切横屏
            topBarLayout.setVisibility(View.GONE);
            rl_bottom_operate.setVisibility(View.GONE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, // 全屏
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // -1 is MATCH_PARENT, so the player and its surface fill the window.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
            playVideo_layout.setLayoutParams(lp);
            mSurfaceView.setLayoutParams(lp);
            ll_play_video_layout.setBackgroundColor(Color.BLACK);
            remote_hor_layout.setVisibility(View.VISIBLE);
            text_bg.setVisibility(View.GONE);
            isFullScreen = true;
            // Requests a fixed landscape orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Only leaving full screen is handled here. With true it returns at once; with false it
     * removes FLAG_FULLSCREEN from the window attributes and clears FLAG_LAYOUT_NO_LIMITS, so the
     * status bar comes back.
     */
    public void fullScreen(boolean enable) {
        if (enable) {
            return;
        }
        // 退出全屏，恢复状态栏
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}
