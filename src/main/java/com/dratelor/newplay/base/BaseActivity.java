/*
 * Base activity that the player screens extend. It hides the title bar, makes itself the current
 * notifier of PlayLibCallback, records the screen size, and then runs the subclass hooks in a
 * fixed order: initSettings, then initUi. The hooks saveSettings and freeMe run on pause and on
 * destroy. Messages sent through handler come back to the subclass through onHandler. An alarm
 * push starts vibration and a ringtone, and onStop ends both. The class also has helpers to play a
 * capture sound, hide the navigation bar and share a saved image or video.
 */
package com.dratelor.newplay.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.core.content.FileProvider;

import com.dratelor.PlayLibCallback;
import com.dratelor.base.play.IHandlerLikeNotify;
import com.dratelor.base.play.IHandlerNotify;
import com.dratelor.base.push.MsgSoundUtil;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.BellMusicUtils;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.newplay.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public abstract class BaseActivity extends RootActivity implements
        IHandlerNotify, IHandlerLikeNotify, View.OnClickListener {

    /**
     * Handler created when the activity object is built, so it uses that thread's looper. Messages
     * posted here reach onHandler with what, arg1, arg2 and obj unchanged.
     */
    protected MyHandler handler = new MyHandler(this);

    /**
     * Pixel width of the default display. It is set only in onCreate, so it keeps the value read
     * at creation.
     */
    public int mScreenWidth;
    public int mScreenHeight;
    /**
     * Created again on every alarm in toggleAlarmDialog. It stays null until the first alarm,
     * which is why onStop checks it.
     */
    private MsgSoundUtil mSoundUtil;
    private Vibrator vibrator;
    /**
     * Created lazily by playCaptureSound and reused on later calls.
     */
    public MediaPlayer mediaPlayer;

    // 监听
    private IHandlerNotify handlerNotify = this;

    //回调onHandler，供子类复写
    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    /**
     * Static handler that holds the activity only through a weak reference, so queued messages do
     * not keep a finished activity alive. Messages that arrive after the activity is collected are
     * dropped silently.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<BaseActivity> mWeakReference;

        public MyHandler(BaseActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity activity = mWeakReference.get();
            if (activity != null) {
                // handlerNotify is this activity, so the call lands in whatever onHandler the
                // subclass overrides.
                activity.handlerNotify.onHandler(msg.what, msg.arg1, msg.arg2,
                        msg.obj);
            }
        }
    }

    // 释放资源
    protected abstract void freeMe();

    // 再次踢出登录
    @Override
    public void handleCombatKick() {
    }

    @Override
    protected void onResume() {
        // Registers again on every resume, because another activity may have replaced this one as
        // the notifier while this one was in the background.
        super.onResume();
        // 设置全局回调
        PlayLibCallback.getInstance().setCurrentNotifyer(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Settings are saved on every pause, so changes are stored before the activity can be
        // stopped or killed.
        saveSettings();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全局回调
        PlayLibCallback.getInstance().setCurrentNotifyer(this);

        // 获取屏幕的宽度和高度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        // initSettings runs before initUi, so views can be built from the settings that were just
        // loaded.
        initSettings();
        initUi();

    }


    @Override
    protected void onDestroy() {
        //销毁所有dialog
        dismissDialog();
        // Dialogs are dismissed first, then the subclass frees its resources, and only then does
        // the framework destroy the activity.
        freeMe();
        super.onDestroy();
    }

    // 报警推送弹窗
    @Override
    protected void toggleAlarmDialog(boolean showDialog,
                                     String msgContent) {
        Log.i("报警推送", "new Play toggleAlarmDialog");
        // 震动
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mSoundUtil = new MsgSoundUtil(this);
        // Both preferences default to true, so a user who never changed them gets vibration and
        // sound. The pattern is: wait 500 ms, vibrate 2000 ms, wait 500 ms, vibrate 2000 ms. A
        // repeat index of -1 plays it once.
        if (MySharedPreference.getBoolean("alarm_set_vibrate", true)) {
            vibrator.vibrate(new long[]{500, 2000, 500, 2000}, -1);
        }
        // 铃声
        if (MySharedPreference.getBoolean("alarm_set_sound", true)) {
            String songurl = MySharedPreference.getString("songurl");
            // With no custom ringtone saved, the built-in alert plays through MsgSoundUtil.
            // Otherwise the stored song is played through BellMusicUtils.
            if (TextUtils.isEmpty(songurl)) {
                mSoundUtil.play(1, 0);
            } else {
                BellMusicUtils.songplay(songurl);
            }
        }
    }

    public boolean hasSDCard(int totalSize, boolean isRec) {
        return true;
    }

    protected abstract void initSettings();

    protected abstract void initUi();

    @Override
    protected void jumpWebPage(HashMap<String, String> map) {
    }

    @Override
    public void onNotify(int whatNotify, int notifyArg1, int notifyArg2,
                         Object notifyObj) {
    }

    @Override
    public void onPermissionsSingleDenied(String permission, List<String> list) {
    }

    @Override
    public void onWorksWhenPermissionsDenied(String permission, List<String> list) {
    }

    // 停止报警震动和铃声
    @Override
    protected void onStop() {
        super.onStop();
        // Stops the alarm outputs when the screen is no longer visible. The vibrator and sound
        // helper exist only after an alarm has arrived, but stopMusic is called every time.
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mSoundUtil != null) {
            mSoundUtil.release();
        }
        BellMusicUtils.stopMusic();
    }

    // 子类来保存修改的设置等
    protected abstract void saveSettings();

    /**
     * 隐藏底部虚拟按键
     */
    protected void hideBottomUIMenu() {
        View decorView = getWindow().getDecorView();
        decorView.setBackgroundColor(Color.parseColor("#50000000"));
        // Sticky immersive mode hides the navigation bar. A swipe shows it for a moment, and then
        // it hides again without resetting the flags.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                // hide nav bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * 拍照声
     */
    public void playCaptureSound(boolean isPlay) {
        if (isPlay) {
            try {
                // reset puts a reused player back into its idle state, so setDataSource works
                // whatever it played before. The asset descriptor is closed in finally whether
                // setDataSource succeeds or fails. prepare blocks until the clip is ready. An
                // IOException is only printed, so a missing asset plays nothing. When isPlay is
                // false, nothing happens.
                if (null == mediaPlayer) {
                    mediaPlayer = new MediaPlayer();
                }
                AssetFileDescriptor afd = getAssets().openFd("capture.wav");
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    afd.close();
                }
                mediaPlayer.prepare();
                mediaPlayer.setVolume(0.4f, 0.4f);
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void shareSingleImage(String mediaFilePath, Context context) {
        Log.i("分享被点击", "分享被点击");
        // The authority is the package name plus ".fileprovider", so it must match a FileProvider
        // declared with that authority.
        Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(mediaFilePath));
        Log.i("分享被点击", "分享被点击");
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_SEND);
        mIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The suffix check is case-sensitive. A path that ends in neither ".jpg" nor ".mp4" is
        // sent with no MIME type set.
        if (mediaFilePath.endsWith(".jpg")) {
            mIntent.setType("image/*");
        } else if (mediaFilePath.endsWith(".mp4")) {
            mIntent.setType("video/*");
        }
        context.startActivity(Intent.createChooser(mIntent, context.getResources().getString(R.string.share_to)));
    }
}
