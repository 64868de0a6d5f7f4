package com.dratelor.play2.ui;

import android.graphics.Color;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play.ui.MyViewPager;
import com.dratelor.play2.bean.Channel;
import java.util.ArrayList;

public class OneKeyCallAnswerVideoActivity extends PlayActivity implements
		PlayWindowManager.OnUiListener {

	/**
	 * Static, so the count is shared by every instance of this activity in the process.
	 */
	private static int CURRENT_SCREEN_COUNT = 1;

	/** 点选状态 颜色 */
	private static int COLOR_SELECTED = Color.BLUE;
	private static int COLOR_BLACK = Color.BLACK;
	private static int COLOR_DEFAULT = Color.WHITE;

	private int currentPageIndex;
	private ArrayList<Channel> currentPageChannelList;
	boolean finishing;// 正在断开连接过程中

	private GridView multiScreenGridView;
	private MutiScreenAdapter mutiScreenAdapter;

	private TextView titleDevName;

	private MyViewPager playViewPager;
	private PlayWindowManager manager;
	/** 适配器 */
	private MyPagerAdapter myPagerAdapter;
	/** 通道列表 */
	private ArrayList<Channel> channelList;

	boolean isIpConn;
	private int currentYTSpeed;

	private ImageView leftSingleSoundTrack, rightSingleSoundTrack, leftDoubleSoundTrack, rightDoubleSoundTrack;
	private int[] leftSoundTrackImgArray = new int[] {
			R.drawable.img_soundtrack_left_0,
			R.drawable.img_soundtrack_left_1,
			R.drawable.img_soundtrack_left_2,
			R.drawable.img_soundtrack_left_3,
			R.drawable.img_soundtrack_left_4,
			R.drawable.img_soundtrack_left_5,
			R.drawable.img_soundtrack_left_6,
	};
	private int[] rightSoundTrackImgArray = new int[] {
			R.drawable.img_soundtrack_right_0,
			R.drawable.img_soundtrack_right_1,
			R.drawable.img_soundtrack_right_2,
			R.drawable.img_soundtrack_right_3,
			R.drawable.img_soundtrack_right_4,
			R.drawable.img_soundtrack_right_5,
			R.drawable.img_soundtrack_right_6,
	};

	public int[] testSizeConnectingArray = {
			14,
			10,
			8,
			6,
	};

	private RelativeLayout overlapRL;
	private View contractorMainSetLayout;

	private TextView ptzSpeedTV;
	private TextView devNumTV;

	/** 云台速度调节条 */
	private SeekBar ptzSeekBar;

	private RelativeLayout playBackGroud;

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
			// Switching to one window disconnects the other windows on a background thread, with
			// 60 ms between disconnects and 400 ms at the end, and the dialog stays up until the
			// new layout is built.
			if (CURRENT_SCREEN_COUNT != screenSize && screenSize == 1) {// 多切一
				MyLog.e("OneKeyCallAnswerVideoActivity", "changeWindow,now=" + CURRENT_SCREEN_COUNT + ";changeTo=" + screenSize
						+ ";多切一");
				MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-changeWindow-多切1-E");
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
								// The selected window's channel is skipped, so it keeps playing in
								// the single layout.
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
							// realChangeWindow touches views, so it is posted back to the UI
							// thread.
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
		// This runs at once, before the background disconnect thread has finished.
		playBackGroud.setBackgroundColor(
				getResources().getColor(R.color.white));

	}

	private void realChangeWindow(int screenSize) {
		createDialog("", false);
		MyLog.e("realChangeWindow", "realChangeWindow=" + screenSize);
		MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay-realChangeWindow-E");
		try {
			// This reads the old count, so it must stay before CURRENT_SCREEN_COUNT is updated;
			// functions are stopped only when leaving the single layout.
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
			// Page holding the selected channel, e.g. lastClickIndex 5 with 4 windows per page
			// gives page 1; a negative index falls back to page 0.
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
				// Grid choice index is sqrt(count) - 2: 4 windows give 0, 9 give 1, 16 give 2.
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
			// The previous selection's frame is reset to white before lastClickIndex moves; the
			// new frame is black in the single layout and blue in a grid.
			if (lastClickIndex != index) {
				if (lastClickIndex >= 0) {
					// 设置原有view父控件RelativeLayout背景为颜色白色；
					((View) (manager.getView(lastClickIndex).getParent()))
							.setBackgroundColor(COLOR_DEFAULT);
				}
				lastClickIndex = index;
			}

			if (1 == CURRENT_SCREEN_COUNT) {
				// A window without a view or parent is built through getPageView before its frame
				// is coloured.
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

	public void setPTZSpeed(int speed) {
		// The speed is stored on the selected channel's parent device, then the bar and label are
		// synced.
		channelList.get(lastClickIndex).getParent().setPtzSpeed(speed);
		ptzSeekBar.setProgress(speed);
		ptzSpeedTV.setText(speed + "");
	}

	private void setDevNumTVInfo(int index) {
		if (channelList != null) {
			try {
				// Label is IP or nickname plus channel number, e.g. "name_2"; an out-of-range
				// index leaves the labels unchanged.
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

	private int lastClickIndex;
	private ArrayList<View> overLayArrayList;

	/** 显示首层子布局 */
	// 两种条件，全部功能布局区域，某一功能布局
	private void showFuncLayout(boolean isAllFuncShow, int checkedID) {
		if (isAllFuncShow) {
			contractorMainSetLayout.setVisibility(View.VISIBLE);
			overlapRL.setVisibility(View.GONE);
		} else {
			contractorMainSetLayout.setVisibility(View.GONE);
			overlapRL.setVisibility(View.VISIBLE);
			for (int x = 0; x < overLayArrayList.size(); x++) {
				overLayArrayList.get(x).setVisibility(View.GONE);
			}
			// checkedID must be a valid index into overLayArrayList; all overlays are hidden
			// before the chosen one is shown.
			overLayArrayList.get(checkedID).setVisibility(View.VISIBLE);
		}
	}

	/** 刷新音轨的任务 **/
	protected Runnable mUpdateMicStatusTimer;
	private Button callMoveBtn;

	/** 刷新音轨动画 **/
	protected void updateMicStatus() {
		// 按当前时间选取音轨图片，每200ms刷新一次
		int index = Math.abs(((int) System.currentTimeMillis()) % 7);
		leftSingleSoundTrack.setImageResource(leftSoundTrackImgArray[index]);
		rightSingleSoundTrack.setImageResource(rightSoundTrackImgArray[index]);
		leftDoubleSoundTrack.setImageResource(leftSoundTrackImgArray[index]);
		rightDoubleSoundTrack.setImageResource(rightSoundTrackImgArray[index]);
		// The index only reaches 0..6, so horSoundTrackImgArray must hold at least seven entries
		// as well.
		callMoveBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(horSoundTrackImgArray[index]), null, null);
		// The task reposts itself every 200 ms, so the animation runs until mUpdateMicStatusTimer
		// is removed from handler.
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
			if (null != manager.getView(index)) {
				ViewGroup vg = (ViewGroup) manager.getView(index).getParent();
				int sourceId = -1;
				// Codes other than 8, 9, 16, 17 and 18 leave sourceId at -1, which is still passed
				// on.
				switch (displayedWhichOne) {
				case 9:
					sourceId = 4353;
					break;
				case 16:
					sourceId = 4354;
					break;
				case 17:
					sourceId = 4355;
					break;
				case 18:
					sourceId = 4356;
					break;
				case 8:// 中心显示
					manager.setCenterResId(vg,resId);
					sourceId = 4352;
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

	public void changeLinkState(int index, int stringResId, int visibility, int errorCode) {
		try {
			if (null == manager.getView(index)) {
				MyLog.e("OneKeyCallAnswerVideoActivity", "--linkState--manager.getView(index)--isNull---index=" + index);
				return;
			}

			int textSize = testSizeConnectingArray[0];
			// Sizes shrink with the grid's side length, e.g. width 1080 with 4 windows gives
			// gifWidth 54, stateViewWidth 270 and regainWidth 108; a single window gives
			// regainWidth 180.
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

			// Index 0 is kept for the single layout, so getIndexByScreen must return 0..2 for the
			// four-entry size array.
			if (CURRENT_SCREEN_COUNT > 1) {
				textSize = testSizeConnectingArray[getIndexByScreen(CURRENT_SCREEN_COUNT) + 1];
			}

			ViewGroup vg = null;
			if (null != manager.getView(index).getParent())
				vg = (ViewGroup) manager.getView(index).getParent();
			// Case 2 hides both overlays, 3 shows the failure state, 1 and 4 the connecting state,
			// 5 an unknown state, and 4644 and 4643 show and hide the hint.
			switch (visibility) {
			case 2:
				manager.setViewVisibility(vg, 4360, View.GONE);
				manager.setViewVisibility(vg, 4361, View.GONE);
				break;
			case 3:
				manager.setViewVisibility(vg, 4360, View.GONE);
				manager.setViewVisibility(vg, 4361, View.VISIBLE);
				manager.setViewVisibility(vg, 4357, regainWidth, View.VISIBLE);
				if (CURRENT_SCREEN_COUNT <= 4 && errorCode >= 16
						&& errorCode <= 51) {
					manager.setViewVisibility(vg, 4368, View.VISIBLE);
					if(errorCode == -3
							|| errorCode == 2) {
						manager.setInfo(vg, 4372,
								getResources().getString(R.string.error_3), textSize);
					} else {
						manager.setInfo(vg, 4372,
								getResources().getString(R.string.connect_failed), textSize);
					}
				} else {
					manager.setViewVisibility(vg, 4368, View.GONE);
					if(errorCode == -3
							|| errorCode == 2) {
						manager.setInfo(vg, 4372,
								getResources().getString(R.string.error_3), textSize);
					} else {
						if (PlaySettings.getInstance().isDebugMode()) {
							manager.setInfo(vg, 4372,
									getResources().getString(stringResId) + ",错误码="+ errorCode, textSize);
						} else {
							manager.setInfo(vg, 4372,
									getResources().getString(stringResId), textSize);
						}
					}
				}
				break;
			case 1:
			case 4:
				manager.setViewVisibility(vg, 4360, View.VISIBLE);
				manager.setViewVisibility(vg, 4361, View.GONE);
				manager.setViewVisibility(vg, 4369, stateViewWidth, View.VISIBLE);
				manager.setViewVisibility(vg, 4359, gifWidth, View.VISIBLE);
				if (PlaySettings.getInstance().isDebugMode()) {
					manager.setInfo(vg, 4358,
							index + ";" + getResources().getString(stringResId), textSize);
				} else {
					manager.setInfo(vg, 4358,
							getResources().getString(stringResId), textSize);
				}
				break;
			case 5:
				manager.setViewVisibility(vg, 4360, View.GONE);
				manager.setViewVisibility(vg, 4361, View.VISIBLE);
				manager.setViewVisibility(vg, 4368, View.GONE);
				manager.setInfo(vg, 4372,
						getResources().getString(R.string.unknown), textSize);
				break;
			case 4644:
				// The device check uses the selected channel, not the index passed in.
				boolean isJVDev = channelList.get(lastClickIndex).getParent().isDratelorDevice();
				MyLog.e("changeLinkState2222", "index=" + index
						+ ";device=" + channelList.get(lastClickIndex).getParent().getFullNo()
						+ ";isJVDev=" + channelList.get(lastClickIndex).getParent().isDratelorDevice());
				if(!isJVDev && CURRENT_SCREEN_COUNT == 1) {// 单屏且非中维设备时显示提示
					manager.setViewVisibility(vg, 4373, View.VISIBLE);
					// Queues message 4643 for the same index after 3 seconds.
					handler.sendMessageDelayed(handler.obtainMessage(4643, index, 0, null), 3000);
				}
				break;
			case 4643:
				manager.setViewVisibility(vg, 4373, View.GONE);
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
		// In landscape the first back press only rotates the screen; finishing becomes true only
		// when disconnecting starts.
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
				// Disconnecting runs after stopAllFunc and off the UI thread, with the waiting
				// dialog shown.
				DisConnectAllThread t = new DisConnectAllThread();
				t.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_backMethod-X");
	}

	public void sendPtzCmdByDirection(int direction) {// 发送云台控制命令
		// 9 and 17 set tiltSpeed, 16 and 18 set panSpeed; 9 and 18 are negative, and zoom is
		// always 0.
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

		final int fLR = tiltSpeed;
		final int fUD = panSpeed;
		final int fFB = zoomSpeed;
		Channel localChannel = channelList.get(lastClickIndex);
		if (localChannel != null && localChannel.isConnected()) {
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

}
