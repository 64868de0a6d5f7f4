/*
 * Shows one cloud device's alarm messages, selected by the "guid" intent extra, and lets the user
 * pull to refresh, delete or mark alarms as read through the HTTPS API. A pull-to-refresh, started
 * automatically after setup, calls updateAlarmMsgList, which fills the adapter. For a
 * single-channel device the first non-empty list also starts a connection to channel 0. Connection
 * callbacks go from onNotify through handler into onHandler, which updates the Channel flags and
 * the alarm details dialog. On back, every live channel is disconnected and the activity finishes
 * once each reports code -3, or after a 10-second timeout.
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
import com.dratelor.consts.AppConsts;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.modularization.PlayBridgeUtil;
import com.dratelor.view.AlarmDetailsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields used here but not declared, such as mCloudNo, mChannelList, mWindowsStatus, mPtrFrame and
 * mListView, are inherited from JVBaseDevAlarmListActivity.
 */
public class JVDevAlarmListActivity extends JVBaseDevAlarmListActivity {
    private final String TAG = JVDevAlarmListActivity.class.getSimpleName();
    /**
     * True only while the background wait in startConnect's reconnect task runs. During that time
     * onHandler still updates the need-disconnect flag but skips all other connection bookkeeping.
     */
    private boolean isExecuteDisconnect;
    private JVDevAlarmAdapter mAdapter;
    /**
     * Created on the first tap outside delete mode and reused afterwards. updateAlarmImg,
     * updateLookBtn and showErrorTips touch it only while it is showing and only for the channel
     * stored in mClickAlarmMsgChannel.
     */
    protected AlarmDetailsDialog mAlarmDetailsDialog;
    /**
     * Holds the most recent disconnect-then-reconnect task so interruptDisconnectTask can cancel
     * it before it reconnects.
     */
    private SimpleTask mDisconnectTask;

    //1,初始化数据一些基本设置
    @Override
    protected void initSettings() {
        // Every step sits in one try block, so an exception here skips the rest of setup,
        // including building the adapter that initUi attaches to the list.
        try {
            // Registration is paired with the unregister call in freeMe. Both handleEventBus
            // overloads receive events only after this line runs.
            EventBus.getDefault().register(this);
            mCloudNo = getIntent().getStringExtra("guid");
            String tempNickname = getIntent().getStringExtra("nickname");
            // A missing or empty nickname falls back to the cloud number, so the adapter always
            // gets a displayable name.
            mNickName = TextUtils.isEmpty(tempNickname) ? mCloudNo : tempNickname;
            // The alarm image directory is created up front because the delete paths remove files
            // from it by name.
            FileUtil.createDirectory(AppConsts.ALARM_IMG_PATH);
            // Maps a channel index to true while that channel's disconnect is still awaited during
            // exit, and to false once it is confirmed.
            mWindowsStatus = new SparseBooleanArray();
            mDevice = DeviceUtil.getDeviceByFullNo(mCloudNo);
            mChannelList = mDevice.getChannelList();
            mChannelTotal = mChannelList.toList().size();
            // Only a one-channel device is connected automatically, after the first successful
            // list load. A multi-channel device is never connected from this path.
            if (mChannelTotal == 1) {
                MyLog.v(TAG, "单通道设备.");
                isTryConnectDevice = true;
            } else {
                MyLog.v(TAG, "多通道设备");
                isTryConnectDevice = false;

                for (int i = 0; i < mChannelTotal; i++) {

                    // Storing each channel's position as its index keeps Channel.getIndex,
                    // getWithIndex and the window index passed to FunctionUtil.disconnect and
                    // reported as arg1 in onHandler in agreement.
                    mChannelList.getWithIndex(i).setIndex(i);
                }
            }
            // Built after isTryConnectDevice is decided because the adapter receives that flag.
            mAdapter = new JVDevAlarmAdapter(this, mNickName, isTryConnectDevice, mCloudNo, mChannelList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void saveSettings() {
    }

    //2,布局通用控制
    @Override
    protected void initUi() {
        // Needs initSettings to have run first, because the list is given mAdapter a few lines
        // below.
        setContentView(R.layout.activity_alarmlist);
        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.selector_back_icon,
                -1,
                R.string.alarm_msg, JVDevAlarmListActivity.this);

        // Binds the view fields and routes btn_del and btn_read clicks to doClick. It must run
        // before mListView and the edit layout are used.
        ButterKnife.bind(JVDevAlarmListActivity.this);

        mListView.setAdapter(mAdapter);

        // list footer
        listViewBottom = LayoutInflater.from(this).inflate(R.layout.view_alarm_bottom, null);
        mListView.addFooterView(listViewBottom);

        // pull refresh configuration
        doPullRefreshConfig();
        showFirst200Tip();
    }

    //3，注册事件
    @Override
    public void onClick(View v) {
        // The top bar was given this activity as its click listener in initUi. The right button
        // enters delete mode first, and later presses toggle select-all.
        int id = v.getId();
        // left button
        if (id == R.id.left_btn) {
            backMethod();
        }
        // right button
        else if (id == R.id.right_btn) {
            // 编辑状态下右键切换全选
            if (mAdapter.isDeleteMode()) {
                toggleCheckAll();
            } else {
                switchDeleteMode();
            }
        }
    }

    ////4，butterknife控件事件
    @OnClick({R.id.btn_del, R.id.btn_read})
    public void doClick(View v) {
        // Both buttons live in the edit bar, which is visible only in delete mode.
        int id = v.getId();

        if (id == R.id.btn_del) {
            doDelete();
        } else if (id == R.id.btn_read) {
            doRead();
        }
    }

    //5，手机返回键
    @Override
    public void onBackPressed() {
        backMethod();
    }

    //6，处理返回
    private void backMethod() {
        // In delete mode, back only leaves delete mode and stays on screen. Otherwise it starts
        // the exit sequence.
        if (mAdapter.isDeleteMode()) {
            // 如果处于选中状态
            switchEditMode();
        } else {
            // Must be set before any disconnect is issued, so that onHandler treats the -3
            // callbacks as exit confirmations instead of ordinary state changes.
            mBackPressed = true;
            int channelTotal = mChannelList.size();
            for (int i = 0; i < channelTotal; i++) {
                final Channel channel = mChannelList.getWithIndex(i);
                // A channel counts as awaiting disconnect if it is connecting, connected or
                // flagged for disconnect. For example, channels 0 and 1 both connected give
                // {0:true, 1:true}.
                if (channel.isConnecting() || channel.isConnected() || channel.isNeedDisconnect()) {
                    mWindowsStatus.put(channel.getIndex(), true);
                }
            }
            int windowsSize = mWindowsStatus.size();
            // With entries present, a blocking exit dialog is shown and each recorded index is
            // disconnected. finish then waits for checkWindowsAllDisconnected or for the timeout
            // task.
            if (windowsSize > 0) {  // 需要等待断开连接
                createDialog(R.string.dialog_exiting, true);
                for (int i = 0; i < windowsSize; i++) {
                    final int index = mWindowsStatus.keyAt(i);
                    FunctionUtil.disconnect(index);
                }
                // 断开超时后强制断开
                SimpleTask.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after 10000 ms as a fallback. If every channel has already
                        // confirmed, checkWindowsAllDisconnected has cancelled this task, and its
                        // onFinish then skips the second finish.
                        BackgroundHandler.execute(mWindowsDisconnectedTimeTask);
                    }
                }, 10000L);
            } else {
                // No channel holds a connection, so the activity closes at once without a dialog.
                finish();
            }
        }
    }

    /**
     * Wires pull-to-refresh so each pull reloads the alarm list from the server. It also triggers
     * the first load itself.
     */
    private void doPullRefreshConfig() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

                updateAlarmMsgList();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // A pull is allowed only when the list is scrolled fully to the top: first visible
                // position 0 and the first row's top edge at 0. With no child rows, for example an
                // empty list, the library's default check decides.
                View view = mListView.getListChildAt(0);
                int firstVisible = mListView.getFirstVisiblePosition();
                if (view != null) {
                    return firstVisible == 0 && view.getTop() == 0;
                } else {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            }
        });
        // 延时100毫秒后自动刷新
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The initial load goes through this automatic refresh, 100 ms after setup, rather
                // than a direct call to updateAlarmMsgList.
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    /**
     * Fetches the device's alarms with the token from shared preferences. The result arrives on
     * the Volley listeners, and every branch ends the refresh animation.
     */
    public void updateAlarmMsgList() {
        HttpsApiImpl mHttpsApiImpl = HttpsApiImpl.getInstance();
        String token = MySharedPreference.getString("user_token");
        mHttpsApiImpl.getAlarmList(token, mCloudNo, 0, -1, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                Log.i("LOOOG_ALARM", "getAlarmList-result jsonObject:" + result);
                // optInt yields 0 when "sdkec" is absent, so such a response takes the success
                // branch.
                int sdkec = result.optInt("sdkec");
                if (sdkec == 0) {
                    JSONObject recordObj = result.optJSONObject("rt");
                    JSONArray alst = recordObj.optJSONArray("alst");
                    // The fetched list replaces alarmList wholesale and is handed to the adapter
                    // only when non-empty.
                    alarmList = JSON.parseArray(alst.toString(), AlarmMsgBean.class);
                    if (null == alarmList || alarmList.size() == 0) {
                        showNoDataLayout();
                    } else {
                        hideErrorLayout();
                        mAdapter.setAlarmList(alarmList);
                        //获取报警列表成功时去连接设备
                        if (isTryConnectDevice) {
                            // Cleared before connecting so that later refreshes never start a
                            // second automatic connection. Channel 0's index is set here because
                            // single-channel setup skipped the index loop.
                            isTryConnectDevice = false;
                            final Channel channel = mChannelList.getWithIndex(0);
                            channel.setIndex(0);
                            startConnect(0, channel);
                        }
                    }
                    mPtrFrame.refreshComplete();
                } else {
                    // On failure the existing rows stay visible. The error layout appears only
                    // when the adapter has nothing to show.
                    if (mAdapter.getAlarmList() == null || mAdapter.getAlarmList().size() == 0) {
                        showHasErrorLayout();
                    }
                    mPtrFrame.refreshComplete();
                    // Code -10 is handled as an expired token. The login dialog opens only if a
                    // token is still stored and the current activity is alive, and that activity
                    // is cast to RootActivity.
                    if (sdkec == -10) {
                        boolean noToken = TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                        Activity activity = ActivityManager.getInstance().currentActivity();
                        if (!noToken && null != activity && !activity.isFinishing()) {
                            ((RootActivity) activity).createLoginDialog();
                        }
                    } else {
                        // Any other non-zero code is turned into a readable message by
                        // HttpsErrorUtil and shown as a toast.
                        String sdkecErrorString = HttpsErrorUtil.getInstance().getErrorValue(sdkec);
                        ToastUtil.show(JVDevAlarmListActivity.this, sdkecErrorString);
                    }
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("LOOOG_ALARM", "getAlarmList-error:");
                if (mAdapter.getAlarmList() == null || mAdapter.getAlarmList().size() == 0) {
                    showHasErrorLayout();
                }
                mPtrFrame.refreshComplete();
            }
        });


    }

    //切换为编辑模式
    private void switchEditMode() {
        // Leaves delete mode and restores the back icon. hideErrorLayout also resets the right
        // label to edit when rows remain; otherwise the no-data layout is shown.
        mAdapter.setDeleteMode(false);
        mTopBarView.setLeftButtonRes(R.drawable.selector_back_icon);

        if (mAdapter.getAlarmList() != null && mAdapter.getAlarmList().size() > 0) {
            hideErrorLayout();
        } else {
            showNoDataLayout();
        }
        mEditLayout.setVisibility(View.GONE);
    }

    //切换为删除模式
    private void switchDeleteMode() {
        mAdapter.setDeleteMode(true);

        mEditLayout.setVisibility(View.VISIBLE);
        mTopBarView.setLeftTextRes(R.string.cancel);
        mTopBarView.setRightTextRes(R.string.check_all);

        // Entering delete mode clears all checks and isCheckAll, so the right button always starts
        // as "check all".
        mAdapter.doCheckAll(false);
        isCheckAll = false;
    }

    //全选
    private void toggleCheckAll() {
        // The label shows the action the next press will take. With isCheckAll false, the label
        // becomes check_none and every row is checked.
        if (isCheckAll) {
            mTopBarView.setRightTextRes(R.string.check_all);
            mAdapter.doCheckAll(false);
        } else {
            mTopBarView.setRightTextRes(R.string.check_none);
            mAdapter.doCheckAll(true);
        }
        isCheckAll = !isCheckAll;
    }

    //显示暂无数据
    private void showNoDataLayout() {
        mErrorLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mTopBarView.setRightButtonRes(-1);
    }

    //显示错误信息
    private void showHasErrorLayout() {
        mErrorLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mTopBarView.setRightButtonRes(-1);
    }

    //隐藏错误信息
    private void hideErrorLayout() {
        mErrorLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mTopBarView.setRightButtonRes(-1);
        // Restoring the edit label lets the right button start delete mode again once rows are
        // visible.
        mTopBarView.setRightTextRes(R.string.edit);
    }

    /**
     * Collects checked alarms into server ids and local picture file names. For example, 5 alarms
     * with 2 checked, one having a picture, give aguids of length 2 and file names of length 1,
     * and a partial delete. All 5 checked selects the delete-all path.
     */
    private void doDelete() {
        List<AlarmMsgBean> alarmList = mAdapter.getAlarmList();//全部报警消息
        if (alarmList != null) {
            if (alarmList.size() < 1) {
                ToastUtil.show(this, R.string.alarm_del_no_data);
                return;
            } else {
                List<String> aguidList = new ArrayList<>();
                List<String> fileNames = new ArrayList<>();

                int alarmTotal = alarmList.size();
                for (int i = 0; i < alarmTotal; i++) {
                    AlarmMsgBean bean = alarmList.get(i);
                    if (bean.isChecked()) {
                        aguidList.add(bean.getAguid());
                        String pic = bean.getApic();
                        // Alarms without a picture add an id but no file name, so the two arrays
                        // can differ in length.
                        if (!TextUtils.isEmpty(pic)) {
                            fileNames.add(FileUtil.getFileName(pic));
                        }
                    }
                }
                int deleteListSize = aguidList.size();
                if (deleteListSize == 0) {
                    ToastUtil.show(this, R.string.alarm_del_no_data_selected);
                    return;
                }
                String[] aguids = new String[deleteListSize];
                for (int i = 0; i < deleteListSize; i++) {
                    aguids[i] = aguidList.get(i);
                }

                int fileTotal = fileNames.size();
                String[] allFileNames = new String[fileTotal];
                for (int i = 0; i < fileTotal; i++) {
                    allFileNames[i] = fileNames.get(i);
                }

                // When every alarm is checked, deleteAll is used instead of sending each id.
                if (alarmTotal == deleteListSize) {
                    showDeleteDialog(aguids, allFileNames, true);
                } else {
                    showDeleteDialog(aguids, allFileNames, false);
                }
            }
        } else {
            ToastUtil.show(this, R.string.alarm_del_no_data);
            return;
        }
    }

    /**
     * Deletes the given alarm ids on the server. Only after a successful reply are the matching
     * picture files removed locally and the adapter pruned.
     */
    protected void delAlarms(String[] aguids, final String[] fileNames) {
        HttpsApiImpl mHttpsApiImpl = HttpsApiImpl.getInstance();
        String token = MySharedPreference.getString("user_token");
        mHttpsApiImpl.deleteAlarm(token, mCloudNo, aguids, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                Log.i("LOOOG_ALARM", "deleteAlarm-result jsonObject:" + result);
                int sdkec = result.optInt("sdkec");
                dismissDialog();
                if (sdkec == 0) {
                    //删除本地文件
                    FileUtil.deleteFile(new File(AppConsts.ALARM_IMG_PATH), fileNames);
                    // The toast follows the local file removal from ALARM_IMG_PATH, which is
                    // limited to the names collected in doDelete.
                    ToastUtil.show(JVDevAlarmListActivity.this, R.string.common_delete_success);
                    // With false the adapter drops only the deleted entries. If that empties the
                    // list, delete mode is left.
                    mAdapter.resetAlarmListAfterDel(false);
                    // 列表删空后，退出删除模式
                    if (mAdapter.getAlarmList().size() == 0) {
                        switchEditMode();
                    }
                } else {
                    if (sdkec == -10) {
                        boolean noToken = TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                        Activity activity = ActivityManager.getInstance().currentActivity();
                        if (!noToken && null != activity && !activity.isFinishing()) {
                            ((RootActivity) activity).createLoginDialog();
                        }
                    } else {
                        String sdkecErrorString = HttpsErrorUtil.getInstance().getErrorValue(sdkec);
                        ToastUtil.show(JVDevAlarmListActivity.this, sdkecErrorString);
                    }
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("LOOOG_ALARM", "deleteAlarm-error:");
                ToastUtil.show(JVDevAlarmListActivity.this, getString(R.string.delete_failed));
            }
        });
    }


    /**
     * Clears all alarms for this device on the server. On success it deletes files under
     * ALARM_IMG_PATH, resets the adapter with true and always leaves delete mode.
     */
    public void deleteAll() {
        HttpsApiImpl mHttpsApiImpl = HttpsApiImpl.getInstance();
        String token = MySharedPreference.getString("user_token");

        mHttpsApiImpl.deleteAllAlarm(token, mCloudNo, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                Log.i("LOOOG_ALARM", "deleteAllAlarm-result jsonObject:" + result);
                int sdkec = result.optInt("sdkec");
                dismissDialog();
                if (sdkec == 0) {
                    //删除本地文件
                    FileUtil.deleteFile(AppConsts.ALARM_IMG_PATH);
                    // The local image cleanup above covers the whole ALARM_IMG_PATH rather than a
                    // list of names.
                    ToastUtil.show(JVDevAlarmListActivity.this, R.string.common_delete_success);
                    mAdapter.resetAlarmListAfterDel(true);
                    switchEditMode();
                } else {
                    if (sdkec == -10) {
                        boolean noToken = TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                        Activity activity = ActivityManager.getInstance().currentActivity();
                        if (!noToken && null != activity && !activity.isFinishing()) {
                            ((RootActivity) activity).createLoginDialog();
                        }
                    } else {
                        String sdkecErrorString = HttpsErrorUtil.getInstance().getErrorValue(sdkec);
                        ToastUtil.show(JVDevAlarmListActivity.this, sdkecErrorString);
                    }
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("LOOOG_ALARM", "deleteAllAlarm-error:");
                ToastUtil.show(JVDevAlarmListActivity.this, getString(R.string.delete_failed));
            }
        });

    }

    /**
     * Only alarms that are both checked and unread are sent. For example, with 4 alarms all
     * checked and 1 already read, 3 ids are sent and isReadAll is false.
     */
    private void doRead() {
        List<AlarmMsgBean> alarmList = mAdapter.getAlarmList();//全部报警消息
        if (alarmList != null) {
            if (alarmList.size() < 1) {
                ToastUtil.show(this, R.string.alarm_read_no_data);
                return;
            } else {
                List<String> aguidList = new ArrayList<>();// 选中列表
                List<String> unReadList = new ArrayList<>();// 非已读列表

                int alarmTotal = alarmList.size();
                for (int i = 0; i < alarmTotal; i++) {
                    AlarmMsgBean bean = alarmList.get(i);
                    if (bean.isChecked()) {
                        String aguid = bean.getAguid();
                        aguidList.add(aguid);
                        // A checked alarm that is already read counts as selected but is not sent,
                        // which leads to the "already read" toast when nothing unread is left.
                        if (!bean.isReadflag()) {
                            unReadList.add(aguid);
                        }
                    }
                }

                int unreadTotal = unReadList.size();
                if (aguidList.size() == 0) {
                    ToastUtil.show(this, R.string.alarm_read_no_data_selected);
                    return;

                } else if (unreadTotal == 0) {
                    ToastUtil.show(this, R.string.alarm_has_read);
                    return;
                }

                String[] aguids = new String[unreadTotal];
                for (int i = 0; i < unreadTotal; i++) {
                    aguids[i] = unReadList.get(i);
                }

                boolean isReadAll;
                // True only when every alarm in the list was checked and unread.
                if (alarmTotal == unreadTotal) {
                    isReadAll = true;
                } else {
                    isReadAll = false;
                }

                showSetReadDialog(aguids, isReadAll);
            }
        } else {
            ToastUtil.show(this, R.string.alarm_read_no_data);
        }
    }


    /**
     * Shows a progress dialog, then asks the server to mark the ids as read. Both listeners
     * dismiss the dialog.
     */
    public void readAlarms(final String[] aguids) {
        createDialog("", false);

        HttpsApiImpl mHttpsApiImpl = HttpsApiImpl.getInstance();
        String token = MySharedPreference.getString("user_token");

        mHttpsApiImpl.updateAlarmReadState(token, mCloudNo, aguids,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        Log.i("LOOOG_ALARM", "updateAlarmReadState-result jsonObject:" + result);
                        int sdkec = result.optInt("sdkec");
                        dismissDialog();
                        if (sdkec == 0) {
                            // State 1 is the read state applied to exactly the ids sent. The tag-3
                            // event handler uses the same value.
                            mAdapter.updateMsgState(aguids, 1);
                            switchEditMode();//置为非编辑状态
                            ToastUtil.show(JVDevAlarmListActivity.this, R.string.devset_dev_success);
                        } else {
                            if (sdkec == -10) {
                                // token 过期
                                boolean noToken = TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                                Activity activity = ActivityManager.getInstance().currentActivity();
                                if (!noToken && null != activity && !activity.isFinishing()) {
                                    ((RootActivity) activity).createLoginDialog();
                                }
                            } else {
                                String sdkecErrorString = HttpsErrorUtil.getInstance().getErrorValue(sdkec);
                                ToastUtil.show(JVDevAlarmListActivity.this, sdkecErrorString);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("LOOOG_ALARM", "updateAlarmReadState-error:");
                        ToastUtil.show(JVDevAlarmListActivity.this, getString(R.string.delete_failed));
                        dismissDialog();
                    }
                });
    }

    /**
     * Runs on the main thread. Tag 0 carries a pushed alarm as JSON text, tag 3 marks one alarm as
     * read by its id, and other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(MsgEvent event) {
        int what = event.getEventTag();
        switch (what) {
            case 0://收到新的报警推送
            {

                // fastjson parses the push content. Pushes for other devices are dropped by the
                // dguid check below.
                com.alibaba.fastjson.JSONObject alarmMsg = JSON.parseObject(event.getContent());
                String dguid = alarmMsg.getString("dguid");
                // hideErrorLayout runs first so the list becomes visible even if it was previously
                // empty.
                if (TextUtils.equals(dguid, mCloudNo)) {
                    hideErrorLayout();
                    AlarmMsgBean bean = new AlarmMsgBean();
                    bean.setAguid(alarmMsg.getString("aguid"));
                    bean.setDguid(alarmMsg.getString("dguid"));
                    bean.setDname(alarmMsg.getString("dname"));
                    // fastjson's getIntValue gives 0 for absent keys, so a push without asln, dcn
                    // or atype yields zeros.
                    bean.setAsln(alarmMsg.getIntValue("asln"));
                    bean.setDcn(alarmMsg.getIntValue("dcn"));
                    bean.setAtype(alarmMsg.getIntValue("atype"));
                    bean.setApic(alarmMsg.getString("apic"));
                    bean.setAvd(alarmMsg.getString("avd"));
                    bean.setAtss(alarmMsg.getString("atss"));
                    bean.setAmsg(alarmMsg.getString("amsg"));
                    mAdapter.add(bean);
                }

                break;
            }
            case 3://报警已读
                mAdapter.updateMsgState(event.getAguid(), 1);
                break;
            default:
                break;
        }
    }

    //点击后响应
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(AlarmInfoEvent alarmEvent) {
        //编辑状态
        if (alarmEvent.isDeleteMode()) {
            //设为没选中状态
            if (alarmEvent.getAlarmMsgBean().isChecked()) {
                // In delete mode a tap only flips the row's checked flag and redraws. No dialog is
                // opened.
                alarmEvent.getAlarmMsgBean().setChecked(false);
            }
            //设为选中状态
            else {
                alarmEvent.getAlarmMsgBean().setChecked(true);
            }
            mAdapter.notifyDataSetChanged();
            return;
        }
        //非编辑状态
        Channel channel = mChannelList.get(alarmEvent.getAlarmMsgBean().getDcn());
        // Remembers the tapped alarm's channel number, so only connection and image callbacks for
        // that channel update the dialog.
        mClickAlarmMsgChannel = channel.getChno();
        // The dialog is created once and reused for later taps.
        if (mAlarmDetailsDialog == null) {
            mAlarmDetailsDialog = new AlarmDetailsDialog(this);
        }
        MyLog.e("SupportVIFrame", "JVDevAlarmListActivity，pop：isSupportVIFrame="+channel.isSupportVIFrame());
        //弹出窗口,并传信息
        mAlarmDetailsDialog.pop(channel, alarmEvent.getAlarmMsgBean(), alarmEvent.getImgSavePath());
    }

    /**
     * A one-time denial shows a short toast and nothing else.
     */
    @Override
    public void onPermissionsSingleDenied(String requestCode, List<String> deniedPermissions) {
        ToastUtil.show(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT);
    }

    @Override
    public void onWorksWhenPermissionsDenied(String requestCode, List<String> deniedPermissions) {
        super.onWorksWhenPermissionsDenied(requestCode, deniedPermissions);
        // For a permanent denial the base class handles it first, then the request code is
        // formatted into the message.
        ToastUtil.show(this, getString(R.string.permission_denied_forever, requestCode), Toast.LENGTH_SHORT);
    }

    /**
     * Takes one of three paths. An already connecting or connected channel is left alone. A
     * channel flagged for disconnect is disconnected and reconnected after the flag clears.
     * Otherwise it connects at once. Setting connecting first means repeated calls do not start a
     * second connection.
     */
    public void startConnect(final int index, final Channel channel) {
        if (channel.isConnecting() || channel.isConnected()) {
            MyLog.v(TAG, "通道正在连接|通道已经连接成功.");
        } else {
            // 更新连接断开状态
            if (channel.isNeedDisconnect()) {
                MyLog.v(TAG, "再次连接设备前, 需要先断开连接.");
                // The disconnect is requested before the wait task starts, so the callback that
                // clears the flag can arrive while the task polls.
                FunctionUtil.disconnect(index);
                // The loop below ends only when onHandler clears isNeedDisconnect on a
                // CONNECT_CHANGE callback with code 1, 2, 3 or -3.
                mDisconnectTask = new SimpleTask() {
                    @Override
                    public void doInBackground() {
                        isExecuteDisconnect = true;
                        try {
                            if (!Thread.interrupted()) {
                                while (channel.isNeedDisconnect()) {
                                    // 每0.01秒检测一次
                                    Thread.sleep(10);
                                }
                                MyLog.v(TAG, "断开连接成功.");
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            MyLog.v(TAG, "中断开连接断开任务.");
                        } finally {
                            isExecuteDisconnect = false;
                        }
                    }

                    @Override
                    public void onFinish(boolean cancelled) {
                        // If interruptDisconnectTask cancelled the task, the channel is not
                        // reconnected.
                        if (!cancelled) {
                            MyLog.v(TAG, "再次连接通道:" + channel.getChno());
                            channel.setConnecting(true);
                            PlayBridgeUtil.connectDevice(
                                    JVDevAlarmListActivity.this,
                                    mDevice,
                                    channel.getChno(),
                                    index
                            );
                        }
                    }
                };
                BackgroundHandler.execute(mDisconnectTask);
            } else {
                MyLog.v(TAG, "开始连接通道:" + channel.getChno());
                // Direct path: no disconnect is pending, so connectDevice is called with the
                // channel number and window index.
                channel.setConnecting(true);
                PlayBridgeUtil.connectDevice(this, mDevice, channel.getChno(), index);
            }
        }
    }

    /**
     * Cancels only a task that is still running, then drops the reference so a later call does
     * nothing.
     */
    public void interruptDisconnectTask() {
        if (mDisconnectTask != null && !mDisconnectTask.isCancelled() && !mDisconnectTask.isDone()) {
            mDisconnectTask.cancel();
            mDisconnectTask = null;
        }
    }

    /**
     * Exit fallback: stops every player, then clears the connecting, connected and text-chat flags
     * of live channels. onFinish closes the activity unless checkWindowsAllDisconnected cancelled
     * the task first.
     */
    private SimpleTask mWindowsDisconnectedTimeTask = new SimpleTask() {
        @Override
        public void doInBackground() {
            MyLog.v(TAG, "断开连接超时,强制断开.");
            FunctionUtil.cleanAllPlayer();
            int channelTotal = mChannelList.size();
            for (int i = 0; i < channelTotal; i++) {
                Channel channel = mChannelList.getWithIndex(i);
                // isNeedDisconnect is left unchanged here; only the connection and chat flags are
                // reset.
                if (channel.isConnecting() || channel.isConnected()) {
                    channel.setConnecting(false);
                    channel.setConnected(false);
                    channel.setAgreeTextChat(false);
                }
            }
        }

        @Override
        public void onFinish(boolean cancelled) {
            if (!cancelled) {
                dismissDialog();
                finish();
            }
        }
    };

    /**
     * Finishes only when every recorded channel has confirmed. For example, {0:true, 1:true}
     * becomes {0:false, 1:true} after channel 0 reports -3 and nothing happens; after channel 1
     * reports, the timeout is cancelled and the activity closes.
     */
    private synchronized void checkWindowsAllDisconnected() {
        boolean isAllDisconnected = true;
        int total = mWindowsStatus.size();
        for (int i = 0; i < total; i++) {
            if (mWindowsStatus.valueAt(i)) {
                isAllDisconnected = false;
            }
        }
        if (isAllDisconnected) {
            MyLog.v(TAG, "视频全部断开成功.");
            mWindowsDisconnectedTimeTask.cancel();
            dismissDialog();
            finish();
        }
    }


    /**
     * Forwards image results only to the visible details dialog of the tapped channel. Callbacks
     * for other channels are ignored.
     */
    private void updateAlarmImg(boolean hasImg, int chno) {
        if (mAlarmDetailsDialog != null && mAlarmDetailsDialog.isShowing() && chno == mClickAlarmMsgChannel) {
            mAlarmDetailsDialog.updateAlarmImg(hasImg);
        }
    }

    /**
     * The look button follows the tapped channel's connection state, as passed from the
     * CONNECT_CHANGE handling.
     */
    private void updateLookBtn(boolean lookable, int chno) {
        if (mAlarmDetailsDialog != null && mAlarmDetailsDialog.isShowing() && chno == mClickAlarmMsgChannel) {
            mAlarmDetailsDialog.updateLookBtn(lookable);
        }
    }

    /**
     * Not opened while the delete dialog is showing. Otherwise a new dialog is built on each call,
     * and confirming calls readAlarms with the unread ids.
     */
    private void showSetReadDialog(final String[] aguids, final boolean isReadAll) {
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            return;
        }
        if (mReadDialog != null) {
            mReadDialog = null;
        }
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
                        readAlarms(aguids);

                    }
                }).create();
        mReadDialog.setCanceledOnTouchOutside(true);
        mReadDialog.setCancelable(true);
        String readMsg = getResources().getString(R.string.set_all_read);
        mReadDialog.setCustomMessage(readMsg);
        mReadDialog.show();
    }

    /**
     * Not opened while the read dialog is showing. Confirming picks deleteAll or delAlarms by
     * isDeleteAll; in the delete-all case the ids and file names are not used.
     */
    private void showDeleteDialog(final String[] aguids, final String[] fileNames, final boolean isDeleteAll) {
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
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The confirm dialog is dismissed before the request is sent, so repeated
                        // taps cannot send it twice from this dialog.
                        if (isDeleteAll) {
                            deleteAll();
                        } else {
                            delAlarms(aguids, fileNames);
                        }
                    }
                }).create();
        mDeleteDialog.setCanceledOnTouchOutside(true);
        mDeleteDialog.setCancelable(true);
        String deleteMsg = getResources().getString(R.string.delete_dev_alarms);
        mDeleteDialog.setCustomMessage(deleteMsg);
        mDeleteDialog.show();
    }

    /**
     * Receives the callbacks that onNotify posts through handler, with what as the event type,
     * arg1 as the window index and arg2 as a status code.
     */
    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case JVOctConst.WHAT_CALL_NEW_PICTURE://I帧
            {
                MyLog.v(TAG, "I帧:" + arg1 + ", " + arg2 + ", " + obj);
                break;
            }
            case JVOctConst.WHAT_CALL_NORMAL_DATA://O帧，请求文本聊天
            {
                MyLog.v(TAG, "O帧:" + arg1 + ", " + arg2 + ", " + obj);
                // Each normal-data callback triggers a text-chat request on window arg1.
                FunctionUtil.requestTextChat(arg1);
                break;
            }
            case JVOctConst.WHAT_CALL_DOWNLOAD:
                Log.e(TAG, "JVEncodedConst.WHAT_CALL_DOWNLOAD");
                break;
            case JVOctConst.WHAT_CALL_CONNECT_CHANGE://连接状态改变
            {
                MyLog.v(TAG, "连接改变:" + arg1 + ", " + arg2 + ", " + obj);
                // arg1 selects the channel by window index, matching the indices set in
                // initSettings.
                final Channel channel = mChannelList.getWithIndex(arg1);
                boolean isNeedDisconnect = false;
                // Codes 1, 2, 3 and -3 leave the channel clean. Any other code flags it, so the
                // next startConnect disconnects first.
                switch (arg2) {
                    case 1:
                    case 2:
                    case -3:
                    case 3:
                        break;
                    default:
                        isNeedDisconnect = true;
                        break;
                }
                // Updated before the isExecuteDisconnect check, because the reconnect task's wait
                // loop depends on this flag clearing even while the rest is skipped.
                channel.setNeedDisconnect(isNeedDisconnect);

                if (!isExecuteDisconnect) { // 如果不是执行断开(重新连接)操作
                    // During exit, -3 confirms the window's disconnect and the regular state
                    // update is skipped.
                    if (mBackPressed && arg2 == -3) {
                        mWindowsStatus.put(arg1, false);
                        checkWindowsAllDisconnected();
                        return;
                    }

                    channel.setConnecting(false);
                    // Only 1, 3, 100 and 101 count as connected. For example, code 2 leaves the
                    // channel not connected but without a disconnect flag, and showErrorTips shows
                    // no toast for it.
                    final boolean isConnected =
                            arg2 == 1 ||
                                    arg2 == 3 ||
                                    arg2 == 101 ||
                                    arg2 == 100;
                    channel.setConnected(isConnected);

                    updateLookBtn(isConnected, channel.getChno());

                    if (!isConnected) { // 断开
                        channel.setAgreeTextChat(false);
                        showErrorTips(channel.getChno(), arg2, obj);
                    } else { // 连接
                        try {
                            //对obj的测试
                            if (null != obj && !"".equalsIgnoreCase(obj.toString())) {
                                // Connect info arrives as JSON text in obj. A missing key or
                                // malformed text throws into the catch below and leaves the
                                // VI-frame flag unchanged.
                                JSONObject obj_connectMsg = new JSONObject(obj.toString());
                                String userData = obj_connectMsg.getString("userData");
                                int userDataLen = obj_connectMsg.getInt("userDataLen");
                                // VI-frame support is inferred only from a positive userDataLen.
                                if (userDataLen > 0) {
                                    channel.setSupportVIFrame(true);
                                } else {
                                    channel.setSupportVIFrame(false);
                                }
                            }

                            MyLog.e("SupportVIFrame", "JVDevAlarmListActivity，connectChange："+
                                    "isSupportVIFrame="+channel.isSupportVIFrame());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            case 165:
            {   // 选择协助
                // For type 165, arg2 82 and 83 set or clear the channel's text-chat flag. Other
                // values are ignored.
                if (arg2 == 82) {
                    MyLog.v(TAG, "同意文本聊天");
                    final Channel channel = mChannelList.getWithIndex(arg1);
                    channel.setAgreeTextChat(true);
                } else if (arg2 == 83) {
                    MyLog.v(TAG, "不同意文本聊天");
                    final Channel channel = mChannelList.getWithIndex(arg1);
                    channel.setAgreeTextChat(false);
                }
                break;
            }
            case 4084://报警图片刷新成功
                updateAlarmImg(true, mChannelList.getWithIndex(arg1).getChno());
                // On success the rows are redrawn so the list can show the refreshed picture. The
                // failure case below only informs the dialog.
                mAdapter.notifyDataSetChanged();
                break;
            case 4085://报警图片刷新失败
                updateAlarmImg(false, mChannelList.getWithIndex(arg1).getChno());
                break;
        }
    }

    @Override
    public void onNotify(final int what, final int arg1, final int arg2, final Object obj) {
        // Repackages the callback unchanged as a Message, so all handling happens in onHandler on
        // the handler's thread.
        handler.sendMessage(handler.obtainMessage(what,
                arg1, arg2, obj));
    }

    /**
     * Shows a toast only for the tapped channel while its dialog is visible. reason 0 means no
     * message, which is the case for any code other than 4, 5 and 9.
     */
    private void showErrorTips(int chno, final int arg2, Object obj) {
        if (mAlarmDetailsDialog != null && mAlarmDetailsDialog.isShowing() && chno == mClickAlarmMsgChannel) {
            int reason = 0;

            switch (arg2) {
                case 5:
                    reason = R.string.error5;
                    break;
                case 9:
                    reason = R.string.error9;
                    break;
                case 4:
                    try {
                        String info;
                        // For code 4, obj is parsed as JSON and its "msg" value is looked up in
                        // SelfConsts.linkFailedMap.
                        com.alibaba.fastjson.JSONObject jsonErr = JSON.parseObject(obj.toString());
                        info = jsonErr.getString("msg");
                        reason = SelfConsts.linkFailedMap.containsKey(info)
                                ? SelfConsts.linkFailedMap.get(info) : -1;
                        // Negative or missing entries in linkFailedMap fall back to the timeout message. A
                        // payload that cannot be parsed shows error4 instead.
                        if(reason<0){
                            reason=R.string.connfailed_timeout;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        reason = R.string.error4;
                    }
                    break;
            }
            if (reason != 0) {
                ToastUtil.show(this, reason);
            }
        }
    }

    /**
     * Undoes setup on release: unregisters from EventBus, cancels and drops the exit timeout task,
     * and removes all pending SimpleTask work.
     */
    @Override
    protected void freeMe() {
        EventBus.getDefault().unregister(this);
        if (mWindowsDisconnectedTimeTask != null) {
            mWindowsDisconnectedTimeTask.cancel();
            mWindowsDisconnectedTimeTask = null;
        }
        // Also removes pending delayed runnables posted through SimpleTask, such as the 10-second
        // exit fallback.
        SimpleTask.removeAllTask();
    }
}
