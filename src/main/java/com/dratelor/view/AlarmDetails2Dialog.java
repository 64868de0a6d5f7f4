/*
 * Shows the details of one alarm message in a dialog that belongs to a JVDev2AlarmListActivity,
 * and manages the alarm image and the look button. pop() copies the message into fields, marks it
 * read on the server and shows the dialog; onStart then fills the views, sets the look button and
 * loads the image. The image comes from a saved local file, or it is downloaded from the device
 * over the channel once that channel has connected, with mDownloadImgTask polling while it
 * connects. For alarm types 33/34, the temperature readings above their threshold are parsed from
 * the message JSON and listed, with a "more" link when there are many. Both buttons end by sending
 * the list activity back to its picture downloading before the dialog is dismissed.
 */
package com.dratelor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.draneto.CloudSee.customer.R;
import com.dratelor.alarm.JVDev2AlarmListActivity;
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
import com.dratelor.play2.ui.JVBigImageActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class AlarmDetails2Dialog extends Dialog {

	private final String TAG = "AlarmDetails2Dialog";

	@BindView(R.id.btn_cancel)
	Button cancelBtn;
	@BindView(R.id.btn_look)
	Button mLookBtn;
	@BindView(R.id.v_check)
	FrameLayout checkLayout;
	@BindView(R.id.v_divider)
	View divider;
	@BindView(R.id.img)
	SimpleDraweeView mImage;
	@BindView(R.id.time)
	TextView mTime;
	@BindView(R.id.pb)
	View mProgress;
	@BindView(R.id.pb_lookBtn)
	View mProgressLook;
	@BindView(R.id.over_msg_layout)
	ScrollView over_msg_layout;
	@BindView(R.id.alarm_device_name)
	TextView alarm_device_name;
	@BindView(R.id.alarm_device_state)
	TextView alarm_device_state;
	@BindView(R.id.alarm_device_content)
	TextView alarm_device_content;
	@BindView(R.id.alarm_device_content_more)
	TextView alarm_device_content_more;

	/**
	 * The fields below are set only by pop(), so pop() must run before show(); onStart reads
	 * alarmMsg and mChannel with no null checks.
	 */
	private String mTimeStr;
	private String mCloudNo;
	private String mTitle;
	/**
	 * mImagePath is the picture's path on the device (the apic value), and mImageSavePath is the
	 * local file it is saved to and shown from.
	 */
	private String mImagePath, mImageSavePath;
	private String mVideoPath;
	private String mMsgId;
	private Channel mChannel;
	private JVDev2AlarmListActivity mActivity;

	AlarmMsgBean alarmMsg;
	/**
	 * Public so that outside code can read them; setLookBtnStatus and updateLookBtn reset both to
	 * false once a finished download has enabled the look button.
	 */
	public boolean isImageDownloading = false;
	public boolean isImageDownloaded = false;
	/**
	 * Holds only the over-threshold readings after onStart filters them, and the "more" listener
	 * shows it again in full, so the two must see the same array.
	 */
	JSONArray msgArray = new JSONArray();
	JSONArray msgOverArray = new JSONArray();

	public AlarmDetails2Dialog(Context context) {
		super(context, R.style.customDialog);
		// The cast throws ClassCastException for any other context, because the dialog calls that
		// activity's fields and connect/download methods directly.
		mActivity = (JVDev2AlarmListActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alarm_details);

		// Binding must follow setContentView so the @BindView ids resolve in the inflated layout.
		ButterKnife.bind(this);
		setCanceledOnTouchOutside(false);
	}

	public double changeDouble(Double doubleParam) {
		double resultDouble;
		// DecimalFormat 保留N位小数。 本例保留1位小数
		DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
		resultDouble = Double.parseDouble(df.format(doubleParam));
		resultDouble = Double.valueOf(resultDouble);
		return resultDouble;
	}

	/**
	 * Reused for both the short and the full reading list; each build starts with setLength(0).
	 */
	StringBuffer showMsgBuffer = new StringBuffer();

	@Override
	protected void onStart() {
		Log.i(TAG, "dialog start mVideoPath ：" + mVideoPath);
		// The progress bars show only when there is a video or image path to wait for;
		// setLookBtnStatus, showImage and the download callbacks hide them again.
		if (null != mVideoPath && !mVideoPath.equalsIgnoreCase("")) {
			mProgressLook.setVisibility(View.VISIBLE);// 显示进度条
		}
		if (null != mImagePath && !mImagePath.equalsIgnoreCase("")) {
			mProgress.setVisibility(View.VISIBLE);// 显示进度条
		}
		String showTimeStr = mTimeStr;
		mTime.setText(showTimeStr);
		// The button state is set before showImage, so a local file found there enables the button
		// again through updateLookBtn(true).
		setLookBtnStatus();
		showImage();
		mImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 仅告警类型33/34可查看大图
				if (alarmMsg.getAtype() == 33 || alarmMsg.getAtype() == 34) {
					// Besides the type check, the big image opens only when the saved local file
					// already exists, so a tap during a download does nothing.
					File file = new File(mImageSavePath);
					if (!TextUtils.isEmpty(mImageSavePath) && file.exists()) {
						Intent intent = new Intent();
						intent.setClass(mActivity, JVBigImageActivity.class);
						intent.putExtra("filePath", mImageSavePath);
						mActivity.startActivity(intent);
					}
				}
			}
		});
		// doOnClick picks its action by comparing this label, so type 36 opens the picture and all
		// other types open video playback.
		if (alarmMsg.getAtype() == 36) {
			mLookBtn.setText(R.string.look_pic);
		} else {
			mLookBtn.setText(R.string.alarm_look_video);
		}
		// Types 33/34 get the temperature panel and only a close button; every other type returns
		// here, so the name, read state and readings below are never filled for them.
		if (alarmMsg.getAtype() == 33 || alarmMsg.getAtype() == 34) {
			divider.setVisibility(View.GONE);
			checkLayout.setVisibility(View.GONE);
			cancelBtn.setText(R.string.close);
			over_msg_layout.setVisibility(View.VISIBLE);
		} else {
			divider.setVisibility(View.VISIBLE);
			checkLayout.setVisibility(View.VISIBLE);
			cancelBtn.setText(R.string.cancel);
			over_msg_layout.setVisibility(View.GONE);
			return;
		}
		alarm_device_name.setText(mActivity.mNickName);// 设备名称
		alarm_device_state.setText(alarmMsg.isReadflag() ? R.string.alarm_device_state_2 : R.string.alarm_device_state_1);// 设备已读状态
		try {
			showMsgBuffer.setLength(0);
			// Any parse error or missing key jumps to the catch, and the content text is then set
			// from whatever the buffer holds, which is empty if nothing was appended yet.
			JSONObject amsgObject = new JSONObject(alarmMsg.getAmsg());
			msgArray = amsgObject.getJSONArray("temper_rect");
			if (null != msgArray && msgArray.length() > 0) {// 温度数组不为空
				// Keeps only readings above their threshold, e.g. temper 36.5 with threshold 37.3
				// is removed and 38.2 with 37.3 stays; the i-- after remove keeps the next element
				// from being skipped.
				for (int i = 0; i < msgArray.length(); i++) {
					JSONObject dataObject = msgArray.getJSONObject(i);//依次取出数组中的对象
					Double temper = dataObject.getDouble("temper");
					Double over_threshold = dataObject.getDouble("over_threshold");
					if (temper <= over_threshold) {//温度小于等于阈值
						msgArray.remove(i);
						i--;//删除了一个数据，下标要减1，否则会跳过下一个
					}
				}
			}
			if (null != msgArray && msgArray.length() > 0) {// 温度数组不为空
				// With 4 or more readings, e.g. 5, two lines are shown and the more link appears;
				// tapping it lists all five. With 1 to 3, all are shown and the link is hidden.
				if (msgArray.length() > 3) {//只显示前两个，其余点击更多查看
					alarm_device_content_more.setVisibility(View.VISIBLE);
					JSONObject dataObject = msgArray.getJSONObject(0);//依次取出数组中的对象
					String name = dataObject.getString("name");
					String temper = String.valueOf(changeDouble(dataObject.getDouble("temper")));
					String over_threshold = dataObject.getString("over_threshold");
					String itemStr = String.format(getContext().getString(R.string.alarm_device_content_item), name, temper, over_threshold);
					showMsgBuffer.append(itemStr).append("\n");

					dataObject = msgArray.getJSONObject(1);//依次取出数组中的对象
					name = dataObject.getString("name");
					temper = String.valueOf(changeDouble(dataObject.getDouble("temper")));
					over_threshold = dataObject.getString("over_threshold");
					itemStr = String.format(getContext().getString(R.string.alarm_device_content_item), name, temper, over_threshold);
					showMsgBuffer.append(itemStr);
				} else {
					alarm_device_content_more.setVisibility(View.GONE);
					// Each line fills the item format with the name, the temperature rounded by
					// changeDouble and the threshold as its raw string; lines are joined by "\n"
					// with none after the last.
					if (msgArray.length() == 1) {//只显示1个
						JSONObject dataObject = msgArray.getJSONObject(0);//依次取出数组中的对象
						String name = dataObject.getString("name");
						String temper = String.valueOf(changeDouble(dataObject.getDouble("temper")));
						String over_threshold = dataObject.getString("over_threshold");
						String itemStr = String.format(getContext().getString(R.string.alarm_device_content_item), name, temper, over_threshold);
						showMsgBuffer.append(itemStr);
					} else if (msgArray.length() == 2) {//只显示2个
						JSONObject dataObject = msgArray.getJSONObject(0);//依次取出数组中的对象
						String name = dataObject.getString("name");
						String temper = String.valueOf(changeDouble(dataObject.getDouble("temper")));
						String over_threshold = dataObject.getString("over_threshold");
						String itemStr = String.format(getContext().getString(R.string.alarm_device_content_item), name, temper, over_threshold);
						showMsgBuffer.append(itemStr).append("\n");

						dataObject = msgArray.getJSONObject(1);//依次取出数组中的对象
						name = dataObject.getString("name");
						temper = String.valueOf(changeDouble(dataObject.getDouble("temper")));
						over_threshold = dataObject.getString("over_threshold");
						itemStr = String.format(getContext().getString(R.string.alarm_device_content_item), name, temper, over_threshold);
						showMsgBuffer.append(itemStr);
					} else if (msgArray.length() == 3) {//只显示3个
						JSONObject dataObject = msgArray.getJSONObject(0);//依次取出数组中的对象
						String name = dataObject.getString("name");
						String temper = String.valueOf(changeDouble(dataObject.getDouble("temper")));
						String over_threshold = dataObject.getString("over_threshold");
						String itemStr = String.format(getContext().getString(R.string.alarm_device_content_item), name, temper, over_threshold);
						showMsgBuffer.append(itemStr).append("\n");

						dataObject = msgArray.getJSONObject(1);//依次取出数组中的对象
						name = dataObject.getString("name");
						temper = String.valueOf(changeDouble(dataObject.getDouble("temper")));
						over_threshold = dataObject.getString("over_threshold");
						itemStr = String.format(getContext().getString(R.string.alarm_device_content_item), name, temper, over_threshold);
						showMsgBuffer.append(itemStr).append("\n");

						dataObject = msgArray.getJSONObject(2);//依次取出数组中的对象
						name = dataObject.getString("name");
						temper = String.valueOf(changeDouble(dataObject.getDouble("temper")));
						over_threshold = dataObject.getString("over_threshold");
						itemStr = String.format(getContext().getString(R.string.alarm_device_content_item), name, temper, over_threshold);
						showMsgBuffer.append(itemStr);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		alarm_device_content.setText(showMsgBuffer.toString());
		// Rebuilds the list from msgArray at tap time, putting a newline between items but not
		// after the final one, then hides the link since everything is now shown.
		alarm_device_content_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showMsgBuffer.setLength(0);
					//show more
					for (int i = 0; i < msgArray.length(); i++) {
						JSONObject dataObject = msgArray.getJSONObject(i);//依次取出数组中的对象
						String name = dataObject.getString("name");
						String temper = String.valueOf(changeDouble(dataObject.getDouble("temper")));
						String over_threshold = dataObject.getString("over_threshold");
						String itemStr = String.format(getContext().getString(R.string.alarm_device_content_item), name, temper, over_threshold);
						if (i == msgArray.length() - 1) {
							showMsgBuffer.append(itemStr);
						} else {
							showMsgBuffer.append(itemStr).append("\n");
						}
					}
					alarm_device_content_more.setVisibility(View.GONE);
					alarm_device_content.setText(showMsgBuffer.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Bound to both buttons, but only the cancel id acts here; look clicks are handled by
	 * doOnClick below.
	 */
	@OnClick({R.id.btn_cancel, R.id.btn_look})
	public void doOnclick(View view){

		if (view.getId() == R.id.btn_cancel) {

			// Stops a pending wait-for-connection task before it can start an image download, then
			// calls restart() on it whether or not it was running.
			if (!mDownloadImgTask.isCancelled() && !mDownloadImgTask.isDone()) {
				mDownloadImgTask.cancel();
			}
			mDownloadImgTask.restart();

			// Returns control to the list activity with isBackgroundDownload false, while the look
			// path in doOnClick sets it to true before the same downloadPic call.
			mActivity.interruptDisconnectTask();
			mActivity.isBackgroundDownload = false;
			mActivity.downloadPic(mActivity.downloadIndex);

			dismiss();
		}

	}

	/**
	 * The imagePath argument is the local save path, while the device path is taken from the bean;
	 * show() triggers onCreate and onStart, so every field is set before it.
	 */
	public void pop(Channel channel, AlarmMsgBean alarmMsg, String imagePath, String title) {
		this.alarmMsg = alarmMsg;
		mChannel = channel;
		mCloudNo = alarmMsg.getDguid();
		mMsgId = alarmMsg.getAguid();
		mImagePath = alarmMsg.getApic();
		mVideoPath = alarmMsg.getAvd();
		mTimeStr = alarmMsg.getAtss();
		mTitle = title;
		mImageSavePath = imagePath;
		if (!alarmMsg.isReadflag()) {//未读消息变成已读
			updateReadState();
		}
		MyLog.e(TAG, "sdladghldig =" + mImagePath);
		this.show();
	}

	/**
	 * Sends this message id to the server; sdkec 0 posts MsgEvent(3) with the id so subscribers
	 * can mark it read, and sdkec -10 while a token is stored opens the login dialog on the
	 * current activity if it is not finishing. Network errors are only logged.
	 */
	public void updateReadState() {
		String[] msgIds = {mMsgId};
		HttpsApiImpl.getInstance().updateAlarmReadState(MySharedPreference.getString("user_token"), mCloudNo, msgIds,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						Log.i("LOOOG_ALARM", "updateAlarmReadState-result jsonObject:" + jsonObject);
						int sdkec = jsonObject.optInt("sdkec");
						if (sdkec == 0) {
							MsgEvent msgEvent = new MsgEvent(3);
							msgEvent.setAguid(mMsgId);
							EventBus.getDefault().post(msgEvent);
						} else if (sdkec == -10) {
							boolean isLogin = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
							Activity currentActivity = ActivityManager.getInstance().currentActivity();
							if (isLogin && currentActivity != null && !currentActivity.isFinishing()) {
								((RootActivity) currentActivity).createLoginDialog();
							}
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
		// The button starts disabled and stays so while the channel is still connecting, because
		// this method returns early without touching the progress bar.
		mLookBtn.setEnabled(false);
		Log.i(TAG, "查看视频按钮 setLookBtnStatus: isConnecting:" + mChannel.isConnecting() + ";mChannel.index=" + mChannel.getIndex() + ";mChannel.getChno=" + mChannel.getChno() + ";mChannel.getChname=" + mChannel.getChname());
		Log.i(TAG, "查看视频按钮 setLookBtnStatus: isConnected:" + mChannel.isConnected()+ ";mChannel.index=" + mChannel.getIndex() + ";mChannel.getChno=" + mChannel.getChno() + ";mChannel.getChname=" + mChannel.getChname());
		if (mChannel.isConnecting()) {
			// 正在连接中
			MyLog.v(TAG, "通道正在连接中...");
			return;
		}
		// On a connected channel the button is enabled only with a video path and either no image
		// path or a finished image download; a missing video path keeps it disabled.
		if (mChannel.isConnected()) {
			MyLog.v(TAG, "通道已经连接成功.");
			if (!TextUtils.isEmpty(mVideoPath)) {
				// 查看报警视频按钮可用
				if (TextUtils.isEmpty(mImagePath)) {
					mLookBtn.setEnabled(true);
				} else if (isImageDownloaded) {
					// 报警已经下载完成
					isImageDownloading = false;
					isImageDownloaded = false;
					// 查看报警视频按钮可用
					mLookBtn.setEnabled(true);
				}
			} else {
				MyLog.v(TAG, "报警视频地址为空, 禁用查看视频按钮.");
				mLookBtn.setEnabled(false);
			}
			mProgressLook.setVisibility(View.GONE);// 隐藏进度条
		} else {
			// 没有连接
			MyLog.v(TAG, "多通道开始连接");
			// A channel neither connected nor connecting is asked to connect through the activity;
			// the button stays disabled until updateLookBtn or a later call changes it.
			mActivity.startConnect(mChannel.getIndex(),mChannel);
		}
	}

	private void showImage() {
		// Clears any image left from an earlier show of this reused dialog before the new one
		// loads.
		mImage.setImageURI("");
		File file = new File(mImageSavePath);
		if (!TextUtils.isEmpty(mImageSavePath) && file.exists()) {
			// 本地存在
			MyLog.v(TAG, "本地存在报警图片,直接展示");
			String imagePath = TextUtils.concat("file://", file.getPath()).toString();
			mImage.setImageURI(imagePath);
			mProgress.setVisibility(View.GONE);// 隐藏进度条
			isImageDownloading = false;
			isImageDownloaded = true;
			updateLookBtn(true);
		} else {// 本地不存在文件,需要从设备拉取
			// The device path must contain "/" because the directory name is taken from its
			// second-to-last segment.
			if (!TextUtils.isEmpty(mImagePath) && mImagePath.contains("/")) {
				new Thread() {
					@Override
					public void run() {
						super.run();
						try {
							// The one-second wait and the directory creation run off the UI
							// thread, then the download step is posted back to it.
							Thread.sleep(1000);
							MyLog.v(TAG, "本地不存在报警图片,从设备上下载");
							String[] downloadPath = mImagePath.split("/");
							// For example "/rec/dirA/x.jpg" splits into "", "rec", "dirA",
							// "x.jpg", so alarmDir is "dirA" and the folder is ALARM_IMG_PATH +
							// cloudNo + "_dirA/".
							String alarmDir = downloadPath[downloadPath.length - 2];
							FileUtil.createDirectory(AppConsts.ALARM_IMG_PATH + mCloudNo + "_" + alarmDir + File.separator);

							// downloadAlarmImage touches the dialog's views, so it runs on the UI thread.
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									downloadAlarmImage();
								}
							});
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
			} else if (TextUtils.isEmpty(mImagePath)) {
				MyLog.v(TAG, "报警图片地址为空.");
				mProgress.setVisibility(View.GONE);
			} else {
				MyLog.v(TAG, "报警图片地址错误. url:" + mImagePath);
				mProgress.setVisibility(View.GONE);
			}
		}
	}

	// 下载报警图片
	private void downloadAlarmImage() {
		// Three channel states decide the path: connected downloads now, connecting or
		// pending-disconnect waits in mDownloadImgTask, and anything else gives up and hides the
		// progress bars.
		MyLog.v(TAG, "设备通道文本回调完成, 尝试下载图片...：isConnected=" + mChannel.isConnected() + ";isConnecting=" + mChannel.isConnecting() + ";isNeedDisconnect=" + mChannel.isNeedDisconnect()+ ";mChannel.index=" + mChannel.getIndex() + ";mChannel.getChno=" + mChannel.getChno() + ";mChannel.getChname=" + mChannel.getChname());
		if (mChannel.isConnected()) {
			MyLog.v(TAG, "设备通道文本回调完成, 尝试下载图片...downloadAlarmImage");
			isImageDownloading = true;
			isImageDownloaded = false;
			// Any earlier download of type 3 on this channel index is cancelled before the new one
			// starts from the device path to the local save path.
			PlayBackUtil.cancelDownloadFile(mChannel.getIndex(), 3);
			PlayBackUtil.startDownloadFile(mChannel.getIndex(), mImagePath, mImageSavePath, 3);
		} else if (mChannel.isConnecting() || mChannel.isNeedDisconnect()) {
			// 设备通道还没有返回文本协议回调, 等待回调完成后,才能下载.
			BackgroundHandler.execute(mDownloadImgTask);
		} else {
			MyLog.v(TAG, "连接设备通道失败");
			mProgress.setVisibility(View.GONE);
			mProgressLook.setVisibility(View.GONE);
		}
	}

	/**
	 * A true argument loads the saved file with Glide; skipMemoryCache stops an earlier decoded
	 * picture cached for the same file from being shown instead. Either way the progress bars are
	 * hidden if the channel is not connected.
	 */
	public void updateAlarmImg(boolean updateLookBtn) {
		if (updateLookBtn) {
			File file = new File(mImageSavePath);
			if (file.exists()) {
				Glide.with(mActivity).load(file).apply(
						new RequestOptions().placeholder(R.drawable.ic_alram_default)
								.fallback(R.drawable.ic_alram_default)
								.error(R.drawable.ic_alram_default)
								.skipMemoryCache(true)
				).into(mImage);
			}

			mProgress.setVisibility(View.GONE);// 隐藏进度条
		}
		if(!mChannel.isConnected()){
			mProgress.setVisibility(View.GONE);
			mProgressLook.setVisibility(View.GONE);
		}
	}

	// 异步延时下载
	private SimpleTask mDownloadImgTask = new SimpleTask() {
		// Polls every 100 ms while the channel is connecting and not yet connected; an interrupt
		// ends the wait early.
		@Override
		public void doInBackground() {
			MyLog.v(TAG, "等待设备连接, 等待文本回调, Start");
			while (true && !mChannel.isConnected() && mChannel.isConnecting()) {// 判断是否结束为连接状态,如果是则结束
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					break;
				}
			}
			MyLog.v(TAG, "等待设备连接, 等待文本回调, End");
		}

		@Override
		public void onFinish(boolean isCanceled) {
			// A cancelled task or a channel that ended up not connected only hides the progress
			// bars; otherwise the look button is disabled and the download starts.
			if (isCanceled || !mChannel.isConnected()) {
				MyLog.v(TAG, "取消等待下载报警图片的任务...");
				updateAlarmImg(false);
			} else {
				MyLog.v(TAG, "设备通道文本回调完成, 尝试下载图片...onFinish-mImagePath="+mImagePath);
				mLookBtn.setEnabled(false);
				PlayBackUtil.startDownloadFile(mChannel.getIndex(), mImagePath, mImageSavePath, 3);
			}
		}
	};

	/** 获取告警视频 **/
	@OnClick(R.id.btn_look)
	public void doOnClick(View view) {
		// Keeps only the time part of a "yyyy-MM-dd HH:mm:ss" alarm time in "HH:mm:ss" form for
		// the playback screen.
		String alarmTime = String2TimeUtil.dateString2Time(mTimeStr, "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");
		MyLog.v(TAG, "mVideoPath" + mVideoPath + ";alarmTime" + alarmTime);
		// The label set in onStart picks the action: the picture label opens the saved image file,
		// and the video label opens alarm playback with the channel, video path, time and title.
		if (TextUtils.equals(mLookBtn.getText(), mActivity.getString(R.string.look_pic))) {
			Intent intent = new Intent();
			intent.setClass(mActivity, com.dratelor.play.ui.JVBigImageActivity.class);
			intent.putExtra("filePath", mImageSavePath);
			mActivity.startActivity(intent);
		} else if (TextUtils.equals(mLookBtn.getText(), mActivity.getString(R.string.alarm_look_video))) {
			PlayBridgeUtil.jumpAlarmPlay2(mActivity, mChannel.getIndex(), mChannel.getChno(), mVideoPath, alarmTime, mChannel.isSupportVIFrame(), mTitle);
		}
		MyLog.e("SupportVIFrame", "AlarmDetailsDialog，doOnClick：isSupportVIFrame=" + mChannel.isSupportVIFrame());

		// Unlike cancel, this resumes the activity's picture downloads with isBackgroundDownload
		// true while the next screen is open.
		mActivity.isBackgroundDownload = true;
		mActivity.downloadPic(mActivity.downloadIndex);
		dismiss();
	}

	/**
	 * The argument means the image is ready or the channel is usable; false also cancels a pending
	 * wait task.
	 */
	public void updateLookBtn(boolean updateLookBtn) {
		Log.i(TAG, "查看视频按钮状态：" + updateLookBtn);
		Log.i(TAG, "查看视频按钮状态视频路径：mVideoPath" + mVideoPath);
		// A true argument with a video path enables the button and resets the download flags if a
		// download had finished.
		if (updateLookBtn && !TextUtils.isEmpty(mVideoPath)) {
			// 查看报警视频按钮可用
			mLookBtn.setEnabled(true);
			// 报警视频存在且报警图片已经下载完成
			if (isImageDownloaded) {
				isImageDownloading = false;
				isImageDownloaded = false;
			}
		} else {
			if (!updateLookBtn) {
				MyLog.v(TAG, "通道连接失败, 禁用查看视频按钮.");
			} else {
				MyLog.v(TAG, "报警视频地址为空, 禁用查看视频按钮.");
			}
			// Without a usable video, the button stays enabled only if there is an image path,
			// which the picture label can still open.
			if (!TextUtils.isEmpty(mImagePath)) {
				// 可显示大图按钮
				mLookBtn.setEnabled(true);
			} else {
				mLookBtn.setEnabled(false);
			}
		}
		mProgressLook.setVisibility(View.GONE);// 隐藏进度条
		if (!updateLookBtn && !mDownloadImgTask.isCancelled() && !mDownloadImgTask.isDone()) {
			//取消等待下载报警图片的任务
			mDownloadImgTask.cancel();
		}
	}
}
