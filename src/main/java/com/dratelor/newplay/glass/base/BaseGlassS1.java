/*
 * Drives one video tile of a multi-view player for a single device channel. It lays out the tile's
 * surface and caption bar, attaches an S1PlayHelper that plays into that surface, and turns touch
 * gestures into viewport updates sent to FunctionUtil.setViewPort or into pan-tilt commands sent
 * to FunctionUtil.ptzSet. bindGlass must run after construction and before connect, resume, pause,
 * disconnect or any gesture, because it sets mGlass, mChannel, mDevice and mPlayerHelper, which
 * those methods use. The viewport rectangle is stored on the Channel (last port left, bottom,
 * width, height), so each gesture starts from where the previous one ended. Taps are posted on the
 * EventBus as MsgEvent objects, JSON action strings drive the caption bar's record, call and
 * stream controls, and three password dialogs share one cached dialog field and one password
 * field.
 */
package com.dratelor.newplay.glass.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.SystemClock;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.CustomDialog_1;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.newplay.R;
import com.dratelor.newplay.bean.Channel;
import com.dratelor.newplay.bean.Device;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.player.BasePlayHelper;
import com.dratelor.newplay.player.S1PlayHelper;
import com.dratelor.newplay.ui.JVMultiPlayActivity;
import com.dratelor.newplay.ui.WindowFragment;
import com.dratelor.newplay.utils.SimpleTask;
import com.dratelor.newplay.utils.SimpleThreadPool;
import com.dratelor.newplay.view.MultiFunctionBar;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.tools.RegularUtil;
import com.dratelor.utils.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the helper's state listener so playback state reaches update(), and as the caption
 * bar's listener in the constructor so its result area can trigger a reconnect through onClick.
 */
public class BaseGlassS1 extends BaseGlass implements BasePlayHelper.OnStateChangeListener, View.OnClickListener {


    protected JVMultiPlayActivity mActivity;
    /**
     * Connection state labels, loaded from the rtmp_connect_state string array resource in the
     * constructor.
     */
    protected String[] mConnectStateArray;
    protected WindowFragment mWindow;

    protected Glass.Size mGlassSize;
    protected SurfaceView mGlassSurfaceView;
    protected ViewGroup mGlassContainer;
    /**
     * Number of the tile currently selected in the window; it is compared with the bound glass
     * number to choose the highlighted or the normal border.
     */
    protected int mSelectedGlassNo;
    /**
     * Both paddings are read from the same dimension resource, so selected and normal tiles are
     * inset equally and only the background drawable tells them apart.
     */
    private int mSelectedDeviceBorderPadding;
    private int mDeviceBorderPadding;

    protected MultiFunctionBar multiFunctionBar;

    protected Glass mGlass;
    protected Device mDevice;
    protected Channel mChannel;
    protected S1PlayHelper mPlayerHelper;

    protected CustomDialog cloudRecommendBuyDialog;
    protected CustomDialog editPassDialog;
    protected CustomDialog passErrorDialog;

    /**
     * Set to true by editConnectPassDialog after a successful save, just before it reconnects.
     */
    protected boolean updatePwd2Server = false;
    /**
     * Written by gestures: swipe codes 1 and 3 set it to the connected state when they pan, while
     * codes 2 and 4 and pinches clear it.
     */
    protected boolean supportScroll;
    protected boolean isFirstIFrame = true;
    protected boolean mSupport3DLocate;
    /**
     * Refers to the password box of whichever dialog method last built the cached dialog; the save
     * listeners read it at click time rather than capturing it.
     */
    protected EditText passwordET = null;

    protected View m3DLocateView;


    public BaseGlassS1(WindowFragment window, View glassView,
                       Glass.Size glassSize, int glassNo, boolean visibleToUser) {
        super(glassView);
        this.mWindow = window;
        mActivity = mWindow.getPlayActivity();
        mGlassSize = glassSize;
        mSelectedGlassNo = glassNo;
        this.isVisibleToUser = visibleToUser;

        mGlassContainer = glassView.findViewById(R.id.flyt_glass);
        mGlassSurfaceView = glassView.findViewById(R.id.sv_glass);
        // A transparent pixel format and media-overlay Z order let this surface draw above other
        // surfaces in the window while still staying behind the window itself.
        mGlassSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        mGlassSurfaceView.setZOrderMediaOverlay(true);

        mGlassContainer.getLayoutParams().width = glassSize.width;
        mGlassContainer.getLayoutParams().height = glassSize.height;
        mConnectStateArray = glassView.getContext().getResources().getStringArray(R.array.rtmp_connect_state);

        multiFunctionBar = glassView.findViewById(R.id.caption);
        multiFunctionBar.changeViewSize(glassSize.width, glassSize.height, mActivity.isLandScape());
        // Caption text size depends on how many tiles the window shows.
        multiFunctionBar.changeTextSize(window.getGlassCount());
        multiFunctionBar.setListener(this);
        m3DLocateView = glassView.findViewById(R.id.play_ptz_3d_tip);

        mSelectedDeviceBorderPadding = mActivity.getResources().getDimensionPixelSize(R.dimen.normal_dev_divide_line);
        mDeviceBorderPadding = mActivity.getResources().getDimensionPixelSize(R.dimen.normal_dev_divide_line);


    }

    /**
     * Binds the tile to a glass and its channel and device, refreshes the caption bar and the
     * border, then wires the playback helper to this tile's surface. Every playback and gesture
     * method dereferences the fields set here.
     */
    public void bindGlass(Glass glass) {
        this.mGlass = glass;
        mChannel = glass.getChannel();
        mDevice = mChannel.getParent();
        // Null when the glass carries no helper yet; initPlayerHelper then creates one.
        mPlayerHelper = (S1PlayHelper) mGlass.getPlayHelper();

        // In debug mode the caption shows the glass number, channel and several device fields
        // joined with '#'.
        if (PlaySettings.getInstance().isDebugMode()) {

            StringBuffer builder = new StringBuffer();
            builder.append("S1 " + "玻璃" + mGlass.getNo()).
                    append("#").append("通道" + mChannel.getChannel()).
                    append("#" + mDevice.getDeviceType()).
                    append("#" + mDevice.getFullNo()).
                    append("#" + mDevice.getUser()).
                    append("#" + mDevice.getPwd());
            multiFunctionBar.showTips(builder.toString());

        }

        multiFunctionBar.setGlass(mGlass);

        // With several tiles, the selected one gets the pressed border drawable and the others get
        // the normal one. A single tile gets zero padding, and its background is left as it was.
        if (mWindow.getGlassCount() != 1) {
            if (mSelectedGlassNo == mGlass.getNo()) {
                mGlassContainer.setPadding(
                        mSelectedDeviceBorderPadding, mSelectedDeviceBorderPadding,
                        mSelectedDeviceBorderPadding, mSelectedDeviceBorderPadding);
                mGlassContainer.setBackgroundResource(R.drawable.border_glass_pressed);
            } else {
                mGlassContainer.setPadding(
                        mDeviceBorderPadding, mDeviceBorderPadding,
                        mDeviceBorderPadding, mDeviceBorderPadding);
                mGlassContainer.setBackgroundResource(R.drawable.border_glass_normal);
            }
        } else {
            mGlassContainer.setPadding(0, 0, 0, 0);
        }

        initPlayerHelper(mGlassSurfaceView);
    }

    /**
     * Reuses the helper carried by the glass by rebinding it to this surface and listener, or
     * creates a new one. Either way, the helper is stored back on the glass so that a later
     * bindGlass finds it.
     */
    private void initPlayerHelper(SurfaceView surfaceView) {
        if (mPlayerHelper == null) {
            mPlayerHelper = new S1PlayHelper(surfaceView, mGlass, this);
        } else {
            mPlayerHelper.initSurfaceViewAndListener(surfaceView, this);
        }
        mGlass.setPlayHelper(mPlayerHelper);
    }

    @Override
    public void connect(boolean auto) {
        // The auto flag is not passed on; the helper is always asked to connect with false.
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
    public void refresh(int type, Object data) {
        // Integer data goes to the int overload of setCaption. Everything else is cast to String,
        // so null reaches the String overload and any other type throws ClassCastException.
        if (data instanceof Integer) {
            multiFunctionBar.setCaption(type, (int) data);
        } else {
            multiFunctionBar.setCaption(type, (String) data);
        }
    }

    /**
     * Applies the same border rule as bindGlass when the selection moves. Example: with four tiles
     * and newGlassNo 2, the tile whose glass number is 2 gets border_glass_pressed and each other
     * tile gets border_glass_normal.
     */
    @Override
    public void changeBorderColor(int newGlassNo) {
        mSelectedGlassNo = newGlassNo;
        if (mWindow.getGlassCount() != 1) {
            if (mSelectedGlassNo == mGlass.getNo()) {
                mGlassContainer.setPadding(
                        mSelectedDeviceBorderPadding, mSelectedDeviceBorderPadding,
                        mSelectedDeviceBorderPadding, mSelectedDeviceBorderPadding);
                mGlassContainer.setBackgroundResource(R.drawable.border_glass_pressed);
            } else {
                mGlassContainer.setPadding(
                        mDeviceBorderPadding, mDeviceBorderPadding,
                        mDeviceBorderPadding, mDeviceBorderPadding);
                mGlassContainer.setBackgroundResource(R.drawable.border_glass_normal);
            }
        } else {
            mGlassContainer.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void changeGlassSize(Glass.Size glassSize) {
        // Resizes the container, caption bar and helper together. The channel's stored viewport is
        // not changed here, and onGesture compares that stored width with this new glass width.
        this.mGlassSize = glassSize;
        mGlassContainer.getLayoutParams().width = glassSize.width;
        mGlassContainer.getLayoutParams().height = glassSize.height;
        multiFunctionBar.changeViewSize(glassSize.width, glassSize.height, mActivity.isLandScape());
        mPlayerHelper.changeSize(glassSize);
    }

    @Override
    public void onUpdate(int state, Object data) {
        // Helper state changes are routed into update, which is inherited from BaseGlass.
        update(state, data);
    }

    /**
     * Applies one gesture to the tile. Swipes and pinches act only in landscape with a single
     * tile. Any path that sets shouldSet to false skips the clamp and the viewport write at the
     * end.
     */
    @Override
    public void onGesture(int glassNo, int state, int zoom, Point start, Point end) {

        boolean connected = mPlayerHelper.isConnected();
        // connected also requires the stored viewport width to equal the glass width, meaning the
        // picture is not zoomed in. Example: with glass width 1000, stored width 1000 and a
        // connected helper, landscape swipes steer pan-tilt; with stored width 2000 they pan
        // instead.
        boolean sizeEqual = (mChannel.getLastPortWidth() == mGlassSize.width);
        connected = connected && sizeEqual;

        int glassWd = mGlassSize.width;
        int glassHt = mGlassSize.height;
        // The viewport is measured from the bottom-left: portL is its left edge and portB its
        // bottom edge, both in glass pixels, and both end up at most 0 after clamping.
        int portL = mChannel.getLastPortLeft();
        int portB = mChannel.getLastPortBottom();
        int portWd = mChannel.getLastPortWidth();
        int portHt = mChannel.getLastPortHeight();
        boolean isPTZ = (connected && (mActivity.isLandScape()));
        boolean shouldSet = true;

        // 按手势类型处理
        switch (state) {

            /**
             * 上 下 左 右
             */
            case 1:
            // Swipe codes 1 and 3 either send a pan-tilt command or add start as an offset to the
            // viewport origin. Outside single-tile landscape mode, the gesture is dropped with no
            // viewport write.
            case 3: {
                if (mActivity.isLandScape() && mWindow.getGlassCount() == 1) {

                    if (isPTZ) {
                        streamSendYtCmdByDirection(state);

                        shouldSet = false;
                    } else {
                        // Records whether this pan happened while connected; codes 2 and 4 always
                        // clear it instead.
                        supportScroll = connected;
                        portL += start.x;
                        portB += start.y;
                    }
                } else {
                    return;
                }
                break;
            }

            case 2:
            case 4: {

                if (mActivity.isLandScape() && mWindow.getGlassCount() == 1) {

                    if (isPTZ) {
                        streamSendYtCmdByDirection(state);
                        shouldSet = false;
                    } else {
                        supportScroll = false;
                        portL += start.x;
                        portB += start.y;
                    }
                } else {
                    return;
                }
                break;
            }

            /**
             * 放大 缩小
             */
            case 5:
            case 6: {
                if (mActivity.isLandScape() && mWindow.getGlassCount() == 1) {

                    supportScroll = false;

                    // Zooming out (zoom <= 0) when the viewport is already no wider than the glass
                    // has nothing to undo, so the gesture ends with no write.
                    if (portWd <= glassWd && zoom <= 0) {

                        return;
                    }

                    // Pinch factor is the larger of start.x/glassWd and start.y/glassHt when
                    // zooming in and the smaller when zooming out; start is the signed change of
                    // the finger span. Example: glass 1000x500, zoom in with start (100, 20) gives
                    // sx 0.1 and sy 0.04 and scales by 1.1; zoom out with start (-100, -20) gives
                    // -0.1 and -0.04 and scales by 0.9.
                    float sx = 1.0F * start.x / glassWd;
                    float sy = 1.0F * start.y / glassHt;

                    boolean yNeedHelp = false;

                    // Picks sy exactly when sx does not strictly win the comparison for this zoom
                    // direction, so a tie picks sy in both directions.
                    yNeedHelp = !((zoom > 0) ? (sx > sy) : (sx < sy));

                    float value = yNeedHelp ? sy : sx;

                    // 缩放中心相对缩放前视口的偏移
                    int offsetL = end.x - portL;
                    // Touch y is measured from the top while portB is measured from the bottom, so
                    // the focus point's height is glassHt - end.y. Example: glassHt 500 and end.y
                    // 100 put the focus 400 pixels above the bottom.
                    int offsetB = (glassHt - end.y) - portB;
                    {
                        // Scaling the focus offsets keeps the picture point under the fingers
                        // fixed. Example: portL 0, end.x 300 and scale 1.5 give offsetL 300 and a
                        // new portL of 300 - 450 = -150, while a width of 1000 grows to 1500.
                        float scale = (1.0f + value);
                        portL = end.x - (int) (scale * offsetL);
                        portB = (glassHt - end.y)
                                - (int) (scale * offsetB);

                        portWd = (int) (portWd * scale);
                        portHt = (int) (portHt * scale);
                    }

                    // If the result is no wider than the glass or shorter than the glass, the
                    // viewport snaps back to exactly fill the glass, and the clamp below leaves it
                    // unchanged.
                    if (portWd <= glassWd || portHt < glassHt) {
                        portWd = glassWd;
                        portHt = glassHt;
                        portL = 0;
                        portB = 0;

                        break;
                    }
                    // 纠错
                    if (portWd > 4000 || portHt > 4000) {
                        float valuezoom;
                        if (mChannel.getLastPortWidth() > mChannel
                                .getLastPortHeight()) {
                            valuezoom = 4000.0f / mChannel.getLastPortWidth();
                            portWd = 4000;
                            portHt = (int) (mChannel.getLastPortHeight() * valuezoom);
                        } else {
                            valuezoom = 4000.0f / mChannel.getLastPortHeight();
                            portWd = (int) (mChannel.getLastPortWidth() * valuezoom);
                            portHt = 4000;
                        }
                        portL = end.x - (int) (valuezoom * offsetL);
                        portB = (glassHt - end.y)
                                - (int) (valuezoom * offsetB);
                    }
                } else {
                    return;
                }
                break;
            }

            /**
             * 点击事件
             */
            case 7: {
                // Posts tag 3 whenever the device is in landscape. With one tile in portrait, it
                // posts tag 7. With several tiles, it posts tag 1 carrying the glass, device and
                // channel numbers as JSON. One tile in landscape therefore posts only tag 3.
                if (mActivity.isLandScape()) {
                    MsgEvent msgEvent = new MsgEvent();
                    msgEvent.setMsgTag(3);
                    EventBus.getDefault().post(msgEvent);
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
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("glassNo", glassNo);
                        jsonObject.put("deviceNo", mGlass.getChannel().getParent().getFullNo());
                        jsonObject.put("channelNo", mGlass.getChannel().getChannel());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    msgEvent.setAttachment(jsonObject.toString());
                    EventBus.getDefault().post(msgEvent);
                }
                shouldSet = false;
                break;
            }

            case 8:
                // Posts tag 0 with the same identifiers plus a multiScreen flag, which is true for
                // one tile and false for more. A JSON error is ignored, and the event is still
                // posted with whatever was put.
                MsgEvent viewMsgEvent = new MsgEvent();
                viewMsgEvent.setMsgTag(0);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("glassNo", glassNo);
                    jsonObject.put("deviceNo", mGlass.getChannel().getParent().getFullNo());
                    jsonObject.put("channelNo", mGlass.getChannel().getChannel());
                    if (mWindow.getGlassCount() > 1) {
                        jsonObject.put("multiScreen", false);
                    } else {
                        jsonObject.put("multiScreen", true);
                    }
                } catch (JSONException e) {
                }
                viewMsgEvent.setAttachment(jsonObject.toString());
                EventBus.getDefault().post(viewMsgEvent);
                shouldSet = false;
                break;

            // Unknown gesture codes change nothing.
            default:
                shouldSet = false;
                break;
        }

        if (shouldSet) {

            // Clamps the viewport so that it covers the glass: it may not leave a gap on the right
            // or the top, and its left and bottom edges may not go above 0. Example: glass width
            // 1000, port width 2000 and portL -1200 leave the right edge at 800, so portL becomes
            // -1000; portL 50 becomes 0.
            if ((portL + portWd) < glassWd) {
                portL = glassWd - portWd;
            } else if (portL > 0) {
                portL = 0;
            }

            if ((portB + portHt) < glassHt) {
                portB = glassHt - portHt;
            } else if (portB > 0) {
                portB = 0;
            }
            // The clamped rectangle is stored on the channel, so the next gesture and the PTZ
            // check read it back, and is then applied to this glass through FunctionUtil.
            mChannel.setLastPortLeft(portL);
            mChannel.setLastPortBottom(portB);
            mChannel.setLastPortWidth(portWd);
            mChannel.setLastPortHeight(portHt);
            FunctionUtil.setViewPort(mGlass.getNo(), portL, portB, portWd, portHt);
        }
    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void onClick(View view) {
        // Tapping the caption bar's result area retries the connection.
        if (view.getId() == R.id.lyt_result) {
            connect(false);
        }
    }

    @Override
    public void doInteraction(String action) {
        // Parses the action as a JSON object and dispatches on its type field to the caption bar.
        // Unknown types do nothing, and unparseable input only prints the stack trace.
        JSONObject obj;
        try {
            obj = new JSONObject(action);
            String type = obj.optString("type");
            obj.names().length();
            switch (type) {
                case "startRecord":
                    multiFunctionBar.startRecord(obj.optString("fileName"));
                    break;
                case "stopRecord":
                    multiFunctionBar.stopRecord(mChannel.isRecording());
                    break;
                // Stops native recording for this glass only while the channel is recording, then
                // tells the bar that recording ended.
                case "changeWindowStopRecord":
                    if (mChannel.isRecording()) {
                        FunctionUtil.stopRecord(mGlass.getNo());
                        multiFunctionBar.stopRecord(true);
                    }
                    break;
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
                case "switchStream":
                    multiFunctionBar.switchStreamWindow();
                    break;
                case "hiddenStream":
                    multiFunctionBar.hiddenStream();
                    break;
                case "dismissRecordingCalling":
                    // The flag is cleared first, so stopRecord receives false.
                    mChannel.setRecording(false);
                    multiFunctionBar.stopRecord(mChannel.isRecording());
                    multiFunctionBar.dismissRecordingCalling();
                    break;
                default:
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showYtDirectionIcon(int cmd) {
        multiFunctionBar.showYTImg(cmd);
    }

    @Override
    public void hiddenYtDirectionIcon() {
        multiFunctionBar.disMissYTImg();
    }

    /**
     * Shown only when the window holds a single tile. The dialog is built once, cached in
     * passErrorDialog and made non-cancelable by back or outside touch; its button listener has an
     * empty body.
     */
    protected void passErrorDialog() {
        if (mWindow.getGlassCount() > 1) {
            return;
        }
        if (passErrorDialog == null) {
            CustomDialog_1.Builder builder = new CustomDialog_1.Builder(
                    mActivity);
            builder.setTitle(R.string.tips);
            builder.setMessage(R.string.modify_pwd_for_device_admin);
            builder.setNegativeButton(R.string.exit_play,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                        }
                    });
            passErrorDialog = builder.create();
            passErrorDialog.setCancelable(false);
            passErrorDialog.setCanceledOnTouchOutside(false);

        }
        passErrorDialog.show();
    }

    @Override
    public void showAlarmSound(boolean on) {

    }


    @Override
    public void handleNativeCallback(int handleIndex, int key, int mainCmd, Object data) {

    }



    /**
     * 当前的摇头指令
     */
    int cmd;
    /**
     * Guards against overlapping pan-tilt tasks: it is cleared before a task is queued and set
     * again by that task after its second ptzSet.
     */
    protected boolean ptzEnable = true;

    // 根据手势上下左右
    public void streamSendYtCmdByDirection(int direction) {
        // Maps gesture codes 1, 2, 3 and 4 to pan-tilt commands 4, 2, 3 and 1. Any other code
        // leaves cmd at its previous value.
        switch (direction) {
            case 1:
                cmd = 4;
                break;
            case 2:
                cmd = 2;
                break;
            case 3:
                cmd = 3;
                break;
            case 4:
                cmd = 1;
                break;
        }
        // The direction icon is shown even when no command is sent, and it is hidden only when a
        // queued task finishes.
        showYtDirectionIcon(cmd);
        if (mPlayerHelper.isConnected() && ptzEnable) {
            ptzEnable = false;
            // The task sends the command, waits 400 ms, then sends command 5 at the same device
            // speed. A swipe during that time only refreshes the icon, because ptzEnable is still
            // false.
            SimpleThreadPool.execute(new SimpleTask() {
                @Override
                public void doInBackground() {
                    FunctionUtil.ptzSet(mGlass.getNo(), cmd, true, mDevice.getYtSpeed(), 1);
                    SystemClock.sleep(400);
                    FunctionUtil.ptzSet(mGlass.getNo(), 5, true,
                            mDevice.getYtSpeed(), 1);
                    ptzEnable = true;
                }

                @Override
                public void onFinish(boolean success) {
                    hiddenYtDirectionIcon();
                }
            });

        }

    }


    /**
     * Builds the dialog once, with the user name locked and the password editable. Saving
     * validates the password, shows a progress dialog and asks SettingsUtil to change the admin
     * password for this glass. The cached dialog is kept after closing, so it reopens with its
     * earlier text, and the negative button posts tag 5.
     */
    private void editPassDialog() {
        if (editPassDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);

            LinearLayout layout = (LinearLayout) ((LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.dialog_twoline_edit, null);
            TextView textView1 = (TextView) layout.findViewById(R.id.textview1);
            TextView textView2 = (TextView) layout.findViewById(R.id.textview2);
            textView1.setText(R.string.username);
            textView2.setText(R.string.password);
            EditText userNameET = (EditText) layout.findViewById(R.id.edittext1);
            passwordET = (EditText) layout.findViewById(R.id.edittext2);
            userNameET.setText(mDevice.getUser());
            userNameET.setEnabled(false);
            passwordET.setText(mDevice.getPwd());
            passwordET.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            EditTextUtil.disableCopy(userNameET);

            builder.setTitle(R.string.mydev_modify_title);
            builder.setContentView(layout);
            builder.setNegativeButton(R.string.exit_play,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MsgEvent msgEvent = new MsgEvent();
                            msgEvent.setMsgTag(5);
                            EventBus.getDefault().post(msgEvent);
                            dialog.dismiss();
                        }
                    });

            builder.setPositiveButton(R.string.save,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Empty input, or input rejected by RegularUtil.checkDevPwd, shows a
                            // toast and leaves the dialog open.
                            if ("".equalsIgnoreCase(passwordET.getText().toString())) {
                                ToastUtil.show(mActivity, R.string.password_null);
                            } else if (!RegularUtil.checkDevPwd(passwordET.getText().toString())) {
                                ToastUtil.show(mActivity, R.string.dev_admin_user_pwd_error);
                            } else {
                                mActivity.createDialog("", false);

                                SettingsUtil.modifyAdminPassword(mGlass.getNo(), 1, passwordET.getText().toString(), null,
                                        0, null, null, null);
                                dialog.dismiss();
                            }
                        }
                    });
            editPassDialog = builder.create();
            editPassDialog.setCancelable(false);
            editPassDialog.setCanceledOnTouchOutside(false);
        }
        editPassDialog.show();
        editPassDialog.show();
    }

    /**
     * AP连接密码框
     */
    protected void editApConnectPassDialog() {
        if (mWindow.getGlassCount() > 1) {
            return;
        }
        if (editPassDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(
                    mActivity);

            LinearLayout layout = (LinearLayout) ((LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_twoline_edit, null);
            TextView textView1 = (TextView) layout
                    .findViewById(R.id.textview1);
            TextView textView2 = (TextView) layout
                    .findViewById(R.id.textview2);
            textView1.setText(R.string.username);
            textView2.setText(R.string.password);
            EditText userNameET = (EditText) layout.findViewById(R.id.edittext1);
            passwordET = (EditText) layout.findViewById(R.id.edittext2);
            userNameET.setText(mDevice.getUser());
            userNameET.setEnabled(false);
            passwordET.setText(mDevice.getPwd());
            passwordET.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            EditTextUtil.disableCopy(userNameET);
            builder.setTitle(R.string.add_dev_password);
            builder.setContentView(layout);
            builder.setNegativeButton(R.string.exit_play,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            MsgEvent msgEvent = new MsgEvent();
                            msgEvent.setMsgTag(5);
                            EventBus.getDefault().post(msgEvent);
                            dialog.dismiss();
                            editPassDialog = null;
                        }
                    });
            builder.setPositiveButton(R.string.save,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            if ("".equalsIgnoreCase(passwordET.getText().toString())) {
                                ToastUtil.show(mActivity, R.string.password_null);
                            } else if (!RegularUtil.checkDevPwd(passwordET.getText().toString())) {
                                ToastUtil.show(mActivity, R.string.dev_admin_user_pwd_error);
                            } else {
                                // The new password is stored on the device before reconnecting.
                                // Both buttons clear the cached dialog, so the next call rebuilds
                                // it with the device's current values.
                                mDevice.setPwd(passwordET.getText().toString());
                                connect(false);

                                dialog.dismiss();
                                editPassDialog = null;

                            }
                        }
                    });
            editPassDialog = builder.create();
        }
        editPassDialog.show();
        editPassDialog.show();

    }



    /**
     * AP连接密码框
     */
    protected void editConnectPassDialog() {
        // Works like editApConnectPassDialog, except that saving also replaces the device user
        // name and sets updatePwd2Server before reconnecting. Its negative button only dismisses,
        // leaving the built dialog cached.
        if (mWindow.getGlassCount() > 1) {
            return;
        }
        if (editPassDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(
                    mActivity);

            LinearLayout layout = (LinearLayout) ((LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_twoline_edit, null);
            TextView textView1 = (TextView) layout
                    .findViewById(R.id.textview1);
            TextView textView2 = (TextView) layout
                    .findViewById(R.id.textview2);
            textView1.setText(R.string.username);
            textView2.setText(R.string.password);
            EditText userNameET = (EditText) layout.findViewById(R.id.edittext1);
            passwordET = (EditText) layout.findViewById(R.id.edittext2);
            userNameET.setText(mDevice.getUser());
            userNameET.setEnabled(false);
            passwordET.setText(mDevice.getPwd());
            passwordET.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            EditTextUtil.disableCopy(userNameET);
            builder.setTitle(R.string.add_dev_password);
            builder.setContentView(layout);
            builder.setNegativeButton(R.string.exit_play, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.save,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            if ("".equalsIgnoreCase(passwordET.getText().toString())) {
                                ToastUtil.show(mActivity, R.string.password_null);
                            } else if (!RegularUtil.checkDevPwd(passwordET.getText().toString())) {
                                ToastUtil.show(mActivity, R.string.dev_admin_user_pwd_error);
                            } else {
                                Log.i("DATAPLAY", "   setUser  333  ");
                                mDevice.setUser("jwifiApuser");
                                mDevice.setPwd(passwordET.getText().toString());

                                updatePwd2Server=true;
                                connect(false);
                                // The dialog is dismissed and discarded after a successful save,
                                // so the next call rebuilds it.
                                dialog.dismiss();
                                editPassDialog = null;
                            }
                        }
                    });
            editPassDialog = builder.create();
        }
        editPassDialog.show();
        editPassDialog.show();

    }

}
