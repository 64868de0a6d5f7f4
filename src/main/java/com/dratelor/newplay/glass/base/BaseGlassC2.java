/*
 * Binds one playback tile (a glass) in a multi-window player to a device channel and a
 * C2PlayHelper. It turns that tile's touches, clicks and JSON interaction messages into viewport
 * changes, EventBus posts and caption-bar updates. The constructor sizes the container and loads
 * string arrays, and bindGlass must then run to set mGlass, mChannel, mDevice and the helper,
 * because nearly every other method dereferences them. Lifecycle calls (connect, pause, resume,
 * disconnect) go straight to the helper, which reports back through the OnStateChangeListener
 * methods. Zoom and pan state lives in the Channel's last-port fields and is pushed to rendering
 * with FunctionUtil.setViewPort, while three lazily built dialogs handle a default-password
 * warning, an admin password change and re-entry of connection credentials.
 */
package com.dratelor.newplay.glass.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.newplay.R;
import com.dratelor.newplay.bean.Channel;
import com.dratelor.newplay.bean.Device;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.modularization.AppBridgeUtil;
import com.dratelor.newplay.player.BasePlayHelper;
import com.dratelor.newplay.player.C2PlayHelper;
import com.dratelor.newplay.ui.JVMultiPlayActivity;
import com.dratelor.newplay.ui.PlayFragment;
import com.dratelor.newplay.ui.WindowFragment;
import com.dratelor.newplay.view.MultiFunctionBar;
import com.dratelor.person.view.EyeEditText;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.tools.RegularUtil;
import com.dratelor.play2.ui.JVPlayFaildReasonActivity;
import com.dratelor.utils.EditTextUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to state changes from its own helper and to clicks from the multi-function caption bar,
 * which the constructor wires to this object.
 */
public class BaseGlassC2 extends BaseGlass implements BasePlayHelper.OnStateChangeListener, View.OnClickListener {
    private static final String TAG = "BaseGlassC2";

    protected Device mDevice;
    protected Channel mChannel;
    protected Glass mGlass;
    protected JVMultiPlayActivity mActivity;
    protected WindowFragment mWindow;
    protected C2PlayHelper mPlayerHelper;

    /**
     * Number of the glass currently selected in the window. It is compared with mGlass.getNo() to
     * choose the highlighted border and is replaced by changeBorderColor.
     */
    protected int mSelectedGlassNo;
    protected static boolean isNotTip;

    protected ViewGroup mGlassContainer;
    protected SurfaceView mGlassSurfaceView;
    protected Glass.Size mGlassSize;
    protected String[] mConnectStateArray;
    protected MultiFunctionBar multiFunctionBar;
    protected View m3DLocateView; //3d云台提示
    protected boolean supportScroll;//为true时允许ViewPager左右滑动
    protected boolean mSupport3DLocate; //是否支持3D定位


    /**
     * 链接失败的错误码
     */
    protected int linkErrorCode = 0;
    /**
     * APP自定义错误-错误原因/排查方案
     */
    private String[] octErrorTitleArray = null;
    /**
     * Paired by index with octErrorTitleArray. Both are filled in the constructor and read
     * together in onClick, so the two resource arrays must have the same length.
     */
    private String[] octErrorMethodArray = null;

    //选中窗口的边框空档宽度
    private int mSelectedDeviceBorderPadding;

    //未选中窗口的边框空档宽度
    private int mDeviceBorderPadding;

    /**
     * Set to true the first time passErrorDialog shows its dialog, so the default-password warning
     * appears at most once for this instance, even after it is dismissed.
     */
    protected boolean hasTipped = false;

    /**
     * Sizes the container to the given glass size before any channel is bound and records in
     * isVisibleToUser whether a selected window exists. The caption bar gets the size, orientation
     * and glass count so its layout and text scale with the grid, and this object becomes its
     * click listener.
     */
    public BaseGlassC2(WindowFragment window, View glassView, Glass.Size size, int selectedWindow, boolean selectedExist) {
        super(glassView);

        mWindow = window;
        mActivity = mWindow.getPlayActivity();
        mSelectedGlassNo = selectedWindow;
        isVisibleToUser = selectedExist;
        mGlassContainer = (ViewGroup) glassView.findViewById(R.id.flyt_glass);
        mGlassSurfaceView = (SurfaceView) glassView.findViewById(R.id.sv_glass);
        mGlassSize = size;
        mGlassContainer.getLayoutParams().width = size.width;
        mGlassContainer.getLayoutParams().height = size.height;
        mConnectStateArray = glassView.getContext().getResources().getStringArray(R.array.c2_connect_state);
        multiFunctionBar = (MultiFunctionBar) glassView.findViewById(R.id.caption);
        multiFunctionBar.changeViewSize(size.width, size.height, mActivity.isLandScape());
        multiFunctionBar.changeTextSize(mWindow.getGlassCount());
        multiFunctionBar.setListener(this);

        m3DLocateView = glassView.findViewById(R.id.play_ptz_3d_tip);

        // Both paddings come from the same dimension resource, so selected and unselected tiles
        // differ only in their border drawable.
        mSelectedDeviceBorderPadding = mActivity.getResources().getDimensionPixelSize(R.dimen.normal_dev_divide_line);
        mDeviceBorderPadding = mActivity.getResources().getDimensionPixelSize(R.dimen.normal_dev_divide_line);
        iv_cover_for_change_pwd = (ImageView) glassView.findViewById(R.id.iv_cover_for_change_pwd);
        octErrorTitleArray = mActivity.getResources().getStringArray(R.array.array_oct_error_title);
        octErrorMethodArray = mActivity.getResources().getStringArray(R.array.array_oct_error_method);
    }


    /**
     * Must run before connect, gestures or the dialogs, because it sets mGlass, mChannel, mDevice
     * and mPlayerHelper, which they read. A helper already stored on the Glass is reused, so
     * binding the same Glass again keeps the same helper object instead of creating a new one.
     */
    public void bindGlass(Glass glass) {
        this.mGlass = glass;
        mChannel = glass.getChannel();
        mDevice = mChannel.getParent();
        mPlayerHelper = (C2PlayHelper) mGlass.getPlayHelper();
        //debug模式显示
        if(PlaySettings.getInstance().isDebugMode()) {
            // In debug mode the caption shows glass number, channel, device type, full number,
            // address, port, user and password, joined with '#'.
            StringBuffer buffer = new StringBuffer();
            buffer.append("C2 玻璃" + mGlass.getNo()).append("#")
                    .append("通道" + mChannel.getChannel()).append("#" + mDevice.getDeviceType())
                    .append("#" + mDevice.getFullNo()).append("#" + mDevice.getIp()).append("#" + mDevice.getPort())
                    .append("#" + mDevice.getUser()).append("#" + mDevice.getPwd());
            multiFunctionBar.showTips(buffer.toString());
        }
        multiFunctionBar.setGlass(mGlass);

        // Borders only apply in a grid. A single glass gets zero padding, while in a grid the
        // selected glass gets the pressed border and the others the normal one.
        if (mWindow.getGlassCount() != 1) {
            if (mSelectedGlassNo == mGlass.getNo()) {
                mGlassContainer.setPadding(mSelectedDeviceBorderPadding, mSelectedDeviceBorderPadding, mSelectedDeviceBorderPadding, mSelectedDeviceBorderPadding);
                mGlassContainer.setBackgroundResource(R.drawable.border_glass_pressed);

            } else {
                mGlassContainer.setPadding(mDeviceBorderPadding, mDeviceBorderPadding, mDeviceBorderPadding, mDeviceBorderPadding);
                mGlassContainer.setBackgroundResource(R.drawable.border_glass_normal);
            }
        } else {
            mGlassContainer.setPadding(0, 0, 0, 0);
        }

        // Called last, so the helper is attached to this tile's SurfaceView only after the glass,
        // channel and device fields are set.
        initPlayerHelper(mGlassSurfaceView);
    }

    /**
     * 创建播放帮助类
     *
     * @param surfaceView
     */
    private void initPlayerHelper(SurfaceView surfaceView) {
        // Creates a C2PlayHelper only when the Glass has none; otherwise it rebinds the existing
        // helper to this SurfaceView and listener. Writing the helper back to the Glass lets the
        // next bindGlass with that Glass take the reuse branch.
        if (null == mPlayerHelper) {
            mPlayerHelper = new C2PlayHelper(surfaceView, mGlass, mWindow, this);
        } else {
            mPlayerHelper.initSurfaceViewAndListener(surfaceView, this);
        }
        mGlass.setPlayHelper(mPlayerHelper);
    }


    @Override
    public void handleNativeCallback(int what, int arg1, int arg2, Object obj) {
        //暂时不加具体业务
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void connect(boolean useWan) {
        // Passes false to the helper whatever useWan holds.
        mPlayerHelper.connect(false);
    }

    @Override
    public void resume() {
        mPlayerHelper.resume();
    }

    @Override
    public void pause() {
        mPlayerHelper.pause();
    }

    @Override
    public void disconnect() {
        mPlayerHelper.disconnect();
    }

    @Override
    public void refresh(int what, Object arg2) {
        // An Integer arg2 selects the caption overload taking an int. Anything else, including
        // null, is cast to String, so a value of another type throws ClassCastException.
        if (arg2 instanceof Integer) {
            multiFunctionBar.setCaption(what, (Integer) arg2);

        } else {
            multiFunctionBar.setCaption(what, (String) arg2);
        }

    }

    @Override
    public void changeBorderColor(int selectIndex) {
        // Applies the same border rules as bindGlass to a new selection, so mGlass must already be
        // bound.
        mSelectedGlassNo = selectIndex;
        if (mWindow.getGlassCount() != 1) {
            if (mSelectedGlassNo == mGlass.getNo()) {
                mGlassContainer.setPadding(mSelectedDeviceBorderPadding, mSelectedDeviceBorderPadding, mSelectedDeviceBorderPadding, mSelectedDeviceBorderPadding);
                mGlassContainer.setBackgroundResource(R.drawable.border_glass_pressed);
            } else {
                mGlassContainer.setPadding(mDeviceBorderPadding, mDeviceBorderPadding, mDeviceBorderPadding, mDeviceBorderPadding);
                mGlassContainer.setBackgroundResource(R.drawable.border_glass_normal);
            }
        } else {
            mGlassContainer.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void changeGlassSize(Glass.Size glassSize) {
        // Writes the new width and height into the container's existing LayoutParams, resizes the
        // caption bar for the current orientation, and lets the helper adapt its rendering to the
        // new size.
        mGlassSize = glassSize;
        ViewGroup.LayoutParams lp = mGlassContainer.getLayoutParams();
        lp.width = mGlassSize.width;
        lp.height = mGlassSize.height;
        multiFunctionBar.changeViewSize(mGlassSize.width, mGlassSize.height, mActivity.isLandScape());
        mPlayerHelper.changeSize(mGlassSize);
    }

    @Override
    public void onUpdate(int what, Object arg2) {
        update(what, arg2);
    }

    @Override
    public void onGesture(int glassNo, int action, int swipeFlag, Point startPoint, Point endPoint) {
        // Gestures are ignored while the activity is adding a preset or a trail. The viewport is
        // kept in the Channel as left, bottom, width and height in pixels, measured from the
        // bottom-left. originSize is true only when the tile is connected and the viewport width
        // equals the glass width, meaning the picture is not zoomed. Cases that change l, b, w2b
        // or h2b set needRedraw, and the block after the switch clamps and stores them.
        // supportScroll is mirrored into the ViewPager's no-scroll flag and decides whether a
        // horizontal swipe pages to another window.
        if (mActivity.presetAdd || mActivity.trailAdd) {
            return;
        }
        boolean isLeftOrRightMove = false;
        boolean needRedraw = false;
        boolean originSize = mPlayerHelper.isConnected() && mChannel.getLastPortWidth() == mGlassSize.width;
        int ww = mGlassSize.width;
        int wh = mGlassSize.height;
        int l = mChannel.getLastPortLeft();
        int b = mChannel.getLastPortBottom();
        int w2b = mChannel.getLastPortWidth();
        int h2b = mChannel.getLastPortHeight();

        switch (action) {
            case 0:
                // Action 0 only logs.
                MyLog.e("BaseGlassC2", "event------null");

                break;
            case 1:
            // Logged as a single-finger horizontal drag. In single-glass view a zoomed picture
            // pans by startPoint, which here carries the drag offset, and paging is locked. An
            // unzoomed picture, or any grid, leaves paging enabled.
            case 3:
                MyLog.e("BaseGlassC2", "event------单指---左右滑动---originSize=" + originSize);
                if (mWindow.getGlassCount() == 1) {
                    if (!originSize) {
                        l += startPoint.x;
                        b += startPoint.y;
                        needRedraw = true;
                        supportScroll = false;
                        PlayFragment.mViewPager.setNoScroll(!supportScroll);
                        isLeftOrRightMove = true;
                    } else {
                        supportScroll = true;
                        PlayFragment.mViewPager.setNoScroll(!supportScroll);
                        isLeftOrRightMove = false;
                    }
                } else {
                    supportScroll = true;
                    PlayFragment.mViewPager.setNoScroll(!supportScroll);
                }
                break;
            case 2:
            // Logged as a vertical drag. It pans only a zoomed picture, in grid and single view
            // alike, and never sets isLeftOrRightMove, so reaching an edge does not re-enable
            // paging.
            case 4:
                MyLog.e("BaseGlassC2", "event------单指---上下滑动---originSize=" + originSize);
                if (!originSize) {
                    l += startPoint.x;
                    b += startPoint.y;
                    needRedraw = true;
                    supportScroll = false;
                    PlayFragment.mViewPager.setNoScroll(!supportScroll);
                } else {
                    supportScroll = true;
                    PlayFragment.mViewPager.setNoScroll(!supportScroll);
                }
                break;
            case 5:
            case 6:
                // Pinch zoom works only in landscape with a single glass. Otherwise the method
                // returns before the redraw block and the viewport stays as it was.
                if (mActivity.isLandScape()) {
                    if (mWindow.getGlassCount() == 1) {
                        MyLog.e("BaseGlassC2", "event------双指---手势缩放");

                        supportScroll = false;
                        PlayFragment.mViewPager.setNoScroll(!supportScroll);
                        // When the picture is already at glass size and swipeFlag is not positive,
                        // nothing changes, but the ViewPager stays locked by the lines above.
                        if (w2b <= ww && swipeFlag <= 0) {
                            break;
                        }
                        // startPoint is divided by the glass size to give per-axis ratios. ratio
                        // is the larger of the two when swipeFlag is positive and the smaller
                        // otherwise. Example: ww 1920, wh 1080 and startPoint (192, 54) with a
                        // positive swipeFlag give ratiow 0.1, ratioh 0.05 and ratio 0.1.
                        float ratiow = (float) startPoint.x / ww;
                        float ratioh = (float) startPoint.y / wh;
                        float ratio = swipeFlag > 0 ? (ratiow > ratioh ? ratiow : ratioh) : (ratiow < ratioh ? ratiow : ratioh);
                        // lx2e and lx2b are the distances from the viewport's left and bottom
                        // edges to endPoint, with y flipped to count from the bottom. Scaling them
                        // by ratio + 1 and subtracting them from endPoint keeps the point under
                        // endPoint fixed while zooming. Continuing the example with l and b at 0
                        // and endPoint (960, 540): lx2e is 960 and lx2b 540, so l becomes about
                        // -96 and b about -54, while w2b grows from 1920 to 2112 and h2b from 1080
                        // to 1188.
                        int lx2e = endPoint.x - l;
                        int lx2b = wh - endPoint.y - b;

                        l = endPoint.x - (int) (lx2e * (ratio + 1));
                        b = wh - endPoint.y - (int) (lx2b * (ratio + 1));

                        w2b = (int) (w2b * (ratio + 1));
                        h2b = (int) (h2b * (ratio + 1));

                        // A result smaller than the glass snaps back to the full unzoomed view at
                        // the origin. Above 4000 on either side, the longer side of the previous
                        // viewport is set to 4000 and the other side is scaled to keep its aspect.
                        // The anchor distances are then multiplied by that same factor. Example: a
                        // previous 3000 x 1688 viewport gives ratio about 1.333, w2b 4000 and h2b
                        // 2250.
                        if (w2b <= ww || h2b < wh) {
                            w2b = ww;
                            h2b = wh;
                            l = 0;
                            b = 0;
                        } else if (w2b > 4000 || h2b > 4000) {
                            int w = mChannel.getLastPortWidth();
                            int h = mChannel.getLastPortHeight();
                            if (w > h) {
                                ratio = (float) 4000 / w;
                                h2b = (int) (h * ratio);
                                w2b = 4000;
                            } else {
                                ratio = (float) 4000 / h;
                                w2b = (int) (w * ratio);
                                h2b = 4000;
                            }

                            l = endPoint.x - (int) (lx2e * ratio);
                            b = wh - endPoint.y - (int) (lx2b * ratio);
                        }

                        needRedraw = true;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                break;
            case 7:
                // Single tap. In landscape it posts tag 3 and closes the span grid. After that, a
                // single glass in portrait posts tag 7, while a grid, in either orientation, posts
                // tag 1 with glassNo, deviceNo and channelNo as a JSON attachment.
                MyLog.e("BaseGlassC2", "event------单击");
                if (mActivity.isLandScape()) {
                    MsgEvent msgEvent = new MsgEvent();
                    msgEvent.setMsgTag(3);
                    EventBus.getDefault().post(msgEvent);
                    mActivity.dismissSpanGridView();
                }
                if (mWindow.getGlassCount() == 1) {
                    if (!mActivity.isLandScape()) {
                        MsgEvent msgEvent = new MsgEvent();
                        msgEvent.setMsgTag(7);
                        EventBus.getDefault().post(msgEvent);
                    }
                } else {
                    MsgEvent msgEvent = new MsgEvent();
                    msgEvent.setMsgTag(1);
                    JSONObject data = new JSONObject();
                    try {
                        data.put("glassNo", glassNo);
                        data.put("deviceNo", mGlass.getChannel().getParent().getFullNo());
                        data.put("channelNo", mGlass.getChannel().getChannel());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    msgEvent.setAttachment(data.toString());
                    EventBus.getDefault().post(msgEvent);

                }
                break;
            case 8:
                // Double tap posts tag 0 with the same JSON fields plus multiScreen. That flag is
                // true when at most one glass is shown and false in a grid.
                MyLog.e("BaseGlassC2", "event------双击");
                MsgEvent msgEvent = new MsgEvent();
                msgEvent.setMsgTag(0);
                JSONObject data = new JSONObject();
                try {
                    data.put("glassNo", glassNo);
                    data.put("deviceNo", mGlass.getChannel().getParent().getFullNo());
                    data.put("channelNo", mGlass.getChannel().getChannel());
                    if (mWindow.getGlassCount() > 1) {
                        data.put("multiScreen", false);
                    } else {
                        data.put("multiScreen", true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                msgEvent.setAttachment(data.toString());
                EventBus.getDefault().post(msgEvent);
                break;

        }
        // Clamps the viewport so it still covers the glass. If its right edge falls short of ww,
        // it is shifted so the right edge meets ww; otherwise a positive left is pulled back to 0.
        // Bottom is clamped the same way against wh. Example: ww 1920, w2b 2112 and l -300 give
        // -300 + 2112 = 1812, which is below 1920, so left becomes -192.
        if (needRedraw) {
            int left = (l + w2b < ww) ? (ww - w2b) : (l > 0 ? 0 : l);
            int bottom = (b + h2b < wh) ? (wh - h2b) : (b > 0 ? 0 : b);
            //设置滑动到边界后是否可以左右滑动
            if (isLeftOrRightMove && (left == 0 || ww - left == w2b)) {
                // A left of 0 means the left edge of the picture is showing, and ww - left == w2b
                // means the right edge is. At either edge the horizontal pan has run out, so
                // paging to the next window is unlocked.
                supportScroll = true;
                PlayFragment.mViewPager.setNoScroll(!supportScroll);
                MyLog.e("BaseGlassC2", "event------isLeftOrRightMove-needRedraw:滑到了最右边，可以右滑了");
            }
            // Stored before setViewPort so the next gesture starts from this viewport and
            // originSize can compare its width.
            mChannel.setLastPortLeft(left);
            mChannel.setLastPortBottom(bottom);
            mChannel.setLastPortWidth(w2b);
            mChannel.setLastPortHeight(h2b);
            FunctionUtil.setViewPort(mGlass.getNo(), left, bottom, w2b, h2b);
        } else {
            if (isLeftOrRightMove) {
                supportScroll = true;
                PlayFragment.mViewPager.setNoScroll(!supportScroll);
                MyLog.e("BaseGlassC2", "event------isLeftOrRightMove-needRedraw:没有放大，可以左右滑动");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the result area retries the connection. The help icon opens the failure-reason
        // screen for the current linkErrorCode.
        try {

            if (v.getId() == R.id.lyt_result) {
                mPlayerHelper.connect(false);
            } else if (v.getId() == R.id.iv_help) {
                //App自定错误码
                String oct_title = octErrorTitleArray[ linkErrorCode - 16];
                // Error codes start at 16 in these arrays, so code 16 maps to index 0 and code 20
                // to index 4. A code below 16, or one past the array length, throws, and the catch
                // below leaves the click with no effect.
                String oct_method = octErrorMethodArray[linkErrorCode - 16];
                if(PlaySettings.getInstance().isDebugMode()) {
                    // In debug mode the title also carries the app code and that code minus 17.
                    oct_title = octErrorTitleArray[linkErrorCode - 16] + ";App code=" + linkErrorCode + ";Oct code=" + (linkErrorCode - 17);
                }
                Intent intent = new Intent();
                intent.setClass(mActivity, JVPlayFaildReasonActivity.class);
                intent.putExtra("octConnect", true);
                intent.putExtra("title", oct_title);
                intent.putExtra("method", oct_method);
                mActivity.startActivity(intent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void doInteraction(String message) {

        try {
            // message is a JSON object whose type field selects a caption-bar action. A missing
            // type reads as an empty string and, like any unknown type, falls through to default
            // and does nothing. Unparsable JSON is caught and only its stack trace is printed.
            JSONObject jsonObject = new JSONObject(message);
            String type = jsonObject.optString("type");
            int length = jsonObject.names().length();

            switch (type) {
                case "changeWindowStopRecord": {
                    // Stops native recording for this glass only when the channel reports a
                    // recording in progress, then updates the bar.
                    if (mChannel.isRecording()) {
                        FunctionUtil.stopRecord(mGlass.getNo());
                        multiFunctionBar.stopRecord(true);
                    }
                }
                break;

                case "hiddenStream": {
                    multiFunctionBar.hiddenStream();
                }
                break;

                case "startRecord": {
                    multiFunctionBar.startRecord(jsonObject.optString("fileName"));
                }
                break;
                case "stopRecord": {
                    multiFunctionBar.stopRecord(mChannel.isRecording());
                }
                break;

                case "startSingleCall": {
                    multiFunctionBar.startSingleCall();
                }
                break;

                case "resetSingleState": {
                    multiFunctionBar.resetSingleState();
                }
                break;

                case "startDoubleCall": {
                    multiFunctionBar.startDoubleCall();
                }
                break;
                case "resetDoubleState": {
                    multiFunctionBar.resetDoubleState();
                }
                break;

                case "switchStream": {
                    multiFunctionBar.switchStreamWindow();
                }
                break;

                case "startRecordTrail": {
                    multiFunctionBar.startRecordTrail();
                }
                break;

                case "stopRecordTrail": {
                    multiFunctionBar.stopRecordTrail();
                }
                break;

                case "dismissRecordingCalling": {
                    // Clears the channel's recording flag first, so stopRecord then receives
                    // false.
                    mChannel.setRecording(false);
                    multiFunctionBar.stopRecord(mChannel.isRecording());
                    multiFunctionBar.dismissRecordingCalling();
                }
                break;

                default:
                    break;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showAlarmSound(boolean show) {
    }

    //高亮显示方向控件
    @Override
    public void showYtDirectionIcon(int direction) {
        multiFunctionBar.showYTImg(direction);
    }

    @Override
    public void hiddenYtDirectionIcon() {
        multiFunctionBar.disMissYTImg();
    }

    /**
     * 刪除场景图片
     */
    protected void deleteScenePic() {
        // The path is SCENE_PATH, then the device's full number, a separator, the channel number
        // and .jpg. For device number X and channel 2 it ends in X/2.jpg. A missing file is
        // skipped, and the result of delete is not checked.
        String path = "";
        StringBuilder sb = new StringBuilder();
        sb.append(SelfConsts.SCENE_PATH)
                .append(mDevice.getFullNo()).append(File.separator).append(mChannel.getChannel())
                .append(".jpg");
        path = sb.toString();
        File sceneFile = new File(path);
        if (sceneFile.exists()) {
            sceneFile.delete();
        }
    }

    /**
     * Each dialog field is built on first use and then reused with the configuration it had at
     * that point.
     */
    protected CustomDialog passErrorDialog;
    protected CustomDialog editPassDialog;
    protected CustomDialog editConnectPassDialog;
    /**
     * 用户或密码错误且为默认密码时弹框提示
     */
    protected void passErrorDialog(final boolean limitOperation, int code) {
        // Shown only in single-glass view. Because hasTipped is set on the first showing, the view
        // is inflated and the dialog shown only once for this instance.
        if (mWindow.getGlassCount() > 1) {
            return;
        }
        if (null == passErrorDialog || !passErrorDialog.isShowing()) {
            if (!hasTipped) {
                LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
                View nopwAlertView = layoutInflater.inflate(R.layout.dialog_default_pwd_tip, null);
                LinearLayout checkBoxLayout = (LinearLayout) nopwAlertView.findViewById(R.id.checkbox_layout);
                final CheckBox nopw = (CheckBox) nopwAlertView.findViewById(R.id.no_alert_checkbox);
                TextView messageTv = (TextView) nopwAlertView.findViewById(R.id.tv_message);
                RadioButton noAlertBtn = (RadioButton) nopwAlertView.findViewById(R.id.no_alert);
                noAlertBtn.setVisibility(View.GONE);
                checkBoxLayout.setVisibility(View.VISIBLE);
                nopw.setButtonDrawable(R.drawable.selector_multi_plus_ck);
                checkBoxLayout.setVisibility(View.GONE);
                nopw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                    }
                });

                // The buttons depend on the device user. For admin, the positive button opens
                // editPassDialog, and the negative button, whose label depends on limitOperation,
                // posts tag 5 when limitOperation is set. Any other user gets the
                // modify_pwd_for_device_admin message, the cover image is hidden, and only a
                // dismiss button is offered.
                if (null == passErrorDialog) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
                    builder.setTitle(R.string.tips);
                    builder.setContentView(nopwAlertView);
                    if (TextUtils.equals(mDevice.getUser(), "admin")) {
                        builder.setPositiveButton(R.string.weak_password_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //弹弹窗修改密码
                                editPassDialog(limitOperation);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton(limitOperation ? R.string.share_limit_negative : R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (limitOperation) {
                                    MsgEvent event = new MsgEvent();
                                    event.setMsgTag(5);
                                    EventBus.getDefault().post(event);
                                }
                                dialog.dismiss();
                            }
                        });
                    } else {
                        iv_cover_for_change_pwd.setVisibility(View.GONE);
                        messageTv.setText(R.string.modify_pwd_for_device_admin);
                        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.setNegativeButton(R.string.i_know, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                    passErrorDialog = builder.create();
                    // Back presses and outside touches cannot close it, so it closes only through
                    // its buttons.
                    passErrorDialog.setCancelable(false);
                    passErrorDialog.setCanceledOnTouchOutside(false);
                }
                hasTipped = true;
                passErrorDialog.show();
            }
        }
    }


    /**
     * The dialog is built once, so limitOperation is captured from the first call, and later calls
     * only show it again. editConnectPassDialog keeps its own dialog in a separate field.
     */
    protected void editPassDialog(final boolean limitOperation) {
        Log.i("YBLLL", "   editPassDialog    " + limitOperation);
        // Built only once. The username field shows mDevice's user and is disabled, so only the
        // new password can be entered.
        if (editPassDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_twoline_edit, null);
            TextView text1 = (TextView) layout.findViewById(R.id.textview1);
            TextView text2 = (TextView) layout.findViewById(R.id.textview2);
            TextView message = (TextView) layout.findViewById(R.id.textview_message);
            //密码修复
            message.setVisibility(View.VISIBLE);
            message.setTextColor(Color.parseColor("#393943"));
            message.setText(R.string.new_pwd_not_match_rule_tip);

            TableRow usernameRowView = (TableRow) layout.findViewById(R.id.tr_username);
            usernameRowView.setVisibility(View.VISIBLE);

            text1.setText(R.string.username);
            text2.setText(R.string.login_hint_password);
            EditText edit1 = (EditText) layout.findViewById(R.id.edittext1);
            // Assigned to the field so the save handler and hideSoftKeyboard can reach it after
            // this method returns.
            passwordET = (EyeEditText) layout.findViewById(R.id.edittext2);
            passwordET.setHint(R.string.ap_form_dev_pwd_input);
            edit1.setText(mDevice.getUser());
            edit1.setEnabled(false);
            passwordET.setText("");
            passwordET.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            EditTextUtil.disableCopy(edit1);
            builder.setTitle(R.string.mydev_modify_title);
            builder.setContentView(layout);
            builder.setNegativeButton(limitOperation ? R.string.share_limit_negative : R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (limitOperation) {
                        MsgEvent event = new MsgEvent();
                        event.setMsgTag(5);
                        EventBus.getDefault().post(event);
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.i("YBLLL", "   padss  ");
                    // Save checks first that the password is not empty and then
                    // RegularUtil.checkPasswordRule. Each failure hides the keyboard, shows a
                    // toast with duration 5000 and returns before anything is sent.
                    if (TextUtils.isEmpty(passwordET.getText().toString())) {
                        hideSoftKeyboard();
                        ToastUtil.show(mActivity, mActivity.getString(R.string.new_pwd_not_empty_tip), 5000);
                        return;
                    }
                    if (!RegularUtil.checkPasswordRule(passwordET.getText().toString())) {
                        hideSoftKeyboard();
                        ToastUtil.show(mActivity, mActivity.getString(R.string.new_pwd_not_match_rule_tip), 5000);
                        return;
                    }
                    // Keeps the accepted password in newPwd, then calls
                    // SettingsUtil.modifyAdminPassword for this glass number, passing the device's
                    // current user and stored password along with the new one.
                    newPwd = passwordET.getText().toString();
                    Log.i("YBLLL", "   newPwd  ");
                    mActivity.createDialog("", false);
                    SettingsUtil.modifyAdminPassword(mGlass.getNo(), 3, passwordET.getText().toString(), mActivity.getResources().getString(R.string.modify_pwd_for_device_admin), 0, mDevice.getUser(), mDevice.getPwd(), null);
                    dialog.dismiss();
                }
            });
            editPassDialog = builder.create();
            editPassDialog.setCancelable(false);
            editPassDialog.setCanceledOnTouchOutside(false);
        }
        editPassDialog.show();
    }

    /**
     * Null until editPassDialog first runs; afterwards it holds that dialog's password input.
     */
    protected EyeEditText passwordET;
    /**
     * Set by editPassDialog's save handler once the new password passes validation.
     */
    protected String newPwd;


    /**
     * Uses passwordET's window token, so the device password dialog must have been built first.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        if (imm != null) {
            /* 隐藏软键盘*/
            imm.hideSoftInputFromWindow(passwordET.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Prompts for new connection credentials, in single-glass view only. The dialog is created on
     * the first call, prefilled with the device's user and password at that time, and reused
     * afterwards.
     */
    public void editConnectPassDialog() {
        if (mWindow.getGlassCount() > 1) {
            return;
        }
        if (null == editConnectPassDialog) {
            CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_twoline_edit, null);
            TextView message = (TextView) layout.findViewById(R.id.textview_message);
            TextView text1 = (TextView) layout.findViewById(R.id.textview1);
            TextView text2 = (TextView) layout.findViewById(R.id.textview2);
            text1.setText(R.string.username);
            text2.setText(R.string.password);
            userNameET = (EditText) layout.findViewById(R.id.edittext1);
            // This local shadows the passwordET field, so the field still refers to the input of
            // editPassDialog.
            final EyeEditText passwordET = (EyeEditText) layout.findViewById(R.id.edittext2);
            userNameET.setText(mDevice.getUser());
            userNameET.setEnabled(true);
            passwordET.setText(mDevice.getPwd());
            passwordET.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            EditTextUtil.disableCopy(userNameET);
            builder.setTitle(R.string.tips);
            message.setVisibility(View.VISIBLE);
            message.setText(R.string.user_or_pwd_wrong_please_enter);
            builder.setContentView(layout);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The username format is checked before the password format, and each failure
                    // shows a toast and returns without touching the device.
                    if (!RegularUtil.checkDeviceUsername(userNameET.getText().toString())) {
                        ToastUtil.show(mActivity, R.string.device_user_format_error);
                        return;
                    }

                    if (!RegularUtil.checkAddDevPwd(passwordET.getText().toString())) {
                        ToastUtil.show(mActivity, com.dratelor.newplay.R.string.device_pass_format_error);
                        return;
                    }
                    Log.i("YBLLLDATAPLAY", "   setUser  222  ");
                    // The in-memory device gets the new credentials before connect(false) asks the
                    // helper to connect again, and the dialog is dismissed afterwards.
                    mDevice.setUser(userNameET.getText().toString());
                    mDevice.setPwd(passwordET.getText().toString());
                    connect(false);
                    dialog.dismiss();
                    //同步刷新
                    Device device = AppBridgeUtil.getDeviceByGuid(mDevice.getFullNo());
                    AppBridgeUtil.modifyDeviceUserPwd(mActivity, device, userNameET.getText().toString(), passwordET.getText().toString());
                    MySharedPreference.putBoolean("isChange", false);
                    MySharedPreference.putBoolean("isWeakPwd", false);
                }
            });
            editConnectPassDialog = builder.create();
        }
        editConnectPassDialog.show();
    }

    /**
     * Found in the constructor and hidden by passErrorDialog when the device user is not admin.
     */
    protected ImageView iv_cover_for_change_pwd;

    /**
     * Username input of the credential dialog, kept as a field so its confirm handler can read it.
     */
    protected EditText userNameET;

}
