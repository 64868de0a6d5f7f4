/*
 * Shows one device's alarm messages from a cloud service, lets the user filter them by channel,
 * mark them read or delete them, and, for a single-channel device, connects to the device so the
 * alarm details dialog can offer live video. initSettings finds the device and its channels and
 * builds the adapter, and initUi wires the list and starts a pull refresh. That refresh fills
 * alarmList, and filterAlarmInfoList narrows it into alarmTemList, which the adapter shows.
 * EventBus events add pushed alarms, toggle selection or open details. Native callbacks come in
 * through onNotify, are re-posted to the handler and reach onHandler, which updates channel flags,
 * the details dialog and the list. Leaving the screen disconnects busy channels and tracks them in
 * mWindowsStatus until the callbacks confirm, with a timed fallback that forces the exit.
 */
package com.dratelor.alarm;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.ConnectUtil;
import com.dratelor.SelfConsts;
import com.dratelor.base.bean.MsgEvent;
import com.dratelor.base.refresh.PtrDefaultHandler;
import com.dratelor.base.refresh.PtrFrameLayout;
import com.dratelor.base.refresh.PtrHandler;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.bean.AlarmInfoEvent;
import com.dratelor.bean.AlarmMsgBean;
import com.dratelor.bean.Channel;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.FileUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.PlayBackUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.play2.bean.Device;
import com.dratelor.view.AlarmDetails2Dialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields such as mChannelList, mWindowsStatus, mPtrFrame, mTopBarView, mListView, channelAdapter,
 * the dialogs and handler are inherited, not declared here.
 */
public class JVDev2AlarmListActivity extends JVBaseDevAlarmListActivity {
    private final String TAG = JVDev2AlarmListActivity.class.getSimpleName();

    /**
     * Created on the first alarm tap outside delete mode; the image-download cases in onHandler
     * dereference it directly.
     */
    protected AlarmDetails2Dialog mAlarmDetailsDialog;

    /**
     * The channel-filtered subset of alarmList that is handed to the adapter; filterAlarmInfoList
     * clears and refills this same list object rather than assigning a new one.
     */
    protected List<AlarmMsgBean> alarmTemList = new ArrayList<>();
    protected JVDev2AlarmAdapter mAdapter;
    /**
     * True means no channel filter; the popup's commit sets it false only when the selection is
     * non-empty and smaller than the device's channel count.
     */
    private boolean allAlarm = true;
    /**
     * Channel numbers compared against each alarm's dcn, both when filtering loaded alarms and
     * when deciding whether a pushed alarm is shown.
     */
    private ArrayList<Integer> selectChannelList = new ArrayList<>();
    private ArrayList<Integer> allSelectChannelList = new ArrayList<>();

    /**
     * Registers with EventBus before anything else; freeMe is where it unregisters.
     */
    @Override
    protected void initSettings() {
        EventBus.getDefault().register(this);
        // The guid extra is the device number used for every HTTPS call and for matching pushed
        // alarms; an empty nickname falls back to it as the display name.
        mCloudNo = getIntent().getStringExtra("guid");
        mNickName = getIntent().getStringExtra("nickname");
        mNickName = TextUtils.isEmpty(mNickName) ? mCloudNo : mNickName;
        FileUtil.createDirectory(AppConsts.ALARM_IMG_PATH);
        mWindowsStatus = new SparseBooleanArray();
        // Looks in the cloud device list first, then the local one; mDevice is dereferenced right
        // after, so the guid must name a device that one of the two lookups knows.
        mDevice = DeviceUtil.getDeviceByFullNo(mCloudNo);
        if (mDevice == null) {
            mDevice = DeviceUtil.getLocalDeviceByFullNo(mCloudNo);
        }
        mChannelList = mDevice.getChannelList();
        mChannelTotal = mChannelList.size();
        // Only a single-channel device gets isTryConnectDevice, so the first non-empty list load
        // connects its channel 0 automatically; multi-channel devices never auto-connect.
        if (mChannelTotal == 1) {
            MyLog.v(TAG, "单通道设备.");
            isTryConnectDevice = true;
        } else {
            MyLog.v(TAG, "多通道设备");
            isTryConnectDevice = false;
            // Gives each channel its list position as index, which later serves as the window
            // index for disconnects and as the key in mWindowsStatus.
            for (int index = 0; index < mChannelTotal; index++) {
                Channel channel = mChannelList.getWithIndex(index);
                channel.setIndex(index);
            }
        }
        // The adapter receives isTryConnectDevice as it stands now, before updateAlarmMsgList
        // later clears the field.
        mAdapter = new JVDev2AlarmAdapter(this, mNickName, isTryConnectDevice,
                mDevice.getDevType(), mCloudNo, mChannelList);

    }

    @Override
    protected void initUi() {
        Log.i("YBLLL", "   alarm   init ui   ");
        setContentView(R.layout.activity_alarmlist);
        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.alarm_msg, this);
        // Multi-channel devices replace the title with a channel selector and a pulldown icon;
        // tapping it (content_lyt) opens the channel popup.
        if (mChannelTotal != 1) {
            mTopBarView.setTitle(R.string.select_channel);
            mTopBarView.showPulldownIcon(View.VISIBLE);
        }

        // Must follow setContentView so the @OnClick buttons and bound views exist when bound.
        ButterKnife.bind(this);

        mListView.setAdapter(mAdapter);

        // Inflated with no parent and added as a list footer before the adapter's first data
        // arrives.
        listViewBottom = LayoutInflater.from(this).inflate(R.layout.view_alarm_bottom, null);
        mListView.addFooterView(listViewBottom);
        // init listener
        doPullRefreshConfig();
        //通道筛选弹窗
        buildChannelPopupWindow();
        //首次保存200条说明
        showFirst200Tip();
    }

    @Override
    public void onClick(View v) {
        // The left button closes an open channel popup and discards its unsaved checks; otherwise
        // it takes the same exit path as the system back key.
        int id = v.getId();
        if (id == R.id.left_btn) {
            if (mChannelPopupWindow != null && mChannelPopupWindow.isShowing()) {
                closeChannelPopupWindow();
                channelAdapter.clearCheckedState();
                channelAdapter.notifyDataSetChanged();
            } else {
                backMethod();
            }
        } else if (id == R.id.right_btn) {
            try {
                // With the popup closed the right button first enters delete mode, then on later
                // taps toggles check all; with the popup open it commits the channel selection.
                if (mChannelPopupWindow == null || !mChannelPopupWindow.isShowing()) {
                    if (mAdapter.isDeleteMode()) {
                        toggleCheckAll();
                    } else {
                        switchDeleteMode();
                    }
                } else {
                    // Example: on a 4-channel device, selecting 2 channels sets allAlarm false, so
                    // only alarms whose dcn is among those 2 are shown; selecting 0 or all 4 sets
                    // allAlarm true and shows everything.
                    selectChannelList = channelAdapter.getSelectedChannelList();
                    if (mDevice.getChannelList() != null) {
                        if (selectChannelList != null
                                && selectChannelList.size() != mDevice.getChannelList().size()
                                && selectChannelList.size() != 0) {
                            allAlarm = false;
                        } else {
                            allAlarm = true;
                        }
                    }
                    filterAlarmInfoList();
                    closeChannelPopupWindow();
                    // The refiltered list is handed back to the adapter; an empty result shows the
                    // no-data layout without the load-failure toast.
                    mAdapter.setAlarmList(alarmTemList);
                    mAdapter.notifyDataSetChanged();
                    MyLog.e(TAG, "dasdkjfghasdlfgahsdlg;--1");
                    if (alarmTemList == null || alarmTemList.size() == 0) {
                        showNoDataLayout(false);
                    } else {
                        hideErrorLayout();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.content_lyt) {
            // Title taps are ignored in delete mode and on single-channel devices, where the popup
            // isn't offered.
            if (mAdapter.isDeleteMode() || mChannelTotal == 1) {
                return;
            } else {
                // Reopening while it is already showing first clears the checks made so far.
                if (mChannelPopupWindow != null && mChannelPopupWindow.isShowing()) {
                    channelAdapter.clearCheckedState();
                    channelAdapter.notifyDataSetChanged();
                }
                showChannelPopupWindow();
            }
        } else if (id == R.id.right_textview_extend) {
            //全选
            try {
                // Select-all toggle: if every channel is already selected it clears the selection,
                // otherwise it checks all channels and fills selectChannelList with each channel's
                // chno. The filter itself only changes when the right button commits, which
                // re-reads the selection from channelAdapter.
                ArrayList<Channel> channelLists = mChannelList.toList();
                if (channelLists.size() == selectChannelList.size()) {
                    mTopBarView.setRightExtendButtonText(R.string.album_show_select_allnot);

                    channelAdapter.clearCheckedState();
                    channelAdapter.notifyDataSetChanged();
                    selectChannelList.clear();
                } else {
                    mTopBarView.setRightExtendButtonText(R.string.album_show_select_all);

                    channelAdapter.checkAll();
                    channelAdapter.notifyDataSetChanged();
                    selectChannelList.clear();
                    for (int i = 0; i < channelLists.size(); i++) {
                        selectChannelList.add(channelLists.get(i).getChno());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void filterAlarmInfoList() {
        // Rebuilds alarmTemList from alarmList, keeping the original order; it is called after
        // each load and each committed channel selection.
        if (alarmTemList == null) {
            alarmTemList = new ArrayList<>();
        } else {
            alarmTemList.clear();
        }
        if (allAlarm) {
            alarmTemList.addAll(alarmList);
        } else if (selectChannelList != null && selectChannelList.size() != 0
                && alarmList != null && alarmList.size() != 0) {
            // The break stops an alarm from being added twice when a channel appears more than
            // once in the selection. Example: alarms with dcn 0,1,2,1 and selection [1] keep the
            // second and fourth alarms.
            for (int i = 0; i < alarmList.size(); i++) {
                for (int j = 0; j < selectChannelList.size(); j++) {
                    if (alarmList.get(i).getDcn() == selectChannelList.get(j)) {
                        alarmTemList.add(alarmList.get(i));
                        break;
                    }
                }
            }
        }
    }
    /**
     * Handlers for the delete and mark-read buttons in the edit layout, which is visible only in
     * delete mode.
     */
    @OnClick({R.id.btn_del, R.id.btn_read})
    public void doClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_del) {
            doDelete();
        } else if (id == R.id.btn_read) {
            doRead();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through backMethod so it follows the same exit sequence as
        // the top bar button.
        backMethod();
    }

    /**
     * 返回方法
     */
    private void backMethod() {
        // 先判断是否是编辑状态
        if (mAdapter.isDeleteMode()) {
            // In delete mode, back only leaves delete mode and keeps the screen open.
            switchEditMode();
        } else {
            // 由于存在多个窗口同时关闭，因此判断所有窗口关闭，
            // 如果视频窗口为断开状态，则不必加入关闭操作列表。
            mBackPressed = true;
            // Marks each channel that is connecting, connected or still awaiting a disconnect as
            // true in mWindowsStatus under its index; onHandler sets entries to false as
            // disconnect callbacks arrive.
            int tmpChannelCount = mChannelList.size();
            for (int index = 0; index < tmpChannelCount; index++) {
                Channel channel = mChannelList.getWithIndex(index);
                if (channel.isConnecting()
                        || channel.isConnected()
                        || channel.isNeedDisconnect()) {
                    mWindowsStatus.put(channel.getIndex(), true);
                }

            }

            // 告诉界面需要关闭活动,所有窗口关闭后,由数组长度判断;

            if (mWindowsStatus.size() > 0) {
                // Shows a modal "exiting" dialog, then asks each marked window to disconnect.
                createDialog(R.string.dialog_exiting, true);

                for (int i = 0, len = mWindowsStatus.size(); i < len; i++) {
                    // 每一个非"空闲中"状态的通道，都调用一次断开
                    FunctionUtil.disconnect(mWindowsStatus.keyAt(i));
                }

                // Fallback after 10 seconds: runs mWindowsDisconnectedTimeTask in the background,
                // which clears players and channel flags, then finishes;
                // checkWindowsAllDisconnected cancels that task when every window reports closed
                // first.
                SimpleTask.postDelay(new Runnable() {

                    @Override
                    public void run() {
                        BackgroundHandler.execute(mWindowsDisconnectedTimeTask);
                    }
                }, 10000);
            } else {
                // No busy channel means nothing to wait for, so the activity finishes immediately.
                finish();
            }
        }
    }

    /**
     * 下拉刷新配置
     */
    private void doPullRefreshConfig() {
        // Ties the last-update time in the refresh header to this activity.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every pull, including the automatic first one, reloads the whole list from the
                // server.
                updateAlarmMsgList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list is scrolled to the very top, with the first
                // visible position at 0 and the first child's top at 0; with no child rows it
                // defers to the default content check.
                View firstChild = mListView.getListChildAt(0);
                int firstVisiblePosition = mListView.getFirstVisiblePosition();
                if (firstChild != null) {
                    return firstVisiblePosition == 0 && firstChild.getTop() == 0;
                }
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Starts the first load through the same refresh path as a manual pull, 100 ms after
        // setup.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    public void updateAlarmMsgList() {
        Log.i(TAG, "加载报警消息列表");
        // Requests the full alarm list for this device with the stored user token; the response
        // and error listeners run through Volley on the main thread.
        HttpsApiImpl.getInstance().getAlarmList(MySharedPreference.getString("user_token"), mCloudNo, 0, -1,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_ALARM", "getAlarmList-result jsonObject:" + jsonObject);
                        int errorCode = jsonObject.optInt("sdkec");
                        if (errorCode == 0) {
                            // optJSONObject and optJSONArray return null for a missing key, so a
                            // reply with sdkec 0 must carry rt.alst.
                            JSONObject rt = jsonObject.optJSONObject("rt");
                            JSONArray alst = rt.optJSONArray("alst");
                            // The parsed list replaces alarmList entirely; the current channel
                            // filter is then reapplied to it.
                            alarmList = JSON.parseArray(alst.toString(), AlarmMsgBean.class);
                            Log.i(TAG, "加载报警消息列表数据：" + com.alibaba.fastjson.JSONObject.toJSONString(alst));

                            filterAlarmInfoList();

                            // An empty result shows the no-data layout along with the load-failure
                            // toast.
                            if (alarmTemList == null || alarmTemList.size() == 0) {
                                showNoDataLayout(true);
                                MyLog.e(TAG, "加载报警消息列表 alarmTemList.size=0");
                            } else {
                                hideErrorLayout();
                                mAdapter.setAlarmList(alarmTemList);
                                MyLog.e(TAG, "加载报警消息列表 单通道需要去连接，多通道不去连接 isTryConnectDevice："
                                        + isTryConnectDevice);
                                // Runs once: the flag is cleared before connecting, so later
                                // refreshes do not start a second connection to channel 0.
                                if (isTryConnectDevice) {
                                    isTryConnectDevice = false;
                                    Channel channel = mChannelList.getWithIndex(0);
                                    channel.setIndex(0);
                                    Log.i(TAG, "加载报警消息列表成功:单通道startConnect");
                                    startConnect(0, channel);
                                }
                                // Passes the current downloadIndex; the image-download success
                                // case in onHandler calls it again with an incremented index
                                // during background downloads.
                                downloadPic(downloadIndex);
                            }
                            // Every response path ends the refresh so the pull header resets.
                            mPtrFrame.refreshComplete();
                        } else {
                            // The error layout replaces the list only when nothing is shown yet,
                            // so a failed refresh leaves earlier results visible.
                            if (mAdapter.getAlarmList() == null
                                    || mAdapter.getAlarmList().size() == 0) {
                                showHasErrorLayout();
                            }
                            mPtrFrame.refreshComplete();
                            // For -10, a login dialog is shown on the current foreground activity,
                            // and only when a token is stored and that activity isn't finishing;
                            // the cast requires it to be a RootActivity.
                            if (errorCode == -10) {
                                boolean tokenNotNull = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                                Activity cur = ActivityManager.getInstance()
                                        .currentActivity();
                                if (tokenNotNull && cur != null && !cur.isFinishing()) {
                                    ((RootActivity) cur).createLoginDialog();
                                }
                            } else {
                                // Any other nonzero code is shown as its mapped error text.
                                ToastUtil.show(JVDev2AlarmListActivity.this,
                                        HttpsErrorUtil.getInstance()
                                                .getErrorValue(errorCode));
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network failures follow the same rule: error layout only if the list is
                        // empty, and the refresh always completes.
                        Log.i("LOOOG_ALARM", "getAlarmList-error:");
                        if (mAdapter.getAlarmList() == null
                                || mAdapter.getAlarmList().size() == 0) {
                            showHasErrorLayout();
                        }
                        mPtrFrame.refreshComplete();
                    }
                });
    }


    /**
     * Has an empty body here; it is called after each successful load and from onHandler during
     * background downloads.
     */
    public void downloadPic(int index) {
    }

    /**
     * 切换为编辑模式
     */
    private void switchEditMode() {
        // 首先切换UI
        mAdapter.setDeleteMode(false);
        // Leaves delete mode, the reverse of switchDeleteMode: restores the back icon, shows the
        // list or the no-data layout without a toast, hides the edit bar and re-enables pull
        // refresh.
        mTopBarView.setLeftButtonRes(R.drawable.selector_back_icon);
        if (mAdapter.getAlarmList() != null && mAdapter.getAlarmList().size() > 0) {
            hideErrorLayout();
        } else {
            showNoDataLayout(false);
        }
        mEditLayout.setVisibility(View.GONE);
        mPtrFrame.setPullRefreshEnable(true);
    }

    /**
     * 切换为删除模式
     */
    private void switchDeleteMode() {
        // 首先切换UI
        mAdapter.setDeleteMode(true);
        // Enters delete mode: shows the delete/read bar, relabels the top bar buttons, unchecks
        // every alarm and disables pull refresh so a reload can't replace the list during
        // selection.
        mEditLayout.setVisibility(View.VISIBLE);
        mTopBarView.setLeftTextRes(R.string.cancel);
        mTopBarView.setRightTextRes(R.string.check_all);
        mAdapter.doCheckAll(false);
        isCheckAll = false;
        mPtrFrame.setPullRefreshEnable(false);
    }

    /**
     * 处理全选/全不选
     */
    private void toggleCheckAll() {
        // The right button label names what the next tap will do. Example: with isCheckAll false
        // it checks every alarm, relabels to check none and sets the flag true.
        if (isCheckAll) {
            mTopBarView.setRightTextRes(R.string.check_all);
            mAdapter.doCheckAll(false);
        } else {
            mTopBarView.setRightTextRes(R.string.check_none);
            mAdapter.doCheckAll(true);
        }
        isCheckAll = !isCheckAll;
    }

    /**
     * 没有报警消息
     *
     * @param tip
     */
    private void showNoDataLayout(boolean tip) {
        // tip is true only when a server load came back empty; local transitions pass false to
        // avoid the toast.
        mErrorLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mTopBarView.setRightButtonRes(-1);
        if (tip) {
            ToastUtil.show(this, R.string.load_failed_nodata);
        }
    }

    /**
     * 请求错误
     */
    private void showHasErrorLayout() {
        // Shares the no-data layout but always toasts the request-error string.
        mErrorLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mTopBarView.setRightButtonRes(-1);
        ToastUtil.show(this, R.string.load_failed_error);
    }

    /**
     * 恢复正常界面
     */
    private void hideErrorLayout() {
        // Restores the list and relabels the right button as edit, which is what switches into
        // delete mode.
        mErrorLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mTopBarView.setRightButtonRes(-1);
        mTopBarView.setRightTextRes(R.string.edit);
    }

    private void doRead() {
        // Reads the adapter's current list, so selection is taken from what is displayed rather
        // than from alarmList.
        List<AlarmMsgBean> tmpAlarmMsgList = mAdapter.getAlarmList();
        if (tmpAlarmMsgList == null || tmpAlarmMsgList.size() < 1) {
            ToastUtil.show(this, R.string.alarm_read_no_data);
            return;
        } else {
            List<String> selectedAlarmIds = new ArrayList<>();
            List<String> selectedReadAlarmIds = new ArrayList<>();
            // Collects every checked alarm id and, separately, the checked ones that are still
            // unread; only the unread ones are sent.
            for (int i = 0, len = tmpAlarmMsgList.size(); i < len; i++) {
                AlarmMsgBean bean = tmpAlarmMsgList.get(i);
                if (bean.isChecked()) {
                    String alarmId = bean.getAguid();
                    selectedAlarmIds.add(alarmId);
                    if (!bean.isReadflag()) {
                        selectedReadAlarmIds.add(alarmId);
                    }
                }
            }
            int readAlarmIdTotal = selectedReadAlarmIds.size();
            int selectedAlarmIdTotal = selectedAlarmIds.size();
            // Stops with a toast when nothing is checked, or when every checked alarm is already
            // read.
            if (selectedAlarmIdTotal == 0) {
                ToastUtil.show(this, R.string.alarm_read_no_data_selected);
                return;
            } else if (readAlarmIdTotal == 0) {
                ToastUtil.show(this, R.string.alarm_has_read);
                return;
            } else {
                String[] tmpAids = new String[readAlarmIdTotal];
                for (int i = 0; i < readAlarmIdTotal; i++) {
                    tmpAids[i] = selectedReadAlarmIds.get(i);
                }
                // Example: 5 shown, 3 checked, 1 of them already read, so 2 ids are sent and
                // isAllRead is false because 2 differs from 5.
                boolean isAllRead = tmpAlarmMsgList.size() == readAlarmIdTotal;
                showSetReadDialog(tmpAids, isAllRead);
            }
        }
    }

    public void readAlarms(String[] aids) {
        // Shows a progress dialog with no message; both listeners dismiss it.
        createDialog("", false);
        HttpsApiImpl.getInstance().updateAlarmReadState(MySharedPreference.getString("user_token"), mCloudNo, aids,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_ALARM", "updateAlarmReadState-result jsonObject:" + jsonObject);
                        int errorCode = jsonObject.optInt("sdkec");
                        dismissDialog();
                        if (errorCode == 0) {
                            // Marks only the sent ids with state 1 in the adapter, then leaves
                            // delete mode.
                            mAdapter.updateMsgState(aids, 1);
                            switchEditMode();
                            ToastUtil.show(JVDev2AlarmListActivity.this, R.string.devset_dev_success);
                        } else {
                            if (errorCode == -10) {
                                boolean tokenNotNull = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                                Activity cur = ActivityManager.getInstance()
                                        .currentActivity();
                                if (tokenNotNull && cur != null && !cur.isFinishing()) {
                                    ((RootActivity) cur).createLoginDialog();
                                }
                            } else {
                                // Same -10 and error-text handling as the list load.
                                ToastUtil.show(JVDev2AlarmListActivity.this,
                                        HttpsErrorUtil.getInstance()
                                                .getErrorValue(errorCode));
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_ALARM", "updateAlarmReadState-error:");
                        ToastUtil.show(JVDev2AlarmListActivity.this, getString(R.string.delete_failed));
                        dismissDialog();
                    }
                });
    }

    private void doDelete() {
        // Works from the adapter's displayed list, like doRead.
        List<AlarmMsgBean> tmpAlarmMsgList = mAdapter.getAlarmList();
        if (tmpAlarmMsgList == null || tmpAlarmMsgList.size() < 1) {
            ToastUtil.show(this, R.string.alarm_del_no_data);
            return;
        } else {
            boolean isAllSelected = true;
            List<String> selectedAlarmIds = new ArrayList<>();
            List<String> selectedAlarmFileNames = new ArrayList<>();
            // Any unchecked alarm clears isAllSelected. Each checked alarm adds its id, and also a
            // cached image file name when its apic URL is non-empty, so the two arrays can differ
            // in length. Example: 3 checked, one without apic, gives 3 ids and 2 file names.
            for (int i = 0, len = tmpAlarmMsgList.size(); i < len; i++) {
                AlarmMsgBean bean = tmpAlarmMsgList.get(i);
                if (bean.isChecked()) {
                    selectedAlarmIds.add(bean.getAguid());

                    // 删除缓存文件
                    String picUrl = bean.getApic();
                    if (!TextUtils.isEmpty(picUrl)) {
                        selectedAlarmFileNames.add(FileUtil.getFileName(picUrl));
                    }
                } else {
                    isAllSelected = false;
                }
            }
            int selectedAlarmTotal = selectedAlarmIds.size();
            int fileTotal = selectedAlarmFileNames.size();
            // Nothing checked means a toast and no dialog.
            if (selectedAlarmTotal == 0) {
                ToastUtil.show(this, R.string.alarm_del_no_data_selected);
                return;
            } else {
                String[] tmpAids = new String[selectedAlarmTotal];
                for (int i = 0; i < selectedAlarmTotal; i++) {
                    tmpAids[i] = selectedAlarmIds.get(i);
                }
                String[] tmpFiles = new String[fileTotal];
                for (int i = 0; i < fileTotal; i++) {
                    tmpFiles[i] = selectedAlarmFileNames.get(i);
                }
                showDeleteDialog(tmpAids, tmpFiles, isAllSelected);
            }
        }
    }

    public void resetAlarmListAfterDel() {
        // Drops checked beans from alarmList and alarmTemList. filterAlarmInfoList fills
        // alarmTemList with the same bean objects as alarmList, so a bean's checked flag reads the
        // same in both lists.
        List<AlarmMsgBean> cacheList = new ArrayList<>();
        AlarmMsgBean cacheMsg;
        for (int j = 0, total = alarmList.size(); j < total; j++) {
            cacheMsg = alarmList.get(j);
            if (!cacheMsg.isChecked()) {
                cacheList.add(cacheMsg);
            }
        }
        // clear then addAll keeps the same list objects rather than replacing them.
        alarmList.clear();
        alarmList.addAll(cacheList);

        List<AlarmMsgBean> cacheTemList = new ArrayList<>();
        for (int j = 0, total = alarmTemList.size(); j < total; j++) {
            cacheMsg = alarmTemList.get(j);
            if (!cacheMsg.isChecked()) {
                cacheTemList.add(cacheMsg);
            }
        }
        alarmTemList.clear();
        alarmTemList.addAll(cacheTemList);
        mAdapter.notifyDataSetChanged();
        MyLog.e(TAG, "dasdkjfghasdlfgahsdlg;--2");
    }

    protected void delAlarms(String[] aid, final String[] fileNames) {
        //删除报警
        HttpsApiImpl.getInstance().deleteAlarm(MySharedPreference.getString("user_token"), mCloudNo, aid,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_ALARM", "deleteAlarm-result jsonObject:" + jsonObject);
                        int errorCode = jsonObject.optInt("sdkec");
                        dismissDialog();
                        if (errorCode == 0) {
                            // Deletes only the listed file names inside the alarm image directory.
                            FileUtil.deleteFile(new File(AppConsts.ALARM_IMG_PATH), fileNames);
                            ToastUtil.show(JVDev2AlarmListActivity.this, R.string.common_delete_success);
                            resetAlarmListAfterDel();
                            // If nothing remains displayed, delete mode is left so the no-data
                            // layout shows.
                            if (mAdapter.getAlarmList().size() == 0) {
                                switchEditMode();
                            }
                        } else {
                            if (errorCode == -10) {
                                boolean tokenNotNull = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                                Activity cur = ActivityManager.getInstance().currentActivity();
                                if (tokenNotNull && cur != null && !cur.isFinishing()) {
                                    ((RootActivity) cur).createLoginDialog();
                                }
                            } else {
                                ToastUtil.show(JVDev2AlarmListActivity.this, HttpsErrorUtil.getInstance()
                                        .getErrorValue(errorCode));
                            }
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_ALARM", "deleteAlarm-error:");
                        ToastUtil.show(JVDev2AlarmListActivity.this, getString(R.string.delete_failed));
                        dismissDialog();
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(MsgEvent event) {
        // Delivered on the main thread. Tag 0 carries a pushed alarm as JSON and tag 3 marks one
        // alarm read by its aguid.
        switch (event.getEventTag()) {
            case 0:
                // 新报警消息
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(event.getContent());
                String dguid = jsonObject.getString("dguid");
                // Pushed alarms for other devices are ignored.
                if (TextUtils.equals(dguid, mCloudNo)) {
                    // Applies the same channel rule as filterAlarmInfoList. Example: with allAlarm
                    // false and selection [2,3], an alarm with dcn 3 is shown and one with dcn 0
                    // is dropped.
                    Boolean b = false;
                    if (allAlarm) {
                        b = true;
                    } else if (selectChannelList != null && selectChannelList.size() != 0) {
                        for (int i = 0; i < selectChannelList.size(); i++) {
                            if (jsonObject.getIntValue("dcn") == selectChannelList.get(i)) {
                                b = true;
                                break;
                            }
                        }
                    }
                    if (b) {
                        // Hides any error layout first so the new alarm is visible even if the
                        // list was empty.
                        hideErrorLayout();
                        // Builds the bean field by field from the push JSON; missing string keys
                        // read as null and missing int keys as 0 under fastjson.
                        AlarmMsgBean alarmMsgBean = new AlarmMsgBean();
                        alarmMsgBean.setAguid(jsonObject.getString("aguid"));
                        alarmMsgBean.setDguid(jsonObject.getString("dguid"));
                        alarmMsgBean.setDname(jsonObject.getString("dname"));
                        alarmMsgBean.setAsln(jsonObject.getIntValue("asln"));
                        alarmMsgBean.setDcn(jsonObject.getIntValue("dcn"));
                        alarmMsgBean.setAtype(jsonObject.getIntValue("atype"));
                        alarmMsgBean.setApic(jsonObject.getString("apic"));
                        alarmMsgBean.setAvd(jsonObject.getString("avd"));
                        alarmMsgBean.setAtss(jsonObject.getString("atss"));
                        alarmMsgBean.setAmsg(jsonObject.getString("amsg"));
                        mAdapter.add(alarmMsgBean);
                    }
                }
                break;
            case 3:
                // 标记为已读
                mAdapter.updateMsgState(event.getAguid(), 1);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(AlarmInfoEvent event) {
        Log.i("YBLLL", "   event   " + event.getIndex());
        // In delete mode a tap only flips the bean's checked flag and redraws the list.
        if (event.isDeleteMode()) {
            if (event.getAlarmMsgBean().isChecked()) {
                event.getAlarmMsgBean().setChecked(false);
            } else {
                event.getAlarmMsgBean().setChecked(true);
            }
            mAdapter.notifyDataSetChanged();
            MyLog.e(TAG, "dasdkjfghasdlfgahsdlg;--3");
        } else {
            // Outside delete mode the channel is looked up with the alarm's dcn. Its chno becomes
            // mClickAlarmMsgChannel, which routes later connection results and error tips only to
            // the dialog for that channel.
            Channel channel = mChannelList.get(event.getAlarmMsgBean().getDcn());
            mClickAlarmMsgChannel = channel.getChno();
            Log.e(TAG, "mClickAlarmMsgChannel=" + mClickAlarmMsgChannel);
            if (mAlarmDetailsDialog == null) {
                mAlarmDetailsDialog = new AlarmDetails2Dialog(this);
            }

            MyLog.e(TAG, "sdladghldig =" + event.getAlarmMsgBean().getAvd());
            String id = event.getAlarmDetails();

            MyLog.e("SupportVIFrame", "JVDevAlarmListActivity，pop：isSupportVIFrame=" + channel.isSupportVIFrame());
            // Opens the details dialog with the channel, the alarm, its image save path and the
            // details id carried by the event.
            mAlarmDetailsDialog.pop(channel, event.getAlarmMsgBean(), event.getImgSavePath(), id);
            // Cleared so the next image-download success updates this dialog instead of advancing
            // the background download index.
            isBackgroundDownload = false;
        }
    }

    @Override
    public void onPermissionsSingleDenied(String permission, List<String> grantResults) {
        //用户点击禁止或者叉掉
        ToastUtil.show(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT);
    }

    @Override
    public void onWorksWhenPermissionsDenied(String permission, List<String> grantResults) {
        // Keeps the base class handling, then names the permanently denied permission in the
        // toast.
        super.onWorksWhenPermissionsDenied(permission, grantResults);
        ToastUtil.show(this, getString(R.string.permission_denied_forever, permission), Toast.LENGTH_SHORT);
    }

    /**
     * 打开设备.
     *
     * @param windowIndex 窗口序号
     */
    public void startConnect(int windowIndex, Channel channel) {
        // Does nothing while the channel is connecting or connected, which stops duplicate
        // connection threads.
        Log.i(TAG, "查看视频按钮状态:多通道开始连接");
        // 避免重复连接
        if (!channel.isConnecting() && !channel.isConnected()) {

            MyLog.v(TAG, "查看视频按钮状态:isNeedDisconnect: "
                    + channel.isNeedDisconnect());
            // If a previous connection still needs closing, it disconnects first and waits in the
            // background before connecting again.
            if (channel.isNeedDisconnect()) {

                MyLog.v(TAG, "再次连接设备前, 需要先断开连接.");

                // 非首次副开,需要先断开连接
                if (RegularUtil.isOctDev(mDevice.getFullNo())) {
                    FunctionUtil.disconnect(windowIndex);
                } else {
                    FunctionUtil.disconnect(windowIndex);
                }

                // Stored so interruptDisconnectTask can cancel the wait.
                BackgroundHandler.execute(mDisconnectTask = new SimpleTask() {

                    @Override
                    public void doInBackground() {
                        // While true, onHandler sets only the need-disconnect flag for
                        // connect-change callbacks and skips all UI and state updates, so the
                        // disconnect this task waits on does not show as a connection failure.
                        isExecuteDisconnect = true;
                        try {
                            if (!Thread.interrupted()) {
                                // 等待断开线程执行完成.
                                while (channel.isNeedDisconnect()) {
                                    Thread.sleep(10);
                                }
                                MyLog.v(TAG, "断开连接成功.");
                            }
                        } catch (InterruptedException e) {
                            // 中断则退出连接循环
                            e.printStackTrace();
                            MyLog.v(TAG, "中断开连接断开任务.");
                            return;
                        } finally {
                            // Reset even when interrupted, so later callbacks resume normal
                            // handling.
                            isExecuteDisconnect = false;
                        }
                    }

                    @Override
                    public void onFinish(boolean canceled) {
                        MyLog.v(TAG, "canceled=" + canceled + ";ConnectThread-start");
                        // A new connection starts only if the wait finished without being
                        // cancelled.
                        if (!canceled) {
                            new ConnectThread(windowIndex, channel).start();
                        }
                    }
                });
            } else {
                MyLog.v(TAG, "ConnectThread-start");
                new ConnectThread(windowIndex, channel).start();
            }
        } else {
            MyLog.v(TAG, "通道正在连接|通道已经连接成功.");
        }
    }

    /**
     * Runs the blocking device connect off the UI thread; failure UI is posted back with
     * runOnUiThread.
     */
    public class ConnectThread extends Thread {
        // 窗口索引
        private int windowIndex;

        /**
         * Connecting or connected flags on this channel are what startConnect checks to refuse a
         * second thread.
         */
        private Channel channel;

        public ConnectThread(int windowIndex, Channel channel) {
            // windowIndex selects the player window; the channel supplies the channel number
            // passed to the device.
            this.windowIndex = windowIndex;
            this.channel = channel;
        }

        @Override
        public void run() {
            // 设置标志
            channel.setConnecting(true);

            // 0. 构造设备信息
            Device mRemotedevice = new Device();
            // Copies the device number, credentials, address and link mode into a fresh Device
            // whose getters feed the connect call.
            mRemotedevice.setFullNo(mDevice.getFullNo());
            mRemotedevice.setUser(mDevice.getUser());
            mRemotedevice.setPwd(mDevice.getPwd());
            mRemotedevice.setIp(mDevice.getIp());
            mRemotedevice.setPort(mDevice.getPort());
            mRemotedevice.setLinkMode(mDevice.getLink_mode());

            Log.v(TAG, "查看视频按钮状态:ConnectThread: 开始连接");

            // 1. 尝试连接
            int connectIntRes = ConnectUtil.octConnectOnly(
                    windowIndex, channel.getChno(),
                    mRemotedevice.getFullNo(),
                    mRemotedevice.getUser(), mRemotedevice.getPwd(),
                    mRemotedevice.getIp(), mRemotedevice.getPort(),
                    mRemotedevice.getLinkMode());

            Log.v(TAG, "连接结果:ConnectThread AlarmDetails2Dialog : connectIntRes > 0xFFF："
                    + (connectIntRes > 0xFFF));
            // Results above 0xFFF (4095) count as connected. Example: 4096 sets connected, 25
            // gives the authentication-failure toast, and 0 gives the generic connection-failure
            // toast.
            if (connectIntRes > 0xFFF) {
                channel.setConnected(true);
                Log.v(TAG, "通道连接变为 true: ConnectThread AlarmDetails2Dialog :");
                channel.setConnecting(false);
            } else {
                // 25: 用户验证失败
                if (connectIntRes == 25) {
                    // On failure the details dialog's image and view-video button are set to
                    // failed for this channel before the toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateAlarmImg(false, channel.getChno());
                            Log.v(TAG, "查看视频按钮：CCONNECTTYPE_USER_VERIFY_FAILED");
                            updateLookBtn(false, channel.getChno());
                            ToastUtil.show(JVDev2AlarmListActivity.this, R.string.connfailed_auth);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateAlarmImg(false, channel.getChno());
                            Log.v(TAG, "查看视频按钮：Not CCONNECTTYPE_USER_VERIFY_FAILED");
                            updateLookBtn(false, channel.getChno());
                            ToastUtil.show(JVDev2AlarmListActivity.this, R.string.connect_failed1);
                        }
                    });
                }
                // Connecting is cleared on both outcomes; later connect-change callbacks can still
                // update the connected flag.
                channel.setConnected(false);
                Log.v(TAG, "通道连接变为 false: ConnectThread AlarmDetails2Dialog:");
                channel.setConnecting(false);
            }
            MyLog.v(TAG, "开始连接通道:" + channel.getChno() + ";connectIntRes=" + connectIntRes);
        }
    }
    public void interruptDisconnectTask() {
        // Cancels the disconnect wait only if it is still pending, then drops the reference.
        if ((mDisconnectTask != null && !mDisconnectTask.isCancelled() && !mDisconnectTask
                .isDone())) {
            mDisconnectTask.cancel();
            mDisconnectTask = null;
        }
    }
    /**
     * Fallback exit used when disconnect callbacks don't clear every window within 10 seconds.
     */
    private SimpleTask mWindowsDisconnectedTimeTask = new SimpleTask() {
        @Override
        public void doInBackground() {
            MyLog.v(TAG, "断开连接超时,强制断开.");
            // Clears all players, then forces connecting and connected off on every channel
            // without waiting for callbacks.
            FunctionUtil.cleanAllPlayer();
            int tmpChannelCount = mChannelList.size();
            for (int index = 0; index < tmpChannelCount; index++) {
                Channel channel = mChannelList.getWithIndex(index);
                if (channel.isConnecting() || channel.isConnected()) {
                    channel.setConnecting(false);
                    channel.setConnected(false);
                    Log.i(TAG, "通道连接变为 false: mWindowsDisconnectedTimeTask  AlarmDetails2Dialog:");
                }
            }
        }

        @Override
        public void onFinish(boolean canceled) {
            // Finishes only if the task was not cancelled, because a successful callback-driven
            // exit has already finished the activity.
            if (!canceled) {
                dismissDialog();
                finish();
            }
        }
    };

    /**
     * 检查是否所有关闭.
     *
     */
    private synchronized void checkWindowsAllDisconnected() {
        // Synchronized so concurrent checks don't interleave. Any window still true keeps the wait
        // going. Example: windows 0 and 2 are marked; after 0 reports closed, 2 is still true, and
        // once 2 reports the timeout task is cancelled and the activity finishes.
        boolean isAllDisconnected = true;
        for (int i = 0, len = mWindowsStatus.size(); i < len; i++) {
            if (mWindowsStatus.valueAt(i)) {
                isAllDisconnected = false;
            }
        }

        if (isAllDisconnected) {
            MyLog.v(TAG, "视频全部断开成功.");

            // 停止断开关闭连接,退出播放.
            mWindowsDisconnectedTimeTask.cancel();
            dismissDialog();
            finish();
        }
    }

    /**
     * @param updateResult 下载图片结果
     */
    private void updateAlarmImg(boolean updateResult, int channel) {
        // Updates the dialog's image whenever the dialog is showing; the channel is only logged,
        // unlike updateLookBtn.
        Log.e(TAG, "updateAlarmImg:mClickAlarmMsgChannel=" + mClickAlarmMsgChannel + ";channelNo=" + channel);
        if (mAlarmDetailsDialog != null && mAlarmDetailsDialog.isShowing()) {
            mAlarmDetailsDialog.updateAlarmImg(updateResult);
        }
    }

    /**
     * 更新 查看视频 按钮状态
     */
    private void updateLookBtn(boolean connectResult, int channel) {
        Log.e(TAG, "updateLookBtn:mClickAlarmMsgChannel=" + mClickAlarmMsgChannel + ";channelNo=" + channel);
        // Only the dialog opened for the same channel number gets the button update.
        if (mAlarmDetailsDialog != null && mAlarmDetailsDialog.isShowing()
                && channel == mClickAlarmMsgChannel) {
            mAlarmDetailsDialog.updateLookBtn(connectResult);
        }
    }

    private void showSetReadDialog(final String[] aids, final boolean allRead) {
        // Not shown while the delete dialog is up, so only one confirmation is open at a time.
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            return;
        }
        if (mReadDialog != null) {
            mReadDialog = null;
        }
        // A new dialog is built on each call; confirming dismisses it and sends the unread ids.
        mReadDialog = new CustomDialog.Builder(this)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        readAlarms(aids);
                    }
                }).create();

        // Tapping outside or pressing back dismisses it without marking anything.
        mReadDialog.setCanceledOnTouchOutside(true);
        mReadDialog.setCancelable(true);
        String readString = getResources().getString(R.string.set_all_read);
        mReadDialog.setCustomMessage(readString);
        mReadDialog.show();
    }

    private void showDeleteDialog(final String[] aids, final String[] fileNames, final boolean allDelete) {
        // Mirrors showSetReadDialog and is refused while the read dialog is showing.
        if (mReadDialog != null && mReadDialog.isShowing()) {
            return;
        }
        if (mDeleteDialog != null) {
            mDeleteDialog = null;
        }
        mDeleteDialog = new CustomDialog.Builder(this)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    dialog.dismiss();
                    if (allDelete) {
                        delAlarms(aids, fileNames);
                    } else {
                        delAlarms(aids, fileNames);
                    }
                }).create();

        // Cancelling leaves the selection and delete mode as they were.
        mDeleteDialog.setCanceledOnTouchOutside(true);
        mDeleteDialog.setCancelable(true);
        String delString = getResources().getString(R.string.delete_dev_alarms);
        mDeleteDialog.setCustomMessage(delString);
        mDeleteDialog.show();
    }
    @Override
    protected void freeMe() {
        // Unregisters from EventBus and cancels the fallback exit task before clearing pending
        // SimpleTask work and the popup's checks.
        EventBus.getDefault().unregister(this);
        if (mWindowsDisconnectedTimeTask != null) {
            mWindowsDisconnectedTimeTask.cancel();
            mWindowsDisconnectedTimeTask = null;
        }
        Log.e(TAG, "freeMefreeMefreeMefreeMe");
        SimpleTask.removeAllTask();
        channelAdapter.clearCheckedState();
    }
    @Override
    protected void saveSettings() {
    }

    /**
     * Set only by startConnect's background disconnect wait; read by onHandler.
     */
    private boolean isExecuteDisconnect;
    /**
     * 断开线程任务.
     */
    private SimpleTask mDisconnectTask;
    /**
     * When true, an image-download success advances downloadIndex and calls downloadPic instead of
     * updating the details dialog.
     */
    public boolean isBackgroundDownload = false;
    /**
     * Index passed to downloadPic; incremented on each background download success.
     */
    public int downloadIndex = 0;

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        Channel channel;
        switch (what) {
            // 连接状态改变
            case JVOctConst.WHAT_CALL_CONNECT_CHANGE:

                // For connect changes, arg1 is the window index and arg2 the result; a result of
                // 100 is ignored entirely.
                if (arg2 != 100) {
                    MyLog.v(TAG, "连接改变:" + arg1 + ", " + arg2 + ", " + obj);
                    channel = mChannelList.getWithIndex(arg1);
                    boolean isNeedDisconnect = true;
                    // Only results 1, 2, -3 and 3 clear the need-disconnect flag. Example: 1
                    // leaves nothing to disconnect and counts as connected; 2 leaves nothing to
                    // disconnect but counts as not connected and shows error tips; 101 needs a
                    // disconnect yet counts as connected.
                    if (arg2 == 1 || arg2 == 2 || arg2 == -3 || arg2 == 3) {
                        isNeedDisconnect = false;
                    }

                    MyLog.v(TAG, "连接改变回调 AlarmDetails2Dialog result：" + arg2);
                    MyLog.v(TAG, "连接改变回调 AlarmDetails2Dialog isNeedDisconnect：" + isNeedDisconnect);
                    MyLog.v(TAG, "连接改变回调 AlarmDetails2Dialog isExecuteDisconnect：" + isExecuteDisconnect);
                    channel.setNeedDisconnect(isNeedDisconnect);
                    // 非断开线程改变连接状态
                    if (!isExecuteDisconnect) {
                        if (mBackPressed) {
                            // While exiting, -3 marks that window closed, and the exit may
                            // complete; the channel's connected flags are then left as they are.
                            if (arg2 == -3) {
                                mWindowsStatus.put(arg1, false);
                                checkWindowsAllDisconnected();
                                return;
                            }
                        }
                        channel.setConnecting(false);
                        Log.i(TAG, "连接改变回调 AlarmDetails2Dialog ："
                                + "JVEncodedConst.WHAT_CONNECT_CHANGE：result" + "  " + arg2);
                        boolean isConnected
                                = (arg2 == 1 || arg2 == 101 || arg2 == 100 || arg2 == 3);
                        channel.setConnected(isConnected);
                        Log.i(TAG, "连接改变回调 AlarmDetails2Dialog"
                                + "：JVEncodedConst.WHAT_CONNECT_CHANGE："
                                + "isConnected：" + isConnected);
                        // 反馈界面
                        updateLookBtn(isConnected, channel.getChno());

                        if (!isConnected) {
                            showErrorTips(channel.getChno(), arg2, obj);
                        }
                    }

                }
                break;
            // 报警图片下载完成
            case 4084:
                // Dialog-initiated download: marks the dialog's image as downloaded, enables its
                // button, refreshes the image and cancels the download on that window with mode 3.
                if (!isBackgroundDownload) {
                    mAlarmDetailsDialog.isImageDownloading = false;
                    mAlarmDetailsDialog.isImageDownloaded = true;
                    Log.v(TAG, "查看视频按钮 ：图片下载完成，更新lookbtn");
                    mAlarmDetailsDialog.updateLookBtn(true);
                    int channelNo = mChannelList.getWithIndex(arg1)
                            .getChno();
                    Log.e(TAG, "windowIndex=" + arg1 + ";channelNo=" + channelNo);
                    updateAlarmImg(true, channelNo);
                    PlayBackUtil.cancelDownloadFile(arg1, 3);
                } else {
                    downloadPic(++downloadIndex);
                }
                // On both paths the adapter redraws 1 second later through
                // ALARM_LIST_REFRESH_DELAY.
                handler.sendEmptyMessageDelayed(SelfConsts.ALARM_LIST_REFRESH_DELAY, 1000);

                break;
            // 报警图片下载失败
            case 4085:
                // The failure case dereferences the details dialog without a check, so it assumes
                // an alarm has been opened. It still enables the view-video button and marks the
                // image failed.
                mAlarmDetailsDialog.isImageDownloading = false;
                mAlarmDetailsDialog.isImageDownloaded = true;
                Log.v(TAG, "查看视频按钮 ：下载失败");
                mAlarmDetailsDialog.updateLookBtn(true);
                updateAlarmImg(false, mChannelList.getWithIndex(arg1)
                        .getChno());
                PlayBackUtil.cancelDownloadFile(arg1, 3);
                break;
            case JVOctConst.WHAT_CALL_NEW_PICTURE:
                // Frame callbacks are only logged on this screen.
                MyLog.v(TAG, "I帧:" + arg1 + ", " + arg2 + ", " + obj);
                break;
            case JVOctConst.WHAT_CALL_NORMAL_DATA:
                MyLog.v(TAG, "O帧:" + arg1 + ", " + arg2 + ", " + obj);
                break;
            // 刷新报警列表
            case SelfConsts.ALARM_LIST_REFRESH_DELAY:
                // The delayed refresh posted after an image download completes.
                mAdapter.notifyDataSetChanged();
                break;
            // 刷新通道列表
            case 32771:
                // Redraws the channel popup.
                channelAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    private void showErrorTips(int channel, int errorCode, Object obj) {
        // content 0 means no toast; only codes 5, 9 and 4 set a message.
        int content = 0;
        Log.i("连接回调异常", "mAlarmDetailsDialog == null:" + (mAlarmDetailsDialog == null));
        if (mAlarmDetailsDialog != null) {
            Log.i("连接回调异常", "!mAlarmDetailsDialog.isShowing():" + !mAlarmDetailsDialog.isShowing());
        }

        Log.i("连接回调异常", "channelNo != mClickAlarmMsgChannel:" + (channel != mClickAlarmMsgChannel));
        // Tips are shown only in the open details dialog for the channel that reported the
        // failure.
        if (mAlarmDetailsDialog != null && mAlarmDetailsDialog.isShowing()
                && channel == mClickAlarmMsgChannel) {
            /**
             * 重试查看
             */
            Log.i("连接回调异常", "errorCode:" + errorCode);
            switch (errorCode) {
                case 5:
                    content = R.string.error5;
                    break;
                case 9:
                    content = R.string.error9;
                    break;
                case 4:
                    String reason = "";
                    com.alibaba.fastjson.JSONObject jsonOb = null;
                    try {
                        // For code 4, obj's JSON msg is looked up in linkFailedMap; a missing
                        // entry gives -1 and falls back to the timeout string. Only fastjson's
                        // JSONException is caught, which maps to the error4 string, so obj must be
                        // non-null.
                        jsonOb = JSON
                                .parseObject(obj.toString());
                        reason = jsonOb.getString("msg");
                        int error = SelfConsts.linkFailedMap.containsKey(reason)
                                ? SelfConsts.linkFailedMap.get(reason) : -1;
                        if (error < 0) {
                            error = R.string.connfailed_timeout;
                        }
                        content = error;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        content = R.string.error4;
                    }
                    break;

            }
            if (content != 0) {
                ToastUtil.show(this, content);
            }

        }
    }
    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        // Re-posts each notification unchanged as a Message on handler, the same handler that
        // carries this class's delayed refresh message.
        handler.sendMessage(this.handler.obtainMessage(what, arg1, arg2, obj));
    }
}
