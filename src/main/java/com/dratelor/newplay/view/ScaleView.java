/*
 * Draws a horizontally scrolling timeline for one day on a TextureView, with tick marks, time
 * labels, colored bands for recorded and unrecorded spans, and a fixed center marker whose time is
 * mCenterSecond. setTimeList turns string time ranges into second ranges, and every redraw goes
 * through refreshCanvas, which locks the canvas and paints the border, ticks, bands and marker.
 * One-finger drags arrive from ScaleScroller through onScroll and shift mCenterSecond, while
 * two-finger gestures change allBlockNum and so the seconds shown per pixel. Each drawn frame
 * reports the center time to the NumberListener. After a drag stops, a Handler waits two seconds,
 * asks the hosting BaseActivity to seek, and two seconds later turns auto scrolling back on.
 */
package com.dratelor.newplay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;

import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.newplay.base.BaseActivity;
import com.dratelor.play.common.R;
import com.dratelor.play.tools.String2TimeUtil;

import java.util.ArrayList;

/**
 * Receives its own surface callbacks and the callbacks of the ScaleScroller created in init, so
 * both sizing and dragging end in refreshCanvas.
 */
public class ScaleView extends TextureView implements TextureView.SurfaceTextureListener,
		ScaleScroller.ScrollingListener {
	private final static String TAG = "ScaleViewExTextureView";

	private ScaleScroller mScroller;

	private float mWidth;// canvas宽

	// 需要绘制的录像状态颜色
	private final int paintFileNo = getResources().getColor(
			R.color.alarm_nofile);// 无录像
	private final int fileTimeColor1 = getResources().getColor(
			R.color.alarm_kind1);// 定时
	private final int fileManualColor2 = getResources().getColor(
			R.color.alarm_kind2);// 手动
	private final int fileMotionColor3 = getResources().getColor(
			R.color.alarm_kind3);// 移动侦测
	private final int fileAlarmColor4 = getResources().getColor(
			R.color.alarm_kind4);// 报警
	private final int fileIntelligentColor5 = getResources().getColor(
			R.color.alarm_kind5);// 智能

	/**
	 * Record kind codes compared with fileKindList entries; drawing tests only RECORD_1_TIME and
	 * RECORD_2_MANUAL, alongside the literal codes 78 and 84.
	 */
	private final static int RECORD_0_ALL = 0;// 全部录像
	private final static int RECORD_1_TIME = 1;// 只有定时录像
	private final static int RECORD_2_MANUAL = 2;// 只有手动录像
	private final static int RECORD_3_MOTION = 3;// 只有移动侦测录像
	private final static int RECORD_4_ALARM = 4;// 只有报警录像
	private final static int RECORD_5_INTELLIGENT = 5;// 只有智能录像

	private int longLineHeight = 28;// 整点刻度的线高
	private int shortLineHeight = 16;// 普通刻度的线高

	/**
	 * Set by onScroll and cleared only by message 0x222, two seconds after the delayed seek.
	 */
	private boolean isScrolling = false;// 是否正在滑动（手指拖动或惯性滑动）

	private boolean canScroll = true;

	private boolean isZooming = false;// 是否正在缩放
	/**
	 * Cleared on touch down, set by message 0x222 or setAutoScrolling, and passed to the
	 * NumberListener with every drawn frame.
	 */
	private boolean isAutoScrolling = false;// 是否处于自动滚动状态

	private Paint filePaint = new Paint();// 录像文件画笔

	private float zoomDistance = 0;// 缩放距离

	private RectF mBorderRectF = new RectF();// 画布边界

	/**
	 * allBlockNum and secondEveryScale together set the visible span: 20 blocks of 720 s is 14400
	 * s across the view.
	 */
	private int allBlockNum = 20;// 显示的刻度块数
	private int secondEveryScale = 720;// 每个刻度的秒数

	// 当前滚动时间
	public String currentTime;

	private final int blockEveryHour = 20;

	// 文本框
	private Rect mTextRect = new Rect();
	private int mTextSize = 30; // 文本大小
	private int mTextColor = getResources().getColor(R.color.scale_text_color); // 文本颜色
	private Paint textMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int mStrokeWidth = 2;// 边缘、中线条宽

	// 边缘线条
	private int mBorderColor = getResources().getColor(
			R.color.scale_border_line_color);
	private Paint mBorderPaint = new Paint();

	// 中线条
	private int mScaleVerticalColor = getResources().getColor(
			R.color.scale_vertical_line_color); // 中线条颜色
	private Paint mScaleVerticalPaint = new Paint(); // 中线条画笔

	// 定位线
	private int mCurrentMarkColor = getResources().getColor(R.color.main2); // 定位线颜色
	private Paint mCurrentMarkPaint = new Paint();

	private int maxSecond = 24 * 60 * 60;// 一天的最大秒数
	private int minSecond = 0;// 一天的最小秒数

	/**
	 * Second under the center marker; drawScaleMark clamps it into minSecond..maxSecond before
	 * drawing, so setters may store values out of range.
	 */
	private int mCenterSecond;// 居中的秒

	/**
	 * Recomputed only in onSurfaceTextureAvailable and zoom, and zero until the surface exists.
	 */
	private float pixEverySecond = 0.f;// 每秒的像素值

	private ArrayList<String[]> timeList = null;// 存放录像时间表的集合

	// 数字录像列表
	public ArrayList<int[]> noFileSecondsList = new ArrayList<int[]>();// 没有录像文件的开始、结束秒数的列表
	/**
	 * secondsList pairs and fileKindList entries are added in the same loop of setTimeList, so
	 * index i of one matches index i of the other.
	 */
	public ArrayList<int[]> secondsList = new ArrayList<int[]>();// 有录像文件的开始、结束秒数的列表
	public ArrayList<Integer> fileKindList = new ArrayList<Integer>(); // 录像种类列表

	/**
	 * Height reserved at the bottom for labels; bands and ticks stop above it, and labels sit 20
	 * px from the bottom.
	 */
	private int scaleHeight = 60;// 底部文字区域高度

	private NumberListener numberListener; 
	
	public ScaleView(Context context) {
		super(context);
		init();
	}

	public ScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mScroller = new ScaleScroller(getContext(), this);
		this.setSurfaceTextureListener(this);
		initPaints();
	}

	private void initPaints() {

		// 绘制边缘线条
		mBorderPaint.setColor(mBorderColor);
		mBorderPaint.setStyle(Paint.Style.FILL);
		mBorderPaint.setStrokeWidth(mStrokeWidth);
		mBorderPaint.setTextSize(mTextSize);

		// 绘制刻度参考线条
		mScaleVerticalPaint.setColor(mScaleVerticalColor);
		mScaleVerticalPaint.setStyle(Paint.Style.FILL);
		mScaleVerticalPaint.setStrokeWidth(mStrokeWidth);
		mScaleVerticalPaint.setTextSize(mTextSize);

		// 绘制文本
		textMarkPaint.setColor(mTextColor);
		textMarkPaint.setStyle(Paint.Style.FILL);
		textMarkPaint.setStrokeWidth(mStrokeWidth);
		textMarkPaint.setTextSize(mTextSize);

		// 录像用画笔
		filePaint.setStyle(Paint.Style.FILL);
		filePaint.setStrokeWidth(mStrokeWidth);

		// 中线画笔
		mCurrentMarkPaint.setColor(mCurrentMarkColor);
		mCurrentMarkPaint.setStyle(Paint.Style.FILL);
		mCurrentMarkPaint.setStrokeWidth(mStrokeWidth);
	}

	/**
	 * 刷新画布
	 */
	private void refreshCanvas() {
		// 先判断控件大小是否初始完毕
		if (mBorderRectF.isEmpty() == true) {
			// mBorderRectF stays empty until onSurfaceTextureAvailable sets it, so earlier calls
			// such as setTimeList or scrollToTime only store state and draw nothing.
			return;
		}

		Canvas canvas = lockCanvas();
		if (canvas != null) {
			canvas.drawColor(Color.WHITE);
			// 边界范围
			drawBorder(canvas);

			// 刻度刻度绘线
			drawScaleMark(canvas);

			// 指针基线绘制
			drawMarkPoint(canvas);
		}

		unlockCanvasAndPost(canvas);
	}

	/**
	 * 绘制刻度表盘
	 */
	private void drawScaleMark(Canvas canvas) {
		// 防止mCenterSecond超界
		if (mCenterSecond > maxSecond) {
			// Clamping writes back into mCenterSecond, so a drag past either end leaves the stored
			// center at the limit.
			mCenterSecond = maxSecond;
		}
		if (mCenterSecond < minSecond) {
			mCenterSecond = minSecond;
		}

		// 回调同步时间到外面的时间轴
		if (numberListener != null) {
			// Runs on every drawn frame, including frames from zoom or setTimeList, not only from
			// scrolling.
			numberListener.onChanged(
					String2TimeUtil.secToTime(mCenterSecond),
					isAutoScrolling);
		}
		MyLog.e(TAG, "mCenterSecond=" + mCenterSecond);	
		// 绘画起始结束时间
		int startSecond = mCenterSecond - allBlockNum * secondEveryScale / 2;
		// Half the visible span lies on each side of the center: with center 36000, 20 blocks and
		// 720 s per block, the window is 28800..43200.
		int endSecond = mCenterSecond + allBlockNum * secondEveryScale / 2;

		// 起始会有部分，补算
		int firstBlockWidth = secondEveryScale - startSecond
				% secondEveryScale;
		// firstBlockWidth is the offset from startSecond to the next block boundary: start 28900
		// gives 28900 % 720 = 100, offset 620, first tick at 29520. When start is already a
		// multiple, the offset is a full block. For a negative start, Java's remainder is
		// negative, so the offset exceeds a block, yet ticks still land on multiples of
		// secondEveryScale.
		MyLog.e(TAG, "allBlockNum=" + allBlockNum);
		for (int i = 0; i < allBlockNum; ++i) {

			// 刻度绘制时间
			int scaleTime = startSecond + i * secondEveryScale
					+ firstBlockWidth;
			String timeStr = String2TimeUtil.secToTime(scaleTime)
					.substring(0, 5);
			// 刻度绘制的像素点
			float startX = (i * secondEveryScale + firstBlockWidth)
					* pixEverySecond;

			// Ticks outside minSecond..maxSecond are skipped but still use up a loop step, so near
			// the ends of the range part of the view has no ticks.
			if (scaleTime < minSecond || scaleTime > maxSecond) {
			} else {
				// Every fifth block is a major tick. With 720 s blocks that is 3600 s, so all
				// majors fall on the hour and get long lines. With the 180 s blocks set by
				// setAllBlockNum, majors fall every 900 s and only the hourly ones are long.
				if (scaleTime % (secondEveryScale * 5) == 0) {// 每5个刻度的标线
					// 显示时间文本
					if (scaleTime % (60 * 60) == 0) {
						// 齐小时数字标线
						canvas.drawLine(startX, 0.f, startX, longLineHeight,
								mScaleVerticalPaint);
						canvas.drawLine(startX, canvas.getHeight()
								- scaleHeight - longLineHeight, startX, canvas
								.getHeight() - scaleHeight, mScaleVerticalPaint);
					} else {
						// 非整点标线
						canvas.drawLine(startX, 0.f, startX, shortLineHeight,
								mScaleVerticalPaint);
						canvas.drawLine(startX, canvas.getHeight()
								- scaleHeight - shortLineHeight, startX, canvas
								.getHeight() - scaleHeight, mScaleVerticalPaint);
					}

					// Above 50 blocks only hourly labels are drawn, and minor ticks are dropped
					// from 100 blocks on, which keeps lines and text from crowding when zoomed
					// out.
					if (allBlockNum > 50) {
						// 刻度密集时只在整点显示文字
						if (scaleTime % (60 * 60) == 0) {
							// Text is measured with mScaleVerticalPaint but drawn with
							// textMarkPaint; initPaints gives both the same size, and subtracting
							// centerX centers the label on the tick.
							mScaleVerticalPaint.getTextBounds(timeStr, 0,
									timeStr.length(), mTextRect);
							canvas.drawText(timeStr, startX
									- mTextRect.centerX(),
									canvas.getHeight() - 20, textMarkPaint);
						}

					} else {
						mScaleVerticalPaint.getTextBounds(timeStr, 0,
								timeStr.length(), mTextRect);
						canvas.drawText(timeStr, startX - mTextRect.centerX(),
								canvas.getHeight() - 20, textMarkPaint);

					}

				} else {
					// 刻度不太密集时绘制细分刻度，不显示文字
					if (allBlockNum < 100) {
						// 普通刻度标线
						canvas.drawLine(startX, 0.f, startX, shortLineHeight,
								mScaleVerticalPaint);
						canvas.drawLine(startX, canvas.getHeight()
								- scaleHeight - shortLineHeight, startX, canvas
								.getHeight() - scaleHeight, mScaleVerticalPaint);
					}
				}
			}
		}// 画线循环结束

		// 开始绘制录像
		if (secondsList != null && secondsList.size() > 0) {
			// 无录像的绘制
			for (int i = 0; i < noFileSecondsList.size(); i++) {
				int[] fileTimes = noFileSecondsList.get(i);
				int fileStartSeconds = fileTimes[0];
				int fileEndSeconds = fileTimes[1];
				// 无录像区段的绘制起始x坐标
				float left = (fileStartSeconds - startSecond)
						* pixEverySecond;
				// 无录像区段的绘制宽度
				float width = (fileEndSeconds - fileStartSeconds)
						* pixEverySecond;

				// A span is drawn when the window start or end falls inside it, or when the span
				// lies wholly inside the window; left may be negative, and the canvas clips
				// whatever falls outside the view.
				if (startSecond >= fileStartSeconds
						&& startSecond <= fileEndSeconds
						|| endSecond >= fileStartSeconds
								&& endSecond <= fileEndSeconds
						|| fileStartSeconds >= startSecond
								&& fileEndSeconds <= endSecond) {

					filePaint.setColor(paintFileNo);
					if (width > 0) {
						canvas.drawRect(left, 0.f, left + width, canvas
								.getHeight() - scaleHeight, filePaint);
					}
				}
			}

			// 录像文件的绘制
			for (int i = 0; i < secondsList.size(); i++) {
				int[] fileTimes = secondsList.get(i);
				int fileStartSeconds = fileTimes[0];
				int fileEndSeconds = fileTimes[1];

				int fileKind = RECORD_0_ALL;
				boolean isDraw = false;
				if (startSecond >= fileStartSeconds
						&& startSecond <= fileEndSeconds
						|| endSecond >= fileStartSeconds
								&& endSecond <= fileEndSeconds
						|| fileStartSeconds >= startSecond
								&& fileEndSeconds <= endSecond) {
					isDraw = true;
				}
				// 默认是报警颜色，下面按类型细化
				filePaint.setColor(fileAlarmColor4);

				// The paint is reset to the alarm color for each segment before the kind check, so
				// no color carries over from the previous segment; kinds 1, 2, 78 and 84 switch it
				// to the manual color.
				if (isDraw) {
					// Relies on the index pairing with secondsList built by setTimeList.
					fileKind = fileKindList.get(i);
					if (fileKind == RECORD_1_TIME || fileKind == RECORD_2_MANUAL
							||fileKind == 78||fileKind == 84) {
						filePaint.setColor(fileManualColor2);
					}
					// 录像文件的绘制起始x坐标
					float left = (fileStartSeconds - startSecond)
							* pixEverySecond;
					
					// 录像文件的绘制宽度
					float width = (fileEndSeconds - fileStartSeconds)
							* pixEverySecond;
					if (width > 0) {
						canvas.drawRect(left, 0.f, left + width, canvas
								.getHeight() - scaleHeight, filePaint);
					}
				}
			}
		} else {
			// With no recordings, the whole minSecond..maxSecond range is painted as unrecorded,
			// offset by startSecond so it moves with the scale.
			MyLog.v(TAG, "secondsList.size()=0");
			// 没有录像时，整段绘制为无录像颜色
			int firstFileStart = minSecond;
			int firstFileEnd = maxSecond;
			float left = (firstFileStart - startSecond) * pixEverySecond;
			// 绘制宽度
			float width = (firstFileEnd - firstFileStart) * pixEverySecond;

			filePaint.setColor(paintFileNo);
			canvas.drawRect(left, 0.f, left + width, canvas.getHeight()
					- scaleHeight - mStrokeWidth, filePaint);
		}
	}

	/**
	 * 绘制边缘
	 */
	private void drawBorder(Canvas canvas) {
		// 画顶部和底部线条
		canvas.drawLine(mBorderRectF.left, mBorderRectF.top - mStrokeWidth / 2,
				mBorderRectF.right, mBorderRectF.top - mStrokeWidth / 2,
				mBorderPaint);
		// This line sits scaleHeight above the bottom, separating the band area from the label
		// strip.
		canvas.drawLine(mBorderRectF.left, mBorderRectF.bottom + mStrokeWidth
				/ 2 - scaleHeight, mBorderRectF.right, mBorderRectF.bottom
				+ mStrokeWidth / 2 - scaleHeight, mBorderPaint);
	}

	/**
	 * 绘制定位基点
	 */
	private void drawMarkPoint(Canvas canvas) {
		// mCenterSecond maps to the center x because startSecond lies half the span to its left.
		int currentX = (int) mBorderRectF.centerX();
		canvas.drawLine(currentX - mStrokeWidth, 0, currentX - mStrokeWidth,
				canvas.getHeight() - scaleHeight, mCurrentMarkPaint);
	}

	/**
	 * 画布可用时初始化边界和每秒像素值
	 */
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		// Insets by the stroke width on each side: a 1000-px-wide view gives width 996, and with
		// 14400 visible seconds pixEverySecond is about 0.069.
		mBorderRectF.set(mStrokeWidth, mStrokeWidth, width - mStrokeWidth,
				height - mStrokeWidth);
		mWidth = mBorderRectF.width();
		// 每秒刻度所占宽度
		pixEverySecond = mWidth / (secondEveryScale * allBlockNum);

		refreshCanvas();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	@Override
	public void onStarted() {

	}

	@Override
	public void onScroll(int distance) {
		if(!canScroll){
			return;
		}
		MyLog.e(TAG, "onScroll isZooming="+isZooming);
		if (!isZooming) {
			isScrolling = true;
			// 根据滑动距离换算滚动秒数，微小滑动时减缓
			int scrollSec = 0;
			// Converts pixels to seconds using the visible span over the width: 14400 s over 996
			// px is about 14.46 s per pixel, so distance 10 moves 144 s. Moves of one pixel or
			// less are also divided by 13 after truncation, so distance 1 gives 14 / 13 = 1 s.
			if(Math.abs(distance)<=1){
				scrollSec = ((int) ((secondEveryScale * allBlockNum
						* distance / mWidth))/13);
			}else{
				scrollSec = ((int) ((secondEveryScale * allBlockNum
						* distance / mWidth)));
			}
			MyLog.e(TAG, "distance="+distance+";scrollSecond="+scrollSec);
			// 根据滚动距离获取显示时间数据mCenterSecond再刷新表盘
			mCenterSecond = mCenterSecond - scrollSec;
			// The center moves opposite to the sign of distance; clamping happens during the next
			// draw.
			MyLog.e(TAG, "mCenterSecond="+mCenterSecond);
			refreshCanvas();
		}
	}

	/**
	 * currentTime keeps only this string, so getCurrentTime does not follow later drags, while
	 * getCurrentSecond returns the live center.
	 */
	public void scrollToTime(String fixTime) {
		currentTime = fixTime;
		int seconds = String2TimeUtil.getSecondsByTimeStr(fixTime);
		mCenterSecond = seconds;
		refreshCanvas();
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public int getCurrentSecond(){
		return mCenterSecond;
	}
	
	@Override
	public void onJustify() {

	}

	/**
	 * 滑动结束后的延时处理
	 */
	Handler mHandler = new Handler() {
		// Message 0x111 posts the seek two seconds after the scroller stops, then queues 0x222 to
		// clear isScrolling and restore auto scrolling two seconds later.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The context is cast to BaseActivity, so the cast throws when the message arrives
			// unless the view is hosted by one.
			case 0x111:// 滑动结束后通知外部时间变更
				MyLog.e(TAG, "event-onScrollFinish;0x111:currentTime=" + currentTime);
				MyLog.e(TAG, "event-onScrollFinish;0x111:currentTime2=" + String2TimeUtil.secToTime(mCenterSecond));
				((BaseActivity) getContext()).onNotify(SelfConsts.PLAYBACK_SEEKTO_TIME,
						0, 0,
						String2TimeUtil.secToTime(mCenterSecond));

				this.sendEmptyMessageDelayed(0x222, 2000);
				break;
			case 0x222:// 通知2秒后结束滑动状态，恢复自动滚动
				isScrolling = false;
				isAutoScrolling = true;
				break;
			}
		};
	};

	@Override
	public void onScrollFinish() {
		MyLog.e(TAG, "event-onScrollFinish;isScrolling=" + isScrolling);
		// Removing both pending messages restarts the wait, so repeated stop callbacks yield a
		// single seek for the final position.
		mHandler.removeMessages(0x111);
		mHandler.removeMessages(0x222);
		mHandler.sendEmptyMessageDelayed(0x111, 2000);
	}

	@Override
	public void onFinished() {
		MyLog.e(TAG, "event-onFinished;isScrolling=" + isScrolling);
		mHandler.removeMessages(0x111);
		mHandler.removeMessages(0x222);
		mHandler.sendEmptyMessageDelayed(0x111, 2000);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touch down cancels any pending seek and restore, so isAutoScrolling reads false while
		// the scale is held.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			MyLog.e(TAG, "event-down");
			Log.i("deli001", "scaleView的down："+this.isAutoScrolling);
			// 按下时取消滑动结束后的延时处理
			mHandler.removeMessages(0x111);
			mHandler.removeMessages(0x222);

			isAutoScrolling = false;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			MyLog.e(TAG, "event-up");
			// isZooming is cleared only on the final finger up; until then onScroll ignores
			// one-finger moves left over from a pinch.
			isZooming = false;
		}

		// 单指交给滚动处理，双指做缩放，其余不处理
		switch (event.getPointerCount()) {
		// Single-pointer events go to ScaleScroller and its result is returned; two-pointer events
		// are handled here and return false.
		case 1:
			MyLog.e(TAG, "1 touch return=" + mScroller.onTouchEvent(event));
			return mScroller.onTouchEvent(event);

		case 2:
			isZooming = true;
			zoomSeeker(event);
			MyLog.e(TAG, "2 touch isZooming=" + isZooming);
			break;
		
		default:
			break;
		}
		return false;
	}

	/**
	 * 双指拉近拉远处理
	 * 
	 * @param event
	 */
	private void zoomSeeker(MotionEvent event) {
		MyLog.e(TAG, "mCenterSecond=" + mCenterSecond);
		// Resets the baseline on ACTION_POINTER_UP or action code 0x0106, so the first move of the
		// next pinch only records a spread instead of zooming.
		if (event.getAction() == 0x0106
				|| event.getAction() == MotionEvent.ACTION_POINTER_UP) {
			zoomDistance = 0.f;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

			MyLog.e(TAG, "P0=" + event.getX(0) + "；P1=" + event.getX(1));
			// Only the sign of the spread change matters to zoom, so each move event steps two
			// blocks however far the fingers moved.
			if (zoomDistance != 0) {
				zoom(
						(Math.abs(event.getX(0) - event.getX(1)) - zoomDistance));
			}
			zoomDistance = Math.abs(event.getX(0) - event.getX(1));
		}
	}

	public void zoom(float w) {
		MyLog.e(TAG, "zoom=" + w);
		MyLog.e(TAG, "mCenterSecond=" + mCenterSecond);
		// Spreading the fingers removes two blocks, down to 20, which zooms in; pinching adds two,
		// up to 160, which zooms out. At 160 blocks of 720 s the span is 115200 s, wider than the
		// 86400-s day.
		if (w > 0) {
			allBlockNum = allBlockNum - 2 < 20 ? 20 : allBlockNum - 2;
		} else {
			allBlockNum = allBlockNum + 2 > 160 ? 160 : allBlockNum + 2;
		}
		// mCenterSecond is left unchanged, so zooming keeps the marker time fixed.
		pixEverySecond = mWidth / (secondEveryScale * allBlockNum);

		refreshCanvas();

		MyLog.e(TAG, "zoom end isZooming=" + isZooming);
	}

	/**
	 * 绑定监听
	 * 
	 * @param numberListener
	 */
	public void setNumberListener(NumberListener numberListener) {
		this.numberListener = numberListener;
	}

	public boolean isScrolling() {
		return isScrolling;
	}

	public boolean isAutoScrolling() {
		return isAutoScrolling;
	}

	public void setAutoScrolling(boolean isScrolling) {
		isAutoScrolling = isScrolling;
	}

	/**
	 * initPaints reapplies the new size to the border, reference and text paints; the next redraw
	 * uses it.
	 */
	public void setTextSize(int textSize) {
		this.mTextSize = textSize;
		initPaints();
	}

	/**
	 * Used for clamping, the tick range and the open end of the last unrecorded span; set it
	 * before setTimeList so the built ranges use it.
	 */
	public void setMaxSecond(int maxSecond) {
		this.maxSecond = maxSecond;
	}

	public void setMinSecond(int minSecond) {
		this.minSecond = minSecond;
	}

	/**
	 * Fixes blocks at 180 s; pixEverySecond is not recomputed here, only in
	 * onSurfaceTextureAvailable or zoom.
	 */
	public void setAllBlockNum(int allBlockNum) {
		this.allBlockNum = allBlockNum;
		this.secondEveryScale = 180;
	}

	/**
	 * Stores without redrawing.
	 */
	public void setCenterSecond(int centerSecond) {
		this.mCenterSecond = centerSecond;
	}

	// 设置录像时间表并刷新刻度条
	public void setTimeList(ArrayList<String[]> timeList) {
		// Rebuilds all three lists. Each entry needs a start, an end and a kind read with
		// Integer.parseInt, which throws on non-numeric text. Example: entries spanning
		// 28800–32400 and 36000–43200 give noFileSecondsList 0–28800, 32400–36000 and 43200–86400.
		this.timeList = timeList;
		noFileSecondsList.clear();
		secondsList.clear();
		fileKindList.clear();

		// A null or empty list leaves every list empty, which drawScaleMark paints as one
		// unrecorded band.
		if (timeList == null || timeList.size() == 0) {
			refreshCanvas();
			return;
		}
		int noFileStart = 0;// 无录像开始秒
		int startSeconds = 0;
		int endSeconds = 0;
		for (int i = 0; i < timeList.size(); i++) {
			String[] strArr = timeList.get(i);
			// 开始秒数
			startSeconds = String2TimeUtil
					.getSecondsByTimeStr(strArr[0]);
			// 结束秒数
			endSeconds = String2TimeUtil
					.getSecondsByTimeStr(strArr[1]);
			// An end earlier than its start is treated as running past midnight and cut at
			// maxSecond.
			if (endSeconds < startSeconds) {
				// 跨天，归档到最大秒数
				endSeconds = maxSecond;
			}

			MyLog.e(TAG, "setTimeList--startTime=" + strArr[0]
					+ ";endTime=" + strArr[1] + "--------startSeconds="
					+ startSeconds + ";endSeconds=" + endSeconds);

			// 添加录像时间段
			int[] fileTime = new int[] { startSeconds, endSeconds };
			secondsList.add(fileTime);
			fileKindList.add(Integer.parseInt(strArr[2]));

			// Gaps are measured from 0, not minSecond, and an entry starting before the previous
			// end adds no gap.
			if (noFileStart < startSeconds) {
				// 上次录像结束到本次录像间没录像文件
				int[] fileTimeNo = new int[] { noFileStart, startSeconds };
				MyLog.e(TAG, "setTimeList--noFileStart=" + noFileStart
						+ ";startSeconds=" + startSeconds);
				noFileSecondsList.add(fileTimeNo);
			}

			// 最后一个录像结束后到最大秒数之间归档为没录像
			if (i == timeList.size() - 1 && endSeconds < maxSecond) {
				int[] fileTimeNo = new int[] { endSeconds, maxSecond };
				MyLog.e(TAG, "setNoFileTimeListEnd--endSeconds=" + endSeconds
						+ ";maxSecond=" + maxSecond);
				noFileSecondsList.add(fileTimeNo);
			}
			// Carries the previous end into the next iteration's gap check.
			noFileStart = endSeconds;
		}
		refreshCanvas();
	}

	/**
	 * Receives the center time string and the auto-scroll flag on each drawn frame.
	 */
	public interface NumberListener {
		/**
		 * 滑动监听
		 */
		public void onChanged(String time, boolean isAutoScrolling);
	}
}
