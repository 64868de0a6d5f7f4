package com.dratelor.play2.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import com.dratelor.base.utils.MyLog;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play.ui.MyViewPager;
import com.dratelor.play2.bean.Channel;
import com.dratelor.utils.DateUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OneKeyCallAnswerVideoActivity extends PlayActivity implements PlayWindowManager.OnUiListener {

    private MyViewPager playViewPager;

    private long lastClickTime;

    private int lastClickIndex;

    private boolean longClicking;
    private static int CURRENT_SCREEN_COUNT = 1;

    private String[] octErrorTitleArray = null;
    private String[] octErrorMethodArray = null;
    private TextView mCallTimeTv;
    private Timer mCallTimer;
    private TimerTask mCallTimeTask;
    private int mCallTime;
    private MutiScreenAdapter mutiScreenAdapter;
    private ArrayList<Channel> channelList;

    @Override
    public void onClick(final Channel channel, boolean isClickEventUI, int normalClick) {
        MyLog.v("OneKeyCallAnswerVideoActivity", "onClick: index=" + channel.getIndex());
        try {
            long clickBetween = 0;
            boolean isDoubleClick = false;
            // Two taps within 300 ms count as a double click. A zero lastClickTime means no
            // pending first tap.
            if (0 == lastClickTime) {
                MyLog.e("clickEvent--", "单击:lastClickTime=0");
            } else {
                clickBetween = (int) (System.currentTimeMillis() - lastClickTime);
                if (clickBetween <= 300) {
                    MyLog.e("clickEvent--", "双击:clickBetween=" + clickBetween);
                    isDoubleClick = true;
                } else {
                    MyLog.e("clickEvent--", "单击:clickBetween=" + clickBetween);
                }
            }

            lastClickTime = System.currentTimeMillis();

            // After a double click the timer restarts from zero, so a third quick tap starts a new
            // pair.
            if (isDoubleClick) {
                lastClickTime = 0;
            }

            int selectScreen = mutiScreenAdapter.getSelectedScreen();
            if (isDoubleClick
                    && lastClickIndex == channel.getIndex()) {
                Log.i("YBLLLDATA","     66666     ");
                if (CURRENT_SCREEN_COUNT == 1 && (selectScreen != 1) && !longClicking) {
                    return;
                }
                // A double click on the same window in multi-screen mode returns to a single
                // screen.
                if (CURRENT_SCREEN_COUNT != 1) {
                    //从多屏返回单屏
                    changeWindow(1);
                }
            } else {
                Log.i("YBLLLDATA","     555555     ");
                if (isClickEventUI) {
                    Log.i("YBLLLDATA","     4444444     ");
                    if ((normalClick == 4357)) {
                        resumeChannel(channel);
                    } else if ((normalClick == 4368)) {
                        // The failure screen opens only when the channel is not connecting and at
                        // most four screens are shown.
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
                            // In debug mode the title also carries the raw codes.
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

    @Override
    public void onGesture(int position, int state, int velocity,
                          Point beginPoint,
                          Point lastPoint) {

        MyLog.e("OneKeyCallAnswerVideoActivity", "gesture="+state + ";currentScreenCount=" + CURRENT_SCREEN_COUNT);
            if (CURRENT_SCREEN_COUNT == 1) {
                // Sliding is disabled first so the pager does not take the gesture; the cases
                // below re-enable it only for left or right moves.
                playViewPager.setDisableSliding(true);//手势动作禁止左右滑屏
                // lastClickIndex must be a valid position in channelList here.
                Channel clickChannel = channelList.get(lastClickIndex);
                //进行缩放的控件
                SurfaceView currentSurfaceView = clickChannel.getSurfaceView();

                // A connected channel whose stored viewport height equals the surface height is at
                // its fitted size, and up/down/left/right pans are then ignored.
                boolean originSize = false;
                if (clickChannel.isConnected()
                        && clickChannel.getLastPortHeight() == currentSurfaceView.getHeight()) {
                    originSize = true;
                }

                //当前容器的大小
                int containerWidth = currentSurfaceView.getWidth();
                int containerHeight = currentSurfaceView.getHeight();

                int lastPortLeft = clickChannel.getLastPortLeft();
                int lastPortBottom = clickChannel.getLastPortBottom();
                int lastPortWidth = clickChannel.getLastPortWidth();
                int lastPortHeight = clickChannel.getLastPortHeight();

                boolean isLeftOrRightMove = false;
                boolean needRedraw = false;

                switch (state) {
                    case 0:
                    case 9:
                    case 16:
                    case 17:
                    case 18:
                        MyLog.e("OneKeyCallAnswerVideoActivity", "originSize=" + originSize + ";云台手势");
                        if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
                            sendPtzCmdByDirection(state);
                        }
                        // Each gesture clears lastClickTime so the next tap is not counted as the
                        // second half of a double click.
                        lastClickTime = 0;
                        break;
                    case 2:
                    case 4:
                        //上下移动
                        if (!originSize) {
                            MyLog.e("OneKeyCallAnswerVideoActivity", "originSize=" + originSize + ";上下移动");
                            needRedraw = true;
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
                        // Pinching goes ahead only when already zoomed in (viewport wider than the
                        // surface) or when zooming in; zooming out at fitted size does nothing.
                        if (lastPortWidth > containerWidth || velocity > 0) {

                            // The ratio is the pinch distance as a fraction of the surface: on a
                            // 1000x500 surface, beginPoint (100,100) gives 0.1 and 0.2. Zooming in
                            // takes the larger, zooming out the smaller.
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

                            // The y offset is flipped against containerHeight because the viewport
                            // is measured from the bottom while touch y counts from the top.
                            int diffX = lastPoint.x - lastPortLeft;
                            int diffY = (containerHeight - lastPoint.y) - lastPortBottom;

                            // Scaling the offset to the finger by the same factor keeps the
                            // content under the finger in place: left 0, finger x 300, ratio 0.2
                            // gives left -60 and width 1200.
                            lastPortLeft = lastPoint.x - (int) ((float) diffX * (1 + ratio));
                            lastPortBottom = containerHeight - lastPoint.y - (int) (diffY * (1 + ratio));
                            lastPortWidth = (int) (lastPortWidth * (1 + ratio));
                            lastPortHeight = (int) (lastPortHeight * (1 + ratio));

                            // Shrinking below the surface snaps back to the fitted size at origin
                            // 0,0.
                            if (lastPortWidth <= containerWidth || lastPortHeight < containerHeight) {
                                lastPortWidth = containerWidth;
                                lastPortHeight = containerHeight;
                                lastPortLeft = 0;
                                lastPortBottom = 0;
                            } else {
                                // Width or height is capped at 4000 by rescaling from the stored
                                // size, keeping its aspect: a stored 2000x1000 becomes 4000x2000
                                // with ratio 2.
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
                    // The viewport must keep covering the surface: with a 1000 wide surface and
                    // width 1200, left stays within -200..0. The same holds for bottom.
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

                    // Page swiping is re-enabled only once a horizontal pan reaches the left or
                    // right edge, so the pager takes over after the image end.
                    if (isLeftOrRightMove && (lastPortLeft == 0 || (containerWidth - lastPortLeft == lastPortWidth))) {
                        playViewPager.setDisableSliding(false);
                        MyLog.e("OneKeyCallAnswerVideoActivity", "isLeftOrRightMove-needRedraw:滑到了最右边，可以右滑了");
                    }

                    clickChannel.setLastPortLeft(lastPortLeft);
                    clickChannel.setLastPortBottom(lastPortBottom);
                    clickChannel.setLastPortWidth(lastPortWidth);
                    clickChannel.setLastPortHeight(lastPortHeight);
                    FunctionUtil.setViewPort(lastClickIndex, lastPortLeft, lastPortBottom,
                            lastPortWidth, lastPortHeight);
                } else {
                    if(isLeftOrRightMove){
                        playViewPager.setDisableSliding(false);
                        MyLog.e("OneKeyCallAnswerVideoActivity", "isLeftOrRightMove-needRedraw:没有放大，可以左右滑动");
                    }
                }
            }
    }

    private void initTimer() {
        mCallTimeTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer thread; posting to the view moves the counter update
                // and text change onto the view's thread.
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
        // The first tick runs at once and then every 1000 ms, so the first value shown is 1.
        mCallTimer.schedule(mCallTimeTask, 0, 1000);
    }

    private void updateTime(int time) {
        Log.d("OneKeyCallAnswerVideoActivity","time:"+time);
        // The counter still advances while the view is hidden; only the text update is skipped.
        if(mCallTimeTv.getVisibility() != View.VISIBLE){
            return;
        }
        mCallTimeTv.setText(DateUtil.getHoursAndSeconds((int) time));
    }

    /**
     * Returns true only when the top task's activity belongs to another package. A null or empty
     * task list, or a null top activity, gives false.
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
        // In landscape mScreenHeight is used as the width and mScreenWidth as the height. In
        // portrait the height is width times viewPortion, for example 1080 at 0.75 gives 810. Both
        // are divided by the screen count.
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

        // The stored size is updated only when lastClickIndex is not -99.
        if (lastClickIndex != -99) {
            channelList.get(lastClickIndex).setLastPortWidth(lastPortWidth);
            channelList.get(lastClickIndex).setLastPortHeight(lastPortHeight);
        }
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        // Callbacks are forwarded as messages so they are handled on the handler's thread.
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }
}
