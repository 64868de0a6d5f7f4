/*
 * Collects the details for adding one device to the user's cloud account and sends them to the
 * server. It also works out the device's channel count in the background while the form is open.
 * initSettings picks the source of the count: a fixed 1, a LAN search, a native query raced
 * against a timeout, or a server info request. The last three report through onNotify/onHandler
 * into mChannelCount and mDevice. notifyWaitThread sets a shared flag under mTaskLock, and
 * checkChannelCount's background wait uses that flag to know the lookup is over. If no count
 * arrives, the user is asked to type one before addDevice runs.
 */
package com.dratelor.adddevice;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.ComponentEvent;
import com.dratelor.bean.Device;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.NetWorkUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.OctFunctionUtil;
import com.dratelor.encode.encodebean.BroadBean;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.request.RequestHandler;
import com.dratelor.utils.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JVAddLineDeviceActivity extends BaseActivity {

    private final String TAG = "JVAddLineDeviceActivity";
    /**
     * Device ID passed in by the caller under "gid"; every branch that picks how to look up the
     * channel count reads it.
     */
    private String mGuid;
    private String mFrom;
    /**
     * Zero means the count is not known yet; addDevice sends whatever value is here to the server.
     */
    private int mChannelCount;
    /**
     * Filled with LAN address or server-side type details while the lookup runs, then saved
     * locally once the server accepts the device.
     */
    private Device mDevice;
    private SimpleTask mGetChannelTaskV2;

    // 返回按钮,标题栏布局
    private TopBarLayout mTopBarView;
    @BindView(R.id.yst_num_edit)
    EditText numEdit;// 设备ID

    @BindView(R.id.yst_version_edit)
    EditText versionEdit;

    @BindView(R.id.yst_nickname_edit)
    EditText nicknameEdit;//昵称

    @BindView(R.id.yst_username_edit)
    EditText usernameEdit;//用户名

    @BindView(R.id.yst_password_edit)
    EditText pwdEdit;//密码

    @BindView(R.id.add_device_btn)
    Button addBtn;

    @BindView(R.id.tv_warn)
    TextView mWarn;

    /**
     * Fallback timer, started 5000 ms after the native query. If it fires first, it releases any
     * waiter and cancels the query, so a silent device cannot block the add flow for longer than
     * that.
     */
    private SimpleTask mTimeoutTask = new SimpleTask() {
        @Override
        public void doInBackground() {

        }

        @Override
        public void onFinish(boolean isCancelled) {
            if (!isCancelled) {
                notifyWaitThread();
                mGetChannelCount.cancel();
            }
        }
    };
    /**
     * Native channel-count query. It races mTimeoutTask, and whichever finishes first uncancelled
     * cancels the other.
     */
    private SimpleTask mGetChannelCount = new SimpleTask() {
        @Override
        public void doInBackground() {
            try {
                if (!Thread.interrupted()) {
                    String group = CommonUtil.getGroup(mGuid);
                    int yst = CommonUtil.getYST(mGuid);
                    // The result is written straight into mChannelCount. The value 2000 is passed
                    // through as given.
                    mChannelCount = FunctionUtil.getChannelCount(group, yst, 2000);
                    Thread.sleep(10);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFinish(boolean isCancelled) {
            if (!isCancelled) {
                notifyWaitThread();
                mTimeoutTask.cancel();
            }
        }
    };

    /**
     * Lock and flag shared by notifyWaitThread and waitTaskFinish. Once isTaskFinish becomes true,
     * nothing shown sets it back, so later presses of the add button do not wait again.
     */
    private final Object mTaskLock = new Object();
    private boolean isTaskFinish;

    private CustomDialog mChannelDialog;

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void initSettings() {

        // Created before any lookup starts, because the LAN and server callbacks write into it.
        mDevice = new Device();

        mGuid = getIntent().getStringExtra("gid");
        mFrom = getIntent().getStringExtra("from");

        // Chooses the channel-count source. Non-"H" devices search the LAN on Wi-Fi and fall back
        // to the native query otherwise; other device kinds ask the server.
        if (!RegularUtil.isOctDev(mGuid)) {
            if (TextUtils.equals(CommonUtil.getGroup(mGuid), "H")) {
                // Group "H" gets a fixed count of 1, so no lookup runs and no waiter is ever
                // woken. checkChannelCount never waits in that case because the count is already
                // positive.
                mChannelCount = 1;
            } else {
                if (NetWorkUtil.isWifiAvailable()) {
                    FunctionUtil.searchAllLanDev();
                } else {
                    getChannelCountByJni();
                }
            }
        } else {
            // Sends the server info request, whose reply arrives in onHandler. Waiters are
            // released after the 500 ms pause whether or not that reply has come, so a late reply
            // leads to the manual channel dialog.
            mGetChannelTaskV2 = new SimpleTask() {
                @Override
                public void doInBackground() {
                    try {
                        if (!Thread.interrupted()) {

                            OctFunctionUtil.octGetDevInfoBySer(new String[]{mGuid});
                            Thread.sleep(500);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFinish(boolean isCancelled) {
                    if (!isCancelled) {
                        notifyWaitThread();
                    }
                }
            };
            BackgroundHandler.execute(mGetChannelTaskV2);
        }

    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_addline_device);

        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.add_dev, this);

        ButterKnife.bind(this);
        // Fills the credential fields with preset values: "admin" and an empty password in the
        // default setup, otherwise the OEM constants.
        if (OEMConsts.BOOLEAN_DEVICE_ADD_DEFALUT) {
            if (!RegularUtil.isOctDev(mGuid)) {
                usernameEdit.setText("admin");
                pwdEdit.setText("");
            } else {
                usernameEdit.setText("admin");
                pwdEdit.setText("");
            }
        } else {
            usernameEdit.setText(OEMConsts.OEM_DEVICE_ADD_USER);
            pwdEdit.setText(OEMConsts.OEM_DEVICE_ADD_PWD);
        }
        addBtn.setOnClickListener(this);

        // With an ID passed in, the ID field is locked and the version label is set by the device
        // kind. Without one, the user types the ID and the version field stays as laid out.
        if (!TextUtils.isEmpty(mGuid)) {
            numEdit.setEnabled(false);
            numEdit.setText(mGuid);

            if (RegularUtil.isOctDev(mGuid)) {
                versionEdit.setText(R.string.dev_version_v2);
            } else {
                versionEdit.setText(R.string.dev_version_v1);
            }
        }

        EditTextUtil.disableCopy(nicknameEdit);
        EditTextUtil.disableCopy(usernameEdit);
        EditTextUtil.disableCopy(pwdEdit);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.add_device_btn) {
            checkDeviceInfo();
        }
    }

    /**
     * Starts the native query and its 5000 ms timeout together; see the two task fields for how
     * they cancel each other.
     */
    private void getChannelCountByJni() {
        RequestHandler.execute(mGetChannelCount);
        SimpleTask.postDelay(mTimeoutTask, 5000);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one warning: ID, empty
     * user name, nickname format, user name format, then password format.
     */
    private void checkDeviceInfo() {
        hiddenWarn();
        // The ID is trimmed and upper-cased before checking. A typed lowercase ID is therefore
        // checked and sent in upper case.
        String guid = numEdit.getText().toString().trim().toUpperCase();

        if (!checkGuid(guid)) {
            return;
        }
        String userName = usernameEdit.getText().toString().trim();
        String pwd = pwdEdit.getText().toString();
        String nickName = nicknameEdit.getText().toString().trim();
        if (userName.isEmpty()) {
            showWarn(R.string.dev_username_empty);
            return;
        }

        if (!RegularUtil.checkDevNickName(nickName)) {
            showWarn(R.string.device_nickname_format_error);
            return;
        }
        if (!RegularUtil.checkDeviceUsername(userName)) {
            showWarn(R.string.device_user_format_error);
            return;
        }
        if (!RegularUtil.checkOctDevPwd(pwd)) {
            showWarn(R.string.device_pass_format_error);
            return;
        }

        // An empty nickname is replaced by the ID. For example, a blank nickname field makes the
        // server store the device ID as its name.
        if ("".equalsIgnoreCase(nickName)) {
            nickName = guid;
        }
        checkChannelCount(guid, userName, pwd, nickName);

    }


    /**
     * Returns false after showing a warning for an empty ID, a malformed ID, or an ID already in
     * the local device list.
     */
    private boolean checkGuid(String guid) {
        if (TextUtils.isEmpty(guid)) {
            showWarn(R.string.add_dev_yst_id_empty);
            return false;
        } else {
            if (!RegularUtil.checkYSTNum(guid)) {
                showWarn(R.string.add_dev_yst_id_error);
                return false;
            } else {
                Device dev = DeviceUtil.getDeviceByFullNo(guid);
                if (dev != null) {
                    showWarn(R.string.add_dev_conflict);
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * Adds at once if a count is known. If the lookup already ended without one, it asks the user
     * for a count. Otherwise it shows a progress dialog and blocks a background task until
     * notifyWaitThread is called, then decides again with the count available by then.
     */
    private void checkChannelCount(final String guid, final String userName, final String pwd, final String nickName) {
        if (mChannelCount > 0) {
            addDevice(guid, userName, pwd, nickName);
        } else {
            if (isTaskFinish) {
                showChannelDialog(guid, userName, pwd, nickName);
                return;
            }
            createDialog(R.string.dialog_add, true);

            RequestHandler.execute(new SimpleTask() {
                @Override
                public void doInBackground() {
                    waitTaskFinish();
                }

                @Override
                public void onFinish(boolean isCanceled) {
                    dismissDialog();
                    // The wait can outlast the screen, because freeMe also wakes it. Closing the
                    // screen therefore stops the add instead of sending a request.
                    if (isFinishing()) {
                        return;
                    }
                    if (mChannelCount > 0) {
                        addDevice(guid, userName, pwd, nickName);
                    } else {
                        showChannelDialog(guid, userName, pwd, nickName);
                    }
                }
            });
        }
    }


    /**
     * Uses the stored login token and the current mChannelCount. Every outcome dismisses the
     * progress dialog.
     */
    private void addDevice(final String guid, String userName, String pwd, final String nickName) {


        HttpsApiImpl.getInstance().addDevice(MySharedPreference.getString("user_token"),
                guid, userName, pwd, mChannelCount, nickName, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_DEVICE", "addDevice-result jsonObject:" + jsonObject);

                        dismissDialog();

                        // Only 0 counts as success, and -10 triggers the login prompt. Any other
                        // value, including a missing "sdkec" (read as 0 by optInt), follows the
                        // branches below.
                        int sdkec = jsonObject.optInt("sdkec");//(0：成功 -10：未登录或token失效)
                        if (sdkec == 0) {
                            mDevice.setGuid(guid);
                            // The local copy keeps the details gathered during lookup, such as IP
                            // and port or type fields, plus the ID.
                            DeviceUtil.addDevice(TAG, mDevice);

                            ToastUtil.show(JVAddLineDeviceActivity.this, R.string.add_dev_success);

                            // Other screens learn of the new device through this EventBus event,
                            // which carries the ID and a fixed name.
                            ComponentEvent addDeviceFinishEvent = new ComponentEvent(0);
                            addDeviceFinishEvent.setAttachment(guid);
                            addDeviceFinishEvent.setName("JVAddDeviceActivity");
                            EventBus.getDefault().post(addDeviceFinishEvent);
                            finish();
                        } else if (sdkec == -10) {
                            // The login prompt opens on whichever activity is in front, but only
                            // if a token is still stored and that activity is not finishing.
                            boolean isLogin = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                            Activity curAct = ActivityManager.getInstance().currentActivity();
                            if (isLogin && curAct != null && !curAct.isFinishing()) {
                                ((RootActivity) curAct).createLoginDialog();
                            }

                        } else {
                            ToastUtil.show(JVAddLineDeviceActivity.this, HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        ToastUtil.show(JVAddLineDeviceActivity.this, getResources()
                                .getString(R.string.request_error));
                        Log.i("LOOOG_DEVICE", "addDevice-error:");
                    }
                });
    }


    private void hiddenWarn() {
        mWarn.setVisibility(View.INVISIBLE);
    }

    private void showWarn(int resId) {
        mWarn.setText(resId);
        mWarn.setVisibility(View.VISIBLE);
    }


    /**
     * Lets the user type a channel count and accepts only 1 to 64. Examples: "" warns that it is
     * empty, "a1" warns digits only, "05" or "065" are illegal, "100" and "65" are above 64, "0"
     * is below 1, and "8" or "12" close the dialog and start addDevice.
     */
    private void showChannelDialog(final String guid, final String userName, final String pwd, final String nickName) {

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_channel_count, null);
        final EditText channelCount = dialogView.findViewById(R.id.et_channel);
        final TextView warn = dialogView.findViewById(R.id.tv_warn);
        mChannelDialog = new CustomDialog.Builder(this)
                .setTitle(R.string.add_dev_input_channel)
                .setContentView(dialogView)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TextUtils.isEmpty(channelCount.getText().toString().trim())) {
                            warn.setText(R.string.add_dev_channel_not_empty);
                            warn.setVisibility(View.VISIBLE);
                        } else {
                            String strChannelCount = channelCount.getText().toString().trim();
                            if (!TextUtils.isDigitsOnly(strChannelCount)) {
                                warn.setText(R.string.add_dev_channel_digit_only);
                                warn.setVisibility(View.VISIBLE);
                            } else {
                                // Checking the length first keeps Integer.parseInt to at most two
                                // digits, so it cannot overflow. Any three-digit value without a
                                // leading zero is at least 100 and is rejected as above 64.
                                if (strChannelCount.length() > 2) {
                                    if (strChannelCount.startsWith("0")) {
                                        warn.setText(R.string.add_dev_channel_illegal);
                                        warn.setVisibility(View.VISIBLE);
                                    } else {
                                        warn.setText(R.string.add_dev_channel_count_greater_than_64);
                                        warn.setVisibility(View.VISIBLE);
                                    }

                                } else if (strChannelCount.length() == 2) {
                                    if (strChannelCount.startsWith("0")) {
                                        warn.setText(R.string.add_dev_channel_illegal);
                                        warn.setVisibility(View.VISIBLE);
                                    } else {
                                        if (Integer.parseInt(strChannelCount) < 1) {
                                            warn.setText(R.string.add_dev_channel_count_less_than_1);
                                            warn.setVisibility(View.VISIBLE);
                                        } else if (Integer.parseInt(strChannelCount) > 64) {
                                            warn.setText(R.string.add_dev_channel_count_greater_than_64);
                                            warn.setVisibility(View.VISIBLE);
                                        } else {
                                            dialog.dismiss();
                                            mChannelCount = Integer.parseInt(strChannelCount);
                                            addDevice(guid, userName, pwd, nickName);
                                        }
                                    }

                                } else {
                                    if (Integer.parseInt(strChannelCount) < 1) {
                                        warn.setText(R.string.add_dev_channel_count_less_than_1);
                                        warn.setVisibility(View.VISIBLE);
                                    } else {
                                        dialog.dismiss();
                                        mChannelCount = Integer.parseInt(strChannelCount);
                                        addDevice(guid, userName, pwd, nickName);
                                    }

                                }
                            }
                        }
                    }
                })
                .create();

        mChannelDialog.setCanceledOnTouchOutside(true);
        mChannelDialog.setCancelable(true);
        if (!mChannelDialog.isShowing()) {
            mChannelDialog.show();
        }
    }


    /**
     * Runs the native callbacks forwarded by onNotify. Only the LAN search result and the server
     * info reply are handled.
     */
    @Override
    public void onHandler(int what, int arg1, int arg2,
                          Object obj) {


        switch (what) {
            // LAN device search result
            case 4087:
                // An arg1 of 0 carries one found device. A match on the typed ID, ignoring case,
                // stores its channel count and address.
                if (arg1 == 0) {
                    BroadBean broadBean = (BroadBean) obj;
                    if (broadBean.getYstNum().equalsIgnoreCase(numEdit.getText().toString().trim())) {
                        mChannelCount = broadBean.getChannelNum();
                        mDevice.setIp(broadBean.getDevIp());
                        mDevice.setPort(broadBean.getDevPort());
                    }
                } else {
                    // Any other arg1 ends the search. A count already found releases waiters;
                    // otherwise the native query with its timeout is tried.
                    if (mChannelCount > 0) {
                        notifyWaitThread();
                    } else {
                        getChannelCountByJni();
                    }
                }

                break;
            // device info from server
            case JVOctConst.OCT_GET_DEV_INFO_BY_SERV: {

                MyLog.e(TAG, "CloudSEE_OCT_OCT_GET_DEV_INFO_BY_SERV:what=" + what + ";arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + obj.toString());
                try {
                    // Reply JSON from the server request started in initSettings.
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
                    com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(obj.toString());
                    JSONArray dev_list = jsonObj.getJSONArray("dev_list");

                    // Used only when the reply lists exactly one device and its ID matches mGuid,
                    // ignoring case.
                    if (jsonObject.getInteger("dev_num") == 1 && dev_list.size() == 1) {
                        com.alibaba.fastjson.JSONObject dev_list_obj = dev_list.getJSONObject(0);
                        String eid = dev_list_obj.getString("uoid_eid");
                        // Any exception in this block, such as an unboxed missing integer key, is
                        // printed and the reply is ignored. mChannelCount stays unchanged.
                        int channelNum = dev_list_obj.getInteger("channel_num");
                        MyLog.e(TAG, "CloudSEE_OCT_" + "eid=" + eid + ";guid=" + eid + ";channelNum=" + channelNum);
                        if (mGuid.equalsIgnoreCase(eid)) {
                            mChannelCount = channelNum;

                            mDevice.setDevType(dev_list_obj.getInteger("dev_type"));
                            mDevice.setDevSubType(dev_list_obj.getInteger("dev_sub_type"));
                            mDevice.setSubStreamNum(dev_list_obj.getInteger("sub_stream_num"));

                            // faceType comes from the nested "props" JSON when present. A missing
                            // or non-JSON props value, or one without the key, gives -1.
                            if (dev_list_obj.containsKey("props")) {
                                String props = dev_list_obj.getString("props");
                                if (CommonUtil.isJson(props)) {
                                    com.alibaba.fastjson.JSONObject propObj = com.alibaba.fastjson.JSONObject.parseObject(props);
                                    if (propObj != null) {
                                        if (propObj.containsKey("faceType")) {
                                            mDevice.setFaceType(propObj.getInteger("faceType"));
                                        } else {
                                            mDevice.setFaceType(-1);
                                        }
                                    } else {
                                        mDevice.setFaceType(-1);
                                    }
                                } else {
                                    mDevice.setFaceType(-1);
                                }
                            } else {
                                mDevice.setFaceType(-1);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
        }
    }

    @Override
    public void onNotify(int what, int arg1, int arg2,
                         Object obj) {
        // Native callbacks are posted to the activity's handler, so onHandler handles them through
        // its message queue and not on the calling thread.
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2,
                obj));
    }

    @Override
    protected void freeMe() {
        // Waiters are released first so the background wait in checkChannelCount ends when the
        // screen closes. Pending lookups are then cancelled.
        mChannelDialog = null;
        notifyWaitThread();
        if (mTimeoutTask != null && !mTimeoutTask.isCancelled() && !mTimeoutTask.isDone()) {
            mTimeoutTask.cancel();
            mTimeoutTask = null;
        }
        if (mGetChannelCount != null && !mGetChannelCount.isCancelled() && !mGetChannelCount.isDone()) {
            mGetChannelCount.cancel();
            mGetChannelCount = null;
        }


        if (mGetChannelTaskV2 != null && !mGetChannelTaskV2.isCancelled() && !mGetChannelTaskV2.isDone()) {
            mGetChannelTaskV2.cancel();
            mGetChannelTaskV2 = null;
        }
    }

    /**
     * Sets the flag before notifyAll inside the lock, so a waiter that checks the flag later still
     * sees it.
     */
    private void notifyWaitThread() {
        synchronized (mTaskLock) {
            isTaskFinish = true;
            mTaskLock.notifyAll();
        }
    }

    /**
     * The loop re-checks the flag after each wake-up. An interrupt restores the interrupt flag
     * and returns early; otherwise this returns once the flag is true.
     */
    private void waitTaskFinish() {
        synchronized (mTaskLock) {
            while (!isTaskFinish) {
                try {
                    mTaskLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
