/*
 * Shows one alarm record in a dialog with its image, its time and a button that opens the alarm's
 * recorded video on the device. pop must come first: it stores the channel and the record's
 * fields, marks the record read on the server if it is unread, and calls show. After that, onStart
 * sets up the look button from the channel state and shows the image, either from the local save
 * path or by starting a download from the device. updateAlarmImg and updateLookBtn accept a later
 * download or connection result. Each hides its own progress view, and updateLookBtn also cancels
 * the pending image wait on failure.
 */
package com.dratelor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.draneto.CloudSee.customer.R;
import com.dratelor.alarm.JVDevAlarmListActivity;
import com.dratelor.base.bean.MsgEvent;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.bean.AlarmMsgBean;
import com.dratelor.bean.Channel;
import com.dratelor.commons.FileUtil;
import com.dratelor.commons.String2TimeUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.encode.PlayBackUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.modularization.PlayBridgeUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 历史报警信息 一个图片和别的信息
 */
public class AlarmDetailsDialog extends Dialog {
    private final String TAG = "JVDevAlarmListActivity";

    @BindView(R.id.iv_alarm_img)
    SimpleDraweeView mImage;
    @BindView(R.id.tv_alarm_time)
    TextView mTime;
    @BindView(R.id.btn_look)
    Button mLookBtn;
    @BindView(R.id.progress)
    View mProgress;
    @BindView(R.id.progress_look)
    View mProgressLook;

    private JVDevAlarmListActivity mActivity;

    private Channel mChannel;
    private String mCloudNo;
    private String mMsgId;
    private String mVideoPath;
    private String mTimeStr;
    private String mImagePath;
    private String mImageSavePath;
    private SimpleTask mDownloadImgTask;

    public AlarmDetailsDialog(Context context) {
        super(context, R.style.customDialog);
        // Created once per dialog and reused on every pop. The background step polls every 100 ms
        // until the channel accepts text chat, and stops early if interrupted. The finish step
        // downloads the image when it gets false, and otherwise only hides the image progress.
        mDownloadImgTask = new SimpleTask() {
            @Override
            public void doInBackground() {
                MyLog.v(TAG, "等待设备连接, 等待文本回调, Start");
                while (!mChannel.isAgreeTextChat()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                MyLog.v(TAG, "等待设备连接, 等待文本回调, End");
            }

            @Override
            public void onFinish(boolean result) {
                if (!result) {
                    MyLog.v(TAG, "设备通道文本回调完成, 尝试下载图片...");
                    PlayBackUtil.startDownloadFile(mChannel.getIndex(), mImagePath, mImageSavePath, 0);
                } else {
                    MyLog.v(TAG, "取消等待下载报警图片的任务...");
                    updateAlarmImg(false);
                }
            }
        };
        // The context must be a JVDevAlarmListActivity, otherwise this cast throws
        // ClassCastException. The activity is later used to connect the channel, stop its
        // disconnect task and launch playback.
        mActivity = (JVDevAlarmListActivity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_alarm_details);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        // Both spinners start visible each time the dialog is shown; setLookBtnStatus and
        // showImage, or the later update calls, hide them again.
        mProgress.setVisibility(View.VISIBLE);
        mProgressLook.setVisibility(View.VISIBLE);
        mTime.setText(String2TimeUtil.dateString2Time(mTimeStr));
        setLookBtnStatus();
        showImage();
    }

    /**
     * Also bound to btn_look, but the switch has no case for it, so a look click does nothing here
     * and is handled by doOnClick.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_look})
    public void doOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Only a task still running is cancelled. restart is then called on it either way,
                // since this one instance is executed again by later downloads.
                if (!mDownloadImgTask.isCancelled() && !mDownloadImgTask.isDone()) {
                    mDownloadImgTask.cancel();
                }
                mDownloadImgTask.restart();
                mActivity.interruptDisconnectTask();
                dismiss();
                break;
        }
    }

    /**
     * 设置报警消息详细, 并弹出
     *
     * @param bean
     */
    public void pop(Channel channel, AlarmMsgBean bean, String saveImg) {
        // All fields are set before show, because onStart reads the channel, time, paths and cloud
        // number straight away. mImageSavePath is the local file the image is shown from or
        // downloaded to.
        this.mChannel = channel;
        this.mCloudNo = bean.getDguid();
        this.mMsgId = bean.getAguid();
        this.mImagePath = bean.getApic();//图片下载地址

        this.mVideoPath = bean.getAvd();//视频地址

        Log.e(TAG, "mImagePath=" + mImagePath + ";mVideoPath=" + mVideoPath);


        this.mTimeStr = bean.getAtss();//时间

        this.mImageSavePath = saveImg;

        // Records that are already read skip the server call.
        if (!bean.isReadflag()) {
            updateReadState();
        }
        show();
    }

    /**
     * 将报警信息置为已读
     */
    public void updateReadState() {
        String ids[] = {mMsgId};
        HttpsApiImpl.getInstance().updateAlarmReadState(MySharedPreference.getString("user_token"), mCloudNo, ids, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_ALARM", "updateAlarmReadState-result jsonObject:" + jsonObject);
                // Code 0 posts a MsgEvent of type 3 carrying this message id over EventBus, and
                // code -10 opens the login dialog. Any other code, and any network error, is only
                // logged or ignored.
                int sdkec = jsonObject.optInt("sdkec");
                if (sdkec == 0) {
                    MsgEvent msg = new MsgEvent(3);
                    msg.setAguid(mMsgId);
                    EventBus.getDefault().post(msg);
                    return;
                }
                if (sdkec == -10) {
                    boolean tokenFlag = TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                    Activity act = ActivityManager.getInstance().currentActivity();
                    // The login dialog is skipped when no token is stored or no live current
                    // activity exists; the current activity is assumed to be a RootActivity.
                    if (tokenFlag || act == null || act.isFinishing()) {
                        return;
                    }
                    ((RootActivity) act).createLoginDialog();
                    return;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("LOOOG_ALARM", "updateAlarmReadState-error:");
            }
        });
    }

    public void setLookBtnStatus() {
        // The button starts disabled and is enabled only for a connected channel with a video
        // path.
        mLookBtn.setEnabled(false);

        // While connecting, the button stays disabled and its spinner visible until updateLookBtn
        // reports the result.
        if (mChannel.isConnecting()) {
            MyLog.v(TAG, "通道正在连接中...");

        } else if (mChannel.isConnected()) {
            MyLog.v(TAG, "通道已经连接成功.");

            if (!TextUtils.isEmpty(mVideoPath)) {
                mLookBtn.setEnabled(true);

            } else {
                MyLog.v(TAG, "报警视频地址为空, 禁用查看视频按钮.");
                mLookBtn.setEnabled(false);
            }

            mProgressLook.setVisibility(View.GONE);

        } else {
            // A channel that is neither connecting nor connected makes the activity start a
            // connection; for now the button stays disabled and the look spinner visible.
            mActivity.startConnect(mChannel.getIndex(), mChannel);
        }
    }

    private void showImage() {
        mImage.setImageURI("");
        File file = new File(mImageSavePath);
        if (!TextUtils.isEmpty(mImageSavePath) && file.exists()) {
            // 报警图片本地存在
            MyLog.v(TAG, "本地存在报警图片,直接展示");
            String uri = TextUtils.concat("file://", file.getPath()).toString();
            mImage.setImageURI(uri);
            mProgress.setVisibility(View.GONE);

        } else if (!TextUtils.isEmpty(mImagePath) && mImagePath.contains("/")) {
            // 报警图片本地不存在, 从设备下载...
            MyLog.v(TAG, "本地不存在报警图片,从设备上下载");
            // The second-to-last path segment names a per-alarm folder: for mImagePath a/b/c.jpg,
            // timeLong is b and the folder is ALARM_IMG_PATH + mCloudNo + _b/.
            String cmd[] = mImagePath.split("/");
            String timeLong = cmd[cmd.length - 2];
            String dirPath = AppConsts.ALARM_IMG_PATH + mCloudNo + "_" + timeLong + File.separator;
            FileUtil.createDirectory(dirPath);
            downloadAlarmImage();

        } else {
            if (TextUtils.isEmpty(mImagePath)) {
                MyLog.v(TAG, "报警图片地址为空.");
            } else {
                MyLog.v(TAG, "报警图片地址错误. url:" + mImagePath);
            }

            // With no usable remote path there is nothing to wait for, so the image spinner is
            // hidden.
            mProgress.setVisibility(View.GONE);
        }
    }

    private void downloadAlarmImage() {
        // If text chat is already agreed, the download starts at once. If the channel is still
        // connecting, connected or marked to disconnect, mDownloadImgTask waits in the background
        // for it. Otherwise only a log line is written.
        if (mChannel.isAgreeTextChat()) {
            MyLog.v(TAG, "设备通道文本回调完成, 尝试下载图片...");
            PlayBackUtil.startDownloadFile(mChannel.getIndex(), mImagePath, mImageSavePath, 0);

        } else if (mChannel.isConnecting() || mChannel.isConnected() || mChannel.isNeedDisconnect()) {
            BackgroundHandler.execute(mDownloadImgTask);

        } else {
            MyLog.v(TAG, "连接设备通道失败");
        }
    }

    public void updateAlarmImg(boolean result) {
        // A false result, or a true one whose file is missing, leaves the image as it was; the
        // spinner is hidden in every case.
        if (result) {
            File file = new File(mImageSavePath);
            if (file.exists()) {
                String uri = TextUtils.concat("file://", file.getPath()).toString();
                mImage.setImageURI(uri);
            }
        }

        mProgress.setVisibility(View.GONE);
    }

    public void updateLookBtn(boolean result) {
        // Enabling needs both a successful connection and a non-empty video path.
        if (result && !TextUtils.isEmpty(mVideoPath)) {
            mLookBtn.setEnabled(true);

        } else {
            if (!result) {
                MyLog.v(TAG, "通道连接失败, 禁用查看视频按钮.");
            } else {
                MyLog.v(TAG, "报警视频地址为空, 禁用查看视频按钮.");
            }

            mLookBtn.setEnabled(false);
        }

        mProgressLook.setVisibility(View.GONE);

        // On failure, the image wait task is cancelled if it is neither cancelled nor done, using
        // the same check as the cancel button.
        if (!result && !mDownloadImgTask.isCancelled() && !mDownloadImgTask.isDone()) {
            mDownloadImgTask.cancel();
        }
    }

    /**
     * 跳转远程录像查看, 一次只加载一个路名地址的文件
     *
     * @param view
     */
    @OnClick(R.id.btn_look)
    public void doOnClick(View view) {
        // The alarm time is reformatted from yyyyMMddHHmmss to HH:mm:ss for the remote player. The
        // player is opened on this channel's index and number, with the video path and the
        // channel's isSupportVIFrame flag.
        String alarmTime = String2TimeUtil.dateString2Time(mTimeStr, "yyyyMMddHHmmss", "HH:mm:ss");
        MyLog.v(TAG, "mVideoPath" + mVideoPath + ";alarmTime" + alarmTime);

        PlayBridgeUtil.jumpRemotePlay(mActivity, mChannel.getIndex(), mChannel.getChno(), mVideoPath, alarmTime, mChannel.isSupportVIFrame());
        MyLog.e("SupportVIFrame", "AlarmDetailsDialog，doOnClick：isSupportVIFrame=" + mChannel.isSupportVIFrame());
        dismiss();
    }
}
