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
import com.dratelor.play.ui.MyViewPager;
import com.dratelor.play2.bean.Channel;
import com.dratelor.play2.bean.Device;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 一键来电播放视频界面
 */
public class OneKeyCallAnswerVideoActivity extends PlayActivity implements PlayWindowManager.OnUiListener {
	private MyViewPager playViewPager;
	private PlayWindowManager manager;

	/**
	 * Static, so the split count is shared by all instances of this activity.
	 */
	private static int CURRENT_SCREEN_COUNT = 1;  // 当前分屏数 默认为1
	private ArrayList<Channel> channelList;  //初始化页面传过来的channelList
	private ArrayList<Channel> currentPageChannelList; // 当前页的通道列表

	private ImageView soundHImg;
	private ImageView recordHImg;

	private MutiScreenAdapter mutiScreenAdapter;
	private PlayFuncAdapter playFuncAdapter;

	/**
	 * These indices match the second argument given to showFuncLayout, e.g. 3 opens the stream
	 * panel and 0 the PTZ panel.
	 */
	private final int ptzIndex = 0; // 云台控制
	private final int singleCallIndex = 1; // 单向对讲
	private final int doubleCallIndex = 2; // 双向对讲
	private final int streamChangeIndex = 3;  // 切换码流

	private SeekBar ptzSeekBar;
	private TextView ptzSpeedTV;  //云台速度文本
	private TextView ptzSpeedStrTV; //云台速度字符串

	private TextView singleCallVerTV;

	private ImageView leftSingleSoundTrack;
	private ImageView rightSingleSoundTrack;
	/**
	 * Indexed by microphone level 0 to 6; index 0 is the silent image shown when talking stops.
	 */
	private int[] leftSoundTrackImgArray = {
			R.drawable.img_soundtrack_left_0,
			R.drawable.img_soundtrack_left_1,
			R.drawable.img_soundtrack_left_2,
			R.drawable.img_soundtrack_left_3,
			R.drawable.img_soundtrack_left_4,
			R.drawable.img_soundtrack_left_5,
			R.drawable.img_soundtrack_left_6};
	private int[] rightSoundTrackImgArray = {
			R.drawable.img_soundtrack_right_0,
			R.drawable.img_soundtrack_right_1,
			R.drawable.img_soundtrack_right_2,
			R.drawable.img_soundtrack_right_3,
			R.drawable.img_soundtrack_right_4,
			R.drawable.img_soundtrack_right_5,
			R.drawable.img_soundtrack_right_6};

	private Button callMoveBtn;  //一键接听按钮

	private boolean isConnectAll = false; //设备是否连接全部通道

	private int deviceIndex = 0; //设备的索引

	private int channelIndex = 0;

	// 是否是局域网设备
	private boolean isLanFunction = false;
	boolean isIpConn = false; //记录是否为IP连接

	// 用户最后点击的channel index
	private int lastClickIndex = -1;

	private int currentPageIndex = 0;

	// 是否语音对讲中
	private boolean longClicking = false;

	// 是否正在切换码流
	private boolean changingStream = false;

	private int currentYTSpeed = 0;  //当前的云台速度

	private long lastClickTime = 0;  //最后一次点击的时间
	private ArrayList<View> overLayArrayList = new ArrayList<View>();  //蒙在播放窗口的蒙板列表

	protected boolean moving = false; // 语音对讲移动随手指
	protected long downTime = 0; // 语音对讲移动

	private int fun_layout_height = 0; // 底部功能按钮的高度
	private boolean isSetedAd = false; // 是否设置过广告

	Device connectDevice = null; // 连接过程当中的设备
	private boolean mChangePasswordSuccess = false;

	protected EditText passwordET;
    private String waitingDeviceSn = "";  //设备的Sn
	private String waitingDeviceName = "";  //设备的名称

	private int mCallTime = 0;  // 记录语音对讲时间
	private Timer mCallTimer = null;
	private TimerTask mCallTimeTask = null;

	ViewPager.OnPageChangeListener playOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {

			try {
				stopAllFunc();  //停止所有操作

				if (CURRENT_SCREEN_COUNT == 1) {
					disconnectOtherWindow(index);  //断开其它窗口连接
					// currentPageIndex still holds the page being left, because it is only updated
					// at the end of this method.
					Channel pauseChannel = channelList.get(currentPageIndex);
					pauseChannel.setStreamIndex(2);
					playViewPager.setDisableSliding(false);
				} else {
					playViewPager.setDisableSliding(true);
					ArrayList<Channel> channels = manager.getValidChannelList(currentPageIndex);

					boolean isDisconnect = false;  //是否已经断开
					for (int j = 0; j < channels.size(); j++) {
						if (channels.get(j).isConnected() || channels.get(j).isConnected()) {
							FunctionUtil.disconnect(channels.get(j).getIndex());
							channels.get(j).setHasShownNotJovisonDev(false);
							MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_onPageSelected_disConnectWindow:index" + channels.get(j).getIndex());
							// Each disconnect is followed by a 60 ms pause, on the thread
							// delivering page events.
							SystemClock.sleep(60);
							isDisconnect = true;
						}
					}

					// The extra 400 ms wait happens only when at least one window was actually
					// disconnected.
					if (isDisconnect) {
						Thread.sleep(400);
					}
				}

				MyLog.e("OneKeyCallAnswerVideoActivity", "MyViewPager1_disable=true");

				// Any pending message 32 is dropped first, so only the latest page change is
				// handled; arg1 is the old page and arg2 the new one.
				handler.removeMessages(32);
				currentPageChannelList = manager.getValidChannelList(index);
				handler.sendMessage(handler.obtainMessage(32, currentPageIndex, index));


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
				resetStream(2);

				if (CURRENT_SCREEN_COUNT == 1) {

					// On the first or last page one neighbour does not exist; the exception is
					// swallowed so the other neighbour and setDevNumTVInfo still run.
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
				// Assigned last so every step above still sees the previous page.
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
		@Override
		public void run() {
			updateMicStatus();
		}
	};

	private ArrayList<ConnectObject> connectObjectArrayList = null;  //连接所有设备的ConnectObject

	// 正在退出
	boolean finishing = false;

	SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
			try {
				// Speeds below 4 are raised to 4: progress 0 to 4 all give 4, progress 7 gives 7.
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
				// lastClickIndex is -1 until a window is clicked; the resulting exception is
				// caught below.
				Channel ptzChannel = channelList.get(lastClickIndex);

				// 这里需要设置速度
				setPTZSpeed(currentYTSpeed);

				// The speed is saved under "<fullNo>_yt_speed" only when getHomeIPCFlag() is 0,
				// using the parent's getPtzSpeed value rather than currentYTSpeed.
				if (ptzChannel.getHomeIPCFlag() == 0) {

					MySharedPreference.putInt(ptzChannel.getParent().getFullNo() + "_yt_speed", ptzChannel.getParent().getPtzSpeed());

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 一键来电界面点击语音对讲监听事件（长按）
	View.OnLongClickListener callOnLongClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			// Only single-voice channels talk by holding the button; returning true stops a click
			// from also firing.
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
			// Releasing the finger ends talking: sound is reopened, mic updates stop and both
			// track images go back to level 0.
			if (channelList.get(lastClickIndex).isSingleVoice()) {
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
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
			// Returns false so the long-click listener still receives the touch sequence.
			return false;
		}

	};

	// 一键来电界面移动监听事件
	View.OnTouchListener moveOnTouchListener = new View.OnTouchListener() {
		int lastX, lastY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int ea = event.getAction();
			switch (ea) {
				case MotionEvent.ACTION_DOWN:
					downTime = System.currentTimeMillis();

					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					int dx = (int) event.getRawX() - lastX;
					int dy = (int) event.getRawY() - lastY;

					// Movement under 6 px in both directions still counts as a tap; once set,
					// moving stays true until ACTION_UP.
					if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
						moving = true;
					}

					int left = callMoveBtn.getLeft() + dx;
					int top = callMoveBtn.getTop() + dy;
					int right = callMoveBtn.getRight() + dx;
					int bottom = callMoveBtn.getBottom() + dy;

					// The button is kept fully inside 0..mScreenHeight horizontally and
					// 0..mScreenWidth vertically, keeping its width and height.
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

					// Margins are updated as well, so the dragged position is kept when the next
					// layout pass overrides the layout() call.
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) callMoveBtn.getLayoutParams();
					lp.setMargins(0, 0, mScreenHeight - right, mScreenWidth - bottom);
					callMoveBtn.setLayoutParams(lp);
					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					// A tap is a release under 1000 ms without movement; for channels that are not
					// single-voice it toggles two-way talk.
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
					moving = false;
					break;
			}
			return false;
		}

	};

	// 功能布局关闭按钮的OnClickListener，关闭后重新显示功能布局
	View.OnClickListener imageOnClickListener = new View.OnClickListener(){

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

			int viewId = parent.getId();
			if (viewId == R.id.changestream_gridview) {
				// 选择码流的格子布局
				changeStream(position + 1);

			} else if (viewId == R.id.multiscreen_gridview) {
				// 选择分屏的格子布局
				mutiScreenAdapter.setSelectedIndex(position);
				mutiScreenAdapter.notifyDataSetChanged();

				// Grid position maps to a square split count: position 0 gives (0+2)² = 4 windows,
				// 1 gives 9, 2 gives 16, so a single window is never chosen from this grid.
				int sreenNum = (int) Math.pow((position + 2), 2);

				if (CURRENT_SCREEN_COUNT != sreenNum) {
					changeWindow(sreenNum);
				}

			} else if (viewId == R.id.playfunc_gridview) {
				// 功能选择的格子布局
				boolean toret = allowFunction();
				if (toret) {
					// Functions work only in single-screen mode; the first tap switches to one
					// screen and returns, so the user must tap again.
					if (CURRENT_SCREEN_COUNT != 1) {
						changeOneScreen();
						ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.wait_change_one_screen);
						return;
					}

					toStatistics(position);

					switch (position) {
						case 0:  // 声音
							// sound() returns the new state, which drives both the icon and the
							// adapter.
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
							if (allowFunction()) {
								if (isLanFunction) {
									ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.lan_device_not_support_this_func);
									return;
								}
								showFuncLayout(false, 3);
							}
							break;

						case 4:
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
	 * $digest_value and $passwd are placeholders to be replaced before the request is sent.
	 */
	private String mDataJsonTemplte = "{\n" +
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
}
