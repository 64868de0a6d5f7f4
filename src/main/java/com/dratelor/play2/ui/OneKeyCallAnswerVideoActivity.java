/*
 * Runs the answer screen for a one-key call: it turns the intent's device or devices into one flat
 * list of channels, shows them in a pager of play windows, and starts talk to the device as soon
 * as its first picture arrives. PlayWindowManager reports window events through onNotify,
 * onLifecycle, onClick and onGesture; most of these are posted to the handler and handled in
 * onHandler, which changes the shared Channel objects in channelList (indexed by window index) and
 * the window overlays. lastClickIndex picks the channel that every sound, record, talk, stream and
 * PTZ action works on, and the static CURRENT_SCREEN_COUNT sets how many windows share one page.
 * initUi relies on the manager and channelList that initSettings creates, so initSettings has to
 * run first. A second incoming call arrives over EventBus and shows a popup, and every exit path
 * ends in DisConnectAllThread, which finishes the activity once the connections are closed.
 */
package com.dratelor.play2.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.play.ui.ConnectObject;
import com.dratelor.play.ui.MyViewPager;
import com.dratelor.play2.bean.Channel;
import com.dratelor.play2.bean.Device;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import com.dratelor.base.bean.MsgEvent;
import com.dratelor.base.push.MsgSoundUtil;
import com.dratelor.base.utils.BellMusicUtils;
import com.dratelor.play2.modularization.AppBridgeUtil;
import com.dratelor.utils.WifiUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import com.dratelor.play.tools.PlaySettings;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Point;
import android.view.SurfaceView;
import com.dratelor.utils.DateUtil;
import java.util.List;
import android.os.Handler;
import com.dratelor.ConnectUtil;
import com.dratelor.SelfConsts;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.OctOneKeyCallUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodebean.DevInfo;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.utils.MyActivityManager;
import org.json.JSONArray;
import android.content.pm.ActivityInfo;
import android.view.Surface;
import com.dratelor.base.utils.SuperFileUtils;
import java.io.File;
import android.graphics.Color;
import android.view.ViewGroup;
import android.Manifest;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.dratelor.base.utils.CommonPermissionUtils;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.play2.bean.Props;
import com.dratelor.play2.devsettings.JVDevSettingsNewMainActivity;
import com.dratelor.utils.FileUtil;
import android.os.Build;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import androidx.viewpager.widget.PagerAdapter;
import com.dratelor.play2.tools.RegularUtil;
import com.dratelor.utils.CheckRoms;
import com.dratelor.utils.EditTextUtil;
import com.alibaba.fastjson.JSON;
import com.dratelor.play2.bean.ConnectMsg;
import com.dratelor.play2.tools.PlayConsts;

/**
 * 一键来电播放视频界面
 */
public class OneKeyCallAnswerVideoActivity extends PlayActivity implements PlayWindowManager.OnUiListener {
	/**
	 * Pager whose pages each hold CURRENT_SCREEN_COUNT play windows. Its adapter stays null until
	 * realChangeWindow installs myPagerAdapter. Sliding is turned off while a multi-window page is
	 * torn down and while a zoomed picture is panned, and onGesture turns it back on once the
	 * picture reaches a side edge.
	 */
	private MyViewPager playViewPager;

	/**
	 * Landscape sound and record icons; every toggle updates them together with playFuncAdapter,
	 * so that the portrait grid and the landscape bar show the same state.
	 */
	private ImageView soundHImg;
	private ImageView recordHImg;

	/**
	 * Adapters for the 4/9/16 screen grid and the eight-item function grid; both are filled in
	 * initUi from resource arrays.
	 */
	private MutiScreenAdapter mutiScreenAdapter;
	private PlayFuncAdapter playFuncAdapter;

	/**
	 * Positions in overLayArrayList and the checkedID values that showFuncLayout takes. initUi
	 * adds the PTZ, single-call, double-call and stream layouts in this same order, so changing
	 * either order makes showFuncLayout open the wrong panel.
	 */
	private final int ptzIndex = 0; // 云台控制
	private final int singleCallIndex = 1; // 单向对讲
	private final int doubleCallIndex = 2; // 双向对讲
	private final int streamChangeIndex = 3;  // 切换码流

	/**
	 * Label on the single-voice panel. It switches between the press-to-talk and the
	 * release-to-stop text while push-to-talk runs.
	 */
	private TextView singleCallVerTV;

	/**
	 * Soundtrack images beside the single-call button. updateMicStatus cycles them through the
	 * frame arrays while talk runs, and they are put back to frame 0 when it stops.
	 */
	private ImageView leftSingleSoundTrack;
	private ImageView rightSingleSoundTrack;
	/**
	 * Seven frames. updateMicStatus picks an index from 0 to 6, so this array,
	 * horSoundTrackImgArray and leftSoundTrackImgArray must each keep at least seven entries.
	 */
	private int[] rightSoundTrackImgArray = {
			R.drawable.img_soundtrack_right_0,
			R.drawable.img_soundtrack_right_1,
			R.drawable.img_soundtrack_right_2,
			R.drawable.img_soundtrack_right_3,
			R.drawable.img_soundtrack_right_4,
			R.drawable.img_soundtrack_right_5,
			R.drawable.img_soundtrack_right_6};
	/**
	 * Frames drawn above the text of the floating landscape talk button, chosen with the same
	 * index as the left and right soundtrack images.
	 */
	private int[] horSoundTrackImgArray = {R.drawable.img_soundtrack_hor_0, R.drawable.img_soundtrack_hor_1,
			R.drawable.img_soundtrack_hor_2, R.drawable.img_soundtrack_hor_3,
			R.drawable.img_soundtrack_hor_4, R.drawable.img_soundtrack_hor_5,
			R.drawable.img_soundtrack_hor_6};

	/**
	 * Floating talk button in landscape. It starts hidden, can be dragged with
	 * moveOnTouchListener, and a long press starts push-to-talk for single-voice channels.
	 */
	private Button callMoveBtn;  //一键接听按钮

	/**
	 * Intent flag. When set, initSettings sizes the first screen from the device's channel count
	 * through getScreenCountByChannelCount instead of using one window.
	 */
	private boolean isConnectAll = false; //设备是否连接全部通道

	/**
	 * Position of the played device in deviceList. Together with channelIndex, the value -99 means
	 * AP mode; LAN and AP mode reset it to 0 because their list holds one device.
	 */
	private int deviceIndex = 0; //设备的索引

	/**
	 * Channel position inside the chosen device. setChannels adds it to the number of channels of
	 * the devices before it to get lastClickIndex.
	 */
	private int channelIndex = 0;

	// 是否是局域网设备
	private boolean isLanFunction = false;
	/**
	 * Set only in LAN mode from the intent. setDevNumTVInfo then labels the window with the device
	 * IP instead of its nickname.
	 */
	boolean isIpConn = false; //记录是否为IP连接

	// 用户最后点击的channel index
	int lastClickIndex = -1;

	/**
	 * Page shown by the pager. With one window per page it equals the channel index;
	 * onPageSelected updates it last, because the steps before that still need the old page.
	 */
	private int currentPageIndex = 0;

	// 是否语音对讲中
	private boolean longClicking = false;

	// 是否正在切换码流
	private boolean changingStream = false;

	/**
	 * PTZ speed that the arrow buttons, gestures and auto mode send. The seek bar keeps it between
	 * 4 and 254, initUi starts it at 120, and a device report of 0 is replaced by 120.
	 */
	private int currentYTSpeed = 0;  //当前的云台速度

	/**
	 * Time of the last window tap, used by onClick to spot a double tap. 0 means no first tap is
	 * pending; gestures and a detected double tap reset it so the next tap counts as a first tap.
	 */
	private long lastClickTime = 0;  //最后一次点击的时间
	/**
	 * The four PTZ, single-call, double-call and stream panels in the order of the index
	 * constants; showFuncLayout hides them all and then shows the requested one.
	 */
	private ArrayList<View> overLayArrayList = new ArrayList<View>();  //蒙在播放窗口的蒙板列表

	/**
	 * Drag state for the floating talk button: moving becomes true after more than 5 px of travel
	 * and downTime holds the ACTION_DOWN time, so that ACTION_UP can tell a tap from a drag.
	 */
	protected boolean moving = false; // 语音对讲移动随手指
	protected long downTime = 0; // 语音对讲移动

	private int fun_layout_height = 0; // 底部功能按钮的高度
	private boolean isSetedAd = false; // 是否设置过广告

	/**
	 * Device used in AP mode. initSettings creates it with an empty password, and
	 * editApConnectPassDialog rebuilds it with the password the user typed.
	 */
	Device connectDevice = null; // 连接过程当中的设备
	private boolean mChangePasswordSuccess = false;

	/**
	 * Password field of the AP password dialog. It is kept as a field so that the dialog's save
	 * handler can read the text after the dialog is built.
	 */
	protected EditText passwordET;
    /**
     * Details of a second incoming call, kept from the EventBus event until the user answers or
     * rejects it from the popup; the answer path looks the device up by this serial number.
     */
    private String waitingDeviceSn = "";  //设备的Sn
	private String waitingDeviceName = "";  //设备的名称

	private int mCallTime = 0;  // 记录语音对讲时间
	private Timer mCallTimer = null;
	private TimerTask mCallTimeTask = null;

	/**
	 * Page change handler. It stops the current functions, closes what the old page no longer
	 * needs, then schedules message 32 to connect the new page once its surfaces exist.
	 */
	ViewPager.OnPageChangeListener playOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {

			try {
				// Recording, sound and talk are bound to lastClickIndex, so they are stopped
				// before the selected window can change.
				stopAllFunc();  //停止所有操作

				// Single-window paging keeps only the new page and its neighbours connected;
				// disconnectOtherWindow closes the rest. The page being left is set to stream 2,
				// the same stream that resetStream(2) selects below.
				if (CURRENT_SCREEN_COUNT == 1) {
					disconnectOtherWindow(index);  //断开其它窗口连接
					Channel pauseChannel = channelList.get(currentPageIndex);
					pauseChannel.setStreamIndex(2);
					playViewPager.setDisableSliding(false);
				} else {
					// Multi-window mode: paging stays locked while every window of the old page is
					// closed. Each disconnect is followed by a 60 ms pause and one extra 400 ms
					// wait after all of them; these sleeps run on the thread that delivers the
					// page callback.
					playViewPager.setDisableSliding(true);
					ArrayList<Channel> channels = manager.getValidChannelList(currentPageIndex);

					boolean isDisconnect = false;  //是否已经断开
					for (int j = 0; j < channels.size(); j++) {
						if (channels.get(j).isConnected() || channels.get(j).isConnecting()) {
							FunctionUtil.disconnect(channels.get(j).getIndex());
							channels.get(j).setHasShownNotJovisonDev(false);
							MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_onPageSelected_disConnectWindow:index" + channels.get(j).getIndex());
							SystemClock.sleep(60);
							isDisconnect = true;
						}
					}

					if (isDisconnect) {
						Thread.sleep(400);
					}
				}

				MyLog.e("OneKeyCallAnswerVideoActivity", "MyViewPager1_disable=true");

				// Any earlier pending connect request is dropped so that only the newest page
				// connects. arg1 carries the old page and arg2 the new one; message 32 waits for
				// the new page's surfaces and then resumes arg2 or starts one ConnectThread per
				// window.
				handler.removeMessages(32);
				currentPageChannelList = manager.getValidChannelList(index);
				handler.sendMessage(handler.obtainMessage(32, currentPageIndex, index));


				// The border goes to the first window of the new page unless the last clicked
				// channel is also on it; for example, if lastClickIndex is 6 and the page shows
				// channels 4 to 7, window 6 stays selected.
				int winCount = currentPageChannelList.size();
				// 默认是第一个窗口
				int finalIndex = currentPageChannelList.get(0).getIndex();

				// 若上次点选的通道在当前页中，则选定该通道
				for (int i = 0; i < winCount; i++) {
					if (lastClickIndex == currentPageChannelList.get(i).getIndex()) {
						finalIndex = lastClickIndex;
						break;
					}
				}

				changeBorder(finalIndex);
				// The stream lists show the second entry, matching stream index 2 set on channels
				// whose page is left or resumed.
				resetStream(2);

				if (CURRENT_SCREEN_COUNT == 1) {

					// The neighbours are paused so that only the visible page decodes; their
					// connections stay open for a quick swipe back. A neighbour index out of range
					// throws and is caught here.
					try {
						pauseChannel(channelList.get(index - 1));
						MyLog.e("OneKeyCallAnswerVideoActivity", "pauseChannelPostion----5，index=" + (index - 1));
						pauseChannel(channelList.get(index + 1));
						MyLog.e("OneKeyCallAnswerVideoActivity", "pauseChannelPostion----6，index=" + (index + 1));
					} catch (Exception e) {
						e.printStackTrace();
					}

					setDevNumTVInfo(index);
				}
				// Updated only now, because the code above used currentPageIndex as the page being
				// left.
				currentPageIndex = index;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	};

	// 刷新语音对讲音效
	protected Runnable mUpdateMicStatusTimer = new Runnable() {
		// Runs updateMicStatus, which posts this same Runnable again after 200 ms; the animation
		// stops only when a caller runs handler.removeCallbacks with it.
		@Override
		public void run() {
			updateMicStatus();
		}
	};

	private ArrayList<ConnectObject> connectObjectArrayList = null;  //连接所有设备的ConnectObject

	// 正在退出
	boolean finishing = false;

	/**
	 * Seek bar for PTZ speed. Moving it only updates the label and currentYTSpeed; the speed is
	 * stored on the device when the finger lifts.
	 */
	SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
			try {
				// Sets the lower limit: progress 0 to 4 gives speed 4, progress 120 gives 120, and
				// the maximum is the seek bar's 254.
				currentYTSpeed = (progress > 4) ? progress : 4;  //设置云台的速度

				ptzSpeedTV.setText(currentYTSpeed + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			try {
				// On release the speed goes into the device through setPTZSpeed. For channels
				// whose home IPC flag is 0, it is also saved in shared preferences under the
				// device number plus "_yt_speed".
				Channel ptzChannel = channelList.get(lastClickIndex);

				// 这里需要设置速度
				setPTZSpeed(currentYTSpeed);

				if (ptzChannel.getHomeIPCFlag() == 0) {

					// getPtzSpeed returns the value setPTZSpeed has just stored, so the saved
					// value is currentYTSpeed.
					MySharedPreference.putInt(ptzChannel.getParent().getFullNo() + "_yt_speed", ptzChannel.getParent().getPtzSpeed());

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 一键来电界面点击语音对讲监听事件（长按）
	View.OnLongClickListener callOnLongClickListener = new View.OnLongClickListener() {

		// Push-to-talk start, only for single-voice channels: it stops the channel's playback
		// sound, shows the release-to-stop text, starts the soundtrack animation and starts
		// sending microphone audio. It returns true in every case, so the long press is consumed
		// even for channels it ignores.
		@Override
		public boolean onLongClick(View v) {
			if (channelList.get(lastClickIndex).isSingleVoice()) {
				longClicking = true;
				FunctionUtil.closeSound(lastClickIndex);
				singleCallVerTV.setText(R.string.lose_to_stop);
				// 点击停止一键来电按钮时设置为停止。
				callMoveBtn.setText(R.string.lose_to_stop);
				updateMicStatus();
				FunctionUtil.startRecordSendAudio(lastClickIndex);

			}
			return true;
		}

	};

	// 一键来电界面点击语音对讲监听事件（非长按）
	View.OnTouchListener callOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View arg0, MotionEvent event) {
			// Push-to-talk end for single-voice channels on ACTION_UP or ACTION_CANCEL: it reopens
			// sound, restores the labels and the talk icon, stops the animation and stops sending
			// audio. It returns false, so the button still receives the touch stream that
			// long-click detection needs.
			if (channelList.get(lastClickIndex).isSingleVoice()) {
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					longClicking = false;
					FunctionUtil.openSound(lastClickIndex);
					singleCallVerTV.setText(R.string.press_to_talk);
					callMoveBtn.setText(R.string.press_to_talk);

					handler.removeCallbacks(mUpdateMicStatusTimer);
					leftSingleSoundTrack.setImageResource(leftSoundTrackImgArray[0]);
					rightSingleSoundTrack.setImageResource(rightSoundTrackImgArray[0]);
					callMoveBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_hor_call), null, null);
					FunctionUtil.stopRecordSendAudio(lastClickIndex);
				}
			}
			return false;
		}

	};

	// 一键来电界面移动监听事件
	View.OnTouchListener moveOnTouchListener = new View.OnTouchListener() {
		// Raw screen coordinates of the previous event; each ACTION_MOVE moves the button by the
		// difference and then stores the new position.
		int lastX, lastY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int ea = event.getAction();
			switch (ea) {
				case MotionEvent.ACTION_DOWN:
					// The ACTION_DOWN time lets ACTION_UP treat a press shorter than one second
					// without movement as a tap.
					downTime = System.currentTimeMillis();

					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					int dx = (int) event.getRawX() - lastX;
					int dy = (int) event.getRawY() - lastY;

					// A drift of up to 5 px still counts as a tap; beyond that the gesture is a
					// drag and ACTION_UP does not toggle talk.
					if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
						moving = true;
					}

					// Each edge moves by the finger delta, then is clamped so the button stays
					// whole inside the screen; the horizontal limit is mScreenHeight and the
					// vertical limit is mScreenWidth.
					int left = callMoveBtn.getLeft() + dx;
					int top = callMoveBtn.getTop() + dy;
					int right = callMoveBtn.getRight() + dx;
					int bottom = callMoveBtn.getBottom() + dy;

					if (left < 0) {
						left = 0;
						right = left + callMoveBtn.getWidth();
					}

					if (right > mScreenHeight) {
						right = mScreenHeight;
						left = right - callMoveBtn.getWidth();
					}
					if (top < 0) {
						top = 0;
						bottom = top + callMoveBtn.getHeight();
					}

					if (bottom > mScreenWidth) {
						bottom = mScreenWidth;
						top = bottom - callMoveBtn.getHeight();
					}

					callMoveBtn.layout(left, top, right, bottom);

					// layout() alone is undone by the next layout pass, so the new place is also
					// stored as right and bottom margins measured from the same limits.
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) callMoveBtn.getLayoutParams();
					lp.setMargins(0, 0, mScreenHeight - right, mScreenWidth - bottom);
					callMoveBtn.setLayoutParams(lp);
					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					// A tap toggles two-way talk for channels that are not single-voice, once the
					// first picture has arrived: an active call goes through doubleCall, which
					// closes it, and an idle one goes through callMethod, which opens it. The
					// button text changes before the request is sent.
					if (((int) (System.currentTimeMillis() - downTime) < 1000) && !moving) {
						if (allowFunction()) {
							if (!channelList.get(lastClickIndex).isSingleVoice()) {
								if (channelList.get(lastClickIndex).isVoiceCalling()) {
									callMoveBtn.setText(R.string.press_to_open);
									doubleCall();
								} else {
									callMoveBtn.setText(R.string.lose_to_close);
									callMethod();
								}
							}
						}
					}
					// If a long press started push-to-talk, the release is passed to
					// callOnTouchListener so that audio sending stops even when the finger lifts
					// here.
					if (longClicking) {
						callOnTouchListener.onTouch(v, event);
					}
					moving = false;
					break;
			}
			return false;
		}

	};

	// 功能布局关闭按钮的OnClickListener，关闭后重新显示功能布局
	View.OnClickListener imageOnClickListener = new View.OnClickListener(){

		// Only the four panel close buttons act here: they bring back the main function area.
		// Other views that share this listener, such as the PTZ arrows, match no id and do nothing
		// on click; their work is done by PTZLongClickListener on touch.
		@Override
		public void onClick(View view) {
			int viewId = view.getId();
			// 切换码流、双向语音、单向对讲、云台的关闭按钮，处理方式相同
			if (viewId == R.id.changestream_close_img
					|| viewId == R.id.doublecall_close_img
					|| viewId == R.id.singlecall_close_img
					|| viewId == R.id.ptz_close_img) {
				showFuncLayout(true, 0);
			}
		}
	};

	// 列表的item点击事件（变码流、切换屏幕、......）
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {

			// One listener serves three grids, told apart by the parent's view id.
			int viewId = parent.getId();
			// Grid positions start at 0 and stream numbers at 1, so position 0 asks for stream 1.
			if (viewId == R.id.changestream_gridview) {
				// 选择码流的格子布局
				changeStream(position + 1);

			} else if (viewId == R.id.multiscreen_gridview) {
				// 选择分屏的格子布局
				mutiScreenAdapter.setSelectedIndex(position);
				mutiScreenAdapter.notifyDataSetChanged();

				// Position 0, 1 and 2 give 4, 9 and 16 windows; realChangeWindow turns the count
				// back into a position with sqrt(count) − 2.
				int screenNum = (int) Math.pow((position + 2), 2);

				if (CURRENT_SCREEN_COUNT != screenNum) {
					changeWindow(screenNum);
				}

			} else if (viewId == R.id.playfunc_gridview) {
				// 功能选择的格子布局
				boolean toret = allowFunction();
				if (toret) {
					if (CURRENT_SCREEN_COUNT != 1) {
						changeOneScreen();
						ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.wait_change_one_screen);
						return;
					}

					toStatistics(position);

					switch (position) {
						case 0:  // 声音
							// sound() toggles audio for the channel and returns the new state;
							// true means sound is on.
							if (sound(lastClickIndex)) {
								soundHImg.setImageResource(R.drawable.ic_sound_on_hor);
								playFuncAdapter.setSoundOpen(true);
								playFuncAdapter.notifyDataSetChanged();
							} else {
								soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
								playFuncAdapter.setSoundOpen(false);
								playFuncAdapter.notifyDataSetChanged();
							}
							break;

						case 1:  // 抓图
							capture(lastClickIndex);
							playFuncAdapter.notifyDataSetChanged();
							break;

						case 2:  // 录像
							// record() toggles recording and returns true when a recording has
							// just started.
							if (record(lastClickIndex, channelList.get(lastClickIndex).getChannel(), true, channelList.get(lastClickIndex).isSupportVIFrame())) {
								recordHImg.setImageResource(R.drawable.ic_recording);
								playFuncAdapter.setRecordOpen(true);
								playFuncAdapter.notifyDataSetChanged();
							} else {
								recordHImg.setImageResource(R.drawable.ic_record_hor);
								playFuncAdapter.setRecordOpen(false);
								playFuncAdapter.notifyDataSetChanged();
							}
							break;

						case 3:  // 切换码流
							// Stream change is refused for LAN devices and otherwise opens overlay
							// 3, the stream panel.
							if (allowFunction()) {
								if (isLanFunction) {
									ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.lan_device_not_support_this_func);
									return;
								}
								showFuncLayout(false, 3);
							}
							break;

						case 4:
							// Talk goes through checkPermission, which asks for the microphone
							// permission if needed and then calls callMethod.
							if (isLanFunction) {
								ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.lan_device_not_support_this_func);
								return;
							}
							checkPermission();
							break;

						case 5:
							// 云台控制
							if (isLanFunction) {
								ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.lan_device_not_support_this_func);
								return;
							}
							// getPTZStat asks the device for its PTZ speed; the answer comes back
							// as message 3911 and moves the seek bar. Only device types 3 and 4
							// show the speed controls before panel 0, the PTZ panel, opens.
							getPTZStat();

							if (channelList.get(lastClickIndex).getParent().getDevType() == 3 ||
									channelList.get(lastClickIndex).getParent().getDevType() == 4) {
								ptzSpeedStrTV.setVisibility(View.VISIBLE);
								ptzSeekBar.setVisibility(View.VISIBLE);
								ptzSpeedTV.setVisibility(View.VISIBLE);
							} else {
								ptzSpeedStrTV.setVisibility(View.INVISIBLE);
								ptzSeekBar.setVisibility(View.GONE);
								ptzSpeedTV.setVisibility(View.GONE);
							}
							showFuncLayout(false, 0);
							break;

						case 6: // 远程回放
							remotePlay();
							break;

						case 7: // 远程参数设置
							runDevSet();

							break;
					}
				}
			}
		}
	};

	/**
	 * Request body text for an admin account change, with the tokens $digest_value and $passwd
	 * standing where real values go.
	 */
	private String mDataJsonTemplate = "{\n" +
			"\t\"method\": \"account_modify_user\",\n" +
			"\t\"level\": \"Administrator\",\n" +
			"\t\"user\": {\n" +
			"\t\t\"name\": \"admin\",\n" +
			"\t\t\"digest\": \"$digest_value\"\n" +
			"\t},\n" +
			"\t\"param\": {\n" +
			"\t\t\"name\": \"admin\",\n" +
			"\t\t\"passwd\": \"$passwd\",\n" +
			"\t\t\"description\": \"This is Adiministrator\"\n" +
			"\t}\n" +
			"}";
	/**
	 * Devices the channels come from. Saved-device mode reads the app's list; LAN and AP mode
	 * build a list with one device.
	 */
	private ArrayList<Device> deviceList;

	/**
	 * Popup for a second incoming call, with reject and answer buttons; it hides when
	 * waitCallTimer finishes or the call is cancelled.
	 */
	private View llOnekeyCallingPop;

	private TextView tvOnekeyCallDevName;

	/**
	 * Display time from the incoming-call event. It is passed to CountDownTimer as milliseconds;
	 * waitingChannelId is the channel that answering will play.
	 */
	private int waitingNeedShowTime;
	private int waitingChannelId;

    /**
     * Countdown that hides the second-call popup. A newer call cancels it before starting a new
     * one.
     */
    CountDownTimer waitCallTimer;

	/**
	 * Reads the intent and builds deviceList for LAN, AP or saved-device mode, then flattens
	 * channels through setChannels and picks the starting screen count. Exceptions in this block
	 * are only printed, so a later step can still meet an empty or null list.
	 */
	@Override
	protected void initSettings() {
		try {
			EventBus.getDefault().register(this);
			MyLog.e("gotoPlay", "jumpPlay2-Play");
			playFuncNameArray = getResources().getStringArray(
					R.array.play_function_array);
			multiScreenNameArray = getResources().getStringArray(
					R.array.play_multiscreen_array);

			// LAN mode connects straight to a device typed into a form, so its connection details
			// come from intent extras instead of the saved device list.
			isLanFunction = getIntent()
					.getBooleanExtra(
							"isLanFunction",
							false);

			isConnectAll = getIntent().getBooleanExtra(
					"isConnectAll", false);

			if (isLanFunction) {
				isIpConn = getIntent().getBooleanExtra("isIpConn", false);
				String strFormNumber = getIntent().getStringExtra("mFormNumber");
				int mFormPort = getIntent().getIntExtra("mFormPort", 0);
				String mFormUser = getIntent().getStringExtra("mFormUser");
				String mFormPwd = getIntent().getStringExtra("mFormPwd");
				int mChannelCount = getIntent().getIntExtra("mChannelCount", 0);
				// A missing or zero channel count becomes 1, so the device still yields one
				// window.
				if (mChannelCount <= 0) {
					mChannelCount = 1;
				}
				Device lanDevice;
				// With isIpConn the form number goes in the first constructor slot and the third
				// slot is empty; otherwise the first slot is "H1" and the number goes third.
				if (isIpConn) {
					lanDevice = new Device(strFormNumber, mFormPort, "", mFormUser, mFormPwd, mChannelCount);
				} else {
					lanDevice = new Device("H1", mFormPort, strFormNumber, mFormUser, mFormPwd, mChannelCount);
				}
				deviceIndex = 0;
				deviceList = new ArrayList<Device>();
				deviceList.add(lanDevice);

			} else {
				deviceIndex = getIntent().getIntExtra("deviceIndex", 0);
				channelIndex = getIntent().getIntExtra("channelIndex", 0);
				Log.i("YBLLLDATA", "  deviceIndex  " + deviceIndex +
						"  channelIndex  " + channelIndex);

				// Both indexes at -99 mark AP mode. The device is built with a fixed local address
				// and port, admin user and empty password, and its number is the current Wi-Fi
				// SSID with the "IPC-T-" prefix removed.
				if (deviceIndex == -99 && channelIndex == -99) {
					// ap模式
					isApMode = true;
					connectDevice = new Device("10.10.0.1", 18320, "", "admin", "", 1);
					connectDevice.setSubStreamNum(2);
					apDevNumber = WifiUtil.getCurrentWifiSSID(this).replace("IPC-T-", "");
					connectDevice.setGuid(apDevNumber);
					connectDevice.setFullNo(apDevNumber);
					connectDevice.setNickname(apDevNumber);
					connectDevice.setDevType(3);

					deviceIndex = 0;
					deviceList = new ArrayList<Device>();
					deviceList.add(connectDevice);
				} else {
					deviceList = (ArrayList<Device>) AppBridgeUtil.getDeviceList(this);
					// A missing list or an index past its end ends the activity; otherwise the
					// device's use count is updated.
					if (null == deviceList || deviceList.size() == 0 || deviceIndex >= deviceList.size()) {
						this.finish(); // 结束
					} else {
						// 修改watch次数
						AppBridgeUtil.updateDeviceUseRate(OneKeyCallAnswerVideoActivity.this,
								deviceIndex);
					}
				}
			}

			// The manager is a shared instance; setChannels clears its windows and adds one per
			// channel.
			manager = PlayWindowManager.getInstance(this);
			setChannels();

			// With isConnectAll the first layout fits all of the device's channels: for example 6
			// channels give 9 windows and 1 channel gives 1.
			if (isConnectAll) {
				Device nowDevice = deviceList.get(deviceIndex);
				CURRENT_SCREEN_COUNT = getScreenCountByChannelCount(nowDevice
						.getChannelList().size());
			} else {
				CURRENT_SCREEN_COUNT = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These run even when the block above threw; freeMe cancels and releases both.
		mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mSoundUtil = new MsgSoundUtil(this);
	}

	/**
	 * Receives call events on the main thread. One tag announces a call from another device, the
	 * other the cancellation of a call; other tags are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventBus(MsgEvent msgEvent) {

		int tag = msgEvent.getEventTag();

		switch (tag) {
			case 1118577:
				try {
					JSONObject jb = msgEvent.getJSONObject();
					String eventDeviceSn = jb.optString("deviceSn");
					String deviceSn = deviceList.get(deviceIndex).getFullNo();

					// A second call event for the device already playing changes nothing.
					if (TextUtils.equals(eventDeviceSn, deviceSn)) {
						// 当前设备的呼叫，不处理
					} else {
						// The caller's serial, channel, name and display time are stored for the
						// popup's answer and reject buttons.
						waitingDeviceSn = eventDeviceSn;
						waitingChannelId = jb.optInt("channelId");
						waitingDeviceName = jb.optString("deviceName");
						waitingNeedShowTime = jb.optInt("needShowTime");

						Log.v("OneKeyCallAnswerVideoActivity", "一键呼叫中，又来一个呼叫-waitingDeviceSn=" + waitingDeviceSn + ";waitingDeviceName=" + waitingDeviceName);

						// 播放铃声、震动（间隔超过1秒）
						long lastShockTime = MySharedPreference.getLong("push_shock_last_time", 0);
						// Ringing and vibration happen at most once per second across all events,
						// using a time saved in shared preferences; an event 0.4 s after the last
						// one only updates the popup.
						if (System.currentTimeMillis() - lastShockTime > 1000) {
							MySharedPreference.putLong("push_shock_last_time", System.currentTimeMillis());
							String soundPath = MySharedPreference.getString("songurl");
							// An empty ringtone path plays the built-in sound; otherwise the
							// chosen song file plays.
							if (TextUtils.isEmpty(soundPath)) {
								mSoundUtil.play(1, 0);
							} else {
								BellMusicUtils.songplay(soundPath);
							}
							// Pattern: wait 500 ms, vibrate 2 s, wait 500 ms, vibrate 2 s; -1
							// means it does not repeat.
							mVibrator.vibrate(new long[]{500, 2000, 500, 2000}, -1);
						}

						// 显示弹框
						llOnekeyCallingPop.setVisibility(View.VISIBLE);
						tvOnekeyCallDevName.setText(waitingDeviceName);

						// Cancelling first means only the newest call's countdown can hide the
						// popup.
						if(waitCallTimer != null){
							waitCallTimer.cancel();
						}
						// 按 needShowTime 倒计时，到时间后自动隐藏弹窗
						waitCallTimer = new CountDownTimer(waitingNeedShowTime, 1000) {
							public void onTick(long millisUntilFinished) {
							}
							public void onFinish() {
							llOnekeyCallingPop.setVisibility(View.GONE);
							}
						};
						waitCallTimer.start();
					}



				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 1118578:
				try {
					JSONObject jb = msgEvent.getJSONObject();
					// The cancelled call's serial overwrites waitingDeviceSn before the
					// comparison.
					waitingDeviceSn = jb.optString("deviceSn");
					String deviceSn = deviceList.get(deviceIndex).getFullNo();
					// 被取消的是当前设备的呼叫，直接退出页面
					if (TextUtils.equals(waitingDeviceSn, deviceSn)) {

						// The call being shown was cancelled, so the screen closes at once,
						// without the disconnect flow of backMethod.
						this.finish();
					} else {

						// 被取消的不是当前设备的呼叫，隐藏弹出框
						if(waitCallTimer!=null){
							waitCallTimer.cancel();
						}
						llOnekeyCallingPop.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/** 播放窗口管理 **/
	private PlayWindowManager manager;
	private GridView multiScreenGridView;
	/** 多图像数据 **/
	private String[] multiScreenNameArray;
	/** 多图像图标ID **/
	private int multiScreenImgIdArray[] = { R.drawable.selector_screen4,
			R.drawable.selector_screen9, R.drawable.selector_screen16 };

	/** 播放视图title **/
	private View titleLayout;
	/** 设备名称 **/
	private TextView titleDevName;
	/** 横屏时标题 **/
	private TextView titleH;
	/** 上方视频布局 **/
	private RelativeLayout playVerRL;
	/** 视频1/4标题栏 **/
	private TextView devNumTV;
	/** 连接状态 **/
	private TextView linkStateTV;
	/**
	 * Short bitrate text "(video k/audio k)" that every stat report refreshes in single-window
	 * mode.
	 */
	private TextView shortLinkStateTV;
	/** 切换码流提示 **/
	private TextView streamChangingTV;

	/**
	 * Labels under the portrait video, sound and talk buttons; their text follows each toggle.
	 */
	private TextView tvSound;
	private TextView tvVideo;
	private TextView tvSendAudio;

	private ImageView ivPtz;
	private ImageView ivFullScreen;
	private ImageView ivSound;
	private ImageView ivSendAudio;
	private ImageView ivVideo;

	/**
	 * Landscape copies of the sound, talk, video and PTZ buttons. Each toggle sets their selected
	 * state together with the portrait buttons.
	 */
	private ImageView btnLandSound;
	private ImageView btnLandSendAudio;
	private ImageView btnLandVideo;
	private ImageView btnLandPtz;
	private View layoutLandPtz;
	private ImageView leftDoubleSoundTrack;
	private ImageView rightDoubleSoundTrack;
	/** 通话时间 **/
	private TextView mCallTimeTv;
	/**
	 * Error titles and their fixes. onClick reads entry errorCode − 16, so for codes 16 to 51 both
	 * arrays need 36 entries in the same order.
	 */
	private String[] octErrorTitleArray = null;
	private String[] octErrorMethodArray = null;
	/**
	 * 横屏播放相关
	 **/
	private View rightFuncHorLayout;
	/**
	 * Landscape control bar over the video; a tap on a window shows or hides it.
	 */
	private RelativeLayout playHorRL;
	/** 横屏功能部分 **/
	private RelativeLayout fun_all_layout;
	private ImageView captureHImg;
	private ImageView callHImg;
	private ImageView remotePlayHImg;
	private ImageView ptzHImg;
	private ImageView changeStreamHImg;
	private ImageView notFullScreenHImg;
	private ImageView leftHImg;
	private ImageView rightHImg;

	/****************************** 云台相关 ********************************************/
	/** 云台部分 **/
	private LinearLayout ptzLL;
	/** 视频遮罩层 */
	private View videoCoverLayout;
	/** 上 **/
	private ImageView upImg;
	/** 下 **/
	private ImageView downImg;
	/** 左 **/
	private ImageView leftImg;
	/** 右 **/
	private ImageView rightImg;
	/** 关闭云台 **/
	private ImageView closePtzImg;
	/** 横屏云台移动使用 **/
	private ImageView upImgLand;
	/** 横屏云台移动使用 **/
	private ImageView downImgLand;
	/** 横屏云台移动使用 **/
	private ImageView leftImgLand;
	/** 横屏云台移动使用 **/
	private ImageView rightImgLand;
	/** 横屏云台移动使用 **/
	private ImageView autoImgLand;
	/** 自动 **/
	private ImageView autoImg;
	/** 变倍大 **/
	private ImageView bbdImg;
	/** 变倍小 **/
	private ImageView bbxImg;
	/** 变焦大 **/
	private ImageView bjdImg;
	/** 变焦小 **/
	private ImageView bjxImg;
	/** 云台速度显示 **/
	private TextView ptzSpeedStrTV;
	/** 云台速度值显示 **/
	private TextView ptzSpeedTV;

	/**
	 * Two-way talk panel widgets. Their soundtrack images are reset in resetDoubleCallShow.
	 */
	private TextView doubleCallVerTV;
	private ImageView closeDoubleCallImg;
	private Button doubleCallBtn;
	private ImageView closeSingleCallImg;
	/** 功能函数名称 **/
	private String[] playFuncNameArray;
	/** 功能函数图标 **/
	private int[] playFuncImgIdArray = { R.drawable.ic_sound_close,
			R.drawable.ic_capture, R.drawable.ic_record, R.drawable.ic_stream,
			R.drawable.ic_call, R.drawable.ic_yt, R.drawable.ic_remote_play,
			R.drawable.ic_dev_set };
	/**
	 * Grid of the eight play functions handled by mOnItemClickListener.
	 */
	private GridView playFuncGridView;
	/** 更改分辨率部分 **/
	private LinearLayout streamChangeLL;
	private ImageView closeChangeStreamImg;
	private GridView changeStreamGV;
	private ChangeStreamAdapter changeStreamAdapter;
	private LinearLayout doubleCallLL;
	private LinearLayout singCallLL;
	/**
	 * System audio manager. The talk button mutes and unmutes the microphone through it, and
	 * freeMe unmutes it on exit.
	 */
	private AudioManager mAudioManager;
	/** 通道列表 **/
	private ArrayList<Channel> currentPageChannelList;
	/** viewpager适配器 **/
	private MyPagerAdapter myPagerAdapter;
	/** 播放视频背景 **/
	private RelativeLayout playBackground;
	private View contractorMainSetLayout;
	/** 覆盖层的1-3层 **/
	private RelativeLayout overlapRL;
	/**
	 * Ring and vibrate for a second incoming call; freeMe cancels the vibration and releases the
	 * sound.
	 */
	private Vibrator mVibrator;
	private MsgSoundUtil mSoundUtil;
	/**
	 * Single-voice talk button: long press starts sending audio and release stops it.
	 */
	private Button singleCallBtn;

	/**
	 * Builds every view and listener, then lays out the windows for the current screen count. It
	 * needs the manager and channelList that initSettings has built.
	 */
	@Override
	protected void initUi() {
		super.initUi();
		setContentView(R.layout.activity_one_key_call_answer);

		titleLayout = findViewById(R.id.title_bar_layout);
		titleDevName = (TextView) findViewById(R.id.title_one_key_call_devicename);
		octErrorTitleArray = getResources().getStringArray(
				R.array.array_oct_error_title);
		octErrorMethodArray = getResources().getStringArray(
				R.array.array_oct_error_method);

		// 1.初始化分辨率选择popview
		initStreamPopWindow();

		// 2.初始化功能函数菜单
		playFuncAdapter = new PlayFuncAdapter(this);
		playFuncAdapter.setData(playFuncNameArray, playFuncImgIdArray);
		playFuncGridView = (GridView) findViewById(R.id.playfunc_gridview);
		contractorMainSetLayout = findViewById(R.id.contractor_main_set_layout);
		playFuncGridView.setAdapter(playFuncAdapter);
		playFuncGridView.setOnItemClickListener(mOnItemClickListener);

		videoCoverLayout = findViewById(R.id.video_cover_layout);
		ivFullScreen = (ImageView) findViewById(R.id.full_img);
		ivFullScreen.setOnClickListener(this);
		ivPtz = (ImageView) findViewById(R.id.iv_ptz);
		ivPtz.setOnClickListener(this);
		btnLandPtz = (ImageView) findViewById(R.id.btn_land_ptz);
		btnLandPtz.setOnClickListener(this);
		layoutLandPtz = findViewById(R.id.layout_land_ptz);
		rightFuncHorLayout = findViewById(R.id.right_func_hor_layout);
		ivSendAudio = (ImageView) findViewById(R.id.send_audio_iv);
		ivSendAudio.setOnClickListener(this);
		tvSendAudio = (TextView) findViewById(R.id.send_audio_tv);
		ivVideo = (ImageView) findViewById(R.id.video_iv);
		ivVideo.setOnClickListener(this);
		tvVideo = (TextView) findViewById(R.id.video_tv);
		// The video toggle starts from the layout's cover visibility: a hidden cover means video
		// is on.
		ivVideo.setSelected(videoCoverLayout.getVisibility() == View.GONE);
		tvVideo.setText(getString((videoCoverLayout.getVisibility() == View.GONE ? R.string.video_on
				: R.string.video_off)));
		ivSound = (ImageView) findViewById(R.id.sound_iv);
		ivSound.setOnClickListener(this);
		tvSound = (TextView) findViewById(R.id.sound_tv);
		btnLandVideo = (ImageView) findViewById(R.id.btn_land_video);
		btnLandVideo.setOnClickListener(this);
		btnLandVideo.setSelected(videoCoverLayout.getVisibility() == View.GONE);
		btnLandSound = (ImageView) findViewById(R.id.btn_land_sound);
		btnLandSound.setOnClickListener(this);
		btnLandSendAudio = (ImageView) findViewById(R.id.btn_land_send_audio);
		btnLandSendAudio.setOnClickListener(this);

		// 挂断按钮
		findViewById(R.id.call_breakdown).setOnClickListener(this);
		// The landscape hang-up runs the exit sequence directly; the portrait one goes through
		// onBackPressed.
		findViewById(R.id.btn_land_call_breakdown).setOnClickListener(this);

		llOnekeyCallingPop = findViewById(R.id.one_key_calling_pop);
		tvOnekeyCallDevName = (TextView) findViewById(R.id.one_key_call_devicename);
		findViewById(R.id.pop_window_reject).setOnClickListener(this);
		findViewById(R.id.pop_window_answer).setOnClickListener(this);
		mCallTimeTv = (TextView) findViewById(R.id.one_key_call_time);

		// 3.初始化多画面设置菜单
		mutiScreenAdapter = new MutiScreenAdapter(this);
		mutiScreenAdapter.setData(multiScreenNameArray, multiScreenImgIdArray);
		multiScreenGridView = (GridView) findViewById(R.id.multiscreen_gridview);
		// Three columns, one per 4, 9 and 16 window layout.
		multiScreenGridView.setNumColumns(3);
		multiScreenGridView.setAdapter(mutiScreenAdapter);
		multiScreenGridView.setOnItemClickListener(mOnItemClickListener);

		// 4.初始化覆盖层菜单
		overlapRL = (RelativeLayout) findViewById(R.id.playfunc_layout);
		// These four panels fill overLayArrayList in the order of ptzIndex to streamChangeIndex.
		ptzLL = (LinearLayout) findViewById(R.id.yt_layout);
		singCallLL = (LinearLayout) findViewById(R.id.singlecall_layout);
		doubleCallLL = (LinearLayout) findViewById(R.id.doublecall_layout);
		streamChangeLL = (LinearLayout) findViewById(R.id.stream_layout);
		overLayArrayList.add(ptzLL);
		overLayArrayList.add(singCallLL);
		overLayArrayList.add(doubleCallLL);
		overLayArrayList.add(streamChangeLL);
		// 初始化播放界面
		playBackground = (RelativeLayout) findViewById(R.id.play_relativelayout);
		playViewPager = (MyViewPager) findViewById(R.id.play_viewpager);
		playViewPager.setContext(this);
		myPagerAdapter = new MyPagerAdapter();
		// No adapter yet; realChangeWindow sets myPagerAdapter once the page list exists.
		playViewPager.setAdapter(null);
		playVerRL = (RelativeLayout) findViewById(R.id.play_ver_layout);

		View helperView = findViewById(R.id.rlyt_helper);
		// The helper area appears only in debug mode.
		if (PlaySettings.getInstance().isDebugMode()) {
			helperView.setVisibility(View.VISIBLE);
		}

		linkStateTV = (TextView) findViewById(R.id.linkstate_textview);
		linkStateTV.setVisibility(View.VISIBLE);
		linkStateTV.setOnClickListener(this);
		shortLinkStateTV = (TextView) findViewById(R.id.shortlink_textview);
		streamChangingTV = (TextView) findViewById(R.id.changingstream_textview);
		devNumTV = (TextView) findViewById(R.id.devnumber_textview);

		playViewPager.setLayoutParams(reParamsVer);
		videoCoverLayout.setLayoutParams(reParamsVer);

		playHorRL = (RelativeLayout) findViewById(R.id.play_hor_layout);
		soundHImg = (ImageView) findViewById(R.id.sound_himg);
		captureHImg = (ImageView) findViewById(R.id.capture_himg);
		recordHImg = (ImageView) findViewById(R.id.record_himg);
		callHImg = (ImageView) findViewById(R.id.call_himg);
		callMoveBtn = (Button) findViewById(R.id.call_movebtn);
		// Hidden until the landscape call button shows it. Touch handles dragging and taps; long
		// press handles single-voice talk.
		callMoveBtn.setVisibility(View.GONE);
		callMoveBtn.setOnTouchListener(moveOnTouchListener);
		callMoveBtn.setOnLongClickListener(callOnLongClickListener);
		remotePlayHImg = (ImageView) findViewById(R.id.remote_himg);
		ptzHImg = (ImageView) findViewById(R.id.ptz_himg);
		changeStreamHImg = (ImageView) findViewById(R.id.changestream_himg);
		notFullScreenHImg = (ImageView) findViewById(R.id.notfull_himg);
		leftHImg = (ImageView) findViewById(R.id.left_himg);
		rightHImg = (ImageView) findViewById(R.id.right_himg);
		titleH = (TextView) findViewById(R.id.title_htextview);
		// Same layout as overlapRL, looked up a second time.
		fun_all_layout = (RelativeLayout) findViewById(R.id.playfunc_layout);
		titleH.setText(R.string.video_play);

		// 横屏点击事件
		soundHImg.setOnClickListener(this);
		captureHImg.setOnClickListener(this);
		recordHImg.setOnClickListener(this);
		callHImg.setOnClickListener(this);
		remotePlayHImg.setOnClickListener(this);
		ptzHImg.setOnClickListener(this);
		changeStreamHImg.setOnClickListener(this);
		notFullScreenHImg.setOnClickListener(this);
		leftHImg.setOnClickListener(this);
		rightHImg.setOnClickListener(this);

		// 顶部分辨率
		changeStreamGV = (GridView) findViewById(R.id.changestream_gridview);
		changeStreamAdapter = new ChangeStreamAdapter(this);
		changeStreamGV.setAdapter(changeStreamAdapter);
		changeStreamGV.setOnItemClickListener(mOnItemClickListener);
		closeChangeStreamImg = (ImageView) findViewById(R.id.changestream_close_img);
		closeChangeStreamImg.setOnClickListener(imageOnClickListener);

		// 标题录制按钮
		recordingLayout = (LinearLayout) findViewById(R.id.recording_layout);
		recordingPointImg = (ImageView) findViewById(R.id.recording_img);
		recordingTimeTV = (TextView) findViewById(R.id.recording_textview);

		// 双向对讲
		doubleCallVerTV = (TextView) findViewById(R.id.doublecall_ver_tv);
		closeDoubleCallImg = (ImageView) findViewById(R.id.doublecall_close_img);
		doubleCallBtn = (Button) findViewById(R.id.doublecall_ver_btn);
		closeDoubleCallImg.setOnClickListener(imageOnClickListener);
		doubleCallBtn.setOnClickListener(this);

		singleCallBtn = (Button) findViewById(R.id.singlecall_ver_btn);
		singleCallBtn.setOnTouchListener(callOnTouchListener);
		singleCallBtn.setOnLongClickListener(callOnLongClickListener);
		leftSingleSoundTrack = (ImageView) findViewById(R.id.left_single_soundtrack_img);
		rightSingleSoundTrack = (ImageView) findViewById(R.id.right_single_soundtrack_img);
		leftDoubleSoundTrack = (ImageView) findViewById(R.id.left_double_soundtrack_img);
		rightDoubleSoundTrack = (ImageView) findViewById(R.id.right_double_soundtrack_img);
		singleCallVerTV = (TextView) findViewById(R.id.singlecall_ver_tv);
		closeSingleCallImg = (ImageView) findViewById(R.id.singlecall_close_img);
		closeSingleCallImg.setOnClickListener(imageOnClickListener);

		// --- 云台横屏部分 ---
		upImgLand = (ImageView) findViewById(R.id.up_img_land);
		downImgLand = (ImageView) findViewById(R.id.down_img_land);
		leftImgLand = (ImageView) findViewById(R.id.left_img_land);
		rightImgLand = (ImageView) findViewById(R.id.right_img_land);
		autoImgLand = (ImageView) findViewById(R.id.auto_img_land);
		// Click does nothing for these ids; movement comes from PTZLongClickListener on touch.
		// Each view gets its own listener instance, which keeps no state between events.
		upImgLand.setOnClickListener(imageOnClickListener);
		downImgLand.setOnClickListener(imageOnClickListener);
		leftImgLand.setOnClickListener(imageOnClickListener);
		rightImgLand.setOnClickListener(imageOnClickListener);
		autoImgLand.setOnClickListener(imageOnClickListener);
		upImgLand.setOnTouchListener(new PTZLongClickListener());
		downImgLand.setOnTouchListener(new PTZLongClickListener());
		leftImgLand.setOnTouchListener(new PTZLongClickListener());
		rightImgLand.setOnTouchListener(new PTZLongClickListener());
		autoImgLand.setOnTouchListener(new PTZLongClickListener());

		// --- 云台竖屏部分 ---
		upImg = (ImageView) findViewById(R.id.up_img);
		downImg = (ImageView) findViewById(R.id.down_img);
		leftImg = (ImageView) findViewById(R.id.left_img);
		rightImg = (ImageView) findViewById(R.id.right_img);
		closePtzImg = (ImageView) findViewById(R.id.ptz_close_img);
		autoImg = (ImageView) findViewById(R.id.auto_img);
		bbdImg = (ImageView) findViewById(R.id.bbd_img);
		bbxImg = (ImageView) findViewById(R.id.bbx_img);
		bjdImg = (ImageView) findViewById(R.id.bjd_img);
		bjxImg = (ImageView) findViewById(R.id.bjx_img);
		ptzSpeedStrTV = (TextView) findViewById(R.id.ptz_speed_tv);
		ptzSeekBar = (SeekBar) findViewById(R.id.ptz_seekbar);
		ptzSpeedTV = (TextView) findViewById(R.id.ptz_speed);
		ptzSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		// The seek bar runs 0 to 254; the change listener lifts values under 4 to 4.
		ptzSeekBar.setMax(254);

		upImg.setOnClickListener(imageOnClickListener);
		downImg.setOnClickListener(imageOnClickListener);
		leftImg.setOnClickListener(imageOnClickListener);
		rightImg.setOnClickListener(imageOnClickListener);
		closePtzImg.setOnClickListener(imageOnClickListener);
		autoImg.setOnClickListener(imageOnClickListener);
		bbdImg.setOnClickListener(imageOnClickListener);
		bbxImg.setOnClickListener(imageOnClickListener);
		bjdImg.setOnClickListener(imageOnClickListener);
		bjxImg.setOnClickListener(imageOnClickListener);
		upImg.setOnTouchListener(new PTZLongClickListener());
		downImg.setOnTouchListener(new PTZLongClickListener());
		leftImg.setOnTouchListener(new PTZLongClickListener());
		rightImg.setOnTouchListener(new PTZLongClickListener());
		autoImg.setOnTouchListener(new PTZLongClickListener());
		bbdImg.setOnTouchListener(new PTZLongClickListener());
		bbxImg.setOnTouchListener(new PTZLongClickListener());
		bjdImg.setOnTouchListener(new PTZLongClickListener());
		bjxImg.setOnTouchListener(new PTZLongClickListener());

		// Builds the pager pages for the count chosen in initSettings and selects lastClickIndex's
		// page.
		changeWindow(CURRENT_SCREEN_COUNT);

		if (lastClickIndex >= 0) {
			setDevNumTVInfo(lastClickIndex);
		}

		// Channels of the first page, used by onLifecycle to decide which surfaces connect at
		// once.
		currentPageChannelList = manager.getValidChannelList(currentPageIndex);
		playViewPager.setLongClickable(true);
		playViewPager.setOnPageChangeListener(playOnPageChangeListener);
		// Default PTZ speed until the device reports its own.
		currentYTSpeed = 120;
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	int dip2px(Context context, float dpValue) {
		// Adds 0.5 before the cast so the result rounds to nearest: 10 dp at density 3.0 gives
		// 30.5, then 30.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void onBackPressed() {
		// Back goes through backMethod, which first leaves landscape and only exits from portrait.
		backMethod();
	}

	@Override
	protected void freeMe() {
		// Tears down the windows, unmutes the microphone the talk button may have muted, stops
		// event delivery and the talk timer, then releases ring and vibration.
		manager.destroy();
		mAudioManager.setMicrophoneMute(false);
		EventBus.getDefault().unregister(this);
		if (mCallTimer != null) {
			mCallTimer.cancel();
			mCallTimer = null;
		}
		mVibrator.cancel();
		mSoundUtil.release();
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		// The capture popup is rebuilt for the new orientation and its share buttons are wired
		// again.
		dismissCaptureWindow();
		initCapturePopupWindow();
		shareCaptureImg.setOnClickListener(this);
		shareImg.setOnClickListener(this);
		playConfiguration = config;
		// Single-window mode refits the viewport to the new orientation, using the configuration
		// just stored.
		if (CURRENT_SCREEN_COUNT == 1) {
			changeOriginSize();
		}
		super.onConfigurationChanged(config);
		// After 300 ms the function grid is redrawn with the current sound and record state.
		handler.sendEmptyMessageDelayed(SelfConsts.WHAT_PLAY_AUDIO_RECORD_STATE_REFRESH, 300);
	}

	@Override
	protected void onPause() {
		// Leaving the screen stops recording, sound and talk, hides floating controls, pauses
		// every window and closes account dialogs.
		stopAllFunc();
		callMoveBtn.setVisibility(View.GONE);
		multiScreenGridView.setVisibility(View.GONE);
		manager.pauseAll();
		closeAccountDialog();
		super.onPause();
	}

	@Override
	protected void onResume() {
		MyLog.e("OneKeyCallAnswerVideoActivity", "onResume-finishing=" + finishing);
		// Nothing resumes while exiting. Otherwise the single window shows a resuming message,
		// stream 2 is selected, and 1.5 s later WHAT_PLAY_ONRESUME resumes every window.
		if (!finishing) {
			if (CURRENT_SCREEN_COUNT == 1) {
				changeLinkState(lastClickIndex, R.string.resuming3, 1, 0);
				resetStream(2);
				channelList.get(currentPageIndex).setStreamIndex(2);
			}
			handler.sendEmptyMessageDelayed(SelfConsts.WHAT_PLAY_ONRESUME, 1500);
		}
		super.onResume();
	}

    @Override
    public void onClick(final Channel channel, boolean isClickEventUI, int normalClick) {
        MyLog.v("OneKeyCallAnswerVideoActivity", "onClick: index=" + channel.getIndex());
        // Window tap from the manager: it detects double taps, retries a failed window, or opens
        // the failure-reason screen.
        try {
            long clickBetween = 0;
            boolean isDoubleClick = false;
            if (0 == lastClickTime) {
                MyLog.e("clickEvent--", "单击:lastClickTime=0");
            } else {
                // Two taps within 300 ms count as a double tap; for example a tap 250 ms after the
                // last one is a double tap.
                clickBetween = (int) (System.currentTimeMillis() - lastClickTime);
                if (clickBetween <= 300) {
                    MyLog.e("clickEvent--", "双击:clickBetween=" + clickBetween);
                    isDoubleClick = true;
                } else {
                    MyLog.e("clickEvent--", "单击:clickBetween=" + clickBetween);
                }
            }

            lastClickTime = System.currentTimeMillis();

            // A double tap resets the time so that a third tap starts over as a first tap.
            if (isDoubleClick) {
                lastClickTime = 0;
            }

            int selectScreen = mutiScreenAdapter.getSelectedScreen();
            // A double tap on the window already selected only acts in multi-window mode, where it
            // switches to one window.
            if (isDoubleClick
                    && lastClickIndex == channel.getIndex()) {
                Log.i("YBLLLDATA","     66666     ");
                if (CURRENT_SCREEN_COUNT == 1 && (selectScreen != 1) && !longClicking) {
                    return;
                }
                if (CURRENT_SCREEN_COUNT != 1) {
                    //从多屏返回单屏
                    changeWindow(1);
                }
            } else {
                Log.i("YBLLLDATA","     555555     ");
                if (isClickEventUI) {
                    Log.i("YBLLLDATA","     4444444     ");
                    // The retry button reconnects or reopens the stream through resumeChannel.
                    if ((normalClick == PlayWindowManager.ID_RETRY)) {
                        resumeChannel(channel);
                    } else if ((normalClick == PlayWindowManager.ID_FAILED_REASON)) {
                        // The reason screen opens only for windows that are not connecting, in
                        // layouts of at most 4 windows, for codes 16 to 51. For example code 25
                        // reads title and method entry 9; any other code returns.
                        if (!channel.isConnecting() && CURRENT_SCREEN_COUNT <= 4) {

                            int index = 0;
                            int errorTitleCode = channel.getErrorCode();
                            // only error codes 16..51 have a title and method entry
                            if (errorTitleCode >= 16 && errorTitleCode <= 51) {
                                index = errorTitleCode - 16;
                            } else {
                                return;
                            }
                            String errorTitle = octErrorTitleArray[index];
                            String errorMethod = octErrorMethodArray[index];
                            // Debug mode also shows the raw code and the code minus 17 in the
                            // title.
                            if (PlaySettings.getInstance().isDebugMode()) {
                                int octCode = channel.getErrorCode() - 17;
                                errorTitle += ";App code=" + channel.getErrorCode() + ";Oct code=" + octCode;
                            }

                            Intent intent = new Intent();
                            intent.setClass(OneKeyCallAnswerVideoActivity.this, JVPlayFaildReasonActivity.class);
                            intent.putExtra("octConnect", true);
                            intent.putExtra("title", errorTitle);
                            intent.putExtra("method", errorMethod);
                            OneKeyCallAnswerVideoActivity.this.startActivity(intent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gesture on a window, used only in single-window mode. Gesture states choose PTZ moves, pans
     * or pinch zoom; pans and zoom change the stored viewport of the selected channel and send it
     * with FunctionUtil.setViewPort.
     */
    @Override
    public void onGesture(int position, int state, int velocity,
                          Point beginPoint,
                          Point lastPoint) {

        MyLog.e("OneKeyCallAnswerVideoActivity", "gesture="+state + ";currentScreenCount=" + CURRENT_SCREEN_COUNT);
            if (CURRENT_SCREEN_COUNT == 1) {
                playViewPager.setDisableSliding(true);//手势动作禁止左右滑屏
                Channel clickChannel = channelList.get(lastClickIndex);
                //进行缩放的控件
                SurfaceView currentSurfaceView = clickChannel.getSurfaceView();

                // originSize means the picture is connected and at fitted height, so pans have
                // nothing to reveal and are ignored.
                boolean originSize = false;
                if (clickChannel.isConnected()
                        && clickChannel.getLastPortHeight() == currentSurfaceView.getHeight()) {
                    originSize = true;
                }

                //当前容器的大小
                int containerWidth = currentSurfaceView.getWidth();
                // The viewport is kept as left and bottom offsets plus width and height, in the
                // surface's pixel space.
                int containerHeight = currentSurfaceView.getHeight();

                int lastPortLeft = clickChannel.getLastPortLeft();
                int lastPortBottom = clickChannel.getLastPortBottom();
                int lastPortWidth = clickChannel.getLastPortWidth();
                int lastPortHeight = clickChannel.getLastPortHeight();

                boolean isLeftOrRightMove = false;
                boolean needRedraw = false;

                switch (state) {
                    // States 0, 9, 16, 17 and 18 move the PTZ, and only in landscape. Each branch
                    // clears lastClickTime so the gesture is not taken as the first half of a
                    // double tap.
                    case 0:
                    case 9:
                    case 16:
                    case 17:
                    case 18:
                        MyLog.e("OneKeyCallAnswerVideoActivity", "originSize=" + originSize + ";云台手势");
                        if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
                            sendPtzCmdByDirection(state);
                        }
                        lastClickTime = 0;
                        break;
                    case 2:
                    case 4:
                        //上下移动
                        if (!originSize) {
                            MyLog.e("OneKeyCallAnswerVideoActivity", "originSize=" + originSize + ";上下移动");
                            needRedraw = true;
                            // Pans add beginPoint's x and y to the viewport offsets; the edge
                            // clamp below keeps the picture covering the surface.
                            lastPortLeft += beginPoint.x;
                            lastPortBottom += beginPoint.y;
                        }
                        lastClickTime = 0;
                        break;
                    case 1:
                    case 3:
                        //左右移动
                        isLeftOrRightMove = true;
                        if (!originSize) {
                            MyLog.e("OneKeyCallAnswerVideoActivity", "originSize=" + originSize + ";左右移动");
                            needRedraw = true;
                            lastPortLeft += beginPoint.x;
                            lastPortBottom += beginPoint.y;
                        }
                        lastClickTime = 0;
                        break;
                    case 5:
                    case 6:
                        //双指缩放
                        MyLog.e("OneKeyCallAnswerVideoActivity", "originSize=" + originSize + ";双手缩放");
                        // Zoom acts when the picture is already enlarged or the fingers spread
                        // (positive velocity). The scale step is beginPoint divided by the
                        // container size, using the larger ratio for zoom-in and the smaller for
                        // zoom-out.
                        if (lastPortWidth > containerWidth || velocity > 0) {

                            float widthRatio = (float) beginPoint.x / (float) containerWidth;
                            float heightRatio = (float) beginPoint.y / (float) containerHeight;

                            float ratio = widthRatio;
                            if (velocity > 0) {
                                //放大
                                if (!(widthRatio > heightRatio)) {
                                    ratio = heightRatio;
                                }
                            } else {
                                //缩小
                                if (!(widthRatio < heightRatio)) {
                                    ratio = heightRatio;
                                }
                            }

                            // Keeps the point under the fingers fixed. Example: container
                            // 1000×500, viewport 1000×500 at 0,0, ratio 0.1, lastPoint (500,250)
                            // gives diffX 500 and diffY 250, so the new left is 500 − 550 = −50,
                            // bottom 250 − 275 = −25 and size 1100×550.
                            int diffX = lastPoint.x - lastPortLeft;
                            int diffY = (containerHeight - lastPoint.y) - lastPortBottom;

                            lastPortLeft = lastPoint.x - (int) ((float) diffX * (1 + ratio));
                            lastPortBottom = containerHeight - lastPoint.y - (int) (diffY * (1 + ratio));
                            lastPortWidth = (int) (lastPortWidth * (1 + ratio));
                            lastPortHeight = (int) (lastPortHeight * (1 + ratio));

                            // Shrinking to or below the container snaps back to the fitted size at
                            // offset 0,0.
                            if (lastPortWidth <= containerWidth || lastPortHeight < containerHeight) {
                                lastPortWidth = containerWidth;
                                lastPortHeight = containerHeight;
                                lastPortLeft = 0;
                                lastPortBottom = 0;
                            } else {
                                // The viewport is capped at 4000 px on its longer side, scaled
                                // from the stored size while keeping its aspect; for example a
                                // stored 2000×1000 gives ratio 2 and 4000×2000.
                                if (lastPortWidth > 4000 || lastPortHeight > 4000) {
                                    int originWidth = clickChannel.getLastPortWidth();
                                    int originHeight = clickChannel.getLastPortHeight();
                                    if (originWidth > originHeight) {
                                        ratio = (float) (4000) / (float) originWidth;
                                        lastPortWidth = 4000;
                                        lastPortHeight = (int) (originHeight * ratio);
                                    } else {
                                        ratio = (float) (4000) / (float) originHeight;
                                        lastPortWidth = (int) (originWidth * ratio);
                                        lastPortHeight = 4000;
                                    }

                                    lastPortLeft = lastPoint.x - (int) (diffX * ratio);
                                    lastPortBottom = containerHeight - lastPoint.y - (int) (diffY * ratio);
                                }
                            }

                            needRedraw = true;
                        }
                        lastClickTime = 0;
                        break;
                }
                if (needRedraw) {
                    MyLog.e("OneKeyCallAnswerVideoActivity", "originSize=" + originSize + ";needRedraw=" + needRedraw);
                    // Clamps the offsets so no gap shows: with width 1100 in 1000, a left of −150
                    // becomes −100 and a left of 20 becomes 0; the bottom offset is clamped the
                    // same way.
                    if (lastPortLeft + lastPortWidth < containerWidth) {
                        lastPortLeft = containerWidth - lastPortWidth;
                    } else if (lastPortLeft > 0) {
                        lastPortLeft = 0;
                    }
                    if (lastPortBottom + lastPortHeight < containerHeight) {
                        lastPortBottom = containerHeight - lastPortHeight;
                    } else if (lastPortBottom > 0) {
                        lastPortBottom = 0;
                    }

                    // A sideways pan that ends at a horizontal edge unlocks paging, so the next
                    // swipe turns the page.
                    if (isLeftOrRightMove && (lastPortLeft == 0 || (containerWidth - lastPortLeft == lastPortWidth))) {
                        playViewPager.setDisableSliding(false);
                        MyLog.e("OneKeyCallAnswerVideoActivity", "isLeftOrRightMove-needRedraw:滑到了最右边，可以右滑了");
                    }

                    clickChannel.setLastPortLeft(lastPortLeft);
                    clickChannel.setLastPortBottom(lastPortBottom);
                    clickChannel.setLastPortWidth(lastPortWidth);
                    clickChannel.setLastPortHeight(lastPortHeight);
                    // The new viewport is stored on the channel before it is sent, so the next
                    // gesture starts from it.
                    FunctionUtil.setViewPort(lastClickIndex, lastPortLeft, lastPortBottom,
                            lastPortWidth, lastPortHeight);
                } else {
                    // A sideways swipe on an unzoomed picture only unlocks paging.
                    if(isLeftOrRightMove){
                        playViewPager.setDisableSliding(false);
                        MyLog.e("OneKeyCallAnswerVideoActivity", "isLeftOrRightMove-needRedraw:没有放大，可以左右滑动");
                    }
                }
            }
    }

    private void initTimer() {
        // The Timer thread posts each tick to the UI thread, so mCallTime is changed only there.
        // The first tick runs at once, showing one second.
        mCallTimeTask = new TimerTask() {
            @Override
            public void run() {
                mCallTimeTv.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallTime += 1;
                        updateTime(mCallTime);
                    }
                });
            }
        };
        mCallTimer = new Timer();
        mCallTimer.schedule(mCallTimeTask, 0, 1000);
    }

    private void updateTime(int time) {
        Log.d("OneKeyCallAnswerVideoActivity","time:"+time);
        // The counter still advances while the label is hidden; only drawing is skipped.
        if(mCallTimeTv.getVisibility() != View.VISIBLE){
            return;
        }
        mCallTimeTv.setText(DateUtil.getHoursAndSeconds(time));
    }

    /**
     * Reports background when the top task of getRunningTasks(1) belongs to another package; an
     * empty or null list counts as foreground.
     */
    public static boolean isApplicationInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList != null && !taskList.isEmpty()) {
            ComponentName topActivity = taskList.get(0).topActivity;
            if (topActivity != null && !topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public void changeOriginSize() {
        int lastPortWidth;
        int lastPortHeight;
        // Fitted viewport for the current orientation. For example, in portrait with mScreenWidth
        // 1080 and one window, the width is 1080 and the height is 1080 × viewPortion.
        if(Configuration.ORIENTATION_LANDSCAPE== playConfiguration.orientation) {
            lastPortWidth = mScreenHeight / Math.abs(CURRENT_SCREEN_COUNT);
            lastPortHeight = mScreenWidth / Math.abs(CURRENT_SCREEN_COUNT);
        }else{
            lastPortWidth = mScreenWidth / Math.abs(CURRENT_SCREEN_COUNT);
            lastPortHeight = (int) (mScreenWidth * viewPortion) / Math.abs(CURRENT_SCREEN_COUNT);
        }

        FunctionUtil.setViewPort(lastClickIndex, 0, 0,
                lastPortWidth, lastPortHeight);
        Log.i("YBLLLDATA", "   lastClickIndex  " + lastClickIndex);

        // -99 is the AP-mode index; with it the viewport is sent but nothing is stored on a
        // channel.
        if (lastClickIndex != -99) {
            channelList.get(lastClickIndex).setLastPortWidth(lastPortWidth);
            channelList.get(lastClickIndex).setLastPortHeight(lastPortHeight);
        }
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        // Manager callbacks are turned into handler messages, so onHandler handles them in the
        // order they arrive.
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }
    /**
     * Fixed surface size used by handler message 1, which applies it only when both values are
     * positive.
     */
    private static int WIDTH = -1;
    private static int HEIGHT = -1;
    /**
     * Password dialogs: the tip dialog and the modify dialog are each built once and reused.
     */
    private CustomDialog mDefaultPwdTipDialog;
    private CustomDialog modifyDefaultPwdDialog;
    /**
     * Password typed in the modify dialog. It is kept until the password-change reply writes it
     * into the device record.
     */
    private String mPwd;
    /**
     * When either flag is true, default-password prompts are skipped and a dropped connection
     * closes every activity except the main one.
     */
    boolean presetAdd = false;
    boolean trailAdd = false;
    /**
     * Shown in the debug link text and by a tap on the link-state view.
     */
    boolean helperEnabled = false;

    private class ConnectThread extends Thread {

        /**
         * Position inside currentPageChannelList, not the global channel index.
         */
        int index;

        private ConnectThread(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_ConnectThread_startConnect_index=" + index);
            try {
                // A missing or empty page list makes the thread end without connecting.
                if (currentPageChannelList == null || currentPageChannelList.size() <= 0) {
                    return;
                }
                resumeChannel(currentPageChannelList.get(index));
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.run();
        }
    }

    // 播放窗口回调，按消息类型处理
    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        Log.i("YBLLLDATAHANDLER", "   what   " + what + "  " + obj);
        switch (what) {

            // Switches to the screen count given in arg1.
            case 4640: {
                changeWindow(arg1);
            }
                break;

            case JVOctConst.WHAT_CALL_NEW_PICTURE: {// I帧回调
                int index = arg1;
                final Channel channel = channelList.get(index);
                if (mCallTimer == null) {
                    initTimer();
                }
                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_I_Frame_callback-E;index=" + channel.getIndex());
                if (CURRENT_SCREEN_COUNT > 4 && !channel.isSendCMD()) {
                    FunctionUtil.setOnlyIFrame(index, 3);
                    channel.setSendCMD(true);
                } else if (CURRENT_SCREEN_COUNT <= 4 && channel.isSendCMD()) {
                    FunctionUtil.setFullFrame(index, 3);
                    channel.setSendCMD(false);
                }
                channel.setStreamOpen(true);
                channel.setIFRAMEOK(true);
                channel.setConnected(true);
                channel.setConnecting(false);

                // PLAY_CONNECTED hides the connecting overlay and then starts talk through
                // checkPermission.
                handler.sendMessage(handler.obtainMessage(SelfConsts.PLAY_CONNECTED, channel.getIndex(), R.string.i_ok, null));
                // Asks for the device's feature flags; the reply arrives as message 3856.
                SettingsUtil.getDeviceInfo(index, index, 3, channel.getParent().getUser(), channel.getParent().getPwd(), "");
                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_I_Frame_callback-X;index=" + channel.getIndex());
            }
                break;

            case JVOctConst.WHAT_CALL_NORMAL_DATA: {// O帧回调
                try {
                    MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_O_Frame_callback-E;index=" + arg1);
                    // An empty channel list ends handling before any channel is read.
                    if (channelList == null || channelList.size() == 0) {
                        return;
                    }
                    final int index = arg1;
                    final Channel channel = channelList.get(index);
                    channel.getParent().getUser();
                    String pDevPwd = channel.getParent().getPwd();
                    // Password prompts appear neither during exit nor for LAN or AP devices. With
                    // needTipPwd, a single window gets the forced dialog and multi-window marks
                    // the window instead; otherwise an optional prompt appears in single-window
                    // mode unless the user opted out.
                    if (!finishing && !isLanFunction && !isApMode) {
                        if (channel.getParent().needTipPwd()) {
                            if (CURRENT_SCREEN_COUNT == 1) {
                                // The password is compared case-insensitively with the empty
                                // string and two listed values.
                                if (pDevPwd.equalsIgnoreCase("123") || pDevPwd.equalsIgnoreCase("") || pDevPwd.equalsIgnoreCase("123456")) {
                                    if (modifyDefaultPwdDialog == null || !modifyDefaultPwdDialog.isShowing()) {
                                        showDefaultPasswordTipDialog(channel.getParent().getPwd(), true);
                                    }
                                }
                            } else {
                                if (pDevPwd.equalsIgnoreCase("123") || pDevPwd.equalsIgnoreCase("") || pDevPwd.equalsIgnoreCase("123456")) {
                                    changeLinkState(index, R.string.i_ok, 4646, R.string.press_modify_pwd);
                                    if (PlaySettings.getInstance().isSingleDevPlayMode()) {
                                        if (modifyDefaultPwdDialog == null || !modifyDefaultPwdDialog.isShowing()) {
                                            showDefaultPasswordTipDialog(channel.getParent().getPwd(), true);
                                        }
                                    }
                                }
                            }
                        } else if (CURRENT_SCREEN_COUNT == 1 && !isNotTip && !isLanFunction) {
                            if (pDevPwd.equalsIgnoreCase("123") || pDevPwd.equalsIgnoreCase("") || pDevPwd.equalsIgnoreCase("123456")) {
                                showDefaultPasswordTipDialog(channel.getParent().getPwd(), false);
                            }
                        }
                    }
                    // When the O frame arrives for a channel no longer on the shown page, its
                    // stream is closed but the connection stays, so paging back only reopens the
                    // stream.
                    channel.setOFrameOK(true);
                    ArrayList<Channel> displayChannelList = manager.getValidChannelList(currentPageIndex);
                    int displayCount = displayChannelList.size();

                    boolean isThisPage = false;
                    for (int i = 0; i < displayCount; i++) {
                        if (displayChannelList.get(i).getIndex() == index) {
                            isThisPage = true;
                            break;
                        }
                    }

                    if (isThisPage) {
                        MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_O_Frame_callback" + ";index=" + arg1 + ";isThisPage=" + isThisPage + ";do Nothing.");
                    } else {
                        ConnectUtil.octCloseStream(index);
                        MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_O_Frame_callback" + ";index=" + arg1
                                + ";isThisPage=" + isThisPage + ";not this page stream close.");
                        channel.setConnected(true);
                        channel.setConnecting(false);
                    }

                    changeLinkState(index, R.string.o_ok, 1, 0);
                    channel.setConnected(true);
                    channel.setConnecting(false);
                    if (CURRENT_SCREEN_COUNT == 1) {// 当前窗口为单窗口时
                        // Single-window mode fits the viewport, and the offsets are reset so zoom
                        // starts again from the origin.
                        changeOriginSize();
                    }
                    channel.setLastPortLeft(0);
                    channel.setLastPortBottom(0);
                    channel.setSupportVoice(true);

                    MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_OFrame"+ "," + "recording=" + recording);
                    if (recording) {// 对应在录像，这里继续在录像，同时更换文件
                        record(lastClickIndex, channel.getChannel(), false);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (CURRENT_SCREEN_COUNT == 1) {
                                    if (!MyActivityManager.isApplicationInBackground(OneKeyCallAnswerVideoActivity.this)) {
                                        ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.video_change);
                                        FunctionUtil.requestIFrame(lastClickIndex, channel.getChannel() - 1,
                                                                   channel.getParent().getUser(), channel.getParent().getPwd(), 3);
                                        record(lastClickIndex, channel.getChannel(), true);
                                    }
                                } else {
                                    ToastUtil.show(OneKeyCallAnswerVideoActivity.this, getResources().getString(R.string.video_path)
                                            + SelfConsts.VIDEO_PATH);
                                }
                            }

                        }, 2000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;

            // Reply to the answer or refuse command. Both results are only logged. Window 10 is
            // disconnected because the popup's reject button opens a connection on that window,
            // and the popup hides.
            case 3940:
            {
                switch (arg2) {
                    case 0:
                        Log.e("OneKeyCallAnswerVideoActivity","onHandler: WHAT_OCT_DEV_SET_ACTIVE_CALL+WHAT_SET_SUCCESS");
                        break;
                    case 1:
                        Log.e("OneKeyCallAnswerVideoActivity","onHandler: WHAT_OCT_DEV_SET_ACTIVE_CALL+WHAT_SET_FAILED");
                        break;
                }
                FunctionUtil.disconnect(10);
                llOnekeyCallingPop.setVisibility(View.GONE);
            }
                break;

            case JVOctConst.WHAT_CALL_CONNECT_CHANGE: {// 窗口状态改变时回调（码流、链接）
                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_connectChange-E");

                // Changes for windows past the end of channelList are ignored.
                if(arg1<channelList.size()){
                    final Channel channel = channelList.get(arg1);

                    // Any connection change ends two-way talk on that window and unlocks paging.
                    channel.setVoiceCalling(false);
                    playViewPager.setDisableSliding(false);

                    MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_connectChange：" + "window=" + arg1 + ";connectRes=" + arg2
                            + ";dev=" + channel.getParent().getFullNo());
                    switch (arg2) {
                        case 25: {// 用户名密码错误
                            Log.i("YBLLL", " CCONNECTTYPE_USER_VERIFY_FAILED    ");
                            // LAN mode does nothing here. AP mode disconnects and asks for the AP
                            // password. Saved devices show the account dialog when the failed
                            // window is the selected single window, then disconnect and mark the
                            // channel failed.
                            if (isLanFunction) {// 局域网下用户名密码错误

                            } else if (isApMode) {// AP模式
                                FunctionUtil.disconnect(channel.getIndex());
                                editApConnectPassDialog();
                                break;
                            } else {
                                if (1 == CURRENT_SCREEN_COUNT && lastClickIndex == arg1) {// 当前窗口为单窗口时
                                    showAccountTipDialog(AppBridgeUtil.getIndexByGuid(channel.getParent().getFullNo()));
                                }
                                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_connectChange" + "-index=" + arg1 + ";connectRes=" + arg2 + ";user pass error disconnectWindow");
                                FunctionUtil.disconnect(arg1);
                                // More than 4 windows get a short failure text with no error code.
                                if (CURRENT_SCREEN_COUNT > 4) {
                                    changeLinkState(arg1, R.string.connect_failed_error20, 3, 0);
                                } else {
                                    changeLinkState(arg1, R.string.error6, 3, arg2);
                                }
                                channel.setErrorCode(arg2);
                                channel.setConnected(false);
                                channel.setConnecting(false);
                                channel.setIFRAMEOK(false);
                                channel.setOFrameOK(false);
                                channel.setStreamOpen(false);
                            }
                        }
                            break;
                        // Connection established: the error is cleared, the viewport offsets are
                        // reset, and the connecting text is shown. The JSON then tells the connect
                        // type and whether user data, and so VI frames, are present.
                        case 1: {
                            channel.setErrorMsg("");
                            channel.setConnectChange(true);

                            channel.setLastPortLeft(0);
                            channel.setLastPortBottom(0);
                            handler.sendMessage(handler.obtainMessage(SelfConsts.PLAY_CONNECTING, channel.getIndex(), R.string.connect_ok, null));
                            if (obj != null) {
                                try {
                                    if (!"".equalsIgnoreCase(obj.toString())) {
                                        MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_connectChange：" + "window=" + arg1 + ";connectRes=" + arg2
                                                + ";dev=" + channel.getParent().getFullNo());
                                        JSONObject deviceInfo = new JSONObject(obj.toString());
                                        int userDataLen = deviceInfo.getInt("userDataLen");
                                        int cType = deviceInfo.getInt("cType");// 当前的连接模式
                                        channel.setConnectType(cType);
                                        if (userDataLen > 0) {
                                            channel.setSupportVIFrame(true);
                                        } else {
                                            channel.setSupportVIFrame(false);
                                        }

                                        // Abilities are stored on the device. The password level
                                        // is stored only when the device is on the shown page,
                                        // because the user may have paged away while it connected.
                                        if (!isFinishing()) {
                                            JSONObject msgObject = new JSONObject(deviceInfo.getString("msg"));
                                            JSONObject propsObject = new JSONObject(msgObject.getString("props"));
                                            int passwdLevel = propsObject.getInt("passwdLevel");
                                            String szDevNum = msgObject.getString("uoid_eid");
                                            // The device's abilities in its props go to its settings.
                                            channel.getParent().setAbility(JSON.parseObject(msgObject.getString("props"), Props.class).getAbility());

                                            if (isCurrentPageDev(szDevNum)) {
                                                channel.getParent().setPasswdLevel(passwdLevel);// 设置密码等级
                                                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_connectChange_devNum=" + channel.getParent().getFullNo() + ""
                                                        + "passwdLevel=" + passwdLevel);
                                                if (PlaySettings.getInstance().isDebugMode()) {
                                                    ToastUtil.show(this, "passwdLevel=" + passwdLevel);
                                                }

                                            } else {
                                                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_connectChange_devNum=" + szDevNum + ""
                                                        + "passwdLevel=" + passwdLevel);
                                            }
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                            break;
                        case -3:
                        case 2: {
                            // During exit the window shows the disconnected text. Default-password
                            // dialogs for the selected window are closed, and the channel is
                            // marked fully disconnected.
                            if (finishing) {
                                changeLinkState(arg1, R.string.error2, 3, arg2);
                            }
                            if (arg1 == lastClickIndex) {
                                if (null != modifyDefaultPwdDialog && modifyDefaultPwdDialog.isShowing()) {
                                    modifyDefaultPwdDialog.dismiss();
                                }
                                if (null != mDefaultPwdTipDialog && mDefaultPwdTipDialog.isShowing()) {
                                    mDefaultPwdTipDialog.dismiss();
                                }
                            }
                            changeLinkState(arg1, R.string.i_ok, 4656, R.string.press_modify_pwd);
                            channelList.get(arg1).setConnected(false);
                            channelList.get(arg1).setConnecting(false);
                            channelList.get(arg1).setIFRAMEOK(false);
                            channelList.get(arg1).setOFrameOK(false);
                            channelList.get(arg1).setStreamOpen(false);
                        }
                            break;
                        // These two results leave the channel as it is.
                        case 100:
                        case 101:
                            break;
                        // Shows a timeout toast, then continues into the default handling below.
                        case 50: {// 断开连接根据返回值reason提示相应错误
                            ToastUtil.show(this, R.string.out_of_time);
                        }
                        default: {
                            // While a preset or trail is being added, a drop closes every activity
                            // except the main one. Otherwise functions stop, the window
                            // disconnects, the failure is shown and the channel is reset.
                            if (trailAdd || presetAdd) {
                                ToastUtil.show(this, R.string.abnormal_closed);
                                stopRecordCount();// 停止录像

                                com.dratelor.base.utils.ActivityManager.getInstance().popAllActivityExceptMain();

                            } else {
                                stopAllFunc();
                                FunctionUtil.disconnect(arg1);
                                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_connectChange" + "-index=" + arg1 + ";connectRes=" + arg2 + ""
                                        + ";default disconnectWindow");
                                handler.sendMessage(handler.obtainMessage(SelfConsts.PLAY_CONNECT_FAILED, arg1, arg2, null));
                                channel.setErrorCode(arg2);
                                channel.setErrorMsg("");
                                channel.setConnected(false);
                                channel.setConnecting(false);
                                channel.setIFRAMEOK(false);
                                channel.setOFrameOK(false);
                                channel.setStreamOpen(false);
                            }
                        }
                            break;
                    }
                    MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_connectChange-X");
                }
            }
                break;
            case JVOctConst.WHAT_CALL_STAT_REPORT: {
                // Statistics are shown only in single-window mode and never for AP devices.
                if (CURRENT_SCREEN_COUNT == 1) {// 当前窗口为单窗口时
                    if (isApMode) {// AP模式
                        break;
                    }
                    try {
                        JSONArray infoArray = new JSONArray(obj.toString());
                        int count = infoArray.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject info = infoArray.getJSONObject(i);
                            // The long debug text is filled only while linkStateTV is visible, and
                            // it is hidden after the first report; from then on only the short
                            // text changes.
                            if (linkStateTV.getVisibility() == View.VISIBLE) {
                                String tmp = String.format("%.1fk/%.1fk/D:%.1fk/AJ:%.1fk/VJ:%.1fk/N:%.1fk/VL:%dk", info.getDouble("kbps"), info.getDouble("audio_kbps"), info.getDouble("decoder_fps"), info
                                        .getDouble("audio_jump_fps"), info.getDouble("video_jump_fps"), info.getDouble("network_fps"), info.getInt("video_left"));
                                tmp += "\n" + "type=" + channelList.get(lastClickIndex).getParent().getType() + "\nhelper=" + helperEnabled + "\nuser=" + channelList.get(lastClickIndex).getParent().getUser() + "\npwd=" + channelList.get(lastClickIndex).getParent().getPwd() + "\nIP="
                                        + channelList.get(lastClickIndex).getParent().getIp() + "\nshortStreamData=" + channelList.get(lastClickIndex).getShortStreamData() + "\nPort=" + channelList.get(lastClickIndex).getParent().getPort()
                                        + "\ncType=" + channelList.get(lastClickIndex).getConnectType()
                                        + ";\ncType：0 UDP点对点直连   1 TCP点对点直连    2 UDP转发连接   3 TCP转发连接" + "\nisSupportVIFrame=" + channelList.get(lastClickIndex).isSupportVIFrame()
                                        + "\npasswdLevel=" + channelList.get(lastClickIndex).getParent().getPasswdLevel();

                                linkStateTV.setText(tmp);

                                MyLog.e("ConnectType-2",
                                        "device="+channelList.get(lastClickIndex).getParent().getFullNo()
                                        + ";channel="+channelList.get(lastClickIndex).getChannel()
                                        + ";cType="+channelList.get(lastClickIndex).getConnectType()
                                        );
                            }
                            // For example kbps 512 and audio_kbps 16 give "(512.0k/16.0k)".
                            String shortTip = String.format("(%.1fk/%.1fk)", info.getDouble("kbps"), info.getDouble("audio_kbps"));
                            shortLinkStateTV.setText(shortTip);
                        }

                        linkStateTV.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
                break;

            case SelfConsts.WHAT_USER_OR_PASS_EDIT_SUCCESS: {
                try {
                    changeLinkState(arg1, R.string.connecting2, 1, 0);
                    if (null != obj) {
                        // obj holds "user-password" and is split at the first dash only:
                        // "admin-a-b" gives user "admin" and password "a-b". The selected channel
                        // then reconnects with the new details.
                        String[] upString = obj.toString().split("-", 2);
                        String userString = upString[0];
                        String pwdString = upString[1];
                        channelList.get(lastClickIndex).getParent().setUser(userString);
                        channelList.get(lastClickIndex).getParent().setPwd(pwdString);
                    }
                    resumeChannel(channelList.get(lastClickIndex));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;
            case 4081: {
                // Replies to a talk request. The progress dialog opened by callMethod is closed
                // first in every case.
                dismissDialog();
                switch (arg2) {
                    case 0: {
                        MyLog.e("OneKeyCallAnswerVideoActivity", "CallChat_close");
                        // 主控关闭了对讲
                        if (channelList.get(lastClickIndex).isVoiceCalling()) {
                            // The other end closed talk: talk stops, sending and playback stop,
                            // and the sound and talk buttons go to off.
                            ToastUtil.show(this, R.string.open_by_other);
                            FunctionUtil.stopCall(lastClickIndex, 3);
                            channelList.get(lastClickIndex).setVoiceCalling(false);
                            ToastUtil.show(this, R.string.call_close);
                            resetDoubleCallShow();

                            FunctionUtil.setTalkBackDataSource(lastClickIndex, false);
                            FunctionUtil.stopRecordSendAudio(lastClickIndex);
                            FunctionUtil.playAudio(lastClickIndex, false);
                            isPlayingAudio = false;
                            ivSendAudio.setSelected(false);
                            btnLandSendAudio.setSelected(false);
                            tvSendAudio.setText(getString(R.string.audio_off));
                            ivSound.setSelected(false);
                            btnLandSound.setSelected(false);
                            tvSound.setText(getString(R.string.sound_off));
                            dismissDialog();
                        }
                    }
                        break;
                    case 1: {// 设备同意对讲
                        MyLog.e("OneKeyCallAnswerVideoActivity", "CallChat_accept");
                        // The microphone is unmuted and the talk button turns on. Single-voice
                        // channels only report that the user can speak if the finger is still
                        // down; two-way channels start sending and playing audio.
                        mAudioManager.setMicrophoneMute(false);
                        ivSendAudio.setSelected(true);
                        btnLandSendAudio.setSelected(true);
                        tvSendAudio.setText(getString(R.string.audio_on));

                        if (channelList.get(lastClickIndex).isSingleVoice()) {
                            MyLog.e("OneKeyCallAnswerVideoActivity", "CallChat-主控同意对讲了！longClicking="+longClicking);
                            if(longClicking){//如果手指还未放开
                                ToastUtil.show(this, R.string.speak_now);
                            }
                        } else {
                            FunctionUtil.setTalkBackDataSource(lastClickIndex, false);

                            channelList.get(lastClickIndex).setVoiceCalling(true);
                            ToastUtil.show(this, R.string.call_open);


                            // reset echo&noise
                            FunctionUtil.resetAecDenoise(lastClickIndex, true, false);
                            // 开始录音对讲
                            FunctionUtil.startRecordSendAudio(lastClickIndex);
                            // 设置主动下发音频数据给设备端
                            FunctionUtil.setTalkBackDataSource(lastClickIndex, false);
                            FunctionUtil.resumeAudio(lastClickIndex);
                            FunctionUtil.playAudio(lastClickIndex, true);
                            isPlayingAudio = true;
                            ivSound.setSelected(true);
                            btnLandSound.setSelected(true);
                            tvSound.setText(getString(R.string.sound_on));
                        }

                        dismissDialog();

                        // Voice calling is set for both kinds, so closeCall and the double-call
                        // toggle see an active call.
                        channelList.get(lastClickIndex).setVoiceCalling(true);
                    }

                        break;
                    // 1016 and 1017 differ only in their toast: both hide the floating button for
                    // single-voice channels, turn the talk button off and clear voice calling.
                    case 1016: {
                        ToastUtil.show(this, R.string.no_power_speak_state);

                        if (channelList.get(lastClickIndex).isSingleVoice()) {
                            callMoveBtn.setVisibility(View.GONE);
                        }
                        ivSendAudio.setSelected(false);
                        btnLandSendAudio.setSelected(false);
                        tvSendAudio.setText(getString(R.string.audio_off));
                        dismissDialog();
                        channelList.get(lastClickIndex).setVoiceCalling(false);
                    }
                        break;
                    case 1017: {
                        ToastUtil.show(this, R.string.already_speak_state);
                        if (channelList.get(lastClickIndex).isSingleVoice()) {
                            callMoveBtn.setVisibility(View.GONE);
                        }
                        ivSendAudio.setSelected(false);
                        btnLandSendAudio.setSelected(false);
                        tvSendAudio.setText(getString(R.string.audio_off));
                        dismissDialog();
                        channelList.get(lastClickIndex).setVoiceCalling(false);
                    }
                        break;
                    case 44:// 设备不支持对讲
                    {
                        ToastUtil.show(this, R.string.not_support_chat);
                    }
                        break;
                }
            }
                break;
            case 1: {
                try {
                    // Gives every window's surface the fixed size when WIDTH and HEIGHT are both
                    // positive; windows without a surface are skipped.
                    for (int i = 0; i < CURRENT_SCREEN_COUNT; i++) {
                        SurfaceView sfv = manager.getChannel(i).getSurfaceView();
                        if (sfv != null) {
                            if (WIDTH > 0 && HEIGHT > 0) {
                                MyLog.d("OneKeyCallAnswerVideoActivity", "setFixedSize-" + i + ": " + WIDTH + "x" + HEIGHT);
                                sfv.getHolder().setFixedSize(WIDTH, HEIGHT);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;
            case 2: {
                // Refreshes the recording time label with arg1.
                updateRecordCount(arg1);
            }
                break;
            case 32: {// 等待当前页所有窗口的Surface就绪后再连接
                try {
                    if (currentPageChannelList != null && currentPageChannelList.size() > 0) {
                        int size = currentPageChannelList.size();
                        for (int i = 0; i < size; i++) {
                            // If any window of the page has no surface yet, the same message with
                            // the same arguments is sent again in 500 ms, so connecting waits
                            // until every surface exists.
                            if (currentPageChannelList.get(i).getSurface() == null) {
                                handler.sendMessageDelayed(handler.obtainMessage(32, arg1, arg2), 500L);
                                return;
                            }
                        }
                        // Single-window mode resumes the channel of page arg2, which is also its
                        // index; multi-window starts one ConnectThread per window position.
                        if (1 == CURRENT_SCREEN_COUNT) {
                            if (channelList != null && channelList.size() != 0 && arg2 < channelList.size()) {
                                resumeChannel(channelList.get(arg2));
                            }
                        } else {
                            for (int i = 0; i < size; i++) {
                                new ConnectThread(i).start();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;
            case SelfConsts.WHAT_PLAY_DISMISS_CAPTURE_LAYOUT: {// 保存快照后执行此代码
                dismissCaptureWindow();
            }
                break;
            case SelfConsts.WHAT_PLAY_DISMISS_STREAM_CHANGE: {
                streamChangingTV.setVisibility(View.GONE);
            }
                break;
            case SelfConsts.WHAT_PLAY_AUDIO_RECORD_STATE_REFRESH: {
                // Only the single-window grid shows sound and record state, so other layouts skip
                // the refresh.
                if (CURRENT_SCREEN_COUNT == 1) {// 单屏播放时更新按钮
                    playFuncAdapter.setSoundOpen(isPlayingAudio);
                    playFuncAdapter.setRecordOpen(recording);
                    playFuncAdapter.notifyDataSetChanged();
                }
            }
                break;
            case SelfConsts.WHAT_PLAY_ONRESUME: {
                // Resume is skipped if exit began during the delay.
                if (!finishing) {
                    manager.resumeAll();
                }
            }
                break;
            case SelfConsts.PLAY_CONNECTING: {
                changeLinkState(arg1, arg2, 1, 0);
                // The title shows the selected channel's device number. Every PLAY_CONNECTING
                // message, including those resumeChannel sends, repeats the answer command.
                Channel channel = channelList.get(lastClickIndex);
                titleDevName.setText(channel.getParent().getFullNo());
                // The outcome of this call is logged under 3940, where arg2 0 and 1 are success
                // and failure. Live play (JVPlayActivity) answers no call.
                if (!(this instanceof JVPlayActivity)) {
                    OctOneKeyCallUtil.octDevSetActiveCall(channel.getIndex(), "answer",
                            channel.getParent().getUser(), channel.getParent().getPwd());
                }
            }
                break;
            case SelfConsts.PLAY_CONNECTED: {
                // Visibility 2 hides both the connecting and the failed overlay.
                changeLinkState(arg1, arg2, 2, 0);
                // Live play talks only when its talk button is pressed.
                if (this instanceof JVPlayActivity) {
                    break;
                }
                if (isLanFunction) {
                    ToastUtil.show(this, R.string.lan_device_not_support_this_func);
                } else {
                    checkPermission();
                }
            }
                break;
            case SelfConsts.PLAY_CONNECT_FAILED: {
                // Shows the failed overlay with arg2 as the error code, which decides whether the
                // reason button appears.
                changeLinkState(arg1, R.string.connect_failed1, 3, arg2);
            }
                break;
            case 3875: {// 修改密码结果
                try {
                    // Password change succeeded: a forced-change single window disconnects all
                    // channels; the saved record and the in-memory device get user admin, the new
                    // password and level 4.
                    if (arg2 == 0) {
                        if (channelList.get(lastClickIndex).getParent().needTipPwd() && CURRENT_SCREEN_COUNT == 1) {
                            disconnectAll();
                        }
                        Device deviceByGuid = AppBridgeUtil.getDeviceByGuid(channelList.get(lastClickIndex).getParent().getFullNo());
                        AppBridgeUtil.modifyDeviceUserPwd(this, deviceByGuid, "admin", mPwd);
                        // Single-channel devices also leave a success flag and their number in
                        // shared preferences.
                        if (deviceByGuid.getChannelList().size() == 1) {
                            MySharedPreference.putBoolean("EDIT_DEVICE_SUCESS", true);
                            MySharedPreference.putString("EDIT_DEVICE_NO", deviceByGuid.getFullNo());
                            MyLog.e("OneKeyCallAnswerVideoActivity", "jdoe-Modify222-edit:deviceno=" + deviceByGuid.getFullNo()
                                    + ";user=" + deviceByGuid.getUser() + ";type=" + deviceByGuid.getDevType()
                                    + ";need reconnect");
                        }
                        deviceByGuid.setUser("admin");
                        deviceByGuid.setPwd(mPwd);
                        deviceByGuid.setPasswdLevel(4);
                        refreshOriginPwdConnectUI(false);
                    } else if (arg2 == 1) {
                        ToastUtil.show(this, R.string.delete_failed);
                        if (CURRENT_SCREEN_COUNT == 1) {
                            modifyDefaultPasswordDialog(channelList.get(lastClickIndex).getParent().getPwd(),
                                    channelList.get(lastClickIndex).getParent().needTipPwd());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;
            case 3911: {
                try {
                    com.alibaba.fastjson.JSONObject cmd = (com.alibaba.fastjson.JSONObject) obj;
                    // The device's move speed becomes currentYTSpeed; a speed of 0 means none is
                    // set and becomes 120.
                    currentYTSpeed = cmd.getInteger("movespeed");

                    if (currentYTSpeed == 0) {
                        currentYTSpeed = 120;
                    }
                    setPTZSpeed(currentYTSpeed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;
            case 3856:
                try {
                    int index = arg1;
                    Channel channel = channelList.get(index);

                    // Device feature flags go onto the channel; remotePlay and runDevSet read them
                    // later.
                    DevInfo devInfo = (DevInfo) obj;
                    boolean bWifiSupport = devInfo.getResult().isBWifiSupport();
                    boolean isbSupportTimePointPlay = devInfo.getResult().isbSupportTimePointPlay();
                    boolean isbSnapTimingSupport = devInfo.getResult().isbSnapTimingSupport();
                    boolean bPtzSupport = devInfo.getResult().isBPtzSupport();
                    boolean bDualLightSupport = devInfo.getResult().isBDualLightSupport();

                    channel.setBWifiSupport(bWifiSupport);
                    channel.setSupportLineRemotePlay(isbSupportTimePointPlay);
                    channel.setBSnapTimingSupport(isbSnapTimingSupport);
                    channel.setBPtzSupport(bPtzSupport);
                    channel.setBDualLightSupport(bDualLightSupport);

                    if (PlaySettings.getInstance().isDebugMode()) {
                        ToastUtil.show(this, "bSupportTimePointPlay=" + isbSupportTimePointPlay
                                + ";true进精准回放，false普通回放；");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case PlayWindowManager.WHAT_CLICK_IN_VIEW:
                MyLog.e("clickEvent--", "1123:arg1=" + arg1);
                // arg1 equal to 1 marks a double-click check, which clickInView ignores.
                clickInView(arg1 == 1, arg2, (Channel) obj);
                break;
            default:
                break;
        }
    }

    /**
     * Surface events for one window. A new surface on the shown page connects or resumes at once;
     * in single-window mode a neighbour's surface connects in the background so a swipe shows
     * video faster.
     */
    @Override
    public void onLifecycle(int windowIndex, int action, Surface surface, int type, int stream) {
        Channel thisWindowChannel = channelList.get(windowIndex);
        // True when the window belongs to the page now shown.
        boolean isCurrentUseChannel = false;
        for (int i = 0; i < currentPageChannelList.size(); i++) {
            if (windowIndex == currentPageChannelList.get(i).getIndex()) {
                isCurrentUseChannel = true;
                break;
            }
        }
        // action: 1 = surface created, 2 = surface changed, 3 = surface destroyed
        switch (action) {
            case 1:
                String surfaceCreatedLog = "surface created:index=" + windowIndex + ", isFromCurrent=" + isCurrentUseChannel;
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_" + surfaceCreatedLog);
                // The surface is stored first because connect and resumeChannel read it from the
                // channel.
                thisWindowChannel.setSurface(surface);
                if (isCurrentUseChannel) {
                    resumeChannel(thisWindowChannel);
                    MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "surface created:index=" + windowIndex + ",resumeChannel");
                } else {
                    if (CURRENT_SCREEN_COUNT == 1) {
                        if (!thisWindowChannel.isConnected()) {
                            // connect starts its own thread; this extra thread keeps the log and
                            // call off the caller's thread.
                            new Thread() {
                                @Override
                                public void run() {
                                    MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "surface created:index=" + thisWindowChannel.getIndex() + ",connectChannel-Directly");
                                    connect(thisWindowChannel.getParent(), thisWindowChannel, false, false, false);
                                    MyLog.e("OneKeyCallAnswerVideoActivity", "surface create 调用连接");
                                }
                            }.start();
                        }
                    }
                }
                break;
            case 2:
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "surface changed:index=" + windowIndex + ",do nothing");
                break;
            case 3:
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "surface destroyed:index=" + windowIndex + ",surface = null & pause channel");
                // The surface is cleared before pausing so nothing draws to the destroyed one.
                thisWindowChannel.setSurface(null);
                pauseChannel(thisWindowChannel);
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "pauseChannelPostion----1，index=" + windowIndex);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the given page and its two neighbours for single-window paging: the others are
     * disconnected and connected neighbours are paused. For example with 5 channels and page 2,
     * channels 0 and 4 disconnect and 1 and 3 pause.
     */
    public void disconnectOtherWindow(int currentStartIndex) {
        MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_-1-1_disconnectOtherWindow_E");
        // The first page keeps only itself and channel 1.
        if (currentStartIndex == 0) {
            for (int i = 2; i < this.channelList.size(); i++) {
                if (this.channelList.get(i).isConnected() || this.channelList.get(i).isConnecting()) {
                    FunctionUtil.disconnect(i);
                    this.channelList.get(i).setHasShownNotJovisonDev(false);
                    MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_00-pageChangeListener-left,disconnect,index=" + i);
                }
            }
            if (this.channelList.get(currentStartIndex + 1).isConnected()) {
                pauseChannel(this.channelList.get(currentStartIndex + 1));
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_00-pageChangeListener-left,pause,index=" + (currentStartIndex + 1));
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "pauseChannelPostion----2，index=" + (currentStartIndex + 1));
            }
            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_-1-1_disconnectOtherWindow_1");
        } else if (currentStartIndex == this.channelList.size() - 1) {
            // The last page keeps only itself and the one before it.
            for (int i = 0; i < this.channelList.size() - 2; i++) {
                if (this.channelList.get(i).isConnected() || this.channelList.get(i).isConnecting()) {
                    FunctionUtil.disconnect(i);

                    this.channelList.get(i).setHasShownNotJovisonDev(false);
                    MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_00-pageChangeListener-right,disconnect,index=" + i);
                }
            }
            if (this.channelList.get(currentStartIndex - 1).isConnected()) {
                pauseChannel(this.channelList.get(currentStartIndex - 1));
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_00-pageChangeListener-right,pause,index=" + (currentStartIndex - 1));
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "pauseChannelPostion----3，index=" + (currentStartIndex - 1));
            }
            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_-1-1_disconnectOtherWindow_2");
        } else {
            for (int i = 0; i < this.channelList.size(); i++) {
                if (this.channelList.get(i).isConnected() || this.channelList.get(i).isConnecting()) {
                    if (currentStartIndex == i || currentStartIndex == (i + 1) || currentStartIndex == (i - 1)) {
                        if ((currentStartIndex == (i + 1) || currentStartIndex == (i - 1)) && this.channelList.get(i).isConnected()) {
                            pauseChannel(this.channelList.get(i));
                            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "pauseChannelPostion----4，index=" + i);
                            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_00-pageChangeListener-center,pause,index=" + i);
                        }
                    } else {
                        FunctionUtil.disconnect(i);
                        this.channelList.get(i).setHasShownNotJovisonDev(false);
                        MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_00-pageChangeListener-center,disconnect,index=" + i);
                    }
                }
            }
            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_-1-1_disconnectOtherWindow_3");
        }
        MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_-1-1_disconnectOtherWindow_X");
    }

    /**
     * Connects one channel on a new thread. If scene snapshots are on, the snapshot file path is
     * prepared first. The result code decides failure handling, and success clears the paused flag
     * and selects stream 2.
     */
    private void connect(Device device, Channel channel, boolean isShowMsg, boolean isAlarmOpen, boolean isRecover) {
        MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_22-connectChannel-E;index=" + channel.getIndex() + "   " + isShowMsg);
        if (device == null || channel == null) {
            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_startConnect-index=" + channel.getIndex() + ";device is null or channel is null");
            return;
        }
        // The connecting text is posted before the thread starts, so the window shows it at once.
        if (isShowMsg) {
            handler.sendMessage(handler.obtainMessage(SelfConsts.PLAY_CONNECTING, channel.getIndex(), R.string.connecting2, null));
        }
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    channel.setConnecting(true);
                    String sceneFile = null;
                    // The snapshot goes to the scene folder under the device number, named after
                    // the channel, for example "<number>/1.jpg".
                    if (PlaySettings.getInstance().isSceneOn()) {
                        String sceneDir = SelfConsts.SCENE_PATH + device.getFullNo()
                                + File.separator;
                        SuperFileUtils.createDirectory(sceneDir);
                        sceneFile = sceneDir + channel.getChannel() + ".jpg";
                    }
                    int connectIntRes = ConnectUtil.octConnectDevice(channel.getIndex(), channel.getChannel(),
                            device.getFullNo(), device.getUser(), device.getPwd(), device.getIp(), device.getPort(),
                            channel.getSurface(), sceneFile);

                    MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_22-connectChannel;index=" + channel.getIndex() + ",device="
                            + device.getFullNo() + ",deviceUser=" + device.getUser() + ",connectIntRes=" + connectIntRes);

                    // Results from 1 to 4094 are failures. 25 is sent as a connection change, so
                    // the user-verification handling runs; the others are marked failed and
                    // return.
                    if (connectIntRes > 0 && connectIntRes < 4095) {
                        MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_22-connectChannel-Directly;index=" + channel.getIndex() + ",res=" + connectIntRes + ";connect failed disconnect");
                        final int finalConnectIntRes = connectIntRes;
                        // 25: user verification failed
                        if (connectIntRes == 25) {
                            Log.i("YBLLL", " CCONNECTTYPE_USER_VERIFY_FAILED  222  ");
                            int finalConnectIntRes1 = connectIntRes;
                            handler.sendMessage(handler.obtainMessage(JVOctConst.WHAT_CALL_CONNECT_CHANGE, channel.getIndex(), finalConnectIntRes1, null));
                        } else {
                            handler.sendMessage(handler.obtainMessage(SelfConsts.PLAY_CONNECT_FAILED, channel.getIndex(), finalConnectIntRes, null));

                            channel.setErrorCode(connectIntRes);
                            channel.setErrorMsg("");
                            channel.setConnected(false);
                            channel.setConnecting(false);
                            channel.setIFRAMEOK(false);
                            channel.setOFrameOK(false);
                            channel.setStreamOpen(false);
                            return;
                        }
                    }

                    // A negative result disconnects the window before the UI step.
                    if (connectIntRes < 0) {
                        FunctionUtil.disconnect(channel.getIndex());
                        MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_22-connectChannel-Directly;index=" + channel.getIndex() + ",res=" + connectIntRes + ";connect failed disconnect");
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Results up to 4095, including 0, negatives and 25, mark the channel
                            // failed; larger results are success. For example 4096 succeeds and 17
                            // fails.
                            if (connectIntRes <= 4095) {
                                channel.setStreamOpen(false);
                                channel.setConnected(false);
                                channel.setConnecting(false);
                                channel.setIFRAMEOK(false);
                                channel.setOFrameOK(false);
                                handler.sendMessage(handler.obtainMessage(SelfConsts.PLAY_CONNECT_FAILED, channel.getIndex(), connectIntRes, null));
                                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_startConnect-intRes;index=" + channel.getIndex() + ";connectIntRes=" + connectIntRes);
                            } else {
                                channel.setPaused(false);
                                channel.setStreamIndex(2);
                            }
                        }
                    });
                }
            }.

                    start();// Thread start
    }

    /**
     * Brings a window back by its state: an open stream only re-reports connected, a connected
     * channel with a closed stream reopens it, a connecting channel gets the new surface, and
     * anything else connects from scratch. It returns false in every case.
     */
    public boolean resumeChannel(Channel channel) {
        if (channel == null) {
            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "878AboutPlay_33-resumeChannel-Error;channel is null;");
            return false;
        }
        if (channel.isConnected()) {
            if (channel.isStreamOpen()) {
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "878AboutPlay_resumeChannel;index=" + channel.getIndex() + ",channel is connected, stream open do nothing");
                handler.sendMessage(handler.obtainMessage(SelfConsts.PLAY_CONNECTED, channel.getIndex(), R.string.i_ok, null));
            } else {
                boolean res = ConnectUtil.octOpenStream(channel.getIndex(), channel.getChannel(), channel.getSurface());
                channel.setStreamOpen(res);
                if (res) {
                    MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "878AboutPlay_resumeChannel;index=" + channel.getIndex() + ",channel is connected, stream close, open stream success");
                    handler.sendMessage(handler.obtainMessage(SelfConsts.PLAY_CONNECTING, channel.getIndex(), R.string.resuming5, null));
                } else {
                    MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "878AboutPlay_resumeChannel;index=" + channel.getIndex() + ",channel is connected, stream close, open stream failed");

                    handler.sendMessage(handler.obtainMessage(SelfConsts.PLAY_RESUME_FAILED, channel.getIndex(), R.string.connect_failed1, null));
                }
            }
        } else if (channel.isConnecting()) {
            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "878AboutPlay_resumeChannel;index=" + channel.getIndex() + ",channel is connecting do nothing");
            handler.sendMessage(handler.obtainMessage(SelfConsts.PLAY_CONNECTING, channel.getIndex(), R.string.connecting1, null));
            FunctionUtil.resumeSurface(channel.getIndex(), channel.getSurface());
        } else {
            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "878AboutPlay_resumeChannel;index=" + channel.getIndex() + ",channel is not connect,start connect-Directly");
            connect(channel.getParent(), channel, true, false, false);
        }
        return false;
    }

    /**
     * Closes the stream of a connected channel with an open stream and keeps the connection. The
     * open flag is cleared only when closing succeeds; other states do nothing, and it returns
     * false in every case.
     */
    public boolean pauseChannel(Channel channel) {
        if (channel == null) {
            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay_44-pauseChannel-Error;channel is null;");
            return false;
        }
        if (channel.isConnected()) {
            if (channel.isStreamOpen()) {
                boolean res = ConnectUtil.octCloseStream(channel.getIndex());

                if (res) {
                    channel.setStreamOpen(false);
                }
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "878AboutPlay_pauseChannel;index=" + channel.getIndex() + ",channel is connected stream open state,close stream");
            } else {
                MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "878AboutPlay_pauseChannel;index=" + channel.getIndex() + ",channel is connected stream close state");
            }
        }
        return false;
    }

    /**
     * 根据设备列表或设备列表选择状态设着频道列表
     */
    public void setChannels() {
        // Flattens the devices' channels into channelList. Example: devices with 4, 1 and 2
        // channels, deviceIndex 2 and channelIndex 1 give currentPageIndex 5 and lastClickIndex 6.
        // Single-device mode holds only the chosen device, so lastClickIndex equals channelIndex.
        currentPageIndex = 0;
        lastClickIndex = 0;
        channelList = new ArrayList<>();
        if (PlaySettings.getInstance().isSingleDevPlayMode()) {
            if (null != deviceList && deviceList.size() != 0) {
                if (this.deviceList.get(deviceIndex).getChannelList().size() > 0) {
                    channelList.addAll(this.deviceList.get(deviceIndex).getChannelList().toList());
                }
                lastClickIndex = channelIndex;
            }
            MyLog.v("OneKeyCallAnswerVideoActivity", "setChannels-mWatchValue=单设备;size=" + channelList.size());
        } else {
            if (null != deviceList && deviceList.size() != 0) {
                for (int i = 0; i < deviceList.size(); i++) {
                    if (deviceIndex == i) {
                        currentPageIndex = channelList.size();
                        lastClickIndex = channelList.size() + channelIndex;
                        MyLog.v("OneKeyCallAnswerVideoActivity", "setChannels-initSettings;currentPageIndex=" + currentPageIndex + ";lastClickIndex=" + lastClickIndex + ";dev=" + deviceList.get(i).getFullNo());
                    }
                    if (this.deviceList.get(i).getChannelList().size() > 0) {
                        channelList.addAll(this.deviceList.get(i).getChannelList().toList());
                    }
                }
            }
            MyLog.v("OneKeyCallAnswerVideoActivity", "setChannels-mWatchValue=多设备;size=" + channelList.size());
        }
        // Window index equals list position from here on; the handler, FunctionUtil and the
        // manager all address a channel by this index.
        manager.clearWindowList();
        for (int i = 0; i < channelList.size(); i++) {
            channelList.get(i).setIndex(i);
            channelList.get(i).setHasShownNotJovisonDev(false);
            manager.addChannel(channelList.get(i));
        }
        MyLog.v("OneKeyCallAnswerVideoActivity", "setChannels-currentPageIndex=" + currentPageIndex + ";lastClickIndex=" + lastClickIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("YBLLLDATAPLAY", "   onDestory   ");
    }

    //断开所有通道连接
    public void disconnectAll() {
        // Sends a disconnect for every connected or connecting channel on a background thread and
        // returns at once, without waiting for the channels to close.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    int len = channelList.size();
                    for (int i = 0; i < len; i++) {
                        if (channelList.get(i) != null && (channelList.get(i).isConnected() || channelList.get(i).isConnecting())) {
                            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay-disconnectAll-E,index=" + i);
                            channelList.get(i).setHasShownNotJovisonDev(false);
                            FunctionUtil.disconnect(i);
                            MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay-disconnectAll-X,index=" + i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.

                start();
    }

    public boolean isAllDisconnected() {
        // A null or empty list counts as disconnected. It returns false at the first channel still
        // connected or connecting, and DisConnectAllThread polls it.
        if (channelList == null || channelList.size() == 0) {
            return true;
        } else {
            boolean allDisconnected = true;
            try {
                int len = channelList.size();
                for (int i = 0; i < len; i++) {
                    if (channelList.get(i).isConnected() || channelList.get(i).isConnecting()) {
                        allDisconnected = false;
                        MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay-isAllDisconnected-E,index="
                                + channelList.get(i).getIndex() + ",need disconnect,devNum"
                                + channelList.get(i).getParent().getFullNo() + ";isConnected="
                                + channelList.get(i).isConnected() + ";isConnecting="
                                + channelList.get(i).isConnecting());
                        channelList.get(i).setHasShownNotJovisonDev(false);
                        MyLog.e(OneKeyCallAnswerVideoActivity.class.getSimpleName(), "AboutPlay-isAllDisconnected-X,index="
                                + channelList.get(i).getIndex() + ",need disconnect,devNum"
                                + channelList.get(i).getParent().getFullNo());
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return allDisconnected;
        }
    }

    /**
     * 重置所有频道连接状态
     */
    public void resetAllChannelState() {
        // Clears connected, connecting and text-chat flags without telling the devices; it only
        // changes the local state.
        if (channelList != null && channelList.size() != 0) {
            try {
                int len = channelList.size();
                for (int i = 0; i < len; i++) {
                    channelList.get(i).setConnected(false);
                    Log.i("YBLLLCONNECT", "   0000   ");
                    channelList.get(i).setConnecting(false);
                    channelList.get(i).setAgreeTextChat(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void changeOrientation() {
        // Toggles orientation. The viewport refit runs first, with the old configuration;
        // onConfigurationChanged fits it again after the rotation.
        Channel channel = channelList.get(lastClickIndex);
        multiScreenGridView.setVisibility(View.GONE);
        leftSingleSoundTrack.setImageResource(leftSoundTrackImgArray[0]);
        rightSingleSoundTrack.setImageResource(rightSoundTrackImgArray[0]);

        if (1 == CURRENT_SCREEN_COUNT) {
            changeOriginSize();
        }
        // In landscape, this branch goes to portrait: title and portrait controls come back and
        // the landscape bar hides. The else branch does the reverse.
        if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
            MyLog.v("OneKeyCallAnswerVideoActivity", "change => portrait");

            playViewPager.setLayoutParams(reParamsVer);
            videoCoverLayout.setLayoutParams(reParamsVer);

            titleLayout.setVisibility(View.VISIBLE);
            fullScreen(false);
            ivFullScreen.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            playHorRL.setVisibility(View.GONE);
            playVerRL.setVisibility(View.VISIBLE);
        } else {
            MyLog.v("OneKeyCallAnswerVideoActivity", "change => landscape");

            playViewPager.setLayoutParams(reParamsHor);
            videoCoverLayout.setLayoutParams(reParamsHor);
            playHorRL.setLayoutParams(reParamsHor);

            titleLayout.setVisibility(View.GONE);
            fullScreen(true);
            ivFullScreen.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            playHorRL.setVisibility(View.VISIBLE);
            playVerRL.setVisibility(View.GONE);
        }
    }

	/**
	 * Static, so all instances share it and it outlives the activity; initSettings sets it again
	 * on every launch.
	 */
	private static int CURRENT_SCREEN_COUNT = 1;

	/** 点选状态 颜色 */
	private static int COLOR_SELECTED = Color.BLUE;
	/**
	 * Black frames the selected window in single-window mode, blue in multi-window, and white
	 * marks the previous selection.
	 */
	private static int COLOR_BLACK = Color.BLACK;
	private static int COLOR_DEFAULT = Color.WHITE;
	/** 通道列表 */
	ArrayList<Channel> channelList;

	/**
	 * Text sizes: entry 0 for one window, entries 1 to 3 for 4, 9 and 16 windows through
	 * getIndexByScreen + 1.
	 */
	public int[] testSizeConnectingArray = {
			14,
			10,
			8,
			6,
	};

	/** 云台速度调节条 */
	private SeekBar ptzSeekBar;

	/**
	 * Changes the window count. Going from one window to several drops the selected channel if it
	 * is still connecting with no frame. Going from several to one closes the other windows of the
	 * page on a background thread, 60 ms apart, waits 400 ms, then rebuilds on the UI thread;
	 * other changes rebuild at once.
	 */
	private void changeWindow(final int screenSize) {
		MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-changeWindow-E");
		try {
			if (CURRENT_SCREEN_COUNT == 1 && screenSize > 1) {// 一切多
				MyLog.e("OneKeyCallAnswerVideoActivity", "changeWindow,now=" + CURRENT_SCREEN_COUNT + ";changeTo=" + screenSize
					+ ";一切多");
				if(channelList.get(lastClickIndex).isConnecting() && !channelList.get(lastClickIndex).isOFrameOK()
						&& !channelList.get(lastClickIndex).isIFRAMEOK()) {
					MyLog.e("OneKeyCallAnswerVideoActivity", "changeWindow,一切多,连接中，O,I没过来，断开视频连接，index=+" + lastClickIndex);
					FunctionUtil.disconnect(lastClickIndex);
					channelList.get(lastClickIndex).setHasShownNotJovisonDev(false);
					Log.i("YBLLLCONNECT", "   aaaa   ");
					channelList.get(lastClickIndex).setConnecting(false);
					channelList.get(lastClickIndex).setConnected(false);
				}
			}
			if (CURRENT_SCREEN_COUNT != screenSize && screenSize == 1) {// 多切一
				MyLog.e("OneKeyCallAnswerVideoActivity", "changeWindow,now=" + CURRENT_SCREEN_COUNT + ";changeTo=" + screenSize
						+ ";多切一");
				MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-changeWindow-多切1-E");
				// A blocking dialog covers the screen until the rebuilt layout shows.
				createDialog("", false);
				new Thread() {
					@Override
					public void run() {
						try {
							MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-changeWindow-1");
							ArrayList<Channel> list = manager.getValidChannelList(currentPageIndex);
							int len = list.size();
							// 断开当前页中除选中窗口外的其他连接
							for(int i = 0; i < len; i++) {
								// Only the selected window stays connected, so the single window
								// shows it without reconnecting.
								if(list.get(i).getIndex() != lastClickIndex) {
									MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-changeWindow-多切1-Dis-E");
									FunctionUtil.disconnect(list.get(i).getIndex());
									list.get(i).setHasShownNotJovisonDev(false);
									MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-changeWindow-多切1-Dis-X");
									SystemClock.sleep(60);
								}
							}
							MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-changeWindow-2");
							Thread.sleep(400);
							MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-changeWindow-3");
							runOnUiThread(new Runnable() {
								public void run() {
									dismissDialog();
									realChangeWindow(screenSize);
								}
							});
							MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-changeWindow-E");
						} catch (Exception e) {
							e.printStackTrace();
						}
						super.run();
					}
				}.start();
			} else {
				MyLog.e("OneKeyCallAnswerVideoActivity", "changeWindow,now=" + CURRENT_SCREEN_COUNT + ";changeTo=" + screenSize
						+ ";非多切一");
				realChangeWindow(screenSize);
			}

			MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-changeWindow-X");

		} catch (Exception e) {
			e.printStackTrace();
		}
		playBackground.setBackgroundColor(
				getResources().getColor(R.color.white));

	}

	/**
	 * Rebuilds the pager for a window count: functions stop when leaving one window, the manager
	 * builds the pages, and the pager jumps to the page holding the selected channel.
	 */
	private void realChangeWindow(int screenSize) {
		createDialog("", false);
		MyLog.e("realChangeWindow", "realChangeWindow=" + screenSize);
		MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-realChangeWindow-E");
		try {
			if (CURRENT_SCREEN_COUNT == 1 && screenSize > 1) {// 一切多
				stopAllFunc();
			}
			CURRENT_SCREEN_COUNT = screenSize;
			MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-realChangeWindow-1-E");
			ArrayList list = manager.genPageList(screenSize);
			myPagerAdapter.update(list);
			MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-realChangeWindow-2-E " + list.size());
			playViewPager.setAdapter(myPagerAdapter);
			myPagerAdapter.notifyDataSetChanged();
			// Page of the selected channel: lastClickIndex 5 with 4 windows gives page 1, with 1
			// window page 5.
			currentPageIndex = lastClickIndex >= 0 ? (lastClickIndex / screenSize) : 0;

			playViewPager.setCurrentItem(currentPageIndex, false);
			playViewPager.setDisableSliding(false);
			MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-realChangeWindow-3-E");
			MyLog.e("OneKeyCallAnswerVideoActivity", "MyViewPager4_disable=" + false);

			currentPageChannelList = manager
					.getValidChannelList(currentPageIndex);
			/** 重绘选中框 */
			changeBorder(lastClickIndex >= 0 ? lastClickIndex : 0);
			MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-realChangeWindow-4-E");

			// 操作多目情况
			if (1 != screenSize) {
				// Inverse of the grid's (position + 2)²: 4, 9 and 16 give 0, 1 and 2.
				mutiScreenAdapter.setSelectedIndex((int) (Math
						.sqrt((CURRENT_SCREEN_COUNT)) - 2));
				multiScreenGridView.setVisibility(View.GONE);
			}
			dismissDialog();
		} catch (Exception e) {
			MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-realChangeWindow-5-E");
			e.printStackTrace();
		}

		MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-realChangeWindow-X");
	}

	/** 重绘选中框 */
	private void changeBorder(int index) {
		try {
			// Clears the old frame and selects the new channel; lastClickIndex changes only here,
			// in setChannels and in initSettings.
			if (lastClickIndex != index) {
				if (lastClickIndex >= 0) {
					// 设置原有view父控件RelativeLayout背景为颜色白色；
					((View) (manager.getView(lastClickIndex).getParent()))
							.setBackgroundColor(COLOR_DEFAULT);
				}
				lastClickIndex = index;
			}

			if (1 == CURRENT_SCREEN_COUNT) {
				// Builds the page view if the window or its parent does not exist yet, before
				// painting its parent.
				if (null == manager.getView(lastClickIndex)) {
					manager.getPageView(lastClickIndex);
				}
				if (null == manager.getView(lastClickIndex).getParent()) {
					manager.getPageView(lastClickIndex);
				}
				// 设置view父控件RelativeLayout背景为颜色黑色；
				((View) (manager.getView(lastClickIndex).getParent()))
						.setBackgroundColor(COLOR_BLACK);
			} else {
				if (null == manager.getView(lastClickIndex).getParent()) {
					manager.getPageView(lastClickIndex);
				}

				/** 获取父控件 */
				View view = (View) manager.getView(lastClickIndex).getParent();
				if (null != view) {
					// 设置view父控件RelativeLayout背景为颜色蓝色；
					view.setBackgroundColor(COLOR_SELECTED);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the speed on the selected device and moves the seek bar and label to it, so they stay
	 * in sync with the device's reply.
	 */
	public void setPTZSpeed(int speed) {
		channelList.get(lastClickIndex).getParent().setPtzSpeed(speed);
		ptzSeekBar.setProgress(speed);
		ptzSpeedTV.setText(speed + "");
	}

	private void setDevNumTVInfo(int index) {
		if (channelList != null) {
			try {
				// The label is the device IP or nickname plus the channel, for example "Door_1";
				// an index out of range only prints the exception.
				if (isIpConn) {
					String id = channelList.get(index).getParent()
							.getIp();
					int serial = channelList.get(index).getChannel();
					devNumTV.setText(id + "_" + serial);
				} else {
					String name = channelList.get(index).getParent()
							.getNickname();
					int serial = channelList.get(index).getChannel();
					devNumTV.setText(name + "_" + serial);
				}
				titleDevName.setText(channelList.get(index).getParent().getFullNo());
			} catch (IndexOutOfBoundsException re) {
				re.printStackTrace();
			}

		}

	}

	/** 显示首层子布局 */
	// 两种条件，全部功能布局区域，某一功能布局
	private void showFuncLayout(boolean isAllFuncShow, int checkedID) {
		// Shows either the main function area or exactly one overlay panel chosen by checkedID,
		// which is a position in overLayArrayList.
		if (isAllFuncShow) {
			contractorMainSetLayout.setVisibility(View.VISIBLE);
			overlapRL.setVisibility(View.GONE);
		} else {
			contractorMainSetLayout.setVisibility(View.GONE);
			overlapRL.setVisibility(View.VISIBLE);
			for (int x = 0; x < overLayArrayList.size(); x++) {
				overLayArrayList.get(x).setVisibility(View.GONE);
			}
			overLayArrayList.get(checkedID).setVisibility(View.VISIBLE);
		}
	}

	/** 刷新音轨动画 **/
	protected void updateMicStatus() {
		// 按当前时间选取音轨图片，每200ms刷新一次
		int index = Math.abs(((int) System.currentTimeMillis()) % 7);
		// The cast to int can make the time negative, and % 7 then gives −6 to 0; Math.abs keeps
		// the index from 0 to 6.
		leftSingleSoundTrack.setImageResource(leftSoundTrackImgArray[index]);
		rightSingleSoundTrack.setImageResource(rightSoundTrackImgArray[index]);
		leftDoubleSoundTrack.setImageResource(leftSoundTrackImgArray[index]);
		rightDoubleSoundTrack.setImageResource(rightSoundTrackImgArray[index]);
		callMoveBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(horSoundTrackImgArray[index]), null, null);
		handler.postDelayed(mUpdateMicStatusTimer, 200);
	}

	/**
	 * PTZ操作后显示或隐藏云台方向
	 * @param index
	 * @param displayedWhichOne  8-中心，9-左，16-上，17-右，18-下，其他不显示
	 * @param isShow true-show;false-hide
	 * @param resId 中心图片id
	 */
	public void showPTZDirection(int index, int displayedWhichOne, boolean isShow, int resId) {
		try {
			// Direction codes 9, 16, 17 and 18 choose an arrow, 8 sets the center image from
			// resId, and any other value leaves sourceId at -1.
			if (null != manager.getView(index)) {
				ViewGroup vg = (ViewGroup) manager.getView(index).getParent();
				int sourceId = -1;
				switch (displayedWhichOne) {
				case 9:
					sourceId = PlayWindowManager.ID_PTZ_LEFT;
					break;
				case 16:
					sourceId = PlayWindowManager.ID_PTZ_UP;
					break;
				case 17:
					sourceId = PlayWindowManager.ID_PTZ_RIGHT;
					break;
				case 18:
					sourceId = PlayWindowManager.ID_PTZ_DOWN;
					break;
				case 8:// 中心显示
					manager.setCenterResId(vg,resId);
					sourceId = PlayWindowManager.ID_PTZ_CENTER;
					break;
				default:
					break;
				}

				// 横屏时不显示
				if (2 == playConfiguration.orientation) {
					isShow = false;
				}

				manager.setViewVisibility(vg, sourceId, isShow ? View.VISIBLE : View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Updates a window's overlay. Visibility 2 means connected, 3 failed, 1 and 4 connecting, 5
	 * unknown failure, plus a device-type tip and its dismissal; other values change nothing.
	 */
	public void changeLinkState(int index, int stringResId, int visibility, int errorCode) {
		try {
			if (null == manager.getView(index)) {
				MyLog.e("OneKeyCallAnswerVideoActivity", "--linkState--manager.getView(index)--isNull---index=" + index);
				return;
			}

			int textSize = testSizeConnectingArray[0];
			// Sizes shrink with the grid side: with mScreenWidth 1080 and 4 windows the GIF is 54
			// px, the state view 270 px and the retry button 108 px; one window gets a 180 px
			// retry button.
			int gifWidth = (mScreenWidth/10) / (int) Math.sqrt(CURRENT_SCREEN_COUNT);
			int stateViewWidth = (mScreenWidth/2) / (int) Math.sqrt(CURRENT_SCREEN_COUNT);
			int regainWidth;
			if (CURRENT_SCREEN_COUNT == 1) {
				regainWidth = mScreenWidth/6;
			} else {
				regainWidth = (mScreenWidth/5) / (int) Math.sqrt(CURRENT_SCREEN_COUNT);
			}

			MyLog.e("changeLinkState", "index=" + index +
					";gifWidth=" + gifWidth + ";retryImgWidth=" + regainWidth + ";stateViewWidth=" + stateViewWidth);

			// Text size 14 for one window, then 10, 8 or 6 for 4, 9 or 16 windows.
			if (CURRENT_SCREEN_COUNT > 1) {
				textSize = testSizeConnectingArray[getIndexByScreen(CURRENT_SCREEN_COUNT) + 1];
			}

			ViewGroup vg = null;
			if (null != manager.getView(index).getParent())
				vg = (ViewGroup) manager.getView(index).getParent();
			switch (visibility) {
			case 2:
				manager.setViewVisibility(vg, PlayWindowManager.ID_CONNECTING_LAYOUT, View.GONE);
				manager.setViewVisibility(vg, PlayWindowManager.ID_FAILED_LAYOUT, View.GONE);
				break;
			case 3:
				manager.setViewVisibility(vg, PlayWindowManager.ID_CONNECTING_LAYOUT, View.GONE);
				manager.setViewVisibility(vg, PlayWindowManager.ID_FAILED_LAYOUT, View.VISIBLE);
				manager.setViewVisibility(vg, PlayWindowManager.ID_RETRY, regainWidth, View.VISIBLE);
				// The reason button appears only for codes that have entries in the error arrays,
				// in layouts of at most 4 windows; codes -3 and 2 always show the disconnected
				// text.
				if (CURRENT_SCREEN_COUNT <= 4 && errorCode >= 16
						&& errorCode <= 51) {
					manager.setViewVisibility(vg, PlayWindowManager.ID_FAILED_REASON, View.VISIBLE);
					if(errorCode == -3
							|| errorCode == 2) {
						manager.setInfo(vg, PlayWindowManager.ID_FAILED_TEXT,
								getResources().getString(R.string.error_3), textSize);
					} else {
						manager.setInfo(vg, PlayWindowManager.ID_FAILED_TEXT,
								getResources().getString(R.string.connect_failed), textSize);
					}
				} else {
					manager.setViewVisibility(vg, PlayWindowManager.ID_FAILED_REASON, View.GONE);
					if(errorCode == -3
							|| errorCode == 2) {
						manager.setInfo(vg, PlayWindowManager.ID_FAILED_TEXT,
								getResources().getString(R.string.error_3), textSize);
					} else {
						if (PlaySettings.getInstance().isDebugMode()) {
							manager.setInfo(vg, PlayWindowManager.ID_FAILED_TEXT,
									getResources().getString(stringResId) + ",错误码="+ errorCode, textSize);
						} else {
							manager.setInfo(vg, PlayWindowManager.ID_FAILED_TEXT,
									getResources().getString(stringResId), textSize);
						}
					}
				}
				break;
			case 1:
			case 4:
				manager.setViewVisibility(vg, PlayWindowManager.ID_CONNECTING_LAYOUT, View.VISIBLE);
				manager.setViewVisibility(vg, PlayWindowManager.ID_FAILED_LAYOUT, View.GONE);
				manager.setViewVisibility(vg, PlayWindowManager.ID_CONNECTING_STATE, stateViewWidth, View.VISIBLE);
				manager.setViewVisibility(vg, PlayWindowManager.ID_CONNECTING_GIF, gifWidth, View.VISIBLE);
				if (PlaySettings.getInstance().isDebugMode()) {
					manager.setInfo(vg, PlayWindowManager.ID_CONNECTING_TEXT,
							index + ";" + getResources().getString(stringResId), textSize);
				} else {
					manager.setInfo(vg, PlayWindowManager.ID_CONNECTING_TEXT,
							getResources().getString(stringResId), textSize);
				}
				break;
			case 5:
				manager.setViewVisibility(vg, PlayWindowManager.ID_CONNECTING_LAYOUT, View.GONE);
				manager.setViewVisibility(vg, PlayWindowManager.ID_FAILED_LAYOUT, View.VISIBLE);
				manager.setViewVisibility(vg, PlayWindowManager.ID_FAILED_REASON, View.GONE);
				manager.setInfo(vg, PlayWindowManager.ID_FAILED_TEXT,
						getResources().getString(R.string.unknown), textSize);
				break;
			case SelfConsts.PLAY_NOT_DRATELOR_DEV_SHOW:
				boolean isJVDev = channelList.get(lastClickIndex).getParent().isDratelorDevice();
				MyLog.e("changeLinkState2222", "index=" + index
						+ ";device=" + channelList.get(lastClickIndex).getParent().getFullNo()
						+ ";isJVDev=" + channelList.get(lastClickIndex).getParent().isDratelorDevice());
				// The tip shows only in single-window mode for devices where isDratelorDevice is
				// false, and a dismiss message is posted for 3 s later.
				if(!isJVDev && CURRENT_SCREEN_COUNT == 1) {// 单屏且非中维设备时显示提示
					manager.setViewVisibility(vg, PlayWindowManager.ID_NOT_DRATELOR_TIP, View.VISIBLE);
					handler.sendMessageDelayed(handler.obtainMessage(SelfConsts.PLAY_NOT_DRATELOR_DEV_DISMISS, index, 0, null), 3000);
				}
				break;
			case SelfConsts.PLAY_NOT_DRATELOR_DEV_DISMISS:
				manager.setViewVisibility(vg, PlayWindowManager.ID_NOT_DRATELOR_TIP, View.GONE);
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 返回处理
	private void backMethod() {
		MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_backMethod-E");
		// Landscape back only rotates to portrait and keeps the screen; portrait back sets
		// finishing, shows a wait dialog, stops functions and lets DisConnectAllThread close the
		// activity.
		finishing = false;
		if (2 == playConfiguration.orientation) {// 横屏时先切换屏幕方向

			changeOrientation();
		} else {
			finishing = true;
			/** 在activity中弹出dialog **/
			createDialog(R.string.waiting, false);

			try {
				/** 停止全部播放，释放资源 */
				MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_backMethod-stopAllFunc-E");
				stopAllFunc();
				MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_backMethod-stopAllFunc-X");
				DisConnectAllThread t = new DisConnectAllThread();
				t.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_backMethod-X");
	}

	/**
	 * Turns a gesture direction into one PTZ pulse: move for 400 ms, then stop. The arrow shown is
	 * the opposite of the gesture, so a 16 gesture shows the 18 arrow. Nothing is sent for a
	 * channel that is not connected.
	 */
	public void sendPtzCmdByDirection(int direction) {// 发送云台控制命令
		int tiltSpeed = 0, panSpeed = 0, zoomSpeed = 0;
		switch (direction) {
		case 9: {
			tiltSpeed = -currentYTSpeed;
			break;
		}
		case 17: {
			tiltSpeed = currentYTSpeed;
			break;
		}
		case 16: {
			panSpeed = currentYTSpeed;
			break;
		}
		case 18: {
			panSpeed = -currentYTSpeed;
			break;
		}
		default:
			break;
		}

		// Left-right speed goes first, up-down second and zoom third; zoom stays 0 for gestures.
		final int fLR = tiltSpeed;
		final int fUD = panSpeed;
		final int fFB = zoomSpeed;
		Channel localChannel = channelList.get(lastClickIndex);
		if (localChannel != null && localChannel.isConnected()) {
			// The sleep between start and stop runs on its own thread to keep the UI responsive.
			new Thread() {
				public void run() {
					try {
						// 显示云台方向
						switch (direction) {
						case 16:
							showPTZDirection(lastClickIndex, 18, true, -1);
							break;
						case 18:
							showPTZDirection(lastClickIndex, 16, true, -1);
							break;
						case 9:
							showPTZDirection(lastClickIndex, 17, true, -1);
							break;
						case 17:
							showPTZDirection(lastClickIndex, 9, true, -1);
							break;
						default:
							break;
						}

						// 发送云台命令，400ms后停止
						ptzMoveStart(fLR, fUD, fFB);
						sleep(400);
						ptzMoveStop();
						switch (direction) {
						case 16:
							showPTZDirection(lastClickIndex, 18, false, -1);
							break;
						case 18:
							showPTZDirection(lastClickIndex, 16, false, -1);
							break;
						case 9:
							showPTZDirection(lastClickIndex, 17, false, -1);
							break;
						case 17:
							showPTZDirection(lastClickIndex, 9, false, -1);
							break;
						default:
							break;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();

		}
	}

    /**
     * Index of the calling device for the reject connection, found by serial number.
     */
    private int waitingplayDevIndex;

    private PopupWindow streamPopupWindow;

    protected ListView streamLV;

    protected StreamAdapter streamAdapter;

    /**
     * Static flag shared by all instances. It is set false when a permission request goes out; the
     * next granted call only sets it back to true, and talk starts on the call after that.
     */
    private static boolean hasAudioPermission = true;

    /**
     * Seven frames for the left soundtrack images, read with the same 0 to 6 index as the others.
     */
    private int[] leftSoundTrackImgArray = {
            R.drawable.img_soundtrack_left_0,
            R.drawable.img_soundtrack_left_1,
            R.drawable.img_soundtrack_left_2,
            R.drawable.img_soundtrack_left_3,
            R.drawable.img_soundtrack_left_4,
            R.drawable.img_soundtrack_left_5,
            R.drawable.img_soundtrack_left_6
    };

    @Override
    public void onClick(View view) {
        // Dispatches every click by view id; most talk and function buttons first check
        // allowFunction.
        int id = view.getId();
        if (id == R.id.linkstate_textview) {
            ToastUtil.show(OneKeyCallAnswerVideoActivity.this, "小助手获取结果=" + helperEnabled);
        } else if (id == R.id.left_himg) {
            changeOrientation();
        } else if (id == R.id.left_btn) {
            backMethod();
        } else if (id == R.id.call_breakdown) {
            onBackPressed();
        } else if (id == R.id.btn_land_call_breakdown) {
            // Landscape hang-up runs the exit sequence directly, without the orientation check of
            // backMethod.
            finishing = true;
            createDialog(R.string.waiting, false);
            try {
                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_backMethod-stopAllFunc-E");
                stopAllFunc();
                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_backMethod-stopAllFunc-X");
                new DisConnectAllThread().start();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else if (id == R.id.btn_land_video || id == R.id.video_iv) {
            if (!allowFunction()) {
                return;
            }
            //开启关闭本地视频
            if (videoCoverLayout.getVisibility() == View.VISIBLE) {
                // The cover hides the local picture only; with it shown, PTZ and full-screen are
                // disabled.
                videoCoverLayout.setVisibility(View.GONE);
                ivVideo.setSelected(true);
                tvVideo.setText(getString(R.string.video_on));
                ivPtz.setEnabled(true);
                btnLandPtz.setEnabled(true);
                ivFullScreen.setEnabled(true);
                btnLandVideo.setSelected(true);
            } else {
                videoCoverLayout.setVisibility(View.VISIBLE);
                ivVideo.setSelected(false);
                tvVideo.setText(getString(R.string.video_off));
                ivPtz.setEnabled(false);
                btnLandPtz.setEnabled(false);
                ivFullScreen.setEnabled(false);
                btnLandVideo.setSelected(false);
            }

        } else if (id == R.id.btn_land_sound || id == R.id.sound_iv) {
            if (!allowFunction()) {
                return;
            }
            //开启关闭本地声音
            if (!isPlayingAudio) {
                // isPlayingAudio follows the last request, not a reply from the device.
                isPlayingAudio = true;
                FunctionUtil.playAudio(lastClickIndex, true);
                ivSound.setSelected(true);
                tvSound.setText(getString(R.string.sound_on));
                btnLandSound.setSelected(true);

            } else {
                isPlayingAudio = false;
                FunctionUtil.playAudio(lastClickIndex, false);
                ivSound.setSelected(false);
                tvSound.setText(getString(R.string.sound_off));
                btnLandSound.setSelected(false);

            }
        } else if (id == R.id.btn_land_send_audio || id == R.id.send_audio_iv) {
            if (isLanFunction) {
                ToastUtil.show(OneKeyCallAnswerVideoActivity.this,
                        R.string.lan_device_not_support_this_func);
                return;
            }
            if (!allowFunction()) {
                return;
            }
            // Live play has no talk running, so there the button starts and stops talk as the
            // function grid's Talk does.
            if (this instanceof JVPlayActivity) {
                checkPermission();
                return;
            }
            // Mutes or unmutes the device-wide microphone, which stops or restarts talk without
            // ending the call; freeMe unmutes it on exit.
            if (!mAudioManager.isMicrophoneMute()) {
                ivSendAudio.setSelected(false);
                btnLandSendAudio.setSelected(false);
                tvSendAudio.setText(getString(R.string.audio_off));
                mAudioManager.setMicrophoneMute(true);
            } else {
                ivSendAudio.setSelected(true);
                btnLandSendAudio.setSelected(true);
                tvSendAudio.setText(getString(R.string.audio_on));
                mAudioManager.setMicrophoneMute(false);
            }
        } else if (id == R.id.btn_land_ptz) {
            if (!allowFunction()) {
                return;
            }
            if (layoutLandPtz.getVisibility() == View.VISIBLE) {
                layoutLandPtz.setVisibility(View.GONE);
                rightFuncHorLayout.setVisibility(View.VISIBLE);
                btnLandPtz.setSelected(false);
            } else {
                layoutLandPtz.setVisibility(View.VISIBLE);
                rightFuncHorLayout.setVisibility(View.GONE);
                btnLandPtz.setSelected(true);
                getPTZStat();
            }
        } else if (id == R.id.iv_ptz) {

            if (!allowFunction()) {
                return;
            }
            if (isLanFunction) {
                ToastUtil.show(OneKeyCallAnswerVideoActivity.this,
                        R.string.lan_device_not_support_this_func);
                return;
            }
            getPTZStat();
            if (channelList.get(lastClickIndex).getParent()
                    .getDevType() == 3
                    || channelList.get(lastClickIndex).getParent()
                    .getDevType() == 4) {
                ptzSpeedStrTV.setVisibility(View.VISIBLE);
                ptzSeekBar.setVisibility(View.VISIBLE);
                ptzSpeedTV.setVisibility(View.VISIBLE);
            } else {
                ptzSpeedStrTV.setVisibility(View.INVISIBLE);
                ptzSeekBar.setVisibility(View.GONE);
                ptzSpeedTV.setVisibility(View.GONE);
            }
            showFuncLayout(false, 0);
        } else if (id == R.id.pop_window_answer) {
            // Answering the waiting call drops the current channel, rebuilds channels for the
            // caller's device and channel, then switches to one window, whose surfaces connect it.
            stopAllFunc();
            FunctionUtil.disconnect(lastClickIndex);
            channelList.get(lastClickIndex).setConnected(false);
            channelList.get(lastClickIndex).setConnecting(false);
            channelList.get(lastClickIndex).setIFRAMEOK(false);
            channelList.get(lastClickIndex).setOFrameOK(false);
            channelList.get(lastClickIndex).setStreamOpen(false);

            deviceIndex = AppBridgeUtil.getIndexByGuid(waitingDeviceSn);
            channelIndex = waitingChannelId;

            // setChannels sets lastClickIndex to the caller's channel, so the channel read below
            // is the new one.
            setChannels();

            Channel channel = channelList.get(lastClickIndex);
            changeWindow(1);
            llOnekeyCallingPop.setVisibility(View.GONE);
        } else if (id == R.id.pop_window_reject) {
            Log.v("OneKeyCallAnswerVideoActivity", "refuseCall:deviceSn=" + waitingDeviceSn + ";channelId=" + waitingChannelId + ";refuse");
            // Reject opens a connect-only session on window 10 and sends the refuse command; the
            // reply, message 3940, disconnects window 10 and hides the popup.
            Device device1 = AppBridgeUtil.getDeviceByGuid(waitingDeviceSn);
            waitingplayDevIndex = AppBridgeUtil.getIndexByGuid(waitingDeviceSn);

            Log.d("OneKeyCallAnswerVideoActivity", "octConnectOnly result:"
                    + ConnectUtil.octConnectOnly(10, waitingplayDevIndex
                    , device1.getFullNo(), device1.getUser(), device1.getPwd(), device1
                            .getIp(), device1.getPort(), 0));

            OctOneKeyCallUtil.octDevSetActiveCall(10, "refuse", device1.getUser(), device1
                    .getPwd());
        } else if (id == R.id.right_himg || id == R.id.right_btn) {
            Log.i("YBLLLDATARIGHT", "   right  111   ");
            // Shows or hides the 4/9/16 layout grid.
            if (multiScreenGridView.getVisibility() == View.VISIBLE) {
                multiScreenGridView.setVisibility(View.GONE);
            } else {
                multiScreenGridView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.doublecall_ver_btn) {
            if (!allowFunction()) {
                return;
            }
            // Two-way talk needs a single window, so the layout switches first.
            changeOneScreen();
            doubleCall();
        } else if (id == R.id.sound_himg) {
            if (!allowFunction()) {
                return;
            }
            changeOneScreen();
            // Sound cannot be toggled while two-way talk runs, because talk manages audio
            // playback.
            if (channelList.get(lastClickIndex).isVoiceCalling()) {
                ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.sound_forbidden);
                return;
            }
            boolean result = sound(lastClickIndex);
            if (result) {
                soundHImg.setImageResource(R.drawable.ic_sound_on_hor);
                playFuncAdapter.setSoundOpen(true);
                playFuncAdapter.notifyDataSetChanged();
            } else {
                soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
                playFuncAdapter.setSoundOpen(false);
                playFuncAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.capture_himg) {
            if (!allowFunction()) {
                return;
            }
            changeOneScreen();
            capture(lastClickIndex);
        } else if (id == R.id.record_himg) {
            if (!allowFunction()) {
                return;
            }
            changeOneScreen();
            boolean result = record(lastClickIndex, channelList.get(lastClickIndex).getChannel()
                    , true, channelList.get(lastClickIndex).isSupportVIFrame());
            if (result) {
                recordHImg.setImageResource(R.drawable.ic_recording_land);
                playFuncAdapter.setRecordOpen(true);
                playFuncAdapter.notifyDataSetChanged();
            } else {
                recordHImg.setImageResource(R.drawable.ic_record_hor);
                playFuncAdapter.setRecordOpen(false);
                playFuncAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.call_himg) {//Voice
            if (!allowFunction()) {
                return;
            }
            if (isLanFunction) {
                ToastUtil.show(OneKeyCallAnswerVideoActivity.this,
                        R.string.lan_device_not_support_this_func);
                return;
            }
            // The landscape call button toggles the floating talk button, with text for
            // push-to-talk or a tap toggle, and then starts talk through checkPermission.
            if (callMoveBtn.getVisibility() == View.VISIBLE) {
                callMoveBtn.setVisibility(View.GONE);
            } else {
                if (channelList.get(lastClickIndex).isSingleVoice()) {
                    callMoveBtn.setText(R.string.press_to_talk);
                } else {
                    callMoveBtn.setText(R.string.press_to_open);
                }
                callMoveBtn.setVisibility(View.VISIBLE);
            }

            checkPermission();
        } else if (id == R.id.remote_himg) {
            if (!allowFunction()) {
                return;
            }
            changeOneScreen();
            remotePlay();
        } else if (id == R.id.ptz_himg) {
            // The PTZ speed is requested before the checks, so it is fetched even when the action
            // is refused.
            getPTZStat();
            if (!allowFunction()) {
                return;
            }
            if (isLanFunction) {
                ToastUtil.show(OneKeyCallAnswerVideoActivity.this,
                        R.string.lan_device_not_support_this_func);
                return;
            }
            changeOneScreen();
        } else if (id == R.id.changestream_himg) {
            if (!allowFunction()) {
                return;
            }
            if (isLanFunction) {
                ToastUtil.show(OneKeyCallAnswerVideoActivity.this,
                        R.string.lan_device_not_support_this_func);
                return;
            }
            popStreamWindow();
        } else if (id == R.id.notfull_himg || id == R.id.full_img) {
            changeOrientation();
        }
    }

    private void changeOneScreen() {
        // Does nothing when one window is already shown.
        if (1 != CURRENT_SCREEN_COUNT) {
            changeWindow(1);
        }
    }

    protected void initStreamPopWindow() {
        // Stream popup for landscape: its items choose stream position + 1, and it is one fifth
        // wide and one quarter high of mScreenWidth.
        View view = LayoutInflater.from(OneKeyCallAnswerVideoActivity.this).inflate(
                R.layout.popwindow_stream, null);
        streamLV = (ListView) view.findViewById(R.id.stream_listview);
        streamAdapter = new StreamAdapter(OneKeyCallAnswerVideoActivity.this);
        streamAdapter.setData(getResources().getStringArray(R.array.array_stream), null);
        streamLV.setAdapter(streamAdapter);
        streamLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changeStream(position + 1);
                streamPopupWindow.dismiss();
            }
        });
        streamPopupWindow = new PopupWindow(view, mScreenWidth / 5, mScreenWidth / 4, true);
        streamPopupWindow.setTouchable(true);
        // Returning false lets touches reach the popup normally.
        streamPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        streamPopupWindow.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.icon_transparent));
    }

    public void popStreamWindow() {
        if (!allowFunction()) {
            return;
        }
        // Opens above the stream button, shifted left by mScreenWidth/15 and up by its height plus
        // mScreenWidth/45; with 1080 that is 72 px left and 24 px above. A second tap closes it.
        if (streamPopupWindow != null) {
            if (streamPopupWindow.isShowing()) {
                streamPopupWindow.dismiss();
            } else {
                int[] location = new int[2];
                changeStreamHImg.getLocationOnScreen(location);
                streamPopupWindow.showAtLocation(changeStreamHImg,
                        Gravity.NO_GRAVITY, location[0] - mScreenWidth / 15,
                        location[1] - streamPopupWindow.getHeight() - mScreenWidth / 45);
            }
        } else {
            initStreamPopWindow();
            int[] location = new int[2];
            changeStreamHImg.getLocationOnScreen(location);
            streamPopupWindow.showAtLocation(changeStreamHImg, Gravity.NO_GRAVITY, location[0]
                            - mScreenWidth / 15,
                    location[1] - streamPopupWindow.getHeight() - mScreenWidth / 45);
        }
    }

    boolean allowFunction() {
        if (channelList.get(lastClickIndex).isIFRAMEOK()) {
            return true;
        } else {
            ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.wait_connect);
            return false;
        }
    }

    /**
     * The annotation makes EasyPermissions call this again when request 1234 is granted. With
     * permission and the flag set, talk starts; without permission the flag clears and the request
     * is shown.
     */
    @AfterPermissionGranted(1234)
    public void checkPermission() {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (hasAudioPermission) {
                callMethod();
            } else {
                hasAudioPermission = true;
            }
        } else {
            hasAudioPermission = false;
            String notice = CommonPermissionUtils.getInstance().getNameByPermissionArray(this, perms);
            EasyPermissions.requestPermissions(this, getString(R.string.permission_request, notice),
                    1234, perms);
        }
    }

    @Override
    public void onWorksWhenPermissionsDenied(String permissions, List<String> list) {
        super.onWorksWhenPermissionsDenied(permissions, list);
        // Cancel closes the screen; Settings opens system settings under request 1234.
        CustomDialog mGpsDialog = new CustomDialog.Builder(this).setMessage(getString(R.string.permission_miss, permissions))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int witch) {
                        dialog.dismiss();
                        finish();
                    }
                }).setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int witch) {
                        dialog.dismiss();
                        Intent intent = new Intent(
                                Settings.ACTION_SETTINGS);
                        startActivityForResult(intent,
                                1234);
                    }
                }).create();
        mGpsDialog.setCanceledOnTouchOutside(true);
        mGpsDialog.setCancelable(true);
        mGpsDialog.show();
    }

    public void callMethod() {
        Log.i("YBLLLDATACALL", "  callMethod  ");
        // Starts or stops talk on a connected channel that supports voice: the animation and sound
        // stop, a progress dialog shows until the talk reply, and single-voice or two-way talk is
        // chosen.
        if (channelList.get(lastClickIndex).isConnected()) {
            if (channelList.get(lastClickIndex).isSupportVoice()) {
                handler.removeCallbacks(mUpdateMicStatusTimer);
                closeSound();
                createDialog("", false);
                if (channelList.get(lastClickIndex).isSingleVoice()) {
                    singleCall();
                } else {
                    doubleCall();
                }
            } else {
                ToastUtil.show(OneKeyCallAnswerVideoActivity.this,
                        R.string.device_not_support_this_func);
            }
        }
    }

    public void singleCall() {
        Log.i("YBLLLDATACALL", "  singleCall  ");
        MyLog.e("OneKeyCallAnswerVideoActivity", "CallChat_singleCall_E");
        // Toggles single-voice talk: an active call stops and closes sound, otherwise a call
        // starts on the channel with sound opened.
        if (channelList.get(lastClickIndex).isVoiceCalling()) {
            FunctionUtil.stopCall(lastClickIndex, 3);
            FunctionUtil.closeSound(lastClickIndex);
            resetSingleCallShow();
        } else {
            ToastUtil.show(OneKeyCallAnswerVideoActivity.this,
                    R.string.openning_call);
            FunctionUtil.startCall(lastClickIndex,
                    channelList.get(lastClickIndex).getChannel(), false, 3);
            FunctionUtil.openSound(lastClickIndex);
        }
        MyLog.e("OneKeyCallAnswerVideoActivity", "CallChat_singleCall_X");

    }

    /**
     * Returns the single-voice controls to idle: animation stopped at frame 0, floating button
     * hidden, main function area shown.
     */
    public void resetSingleCallShow() {
        handler.removeCallbacks(mUpdateMicStatusTimer);
        leftSingleSoundTrack.setImageResource(leftSoundTrackImgArray[0]);
        rightSingleSoundTrack.setImageResource(rightSoundTrackImgArray[0]);
        callMoveBtn.setVisibility(View.GONE);
        showFuncLayout(true, 0);
    }

    public void doubleCall() {
        MyLog.e("OneKeyCallAnswerVideoActivity", "CallChat_doubleCall_E");
        Log.i("YBLLLDATACALL", "  doubleCall  ");
        // Toggles two-way talk on a connected channel; starting only sends the request, and the
        // channel counts as calling once the accept reply arrives.
        if (channelList.get(lastClickIndex).isConnected()) {
            if (channelList.get(lastClickIndex).isVoiceCalling()) {
                closeCall();
            } else {
                ToastUtil.show(OneKeyCallAnswerVideoActivity.this,
                        R.string.openning_call);

                FunctionUtil.startCall(lastClickIndex,
                        channelList.get(lastClickIndex).getChannel(), false, 3);

            }
        }
        MyLog.e("OneKeyCallAnswerVideoActivity", "CallChat_doubleCall_X");
    }

    /**
     * Returns the two-way controls to idle, like resetSingleCallShow, and also restores the button
     * background.
     */
    public void resetDoubleCallShow() {
        handler.removeCallbacks(mUpdateMicStatusTimer);
        leftDoubleSoundTrack.setImageResource(leftSoundTrackImgArray[0]);
        rightDoubleSoundTrack.setImageResource(rightSoundTrackImgArray[0]);
        doubleCallBtn.setBackgroundResource(R.drawable.selector_call_ver);
        callMoveBtn.setVisibility(View.GONE);
        showFuncLayout(true, 0);
    }

    public void resetStream(int stream) {
        // Streams are numbered from 1 and list positions from 0, so stream 2 selects position 1 in
        // both lists.
        changeStreamAdapter.setSelectedIndex(stream - 1);
        streamAdapter.setSelectedIndex(stream - 1);
        changeStreamAdapter.notifyDataSetChanged();
        streamAdapter.notifyDataSetChanged();
    }
    /**
     * Device properties stored by ConnectChangeThread in single-window mode; the tip dialog reads
     * the forced-change flag from it.
     */
    private Props mProps;
    private CustomDialog mTipDialog;
    private CustomDialog mAccountTipDialog; // 设备id或密码错误dialog

    public void changeStream(int newStreamIndex) {
        // Changes the selected channel's stream. A stream above the device's sub-stream count is
        // refused; for example stream 3 on a device with 2 is refused. A running recording stops
        // first, and if the change fails the previous stream is reopened.
        int devStreamNum = channelList.get(lastClickIndex).getParent().getSubStreamNum();
        MyLog.e("OneKeyCallAnswerVideoActivity", "changeStream_devStreamNum=" + (devStreamNum)
                + ";newStreamIndex=" + newStreamIndex);
        if (newStreamIndex > devStreamNum) {
            ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.device_not_support_this_stream);
            return;
        }

        // Choosing the stream already shown does nothing.
        int lastStreamIndex = channelList.get(lastClickIndex).getStreamIndex();
        if (newStreamIndex != lastStreamIndex) {
            if (recording) {
                FunctionUtil.stopRecord(lastClickIndex);
                recordingLayout.setVisibility(View.GONE);
                stopRecordCount();
            }

            changingStream = true;
            changeStreamTextColor(true, newStreamIndex);
            // On success both lists and the channel move to the new stream, and the done text
            // stays for 2 s.
            if (FunctionUtil.changeStream(lastClickIndex, channelList.get(lastClickIndex)
                    .getChannel(), newStreamIndex, 3)) {
                changeStreamAdapter.setSelectedIndex(newStreamIndex - 1);
                streamAdapter.setSelectedIndex(newStreamIndex - 1);
                changeStreamAdapter.notifyDataSetChanged();
                channelList.get(lastClickIndex).setStreamIndex(newStreamIndex);

                if (changingStream) {
                    changingStream = false;
                    changeStreamTextColor(false, newStreamIndex);
                    handler.sendMessageDelayed(handler.obtainMessage(SelfConsts.WHAT_PLAY_DISMISS_STREAM_CHANGE), 2000);
                }

            } else {
                // The change text hides at once, then the old stream is reopened with the same
                // list and text updates; a failed reopen only shows a toast in debug mode.
                handler.sendMessage(handler.obtainMessage(SelfConsts.WHAT_PLAY_DISMISS_STREAM_CHANGE));
                if (PlaySettings.getInstance().isDebugMode()) {
                    ToastUtil.show(OneKeyCallAnswerVideoActivity.this, "码流切换失败，恢复原码流");
                }

                changingStream = true;
                changeStreamTextColor(true, lastStreamIndex);
                if (ConnectUtil.octStreamOpen(lastClickIndex, channelList
                        .get(lastClickIndex).getChannel(), lastStreamIndex, 0)) {
                    changeStreamAdapter.setSelectedIndex(lastStreamIndex - 1);
                    streamAdapter.setSelectedIndex(lastStreamIndex - 1);
                    changeStreamAdapter.notifyDataSetChanged();
                    channelList.get(lastClickIndex).setStreamIndex(lastStreamIndex);

                    if (changingStream) {
                        changingStream = false;
                        changeStreamTextColor(false, lastStreamIndex);
                        handler.sendMessageDelayed(handler.obtainMessage(SelfConsts.WHAT_PLAY_DISMISS_STREAM_CHANGE), 2000);
                    }

                } else {
                    if (PlaySettings.getInstance().isDebugMode()) {
                        ToastUtil.show(OneKeyCallAnswerVideoActivity.this, "恢复原码流失败，不管了，爱咋咋地！");
                    }
                }
            }
        }
    }

    public void changeStreamTextColor(boolean run, int streamIndex) {
        // Builds "start or end text + stream name" and colors only the stream name; streamIndex is
        // 1-based into the stream names array.
        String tempStr = getResources().getStringArray(R.array.array_stream)[streamIndex - 1];
        String showText;
        if (run) {
            showText = getResources().getString(R.string.changestream_start1) + tempStr + getResources().getString(R.string.changestream_start2);
        } else {
            showText = getResources().getString(R.string.changestream_end1) + tempStr + getResources().getString(R.string.changestream_end2);
        }

        int start = showText.indexOf(tempStr);
        int end = start + tempStr.length();

        SpannableStringBuilder style = new SpannableStringBuilder(showText);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main1)),
                start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        streamChangingTV.setText(style);

        streamChangingTV.setVisibility(View.VISIBLE);
    }


    /**
     * Opens playback of the device's recordings: the timeline screen when the channel supports it,
     * otherwise the file list. Functions stop first and the result comes back under request 1002.
     */
    public void remotePlay() {
        if (isLanFunction) {
            ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.lan_device_not_support_this_func);
            return;
        }

        Channel ajVideo = channelList.get(lastClickIndex);
        if (ajVideo != null && ajVideo.isConnected()) {
            stopAllFunc();
            Intent intent = new Intent();
            if (ajVideo.isSupportLineRemotePlay()) {
                // 有时间戳的
                intent.setClass(OneKeyCallAnswerVideoActivity.this,
                        JVRemoteLinePlayActivity.class);
                intent.putExtra("hasTimeStamp", true);
            } else {
                intent.setClass(OneKeyCallAnswerVideoActivity.this,
                        JVRemotePlayActivity.class);
                intent.putExtra("hasTimeStamp", false);
            }

            intent.putExtra("isSupportVIFrame", ajVideo.isSupportVIFrame());
            intent.putExtra("indexOfChannel", ajVideo.getIndex());
            intent.putExtra("channelOfChannel", ajVideo.getChannel());
            intent.putExtra("DeviceType", ajVideo.getParent().getDeviceType());
            intent.putExtra("isJFH", ajVideo.getParent().isJFH());
            intent.putExtra("isApMode", isApMode);
            intent.putExtra("bSnapTimingSupport", ajVideo.isBSnapTimingSupport());
            intent.putExtra("devNum", ajVideo.getParent().getFullNo());
            intent.putExtra("devUser", ajVideo.getParent().getUser());
            intent.putExtra("devPwd", ajVideo.getParent().getPwd());
            MyLog.e("OneKeyCallAnswerVideoActivity", "ceshi_remotePlay,index=" + ajVideo.getIndex() + ",channel=" + ajVideo.getChannel());
            startActivityForResult(intent, 1002);
        }
    }

    private void closeCall() {
        Log.i("YBLLLDATACALL", "  closeCall  ");
        MyLog.e("OneKeyCallAnswerVideoActivity", "CallChat_closeCall_E，isVoiceCalling=" +
                channelList.get(lastClickIndex).isVoiceCalling() + ", lastClickIndex=" + lastClickIndex);
        if (channelList.get(lastClickIndex).isVoiceCalling()) {
            // State and audio are reset only when stopCall reports success; on failure the channel
            // still counts as calling.
            boolean res = FunctionUtil.stopCall(lastClickIndex, 3);

            if (res) {
                channelList.get(lastClickIndex).setVoiceCalling(false);
                ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.call_close);
                resetDoubleCallShow();
                FunctionUtil.setTalkBackDataSource(lastClickIndex, false);
                FunctionUtil.stopRecordSendAudio(lastClickIndex);
                FunctionUtil.playAudio(lastClickIndex, false);
                isPlayingAudio = false;
                FunctionUtil.pauseAudio(lastClickIndex);
            }
            MyLog.e("OneKeyCallAnswerVideoActivity", "CallChat_closeCall_X，closeCall，res=" + res);
        }
    }

    private void closeSound() {
        // Only runs when sound is on, so calling it twice does no harm.
        if (isPlayingAudio) {
            FunctionUtil.closeSound(lastClickIndex);
            isPlayingAudio = false;
            soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
            playFuncAdapter.setSoundOpen(false);
            playFuncAdapter.notifyDataSetChanged();
        }
    }

    private void closeRecord() {
        // record toggles, so it is called only while recording; the icons are reset in any case.
        if (recording) {
            record(lastClickIndex, channelList.get(lastClickIndex).getChannel(),
                    true, channelList.get(lastClickIndex).isSupportVIFrame());
        }
        recordHImg.setImageResource(R.drawable.ic_record_hor);
        playFuncAdapter.setRecordOpen(false);
        playFuncAdapter.notifyDataSetChanged();
    }

    public void stopAllFunc() {
        // Order: recording, sound, then talk, before the main function area shows again.
        closeRecord();
        closeSound();
        closeCall();
        showFuncLayout(true, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1234: {
                // The result of the check is discarded; return from Settings changes no state
                // here.
                EasyPermissions.hasPermissions(
                        OneKeyCallAnswerVideoActivity.this,
                        Manifest.permission.RECORD_AUDIO);
                break;
            }

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void runDevSet() {
        if (isLanFunction) {
            ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.lan_device_not_support_this_func);
            return;
        }

        // A snapshot is saved first as tempCapture/<device number>_<channel>.jpg under the app
        // folder, replacing any old one, so the settings screen can show the current picture.
        if (allowFunction()) {
            try {
                FileUtil.createDirectory(SelfConsts.APP_PATH + "tempCapture");
                final String imgpath = SelfConsts.APP_PATH + "tempCapture" + File.separator
                        + channelList.get(lastClickIndex).getParent().getFullNo()
                        + "_" + channelList.get(lastClickIndex).getChannel() + ".jpg";

                SuperFileUtils.deleteFile(new File(imgpath));
                FunctionUtil.capture(lastClickIndex, imgpath);

                int deviceIndex = AppBridgeUtil.getIndexByGuid(channelList
                        .get(lastClickIndex).getParent().getFullNo());
                Device mDevice = AppBridgeUtil.getDeviceByGuid(channelList
                        .get(lastClickIndex).getParent().getFullNo());

                Intent intent = new Intent();
                // The settings screen gets the device details and the 0-based channel; functions
                // stop after it opens.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setClass(OneKeyCallAnswerVideoActivity.this,
                        JVDevSettingsNewMainActivity.class);
                intent.putExtra("imgpath", imgpath);
                intent.putExtra("connectIndex", channelList.get(lastClickIndex).getIndex());
                intent.putExtra("deviceIndex", deviceIndex);
                intent.putExtra("channelId", channelList
                        .get(lastClickIndex).getChannel() - 1);
                intent.putExtra("devFullNo", mDevice.getFullNo());
                intent.putExtra("type", mDevice.getType());
                intent.putExtra("product", mDevice.getProduct());
                intent.putExtra("softVersion", mDevice.getSoftVer());
                intent.putExtra("cloudVersion", mDevice.getCloudVer());
                intent.putExtra("pwd", mDevice.getPwd());
                intent.putExtra("user", mDevice.getUser());
                intent.putExtra("devType", mDevice.getDevType());
                intent.putExtra("bSnapTimingSupport", channelList.get(lastClickIndex).isBSnapTimingSupport());
                intent.putExtra("bDualLightSupport", channelList.get(lastClickIndex).isBDualLightSupport());
                intent.putExtra("bWifiSupport", channelList.get(lastClickIndex).isBWifiSupport());
                intent.putStringArrayListExtra("ability", channelList.get(lastClickIndex).getParent().getAbility());

                startActivity(intent);
                this.stopAllFunc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 提示设备id或密码错误
     *
     * @param deviceIndex
     */
    private void showAccountTipDialog(final int deviceIndex) {
        // Only one account dialog shows at a time.
        if (mAccountTipDialog != null && mAccountTipDialog.isShowing()) {
            return;
        }
        mAccountTipDialog = new CustomDialog.Builder(OneKeyCallAnswerVideoActivity.this)

                .setMessage(getString(R.string.user_or_pwd_wrong))
                // 确认
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                     // Only non-negative indices update credentials, so negative indices
                     // just dismiss.
                     if (deviceIndex>=0) {
                         String name = deviceList.get(deviceIndex).getUser();
                         String encodePwd = deviceList.get(deviceIndex).getPwd();
                         setDevUserPwd1(
                               OneKeyCallAnswerVideoActivity.this,
                               deviceIndex, name, encodePwd);
                     }
                        dialog.dismiss();
                    }
                })
                // 取消
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mAccountTipDialog.show();
    }

    private void closeAccountDialog() {
        if (mAccountTipDialog != null) {
            if (mAccountTipDialog.isShowing()) {
                mAccountTipDialog.dismiss();
            }
            // The dialog reference is dropped so that the next error builds a new one.
            mAccountTipDialog = null;
        }
        closeAccountModifyDialog();
    }

    private void showDefaultPasswordTipDialog(final String pwd, final boolean force) {
        // The dialog is built once and cached, so its buttons keep the pwd and force of the first
        // call. Force hides the no-alert option and turns cancel into exit; it is skipped while a
        // preset or trail is added.
        if (!presetAdd && !trailAdd) {
            if (mDefaultPwdTipDialog == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                View view = layoutInflater.inflate(R.layout.dialog_default_pwd_tip, null);
                final RadioButton noAlertBtn = view.findViewById(R.id.no_alert);
                noAlertBtn.setText(R.string.no_alert_this_time);

                if (force) {
                    noAlertBtn.setVisibility(View.GONE);
                }

                // Checking the option suppresses the optional prompt for the rest of the process,
                // because isNotTip is static.
                noAlertBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        isNotTip = checked;
                        noAlertBtn.setChecked(checked);
                    }
                });

                mDefaultPwdTipDialog = new CustomDialog.Builder(this).setContentView(view)
                        .setPositiveButton(getString(R.string.default_pwd_btn_sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                modifyDefaultPasswordDialog(pwd, force);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(getString(force ?
                                R.string.exit_simple :
                                R.string.default_pwd_btn_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (force) {
                                    backMethodDirectly();
                                }
                                dialog.dismiss();
                            }
                        }).create();
            }
            mDefaultPwdTipDialog.setCancelable(false);

            if (!mDefaultPwdTipDialog.isShowing()) {
                mDefaultPwdTipDialog.show();
            }
        }
    }

    private void backMethodDirectly() {
        // Exit without the orientation check: sets finishing, shows the wait dialog, stops
        // functions and starts DisConnectAllThread.
        MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_backMethodDirectly-E");

        finishing = true;

        /** 让用户知道正在退出 */
        this.createDialog(R.string.waiting, false);

        try {
            this.stopAllFunc();
            DisConnectAllThread disConnectThread = new DisConnectAllThread();
            disConnectThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_backMethodDirectly-X");
    }

    private void getPTZStat() {
        try {
            // Channels are numbered from 1, the PTZ commands from 0, so channel 1 is sent as 0.
            int channel = channelList.get(lastClickIndex).getChannel() - 1;
            String accessRealName = channelList.get(lastClickIndex).getParent().getUser();
            String accessPwd = channelList.get(lastClickIndex).getParent().getPwd();
            OctPtzUtil.getPtzSpeed(lastClickIndex, channel, accessRealName, accessPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ptzMoveStart(int x, int y, int speed) {
        try {
            int channel = channelList.get(lastClickIndex).getChannel() - 1;
            String accessRealName = channelList.get(lastClickIndex).getParent().getUser();
            String accessPwd = channelList.get(lastClickIndex).getParent().getPwd();
            // x and y are negated before sending: the left button passes −speed as x, so +speed
            // reaches the device.
            OctPtzUtil.ptzMoveStart(lastClickIndex, channel, -x, -y, speed,
                    accessRealName, accessPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ptzMoveStop() {
        try {
            int channel = channelList.get(lastClickIndex).getChannel() - 1;
            String accessRealName = channelList.get(lastClickIndex).getParent().getUser();
            String accessPwd = channelList.get(lastClickIndex).getParent().getPwd();
            OctPtzUtil.ptzMoveStop(lastClickIndex, channel, accessRealName,
                    accessPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ptzFocusStart(int focusDirection, int focusSpeed) {
        try {
            int channel = channelList.get(lastClickIndex).getChannel() - 1;
            String accessRealName = channelList.get(lastClickIndex).getParent().getUser();
            String accessPwd = channelList.get(lastClickIndex).getParent().getPwd();
            OctPtzUtil.ptzFocusStart(lastClickIndex, channel, accessRealName,
                    accessPwd, focusDirection, focusSpeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the focus started by ptzFocusStart on the selected channel.
     */
    private void ptzFocusStop() {
        try {
            int channel = channelList.get(lastClickIndex).getChannel() - 1;
            String accessRealName = channelList.get(lastClickIndex).getParent().getUser();
            String accessPwd = channelList.get(lastClickIndex).getParent().getPwd();
            OctPtzUtil.ptzFocusStop(lastClickIndex, channel, accessRealName,
                    accessPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts auto mode with data as its speed; it is stopped with ptzMoveStop.
     */
    private void ptzAuto(int data) {
        try {
            int channel = channelList.get(lastClickIndex).getChannel() - 1;
            String accessRealName = channelList.get(lastClickIndex).getParent().getUser();
            String accessPwd = channelList.get(lastClickIndex).getParent().getPwd();
            OctPtzUtil.ptzAutoStart(lastClickIndex, channel, data,
                    accessRealName, accessPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jumpDeviceSetting(boolean forceModifyPwd, boolean forceModifyArea) {
        // Opens device settings with the channel's stream data and the force flags, then stops
        // functions; the result comes back under request 1002.
        String streamData = channelList.get(lastClickIndex).getStreamData();
        MyLog.e("OneKeyCallAnswerVideoActivity", "onItemClick: " + "streamData = " + streamData);
        int deviceIndex = AppBridgeUtil.getIndexByGuid(channelList.get(lastClickIndex).getParent().getFullNo());
        Intent intent4 = new Intent();
        intent4.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent4.setClass(OneKeyCallAnswerVideoActivity.this,
                JVDevSettingsNewMainActivity.class);
        intent4.putExtra("connectIndex", channelList.get(lastClickIndex).getIndex());
        intent4.putExtra("deviceIndex", deviceIndex);
        intent4.putExtra("streamData", streamData);
        intent4.putExtra("devFullNo", channelList.get(lastClickIndex).getParent().getFullNo());
        intent4.putExtra("type", channelList.get(lastClickIndex).getParent().getType());
        intent4.putExtra("product", channelList.get(lastClickIndex).getParent().getProduct());
        intent4.putExtra("softVersion", channelList.get(lastClickIndex).getParent().getSoftVer());
        intent4.putExtra("cloudVersion", channelList.get(lastClickIndex).getParent().getCloudVer());
        intent4.putExtra("isHomeUse", false);
        intent4.putExtra("isMixed", false);
        intent4.putExtra("name", channelList.get(lastClickIndex).getParent().getUser());
        intent4.putExtra("pwd", channelList.get(lastClickIndex).getParent().getPwd());
        intent4.putExtra("forceModifyArea", forceModifyArea);
        intent4.putExtra("forceModifyPwd", forceModifyPwd);
        MyLog.e("OneKeyCallAnswerVideoActivity", "type = " + channelList.get(lastClickIndex).getParent().getType() + " product = "
                + channelList.get(lastClickIndex).getParent().getProduct());
        startActivityForResult(intent4, 1002);
        stopAllFunc();
    }

    private void showTipDialog(String tipText) {
        // Built once and reused. Both cancel branches only dismiss, and sure opens settings with a
        // forced password change.
        if (mTipDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(OneKeyCallAnswerVideoActivity.this);
            builder.setTitle(R.string.tips);
            builder.setMessage(R.string.default_pwd_tip_1);

            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mProps != null && mProps.getbForceModify() == 1) {
                        // 强制修改
                        mTipDialog.dismiss();
                    } else {
                        mTipDialog.dismiss();
                    }
                }
            });
            builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mTipDialog.dismiss();
                    jumpDeviceSetting(true, false);
                }
            });

            mTipDialog = builder.create();
            mTipDialog.setCancelable(false);
        }
        if (mTipDialog != null && !mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

    public void clickInView(boolean doubleClickCheck, int clickIndex, Channel clickChannel) {
        MyLog.e("OneKeyCallAnswerVideoActivity", "clickInView-isDoubleClickCheck=" + doubleClickCheck);
        // Double-click checks are ignored. A single click moves the selection, toggles the
        // overlays and opens the password dialog for the channel's device.
        if (doubleClickCheck) {
            return;
        }
        singleClickEvent(clickChannel);
        modifyDefaultPasswordDialog(clickChannel.getParent().getPwd(), clickChannel.getParent().needTipPwd());
    }

    public void singleClickEvent(Channel channel) {
        changeBorder(channel.getIndex());
        // In landscape a tap toggles the control bar, whose bottom row shows only for one window;
        // in portrait it toggles the portrait controls and refreshes the device label.
        if (Configuration.ORIENTATION_LANDSCAPE
                == playConfiguration.orientation) {
            if (playHorRL.getVisibility() == View.VISIBLE) {
                playHorRL.setVisibility(View.GONE);
            } else {
                playHorRL.setVisibility(View.VISIBLE);
                if (CURRENT_SCREEN_COUNT > 1) {
                    findViewById(R.id.bottom_func_layout).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.bottom_func_layout).setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (playVerRL.getVisibility() == View.VISIBLE) {
                playVerRL.setVisibility(View.GONE);
                if (multiScreenGridView.getVisibility() == View.VISIBLE) {
                    multiScreenGridView.setVisibility(View.GONE);
                }
            } else {
                playVerRL.setVisibility(View.VISIBLE);
            }

            setDevNumTVInfo(lastClickIndex);
        }
    }

    private void modifyDefaultPasswordDialog(final String oldPwd, final boolean force) {
        // Also built once, so oldPwd and force come from the first call.
        if (modifyDefaultPwdDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_modify_pwd, null);
            final EditText pwdEt = (EditText) view.findViewById(R.id.et_pwd);
            TextView wrongTipTv = (TextView) view.findViewById(R.id.password_wrong);
            if (force) {
                wrongTipTv.setVisibility(View.VISIBLE);
            } else {
                wrongTipTv.setVisibility(View.GONE);
            }
            if (CheckRoms.isEmui()) {
                if (Build.VERSION.SDK_INT >= 27) {
                    pwdEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
            modifyDefaultPwdDialog = new CustomDialog.Builder(this)
                    .setTitle(R.string.modify_pwd)
                    .setContentView(view)
                    .setPositiveButton(getString(R.string.sure),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    mPwd = pwdEt.getText().toString();
                                    // An invalid password leaves the dialog open with a 5 s hint.
                                    // A valid one is sent as the new admin password, and the reply
                                    // message 3875 saves it from mPwd.
                                    if (!RegularUtil.checkOctDevPwd(mPwd)) {
                                        ToastUtil.show(OneKeyCallAnswerVideoActivity.this, getString(R.string.password_tip), 5000);
                                        return;
                                    }
                                    SettingsUtil.modifyAdminPassword(lastClickIndex, 0x03, mPwd, "", 0, "admin", oldPwd, "");
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling a forced change brings back the tip dialog, so the user
                            // keeps getting asked until the password changes or they exit.
                            if (force) {
                                if (CURRENT_SCREEN_COUNT == 1 || PlaySettings.getInstance().isSingleDevPlayMode()) {
                                    showDefaultPasswordTipDialog(oldPwd, force);
                                }
                            }
                            dialog.dismiss();
                        }
                    })
                    .create();

        }
        modifyDefaultPwdDialog.setCancelable(false);
        if (!modifyDefaultPwdDialog.isShowing()) {
            modifyDefaultPwdDialog.show();
        }
    }

    public void refreshOriginPwdConnectUI(boolean isShowModifyPwd) {
        // Multi-window only: it refreshes the password marks of every window on the page, showing
        // the press-to-modify mark where needTipPwd is set.
        if (CURRENT_SCREEN_COUNT != 1) {
            ArrayList<Channel> currentPageChannelList = manager.getValidChannelList(currentPageIndex);//当前页面
            int size = currentPageChannelList.size();
            for (int i = 0; i < size; i++) {
                Channel channel = currentPageChannelList.get(i);
                channel.getParent().getUser();
                String pwd = channel.getParent().getPwd();
                if (isShowModifyPwd) {
                    changeLinkState(channel.getIndex(),
                            R.string.i_ok,
                            4656,
                            R.string.press_modify_pwd);
                } else {
                    if (channel.getParent().needTipPwd()) {
                        if (pwd.equalsIgnoreCase("123") || pwd.equalsIgnoreCase("") || pwd.equalsIgnoreCase("123456")) {
                            changeLinkState(channel.getIndex(),
                                    R.string.i_ok,
                                    4646,
                                    R.string.press_modify_pwd);
                        } else {
                            changeLinkState(channel.getIndex(),
                                    R.string.i_ok,
                                    4656,
                                    R.string.press_modify_pwd);
                        }
                    }
                }

            }

        }

    }

    /**
     * 判断这个设备是不是在当前页面，有可能这时候页面往左或者往右翻页了
     */
    public boolean isCurrentPageDev(String channelFullNo) {
        // Compares device numbers case-insensitively over the whole page and is true when any
        // window matches.
        boolean isCurrentPage = false;
        ArrayList<Channel> currentPageChannelList = manager.getValidChannelList(currentPageIndex);
        int size = currentPageChannelList.size();
        for (int i = 0; i < size; i++) {
            Channel channel = currentPageChannelList.get(i);
            if (channelFullNo.equalsIgnoreCase(channel.getParent().getFullNo())) {
                isCurrentPage = true;
            }
        }
        return isCurrentPage;
    }

    protected CustomDialog editPassDialog;

    protected void editApConnectPassDialog() {
        // Asks for the AP password. The user field is fixed and cannot be copied; saving rebuilds
        // the AP device with the typed password, rebuilds channels and reconnects in one window.
        isApMode = true;
        if (editPassDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            LinearLayout layout = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_twoline_edit, null);
            TextView userNameTV = (TextView) layout.findViewById(R.id.textview1);
            TextView passwordTV = (TextView) layout.findViewById(R.id.textview2);
            userNameTV.setText(R.string.username);
            passwordTV.setText(R.string.password);
            EditText nickNameET = (EditText) layout.findViewById(R.id.edittext1);
            passwordET = (EditText) layout
                    .findViewById(R.id.edittext2);
            nickNameET.setText(connectDevice.getUser());
            nickNameET.setEnabled(false);
            passwordET.setText(connectDevice.getPwd());
            passwordET.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            EditTextUtil.disableCopy(nickNameET);

            builder.setTitle(R.string.add_dev_password);
            builder.setContentView(layout);
            builder.setNegativeButton("退出播放",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setPositiveButton(R.string.save,
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            //这里走连接流程
                            Log.i("YBLLLDATAHANDLER", "   device  " + deviceIndex);
                            deviceList.get(deviceIndex).getUser();
                            connectDevice = new Device("10.10.0.1", 18320, "", "admin", passwordET.getText().toString(), 1);
                            connectDevice.setSubStreamNum(2);
                            apDevNumber = WifiUtil.getCurrentWifiSSID(OneKeyCallAnswerVideoActivity.this).replace("IPC-T-", "");
                            connectDevice.setGuid(apDevNumber);
                            connectDevice.setFullNo(apDevNumber);
                            connectDevice.setNickname(apDevNumber);
                            connectDevice.setDevType(3);
                            // The list again holds only the new AP device, so index 0 is its
                            // position.
                            deviceIndex = 0;
                            deviceList = new ArrayList<>();
                            deviceList.add(connectDevice);
                            manager = PlayWindowManager.getInstance(OneKeyCallAnswerVideoActivity.this);
                            setChannels();
                            Log.i("YBLLLDATA", "  channel  " + channelList.get(0).toString());
                            if (isConnectAll) {
                                CURRENT_SCREEN_COUNT = getScreenCountByChannelCount(deviceList.get(deviceIndex).getChannelList().size());
                            } else {
                                CURRENT_SCREEN_COUNT = 1;
                            }
                            changeWindow(1);
                            dialog.dismiss();
                        }
                    });
            editPassDialog = builder.create();
        }
        // The dialog is built once, so a later call shows the same fields with the text left from
        // before.
        editPassDialog.show();
        editPassDialog.show();
    }

    private int getScreenCountByChannelCount(int channelCount) {
        int screenCount;
        // 1 channel or fewer gives 1 window; 2 to 4 give 4, 5 to 9 give 9 and 10 or more give 16.
        if (channelCount > 1
                && channelCount <= 4) {
            screenCount = 4;
        } else if (channelCount > 4
                && channelCount <= 9) {
            screenCount = 9;
        } else if (channelCount > 9) {
            screenCount = 16;
        } else {
            screenCount = 1;
        }
        return screenCount;
    }

    private void toStatistics(int status) {
    }

    /**
     * Maps 4, 9 and 16 windows to 0, 1 and 2; any other count also gives 0.
     */
    public int getIndexByScreen(int screenCount) {
        int index = 0;
        switch (screenCount) {
            case 4:
                index = 0;
                break;

            case 9:
                index = 1;
                break;

            case 16:
                index = 2;
                break;

            default:
                break;
        }
        return index;
    }

    /**
     * Pager adapter over the page views from the manager; each page view holds one layout of
     * windows.
     */
    private class MyPagerAdapter extends PagerAdapter {
        // 界面列表
        private ArrayList<View> list;

        /**
         * A null list is ignored, keeping the previous pages.
         */
        public void update(ArrayList<View> list) {
            if (list != null) {
                this.list = list;
            }
        }

        @Override
        public int getCount() {
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        /**
         * Removing a page in single-window mode also disconnects its channel when it is connected
         * and not the selected one.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (list != null && list.size() > position) {
                container.removeView(list.get(position));

                if (CURRENT_SCREEN_COUNT == 1) {
                    Channel channel = manager.getChannel(position);
                    if (channel.isConnected() && (lastClickIndex != channel.getIndex())) {
                        FunctionUtil.disconnect(channel.getIndex());
                        // Reset so the "not Dratelor device" notice can appear again after a
                        // reconnect.
                        channel.setHasShownNotJovisonDev(false);
                    }
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A null slot asks the manager to build the page, and the same slot is then added and
            // returned; positions past the end return null.
            if (list != null && list.size() > position) {
                if (list.get(position) == null) {
                    manager.getPageView(position);
                }

                container.addView(list.get(position));

                return list.get(position);
            }
            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    public void onLongClick(Channel channel) {
    }

    /**
     * Press-and-hold PTZ control: ACTION_DOWN shows the direction and starts move, zoom or focus
     * at currentYTSpeed, and ACTION_UP or ACTION_CANCEL hides it and stops. It returns false so
     * the click listener still gets events.
     */
    private class PTZLongClickListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            Channel channel = channelList.get(lastClickIndex);
            // Nothing is sent while the selected channel is not connected.
            if (null == channel || !channel.isConnected()) {
                return false;
            }
            int mUp = 0, mLeft = 0, mZo = 0, direction = 0, cmd1 = 0, mFi = 0;
            // true when the button drives focus instead of movement/zoom
            boolean isFocus = false;
            int resId = 0;
            int viewId = v.getId();
            // direction codes: 8 = auto/zoom/focus, 9 = left, 16 = up, 17 = right, 18 = down
            if (viewId == R.id.left_img || viewId == R.id.left_img_land) {
                // Left and right set the horizontal speed, up and down the vertical one; zoom
                // buttons set mZo, and focus buttons set mFi with isFocus.
                Log.i("YBLLLDATA", "   left_img   ");
                mLeft = -currentYTSpeed;
                direction = 9;
            } else if (viewId == R.id.right_img || viewId == R.id.right_img_land) {
                Log.i("YBLLLDATA", "   right_img   ");
                mLeft = currentYTSpeed;
                direction = 17;
            } else if (viewId == R.id.up_img || viewId == R.id.up_img_land) {
                mUp = -currentYTSpeed;
                direction = 16;
            } else if (viewId == R.id.down_img || viewId == R.id.down_img_land) {
                mUp = currentYTSpeed;
                direction = 18;
            } else if (viewId == R.id.auto_img || viewId == R.id.auto_img_land) {
                // Auto toggles only on ACTION_DOWN: a move stop when it was on, else ptzAuto.
                // cmd1 = 1 keeps auto out of the move and focus start/stop below.
                if (action == MotionEvent.ACTION_DOWN) {
                    if (channel.isAuto()) {
                        channel.setAuto(false);
                        ptzMoveStop();
                    } else {
                        channel.setAuto(true);
                        ptzAuto(currentYTSpeed);
                    }
                }
                cmd1 = 1;
                direction = 8;
                resId = R.drawable.ic_ptz_show_auto;
            } else if (viewId == R.id.bjx_img) {
                mFi = -currentYTSpeed;
                isFocus = true;
                direction = 8;
                resId = R.drawable.ic_ptz_show_bjx;
            } else if (viewId == R.id.bjd_img) {
                mFi = currentYTSpeed;
                isFocus = true;
                direction = 8;
                resId = R.drawable.ic_ptz_show_bjd;
            } else if (viewId == R.id.bbd_img) {
                mZo = currentYTSpeed;
                direction = 8;
                resId = R.drawable.ic_ptz_show_bbd;
            } else if (viewId == R.id.bbx_img) {
                mZo = -currentYTSpeed;
                direction = 8;
                resId = R.drawable.ic_ptz_show_bbx;
            }
            try {
                // On press, the arrow or the center image is shown, then move or focus starts
                // unless the button is auto.
                if (action == MotionEvent.ACTION_DOWN) {// down:
                    Log.i("YBLLLDATA", "   direction  ACTION_DOWN " + direction);
                    switch (direction) {
                        case 8:
                            showPTZDirection(lastClickIndex,
                                    8, true, resId);
                            break;
                        case 9:
                            showPTZDirection(lastClickIndex,
                                    9, true, -1);
                            break;
                        case 17:
                            showPTZDirection(lastClickIndex,
                                    17, true, -1);
                            break;
                        case 16:
                            showPTZDirection(lastClickIndex,
                                    16, true, -1);
                            break;
                        case 18:
                            showPTZDirection(lastClickIndex,
                                    18, true, -1);
                            break;
                    }
                    if (cmd1 == 0) {
                        Log.i("YBLLLDATA", "cmd1=0");

                        MyLog.e("PTZ_YT", "cmd1=0");
                        if (isFocus) {
                            Log.i("YBLLLDATA", "mFi=" + mFi + "   " + 0);

                            ptzFocusStart(mFi, 0);
                        } else {
                            Log.i("YBLLLDATA", "mUp=" + mLeft + "   " + mUp + "   " + mZo);

                            // The zoom speed takes the third slot, which ptzMoveStart passes on
                            // unchanged.
                            ptzMoveStart(mLeft, mUp, mZo);
                        }
                    }
                } else if (action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_CANCEL) {// up:
                    Log.i("YBLLLDATA", "   direction  ACTION_UP " + direction);

                    switch (direction) {
                        case 8:
                            showPTZDirection(lastClickIndex,
                                    8, false, resId);
                            break;
                        case 9:
                            showPTZDirection(lastClickIndex,
                                    9, false, -1);
                            break;
                        case 17:
                            showPTZDirection(lastClickIndex,
                                    17, false, -1);
                            break;
                        case 16:
                            showPTZDirection(lastClickIndex,
                                    16, false, -1);
                            break;
                        case 18:
                            showPTZDirection(lastClickIndex,
                                    18, false, -1);
                            break;
                    }
                    if (cmd1 == 0) {
                        if (isFocus) {
                            ptzFocusStop();
                        } else {
                            ptzMoveStop();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    @Override
    protected int getTitleLayout() {
        // -1 means no title layout.
        return -1;
    }

    @Override
    protected void saveSettings() {

    }
    /**
     * Static opt-out from the optional default-password prompt, shared by all instances for the
     * life of the process.
     */
    private static boolean isNotTip = false;

    /**
     * 断开全部线程
     */
    public class DisConnectAllThread extends Thread {
        /**
         * Disconnects every connected or connecting channel, 60 ms apart, then polls
         * isAllDisconnected and finishes the activity on the UI thread.
         */
        public void run() {
            try {

                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_DisConnectAllThread-E");

                try {
                    for (int i = 0, len = channelList.size(); i < len; i++) {
                        if (null != channelList.get(i)) {
                            if (channelList.get(i).isConnected() || channelList.get(i).isConnecting()) {
                                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-disconnectAll-E,index=" + i);
                                channelList.get(i).setHasShownNotJovisonDev(false);
                                FunctionUtil.disconnect(i);
                                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-disconnectAll-X,index=" + i);
                                SystemClock.sleep(60);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int count = 0;
                // Polls every 200 ms at most 50 times, so exit waits up to about 10 s before
                // finishing anyway.
                while ((!isAllDisconnected()) && (++count <= 50)) {
                    Thread.sleep(200);
                }

                OneKeyCallAnswerVideoActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // 关闭dialog
                        dismissDialog();
                        OneKeyCallAnswerVideoActivity.this.finish();
                    }
                });

                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_DisConnectAllThread-X");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Thread copy of the connection-change handling: it parses the connect message, stores connect
     * type and password level, and resets the channel on failure; the 25 dialog goes through the
     * UI thread.
     */
    private class ConnectChangeThread extends Thread {

        private ConnectChangeThread(int arg1, int arg2, Object obj) {
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.obj = obj;
        }


        int arg1;
        int arg2;
        Object obj;

        @Override
        public void run() {

            int index = arg1;
            int connectType = 0;
            int connectRes = arg2;
            MyLog.e("20180615-", "connectChange-E");
            Channel curChannel = channelList.get(index);
            curChannel.setVoiceCalling(false);

            playViewPager.setDisableSliding(false);
            switch (connectRes) {
                case 1:
                    MyLog.e("20180615-", "connectChange-CONNOK");
                    curChannel.setErrorMsg("");
                    curChannel.setConnectChange(true);
                    curChannel.setLastPortLeft(0);
                    curChannel.setLastPortBottom(0);

                    MyLog.e("20180615-", "connectChange-CONNOK-1");
                    try {
                        // The cType and user-data results are both overwritten below by the parsed
                        // message: the connect type from ConnectMsg and VI frames set false.
                        if (null != obj && !"".equalsIgnoreCase(obj.toString())) {
                            JSONObject jsItem = new JSONObject(obj.toString());

                            int userDataLen = jsItem.getInt("userDataLen");
                            curChannel.setConnectType(jsItem.getInt("cType"));
                            if (userDataLen > 0) {
                                curChannel.setSupportVIFrame(true);
                            } else {
                                curChannel.setSupportVIFrame(false);
                            }
                            ConnectMsg connectMsg = JSON.parseObject(jsItem.getString("msg"), ConnectMsg.class);

                            Props props = JSON.parseObject(connectMsg.getProps(), Props.class);
                            connectType = connectMsg.getConnectType();
                            curChannel.setConnectType(connectType);
                            curChannel.setSupportVIFrame(false);
                            // Properties are kept only in single-window mode, where the tip dialog
                            // reads them.
                            if (CURRENT_SCREEN_COUNT == 1) {
                                mProps = props;
                            }
                            int level = props.getPasswdLevel();
                            Log.v("OneKeyCallAnswerVideoActivity", "passwdLevel:" + level);
                            curChannel.getParent().setPasswdLevel(level);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();

                    }
                    MyLog.e("20180615-", "connectChange-CONNOK-1");

                    MyLog.e("20180615-", "connectChange-X");
                    break;
                case 25:
                    // 用户名或密码错误：单屏且为当前点击的窗口时提示
                    if (!isLanFunction && 1 == CURRENT_SCREEN_COUNT && lastClickIndex == index) {
                        final int deviceIndex = AppBridgeUtil.getIndexByGuid(curChannel.getParent().getFullNo());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAccountTipDialog(deviceIndex);
                            }
                        });
                    }
                    MyLog.e("OneKeyCallAnswerVideoActivity", "878AboutPlay_-connectChange-1-index=" + index + ";connectRes=" + connectRes + ";user pass error disconnectWindow");
                    FunctionUtil.disconnect(index);
                    curChannel.setErrorCode(connectRes);
                    curChannel.setConnected(false);
                    Log.i("YBLLLCONNECT", "   gggg   ");
                    curChannel.setConnecting(false);
                    curChannel.setIFRAMEOK(false);
                    curChannel.setOFrameOK(false);
                    curChannel.setStreamOpen(false);
                    MyLog.e("20180615-", "connectChange-X");
                    break;
                case -3:
                case 2:
                    MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_55-connectChange-1-index=" + index + ";connectRes=" + connectRes);
                    channelList.get(index).setConnected(false);
                    Log.i("YBLLLCONNECT", "   ffff   ");
                    channelList.get(index).setConnecting(false);
                    channelList.get(index).setIFRAMEOK(false);
                    channelList.get(index).setOFrameOK(false);
                    channelList.get(index).setStreamOpen(false);

                    MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_55-connectChange-2-index=" + index + ";connectRes=" + connectRes + ";isconnected=" + channelList.get(index).isConnected() + ";isconnecting=" + channelList.get(index).isConnecting());
                    MyLog.e("20180615-", "connectChange-X");
                    break;
                default:
                    // 50 shows a timeout toast on the UI thread, then runs the same reset as the
                    // other results.
                    if (50 == connectRes) {

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.out_of_time);
                            }
                        });
                    }

                    stopAllFunc();
                    FunctionUtil.disconnect(index);

                    MyLog.e("OneKeyCallAnswerVideoActivity", "878AboutPlay_-connectChange-1-index=" + index + ";connectRes=" + connectRes + ";default disconnectWindow");

                    curChannel.setErrorCode(connectRes);
                    curChannel.setErrorMsg("");
                    curChannel.setConnected(false);
                    Log.i("YBLLLCONNECT", "   hhhh   ");
                    curChannel.setConnecting(false);
                    curChannel.setIFRAMEOK(false);
                    curChannel.setOFrameOK(false);
                    curChannel.setStreamOpen(false);
                    MyLog.e("20180615-", "connectChange-X");
                    break;
            }

            super.run();
        }
    }

    /**
     * Thread copy of the O-frame handling: it closes the stream of a window off the shown page,
     * marks the channel connected, reads video size and device type, and restarts a running
     * recording.
     */
    private class OFrameThread extends Thread {

        private OFrameThread(int arg1, int arg2, Object obj) {
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.obj = obj;
        }

        int arg1;
        int arg2;
        Object obj;


        @Override
        public void run() {
            int index = arg1;
            MyLog.e("OneKeyCallAnswerVideoActivity", "bnbnbnbnbnb_normal_data,window=" + arg1);
            Channel curChannel = channelList.get(index);
            if (CURRENT_SCREEN_COUNT == 1 && !isNotTip) {
                curChannel.getParent().getPasswdLevel();
            }

            curChannel.setOFrameOK(true);
            MyLog.e("OneKeyCallAnswerVideoActivity", "878AboutPlay_O_Frame_callback;index=" + curChannel.getIndex());

            MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_55-normal_data-oOK-index=" + index + ",surface=" + curChannel.getSurface() + ",isPaused=" + curChannel.isPaused());

            //首先判断该视频窗口如果不在当前页面,则窗口关闭流
            boolean isThisPage = false;
            ArrayList<Channel> tempLIst = manager.getValidChannelList(currentPageIndex);
            for (int i = 0, len = tempLIst.size(); i < len; i++) {
                if (tempLIst.get(i).getIndex() == index) {
                    isThisPage = true;
                    break;
                }
            }
            MyLog.e("OneKeyCallAnswerVideoActivity", "878AboutPlay_O_Frame_callback;index=" + index + ";isThisPage=" + isThisPage);

            if (isThisPage) {
                MyLog.e("OneKeyCallAnswerVideoActivity", "878AboutPlay_O_Frame_callback;index=" + index + ";isThisPage=" + isThisPage + ";do Nothing.");
            } else {
                MyLog.e("OneKeyCallAnswerVideoActivity", "bnbnbnbnbnb_normal_data,not this page stream close,window=" + arg1);
                ConnectUtil.octCloseStream(index);
                MyLog.e("OneKeyCallAnswerVideoActivity", "878AboutPlay_O_Frame_callback;index=" + index + ";isThisPage=" + isThisPage + ";not this page stream close.");
                MyLog.e("OneKeyCallAnswerVideoActivity", "pauseChannelPostion--normal_data--8，index=" + index);
                curChannel.setConnected(true);
                Log.i("YBLLLCONNECT", "   cccc   ");
                curChannel.setConnecting(false);
            }

            MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_55-normal_data-oOK-3-index=" + index);
            curChannel.setConnected(true);
            Log.i("YBLLLCONNECT", "   dddd   ");
            curChannel.setConnecting(false);


            MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_55-normal_data-oOK-5-index=" + index);
            try {
                JSONObject jsItem = new JSONObject(obj.toString());

                int deviceType = jsItem.optInt("device_type");
                curChannel.getParent().setDeviceType(deviceType);
                curChannel.getParent().setJFH(jsItem.optBoolean("is_jfh"));

                curChannel.setVideoWidth(jsItem.optInt("width"));
                curChannel.setVideoHeight(jsItem.optInt("height"));
                // The viewport width takes mScreenHeight and the height mScreenWidth.
                curChannel.setLastPortWidth(mScreenHeight);
                curChannel.setLastPortHeight(mScreenWidth);
                curChannel.setLastPortLeft(0);
                curChannel.setLastPortBottom(0);


                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_55-normal_data-oOK-6-index=" + index);
                // 8-bit audio on device type 1 disables talk; every other combination enables it.
                if (8 == jsItem.getInt("audio_bit") && 1 == deviceType) {
                    curChannel.setSupportVoice(false);
                } else {
                    curChannel.setSupportVoice(true);
                }

                if ((deviceType == 4) || (deviceType == 5)) {
                    MyLog.e("OneKeyCallAnswerVideoActivity", "AboutTextChat_request Text Chat,index=" + index);
                }
                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_55-normal_data-oOK-7-index=" + index);
                curChannel.setSingleVoice(false);

            } catch (Exception e) {
                e.printStackTrace();
            }

            MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_55-normal_data-oOK-8-index=" + index);


            MyLog.e("OneKeyCallAnswerVideoActivity", "OFrame,recording=" + recording);
            if (recording) {
                record(lastClickIndex, curChannel.getChannel(), false, curChannel.isSupportVIFrame());
                MyLog.e("OneKeyCallAnswerVideoActivity", "OFrame,recording111111=" + recording);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (CURRENT_SCREEN_COUNT == 1) {
                            // In the background recording stays stopped; in multi-window mode only
                            // the save folder is shown.
                            if (isApplicationInBackground(OneKeyCallAnswerVideoActivity.this)) {
                                MyLog.e("OneKeyCallAnswerVideoActivity", "OFrame,recording2222=" + recording + ";isApplicationInBackground(JVPlayActivity.this)=" + isApplicationInBackground(OneKeyCallAnswerVideoActivity.this));
                                return;
                            }
                            ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.video_change);
                            record(lastClickIndex, curChannel.getChannel(), true, curChannel.isSupportVIFrame());
                            MyLog.e("OneKeyCallAnswerVideoActivity", "OFrame,recording2222=" + recording);
                        } else {
                            ToastUtil.show(OneKeyCallAnswerVideoActivity.this, getResources().getString(R.string.video_path) + PlayConsts.VIDEO_PATH);
                        }
                    }
                }, 2000);
            }

            super.run();
        }
    }
}
