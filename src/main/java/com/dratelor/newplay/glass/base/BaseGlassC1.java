/*
 * Drives one playback tile for C1-type channels in the multi-view play screen. It sizes and
 * borders the tile, binds it to a Glass with its channel and device, and forwards connect, pause,
 * resume and disconnect to a C1PlayHelper that it creates or reuses. bindGlass must run before any
 * playback call, because it sets the helper, channel and device that the other methods read. Touch
 * gestures change the channel's stored viewport (left, bottom, width, height), pass it to
 * FunctionUtil.setViewPort and turn paging on or off on the shared PlayFragment.mViewPager. Taps
 * and the password dialogs reach the rest of the app by posting MsgEvent objects on the default
 * EventBus, and credential changes are written to the Device and through AppBridgeUtil.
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
import com.dratelor.newplay.player.C1PlayHelper;
import com.dratelor.newplay.ui.JVMultiPlayActivity;
import com.dratelor.newplay.ui.PlayFragment;
import com.dratelor.newplay.ui.WindowFragment;
import com.dratelor.newplay.view.MultiFunctionBar;
import com.dratelor.person.view.EyeEditText;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play.ui.JVPlayFaildReasonActivity;
import com.dratelor.play2.tools.RegularUtil;
import com.dratelor.utils.EditTextUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the caption bar's click listener in the constructor and as the play helper's
 * listener in initPlayerHelper, so callbacks from both the bar and the helper arrive here.
 */
public class BaseGlassC1 extends BaseGlass implements
        BasePlayHelper.OnStateChangeListener,
        View.OnClickListener {

    private static final String TAG = "BaseGlassC1";

    /**
     * Looked up in SelfConsts.linkFailedMap when the help icon is tapped; only a matching key
     * opens the failure-reason screen.
     */
    protected String linkErrorMsg = "";
    protected WindowFragment mWindow;
    protected ViewGroup mGlassContainer;
    protected SurfaceView mGlassSurfaceView;
    protected Glass.Size mGlassSize;
    protected MultiFunctionBar multiFunctionBar;
    /**
     * Connection-state labels, read once in the constructor from R.array.c1_connect_state.
     */
    protected String[] mConnectStateArray;

    /**
     * Both paddings are read from the same dimension in the constructor, so only the background
     * drawable tells a selected tile from the others.
     */
    private int mSelectedDeviceBorderPadding;
    private int mDeviceBorderPadding;

    /**
     * Glass number of the tile currently selected in the window; it is compared with
     * mGlass.getNo() to choose the border, and changeBorderColor updates it.
     */
    protected int mSelectedGlassNo;

    protected Glass mGlass;

    protected Device mDevice;
    protected Channel mChannel;
    /**
     * Every change is pushed as setNoScroll(!supportScroll) to the static pager, so it affects
     * paging for the whole play fragment, not only this tile.
     */
    protected boolean supportScroll;

    /**
     * Taken from the bound Glass in bindGlass, or created in initPlayerHelper when the glass has
     * none; it stays null until bindGlass runs, so playback calls made earlier throw.
     */
    protected C1PlayHelper mPlayerHelper;

    /**
     * Assigned only in editConnectPassDialog, where the field is left editable and prefilled with
     * the device user.
     */
    protected EditText userNameET;   //设备用户编辑框
    /**
     * Assigned in editPassDialog; hideSoftKeyboard reads its window token.
     */
    protected EditText passwordET;   //设备密码编辑框

    protected CustomDialog editPassDialog;      //修改密码---设备密码---弹框
    protected CustomDialog passErrorDialog;     //仅修改密码---升级密码---弹框
    private CustomDialog connectPassDialog;     //修改用户名密码---弹框

    protected JVMultiPlayActivity mActivity;  //当前Activity
    /**
     * Holds the new admin password once a save in editPassDialog passes both checks; it is null
     * until then.
     */
    public String newPwd;
    /**
     * One-shot guard for passErrorDialog: it is set when the dialog is shown, and nothing in this
     * class clears it.
     */
    protected boolean hasTipped;

    /**
     * Hidden by passErrorDialog when lastError is anything other than 4.
     */
    protected ImageView iv_cover_for_change_pwd;

    public BaseGlassC1(WindowFragment window, View convertView, Glass.Size size, int selectedGlassNo, boolean isVisibleToUser) {

        // The window must already be attached to its activity, because mActivity is read from it
        // here and used for the landscape flag and the dimensions below.
        super(convertView);
        mWindow = window;
        mActivity = window.getPlayActivity();
        mSelectedGlassNo = selectedGlassNo;

        this.isVisibleToUser = isVisibleToUser;

        mGlassContainer = convertView.findViewById(R.id.flyt_glass);
        mGlassSurfaceView = convertView.findViewById(R.id.sv_glass);
        mGlassSize = size;
        // The layout params are set in place before the view is laid out, so the tile takes
        // exactly the given Glass.Size.
        mGlassContainer.getLayoutParams().width = mGlassSize.width;
        mGlassContainer.getLayoutParams().height = mGlassSize.height;
        mConnectStateArray = convertView.getContext().getResources().getStringArray(R.array.c1_connect_state);
        multiFunctionBar = convertView.findViewById(R.id.caption);
        multiFunctionBar.changeViewSize(mGlassSize.width, mGlassSize.height, mActivity.isLandScape());
        // Caption text size is scaled by how many tiles the window shows.
        multiFunctionBar.changeTextSize(mWindow.getGlassCount());
        multiFunctionBar.setListener(this);
        iv_cover_for_change_pwd = convertView.findViewById(R.id.iv_cover_for_change_pwd);
        mSelectedDeviceBorderPadding = mActivity.getResources().getDimensionPixelSize(R.dimen.normal_dev_divide_line);
        mDeviceBorderPadding = mActivity.getResources().getDimensionPixelSize(R.dimen.normal_dev_divide_line);
    }

    /**
     * Takes the channel from the glass and the device from that channel's parent, reuses the
     * glass's helper if it has one, and applies the border for the current selection. In debug
     * mode the caption shows the glass number, channel, device type, number, address, port, user
     * and password, joined by "#".
     */
    public void bindGlass(Glass glass) {
        mGlass = glass;
        mChannel = glass.getChannel();
        mDevice = mChannel.getParent();
        mPlayerHelper = (C1PlayHelper) glass.getPlayHelper();
        if (PlaySettings.getInstance().isDebugMode()) {
            StringBuffer sb = new StringBuffer();
            sb.append("C1 玻璃" + mGlass.getNo())
                    .append("#").append("通道" + mChannel.getChannel())
                    .append("#" + mDevice.getDeviceType())
                    .append("#" + mDevice.getFullNo())
                    .append("#" + mDevice.getIp())
                    .append("#" + mDevice.getPort())
                    .append("#" + mDevice.getUser())
                    .append("#" + mDevice.getPwd());
            multiFunctionBar.showTips(sb.toString());
        }

        multiFunctionBar.setGlass(mGlass);

        // 选中时加边框
        if (mWindow.getGlassCount() == 1) {
            mGlassContainer.setPadding(0, 0, 0, 0);
        } else if (mSelectedGlassNo == mGlass.getNo()) {
            mGlassContainer.setPadding(mSelectedDeviceBorderPadding, mSelectedDeviceBorderPadding, mSelectedDeviceBorderPadding, mSelectedDeviceBorderPadding);
            mGlassContainer.setBackgroundResource(R.drawable.border_glass_pressed);
        } else {
            mGlassContainer.setPadding(mDeviceBorderPadding, mDeviceBorderPadding, mDeviceBorderPadding, mDeviceBorderPadding);
            mGlassContainer.setBackgroundResource(R.drawable.border_glass_normal);
        }
        // Runs last because initPlayerHelper reads mGlass and stores the helper back on it.
        initPlayerHelper(mGlassSurfaceView);
    }

    /**
     * If the glass already carries a helper, only the surface and listener are rebound and the
     * helper keeps its state; otherwise a new helper is built on this surface. In both cases the
     * helper is stored on the glass, so the next bind reuses it.
     */
    private void initPlayerHelper(SurfaceView sv) {
        if (mPlayerHelper == null) {
            mPlayerHelper = new C1PlayHelper(sv, mGlass, this);
        } else {
            mPlayerHelper.initSurfaceViewAndListener(sv, this);
        }
        mGlass.setPlayHelper(mPlayerHelper);
    }

    @Override
    public void connect(boolean forceByUser) {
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
    public void refresh(int playerState, Object obj) {
        // Integer objects go to the integer caption overload. Every other object goes to the
        // String overload, including null, since instanceof is false for null; a value that is
        // neither type throws ClassCastException at the cast.
        if (obj instanceof Integer) {
            multiFunctionBar.setCaption(playerState, (Integer) obj);
        } else {
            multiFunctionBar.setCaption(playerState, (String) obj);
        }
    }

    @Override
    public void changeBorderColor(int selectedNo) {
        // Stored first so that later bindGlass and changeBorderColor calls compare against the new
        // selection.
        mSelectedGlassNo = selectedNo;

        // 选中时加边框
        if (mWindow.getGlassCount() == 1) {
            mGlassContainer.setPadding(0, 0, 0, 0);
        } else if (mSelectedGlassNo == mGlass.getNo()) {
            mGlassContainer.setPadding(mSelectedDeviceBorderPadding, mSelectedDeviceBorderPadding, mSelectedDeviceBorderPadding, mSelectedDeviceBorderPadding);
            mGlassContainer.setBackgroundResource(R.drawable.border_glass_pressed);
        } else {
            mGlassContainer.setPadding(mDeviceBorderPadding, mDeviceBorderPadding, mDeviceBorderPadding, mDeviceBorderPadding);
            mGlassContainer.setBackgroundResource(R.drawable.border_glass_normal);
        }
    }

    @Override
    public void changeGlassSize(Glass.Size size) {
        mGlassSize = size;
        mGlassContainer.getLayoutParams().width = mGlassSize.width;
        mGlassContainer.getLayoutParams().height = mGlassSize.height;
        multiFunctionBar.changeViewSize(mGlassSize.width, mGlassSize.height, mActivity.isLandScape());
        // The helper is told last, so its rendering follows the tile's new size.
        mPlayerHelper.changeSize(mGlassSize);
    }

    @Override
    public void onSurfaceCreated() {
        // do nothing
    }

    @Override
    public void onUpdate(int type, Object obj) {
        // Passes helper updates straight to the inherited update method.
        update(type, obj);
    }

    @Override
    public void handleNativeCallback(int channel, int width, int height, Object panoInfo) {
        // do nothing
    }

    /**
     * Reads the channel's last viewport and adjusts it for the gesture. Pans and pinch-zoom set
     * needRedraw, and the block after the switch clamps, stores and applies the viewport. Paging
     * on the shared ViewPager is turned off while a zoomed image is panned or zoomed. It is turned
     * back on when nothing is zoomed or when a horizontal pan reaches an edge.
     */
    @Override
    public void onGesture(int glassNo, int gesture, int scaleDirection, Point delta, Point focus) {
        // Example: tile 1000 wide, connected, stored port width 1000 gives true, and swipes page
        // the ViewPager. After zooming to 1200 it is false, and swipes pan the image instead.
        boolean originSize = (mPlayerHelper.isConnected() && mChannel.getLastPortWidth() == mGlassSize.width);
        int width = mGlassSize.width;
        int height = mGlassSize.height;

        int left = mChannel.getLastPortLeft();
        int bottom = mChannel.getLastPortBottom();
        int portWidth = mChannel.getLastPortWidth();
        int portHeight = mChannel.getLastPortHeight();

        if (originSize && mActivity.isLandScape()) {
            //横屏下
        }

        MsgEvent msgEvent;
        JSONObject data;
        boolean needRedraw = false;
        boolean isLeftOrRightMove = false;
        // The log text names the codes: 1 and 3 are a single-finger horizontal slide, 2 and 4 a
        // vertical slide, 5 and 6 a two-finger zoom, 7 a single tap and 8 a double tap; 0 only
        // logs.
        switch (gesture) {
            case 0:
                MyLog.e(TAG, "event------null");
                break;
            case 1:
            case 3:
                MyLog.e(TAG, "event------单指---左右滑动---originSize=" + originSize);
                // With several tiles a horizontal swipe always pages and leaves the viewport
                // alone; the vertical cases below make no such check.
                if (mWindow.getGlassCount() != 1) {
                    //更改了ViewPager的滑动事件，此处在多窗口时，不禁用ViewPager的左右滑动事件
                    supportScroll = true;
                    PlayFragment.mViewPager.setNoScroll(!supportScroll);
                    break;
                }
                // When zoomed, the delta moves the viewport on both axes, and isLeftOrRightMove
                // lets the clamp block turn paging back on once an edge is reached.
                if (!originSize) {
                    // 1.不是1：1像素显示，需要重绘
                    needRedraw = true;
                    isLeftOrRightMove = true;
                    left += delta.x;
                    bottom += delta.y;
                    supportScroll = false;
                    PlayFragment.mViewPager.setNoScroll(!supportScroll);
                } else {
                    // 横屏或者竖屏下，原比例显示，应该可以左右滑动
                    supportScroll = true;
                    PlayFragment.mViewPager.setNoScroll(!supportScroll);
                }
                break;
            case 2:
            case 4:
                MyLog.e(TAG, "event------单指---上下滑动---originSize=" + originSize);
                if (!originSize) {
                    // 1.不是1：1像素显示，需要重绘
                    needRedraw = true;
                    bottom += delta.y;
                    left += delta.x;
                    supportScroll = false;
                    PlayFragment.mViewPager.setNoScroll(!supportScroll);
                } else {
                    // 横屏或者竖屏下，原比例显示，应该可以左右滑动
                    supportScroll = true;
                    PlayFragment.mViewPager.setNoScroll(!supportScroll);
                }
                break;
            case 5:
            case 6:
                // Zoom works only in landscape with a single tile; any other layout returns at
                // once, so nothing is redrawn or stored.
                if (mActivity.isLandScape() && mWindow.getGlassCount() == 1) {
                    MyLog.e(TAG, "event------双指---手势缩放");
                    supportScroll = false;
                    PlayFragment.mViewPager.setNoScroll(!supportScroll);
                } else {
                    return;
                }
                // Already at fit size and zooming out (scaleDirection not positive): there is
                // nothing to shrink, so the viewport stays as it is.
                if (portWidth <= width && scaleDirection <= 0) {
                    break;
                }

                needRedraw = true;
                float scale;
                float scaleX = (float) delta.x / (float) width;
                float scaleY = (float) delta.y / (float) height;
                // Zooming in uses the larger of the two per-axis ratios, and zooming out uses the
                // smaller.
                if (scaleDirection > 0) {
                    scale = (scaleX > scaleY) ? scaleX : scaleY;
                } else {
                    scale = (scaleX < scaleY) ? scaleX : scaleY;
                }

                // Keeps the point under the fingers in place; bottom is measured up from the
                // tile's lower edge, hence height - focus.y. Example: tile 1000x600, viewport
                // 0,0,1000x600, focus (500,300), delta (200,100), zooming in gives scale 0.2 and
                // margins 500 and 300. The new left is 500-600=-100, the new bottom 300-360=-60,
                // and the size 1200x720.
                int marginTopToTouchPoint = focus.x - left;
                int marginBottomToTouchPoint = height - focus.y - bottom;
                left = focus.x - (int) (marginTopToTouchPoint * (1 + scale));
                bottom = height - focus.y - (int) (marginBottomToTouchPoint * (1 + scale));
                portWidth *= (1 + scale);
                portHeight *= (1 + scale);

                // Shrinking to or below the tile width, or below its height, snaps back to the fit
                // viewport at the origin.
                if (portWidth <= width || portHeight < height) {
                    needRedraw = true;
                    portWidth = width;
                    portHeight = height;
                    left = 0;
                    bottom = 0;
                    break;
                }

                //超过4K的防护，回缩
                if (portWidth > 4000 || portHeight > 4000) {
                    float scaleRollBack;

                    int channelRealWidth = mChannel.getLastPortWidth();
                    int channelRealHeight = mChannel.getLastPortHeight();
                    //无法直接以channel的宽高，除因为zoom比例问题
                    if (channelRealWidth > channelRealHeight) {
                        scaleRollBack = 4000f / (float) channelRealWidth;

                        portWidth = 4000;
                        portHeight = (int) ((float) channelRealHeight * scaleRollBack);
                    } else {
                        scaleRollBack = 4000f / (float) channelRealHeight;

                        portWidth = (int) ((float) channelRealWidth * scaleRollBack);
                        portHeight = 4000;
                    }
                    left = focus.x - (int) (marginTopToTouchPoint * (scaleRollBack));
                    bottom = height - focus.y - (int) (marginBottomToTouchPoint * (scaleRollBack));
                }
                break;
            case 7:
                MyLog.e(TAG, "event------单击");
                // In landscape a single tap posts tag 3 and closes the activity's span grid, in
                // addition to whatever the glass-count branch below does.
                if (mActivity.isLandScape()) {
                    msgEvent = new MsgEvent();
                    msgEvent.setMsgTag(3);
                    EventBus.getDefault().post(msgEvent);

                    mActivity.dismissSpanGridView();
                }

                // A single tile in portrait posts tag 7. Several tiles post tag 1 with glassNo,
                // deviceNo and channelNo attached as a JSON string. A JSONException while building
                // it is only printed, and the event is still posted.
                if (mWindow.getGlassCount() == 1) {
                    if (!mActivity.isLandScape()) {
                        msgEvent = new MsgEvent();
                        msgEvent.setMsgTag(7);
                        EventBus.getDefault().post(msgEvent);
                    }
                } else {
                    msgEvent = new MsgEvent();
                    msgEvent.setMsgTag(1);
                    data = new JSONObject();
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
                // A double tap always posts tag 0 with the same identifiers plus "multiScreen",
                // which is false when more than one tile is shown and true for a single tile.
                MyLog.e(TAG, "event------双击");
                msgEvent = new MsgEvent();
                msgEvent.setMsgTag(0);
                data = new JSONObject();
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
            default:
                break;
        }

        // Clamps the viewport so it keeps covering the tile. A right edge short of the tile width
        // pulls left to width - portWidth; otherwise a positive left is pulled back to 0, and
        // bottom is handled the same way. Example: left -100 with portWidth 1200, panned +150,
        // gives left 50, which is clamped to 0.
        if (needRedraw) {
            if (left + portWidth < width) {
                left = width - portWidth;
            } else if (left > 0) {
                left = 0;
            }

            if (bottom + portHeight < height) {
                bottom = height - portHeight;
            } else if (bottom > 0) {
                bottom = 0;
            }

            // After a horizontal pan that reached either side, paging is turned back on so the
            // next swipe can turn the page.
            if (isLeftOrRightMove && (left == 0 || width - left == portWidth)) {
                supportScroll = true;
                PlayFragment.mViewPager.setNoScroll(!supportScroll);
                MyLog.e(TAG, "event------isLeftOrRightMove-needRedraw:滑到了最右边，可以右滑了");
            }
            // Stored on the channel before it is applied, so the next gesture and its originSize
            // check start from these values.
            mChannel.setLastPortLeft(left);
            mChannel.setLastPortBottom(bottom);
            mChannel.setLastPortWidth(portWidth);
            mChannel.setLastPortHeight(portHeight);
            FunctionUtil.setViewPort(mGlass.getNo(), left, bottom, portWidth, portHeight);
        } else if (isLeftOrRightMove) {
            supportScroll = true;
            PlayFragment.mViewPager.setNoScroll(!supportScroll);
            MyLog.e(TAG, "event------isLeftOrRightMove-needRedraw:没有放大，可以左右滑动");
        }
    }

    @Override
    public void showAlarmSound(boolean play) {
        // do nothing
    }

    @Override
    public void showYtDirectionIcon(int direction) {
        // Direction arrows are drawn by the caption bar, not by this tile.
        multiFunctionBar.showYTImg(direction);
    }

    @Override
    public void hiddenYtDirectionIcon() {
        multiFunctionBar.disMissYTImg();
    }


    @Override
    public void onClick(View v) {
        // The result area retries the connection. The help icon opens JVPlayFaildReasonActivity
        // with linkErrorMsg as "errorMsg", but only when linkFailedMap has that key; otherwise the
        // tap does nothing.
        int resultId = v.getId();
        if (resultId == R.id.lyt_result) {
            mPlayerHelper.connect(false);
        } else if (resultId == R.id.iv_help) {
            if (SelfConsts.linkFailedMap.containsKey(linkErrorMsg)) {
                Intent reasonIntent = new Intent();
                reasonIntent.setClass(mActivity, JVPlayFaildReasonActivity.class);
                reasonIntent.putExtra("errorMsg", linkErrorMsg);
                mActivity.startActivity(reasonIntent);
            }
        }
    }

    @Override
    public void doInteraction(String data) {
        JSONObject jsonObject;
        try {
            // Reads a JSON command whose "type" selects a caption-bar action. Unknown types are
            // ignored, and malformed JSON is only printed.
            jsonObject = new JSONObject(data);
            String type = jsonObject.optString("type");
            int length = jsonObject.names().length();
            switch (type) {
                case "startSingleCall":
                    multiFunctionBar.startSingleCall();
                    break;
                case "resetSingleState":
                    multiFunctionBar.resetSingleState();
                    break;
                case "startDoubleCall":
                    multiFunctionBar.startDoubleCall();
                    break;
                case "resetDoubleState":
                    multiFunctionBar.resetDoubleState();
                    break;
                case "startRecord":
                    // optString does not throw when "fileName" is absent, so recording starts
                    // either way.
                    String recordFileName = jsonObject.optString("fileName");
                    multiFunctionBar.startRecord(recordFileName);
                    break;
                case "stopRecord":
                    MyLog.e("RecordLiuCheng", TAG + ":stopRecord--mChannel.isRecording()=" + mChannel.isRecording());
                    multiFunctionBar.stopRecord(mChannel.isRecording());
                    break;
                case "changeWindowStopRecord":
                    MyLog.e("RecordLiuCheng", TAG + ":changeWindowStopRecord--mChannel.isRecording()=" + mChannel.isRecording());
                    // Stops the native recording for this glass only when the channel reports
                    // recording, then resets the recording state in the caption bar.
                    if (mChannel.isRecording()) {
                        FunctionUtil.stopRecord(mGlass.getNo());
                        multiFunctionBar.stopRecord(true);
                    }
                    break;
                case "switchStream":
                    multiFunctionBar.switchStreamWindow();
                    break;
                case "hiddenStream":
                    multiFunctionBar.hiddenStream();
                    break;
                case "dismissRecordingCalling":
                    // The flag is cleared first, so stopRecord is told false. This case then falls
                    // through into default, which does nothing.
                    mChannel.setRecording(false);
                    multiFunctionBar.stopRecord(mChannel.isRecording());
                    multiFunctionBar.dismissRecordingCalling();
                default:
                    break;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除通道对应的截图
     */
    protected void deleteScenePic() {
        // The path is SCENE_PATH, then the device full number as a folder, then the channel number
        // with .jpg; for example, channel 2 gives <fullNo>/2.jpg under SCENE_PATH. A missing file
        // is skipped.
        String capFullPath = SelfConsts.SCENE_PATH + mDevice.getFullNo() + File.separator + mChannel.getChannel() + ".jpg";
        File file = new File(capFullPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 设备密码错误时，弹出Dialog
     */
    protected void passErrorDialog(boolean isModel, int lastError, String title, String notice) {
        //获取当前窗口个数
        int count = mWindow.getGlassCount();

        //####分屏：仅在一个窗口时才发起操作
        if (count <= 1) {
            // Acts only with a single tile and when the dialog is not already on screen, and then
            // at most once per instance because of hasTipped. The dialog is built on the first
            // call and cached, so lastError, isModel, title and notice from that call fix its
            // buttons, and later arguments change nothing.
            if (passErrorDialog == null || !passErrorDialog.isShowing()) {
                if (hasTipped) {
                    return;
                }

                //设置自定义弹窗的View
                LayoutInflater inflater2 = LayoutInflater.from(mActivity);
                // The custom view is inflated on every call, but it is used only when the dialog
                // is first built; its check box row and radio button are hidden.
                View checkView = inflater2.inflate(R.layout.dialog_default_pwd_tip, null);
                final LinearLayout checkboxLL = (LinearLayout) checkView.findViewById(R.id.checkbox_layout);
                final CheckBox noAlertCB = (CheckBox) checkView.findViewById(R.id.no_alert_checkbox);
                final TextView tv_message = (TextView) checkView.findViewById(R.id.tv_message);
                RadioButton no_alert = (RadioButton) checkView.findViewById(R.id.no_alert);
                no_alert.setVisibility(View.GONE);
                checkboxLL.setVisibility(View.GONE);
                noAlertCB.setButtonDrawable(R.drawable.selector_multi_plus_ck);
                checkboxLL.setVisibility(View.GONE);
                noAlertCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    }
                });

                if (passErrorDialog == null) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
                    builder.setTitle(R.string.tips);
                    builder.setContentView(checkView);
                    builder.setMessage(R.string.connfailed_auth_tips);
                    Log.i("YBLLLDATA", "   device    " + lastError + "    " + mDevice.getUser());
                    // Error 4 gets a button that opens editPassDialog, passing isModel on, and a
                    // negative button whose label depends on isModel. Other errors show the
                    // change-password text as the message, hide the cover image, and get a
                    // positive button with no text whose click does nothing, plus an acknowledge
                    // button.
                    if (lastError == 4) {
                        builder.setPositiveButton(R.string.modify_pwd_for_device_admin,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        editPassDialog(isModel, title, notice);
                                        dialog.dismiss();
                                    }
                                });

                        builder.setNegativeButton(isModel ? R.string.share_limit_negative : R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }

                                });
                    } else {

                        iv_cover_for_change_pwd.setVisibility(View.GONE);
                        tv_message.setText(R.string.modify_pwd_for_device_admin);
                        builder.setPositiveButton(null,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });

                        builder.setNegativeButton(R.string.i_know,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }

                                });
                    }
                    passErrorDialog = builder.create();
                    // Back and outside touches do not close it, so it closes only through a button
                    // that calls dismiss.
                    passErrorDialog.setCancelable(false);
                    passErrorDialog.setCanceledOnTouchOutside(false);
                }
                // Marked before showing, so later calls return early unless hasTipped is cleared.
                hasTipped = true;

                passErrorDialog.show();
            }
        }
    }

    /**
     * 修改设备密码的Dialog
     */
    protected void editPassDialog(final boolean multi, String TAG, String CONTENT) {
        Log.i("YBLLL", "   editPassDialog    " + multi);
        // Built once and reused, so the username shown and the multi flag captured by the buttons
        // come from the first call.
        if (editPassDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(
                    mActivity);

            LayoutInflater inflater2 = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout checkView = (LinearLayout) inflater2.inflate(R.layout.dialog_twoline_edit, null);
            TextView usernameTV = (TextView) checkView.findViewById(R.id.textview1);
            TextView passwordTV = (TextView) checkView.findViewById(R.id.textview2);
            TextView tv_message = (TextView) checkView.findViewById(R.id.textview_message);
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setTextColor(Color.parseColor("#393943"));
            tv_message.setText(R.string.new_pwd_not_match_rule_tip);
            (checkView.findViewById(R.id.tr_username)).setVisibility(View.VISIBLE);
            usernameTV.setText(R.string.username);
            passwordTV.setText(R.string.login_hint_password);
            EditText usernameET = (EditText) checkView.findViewById(R.id.edittext1);
            // Kept in the field rather than a local so hideSoftKeyboard can take its window token;
            // the cast needs the layout's second field to be an EyeEditText.
            passwordET = (EyeEditText) checkView.findViewById(R.id.edittext2);
            passwordET.setHint(R.string.ap_form_dev_pwd_input);
            usernameET.setText(mDevice.getUser());
            // The username is shown but locked; only the password can be edited in this dialog.
            usernameET.setEnabled(false);
            passwordET.setText("");
            passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            EditTextUtil.disableCopy(usernameET);

            builder.setTitle(R.string.mydev_modify_title);
            builder.setContentView(checkView);

            // In multi mode the negative button also posts tag 5 before dismissing.
            builder.setNegativeButton(multi ?
                            R.string.share_limit_negative : R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            if (multi) {
                                MsgEvent msgEvent = new MsgEvent();
                                msgEvent.setMsgTag(5);
                                EventBus.getDefault().post(msgEvent);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }

                    });

            builder.setPositiveButton(R.string.save,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            Log.i("YBLLL", "   padss  ");
                            // Checks run in order: empty first, then
                            // RegularUtil.checkPasswordRule. Either failure hides the keyboard and
                            // shows a five-second toast, and dismiss is called only on the success
                            // path.
                            if (TextUtils.isEmpty(passwordET.getText().toString())) {
                                hideSoftKeyboard();
                                ToastUtil.show(mActivity, mActivity.getString(R.string.new_pwd_not_empty_tip), 5000);
                            } else if (!RegularUtil.checkPasswordRule(passwordET.getText().toString())) {
                                hideSoftKeyboard();
                                ToastUtil.show(mActivity, mActivity.getString(R.string.new_pwd_not_match_rule_tip), 5000);
                            } else {
                                newPwd = passwordET.getText().toString();
                                Log.i("YBLLL", "   newPwd  ");
                                mActivity.createDialog("", false);
                                // Sends the admin password change for this glass number, passing
                                // the new password together with the device's current user and
                                // password. mDevice is not changed here; the new value is kept
                                // only in newPwd.
                                SettingsUtil.modifyAdminPassword(mGlass.getNo(), 3, passwordET.getText().toString(),
                                        mActivity.getResources().getString(R.string.modify_pwd_for_device_admin), 0, mDevice.getUser(), mDevice.getPwd(), null);
                                dialog.dismiss();
                            }

                        }
                    });
            editPassDialog = builder.create();
            // Back and outside touches do not close it; only the buttons do.
            editPassDialog.setCancelable(false);
            editPassDialog.setCanceledOnTouchOutside(false);
        }
        editPassDialog.show();
    }

    /**
     * Uses passwordET's window token, so the device password dialog must have been built first.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, hence the check before hiding the keyboard.
        if (null != imm) {
            imm.hideSoftInputFromWindow(passwordET.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 修改用户名密码
     */
    protected void editConnectPassDialog() {
        int count = mWindow.getGlassCount();

        // Shown only with a single tile. The dialog is built once, so the prefilled user and
        // password are the device's values at the first build.
        if (count <= 1) {
            if (connectPassDialog == null) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);

                //设置自定义弹窗的View
                LayoutInflater inflater2 = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final LinearLayout checkView = (LinearLayout) inflater2.inflate(R.layout.dialog_twoline_edit, null);
                final TextView tv_message = (TextView) checkView.findViewById(R.id.textview_message);
                TextView usernameTV = (TextView) checkView.findViewById(R.id.textview1);
                TextView passwordTV = (TextView) checkView.findViewById(R.id.textview2);

                usernameTV.setText(R.string.username);
                passwordTV.setText(R.string.password);

                userNameET = (EditText) checkView.findViewById(R.id.edittext1);
                // This local shadows the passwordET field, so hideSoftKeyboard still uses the
                // field set by editPassDialog, not this one.
                final EditText passwordET = (EditText) checkView.findViewById(R.id.edittext2);
                userNameET.setText(mDevice.getUser());
                userNameET.setEnabled(true);
                passwordET.setText(mDevice.getPwd());
                passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                EditTextUtil.disableCopy(userNameET);

                builder.setTitle(R.string.tips);
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setText(R.string.user_or_pwd_wrong_please_enter);

                builder.setContentView(checkView);

                builder.setNegativeButton(R.string.cancel,
                        (dialog, which) -> dialog.dismiss());

                builder.setPositiveButton(R.string.sure,
                        (dialog, which) -> {


                            // The username is checked with checkDeviceUsername and then the
                            // password with checkAddDevPwd; a failure shows a toast and the dialog
                            // stays open.
                            if (!RegularUtil.checkDeviceUsername(userNameET.getText().toString())) {
                                ToastUtil.show(mActivity, R.string.device_user_format_error);
                            } else if (!RegularUtil.checkAddDevPwd(passwordET.getText().toString())) {
                                ToastUtil.show(mActivity, R.string.device_pass_format_error);
                            } else {
                                Log.i("YBLLLDATAPLAY", "   setUser  111  ");
                                // The in-memory device gets the new credentials before
                                // connect(false) is issued, and the dialog closes before anything
                                // is saved.
                                mDevice.setUser(userNameET.getText().toString());
                                mDevice.setPwd(passwordET.getText().toString());
                                connect(false);
                                dialog.dismiss();
                                //保存
                                Device device = AppBridgeUtil.getDeviceByGuid(mDevice.getFullNo());
                                AppBridgeUtil.modifyDeviceUserPwd(mActivity, device, userNameET.getText().toString(), passwordET.getText().toString());

                                MySharedPreference.putBoolean("isChange", false);
                                MySharedPreference.putBoolean("isWeakPwd", false);
                            }
                        });

                connectPassDialog = builder.create();
            }
            connectPassDialog.show();
        }
    }

}
