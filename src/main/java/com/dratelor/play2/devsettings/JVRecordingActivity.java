/*
 * A press-and-hold recorder for a custom alarm sound. A long press on the microphone image starts
 * a MediaRecorder that writes an AAC file named after the current time. Releasing the press, or a
 * ten-second countdown, stops it and opens a rename dialog. Two timers post messages to the shared
 * handler: one every 100 ms to animate the volume meter, and one every second for the countdown.
 * SOUND_SOURCE tells onHandler whether those ticks belong to recording or to playback of the
 * finished file. The rename, re-record and delete dialogs all act on the file path built from
 * sampleRate and lastRecordFileName.
 */
package com.dratelor.play2.devsettings;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneto.CloudSee.play2.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.CommonPermissionUtils;
import com.dratelor.base.utils.DateUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.tools.UrlUtils;
import com.dratelor.play2.view.RecordView;
import com.dratelor.utils.EditTextUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class JVRecordingActivity extends DevSettingsBaseActivity {

    private static final int RC_PERM = 1234;

    /**
     * Existing sound names passed in by the caller. The rename dialog rejects any of them,
     * compared case-insensitively; null or empty means nothing is rejected.
     */
    private String[] fileNameArray = null;

    /**
     * Seconds left in the current recording. The countdown lowers it, and it is reset to
     * RECORD_LENGTH whenever a recording stops, so RECORD_LENGTH - lastTime is the number of
     * seconds recorded.
     */
    private int lastTime = 10;
    private static int RECORD_LENGTH = 10;// 录制时长，10s
    /**
     * Renders the remaining seconds as a clock, for example 7 becomes "00:07". The two-digit field
     * holds the whole range because RECORD_LENGTH is 10.
     */
    public static final String FORMATTER_RECORD_TIME = "00:%02d";
    /**
     * Base name, without extension, of the file being recorded or just recorded. Renaming,
     * deleting and playback all rebuild the full path from this name.
     */
    private String lastRecordFileName = "";
    private String newRecordFileName = "";
    private MediaRecorder mediaRecorder = null;

    /**
     * Used as the recording sample rate, as the encoder bit rate, and as a folder name under the
     * alarm sound path, so each rate keeps its sounds apart.
     */
    private int sampleRate = 16000;
    private static final String fileType = ".aac";
    /**
     * Daemon timers, so they never keep the process alive. After cancel() a Timer cannot schedule
     * again, which is why stopTimer nulls these and startTimer recreates them.
     */
    private Timer timeTimer = new Timer(true);
    private Timer timeTimer2 = new Timer(true);
    CustomDialog mEditDialog = null;
    CustomDialog mRecordDialog = null;
    CustomDialog mDeleteDialog = null;

    private TextView recordLastTimeTV;
    private TextView recordLengthTips;
    private TextView recordingTips;
    private ImageView recordingIV;
    private RecordView recordView;
    private LinearLayout reRecordLayout;
    private Button reRecordBtn;
    private Button listenBtn;
    private ImageView helpImgView;
    private TopBarLayout topBarLayout;

    /**
     * 1 while the microphone is recording and 2 while the recorded file is playing. It chooses the
     * volume source for TIMER_UP and turns off the countdown during playback.
     */
    private int SOUND_SOURCE = 1;
    //可能用到定时器
    private TimerTask timeTask;
    private TimerTask timeTask2;
    //定时的handler
    private final static int TIMER_UP = 1;
    private final static int COUNT_DOWN = 2;
    private final static int LONG_CLICK_DOWN = 3;


    @Override
    protected void initSettings() {
        // Reads the caller's sample rate, the clicked index and the existing names, defaulting the
        // rate to 16000 Hz and the index to 0 when the extras are missing.
        sampleRate = this.getIntent().getIntExtra("sampleRate", 16000);
        mIndex = this.getIntent().getIntExtra("lastClickIndex", 0);
        fileNameArray = this.getIntent().getStringArrayExtra("fileNameArray");

        if (PlaySettings.getInstance().isDebugMode()) {
            ToastUtil.show(this, "sampleRate=" + sampleRate);
        }
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_recording);
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, getString(R.string.devset_add_alarm_sound_title), this);
        }
        helpImgView = (ImageView) findViewById(R.id.help_img_view);
        // Chooses the help image by language code: 1 and 3 each get their own image, and every
        // other code gets the default one.
        int lang = UrlUtils.getLanguage();
        if (1 == lang) {
            helpImgView.setImageResource(R.drawable.help_alarm_sound_record_zh);
        } else if (3 == lang) {
            helpImgView.setImageResource(R.drawable.help_alarm_sound_record_tw);
        } else {
            helpImgView.setImageResource(R.drawable.help_alarm_sound_record_en);
        }
        // The help image appears full screen with the top bar hidden until it has been dismissed
        // once. onClick then saves the flag, so later visits go straight to the recorder.
        boolean hasShow = MySharedPreference.getBoolean("has_show_alarm_sound_help", false);
        if (hasShow) {
            helpImgView.setVisibility(View.GONE);
            topBarLayout.setVisibility(View.VISIBLE);
            fullScreen(false);
        } else {
            helpImgView.setVisibility(View.VISIBLE);
            topBarLayout.setVisibility(View.GONE);
            fullScreen(true);
        }
        helpImgView.setOnClickListener(this);

        recordLastTimeTV = (TextView) findViewById(R.id.record_last_time);
        recordLengthTips = (TextView) findViewById(R.id.record_length_tips);
        recordingTips = (TextView) findViewById(R.id.recording_tips);

        recordLastTimeTV.setText(String.format(FORMATTER_RECORD_TIME, RECORD_LENGTH));
        String checkText = getResources().getString(R.string.devset_alarm_sound_max_length);
        String allText = getResources().getString(R.string.devset_alarm_sound_record_tips);
        // Colours the max-length phrase inside the tips sentence. This assumes the tips string
        // contains that phrase; if it were missing, index would be -1 and the span range would be
        // invalid.
        int index = allText.indexOf(checkText);
        int endIndex = index + checkText.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(allText);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.guid2)), index, endIndex, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);

        recordLengthTips.setText(ssb);
        recordView = (RecordView) findViewById(R.id.record_view);
        recordView.setModel(1);
        recordingIV = (ImageView) findViewById(R.id.recording_img);

        reRecordLayout = (LinearLayout) findViewById(R.id.re_record_layout);
        listenBtn = (Button) findViewById(R.id.listen);
        reRecordBtn = (Button) findViewById(R.id.re_record);
        listenBtn.setOnClickListener(this);
        reRecordBtn.setOnClickListener(this);

        recordingIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Returning false leaves the event unconsumed, so the view can still detect the long press
        // that starts recording.
        recordingIV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new press cancels a pending stop message from the previous release, so
                        // a quick re-press is not cut off by the earlier gesture.
                        handler.removeMessages(LONG_CLICK_DOWN);
                        lastDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        recordingTips.setText(R.string.devset_dev_press_to_record);
                        String[] perms = {Manifest.permission.RECORD_AUDIO};
                        if (EasyPermissions.hasPermissions(JVRecordingActivity.this, perms)) {
                            // Stopping is posted with a 300 ms delay rather than done at once, so
                            // the last moment of audio is captured and ACTION_DOWN has a chance to
                            // cancel it. A release after a plain tap also posts this message; with
                            // lastTime still at RECORD_LENGTH, it ends in the minimum-length
                            // toast.
                            handler.sendMessageDelayed(handler.obtainMessage(LONG_CLICK_DOWN), 300);
                        }
                        break;
                }
                return false;
            }
        });
        recordingIV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String[] perms = {Manifest.permission.RECORD_AUDIO};
                if (EasyPermissions.hasPermissions(JVRecordingActivity.this, perms)) {
                    // Recording starts only on a long press that already holds RECORD_AUDIO.
                    // Without the permission, the press only asks for it, and the user has to
                    // press again after granting it.
                    longClickToRecord();
                } else {
                    checkPermission();
                }
                return false;
            }
        });
    }

    private long lastDownTime;

    /**
     * Switches the tips text to release-to-stop, then starts the meter and countdown timers and
     * the view animation before opening the recorder. If startRecord fails, it cancels the timers
     * and animation again.
     */
    private void longClickToRecord() {
        recordingTips.setText(R.string.devset_dev_lose_to_stop);
        SOUND_SOURCE = 1;
        startTimer();
        if (recordView != null) {
            recordView.start();
            recordView.setOnCountDownListener(new RecordView.OnCountDownListener() {
                @Override
                public void onCountDown() {

                }
            });
        }
        startRecord();
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        // Forwards notifications into the handler so they are processed by onHandler, in the same
        // place as the timer messages.
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        try {
            super.onHandler(what, arg1, arg2, obj);
            switch (what) {
                case LONG_CLICK_DOWN:
                    // Measured before lastTime is reset. For example, a release with lastTime at 7
                    // gives 3 seconds and opens the rename dialog, while lastTime at 9 gives 1
                    // second, so the file is deleted as too short.
                    int recordTime = RECORD_LENGTH - lastTime;
                    // If the rename dialog is already open, for example because the countdown
                    // reached zero before the finger lifted, the late release is ignored so the
                    // finished recording is kept.
                    if (mEditDialog != null && mEditDialog.isShowing()) {

                    } else {
                        recordingTips.setText(R.string.devset_dev_press_to_record);
                        lastTime = RECORD_LENGTH;
                        recordLastTimeTV.setText(String.format(FORMATTER_RECORD_TIME, lastTime));
                        if (recordView != null) {
                            recordView.cancel();
                        }
                        // The recorder is stopped before the timers, and the recorded time is
                        // judged afterwards, so the file is complete before it is either deleted
                        // or offered for renaming.
                        stopRecord();
                        stopTimer();
                        if (recordTime < 2) {
                            ToastUtil.show(JVRecordingActivity.this, R.string.record_min_time);
                            deleteShortFile();
                        } else {
                            showEditDialog();
                        }
                    }
                    break;
                case COUNT_DOWN:
                    // During playback SOUND_SOURCE is 2 and the one-second ticks are ignored, so
                    // listening to the file never changes the countdown.
                    if (SOUND_SOURCE != 2) {
                        lastTime--;
                        recordLastTimeTV.setText(String.format(FORMATTER_RECORD_TIME, lastTime));
                        // When the countdown reaches zero, this does the same stop as a release
                        // but always keeps the file, since the full RECORD_LENGTH has been
                        // recorded.
                        if (lastTime == 0) {
                            recordingTips.setText(R.string.devset_dev_press_to_record);
                            lastTime = RECORD_LENGTH;
                            recordLastTimeTV.setText(String.format(FORMATTER_RECORD_TIME, lastTime));
                            if (recordView != null) {
                                recordView.cancel();
                            }
                            stopRecord();
                            stopTimer();
                            showEditDialog();
                        }
                    }
                    break;
                case TIMER_UP:
                    if (SOUND_SOURCE == 1) {
                        if (mediaRecorder != null) {
                            double db = 0;// 分贝
                            double GOOD_DB_RANGE = 20d;
                            // getMaxAmplitude returns the peak since the previous call, so each
                            // 100 ms tick measures only that interval. An amplitude of 10000 gives
                            // a ratio of 100 and a value of 40. Peaks of 100 or less stay at 0,
                            // which also keeps log10 from going negative.
                            double ratio = mediaRecorder.getMaxAmplitude() / 100d;
                            if (ratio > 1) {
                                db = GOOD_DB_RANGE * Math.log10(ratio);
                            }
                            MyLog.e("mCurrentVolume-db", "" + db);
                            recordView.setVolume((int) db);
                        }
                    } else {
                        // During playback the meter reads the player's volume from AudioUtil
                        // instead of the recorder.
                        int mCurrentVolume = AudioUtil.getInstance().getCurrentVolume();
                        MyLog.e("mCurrentVolume-play-db", "" + mCurrentVolume);
                        recordView.setVolume(mCurrentVolume);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startRecord() {
        try {
            // A recorder that already exists is left running, so a repeated long press does not
            // open a second file.
            if (mediaRecorder == null) {
                // Names the file from the localized custom-sound label plus HHmmss, for example
                // label-143015. Two recordings in the same second therefore share a name, and the
                // newer one overwrites the older.
                String date = DateUtils.getCurrentTime("HHmmss");
                lastRecordFileName = getResources().getString(R.string.self_define) + "-" + date;
                String fileName = lastRecordFileName + fileType;
                File parentPath = new File(SelfConsts.ALARMING_SOUND_PATH + sampleRate + File.separator);
                if (!parentPath.exists()) {
                    parentPath.mkdirs();
                }
                File file = new File(parentPath, fileName);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // 实例化MediaRecorder
                mediaRecorder = new MediaRecorder();
                // 设置音频录入源为麦克风
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                // 设置输出格式
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                // 设置音频编码
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

                // Mono audio at the caller's sample rate. The bit rate reuses the same number, so
                // 16000 Hz records at 16000 bits per second.
                mediaRecorder.setAudioChannels(1);
                mediaRecorder.setAudioSamplingRate(sampleRate);
                mediaRecorder.setAudioEncodingBitRate(sampleRate);
                // 设置输出文件
                mediaRecorder.setOutputFile(file.getAbsolutePath());
                try {
                    // 准备、开始
                    mediaRecorder.prepare();
                    mediaRecorder.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    // If prepare or start fails, the recorder is released and nulled so the next
                    // long press can build a new one. The timers and animation begun by
                    // longClickToRecord are also stopped.
                    mediaRecorder.release();
                    mediaRecorder = null;
                    stopTimer();
                    if (recordView != null) {
                        recordView.cancel();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void stopRecord() {
        if (mediaRecorder != null) {
            // stop() throws a RuntimeException when no valid audio was captured; the recorder is
            // still released.
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void deleteShortFile() {
        // Rebuilds the path from lastRecordFileName, so it must run before another recording
        // changes that name.
        File file = new File(SelfConsts.ALARMING_SOUND_PATH + sampleRate + File.separator + lastRecordFileName + fileType);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * A new dialog is built on each call because the text field is pre-filled with the current
     * lastRecordFileName.
     */
    private void showEditDialog() {
        if (mEditDialog != null) {
            mEditDialog = null;
        }
        LayoutInflater inflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout2 = inflater2.inflate(R.layout.dialog_modify_channel, null);
        final EditText newNameET = (EditText) layout2
                .findViewById(R.id.et_channel_nickname);
        newNameET.setHint(R.string.name_max_length);
        newNameET.setText(lastRecordFileName);
        EditTextUtil.disableCopy(newNameET);
        mEditDialog = new CustomDialog.Builder(this)
                .setTitle(R.string.devset_alarm_sound_rename)
                .setContentView(layout2)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling keeps the recording unsaved and switches to the
                                // review layout. There the top bar's right button reads Save and
                                // reopens this dialog, and listen and re-record become available.
                                dialog.dismiss();
                                topBarLayout.setRightTextRes(R.string.save);
                                reRecordLayout.setVisibility(View.VISIBLE);
                                recordingTips.setVisibility(View.GONE);
                                recordingIV.setVisibility(View.GONE);
                            }
                        })
                .setPositiveButton(R.string.sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                try {
                                    // The length limit counts GBK bytes, not characters. Fourteen
                                    // ASCII letters or seven Chinese characters fit, while eight
                                    // Chinese characters (16 bytes) are rejected.
                                    if (newNameET.getText().toString()
                                            .getBytes("GBK").length > 14) {
                                        ToastUtil.show(
                                                JVRecordingActivity.this,
                                                R.string.name_max_length_tips);
                                        return;
                                    } else if ("".equalsIgnoreCase(newNameET.getText().toString().trim())) {
                                        ToastUtil.show(JVRecordingActivity.this, R.string.name_enter_to_save);
                                        return;
                                    } else {
                                        if (fileNameArray != null && fileNameArray.length > 0) {
                                            for (int i = 0; i < fileNameArray.length; i++) {
                                                // Duplicate names are caught case-insensitively
                                                // after trimming, matching how names are compared
                                                // elsewhere in this dialog.
                                                if (newNameET.getText().toString().trim().equalsIgnoreCase(fileNameArray[i])) {
                                                    ToastUtil.show(
                                                            JVRecordingActivity.this,
                                                            R.string.name_exist);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                newRecordFileName = newNameET.getText().toString();
                                // Rejects whitespace and the characters \ / : * ? " < > |, so the
                                // name can be used as a file name. An untrimmed name with
                                // surrounding spaces is therefore refused here too.
                                String regEx = "[\\s\\\\/:\\*\\?\\\"<>\\|]"; // 特殊字符和空格
                                Pattern p = Pattern.compile(regEx);
                                Matcher m = p.matcher(newRecordFileName);
                                boolean result = m.find();
                                if (result) {
                                    ToastUtil.show(JVRecordingActivity.this, R.string.name_max_length_tips);
                                    return;
                                }
                                dialog.dismiss();
                                // The rename is skipped when the name differs only in case. That
                                // case change is then not applied, and the file keeps its
                                // generated name.
                                if (!lastRecordFileName.equalsIgnoreCase(newRecordFileName)) {
                                    SuperFileUtils.reNameFile(SelfConsts.ALARMING_SOUND_PATH + sampleRate + File.separator + lastRecordFileName + fileType,
                                            SelfConsts.ALARMING_SOUND_PATH + sampleRate + File.separator + newRecordFileName + fileType);
                                }
                                ToastUtil.show(JVRecordingActivity.this, R.string.success);
                                finish();
                            }
                        }).create();

        // The rename dialog cannot be dismissed by touching outside or pressing back. Only its two
        // buttons close it, so the state after recording is always settled.
        mEditDialog.setCanceledOnTouchOutside(false);
        mEditDialog.setCancelable(false);
        if (!mEditDialog.isShowing()) {
            String customMessage = getResources().getString(R.string.delete_dev_x);
            mEditDialog.setCustomMessage(customMessage);
            mEditDialog.show();
        }

    }

    /**
     * Asks whether to throw away an unsaved recording. Confirming deletes the file and closes the
     * screen, while cancelling leaves the review layout as it is.
     */
    private void showDeleteDialog() {
        if (mDeleteDialog != null) {
            mDeleteDialog = null;
        }
        mDeleteDialog = new CustomDialog.Builder(this)
                .setMessage(R.string.sure_delete_record_file)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(R.string.sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                SuperFileUtils.deleteFile(SelfConsts.ALARMING_SOUND_PATH + sampleRate + File.separator + lastRecordFileName + fileType);
                                finish();
                            }
                        }).create();
        mDeleteDialog.setCanceledOnTouchOutside(true);
        mDeleteDialog.setCancelable(true);
        if (!mDeleteDialog.isShowing()) {
            String customMessage = getResources().getString(R.string.devset_alarm_sound_sure_to_delete);
            mDeleteDialog.setCustomMessage(customMessage);
            mDeleteDialog.show();
        }
    }

    /**
     * A visible review layout means a recording exists but has not been saved. Leaving then stops
     * playback and asks about deletion instead of closing straight away.
     */
    private void backMethod() {
        if (reRecordLayout.getVisibility() == View.VISIBLE) {
            stopTryListen();
            showDeleteDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.help_img_view) {
            helpImgView.setVisibility(View.GONE);
            topBarLayout.setVisibility(View.VISIBLE);
            fullScreen(false);
            MySharedPreference.putBoolean("has_show_alarm_sound_help", true);
        } else if (id == R.id.right_btn) {
            stopTryListen();
            showEditDialog();
        } else if (id == R.id.left_btn) {
            backMethod();
        } else if (id == R.id.listen) {
            // Plays the recorded file. The completion listener is attached afterwards, to the
            // player AudioUtil holds at that point, and it stops the meter and animation when
            // playback ends.
            AudioUtil.getInstance().playSoundOfFile(SelfConsts.ALARMING_SOUND_PATH + sampleRate + File.separator + lastRecordFileName + fileType);
            AudioUtil.getInstance().mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopTimer();
                    if (recordView != null) {
                        recordView.cancel();
                    }
                }
            });
            // Model 2 with SOUND_SOURCE 2 turns the view into a playback meter. The countdown
            // ticks are then ignored and the volume comes from AudioUtil.
            recordView.setModel(2);
            recordView.start();
            SOUND_SOURCE = 2;
            startTimer();
        } else if (id == R.id.re_record) {
            stopTryListen();
            showRecordDialog();
        }
    }

    /**
     * Does nothing unless something is playing, so it can be called freely before dialogs, on back
     * and in onPause.
     */
    public void stopTryListen() {
        if (null != AudioUtil.getInstance() && AudioUtil.getInstance().isPlaying()) {
            AudioUtil.getInstance().stop();
            recordView.cancel();
            stopTimer();
        }
    }

    @Override
    protected void onPause() {
        // Stops playback when the screen loses the foreground, so audio and timers do not run on
        // behind it.
        stopTryListen();
        super.onPause();
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }

    /**
     * Confirms a re-record. Confirming deletes the current file and restores the recording layout
     * with the top bar's right text cleared, ready for another long press.
     */
    private void showRecordDialog() {
        if (mRecordDialog != null) {
            mRecordDialog = null;
        }
        mRecordDialog = new CustomDialog.Builder(this)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(R.string.sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                SuperFileUtils.deleteFile(SelfConsts.ALARMING_SOUND_PATH + sampleRate + File.separator + lastRecordFileName + fileType);
                                dialog.dismiss();
                                topBarLayout.setRightTextRes(-1);
                                reRecordLayout.setVisibility(View.GONE);
                                recordingTips.setVisibility(View.VISIBLE);
                                recordingIV.setVisibility(View.VISIBLE);
                            }
                        }).create();

        mRecordDialog.setCanceledOnTouchOutside(true);
        mRecordDialog.setCancelable(true);
        if (!mRecordDialog.isShowing()) {
            String customMessage = getResources().getString(R.string.devset_alarm_sound_sure_to_record);
            mRecordDialog.setCustomMessage(customMessage);
            mRecordDialog.show();
        }
    }

    /**
     * EasyPermissions calls this again once RC_PERM is granted. With the permission already held
     * it does nothing, so recording still needs a new long press.
     */
    @AfterPermissionGranted(RC_PERM)
    public void checkPermission() {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
        } else {// Do not have permissions, request them now
            // The permission's display name is put into the rationale text shown with the request.
            String permissionName = CommonPermissionUtils.getInstance().getNameByPermissionArray(this, perms);// 具体权限方法请查看CommonPermissionUtils类
            EasyPermissions.requestPermissions(this, JVRecordingActivity.this.getString(R.string.permission_request, permissionName),
                    RC_PERM, perms);
        }
    }

    @Override
    public void onWorksWhenPermissionsDenied(String permission, List<String> perms) {
        super.onWorksWhenPermissionsDenied(permission, perms);
        CustomDialog dlg = new CustomDialog.Builder(this)
                .setMessage(getString(R.string.permission_denied_forever, permission))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent("android.settings.SETTINGS");
                        startActivityForResult(intent, RC_PERM);
                    }
                })
                .create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        dlg.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_PERM) {
            EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * 开启两个定时器
     */
    public void startTimer() {
        // Cancels any running timers first, which also nulls them. Both timers are therefore
        // recreated here, since a cancelled Timer cannot accept new tasks.
        stopTimer();
        if (timeTimer == null) {
            timeTimer = new Timer(true);
        }
        timeTask = new TimerTask() {
            @Override
            public void run() {
                // The timer tasks run on timer threads and only post messages. All view updates
                // happen in onHandler.
                handler.sendMessage(handler.obtainMessage(TIMER_UP));
            }
        };
        timeTimer.schedule(timeTask, 100, 100);
        if (timeTimer2 == null) {
            timeTimer2 = new Timer(true);
        }
        timeTask2 = new TimerTask() {
            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage(COUNT_DOWN));
            }
        };
        //delay设置为1000的原因是因为本例中时间单位为秒
        timeTimer2.schedule(timeTask2, 1000, 1000);
    }

    /**
     * 停止两个定时器
     */
    public void stopTimer() {
        // Each task is cancelled only when its timer was non-null. Because both are nulled
        // together, calling this twice in a row is harmless.
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
            if (timeTask != null) {
                timeTask.cancel();
                timeTask = null;
            }
        }

        if (timeTimer2 != null) {
            timeTimer2.cancel();
            timeTimer2 = null;
            if (timeTask2 != null) {
                timeTask2.cancel();
                timeTask2 = null;
            }
        }
    }

}
