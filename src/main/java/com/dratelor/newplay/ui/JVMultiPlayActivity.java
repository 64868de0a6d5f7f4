/*
 * Runs a multi-window live view that turns the channels of the chosen devices into Glass entries,
 * splits them into pages of mSpanCount windows, and passes that layout to the play, navigation and
 * function fragments added in initUi. initSettings fills deviceList, mDeviceName and the glass
 * lists, and initUi relies on them. initSettings ends in changeWindow, whose updateInfos step
 * talks to those fragments. Fragments report back through EventBus MsgEvent tags handled in
 * handleEventBus, and native callbacks arrive in onNotify and onHandler. Leaving goes through
 * exitMultiPlay, which disconnects every player on a pool thread and finishes when all report a
 * disconnected state or when a 15 second timeout fires, whichever comes first.
 */
package com.dratelor.newplay.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.newplay.R;
import com.dratelor.newplay.adapter.SelectAdapter;
import com.dratelor.newplay.base.BaseActivity;
import com.dratelor.newplay.bean.Channel;
import com.dratelor.newplay.bean.Device;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.modularization.AppBridgeUtil;
import com.dratelor.newplay.player.BasePlayHelper;
import com.dratelor.newplay.utils.SimpleTask;
import com.dratelor.newplay.utils.SimpleThreadPool;
import com.dratelor.play2.tools.UrlUtils;
import com.dratelor.utils.StatesBarUtil;
import com.dratelor.utils.WifiConfigManager;
import com.dratelor.utils.WifiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description Multi play.
 */
public class JVMultiPlayActivity extends BaseActivity {

    private static final String TAG = "JVMultiPlayActivity";
    /**
     * True while the double-click guide has not been dismissed. It is loaded from the
     * doubleClickGuide preference and cleared when the guide is tapped or hidden on rotation.
     */
    public boolean isDoubleClickGuide;
    /**
     * True while the page slide guide has not been dismissed. It is loaded from the pageSlideGuide
     * preference and cleared in the same ways as the double-click guide.
     */
    public boolean isPageSlideGuide;
    /**
     * Records whether showBar or hiddenBar ran last, so switchBar knows which way to toggle.
     */
    private boolean isBarVisibleToUser;

    /**
     * 是否支持多画面,默认都是true支持的
     */
    private boolean supportMulti = true;

    /**
     * Holds 1, 4, 9 or 16 when set through getSpanCountByIndex or getScreenCountByChannelCount.
     * Because it is static, one value is shared by every instance of the activity and stays after
     * one is finished, which is why exitMultiPlay puts it back to 1.
     */
    public static int mSpanCount = 1; // The window grid table span.
    /**
     * Set by the span menu and reset to 1 on exit. Double-clicking into single view does not
     * change it, so case 0 of handleEventBus can go back to this span.
     */
    public int mLastSpanCount = 1; // 最后一次设置的多画面值，用于双击恢复使用的值

    private SelectAdapter mSelectAdapter; // The page span select menu adapter.
    private GridView mSelectGridView; // Select the page span menu.
    private String[] mSpanTxtArray; // The page span text array.
    private String mDeviceName; // The window title.
    /**
     * One-based page number shown in the title as current/total; setSelectedWindowNo stores the
     * index plus one. On screen off, getGlassType uses it as the page to inspect.
     */
    private int mCurrentSelectedWindowNo = 1;

    /**
     * Index into mAddGlassList. changeWindow recomputes it from mDeviceNo and mChannelNo, and
     * handleEventBus sets it from the glassNo in events.
     */
    private int mSelectedGlassNo; // The selected glassNo.
    public ImageView img_back;
    public ImageView img_right;
    public ImageView guideClickIV;
    public ImageView guideClickHorIV;
    public ImageView guideSliderIV;

    public View mGuideDoubleClickContainer;
    public View mGuideDoubleClickContainerHor;
    public View mGuideSliderContainer;
    public String devType;
    public String devFullNo;
    private CustomDialog finishCustomDialog;

    /**
     * 是否连接全部通道
     */
    private boolean isConnectAll = false;
    /**
     * 设备索引
     */
    private int deviceIndex = 0;
    /**
     * 通道索引
     */
    private int channelIndex = 0;
    /**
     * 设备全号
     */
    public String mDeviceNo;
    /**
     * 通道号
     */
    private int mChannelNo;
    private String mLocalPwd;

    /**
     * Returns the field itself, so callers see and change the same list this activity uses.
     */
    public List<Device> getDeviceList(){
        return deviceList;
    }

    /**
     * Holds either the single AP device built in initSettings or the list from AppBridgeUtil;
     * calcValidGlass turns its channels into Glass entries.
     */
    private ArrayList<Device> deviceList;// 设备列表

    private boolean isLanFunction = false;
    /**
     * Set to true only in initSettings, when both intent indexes are -99. It removes the span
     * button and blocks double-click span changes.
     */
    public boolean isApMode = false; // 是否是AP直连模式
    protected boolean isLocal;
    /**
     * Set when an exit with a dialog starts or the network receiver triggers exit, so
     * NetChangeReceiver ignores any broadcast that follows.
     */
    private boolean isBackPressed;
    /**
     * Mirrors the last argument given to moveUpFunctionFragment; switchBar reads it to decide
     * whether the function area still needs moving.
     */
    private boolean isFunctionOnThePlay;
    protected String apDevNumber = "";// ap模式设备号
    /**
     * presetAdd and trailAdd come from onNewIntent. While either is set, the span button is
     * removed and double-click span changes are ignored.
     */
    public boolean presetAdd = false;// 当前是否预置点添加中
    /**
     * onNewIntent replaces this with 0 when the maxPreset extra is absent, not with 1024.
     */
    public int maxPreset = 1024;// 最大的预置点个数，默认1024
    public boolean trailAdd = false;// 当前是否轨迹添加中
    public int trailId = 0;// 当前的轨迹id
    public int maxTrail = 4;// 最大的轨迹个数，默认4
    public boolean trailRecording = false;// 正在轨迹录制中
    /**
     * Set by the back arrow and by the back key just before exitMultiPlay runs.
     */
    public boolean isFinishingActivity = false;
    /**
     * SSID prefix of the device's own access point. initSettings strips it from the current SSID
     * to get the device number, and isApSignal tests for it.
     */
    public static final String AP_OCT_WIFI_HEAD = "IPC-T-";
    private FragmentManager mFragmentManager;
    /**
     * Each fragment is created once by its create method. Later, mNavPortraitFragment alone is
     * replaced, by updateInfos and by case 9 of handleEventBus.
     */
    private PlayFragment mPlayFragment;
    private FunctionFragment mFunctionFragment;
    private NavFragment mNavFragment;
    private NavPortraitFragment mNavPortraitFragment;
    /**
     * Lives in a RelativeLayout; moveUpFunctionFragment adds or removes its BELOW rule relative to
     * mTopContainer.
     */
    private View mFunctionsContainer;
    private View mTopContainer;
    /**
     * Each inner list is one page of up to mSpanCount glasses, rebuilt by changeWindow and padded
     * by createSpecialGlass. Its size is the page total shown in the title and the count that
     * decides the slider guide.
     */
    private List<List<Glass>> mWindowList = new ArrayList<>(); // 当前分页窗口组
    /**
     * Order here defines glass numbers: changeWindow sets each glass's no to its index, and
     * getGlassByNo reads this list by that index.
     */
    private List<Glass> mAddGlassList = new ArrayList<>(); // 当前已添加到窗口中的 Glass
    /**
     * Filled by calcValidGlass. When it holds more entries than mAddGlassList, createSpecialGlass
     * appends an add window.
     */
    private List<Glass> mAllValidGlassList = new ArrayList<>(); // 全部可用的 Glass
    private ArrayList<String> mGroupNameList = new ArrayList<>(); // 排除已经在窗口中的分组名称
    /**
     * Rebuilt by calcGroups only when a page gets the add window. Keys are device full numbers,
     * which calcValidGlass uses as group names.
     */
    private HashMap<String, ArrayList<Glass>> mGroupGlassList = new HashMap<>(); // 排除已经在窗口中的分组和对应 Glass

    /* The title bar. */
    protected TopBarLayout mTopBarView;
    private IntentFilter mNetChangeFilter;
    private NetChangeReceiver mNetChangeReceiver;

    @Override
    protected void freeMe() {

    }

    @Override
    protected void saveSettings() {
    }

    /**
     * Reads the launch extras, builds deviceList, resolves the selected device number, channel and
     * title, prepares the span menu and guide flags, and then builds all glasses and pages. It
     * registers with EventBus first so handleEventBus gets events; onDestroy unregisters. Any
     * exception is only printed, and the fields set up to that point remain.
     */
    @Override
    protected void initSettings() {
        EventBus.getDefault().register(this);
        try {
            isConnectAll = getIntent().getBooleanExtra("isConnectAll", false);
            deviceIndex = getIntent().getIntExtra("deviceIndex", 0);
            channelIndex = getIntent().getIntExtra("channelIndex", 0);

            // When both indexes are -99, the direct AP connection path runs: a single device at a
            // fixed LAN address is built, and its number is the current Wi-Fi SSID without the
            // prefix. For example, an SSID IPC-T-X1 gives X1.
            if (deviceIndex == -99 && channelIndex == -99) {
                isApMode = true; // 直连模式
                Device device = new Device("10.10.0.1", 18320, "", "admin", "", 1);
                device.setSubStreamNum(2);
                String devAPName = WifiUtil.getCurrentWifiSSID(this);
                apDevNumber = devAPName.replace(AP_OCT_WIFI_HEAD, "");
                device.setGuid(apDevNumber);
                device.setFullNo(apDevNumber);
                device.setNickname(apDevNumber);
                device.setDevType(3);
                // Reset to 0 so that any later deviceList.get(deviceIndex) reads the one AP
                // device.
                deviceIndex = 0;
                deviceList = new ArrayList<Device>();
                deviceList.add(device);
            } else {
                deviceList = (ArrayList<Device>) AppBridgeUtil.getDeviceList(this);
                // An empty or missing list, or an index past its end, calls finish. Execution
                // still continues to the menu and glass setup below, since finish does not return
                // early.
                if (deviceList == null || deviceList.size() == 0 || deviceIndex >= deviceList.size()) {
                    finish();
                } else {
                    mDeviceNo = deviceList.get(deviceIndex).getFullNo();
                    ArrayList<Channel> channelList = deviceList.get(deviceIndex).getChannelList().toList();
                    // A missing channel list or an out-of-range channelIndex falls back to channel
                    // 1.
                    if (channelList != null && (channelIndex < channelList.size())) {
                        mChannelNo = channelList.get(channelIndex).getChannel();
                    } else {
                        mChannelNo = 1;
                    }
                    mDeviceName = deviceList.get(deviceIndex).getNickname();
                    // When the nickname is empty, the full device number becomes the title.
                    mDeviceName = TextUtils.isEmpty(mDeviceName) ? mDeviceNo : mDeviceName;
                    AppBridgeUtil.updateDeviceUseRate(this, deviceIndex);
                }
            }

            mSelectAdapter = new SelectAdapter(this);
            // Positions 0 to 3 of these labels map to 1, 4, 9 and 16 windows through
            // getSpanCountByIndex.
            mSpanTxtArray = this.getResources().getStringArray(R.array.array_window_span);
            mSelectAdapter.setData(mSpanTxtArray, null);
            // Both guides default to shown until dismissed; dismissing stores false under the same
            // keys.
            isDoubleClickGuide = MySharedPreference.getBoolean("doubleClickGuide", true);
            isPageSlideGuide = MySharedPreference.getBoolean("pageSlideGuide", true);

            // calcValidGlass must run first, because initDatas picks its glasses from
            // mAllValidGlassList.
            calcValidGlass();
            initDatas();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    /**
     * Keeps the screen on and shows the view over the lock screen, then inflates the layout and
     * wires the title bar, guide overlays and span menu. It adds the four fragments, hides the
     * system navigation, and shows whichever guide applies.
     */
    @Override
    protected void initUi() {
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setContentView(R.layout.activity_multi_play);

        mTopBarView = (TopBarLayout) findViewById(R.id.topbar);
        mTopBarView.setTopBar(R.drawable.selector_multi_back_ver,
                R.drawable.selector_multi_span_ver, mDeviceName, this);
        mTopBarView.setTitleSingleLine(false);
        mTopBarView.setCenterTitleMatchParent();
        mTopBarView.setTitleTxtColor(getResources().getColor(R.color.multi_title));
        mTopBarView.setTopBarBackgroundResource(R.color.white);

        // No span button in AP mode or when multi view is off.
        if (isApMode || !supportMulti) {
            mTopBarView.setRightButtonRes(-1);
        }

        mFragmentManager = getSupportFragmentManager();
        mTopContainer = findViewById(R.id.flyt_top);
        mGuideDoubleClickContainer = findViewById(R.id.rlyt_guide_doubleclick);
        mGuideSliderContainer = findViewById(R.id.rlyt_guide_slider);
        mGuideDoubleClickContainerHor = findViewById(R.id.rlyt_guide_doubleclick_hor);
        mGuideDoubleClickContainer.setOnClickListener(this);
        mGuideDoubleClickContainerHor.setOnClickListener(this);
        mGuideSliderContainer.setOnClickListener(this);

        mSelectGridView = (GridView) findViewById(R.id.lv_select);
        doPageSelectSetting();

        guideClickIV = (ImageView) findViewById(R.id.iv_guide_click);
        guideClickHorIV = (ImageView) findViewById(R.id.iv_guide_click_hor);
        guideSliderIV = (ImageView) findViewById(R.id.iv_guide_slider);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_right = (ImageView)findViewById(R.id.img_right);
        img_right.setOnClickListener(this);
        img_back.setOnClickListener(this);

        // Picks the guide images from the value UrlUtils.getLanguage returns: 1 and 3 each have
        // their own set, and any other value gets the _en set.
        if(UrlUtils.getLanguage()==1){
            guideClickIV.setImageResource(R.drawable.icon_multi_doubleclick_guide);
            guideClickHorIV.setImageResource(R.drawable.icon_multi_doubleclick_guide);
            guideSliderIV.setImageResource(R.drawable.icon_multi_slider);
        }else if(UrlUtils.getLanguage()==3){
            guideClickIV.setImageResource(R.drawable.icon_multi_doubleclick_guide_zw);
            guideClickHorIV.setImageResource(R.drawable.icon_multi_doubleclick_guide_zw);
            guideSliderIV.setImageResource(R.drawable.icon_multi_slider_zw);
        }else{
            guideClickIV.setImageResource(R.drawable.icon_multi_doubleclick_guide_en);
            guideClickHorIV.setImageResource(R.drawable.icon_multi_doubleclick_guide_en);
            guideSliderIV.setImageResource(R.drawable.icon_multi_slider_en);
        }
        mFunctionsContainer = findViewById(R.id.functions_fragment_container);

        /* 添加导航Fragment */
        mFragmentManager.beginTransaction()
                .add(R.id.nav_fragment_container, createNavFragment())
                .commitAllowingStateLoss();
        // The landscape navigation fragment starts hidden; onConfigurationChanged shows it in
        // landscape and hides the portrait one.
        mFragmentManager.beginTransaction()
                .hide(mNavFragment)
                .commitAllowingStateLoss();

        mFragmentManager.beginTransaction()
                .add(R.id.nav_portrait_fragment_container, createNavPortraitFragment())
                .commitAllowingStateLoss();

        /* 添加播放窗口Fragment */
        mFragmentManager.beginTransaction()
                .add(R.id.play_fragment_container, createWindowsFragment())
                .commitAllowingStateLoss();

        /* 添加Functions Fragment */
        mFragmentManager.beginTransaction()
                .add(R.id.functions_fragment_container, createFunctionsFragment())
                .commitAllowingStateLoss();

        // Banner area, hidden in landscape and shown in portrait by onConfigurationChanged.
        mAdContainer = (FrameLayout) findViewById(R.id.ad_container);
        // setTitle(String) calls mNavFragment, which createNavFragment assigned above even though
        // the transactions commit later.
        setTitle(mDeviceName);

        // Hides the navigation bar now and reapplies that whenever the system shows the bars
        // again.
        hideBottomUIMenu();
        addHideBottomUIMenuListener();

        // The double-click guide comes first, because showSliderHelper does nothing while either
        // double-click guide is visible.
        showDoubleClickHelper();
        showSliderHelper();
    }
    public String getDeviceName(){
        return mDeviceName;
    }
    public void dismissSpanGridView() {
        if (mSelectGridView.getVisibility() == View.VISIBLE) {
            mSelectGridView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the span menu and posts a tag 2 hiddenStream event so stream windows are hidden
     * before the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        dismissSpanGridView();

        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "hiddenStream");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(jsonObject.toString());
        EventBus.getDefault().post(msgEvent);
    }

    /**
     * Puts the function area back under the top container on every resume, whatever the span.
     */
    @Override
    protected void onResume() {
        super.onResume();
        moveUpFunctionFragment(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The back key takes the same path as the back arrow, so in landscape it goes to the
     * navigation fragment instead of exiting.
     */
    @Override
    public void onBackPressed() {
        isFinishingActivity = true;

        exitMultiPlay(false);
    }

    /**
     * Back arrows exit, the right button toggles the span menu, and tapping a guide hides it and
     * stores false so it is not shown again. Closing the double-click guide lets the slider guide
     * show next.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Log.i("YBLLLDATAPLAY","   onClick   "+id + "   " + R.id.left_btn + "    " + R.id.right_btn);
        if (id == R.id.left_btn || id == R.id.img_back) {// Back Arrow
            isFinishingActivity = true;

            exitMultiPlay(false);
        } else if (id == R.id.right_btn || id == R.id.img_right) {// 切换分屏
            switchPageSpanWindow();
        } else if (id == R.id.rlyt_guide_doubleclick || id == R.id.rlyt_guide_doubleclick_hor) {
            isDoubleClickGuide = false;
            mGuideDoubleClickContainer.setVisibility(View.GONE);
            mGuideDoubleClickContainerHor.setVisibility(View.GONE);
            MySharedPreference.putBoolean("doubleClickGuide", false);
            showSliderHelper();
        } else if (id == R.id.rlyt_guide_slider) {
            isPageSlideGuide = false;
            mGuideSliderContainer.setVisibility(View.GONE);
            MySharedPreference.putBoolean("pageSlideGuide", false);
        }
    }

    /**
     * The double-click guide only makes sense with more than one window per page. The landscape or
     * portrait variant is picked from the orientation at call time.
     */
    public void showDoubleClickHelper(){
        MyLog.e(TAG,"showDoubleClickHelper-isDoubleClickGuide="+isDoubleClickGuide+";mSpanCount="+mSpanCount);
        if (isDoubleClickGuide && mSpanCount>1) {
            if (isLandScape()) {
                mGuideDoubleClickContainerHor.setVisibility(View.VISIBLE);
            }else {
                mGuideDoubleClickContainer.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * The slider guide shows only when there is more than one page and neither double-click guide
     * is on screen.
     */
    public void showSliderHelper(){
        MyLog.e(TAG,"showSliderHelper-isPageSlideGuide="+isPageSlideGuide+";getWindowList().size()="+getWindowList().size());
        if (mGuideDoubleClickContainerHor.getVisibility()!=View.VISIBLE && mGuideDoubleClickContainer.getVisibility()!=View.VISIBLE
                && isPageSlideGuide && getWindowList().size()>1) {
            mGuideSliderContainer.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Immersive sticky mode with the navigation bar hidden, layout under the status bar, and dark
     * status bar icons for the light title bar.
     */
    @Override
    protected void hideBottomUIMenu() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * A visibility of 0 means the system bars came back, so the immersive flags are applied again.
     */
    private void addHideBottomUIMenuListener() {
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if (visibility == 0) {
                            hideBottomUIMenu();
                        }
                    }
                });
    }

    /**
     * Each of the four create methods builds its fragment once from getBundle and then returns the
     * same object, so later calls do not pick up a changed span or selection.
     */
    private Fragment createFunctionsFragment() {
        if (mFunctionFragment == null) {
            mFunctionFragment = FunctionFragment.newInstance(getBundle());
        }
        return mFunctionFragment;
    }

    private Fragment createWindowsFragment() {
        if (mPlayFragment == null) {
            mPlayFragment = PlayFragment.newInstance(getBundle());
        }
        return mPlayFragment;
    }

    private Fragment createNavFragment() {
        if (mNavFragment == null) {
            mNavFragment = NavFragment.newInstance(getBundle());
        }
        return mNavFragment;
    }

    private Fragment createNavPortraitFragment() {
        if (mNavPortraitFragment == null) {
            mNavPortraitFragment = NavPortraitFragment.newInstance(getBundle());
        }
        return mNavPortraitFragment;
    }

    /**
     * Changes only the field; changeWindow must run for the pages and fragments to follow.
     */
    public void setSpanCount(int spanCount) {
        mSpanCount = spanCount;
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public int getSelectedGlassNo() {
        return mSelectedGlassNo;
    }

    /**
     * Zero-based index of the page that holds the selected glass, passed to fragments as
     * onWindowNo.
     */
    private int mOnWindowNo;

    /**
     * A fresh Bundle holding the state new fragments start from: span, page of the selected glass,
     * and selected glass index.
     */
    private Bundle getBundle() {
        Bundle args = new Bundle();
        args.putInt("spanCount", mSpanCount);
        args.putInt("onWindowNo", mOnWindowNo);
        args.putInt("selectedGlassNo", mSelectedGlassNo);
        return args;
    }

    public boolean isLocal() {
        return isLocal;
    }

    /**
     * With one page the title is plain. With more, a second line shows current/total, as HTML with
     * big and small text for the top bar and as plain text with a newline for the landscape nav
     * fragment. For example, Door-1 on page 2 of 3 reads Door-1, then 2/3.
     */
    private void setTitle(String title) {
        try {
            if (getWindowList().size() == 1) {
                mTopBarView.setTitle(title);
                mNavFragment.setTitle(title);
            } else {
                StringBuffer titlePortrait = new StringBuffer();
                StringBuffer indexTitle = new StringBuffer();
                titlePortrait.append("<big>" + title + "</big>");
                indexTitle.append(title);
                titlePortrait.append("<br>");
                indexTitle.append("\n");
                titlePortrait.append("<small>" + mCurrentSelectedWindowNo + "/</small>");
                indexTitle.append(mCurrentSelectedWindowNo);
                indexTitle.append("/");
                if (getWindowList() != null) {
                    titlePortrait.append("<small>" + getWindowList().size() + "</small>");
                    indexTitle.append(getWindowList().size());
                }
                mTopBarView.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // The flagless Html.fromHtml is used up to M, and the overload with
                // FROM_HTML_MODE_COMPACT from N, the level that added it.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    mTopBarView.setTitle(Html.fromHtml(titlePortrait.toString()));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mTopBarView.setTitle(Html.fromHtml(titlePortrait.toString(), Html.FROM_HTML_MODE_COMPACT));
                }

                mNavFragment.setTitle(indexTitle.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A named device shows as nickname-channel, for example Door on channel 2 gives Door-2. A null
     * glass leaves the title unchanged.
     */
    private void setTitle(Glass glass) {
        if (glass == null) {
            return;
        }
        Device device = glass.getChannel().getParent();
        String fullNo = device.getFullNo();
        String nicknameStr = device.getNickname();
        int channel = glass.getChannel().getChannel();

        /* Without a nickname only the full number is shown. */
        setTitle(TextUtils.isEmpty(nicknameStr) ? fullNo : nicknameStr + "-" + channel);
    }

    public String getTopBarTitle() {
        return mTopBarView.getTitle();
    }

    /**
     * Takes a zero-based page index from the caller and stores it one-based, then refreshes the
     * title from the currently selected glass.
     */
    public void setSelectedWindowNo(int selectedWindowNo) {
        mCurrentSelectedWindowNo = selectedWindowNo + 1;
        Glass glass = getGlassByNo(mSelectedGlassNo);
        setTitle(glass);
    }

    public List<List<Glass>> getWindowList() {
        return mWindowList;
    }

    /**
     * Returns null when glassNo is not below the list size or the list is missing.
     */
    public Glass getGlassByNo(int glassNo) {
        if (mAddGlassList != null && glassNo < mAddGlassList.size()) {
            return mAddGlassList.get(glassNo);
        }
        return null;
    }

    public List<Glass> getAddGlassList() {
        return mAddGlassList;
    }

    /**
     * Collects the glasses of a one-based page. For example, page 2 with span 4 takes indexes 4 to
     * 7 of mAddGlassList. An empty list gives an empty result.
     */
    public List<Glass> getGlassByWindow(int windowNo, int spanCount) {
        List<Glass> list = new ArrayList<>();
        if (null == mAddGlassList || mAddGlassList.size() == 0) {
            return list;
        }

        int endIndex = windowNo * spanCount;
        for (int i = (windowNo - 1) * spanCount; i < endIndex; i++) {
            list.add(mAddGlassList.get(i));
        }
        return list;
    }

    /**
     * 获取此分页信息，全部为普通设备返回0，全部为猫眼返回1，普通猫眼混合返回2
     * 分页中猫眼设备的连接会被断开
     *
     * @param windowNo
     * @param spanCount
     * @return
     */
    public int getGlassType(int windowNo, int spanCount) {
        // The flags record which kinds were seen on the page. If an exception stops the scan, the
        // result is decided from what was seen up to that point.
        boolean ordinaryDev = false;
        boolean otherDev = false;
        try {

            if (null == mAddGlassList || mAddGlassList.size() == 0) {
                return 0;
            }

            // The end is clipped to the list size, so a short last page is scanned only as far as
            // it goes. For example, page 3 with span 4 on 10 glasses checks indexes 8 and 9.
            int startIndex = (windowNo - 1) * spanCount;
            int endIndex = windowNo * spanCount;
            int listSize = mAddGlassList.size();
            if (endIndex > listSize) {
                endIndex = listSize;
            }
            MyLog.e("catTest", "start=" + startIndex);
            MyLog.e("catTest", "end=" + endIndex);

            for (int i = startIndex; i < endIndex; i++) {
                if (mAddGlassList.get(i).getChannel().getParent().isCatDevice()) {
                    otherDev = true;
                    BasePlayHelper basePlayHelper = (BasePlayHelper) mAddGlassList.get(i).getPlayHelper();
                    if(basePlayHelper != null){
                        MyLog.e("play_dis_resume_pause","lockScreen-2");
                        basePlayHelper.disconnect();
                    }
                } else {
                    ordinaryDev = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty range leaves both flags false and falls through to 0.
        if (otherDev && ordinaryDev) {
            return 2;
        } else if (ordinaryDev && !otherDev) {
            return 0;
        } else if (otherDev && !ordinaryDev) {
            return 1;
        }
        return 0;
    }

    public int getMultiGlassCount() {
        return getAddGlassList() != null ? getAddGlassList().size() : 0;
    }

    public ArrayList<String> getGroupNameList() {
        return mGroupNameList;
    }

    public HashMap<String, ArrayList<Glass>> getGroupGlassList() {
        return mGroupGlassList;
    }

    /**
     * Works as a toggle: calling it with the menu open only closes it. When opening, it places the
     * menu as a bottom strip in landscape or a top strip in portrait, highlights the current span,
     * and posts hiddenStream so stream windows hide under it.
     */
    public void switchPageSpanWindow() {

        if (mSelectGridView.getVisibility() == View.VISIBLE) {
            mSelectGridView.setVisibility(View.GONE);
            return;
        }

        if (isLandScape()) {

            FrameLayout.LayoutParams lpSpan = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.height_75));
            lpSpan.gravity = Gravity.BOTTOM;
            mSelectGridView.setLayoutParams(lpSpan);
            mSelectGridView.setGravity(Gravity.CENTER_VERTICAL);
            mSelectAdapter.setTextBig(true);
        } else {
            FrameLayout.LayoutParams lpSpan = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.height_50));
            lpSpan.gravity = Gravity.TOP;
            mSelectGridView.setLayoutParams(lpSpan);
            mSelectGridView.setGravity(Gravity.CENTER_VERTICAL);
            mSelectAdapter.setTextBig(false);
        }

        mSelectGridView.setVisibility(View.VISIBLE);
        // Turns the current span into an adapter position, for example 9 windows into position 2.
        int selected = getIndexBySpanCount();
        mSelectAdapter.setSelected(selected);
        mSelectAdapter.notifyDataSetChanged();
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject jsonObject = new JSONObject();
        try {
            MyLog.e("RecordLiuCheng-", "hiddenStream------JVMultiPlay:switchPageSpanWindow");
            jsonObject.put("type", "hiddenStream");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(jsonObject.toString());
        EventBus.getDefault().post(msgEvent);
    }

    /**
     * Attaches the span menu adapter with no item highlighted and installs the handler for a span
     * pick.
     */
    private void doPageSelectSetting() {
        mSelectGridView.setAdapter(mSelectAdapter);
        mSelectAdapter.setSelected(-1);
        mSelectGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                int count = getSpanCountByIndex(position);
                // Picking the span already in use returns early and leaves the menu open.
                if (mSpanCount == count) {
                    return;
                }

                // In landscape, going from several windows to one moves the function area over the
                // play area and shows the bars after 700 ms. Going from one to several undoes this
                // at once. Other transitions leave the layout alone.
                if (count == 1 && mSpanCount > 1) {
                    if (isLandScape()) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MyLog.e("isFunctionOnThePlay----多到1----delay800", "isMoveUp=true;isFunctionOnThePlay=" + isFunctionOnThePlay);
                                moveUpFunctionFragment(true);
                                showBar();
                            }
                        }, 700);
                    }
                } else if (count > 1 && mSpanCount == 1) {
                    if (isLandScape()) {
                        MyLog.e("isFunctionOnThePlay----1到多", "isMoveUp=false;isFunctionOnThePlay=" + isFunctionOnThePlay);
                        moveUpFunctionFragment(false);
                        hiddenBar();
                    }
                }

                // Both values are updated so that a later double-click out of single view returns
                // to this span.
                mSpanCount = count;
                mLastSpanCount = count;

                changeWindow();
                mSelectGridView.setVisibility(View.GONE);

                showDoubleClickHelper();
            }
        });
    }

    /**
     * Posts a tag 2 changeWindowStopRecord event; changeWindow sends it before every repaging.
     */
    protected void stopRecord() {
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject jsonObject = new JSONObject();
        try {
            MyLog.e("RecordLiuCheng-playacitvity", "changeWindowStopRecord------E");
            jsonObject.put("type", "changeWindowStopRecord");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(jsonObject.toString());
        EventBus.getDefault().post(msgEvent);
    }

    /**
     * Inverse of getSpanCountByIndex for 1, 4, 9 and 16; any other span selects position 1.
     */
    public int getIndexBySpanCount() {
        switch (mSpanCount) {
            case 1:
                return 0;
            case 4:
                return 1;
            case 9:
                return 2;
            case 16:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * Makes one Glass per channel of every non-null device, in device then channel order, and
     * appends it to mAllValidGlassList. Each glass's group name is its device full number, which
     * calcGroups uses. Nothing clears the list first, so calling this again adds duplicates.
     */
    private void calcValidGlass() {
        try {
            if (deviceList == null || deviceList.size() <= 0) {
                return;
            }
            int devSize = deviceList.size();
            for (int i = 0; i < devSize; i++) {
                Device device = deviceList.get(i);
                if (device != null) {
                    if (device.getChannelList() != null && device.getChannelList().size() > 0) {
                        int chnSize = device.getChannelList().toList().size();
                        for (int j = 0; j < chnSize; j++) {
                            Channel channel = device.getChannelList().toList().get(j);
                            // The parent link is set here because setTitle, initDatas,
                            // changeWindow and getGlassType reach the device only through the
                            // channel.
                            channel.setParent(device);

                            Glass glass;
                            // The value passed to the Glass constructor depends only on
                            // isOctDevice.
                            if (device.isOctDevice()) {
                                glass = new Glass(17);
                            } else {
                                glass = new Glass(2);
                            }
                            glass.setApMode(true);
                            glass.setGroupName(device.getFullNo());
                            glass.setChannel(channel);
                            mAllValidGlassList.add(glass);
                        }
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据可用通道数计算需要的分屏数量
     *
     * @param channelCount
     * @return
     */
    private int getScreenCountByChannelCount(int channelCount) {
        // Returns the smallest of 1, 4, 9 or 16 that holds the count, capped at 16. For example, 6
        // channels give 9, and 20 give 16 spread over two pages.
        int screenCount;
        // 1个为单屏，2-4个为4分屏，5-9个为9分屏，大于9个为16分屏
        if (channelCount <= 1) {
            screenCount = 1;
        } else if (channelCount > 1 && channelCount <= 4) {
            screenCount = 4;
        } else if (channelCount > 4 && channelCount <= 9) {
            screenCount = 9;
        } else if (channelCount > 9) {
            screenCount = 16;
        } else {
            screenCount = 1;
        }
        MyLog.e(TAG,"channelCount="+channelCount+";screenCount="+screenCount);
        return screenCount;
    }

    /**
     * Chooses which valid glasses go into mAddGlassList and in what order, sets the starting span,
     * and then builds the pages.
     */
    private void initDatas() {
        try {
            int size = mAllValidGlassList.size();

            for (int i = 0; i < size; i++) {
                Glass glass = mAllValidGlassList.get(i);
                Channel channel = glass.getChannel();
                Device device = channel.getParent();
                // Connect-all mode keeps only the channels of the selected device, in their
                // original order.
                if (isConnectAll) {
                    if (device.getFullNo().equalsIgnoreCase(mDeviceNo)) {
                        mAddGlassList.add(glass);
                    }
                } else {
                    // Without connect-all, a selected device with several channels also gets all
                    // its channels, but the view still starts at span 1.
                    if (deviceList.get(deviceIndex).getChannelList().size() > 1) {
                        // 多通道设备，添加该设备的全部通道
                        if (device.getFullNo().equalsIgnoreCase(mDeviceNo)) {
                            mAddGlassList.add(glass);
                        }
                    } else {
                        // 单通道设备
                        boolean flag = device.getFullNo().equalsIgnoreCase(mDeviceNo)
                                && mChannelNo == channel.getChannel();
                        // For a single-channel selection with at most four valid glasses, every
                        // glass is added and the selected one goes to the front. With three
                        // cameras and the second chosen, the order becomes second, first, third.
                        // With more than four, only the selected glass is added and the scan
                        // stops.
                        if (size <= 4) {
                            if (flag) {
                                mAddGlassList.add(0, glass);
                            } else {
                                // 默认都添加
                                mAddGlassList.add(glass);
                            }
                        } else {
                            if (flag) {
                                mAddGlassList.add(glass);
                                break;
                            }
                        }
                    }
                }
            }

            // Connect-all sizes the grid to the number of added channels; otherwise the view opens
            // as a single window.
            if (isConnectAll) {
                mSpanCount = getScreenCountByChannelCount(mAddGlassList.size());
            } else {
                mSpanCount = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both calls page the list; changeWindow also stops recording, pads the last page and
        // pushes the result to the fragments.
        initWindow();
        changeWindow();
    }

    /**
     * 初始化窗口组
     */
    private void initWindow() {
        // Same paging and selection loop as changeWindow, without the stop-record event, the
        // padding windows or the fragment updates.
        if (mWindowList != null) {
            mWindowList.clear();
        }

        try {
            List<Glass> list = null;
            int size = mAddGlassList.size();
            for (int i = 0; i < size; i++) {
                if (i % mSpanCount == 0) {
                    list = new ArrayList<>();
                    mWindowList.add(list);
                }

                int windowIndex = mWindowList.size() - 1;
                Glass glass = mAddGlassList.get(i);
                glass.setNo(i);
                glass.setWindowNo(windowIndex);
                list.add(glass);
                Channel channel = glass.getChannel();
                boolean flag = channel.getParent().getFullNo().equals(mDeviceNo)
                        && mChannelNo == channel.getChannel();
                if (flag) {
                    mSelectedGlassNo = i;
                    mOnWindowNo = windowIndex;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds mWindowList from mAddGlassList for the current mSpanCount. Call it after any change
     * to the span or to the added glasses. It posts the stop-record event first, then pages, pads
     * the last page, and updates the fragments and title.
     */
    public void changeWindow() {
        if (mWindowList != null) {
            mWindowList.clear();
        }
        stopRecord();
        try {

            List<Glass> list = null;
            int size = mAddGlassList.size();
            for (int i = 0; i < size; i++) {
                // A new page starts at every multiple of mSpanCount, so 6 glasses with span 4 give
                // pages of 4 and 2. Each glass records its list index and its page index.
                if (i % mSpanCount == 0) {
                    list = new ArrayList<>();
                    mWindowList.add(list);
                }

                int windowIndex = mWindowList.size() - 1;
                Glass glass = mAddGlassList.get(i);
                glass.setNo(i);
                glass.setWindowNo(windowIndex);
                list.add(glass);
                Channel channel = glass.getChannel();
                // The glass matching mDeviceNo and mChannelNo becomes the selection, and its page
                // is the one fragments open on. If none match, the previous values stay.
                boolean flag = channel.getParent().getFullNo().equals(mDeviceNo)
                        && mChannelNo == channel.getChannel();
                if (flag) {
                    mSelectedGlassNo = i;
                    mOnWindowNo = windowIndex;
                }
            }
            createSpecialGlass();
            updateInfos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each valid glass whose fullNo-channel key appears in datas, then repages. For
     * example, ABC-2 matches channel 2 of device ABC.
     */
    public void updateAddDeviceList(List<String> datas) {
        try {
            for (Glass glass : mAllValidGlassList) {
                if (datas.contains(glass.getChannel().getParent().getFullNo() + "-" + glass.getChannel().getChannel())) {
                    mAddGlassList.add(glass);
                }
            }
            changeWindow();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 补齐最后一页：-2 为还有未添加通道时的特殊窗口，-1 为空白填充窗口
     */
    private void createSpecialGlass() {
        try {
            // num is how many slots the last page lacks, and equals mSpanCount when the page is
            // full. With span 4 and 6 glasses, the last page holds 2 and num is 2: one -2 and one
            // -1 are added if channels remain, otherwise two -1.
            List<Glass> list = mWindowList.get(mWindowList.size() - 1);
            int size = list.size();
            int num = mSpanCount - size % mSpanCount;
            // 分页数量刚刚好 最后一个另起一页
            if (mSpanCount == num) {
                // A full last page only gets a new page when channels remain. That page holds the
                // -2 window followed by span minus one blanks, for example 1 plus 3 for span 4, or
                // the -2 alone for span 1.
                if ((mAllValidGlassList.size() - mAddGlassList.size()) != 0) {
                    list = new ArrayList<>();
                    Glass glass = new Glass(-2);
                    glass.setNo(-2);
                    list.add(glass);
                    calcGroups();
                    for (int i = num - 1; i > 0; i--) {
                        Glass glass1 = new Glass(-1);
                        glass1.setNo(-1);
                        list.add(glass1);
                    }
                    mWindowList.add(list);
                }
            } else {
                if ((mAllValidGlassList.size() - mAddGlassList.size()) != 0) {
                    Glass glass = new Glass(-2);
                    glass.setNo(-2);
                    list.add(glass);
                    num--;
                    // Group lists are only rebuilt when an add window is placed, since that window
                    // is what lists the groups.
                    calcGroups();
                }
                for (int i = num; i > 0; i--) {
                    Glass glass1 = new Glass(-1);
                    glass1.setNo(-1);
                    list.add(glass1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Groups the valid glasses not yet added, keeping group names in first-seen order in
     * mGroupNameList and the glasses of each name in mGroupGlassList. Both are cleared first.
     * Membership uses List.contains, so it follows Glass.equals.
     */
    private void calcGroups() {
        try {
            mGroupNameList.clear();
            mGroupGlassList.clear();
            String groupName;
            for (Glass glass : mAllValidGlassList) {
                if (!mAddGlassList.contains(glass)) {
                    groupName = glass.getGroupName();
                    if (mGroupNameList.contains(groupName)) {
                        mGroupGlassList.get(groupName).add(glass);
                    } else {
                        mGroupNameList.add(glass.getGroupName());
                        ArrayList<Glass> list = mGroupGlassList.get(groupName);
                        if (list == null) {
                            list = new ArrayList<>();
                            mGroupGlassList.put(groupName, list);
                        }
                        list.add(glass);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取新数据后更新fragment
     */
    private void updateInfos() {
        // The title follows the selected glass, with the page indicator from the rebuilt
        // mWindowList.
        setTitle(getGlassByNo(mSelectedGlassNo));
        Bundle args = new Bundle();
        args.putInt("spanCount", mSpanCount);
        args.putInt("onWindowNo", mOnWindowNo);
        mPlayFragment.updateAfterSpan(args);
        mNavFragment.updateAfterSpan(args);
        // This overwrites spanCount in the same Bundle, so it must come after the play and nav
        // fragments have read it. The function fragment alone gets span 1 in landscape.
        if (isLandScape()) {
            args.putInt("spanCount", 1);
        }
        mFunctionFragment.updateAfterSpan(args);

        // 重置List
        mNavPortraitFragment = NavPortraitFragment.newInstance(getBundle());
        // The portrait list fragment is replaced rather than updated, so it is rebuilt from
        // getBundle with the new span, page and selection. In landscape it is hidden again right
        // away.
        mFragmentManager.beginTransaction()
                .replace(R.id.nav_portrait_fragment_container, mNavPortraitFragment)
                .commitAllowingStateLoss();

        if (isLandScape()) {
            mFragmentManager.beginTransaction()
                    .hide(mNavPortraitFragment)
                    .commitAllowingStateLoss();
        }

        // The page count may have changed, so the slider guide is checked again.
        showSliderHelper();
    }

    private FrameLayout mAdContainer;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean isBackPressed() {
        return isBackPressed;
    }

    /**
     * In landscape, unless isSupportBack is true, exiting is handed to the nav fragment. Otherwise
     * a dialog appears while mDisconnectTask disconnects the players on a pool thread, and
     * mTimeoutTask is posted for 15000 ms. Whichever onFinish runs first cancels the other task
     * and finishes the activity.
     */
    private void exitMultiPlay(boolean isSupportBack) {

        MyLog.e("lockScreen", "exitMultiPlay");

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !isSupportBack) {
            mNavFragment.doBackPressed();
        } else {
            // Marks the exit so NetChangeReceiver ignores network changes while players
            // disconnect.
            isBackPressed = true;
            createDialog(R.string.exiting, false);
            // Its background work is only a 1 ms sleep; what matters is its onFinish, scheduled
            // through SimpleTask.postDelay below.
            mTimeoutTask = new SimpleTask() {

                @Override
                public void doInBackground() {
                    try {
                        if (!Thread.interrupted()) {
                            Thread.sleep(1);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(boolean isCanceled) {
                    // When not canceled, the timeout stops the disconnect task and finishes
                    // without waiting for the remaining players.
                    if (isCanceled) {
                        return;
                    }
                    if (mDisconnectTask != null) {
                        mDisconnectTask.cancel();
                        mDisconnectTask = null;
                    }
                    dismissDialog();
                    MyLog.e("lockScreen", "mDisconnectTask.cancel");
                    finish();
                }
            };

            // The windows are copied into a local list before the task starts, so the background
            // loops walk a fixed set even if the play fragment's list changes.
            final List<WindowFragment> windowList = new ArrayList<>();
            windowList.addAll((List<WindowFragment>) (List<?>) mPlayFragment.getWindowList());

            // First asks every player helper to disconnect, then polls all of them until each
            // reports state 0 or 37, clearing those helpers from their glass as it goes.
            mDisconnectTask = new SimpleTask() {

                @Override
                public void doInBackground() {
                    try {
                        if (!Thread.interrupted()) {
                            int windowSize = windowList.size();
                            for (int i = 0; i < windowSize; i++) {
                                WindowFragment window = windowList.get(i);
                                if (window != null) {
                                    List<Glass> glassList = window.getGlassList();
                                    int glassListSize = glassList.size();
                                    for (int j = 0; j < glassListSize; j++) {
                                        Glass glass = glassList.get(j);
                                        BasePlayHelper playHelper = (BasePlayHelper) glass.getPlayHelper();
                                        if (playHelper != null) {
                                            playHelper.disconnect();
                                        }
                                    }
                                }
                            }

                            // Waits grow by mRetryIncrease each pass: 1000 ms, then 2000, 3000 and
                            // so on. Four polls take 10 s in total, so the 15 s timeout usually
                            // ends a slow exit around the fifth.
                            mRetryInterval = mRetryIncrease;
                            boolean isAllDisconnected = false;
                            while (!isAllDisconnected) {

                                Thread.sleep(mRetryInterval);

                                boolean isDisconnecting = false;
                                for (int i = 0; i < windowSize; i++) {
                                    WindowFragment window = windowList.get(i);
                                    if (window == null) {
                                        continue;
                                    }
                                    List<Glass> glassList = window.getGlassList();
                                    int glassListSize = glassList.size();
                                    Glass glass;
                                    BasePlayHelper playHelper;
                                    int state;
                                    for (int j = 0; j < glassListSize; j++) {
                                        glass = glassList.get(j);
                                        playHelper = (BasePlayHelper) glass.getPlayHelper();
                                        if (playHelper != null) {
                                            state = playHelper.getConnectState();
                                            MyLog.e(TAG, "state=" + state + ";window=" + window.toString());
                                            // 状态 0 和 37 视为已断开，释放 playHelper
                                            if (state == 0 || state == 37) {
                                                glass.setPlayHelper(null);
                                            } else {
                                                isDisconnecting = true;
                                                // One helper that is still disconnecting ends this
                                                // pass early; the next pass checks again from the
                                                // first window.
                                                break;
                                            }
                                        }
                                    }

                                    if (isDisconnecting) {
                                        break;
                                    }
                                }

                                if (isDisconnecting) {
                                    mRetryInterval += mRetryIncrease;
                                } else {
                                    isAllDisconnected = true;
                                }
                            }
                        }

                        Thread.sleep(1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(boolean isCanceled) {
                    if (isCanceled) {
                        return;
                    }

                    // mSpanCount is static, so it is reset here to keep the next instance from
                    // inheriting this span.
                    mSpanCount = 1;
                    mLastSpanCount = 1;

                    dismissDialog();

                    // Removes and cancels the pending timeout so it cannot run onFinish and finish
                    // the activity a second time.
                    SimpleTask.removeCallbacks(mTimeoutTask);
                    if (mTimeoutTask != null) {
                        mTimeoutTask.cancel();
                        mTimeoutTask = null;
                    }
                    MyLog.e("lockScreen", "mTimeoutTask.cancel");
                    finish();
                }
            };

            SimpleThreadPool.execute(mDisconnectTask);
            SimpleTask.postDelay(mTimeoutTask, 15000L);
        }
    }

    /**
     * 这里处理事件，主要是处理不同窗口发生的事件
     *
     * @param msgEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(MsgEvent msgEvent) {
        // Runs on the main thread. Tag 0 toggles span on double-click, 1 changes the selection,
        // and 2 carries stream events. Tag 3 is a landscape tap, 4 sets the landscape bottom bar,
        // 5 exits, 7 toggles the portrait nav bar, and 9 changes the selection and rebuilds the
        // list. Other tags are ignored.
        int tag = msgEvent.getMsgTag();
        switch (tag) {
            case 0: {
                MyLog.e("changewindow-doubleClick-1", "mLastSpanCount="+mLastSpanCount +";mSpanCount="+mSpanCount);

                // Double-click span changes are ignored in AP mode, while a preset or trail is
                // being added, or when multi view is off. The event's glass, device and channel
                // become the selection first, so the changeWindow that follows keeps that glass
                // selected.
                if (!isApMode && !presetAdd && !trailAdd && supportMulti) {
                    try {
                        JSONObject jsonObject = new JSONObject(msgEvent.getAttachment());
                        mSelectedGlassNo = jsonObject.getInt("glassNo");
                        mDeviceNo = jsonObject.getString("deviceNo");
                        mChannelNo = jsonObject.getInt("channelNo");
                        boolean multiScreen = jsonObject.getBoolean("multiScreen");
                        if (multiScreen) { // 全屏双击，还原之前的窗口模式
                            // A last span of 1 means there is no earlier multi view to return to,
                            // so the span menu opens instead.
                            if (mLastSpanCount == 1) {
                                switchPageSpanWindow();
                            } else {
                                mSpanCount = mLastSpanCount;
                                changeWindow();

                            }
                            if (isLandScape()) {
                                MyLog.e("isFunctionOnThePlay----1到多", "isMoveUp=false;isFunctionOnThePlay=" + isFunctionOnThePlay);
                                moveUpFunctionFragment(false);
                                hiddenBar();
                            }
                        } else { // 双击进入全屏
                            // mLastSpanCount is left alone here, so the next double-click restores
                            // the earlier span.
                            mSpanCount = 1;
                            changeWindow();
                            if (isLandScape()) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyLog.e("isFunctionOnThePlay----多到1----delay800", "isMoveUp=true;isFunctionOnThePlay=" + isFunctionOnThePlay);
                                        moveUpFunctionFragment(true);
                                        showBar();
                                    }
                                }, 700);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 1: {
                // 此操作是指设备选择到哪一个上了
                try {
                    JSONObject jsonObject = new JSONObject(msgEvent.getAttachment());
                    if (mNavPortraitFragment != null) {
                        if (isLandScape()) {
                            mFragmentManager.beginTransaction()
                                    .hide(mNavPortraitFragment)
                                    .commitAllowingStateLoss();
                        } else {
                            mNavPortraitFragment.switchNavPortraitBar();
                        }
                    }
                    // Only a different glass updates device, channel, page and title. The portrait
                    // bar is hidden or toggled on every such event.
                    if (mSelectedGlassNo != jsonObject.getInt("glassNo")) { // 本次选择的与上次不同
                        mSelectedGlassNo = jsonObject.getInt("glassNo");
                        mDeviceNo = jsonObject.getString("deviceNo");
                        mChannelNo = jsonObject.getInt("channelNo");
                        Glass glass = getGlassByNo(mSelectedGlassNo);
                        mOnWindowNo = glass.getWindowNo();
                        setTitle(glass);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                if (mSelectGridView == null) {
                    return;
                }
                MyLog.e("RecordLiuCheng-playacitvity", "changeWindowStopRecord------ING");
                try {
                    JSONObject jsonObject = new JSONObject(msgEvent.getAttachment());
                    String type = jsonObject.optString("type");
                    // Tag 2 events this activity posts itself, hiddenStream and
                    // changeWindowStopRecord, also arrive here; only switchStream has an effect,
                    // closing the span menu.
                    if ("switchStream".equals(type)) {
                        mSelectGridView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                if (isLandScape()) {
                    dismissSpanGridView();
                    // In single view a tap toggles the bars; with several windows it only shows
                    // them.
                    if (mSpanCount == 1) {
                        switchBar();
                    } else {
                        showBar();
                    }
                }
                break;
            }
            case 4: {// Switch land span bar style between full screen and show.
                dismissSpanGridView();
                JSONObject jsonObject = msgEvent.getJSONObject();
                if (jsonObject != null) {
                    try {
                        // Visibility comes from the bottomBar key of the event's JSON; a missing
                        // key is printed and changes nothing.
                        boolean showBottomBar = jsonObject.getBoolean("bottomBar");
                        switchLandBottomBar(showBottomBar);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 5: {// Back arrow to exit action.
                // Exit requests from events pass isSupportBack as true, so landscape also takes
                // the dialog and disconnect path.
                exitMultiPlay(true);
                break;
            }
            case 7: {
                dismissSpanGridView();
                mNavPortraitFragment.switchNavPortraitBar();
                break;
            }

            case 9: {
                try {
                    // Like tag 1 but without comparing to the current selection, and the portrait
                    // list fragment is rebuilt so it shows the new selection.
                    JSONObject jsonObject = new JSONObject(msgEvent.getAttachment());
                    mSelectedGlassNo = jsonObject.getInt("glassNo");
                    mDeviceNo = jsonObject.getString("deviceNo");
                    mChannelNo = jsonObject.getInt("channelNo");
                    Glass glass = getGlassByNo(mSelectedGlassNo);
                    mOnWindowNo = glass.getWindowNo();
                    setTitle(glass);
                    // 重置List
                    mNavPortraitFragment = NavPortraitFragment.newInstance(getBundle());
                    mFragmentManager.beginTransaction()
                            .replace(R.id.nav_portrait_fragment_container, mNavPortraitFragment)
                            .commitAllowingStateLoss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * On screen off, the current page is checked, and the view exits only when it holds nothing
     * but cat devices; getGlassType has already disconnected those. All other messages go to the
     * function fragment and the portrait nav fragment.
     */
    @Override
    public void onHandler(int what, int glassNo, int result, Object data) {
        MyLog.e(TAG, "消息类型：" + what + "glassNo:" + glassNo + " 消息小result:" + result + "携带的数据：" + data);
        switch (what) {
            case SelfConsts.WHAT_ON_SCREEN_OFF: // 锁屏
                MyLog.e("play_dis_resume_pause","lockScreen-1");
                int gType = getGlassType(mCurrentSelectedWindowNo, mSpanCount);
                MyLog.e("play_dis_resume_pause","lockScreen-3");
                if (1 == gType) {
                    exitMultiPlay(true);
                }
                break;

            default:
                if (mFunctionFragment != null) {
                    mFunctionFragment.dispatchNativeCallback(what, glassNo, result, data);
                }
                if (mNavPortraitFragment != null) {
                    mNavPortraitFragment.handleNativeCallback(what, glassNo, result, data);
                }
                break;
        }
    }

    /**
     * Every native notification goes to the play fragment. Only in single view is it also sent
     * through the activity handler as a Message with the same what, glassNo, result and data.
     */
    @Override
    public void onNotify(int what, int glassNo, int result, Object data) {
        if (mPlayFragment != null) {
            mPlayFragment.dispatchNativeCallback(what, glassNo, result, data);
        }
        if (mSpanCount == 1) {
            this.handler.sendMessage(this.handler.obtainMessage(what, glassNo, result, data));
        }
    }

    /**
     * Rotating to landscape hides the portrait guides and stores them as seen, hides stream
     * windows and the top bar, shows the landscape nav fragment and hides the banner. With one
     * window it also moves the function area over the play area. Rotating to portrait reverses
     * this and hides the bars.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        dismissSpanGridView();

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mGuideDoubleClickContainer.getVisibility() == View.VISIBLE) {
                mGuideDoubleClickContainer.setVisibility(View.GONE);
                MySharedPreference.putBoolean("doubleClickGuide", false);
            }
            if (mGuideSliderContainer.getVisibility() == View.VISIBLE) {
                mGuideSliderContainer.setVisibility(View.GONE);
                MySharedPreference.putBoolean("pageSlideGuide", false);
            }

            hiddenStreamWindow();
            setFullScreen();
            if (mSpanCount == 1) {
                MyLog.e("isFunctionOnThePlay----竖到横span=1", "isMoveUp=true;isFunctionOnThePlay=" + isFunctionOnThePlay);
                moveUpFunctionFragment(true);
            }
            mFragmentManager.beginTransaction()
                    .show(mNavFragment)
                    .hide(mNavPortraitFragment)
                    .commitAllowingStateLoss();
            mNavFragment.recordSpanCount();
            showBar();
            if (mAdContainer != null) {
                mAdContainer.setVisibility(View.GONE);
            }

        } else {
            if (mGuideDoubleClickContainerHor.getVisibility() == View.VISIBLE) {
                mGuideDoubleClickContainerHor.setVisibility(View.GONE);
                MySharedPreference.putBoolean("doubleClickGuide", false);
            }
            cancelFullScreen();
            MyLog.e("isFunctionOnThePlay----横到竖", "isMoveUp=false;isFunctionOnThePlay=" + isFunctionOnThePlay);
            moveUpFunctionFragment(false);
            mFragmentManager.beginTransaction()
                    .hide(mNavFragment)
                    .show(mNavPortraitFragment)
                    .commitAllowingStateLoss();
            mNavPortraitFragment.showNavPortraitBar();
            hiddenBar();

            mAdContainer.setVisibility(View.VISIBLE);
        }
    }

    public boolean isLandScape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 发送隐藏码流窗口的事件
     */
    protected void hiddenStreamWindow() {
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "hiddenStream");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(jsonObject.toString());
        EventBus.getDefault().post(msgEvent);
    }

    /**
     * 设置全屏
     */
    public void setFullScreen() {
        StatesBarUtil.setFitsSystemWindows(this, true);
        mTopBarView.setVisibility(View.GONE);
    }

    public void cancelFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mTopBarView.setVisibility(View.VISIBLE);
    }

    /**
     * In single view it first makes sure the function area sits over the play area, then flips bar
     * visibility based on isBarVisibleToUser.
     */
    public void switchBar() {
        if (!isFunctionOnThePlay && mSpanCount == 1) {
            MyLog.e("isFunctionOnThePlay----switchBar", "isMoveUp=true;isFunctionOnThePlay=" + isFunctionOnThePlay);
            moveUpFunctionFragment(true);
        }
        if (isBarVisibleToUser) {
            hiddenBar();
        } else {
            showBar();
        }
    }

    /**
     * The function fragment's bottom bar is only switched in single view; with several windows
     * only the nav status bar changes.
     */
    public void hiddenBar() {
        isBarVisibleToUser = false;

        mNavFragment.switchStatusBar(false);
        if (mSpanCount == 1) {
            mFunctionFragment.switchLandBottomBar(false);
        }
    }

    public void showBar() {
        isBarVisibleToUser = true;

        mNavFragment.switchStatusBar(true);
        if (mSpanCount == 1) {
            mFunctionFragment.switchLandBottomBar(true);
        }
    }

    public void switchLandBottomBar(boolean isShow) {
        mFunctionFragment.switchLandBottomBar(isShow);
    }

    /**
     * 根据条件实现view移动
     *
     * @param isMoveUp 是否取消功能区位于顶部区域下方的布局规则
     */
    public void moveUpFunctionFragment(boolean isMoveUp) {
        // The flag is recorded for switchBar. True removes the BELOW rule so the function
        // container can cover the play area; false pins it under mTopContainer again.
        this.isFunctionOnThePlay = isMoveUp;
        RelativeLayout.LayoutParams layoutParamsFunctions = (RelativeLayout.LayoutParams) mFunctionsContainer.getLayoutParams();
        if (isMoveUp) {
            MyLog.e("isFunctionOnThePlay1-true", "isMoveUp=" + isMoveUp + ";isFunctionOnThePlay=" + isFunctionOnThePlay);
            layoutParamsFunctions.removeRule(RelativeLayout.BELOW);
        } else {
            MyLog.e("isFunctionOnThePlay3-false", "isMoveUp=" + isMoveUp + ";isFunctionOnThePlay=" + isFunctionOnThePlay);
            layoutParamsFunctions.addRule(RelativeLayout.BELOW,
                    mTopContainer.getId());
        }
    }

    /**
     * Exits once when Wi-Fi no longer matches the mode, either an AP-prefixed SSID outside AP mode
     * or any other SSID in AP mode. isBackPressed is set before exiting, so later broadcasts
     * return at the first check.
     */
    private class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isBackPressed) {
                return;
            }
            if (!isApMode && isApSignal() || isApMode && !isApSignal()) {
                isBackPressed = true;
                exitMultiPlay(true);
            }
        }
    }

    /**
     * Removes double quotes from the SSID before testing it for the AP prefix.
     */
    private boolean isApSignal() {
        WifiConfigManager wifiConfigManager = new WifiConfigManager(JVMultiPlayActivity.this);
        String apSSID = wifiConfigManager.getSSID().replace("\"", "");
        return apSSID.startsWith(AP_OCT_WIFI_HEAD);
    }

    /**
     * 按屏幕宽度和 6.4:1 的宽高比计算横幅布局参数
     *
     * @return
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        // For example, a 1080 px wide display gives a 1080 by 169 px banner, since 1080 / 6.4 is
        // 168.75, which rounds to 169.
        return new FrameLayout.LayoutParams(outSize.x, Math.round(outSize.x / 6.4f));
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel; 10 dp at density 2.75 is 27.5,
     * which becomes 28 px.
     */
    int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reuses this activity for preset or trail adding. The extras replace the flags, and missing
     * ones become false or 0. The span button is hidden while either mode is on and restored
     * otherwise.
     */
    @Override
    protected void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        presetAdd = paramIntent.getBooleanExtra("presetAdd", false);
        trailAdd = paramIntent.getBooleanExtra("trailAdd", false);
        maxPreset = paramIntent.getIntExtra("maxPreset", 0);
        trailId = paramIntent.getIntExtra("trailId", 0);
        MyLog.e(TAG, "presetAdd=" + presetAdd + ";maxPreset=" + maxPreset);
        if (trailAdd || presetAdd) {
            mTopBarView.setRightButtonRes(-1);
        } else {
            mTopBarView.setRightButtonRes(R.drawable.selector_multi_span_ver);
        }
    }

    /**
     * Menu positions 0 to 3 map to 1, 4, 9 and 16 windows; any other position gives 1.
     */
    public int getSpanCountByIndex(int position) {
        switch (position) {
            case 0: {
                return 1;
            }
            case 1: {
                return 4;
            }
            case 2: {
                return 9;
            }
            case 3: {
                return 16;
            }
            default:
                return 1;
        }
    }

    /**
     * Static, so the poll interval is shared by all instances; exitMultiPlay resets it to
     * mRetryIncrease before each disconnect loop.
     */
    private static int mRetryInterval = 1000;
    private static int mRetryIncrease = 1000;
    /**
     * Both tasks are kept in fields so each one's onFinish can cancel the other.
     */
    private SimpleTask mDisconnectTask;
    private SimpleTask mTimeoutTask;
}
