package com.dratelor.play.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draneto.CloudSee.play.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.play.bean.Channel;
import com.dratelor.play.tools.PlayConsts;
import com.dratelor.play.tools.PlaySettings;
import java.util.ArrayList;

public class JVPlayActivity extends PlayActivity implements PlayWindowManager.OnUiListener {

    private RelativeLayout playBackGroud;
    private MyViewPager playViewPager;
    private Button callMoveBtn;
    private ImageView leftSingleSoundTrack, rightSingleSoundTrack,
            leftDoubleSoundTrack, rightDoubleSoundTrack;
    private ImageView notFullScreenHImg;

    private TextView devNumTV;
    private SeekBar ptzSeekBar;
    private TextView ptzSpeedTV;

    private GridView playFuncGridView;
    private RelativeLayout overlapRL;

    private GridView multiScreenGridView;
    private GridView changeStreamGV;

    boolean isIpConn;

    private MyPagerAdapter myPagerAdapter;
    private ChangeStreamAdapter changeStreamAdapter;
    private MutiScreenAdapter mutiScreenAdapter;

    private PlayWindowManager manager;

    /**
     * A negative value means no window is selected. changeBorder and realChangeWindow then fall
     * back to window 0.
     */
    private int lastClickIndex;

    /**
     * Static: shared by all instances and kept across activity recreation.
     */
    private static int CURRENT_SCREEN_COUNT = 1;

    public static int playFlag = -1;
    private ArrayList<Channel> channelList;
    private ArrayList<Channel> currentPageChannelList;
    private ArrayList<View> overLayArrayList;

    private int currentPageIndex;

    protected Runnable mUpdateMicStatusTimer;
    boolean finishing;

    private static int COLOR_BLACK = Color.BLACK,
            COLOR_DEFAULT = Color.WHITE, COLOR_SELECTED = Color.BLUE;

    /**
     * Seven frames, selected by updateMicStatus with an index of 0..6.
     */
    private int[] leftSoundTrackImgArray = new int[]{
            R.drawable.img_soundtrack_left_0, R.drawable.img_soundtrack_left_1,
            R.drawable.img_soundtrack_left_2, R.drawable.img_soundtrack_left_3,
            R.drawable.img_soundtrack_left_4, R.drawable.img_soundtrack_left_5,
            R.drawable.img_soundtrack_left_6};

    private int[] rightSoundTrackImgArray = new int[]{
            R.drawable.img_soundtrack_right_0,
            R.drawable.img_soundtrack_right_1,
            R.drawable.img_soundtrack_right_2,
            R.drawable.img_soundtrack_right_3,
            R.drawable.img_soundtrack_right_4,
            R.drawable.img_soundtrack_right_5,
            R.drawable.img_soundtrack_right_6};
    /**
     * Index 0 is the text size for a single window. Later entries are for multi-window layouts.
     */
    public int[] testSizeConnectingArray = new int[]{14, 10, 8, 6};

    private void adjustExitFullScreenForNavBar() {
        if (notFullScreenHImg == null) {
            return;
        }
        int navWidth = 0;
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                WindowInsets wi = getWindow().getDecorView().getRootWindowInsets();
                if (wi != null) {
                    Insets insets = wi.getInsets(WindowInsets.Type.navigationBars());
                    // The bar can sit on either side in landscape, so the larger inset is used.
                    // Below API 30, or if the lookup throws, the offset stays 0.
                    navWidth = Math.max(insets.right, insets.left);
                }
            } catch (Exception ignored) {
            }
        }
        int baseMargin = getResources().getDimensionPixelSize(R.dimen.margin_20);
        View container = findViewById(R.id.ll_notfull_container);
        // With the container present, the container takes only the nav-bar offset and the image
        // keeps the base margin. Without it, the image takes both. For example, base 40 px and nav
        // 63 px gives the image alone a rightMargin of 103.
        View target = (container != null) ? container : notFullScreenHImg;
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // Layout params without margins are left untouched.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            if (target == notFullScreenHImg) {
                mlp.rightMargin = baseMargin + navWidth;
            } else {
                mlp.rightMargin = navWidth;
            }
            target.setLayoutParams(mlp);
        }
        if (target != notFullScreenHImg) {
            ViewGroup.LayoutParams lpW = notFullScreenHImg.getLayoutParams();
            if (lpW instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lpW).rightMargin = baseMargin;
                notFullScreenHImg.setLayoutParams(lpW);
            }
        }
    }

    private void changeWindow(final int windowCount) {
        MyLog.e("JVPlayActivity", "AboutPlay-changeWindow-E");
        try {

            if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
                if (windowCount > 1) {
                    findViewById(R.id.bottom_func_layout).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.bottom_func_layout).setVisibility(
                            View.VISIBLE);
                }
            }

            if (CURRENT_SCREEN_COUNT == 1 && windowCount > 1) {
                MyLog.e("JVPlayActivity", "AboutPlay-changeWindow,now="
                        + CURRENT_SCREEN_COUNT + ";changeTo=" + windowCount
                        + ";一切多");
                if (channelList.get(lastClickIndex).isConnecting()
                        && (!channelList.get(lastClickIndex).isOFrameOK() && !channelList.get(lastClickIndex).isIFRAMEOK())) {
                    MyLog.e("JVPlayActivity", "AboutPlay-changeWindow,一切多,连接中，O,I没过来，断开视频连接，index=+" +
                            lastClickIndex);
                    FunctionUtil
                            .disconnect(lastClickIndex);
                    channelList.get(lastClickIndex).setHasShownNotJovisonDev(
                            false);
                    channelList.get(lastClickIndex).setConnecting(false);
                    channelList.get(lastClickIndex).setConnected(false);
                }
            }

            // Going from several windows to one: every valid channel on the current page is
            // disconnected off the UI thread. After 100 ms the layout switch runs back on the UI
            // thread. If anything throws first, the exception is only printed and the window count
            // stays as it was.
            if (CURRENT_SCREEN_COUNT != windowCount && windowCount == 1) {

                MyLog.e("JVPlayActivity", "AboutPlay-changeWindow,now="
                        + CURRENT_SCREEN_COUNT + ";changeTo=" + windowCount
                        + ";多切一");
                MyLog.e("JVPlayActivity", "AboutPlay-changeWindow-多切1-E");
                createDialog("", false);

                new Thread() {
                    public void run() {

                        try {
                            ArrayList<Channel> channelArrayList = manager
                                    .getValidChannelList(currentPageIndex);
                            int nSize = channelArrayList.size();
                            for (int i = 0; i < nSize; i++) {

                                MyLog.e("JVPlayActivity", "AboutPlay-changeWindow-多切1-Dis-E");
                                FunctionUtil.disconnect(channelArrayList
                                        .get(i).getIndex());
                                channelArrayList.get(i)
                                        .setHasShownNotJovisonDev(false);
                                MyLog.e("JVPlayActivity", "AboutPlay-changeWindow-多切1-Dis-X");
                            }
                            Thread.sleep(100);
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    dismissDialog();

                                    realChangeWindow(windowCount);
                                }
                            });

                            MyLog.e("JVPlayActivity", "AboutPlay-changeWindow-X");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        super.run();
                    }
                }.start();

            } else {

                MyLog.e("JVPlayActivity", "AboutPlay-changeWindow,now="
                        + CURRENT_SCREEN_COUNT + ";changeTo=" + windowCount
                        + ";非多切一");
                realChangeWindow(windowCount);
            }
            MyLog.e("JVPlayActivity", "AboutPlay-changeWindow-X");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs as soon as the switch is requested, before the background path has finished.
        playBackGroud.setBackgroundColor(getResources().getColor(R.color.white));

    }

    private void realChangeWindow(int windowCount) {
        createDialog("", false);
        MyLog.e("realChangeWindow", "realChangeWindow=" + windowCount);
        MyLog.e("JVPlayActivity", "AboutPlay-realChangeWindow-E");
        try {
            // Running functions are stopped only when leaving the single-window view.
            if (CURRENT_SCREEN_COUNT == 1 && windowCount > 1) {
                stopAllFunc();
            }
            {

                // Set before genPageList and the page arithmetic below, which both depend on the
                // new count. The field is static, so the count outlives this activity instance.
                CURRENT_SCREEN_COUNT = windowCount;
            }

            MyLog.e("JVPlayActivity", "AboutPlay-realChangeWindow-1-E");
            ArrayList pageList = manager
                    .genPageList(windowCount);
            myPagerAdapter.update(pageList);
            myPagerAdapter.notifyDataSetChanged();
            MyLog.e("JVPlayActivity", "AboutPlay-realChangeWindow-2-E "+pageList.size());

            // Setting the adapter again makes the ViewPager drop its current pages and build them
            // for the new page list.
            playViewPager.setAdapter(myPagerAdapter); // 将myPagerAdapter赋给当前适配器

            myPagerAdapter.notifyDataSetChanged();

            int screenCount = CURRENT_SCREEN_COUNT;
            int page = 0;
            if (lastClickIndex >= 0) {
                // The page holding the selected window under the new layout. For example, index 5
                // with 4 windows gives page 1, and with 1 window gives page 5. A negative index
                // falls back to page 0.
                page = lastClickIndex / screenCount;
            } else {
                page = 0;
            }

            currentPageIndex = page;

            playViewPager.setCurrentItem(page, false);
            playViewPager.setDisableSliding(false);
            MyLog.e("JVPlayActivity", "AboutPlay-realChangeWindow-3-E");

            MyLog.e("JVPlayActivity", "MyViewPager4_disable=" + false);

            currentPageChannelList = manager
                    .getValidChannelList(currentPageIndex);

            // A negative selection is treated as window 0.
            changeBorder(-1 >= lastClickIndex ? 0 : lastClickIndex);

            MyLog.e("JVPlayActivity", "AboutPlay-realChangeWindow-4-E");

            if (1 != windowCount) {

                // Maps the window count to its grid entry: 4 gives 0, 9 gives 1, 16 gives 2.
                // Counts other than perfect squares of 2 or more truncate, for example 6 gives 0.
                mutiScreenAdapter
                        .setSelectedIndex((int) (Math.sqrt(CURRENT_SCREEN_COUNT) - 2));
                multiScreenGridView.setVisibility(View.GONE);
            }

            dismissDialog();

        } catch (Exception e) {
            MyLog.e("JVPlayActivity", "AboutPlay-realChangeWindow-5-E");
            e.printStackTrace();
        }
        MyLog.e("JVPlayActivity", "AboutPlay-realChangeWindow-X");
    }

    private void changeBorder(int curIndex) {
        try {
            // The previous window's highlight is reset only when the selection actually changes.
            if (lastClickIndex != curIndex) {
                // 如果之前有选择的窗口，改变背景
                if (lastClickIndex >= 0) {
                    ((View) manager.getView(lastClickIndex).getParent())
                            .setBackgroundColor(COLOR_DEFAULT);
                }
                // 修改最后点击窗口为指定窗口
                lastClickIndex = curIndex;

            }
            // A single window gets a black frame and multi-window a blue one. getPageView is
            // called first to build the view when it or its parent does not exist yet.
            if (1 == CURRENT_SCREEN_COUNT) {
                if (null == manager.getView(lastClickIndex)) {
                    manager.getPageView(lastClickIndex);
                }
                if (null == manager.getView(lastClickIndex).getParent()) {
                    manager.getPageView(lastClickIndex);
                }
                ((View) manager.getView(lastClickIndex).getParent())
                        .setBackgroundColor(COLOR_BLACK);
            } else {
                if (null == manager.getView(lastClickIndex).getParent()) {
                    manager.getPageView(lastClickIndex);
                }

                View grid = (View) manager.getView(lastClickIndex).getParent();
                if (null != grid) {

                    grid.setBackgroundColor(COLOR_SELECTED);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPTZSpeed(int speed) {
        // The speed is stored on the parent device of the selected channel, and the seek bar and
        // label are kept in step with it.
        channelList.get(lastClickIndex).getParent()
                .setPtzSpeed(speed);
        ptzSeekBar.setProgress(speed);
        ptzSpeedTV.setText(speed + "");
    }

    private void setDevNumTVInfo(int position) {
        try {
            // The label reads "ip_channel" for IP connections and "nickname_channel" otherwise. An
            // out-of-range position leaves the label unchanged.
            if (isIpConn) {
                String ip = channelList.get(position)
                        .getParent()
                        .getIp();
                int channel = channelList.get(position).getChannel();
                devNumTV.setText(ip + "_" + channel);
            } else {
                String nickName = channelList.get(position)
                        .getParent()
                        .getNickname();
                int channel = channelList.get(position).getChannel();
                devNumTV.setText(nickName + "_" + channel);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    // show play function layout
    private void showFuncLayout(boolean show, int type) {
        if (show) {
            playFuncGridView.setVisibility(View.VISIBLE);
            overlapRL.setVisibility(View.GONE);
        } else {
            playFuncGridView.setVisibility(View.GONE);
            overlapRL.setVisibility(View.VISIBLE);
            for (int i = 0; i < overLayArrayList.size(); i++) {
                overLayArrayList.get(i).setVisibility(View.GONE);
            }
            // type must be a valid index into overLayArrayList. Only that overlay stays visible.
            overLayArrayList.get(type).setVisibility(View.VISIBLE);

            // For device types 1 and 5 on overlay 3, the stream grid is reduced to two columns
            // unless playFlag is 3.
            if ((channelList.get(lastClickIndex).getParent().getDeviceType() == 1
                    || channelList.get(lastClickIndex).getParent()
                    .getDeviceType() == 5)
                    && type == 3 && playFlag != 3) {
                changeStreamAdapter.setHide();
                changeStreamGV.setNumColumns(2);
                changeStreamGV.setGravity(Gravity.CENTER_VERTICAL);
                changeStreamAdapter.notifyDataSetChanged();
            }
        }

    }

    // 更新麦克风状态
    protected void updateMicStatus() {
        // The long-to-int cast can be negative, and Java's % then gives -6..0, so Math.abs is
        // needed to keep the index in 0..6. All four arrays used below, including
        // horSoundTrackImgArray, must have at least seven entries.
        int alphaIndex = Math.abs((int) System.currentTimeMillis() % 7);
        leftSingleSoundTrack
                .setImageResource(leftSoundTrackImgArray[alphaIndex]);
        rightSingleSoundTrack
                .setImageResource(rightSoundTrackImgArray[alphaIndex]);

        leftDoubleSoundTrack
                .setImageResource(leftSoundTrackImgArray[alphaIndex]);
        rightDoubleSoundTrack
                .setImageResource(rightSoundTrackImgArray[alphaIndex]);

        callMoveBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                .getDrawable(horSoundTrackImgArray[alphaIndex]), null, null);

        // Reschedules this update every 200 ms on handler. The animation keeps running until
        // mUpdateMicStatusTimer is removed from handler.
        handler.postDelayed(mUpdateMicStatusTimer, 200);
    }

    public void showPTZDirection(int index, int cmd, boolean showPTZDirection, int resid) {
        try {
            if (null != manager.getView(index)) {

                int layoutId;
                ViewGroup grid = (ViewGroup) manager.getView(
                        index)
                        .getParent();
                // map the PTZ command to the direction indicator view
                switch (cmd) {
                    // Only cmd 8 also sets the centre image. Any cmd not listed passes -1 as the
                    // layout id.
                    case 8:
                        manager.setCenterResId(grid, resid);
                        layoutId = 4352;
                        break;
                    case 9:
                        layoutId = 4353;
                        break;
                    case 16:
                        layoutId = 4354;
                        break;
                    case 17:
                        layoutId = 4355;
                        break;
                    case 18:
                        layoutId = 4356;
                        break;
                    default:
                        layoutId = -1;
                        break;
                }

                // In landscape the direction indicator is always hidden, whatever the caller
                // passed.
                if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
                    showPTZDirection = false;
                }
                manager.setViewVisibility(grid, layoutId,
                        showPTZDirection ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变连接状态
     *
     * @param index
     * @param resId_con
     * @param linkState
     */
    public void changeLinkState(int index, int resId_con, int linkState) {
        try {
            // No view for this index means its page is not built, so there is nothing to update.
            if (null == manager.getView(index)) {
                MyLog.e("JVPlayActivity",
                        "--linkState--manager.getView(index)--isNull---index=" +
                                index);
                return;
            }
            int textSize = testSizeConnectingArray[0];

            // Sizes shrink with the grid side. With a 1080 px width and 4 windows (side 2):
            // connecting 54, result 270, failed 108. With 1 window they are 108, 540 and 180.
            int connectingSize = mScreenWidth / 10
                    / (int) Math.sqrt(CURRENT_SCREEN_COUNT);

            int resultSize = mScreenWidth / 2
                    / (int) Math.sqrt(CURRENT_SCREEN_COUNT);
            int failedSize = 0;
            if (CURRENT_SCREEN_COUNT == 1) {
                failedSize = mScreenWidth / 6;
            } else {
                failedSize = mScreenWidth / 5
                        / (int) Math.sqrt(CURRENT_SCREEN_COUNT);
            }

            MyLog.e("changeLinkState",
                    "index=" +
                            index +
                            ";gifWidth=" +
                            connectingSize +
                            ";retryImgWidth=" +
                            failedSize +
                            ";stateViewWidth=" +
                            resultSize);
            // Index 0 of testSizeConnectingArray is the single-window size. Multi-window layouts
            // read from index 1 upward.
            if (CURRENT_SCREEN_COUNT > 1) {
                textSize = testSizeConnectingArray[getIndexByScreen(CURRENT_SCREEN_COUNT) + 1];
            }
            ViewGroup frame = (ViewGroup) manager.getView(
                    index).getParent();
            // Cases 1 and 4 show the connecting state, 2 hides both state layers, 3 shows the
            // failure state, and 5 shows the failure state with an unknown message. Any other
            // value changes nothing.
            switch (linkState) {
                case 1:
                case 4:

                    manager.setViewVisibility(frame,
                            4360, View.VISIBLE);
                    manager.setViewVisibility(frame,
                            4361, View.GONE);

                    manager.setViewVisibility(frame,
                            4369, resultSize, View.VISIBLE);
                    manager.setViewVisibility(frame,
                            4359,
                            connectingSize, View.VISIBLE);
                    // Debug mode prefixes the text with the window index.
                    if (PlaySettings.getInstance().isDebugMode()) {
                        manager.setInfo(frame,
                                4358, index
                                        + ";"
                                        + getResources().getString(resId_con),
                                textSize);
                    } else {
                        manager.setInfo(frame,
                                4358,
                                getResources().getString(resId_con), textSize);
                    }
                    break;
                case 2:

                    MyLog.e("JVPlayActivity",
                            "77777777777AboutPlay_55-connectChange-iOK-index="
                                    + index + "隐藏相关logo");
                    manager.setViewVisibility(frame,
                            4360, View.GONE);
                    manager.setViewVisibility(frame,
                            4361, View.GONE);
                    break;
                case 3:
                    manager.setViewVisibility(frame,
                            4360, View.GONE);
                    manager.setViewVisibility(frame,
                            4361, View.VISIBLE);

                    manager.setViewVisibility(frame,
                            4357, failedSize,
                            View.VISIBLE);

                    // The check-method hint appears only for known error messages and at most 4
                    // windows. Otherwise it is hidden and the caller's message is shown.
                    if (PlayConsts.linkFailedMap.containsKey(channelList.get(index)
                            .getErrorMsg()) && CURRENT_SCREEN_COUNT <= 4) {
                        manager.setViewVisibility(frame,
                                4368,
                                View.VISIBLE);
                        if (PlaySettings.getInstance().isDebugMode()) {
                            manager.setInfo(frame,
                                    4372, index
                                            + ";"
                                            + getResources().getString(
                                            R.string.connect_failed),
                                    textSize);

                        } else {
                            manager.setInfo(
                                    frame,
                                    4372,
                                    getResources().getString(
                                            R.string.connect_failed), textSize);
                        }
                        manager.setInfo(frame,
                                4368,
                                getResources().getString(R.string.check_method),
                                textSize);
                    } else {
                        manager.setViewVisibility(frame,
                                4368,
                                View.GONE);
                        if (PlaySettings.getInstance().isDebugMode()) {
                            manager.setInfo(frame,
                                    4372, index
                                            + ";"
                                            + getResources()
                                            .getString(resId_con), textSize);

                        } else {
                            manager.setInfo(frame,
                                    4372,
                                    getResources().getString(resId_con),
                                    textSize);
                        }

                    }

                    break;
                case 5:
                    manager.setViewVisibility(frame,
                            4360, View.GONE);
                    manager.setViewVisibility(frame,
                            4361, View.VISIBLE);
                    manager.setViewVisibility(frame,
                            4368,
                            View.GONE);
                    manager.setInfo(frame,
                            4372,
                            getResources().getString(R.string.unknown), textSize);

                    break;
                case 4643:

                    manager.setViewVisibility(frame,
                            4373, View.GONE);
                    break;
                default:

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回设置竖屏
     */
    private void backMethod() {

        MyLog.e("JVPlayActivity", "AboutPlay_backMethod-E");
        // In landscape, back only rotates to portrait and does not leave. In portrait it stops all
        // functions and disconnects every channel on a background thread, with finishing set to
        // true.
        finishing = false;
        if (Configuration.ORIENTATION_LANDSCAPE == playConfiguration.orientation) {
            changeOrientation();
        } else {
            finishing = true;
            createDialog(R.string.waiting, false);
            try {
                MyLog.e("JVPlayActivity", "AboutPlay_backMethod-stopAllFunc-E");
                stopAllFunc();
                MyLog.e("JVPlayActivity", "AboutPlay_backMethod-stopAllFunc-X");
                new DisConnectAllThread().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MyLog.e("JVPlayActivity", "AboutPlay_backMethod-X");
    }


    /**
     * 退出播放
     */
    private void exit() {
        MyLog.e("JVPlayActivity", "AboutPlay_backMethod-E");

        // Same teardown as back in portrait, but regardless of orientation.
        finishing = true;
        createDialog(R.string.waiting, false);
        try {
            MyLog.e("JVPlayActivity", "AboutPlay_backMethod-stopAllFunc-E");
            stopAllFunc();
            MyLog.e("JVPlayActivity", "AboutPlay_backMethod-stopAllFunc-X");
            new DisConnectAllThread().start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyLog.e("JVPlayActivity", "AboutPlay_backMethod-X");
    }

}
