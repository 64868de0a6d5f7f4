/*
 * Moves the guest's locally saved devices into a registered account, then opens the main screen.
 * Pressing the move button either logs in with the form's credentials first or, if a token is
 * already stored, goes straight on. The device-list request runs at the same time as a background
 * task that parses the saved guest JSON. The static flag and class monitor make that task wait
 * until the list request finishes. New devices are compared by guid with the account's list. The
 * guids of devices added successfully are kept on a stack, and their channels are uploaded one
 * request at a time. If a channel upload fails, every device added in this run is deleted again.
 */
package com.dratelor.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.acct.UDevAddDev;
import com.dratelor.acct.UDevAddDevResult;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.Channel;
import com.dratelor.bean.ComponentEvent;
import com.dratelor.bean.Device;
import com.dratelor.bean.User;
import com.dratelor.commons.AccountUtils;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.OldDataConvertUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.commons.UserUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.main.JVMainActivity;
import com.dratelor.request.cache.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 访客转注册：将游客数据移动到登录账号
 * 1. 已登录则获取设备列表；未登录则先登录，取得token，再获取设备列表
 * 2. 遍历游客设备，已存在的设备不进行添加
 * 3. 逐个给添加成功的设备添加通道，失败了要进行提示，并删除已添加的设备
 * 4. 跳转到主页
 */
public class JVGuestDataMoveActivity extends BaseActivity {

    /**
     * Tag passed to MyLog for the move steps. The network callbacks log under separate fixed tags
     * instead.
     */
    private final String TAG = "JVGuestDataMoveActivity";

    @BindView(R.id.et_username)
    EditText mUserName;
    @BindView(R.id.et_password)
    EditText mPassword;
    @BindView(R.id.tv_warn)
    TextView mWarn;

    /**
     * Title bar taken from the base activity, with this activity as the click handler for its back
     * button.
     */
    private TopBarLayout mTopBarView;
    /**
     * Every random number handed out by createRandomDevNum on this instance, so two guest devices
     * with bad numbers never get the same replacement guid.
     */
    private List<Integer> mRandomNumList;  // 已生成的随机数集合
    private String mUserFromReg;
    private List<Device> mDeviceList;
    /**
     * Keyed by the guid actually sent to the server, which may be a generated random one rather
     * than the saved fullNo. addChannels reads the channels back from here.
     */
    private Map<String, Channel[]> mDevChannelMap;  // guid -> 通道数组
    /**
     * Snapshot of all successfully added guids, taken before the stack is drained. delDevices uses
     * it to roll back every one of them, including devices whose channels were already added.
     */
    private String[] mHasAddDeviceArray;
    /**
     * Guids still waiting for their channels. addChannels pops one per request, and handleResult
     * keeps going until the stack is empty.
     */
    private Stack<String> mHasAddDeviceStack;
    /**
     * With mUserFromReg, prefills the form from the "user" and "pwd" intent extras. Either can be
     * null if the caller did not supply it.
     */
    private String mPwdFromReg;
    // 是否已初始化数据，获取设备列表结束后为true
    private static boolean sInitializedData = false;
    /**
     * Set only by the device-list callbacks. When true, a later press of the move button reuses
     * mDeviceList instead of requesting it again.
     */
    private boolean isLoadDeviceListSuccess = false;  // 拉取设备列表是否成功

    @Override
    protected void initSettings() {
        mUserFromReg = getIntent().getStringExtra("user");
        mPwdFromReg = getIntent().getStringExtra("pwd");
        mDevChannelMap = new HashMap<>();
        mHasAddDeviceStack = new Stack<>();
        mRandomNumList = new ArrayList<>();
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_guest_data_move);
        ButterKnife.bind(this);
        // 初始化标题栏
        mTopBarView = getTopBarView();
        // The -1 appears to leave the right-hand button unset. The back icon routes to onClick
        // through the left_btn id.
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.guest_login, this);

        mUserName.setText(mUserFromReg);
        mPassword.setText(mPwdFromReg);
    }

    @Override
    public void onBackPressed() {
        // System back does the same as the title-bar back button, so the guest screen is always
        // brought back rather than the previous task entry.
        doBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                doBack();
                break;
        }
    }

    private void doBack() {
        Intent intent = new Intent();
        // REORDER_TO_FRONT brings an existing JVGuestActivity instance forward instead of stacking
        // a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(this, JVGuestActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Bound through the generated view binding, whose debouncing listener drops rapid repeat taps.
     */
    @OnClick(R.id.btn_move)
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.btn_move:
                // Clears guids left over from an earlier attempt so channels are not uploaded
                // again for them.
                mHasAddDeviceStack.clear();

                // A missing token sends the user through form validation and login.
                // getUserInfo4Cache then loads the list and starts the move.
                if (TextUtils.isEmpty(MySharedPreference.getString("user_token"))) {
                    // 用戶的token仍不存在，则先登录，再进行游客数据移动
                    doCheckForm();
                } else {
                    // 已登录
                    createDialog(R.string.guest_data_moving, false);
                    // The list is requested only if no earlier load succeeded. doGuestDataMove is
                    // started either way and blocks until the load ends.
                    if (!isLoadDeviceListSuccess) {
                        // 加载设备列表
                        getDeviceList();
                    }
                    // 进行游客数据移动
                    doGuestDataMove();
                }
                break;
        }
    }

    /**
     * Blocks the calling background thread until getDeviceList has ended, in success, server error
     * or network error. The flag is static, so it is shared by all instances of this screen.
     */
    private static void requireInitialization() {
        synchronized (JVGuestDataMoveActivity.class) {
            // The loop checks the flag again after each wake-up. An interrupt is swallowed and the
            // wait simply resumes.
            while (!sInitializedData) {
                try {
                    JVGuestDataMoveActivity.class.wait();
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown. Example: "  abc  " passes
     * the empty checks, trims to "abc" of length 3, and shows the length warning.
     */
    private void doCheckForm() {
        hiddenWarn();
        String userName = mUserName.getText().toString().trim();
        String pwdGetText = mPassword.getText().toString();
        String pwdTrim = pwdGetText.trim();

        if (TextUtils.isEmpty(userName)) {
            showWarn(R.string.login_error_name_not_empty);
            return;
        }

        if (TextUtils.isEmpty(pwdGetText)) {
            showWarn(R.string.login_error_pwd_not_empty);
            return;
        }

        // Reached only when the raw password is non-empty, so this catches passwords made only of
        // whitespace.
        if (TextUtils.isEmpty(pwdTrim)) {
            showWarn(R.string.login_error_pwd_illegal);
            return;
        }

        if (pwdTrim.length() < 6) {
            showWarn(R.string.login_find_find_pwd);
            return;
        }
        // The trimmed password is the one sent and later stored with the user record.
        doLogin(userName, pwdTrim);
    }

    /**
     * 隐藏警告
     */
    private void hiddenWarn() {
        mWarn.setVisibility(View.GONE);
    }

    /**
     * 显示警告
     */
    private void showWarn(int resId) {
        mWarn.setText(resId);
        mWarn.setVisibility(View.VISIBLE);
    }

    /**
     * Requests a token. On success it stores the token under "user_token" and chains to
     * getUserInfo4Cache. Any failure only closes the dialog and shows no warning.
     */
    private void doLogin(final String userName, final String pwd) {
        MyLog.v(TAG, "login start.");

        // The second dialog replaces the first, so the user sees the logging-in message while the
        // request runs.
        createDialog(R.string.guest_data_moving, false);
        createDialog(R.string.dialog_logining, false);
        HttpsApiImpl.getInstance().doLogin(userName, pwd, "", true, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_ACCOUNT", "doLogin-result jsonObject:" + jsonObject);
                int sdkec = jsonObject.optInt("sdkec");
                if (sdkec == 0) {
                    JSONObject rt = jsonObject.optJSONObject("rt");
                    String token = rt.optString("token");
                    MySharedPreference.putString("user_token", token);
                    getUserInfo4Cache(userName, pwd, token);
                } else {
                    dismissDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("LOOOG_ACCOUNT", "doLogin-error:");
                dismissDialog();
            }
        });
    }

    /**
     * Caches the account data and records the user locally. It then starts the list load and the
     * move in the same way as the already-logged-in path of doClick. On any failure it logs out.
     */
    private void getUserInfo4Cache(final String userName, final String pwd, String token) {
        HttpsApiImpl.getInstance().getUserInfo(token, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_ACCOUNT", "getUserInfo-result jsonObject:" + jsonObject);
                int sdkec = jsonObject.optInt("sdkec");
                if (0 == sdkec) {
                    JSONObject rt = jsonObject.optJSONObject("rt");
                    // The raw "rt" object is stored as "all_account", and AccountUtils is rebuilt
                    // from it, so getNewUserId below reflects this account.
                    MySharedPreference.putString("all_account", rt.toString());
                    AccountUtils.getInstance().init();
                    User _user = new User();
                    _user.setUserName(userName);
                    _user.setUserPwd(pwd);
                    // Marks this user as last logged in before the record is stored.
                    _user.setLastLogin(1);
                    // 插入表
                    if (CommonUtil.isMobileFormatLegal(userName)) {
                        // A name in mobile format is saved as type 2 with the phone set, an email
                        // as type 1 with the email set. Otherwise the type and contact fields stay
                        // at their defaults.
                        _user.setUserType(2);
                        _user.setUserPhone(userName);
                    } else if (CommonUtil.isEmailFormatLegal(userName)) {
                        _user.setUserType(1);
                        _user.setUserEmail(userName);
                    }
                    // The user is stored even when the name is neither a mobile number nor an
                    // email.
                    UserUtil.addUser(_user);
                    String tmpUserName = MySharedPreference.getString("UserName");
                    if (!TextUtils.equals(userName, tmpUserName)) {
                        MySharedPreference.putString("UserName", userName);
                    }

                    // 切换帐号清cache
                    String lastUserId = MySharedPreference.getString("LAST_LOGIN_USER_ID");
                    // Caches are cleared only when the account's user id differs from the one
                    // stored at the last login. Logging in again as the same account keeps them.
                    if (!TextUtils.equals(
                            AccountUtils.getInstance().getNewUserId(), lastUserId)) {
                        MySharedPreference.putString("LAST_LOGIN_USER_ID",
                                AccountUtils.getInstance().getNewUserId());
                        CacheManager.getInstance().deleteMemoryCache();
                        CacheManager.getInstance().toggleAccountDiskCache();
                    }

                    // The list is requested only if none has been parsed yet.
                    if (mDeviceList == null) {
                        // 加载设备列表
                        getDeviceList();
                    }

                    // 进行游客数据移动
                    doGuestDataMove();
                } else {
                    // A server error code is turned into a message, and logout discards the
                    // session that was just created.
                    dismissDialog();
                    ToastUtil.show(JVGuestDataMoveActivity.this, HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                    logout();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("LOOOG_ACCOUNT", "getUserInfo-error:");
                dismissDialog();
                logout();
            }
        });
    }

    /**
     * Fetches the account's devices into mDeviceList and sets isLoadDeviceListSuccess. It resets
     * the shared flag first, and each of the three outcomes sets it again and wakes waiters, so
     * requireInitialization never waits forever on this request.
     */
    private void getDeviceList() {
        MyLog.v(TAG, "get account's device list start.");
        // 初始化标记置为false
        sInitializedData = false;

        // Uses the stored token, which doLogin may have written just before.
        HttpsApiImpl.getInstance().getDeviceList(MySharedPreference.getString("user_token"), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_DEVICE", "getDeviceList-result jsonObject:" + jsonObject);
                int sdkec = jsonObject.optInt("sdkec");
                dismissDialog();
                if (0 == sdkec) {
                    isLoadDeviceListSuccess = true;

                    JSONObject rt = jsonObject.optJSONObject("rt");
                    JSONArray devicesJarry = rt.optJSONArray("dev_list");
                    // fastjson parsing can give null, for example for an empty array string, so
                    // the list is replaced by an empty one. That keeps the filter in
                    // doGuestDataMove from seeing null after a successful load.
                    mDeviceList = JSON.parseArray(devicesJarry.toString(), Device.class);
                    if (mDeviceList == null) {
                        mDeviceList = new ArrayList<>();
                    }
                    // 设置已初始化标记
                    synchronized (JVGuestDataMoveActivity.class) {
                        // Set under the class monitor before notifyAll, so a waiter cannot check
                        // the flag between the write and the wake-up.
                        sInitializedData = true;
                        JVGuestDataMoveActivity.class.notifyAll();
                    }
                } else {
                    isLoadDeviceListSuccess = false;
                    dismissDialog();
                    // 设置已初始化标记
                    synchronized (JVGuestDataMoveActivity.class) {
                        sInitializedData = true;
                        JVGuestDataMoveActivity.class.notifyAll();
                    }
                    // On -10, a login dialog is shown on whatever activity is on top, but only
                    // while a token exists and that activity is not finishing. Other codes show a
                    // mapped message.
                    if (sdkec == -10) {
                        String token = MySharedPreference.getString("user_token");
                        boolean tokenIsEmpty = TextUtils.isEmpty(token);
                        Activity currentActivity = ActivityManager.getInstance().currentActivity();
                        if (!tokenIsEmpty && currentActivity != null && !currentActivity.isFinishing()) {
                            ((RootActivity) currentActivity).createLoginDialog();
                        }
                    } else {
                        ToastUtil.show(JVGuestDataMoveActivity.this,
                                HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("LOOOG_DEVICE", "getDeviceList-error:");
                // On network failure mDeviceList keeps its previous value, so a waiting move task
                // with no earlier list ends without adding anything.
                isLoadDeviceListSuccess = false;
                dismissDialog();
                ToastUtil.show(JVGuestDataMoveActivity.this, getString(R.string.load_failed));
                // 设置已初始化标记
                synchronized (JVGuestDataMoveActivity.class) {
                    sInitializedData = true;
                    JVGuestDataMoveActivity.class.notifyAll();
                }
            }
        });
    }

    /**
     * Does the parsing and filtering on a background thread, because requireInitialization blocks
     * and must not run on the main thread.
     */
    private void doGuestDataMove() {
        // IO密集型操作放在子线程
        BackgroundHandler.execute(new Runnable() {
            @Override
            public void run() {
                // json数组
                MyLog.v(TAG, "###guest data move start###");
                // Saved guest devices are a JSON array. Each entry has fullNo, user, pwd, nickName
                // and a channelList array of channel/channelName objects.
                String jsonDevicesStr = MySharedPreference.getString("LOCAL_DEVICE_LIST");
                MyLog.v(TAG, "guest json content:" + jsonDevicesStr);

                com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(jsonDevicesStr);
                // A missing or unparsable string gives a count of zero, which leads to the
                // empty-data message below.
                int count = jsonArray == null ? 0 : jsonArray.size();
                List<UDevAddDev> canAddDeviceList = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    com.alibaba.fastjson.JSONObject jJianshouDevice = jsonArray.getJSONObject(i);
                    String fullNo = jJianshouDevice.getString("fullNo");
                    if (TextUtils.isEmpty(fullNo)) {
                        continue;
                    }
                    // 遇到非易视通或者随机码验证不合法，重新随机生成
                    boolean checkYSTNum = RegularUtil.checkYSTNum(fullNo);
                    // A number that fails checkYSTNum is not skipped. It is replaced with a unique
                    // generated guid, so the device is still moved.
                    if (!checkYSTNum) {
                        fullNo = createRandomDevNum();
                    }

                    // A device without channels is dropped, because the later channel step would
                    // have nothing to upload.
                    com.alibaba.fastjson.JSONArray jAChannels = JSON.parseArray(jJianshouDevice.getString("channelList"));
                    if (jAChannels == null || jAChannels.size() == 0) {
                        MyLog.e(TAG, fullNo + " channel is null or 0.");
                        continue;
                    }

                    UDevAddDev udevadddev = new UDevAddDev();
                    udevadddev.szGuid = fullNo;
                    udevadddev.szUser = jJianshouDevice.getString("user");
                    udevadddev.szPwd = jJianshouDevice.getString("pwd");
                    udevadddev.szDnick = jJianshouDevice.getString("nickName");
                    // The device is registered with zero channels. Its channels are uploaded
                    // separately by addChannels.
                    udevadddev.nChSum = 0;
                    canAddDeviceList.add(udevadddev);

                    int channelCount = jAChannels.size();
                    Channel[] channelArr = new Channel[channelCount];
                    for (int j = 0, l = channelArr.length; j < l; j++) {
                        com.alibaba.fastjson.JSONObject jChannel = jAChannels.getJSONObject(j);
                        Channel channel = new Channel();
                        channel.setChno(jChannel.getIntValue("channel"));
                        channel.setChname(jChannel.getString("channelName"));
                        channelArr[j] = channel;
                    }
                    // Two saved entries with the same valid fullNo share a key, so the later
                    // entry's channels overwrite the earlier ones.
                    mDevChannelMap.put(fullNo, channelArr);
                }

                int canAddDevCount = canAddDeviceList.size();
                // Checked before waiting, so invalid guest data ends the move even while the list
                // request is still running.
                if (canAddDevCount == 0) {
                    // 所有设备数据都不合法
                    MyLog.e(TAG, "all devices illegal.");
                    handleException(R.string.guest_error_data_isempty);
                    return;
                }

                // Waits here for the device-list request. Both the filter below and the null check
                // depend on its result.
                requireInitialization();

                // A null list means no load has ever succeeded. The task then ends silently, and
                // the list callbacks have already closed the dialog and shown the error.
                if (mDeviceList != null) {
                    // 已存在该设备，则过滤（guid进行比较）
                    MyLog.v(TAG, "check device whether already exists start.");
                    List<UDevAddDev> toAddDeviceList = new ArrayList<>();
                    int deviceCount = mDeviceList.size();
                    for (int i = 0; i < canAddDevCount; i++) {
                        UDevAddDev uDevAddDev = canAddDeviceList.get(i);
                        if (deviceCount > 0) {
                            boolean exist = false;
                            for (int j = 0; j < deviceCount; j++) {
                                Device Device = mDeviceList.get(j);
                                // Matching is by exact guid only. Example: an account holding guid
                                // X and guest devices X and Y leaves only Y to add.
                                if (Device.getGuid().equals(uDevAddDev.szGuid)) {
                                    exist = true;
                                    MyLog.e(TAG, Device.getGuid() + " already exists.");
                                    break;
                                }
                            }
                            if (!exist) {
                                toAddDeviceList.add(uDevAddDev);
                            }
                        } else {
                            toAddDeviceList.add(uDevAddDev);
                        }
                    }
                    MyLog.v(TAG, "check device whether already exists end.");

                    // The filtered list is copied into an array because addDevices takes an array.
                    int toAddCount = toAddDeviceList.size();
                    UDevAddDev[] tmpAuUdevadddev = new UDevAddDev[toAddCount];
                    for (int i = 0, l = tmpAuUdevadddev.length; i < l; i++) {
                        tmpAuUdevadddev[i] = toAddDeviceList.get(i);
                    }

                    if (toAddCount > 0) {
                        MyLog.v(TAG, "add devices start. count:" + toAddCount);
                        addDevices(tmpAuUdevadddev);
                    } else {
                        // If everything already exists in the account, the move counts as
                        // successful, and the guest data is removed by jump.
                        MyLog.v(TAG, "guest all devices has exists.");
                        MyLog.v(TAG, "###guest data move end (ok)###");
                        dismissDialog();
                        jump();
                    }
                } else {
                    MyLog.v(TAG, "###guest data move end (3)###");
                }
            }
        });
    }

    private void addDevices(UDevAddDev[] aAddDevices) {
    }

    // 生成随机设备号，非递归过程
    private String createRandomDevNum() {
        // Math.random() is in [0,1), so num is in [1,10) and the integer is 10000 to 99999.
        // Example: 0.5 gives 5.5, then 55000, then "AA55000".
        double _min = 1;
        double _max = 9;
        double num;
        int tmpNum;
        while (true) {
            num = Math.random() * _max + _min;
            tmpNum = (int) (num * 10000);
            // Draws again on a collision with an earlier number. With 90000 possible values and
            // few devices, this ends quickly.
            if (mRandomNumList.contains(tmpNum)) continue;
            else break;
        }
        mRandomNumList.add(tmpNum);
        return "AA" + tmpNum;
    }

    // 跳转到主页
    private void jump() {
        // Runs only after every device and channel step succeeded or nothing needed adding. Only
        // then is the local guest data removed.
        ToastUtil.show(this, R.string.guest_data_move_success);
        // 游客数据移动成功，删除游客数据
        OldDataConvertUtil.removeGuestData();

        // 发送游客数据移动成功事件
        ComponentEvent event = new ComponentEvent(0);
        // Other screens subscribed to EventBus receive this named event with code 0 to learn the
        // move succeeded.
        event.setName("JVLoginGuideActivity#JVGuestActivity");
        EventBus.getDefault().post(event);

        // Asks ActivityManager to pop any existing main screen so that the newly started one
        // replaces it.
        ActivityManager.getInstance().pop(JVMainActivity.class);
        Intent intent = new Intent();
        intent.setClass(JVGuestDataMoveActivity.this, JVMainActivity.class);
        // Tells the main screen it was opened from the guest flow.
        intent.putExtra("isFromGuest", true);
        startActivity(intent);
        finish();
    }

    // 检查设备添加结果
    private void doCheckResult(final List<UDevAddDevResult> aAddDevResult) {
        // Only results equal to 0 count as added. Their guids become the work list for the serial
        // channel upload.
        int length = aAddDevResult.size();
        MyLog.v(TAG, "\u2193add device result start\u2193");
        for (int i = 0; i < length; i++) {
            UDevAddDevResult udevadddevresult = aAddDevResult.get(i);
            MyLog.v(TAG, "guid:" + udevadddevresult.guid + ", result:" + udevadddevresult.result);
            if (udevadddevresult.result == 0) {
                mHasAddDeviceStack.push(udevadddevresult.guid);
            }
        }
        MyLog.v(TAG, "\u2191add device result end\u2191");
        length = mHasAddDeviceStack.size();
        // If nothing was added, the move stops with a message and there is nothing to roll back.
        if (length == 0) {
            // 无设备添加成功
            MyLog.e(TAG, "no device add success.");
            handleException(R.string.guest_error_add_devices_failed);
            return;
        }
        // 获取添加成功的guid数组
        mHasAddDeviceArray = new String[length];
        // Iterating a Stack goes from bottom to top, so the array holds guids in result order.
        // addChannels pops them in reverse.
        int i = 0;
        for (String guid : mHasAddDeviceStack) {
            mHasAddDeviceArray[i++] = guid;
        }

        // 串行添加通道
        addChannels();
    }

    // 给设备添加通道
    private void addChannels() {
        // Called only when the stack is non-empty: doCheckResult returns early when it is empty,
        // and handleResult checks the size first.
        String guid = mHasAddDeviceStack.pop();
        // The popped guid was the key used in doGuestDataMove, so the stored channel array for
        // that device is found here.
        Channel[] aChannels = mDevChannelMap.get(guid);

        // 添加
        createDialog(R.string.dialog_add, false);
        HttpsApiImpl.getInstance().addChannels(MySharedPreference.getString("user_token"), guid, aChannels, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_DEVICE", "addChannels-result jsonObject:" + jsonObject);
                dismissDialog();
                int sdkec = jsonObject.optInt("sdkec");
                // Only a success moves on to the next device. The next request starts from inside
                // this callback, so uploads never overlap.
                if (0 == sdkec) {
                    handleResult();
                } else if (sdkec == -10) {
                    // On -10 the chain stops without a rollback, and the user is only offered a
                    // login dialog.
                    String token = MySharedPreference.getString("user_token");
                    boolean tokenIsEmpty = TextUtils.isEmpty(token);
                    Activity currentActivity = ActivityManager.getInstance().currentActivity();
                    if (!tokenIsEmpty && currentActivity != null && !currentActivity.isFinishing()) {
                        ((RootActivity) currentActivity).createLoginDialog();
                    }
                } else {
                    ToastUtil.show(JVGuestDataMoveActivity.this,
                            HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                    // Any other error deletes all devices added in this run, including those whose
                    // channels already went through.
                    delDevices();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDialog();
                Log.i("LOOOG_DEVICE", "addChannels-error:");
                ToastUtil.show(JVGuestDataMoveActivity.this,
                        getResources().getString(R.string.request_error));
                delDevices();
            }
        });
    }

    // 添加通道出现异常，删除添加成功的设备
    private void delDevices() {
        // Deletes every guid in the snapshot array in a single request. Apart from -10, the
        // outcome is only logged, and no retry is made.
        HttpsApiImpl.getInstance().deleteDevices(MySharedPreference.getString("user_token"), mHasAddDeviceArray, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_DEVICE", "deleteDevices-result jsonObject:" + jsonObject);
                dismissDialog();
                int sdkec = jsonObject.optInt("sdkec");
                if (sdkec == -10) {
                    String token = MySharedPreference.getString("user_token");
                    boolean tokenIsEmpty = TextUtils.isEmpty(token);
                    Activity currentActivity = ActivityManager.getInstance().currentActivity();
                    if (!tokenIsEmpty && currentActivity != null && !currentActivity.isFinishing()) {
                        ((RootActivity) currentActivity).createLoginDialog();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDialog();
                Log.i("LOOOG_DEVICE", "deleteDevices-error:");
            }
        });
    }

    /**
     * Continues the serial upload until the stack is empty, then finishes the move.
     */
    private void handleResult() {
        if (mHasAddDeviceStack.size() > 0) {
            addChannels();
        } else {
            // 所有设备通道添加完成
            MyLog.v(TAG, "###guest data move end (ok)###");
            dismissDialog();
            jump();
        }
    }

    // 异常
    private void handleException(int resId) {
        // Shared end for failed moves: closes the progress dialog and shows the given message.
        // Guest data is left in place so the user can try again.
        MyLog.v(TAG, "###guest data move end (0)###");
        dismissDialog();
        ToastUtil.show(this, resId);
    }

    /**
     * Required by the base activity. This screen ignores these callbacks.
     */
    @Override
    public void onHandler(int arg0, int arg1, int arg2, Object arg3) {
    }

    @Override
    public void onNotify(int arg0, int arg1, int arg2, Object arg3) {
    }

}
