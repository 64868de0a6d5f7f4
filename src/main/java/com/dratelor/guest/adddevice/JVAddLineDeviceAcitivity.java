/*
 * Form that finishes adding a device: it collects nickname, credentials and a channel count, then
 * saves the device. The count is looked up from `initSettings`. When `CommonUtil.getGroup` returns
 * "H` it is fixed at 1. On Wi-Fi a LAN search runs, with results arriving in `onHandler`.
 * Otherwise `Jni.getChannelCount` runs in the background, raced against a 5-second timeout. A
 * finished lookup ends in `notifyWaitThread`, which sets `isTaskFinish` under `mTaskLock`. The add
 * button validates input and either saves at once, waits on that lock behind a progress dialog, or
 * asks the user for the count. Saving posts a `ComponentEvent` that `JVAddDeviceActivity` turns
 * into a device-add event.
 */
package com.dratelor.guest.adddevice;

import android.content.DialogInterface;
import androidx.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.guest.R;
import com.dratelor.Jni;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.commons.RegularUtil1;
import com.dratelor.guest.base.BaseActivity;
import com.dratelor.guest.bean.Channel;
import com.dratelor.guest.bean.ComponentEvent;
import com.dratelor.guest.bean.Device;
import com.dratelor.guest.commons.BackgroundHandler;
import com.dratelor.guest.commons.CommonUtil;
import com.dratelor.guest.commons.DeviceUtil;
import com.dratelor.guest.commons.NetWorkUtil;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.play.tools.PlayUtil;

import org.greenrobot.eventbus.EventBus;

public class JVAddLineDeviceAcitivity extends BaseActivity {

    @BindView(R.id.add_device_btn)
    Button addBtn;
    @BindView(R.id.tv_warn)
    TextView mWarn;
    @BindView(R.id.et_add_line_nickname)
    EditText nicknameEdit;
    @BindView(R.id.et_add_line_id)
    EditText numEdit;
    @BindView(R.id.et_add_line_password)
    EditText pwdEdit;
    @BindView(R.id.et_add_line_username)
    EditText usernameEdit;
    @BindView(R.id.et_version)
    EditText versionEdit;
    private final String TAG = "JVAddLineDeviceAcitivity";
    private String mGuid;
    private String mFrom;
    private Device mDevice;
    private MyList<Channel> mChannelList;
    private TopBarLayout mTopBarView;
    private CustomDialog mChannelDialog;
    /**
     * Timeout half of the race started by `getChannelCountByJni`. When it finishes with result
     * false, it wakes any waiter and cancels the channel query.
     */
    private SimpleTask mTimeoutTask = new SimpleTask() {
        @Override
        public void doInBackground() {

        }

        @Override
        public void onFinish(boolean result) {
            if (!result) {
                JVAddLineDeviceAcitivity.this.notifyWaitThread();
                mGetChannelCount.cancel();
            }
        }
    };
    /**
     * Zero means unknown. It is set to 1 for group "H", from a matching LAN result, from the JNI
     * query, or from the user's 1–64 entry in the channel dialog.
     */
    private int mChannelCount;
    /**
     * Runs the blocking JNI query on a background thread with a 2000 argument. When it finishes
     * with result false, it wakes any waiter and cancels the timeout task.
     */
    private SimpleTask mGetChannelCount = new SimpleTask() {
        @Override
        public void doInBackground() {
            mChannelCount = Jni.getChannelCount(CommonUtil.getGroup(mGuid), CommonUtil.getYST(mGuid), 2000);
        }

        @Override
        public void onFinish(boolean result) {
            if (!result) {
                JVAddLineDeviceAcitivity.this.notifyWaitThread();
                mTimeoutTask.cancel();
            }
        }
    };
    /**
     * `checkDeviceInfo` runs synchronously on the UI thread, so the flag is set and cleared around
     * that one call.
     */
    private boolean isBtnEventInExecution;
    /**
     * Set only in `notifyWaitThread` and never reset. Once any lookup path has ended, later taps
     * skip waiting and go straight to the channel dialog if the count is still 0.
     */
    private boolean isTaskFinish;
    private final Object mTaskLock = new Object();


    @Override
    protected void initSettings() {
        mDevice = new Device();
        mChannelList = new MyList<>();
        mGuid = this.getIntent().getStringExtra("gid");
        mFrom = this.getIntent().getStringExtra("from");

        if (!TextUtils.equals(CommonUtil.getGroup(mGuid), "H")) {
            if (NetWorkUtil.isWifiAvailable()) {
                PlayUtil.searchAllLanDev();
            } else {
                getChannelCountByJni();
            }
        } else {
            mChannelCount = 1;
        }
    }


    @Override
    protected void saveSettings() {

    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_guest_addline_device);
        mTopBarView = this.getTopBarView();
        mTopBarView.setTopBar(R.drawable.back_ic, -1, R.string.add_dev, this);
        ButterKnife.bind(this);
        // Credentials are prefilled with fixed defaults or the OEM-configured pair, and the user
        // can edit both.
        if (OEMConsts.BOOLEAN_DEVICE_ADD_DEFALUT) {
            usernameEdit.setText("abc");
            pwdEdit.setText("123");
        } else {
            usernameEdit.setText(OEMConsts.OEM_DEVICE_ADD_USER);
            pwdEdit.setText(OEMConsts.OEM_DEVICE_ADD_PWD);
        }
        addBtn.setOnClickListener(this);
        // A number passed in is locked. The version label is v2 when `RegularUtil1.isOctDev`
        // matches and v1 otherwise.
        if (!TextUtils.isEmpty(mGuid)) {
            numEdit.setEnabled(false);
            numEdit.setText(mGuid);
            if(RegularUtil1.isOctDev(mGuid)){
                versionEdit.setText(R.string.dev_version_v2);
            }else{
                versionEdit.setText(R.string.dev_version_v1);
            }
        }

    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        // LAN search result for a device
        if (what == 168) {
            // A timeout of 0 carries one found device. It matches when `gid` followed by `no`
            // equals the typed number, ignoring case: gid "A" and no 123 match "a123". Any other
            // timeout value ends the search: waiters are woken if a count is known, otherwise the
            // JNI query is tried.
            JSONObject object = JSON.parseObject(obj.toString());
            if (object.getIntValue("timeout") == 0) {
                if ((object.getString("gid") + object.getIntValue("no"))
                        .equalsIgnoreCase(numEdit.getText().toString().trim())) {
                    mChannelCount = object.getIntValue("count");
                    mDevice.setIp(object.getString("ip"));
                    mDevice.setPort(object.getIntValue("port"));
                }
            } else if (mChannelCount > 0) {
                notifyWaitThread();
            } else {
                getChannelCountByJni();
            }
        }
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        // Passes each notification through `handler`, so `onHandler` handles it on the handler's
        // thread in message order.
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                this.finish();
                break;
            case R.id.add_device_btn:
                if (isBtnEventInExecution) {
                    return;
                }
                isBtnEventInExecution = true;
                this.checkDeviceInfo();
                isBtnEventInExecution = false;
                break;
        }
    }

    private void getChannelCountByJni() {
        // Both are started together; whichever path reaches `notifyWaitThread` ends the wait in
        // `checkChannelCount`.
        BackgroundHandler.execute(mGetChannelCount);
        SimpleTask.postDelay(mTimeoutTask, 5000L);
    }

    //检验设备信息是否合法
    private void checkDeviceInfo() {
        hiddenWarn();
        // Normalized the same way as in `JVAddDeviceActivity`, so the duplicate check compares
        // like with like.
        String guid = numEdit.getText().toString().trim().toUpperCase();
        if (!checkGuid(guid)) return;
        String username = usernameEdit.getText().toString().trim();
        String password = pwdEdit.getText().toString().trim();
        String nickname = nicknameEdit.getText().toString().trim();
        // Only the first failing check is shown, in this order: empty username, nickname format,
        // username format, password format.
        if (username.isEmpty()) {
            showWarn(R.string.dev_username_empty);
            return;
        }

        if(!RegularUtil1.checkDevNickName(nickname)){
            showWarn(R.string.device_nickname_format_error);
            return;
        }

        if (!RegularUtil1.checkDeviceUsername(username)) {
            showWarn(R.string.device_user_format_error);
            return;
        }

        if (!RegularUtil1.checkAddDevPwd(password)) {
            showWarn(R.string.device_pass_format_error);
            return;
        }
        // An empty nickname falls back to the device number.
        nickname = "".equalsIgnoreCase(nickname)?guid:nickname;
        checkChannelCount(guid, username, password, nickname);
    }


    private boolean checkGuid(String guid) {
        if (TextUtils.isEmpty(guid)) {
            showWarn(R.string.add_dev_yst_id_empty);
            return false;
        }
        if (!RegularUtil1.checkYSTNum(guid)) {
            showWarn(R.string.add_dev_yst_id_error);
            return false;
        }
        if (DeviceUtil.getDeviceByFullNo(guid) != null) {
            showWarn(R.string.add_dev_conflict);
            return false;
        }
        return true;
    }

    private void checkChannelCount(final String guid, final String username, final String password, final String nickname) {
        // A known count saves immediately. A lookup that ended without a count asks the user.
        // Otherwise the lookup is still running, so this waits for it.
        if (mChannelCount > 0) {
            addDevice(guid, username, password, nickname);
            return;
        }
        if (isTaskFinish) {
            showChannelDialog(guid, username, password, nickname);
            return;
        }

        this.createDialog(R.string.dialog_add, true);

        // The wait blocks a background thread, not the UI. `onFinish` re-reads `mChannelCount`
        // once the lookup has ended.
        BackgroundHandler.execute(new SimpleTask() {
            @Override
            public void doInBackground() {
                waitTaskFinish();
            }

            @Override
            public void onFinish(boolean result) {
                JVAddLineDeviceAcitivity.this.dismissDialog();
                if (mChannelCount > 0) {
                    addDevice(guid, username, password, nickname);
                } else {
                    showChannelDialog(guid, username, password, nickname);
                }
            }
        });

    }

    private void addDevice(String guid, String username, String password, String nickname) {
        mDevice.setGuid(guid);
        mDevice.setUser(username);
        mDevice.setPwd(password);
        mDevice.setNickname(nickname);
        mDevice.setChannel(mChannelCount);

        // Each channel gets a key from `mChannelList.calcKey` and a name of number, underscore,
        // key; number "A123" with key 1 gives "A123_1".
        for (int i = 0; i < mChannelCount; i++) {
            int key = mChannelList.calcKey();
            Channel channel = new Channel();
            channel.setChannel(key);
            channel.setChannelName(new StringBuilder().append(guid)
                    .append("_").append(key).toString());
            mChannelList.add(channel);
        }
        mDevice.setChannelList(mChannelList);
        mDevice.setBindTime(System.currentTimeMillis());
        DeviceUtil.addDevice(mDevice);

        //通知设备列表
        ComponentEvent event = new ComponentEvent(0);
        event.setAttachment(guid);
        event.setName("JVAddDeviceActivity");
        EventBus.getDefault().post(event);

        finish();
    }

    private void hiddenWarn() {
        mWarn.setVisibility(View.INVISIBLE);
    }

    private void showWarn(@StringRes int msgId) {
        mWarn.setText(msgId);
        mWarn.setVisibility(View.VISIBLE);
    }

    private void showChannelDialog(final String guid, final String username, final String password, final String nickname) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_channel_count, null);
        final EditText channelCount = (EditText) view.findViewById(R.id.et_channel);
        final TextView warn = (TextView) view.findViewById(R.id.tv_warn);
        mChannelDialog = new CustomDialog.Builder(this).setTitle(R.string.add_dev_input_channel).setContentView(view)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Accepts only 1–64 with no leading zero, and dismisses only on success.
                        // "007" and "05" are illegal, "100" is over 64, "0" is under 1, and "65"
                        // is over 64. At most two digits reach `parseInt`, so it cannot overflow.
                        String channel = channelCount.getText().toString().trim();

                        if (TextUtils.isEmpty(channel)) {
                            warn.setText(R.string.add_dev_channel_not_empty);
                            warn.setVisibility(View.VISIBLE);
                        } else if (!TextUtils.isDigitsOnly(channel)) {
                            warn.setText(R.string.add_dev_channel_digit_only);
                            warn.setVisibility(View.VISIBLE);
                        } else if (channel.length() > 2) {
                            if (channel.startsWith("0")) {
                                warn.setText(R.string.add_dev_channel_illegal);
                                warn.setVisibility(View.VISIBLE);
                            } else {
                                warn.setText(R.string.add_dev_channel_count_greater_than_64);
                                warn.setVisibility(View.VISIBLE);
                            }
                        } else if (channel.length() == 2 && channel.startsWith("0")) {
                            warn.setText(R.string.add_dev_channel_illegal);
                            warn.setVisibility(View.VISIBLE);
                        } else if (Integer.parseInt(channel) < 1) {
                            warn.setText(R.string.add_dev_channel_count_less_than_1);
                            warn.setVisibility(View.VISIBLE);
                        } else if (Integer.parseInt(channel) > 64) {
                            warn.setText(R.string.add_dev_channel_count_greater_than_64);
                            warn.setVisibility(View.VISIBLE);
                        } else {
                            dialog.dismiss();
                            mChannelCount = Integer.parseInt(channel);
                            addDevice(guid, username, password, nickname);
                        }
                    }
                }).create();
        mChannelDialog.setCanceledOnTouchOutside(true);
        mChannelDialog.setCancelable(true);
        if (!mChannelDialog.isShowing()) {
            mChannelDialog.show();
        }
    }

    @Override
    protected void freeMe() {
        mChannelDialog = null;
        if (mTimeoutTask != null) {
            mTimeoutTask = null;
        }
        if (mGetChannelCount != null) {
            mGetChannelCount = null;
        }
    }

    private void notifyWaitThread() {
        // The flag is written under the same lock `waitTaskFinish` reads it under, and `notifyAll`
        // wakes every thread waiting there.
        synchronized (mTaskLock) {
            isTaskFinish = true;
            mTaskLock.notifyAll();
        }
    }

    private void waitTaskFinish() {
        synchronized (mTaskLock) {
            // The loop re-checks the flag after each wake, so a spurious wakeup does not end the
            // wait. An interrupt is printed and the wait continues.
            while (!isTaskFinish) {
                try {
                    mTaskLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
