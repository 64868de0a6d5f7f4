package com.dratelor.play.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.draneto.CloudSee.play.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.play.bean.Channel;
import com.dratelor.play.tools.PlayConsts;
import com.dratelor.play.tools.PlaySettings;
import java.util.ArrayList;
import java.util.List;

public class JVPlayActivity extends PlayActivity implements PlayWindowManager.OnUiListener {

	private static int CURRENT_SCREEN_COUNT = 1;

	private ArrayList<Channel> channelList;
	// 上一个点击窗口
	private int lastClickIndex;
	// 长按中
	private boolean longClicking = false;

	private RelativeLayout playVerRL;
	private RelativeLayout playHorRL;

	private long lastClickTime;

	private MyViewPager playViewPager;
	private MutiScreenAdapter mutiScreenAdapter;

	@Override
	public void onClick(Channel channel, boolean clickInner, int clickType) {
		MyLog.v("JVPlayActivity", "onClick: index=" + channel.getIndex());

		try {
			boolean isDoubleTap = false;
			if (0 == lastClickTime) {// lastClickTime=0
				isDoubleTap = false;
				MyLog.e("clickEvent--", "单击:lastClickTime=0");
			} else {// 两次点击时间不超过300ms为双击
				int clickBetween = (int) (System.currentTimeMillis() - lastClickTime);
				if (clickBetween <= 300) {

					isDoubleTap = true;
					MyLog.e("clickEvent--", "双击:clickBetween=" + clickBetween);
				} else {

					isDoubleTap = false;
					MyLog.e("clickEvent--", "单击:clickBetween=" + clickBetween);
				}
			}

			lastClickTime = System.currentTimeMillis();
			if (isDoubleTap) {// 执行了双击
				// After a double tap the timer restarts at zero, so a third quick tap counts as a
				// new single tap.
				lastClickTime = 0L;
			}

			int clickIndex = mutiScreenAdapter.getSelectedScreen();

			// A double tap counts only when both taps land on the same window.
			if (isDoubleTap && lastClickIndex == channel.getIndex()) {

				// 双击
				if (CURRENT_SCREEN_COUNT == 1 && clickIndex != 1
						&& !longClicking) {
					if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
						changeWindow(clickIndex);

					} else {
						changeWindow(clickIndex);
					}

				} else if (CURRENT_SCREEN_COUNT != 1) {
					changeWindow(1);

				}
			} else {
				if (clickInner) {
					if (clickType == 4357) {
						// 恢复连接
						resumeChannel(channel);
					} else if (clickType == 4368 && !channel.isConnecting()
							&& CURRENT_SCREEN_COUNT <= 4
							&& PlayConsts.linkFailedMap.containsKey(channel.getErrorMsg())) {
						// 查看连接失败原因
						Intent intent = new Intent();
						intent.setClass(this, JVPlayFaildReasonActivity.class);
						intent.putExtra("errorMsg", channel.getErrorMsg());
						startActivity(intent);
					}
				} else {
					if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
						if (!PlaySettings.getInstance().isSupportMultiScreen()) {
							if (playHorRL.getVisibility() == View.VISIBLE) {
								playHorRL.setVisibility(View.GONE);
							} else {
								playHorRL.setVisibility(View.VISIBLE);
								if (CURRENT_SCREEN_COUNT > 1) {
									findViewById(R.id.bottom_func_layout)
											.setVisibility(View.GONE);
								} else {
									findViewById(R.id.bottom_func_layout)
											.setVisibility(View.VISIBLE);
								}
							}
							refreshLandOverlayLayout();
						}
					} else {
						if (playVerRL.getVisibility() == View.VISIBLE) {
							playVerRL.setVisibility(View.GONE);
						} else {
							playVerRL.setVisibility(View.VISIBLE);
						}
						setDevNumTVInfo(lastClickIndex);
					}
					changeBorder(channel.getIndex());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onGesture(int dx, int gesture, int dy, Point point,
			Point focusPoint) {

		MyLog.e("JVPlayActivity", "gesture=" + gesture + ";currentScreenCount="
				+ CURRENT_SCREEN_COUNT);

		if (CURRENT_SCREEN_COUNT == 1) {
			// Pager sliding is turned off at the start of every single-screen gesture and turned
			// back on only by the pan paths below.
			playViewPager.setDisableSliding(true);

			Channel curChannel = channelList.get(lastClickIndex);

			SurfaceView surfaceView = curChannel.getSurfaceView();

			// The picture counts as unzoomed while its viewport height equals the surface height,
			// and pans then change nothing.
			boolean originSize = (curChannel.isConnected() && (curChannel
					.getLastPortHeight() == surfaceView.getHeight()));
			MyLog.e("JVPlayActivity", "originSize=" + originSize + ";lastW="
					+ curChannel.getLastPortHeight() + ";surW="
					+ surfaceView.getHeight());

			boolean needRedraw = false;

			// 控件宽度
			int surW = surfaceView.getWidth();
			int surH = surfaceView.getHeight();

			int toLeft = curChannel.getLastPortLeft();// 视频需要展示的左侧位置
			int toBottom = curChannel.getLastPortBottom();// 视频需要展示的底部位置
			int toMeasureWidth = curChannel.getLastPortWidth();// 视频需要展示的宽度
			int toMeasureHeight = curChannel.getLastPortHeight();// 视频需要展示的高度

			// 是否为横向移动
			boolean isLeftOrRightMove = false;

			switch (gesture) {
			case 1:
			case 3:

				if (!originSize) {
					MyLog.e("JVPlayActivity", "originSize=" + originSize + ";左右移动");
					toLeft += point.x;
					toBottom += point.y;
					needRedraw = true;
				}
				// Clearing the click time keeps a tap right after a gesture from counting as a
				// double tap.
				lastClickTime = 0L;
				isLeftOrRightMove = true;
				break;
			case 2:
			case 4:

				if (!originSize) {
					MyLog.e("JVPlayActivity", "originSize=" + originSize + ";上下移动");
					toLeft += point.x;
					toBottom += point.y;
					needRedraw = true;
				}
				lastClickTime = 0L;
				isLeftOrRightMove = false;
				break;

			case 5:
			case 6:

				MyLog.e("JVPlayActivity", "originSize=" + originSize + ";双手缩放");
				if (toMeasureWidth > surW || dy > 0) {
					float scaleX = ((float) point.x) / ((float) surW);
					float scaleY = ((float) point.y) / ((float) surH);
					// 放大取较大比例，缩小取较小比例
					float velcoityScale = dy > 0 ? (scaleX > scaleY ? scaleX
							: scaleY) : (scaleX < scaleY ? scaleX : scaleY);
					int widthSpacing = focusPoint.x - toLeft;
					// Viewport y grows upward from the bottom while touch y grows downward, so the
					// focus height is measured from the bottom edge as surH - focusPoint.y.
					int heightSpacing = surH - focusPoint.y - toBottom;

					// Keeps the pinch focus fixed on screen: with focus x 500, left 0 and scale
					// 0.5, left becomes 500 - 750 = -250 as the width grows from 1000 to 1500.
					toLeft = focusPoint.x
							- (int) (widthSpacing * (1 + velcoityScale));
					toBottom = surH - focusPoint.y
							- (int) (heightSpacing * (1 + velcoityScale));
					toMeasureWidth = (int) (toMeasureWidth * (velcoityScale + 1));
					toMeasureHeight = (int) (toMeasureHeight * (velcoityScale + 1));

					// Shrinking below the surface snaps back to the unzoomed fit, so the picture
					// never leaves empty borders.
					if (toMeasureWidth <= surW || toMeasureHeight < surH) {
						toMeasureWidth = surW;
						toMeasureHeight = surH;
						toLeft = 0;
						toBottom = 0;
					} else {
						// 限制最大放大尺寸为4000
						if (toMeasureWidth > 4000 || toMeasureHeight > 4000) {
							int lastPortWidth = curChannel.getLastPortWidth();
							int lastPortHeight = curChannel.getLastPortHeight();
							if (lastPortWidth > lastPortHeight) {
								// Here the scale is an absolute ratio to the last size rather than
								// 1 + step, and the longer side is pinned to 4000 so the aspect
								// ratio is kept.
								velcoityScale = 4000.0F / lastPortWidth;
								toMeasureHeight = (int) (lastPortHeight * velcoityScale);
								toMeasureWidth = 4000;
							} else {
								velcoityScale = 4000.0F / lastPortHeight;
								toMeasureWidth = (int) (lastPortWidth * velcoityScale);
								toMeasureHeight = 4000;
							}
							toLeft = focusPoint.x
									- (int) (widthSpacing * (velcoityScale));
							toBottom = surH - focusPoint.y
									- (int) (heightSpacing * (velcoityScale));
						}
					}
					needRedraw = true;
				}
				lastClickTime = 0L;
				break;

			// 云台手势
			case 9:
			case 16:
			case 17:
			case 18:
				MyLog.e("JVPlayActivity", "originSize=" + originSize + ";云台手势");
				if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {

					// Pan-tilt commands are sent only in landscape.
					sendPtzCmdByDirection(gesture);
				}
				lastClickTime = 0L;
				break;
			default:
				break;
			}

			if (needRedraw) {
				MyLog.e("JVPlayActivity",
						"originSize=" + originSize + ";needRedraw="
								+ needRedraw);
				// Clamp so the viewport always covers the surface: left stays between surW - width
				// and 0, and the same holds for bottom.
				if ((toLeft + toMeasureWidth) < surW) {
					toLeft = surW - toMeasureWidth;
				} else {
					if (toLeft > 0) {
						toLeft = 0;
					}
				}
				if ((toBottom + toMeasureHeight) < surH) {
					toBottom = surH - toMeasureHeight;
				} else {
					if (toBottom > 0) {
						toBottom = 0;
					}
				}

				// The pager slides again only once a horizontal pan has reached an edge of the
				// zoomed picture.
				if (isLeftOrRightMove) {
					if ((toLeft == 0)
							|| (surW - toLeft == toMeasureWidth)) {
						playViewPager.setDisableSliding(false);
						MyLog.e("JVPlayActivity",
								"isLeftOrRightMove-needRedraw:滑到了最右边，可以右滑了");
					} 
				}

				curChannel.setLastPortLeft(toLeft);
				curChannel.setLastPortBottom(toBottom);
				curChannel.setLastPortWidth(toMeasureWidth);
				curChannel.setLastPortHeight(toMeasureHeight);
				FunctionUtil.setViewPort(lastClickIndex, toLeft, toBottom,
						toMeasureWidth, toMeasureHeight);

			} else {
				if (isLeftOrRightMove) {
					playViewPager.setDisableSliding(false);
					MyLog.e("JVPlayActivity", "isLeftOrRightMove-needRedraw:没有放大，可以左右滑动");
				}
			}
		}
	}

	// 判断当前应用程序处于前台还是后台
	public static boolean isApplicationInBackground(final Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is inspected, and a null or empty list is treated as foreground.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (topActivity != null
					&& !topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	// 还原原始比例
	public void changeOriginSize() {
		int width = 0, height = 0;
		if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
			// In landscape the screen width and height are swapped, and each side is split by the
			// screen count.
			width = mScreenHeight / Math.abs(CURRENT_SCREEN_COUNT);
			height = mScreenWidth / Math.abs(CURRENT_SCREEN_COUNT);
		} else {
			width = mScreenWidth / Math.abs(CURRENT_SCREEN_COUNT);
			// Portrait height comes from width times viewPortion rather than from the screen
			// height.
			height = (int) (mScreenWidth * viewPortion)
					/ Math.abs(CURRENT_SCREEN_COUNT);
		}
		FunctionUtil.setViewPort(lastClickIndex, 0, 0, width, height);

		channelList.get(lastClickIndex).setLastPortWidth(width);
		channelList.get(lastClickIndex).setLastPortHeight(height);
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {
		// Callbacks are forwarded to the handler so the work runs on the handler's thread.
		handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
	}
}
