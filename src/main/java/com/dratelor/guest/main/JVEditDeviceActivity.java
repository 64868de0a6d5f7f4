/*
 * Lets the user edit one stored device's nickname, login credentials and optional direct IP
 * connection. initSettings reads the guid extra, looks up the Device and reads the JV_DEVICE_INFO
 * flag; initUi then relies on that Device to fill the top bar and the form. Saving checks the
 * fields in a fixed order, stops at the first failure with a warning, and writes accepted values
 * into the Device object, while saveSettings calls DeviceUtil.updateDeviceListJson. The top bar's
 * right button opens the channel screen, and a deletion result from it removes the device, posts a
 * list-refresh event and closes this screen.
 */
package com.dratelor.guest.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.draneto.CloudSee.guest.R;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.commons.RegularUtil1;
import com.dratelor.guest.base.BaseActivity;
import com.dratelor.guest.bean.Device;
import com.dratelor.guest.bean.DeviceEvent;
import com.dratelor.guest.commons.CommonUtil;
import com.dratelor.guest.commons.DeviceUtil;
import com.dratelor.guest.commons.MySharedPreference;

import org.greenrobot.eventbus.EventBus;

public class JVEditDeviceActivity extends BaseActivity {
    private final String TAG = JVEditDeviceActivity.class.getSimpleName();
    public static final int OPEN_CHANNEL_REQUEST = 0;
    /**
     * Result code from the channel screen meaning the device was deleted; 1 differs from RESULT_OK
     * (-1) and RESULT_CANCELED (0).
     */
    public static final int DEVICE_DEL_RESULT_FINISH = 1;

    /**
     * Read from the JV_DEVICE_INFO preference; a content_lyt click opens the detail dialog only
     * when this is true.
     */
    private boolean isOpenDeviceInfo = false;

    @BindView(R.id.et_guid)
    EditText mGuidEt;
    @BindView(R.id.et_nickname)
    EditText mNickNameEt;
    @BindView(R.id.et_username)
    EditText mUserEt;
    @BindView(R.id.et_password)
    EditText mPwdEt;
    @BindView(R.id.ck_ip_conn)
    CheckBox mIpConnCk;
    @BindView(R.id.tr_ip)
    TableRow mIpTr;
    @BindView(R.id.tr_port)
    TableRow mPortTr;
    @BindView(R.id.et_ip)
    EditText mIpEt;
    @BindView(R.id.et_port)
    EditText mPortEt;
    @BindView(R.id.divider_short_0)
    View mDividerShort0;
    @BindView(R.id.divider_short_1)
    View mDividerShort1;
    @BindView(R.id.tv_warn)
    TextView mWarn;

    /**
     * Guid from the launching intent; it keys the device lookup, the channel screen's extra,
     * removal on delete, and the fallback for an empty nickname.
     */
    private String mGuid;
    private Device mDevice;
    private TopBarLayout mTopBarView;

    /**
     * Receives top bar clicks, since setTopBar is given this activity, and content_lyt clicks;
     * left closes the screen, right opens JVChannelActivity for a result.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.right_btn) {
            Intent intent = new Intent(JVEditDeviceActivity.this, JVChannelActivity.class);
            intent.putExtra("guid", mGuid);
            startActivityForResult(intent, OPEN_CHANNEL_REQUEST);
        } else if (id == R.id.content_lyt) {
            if (isOpenDeviceInfo) {
                doDeviceDetail();
            }
        }
    }

    @Override
    protected void initSettings() {
        mGuid = getIntent().getStringExtra("guid");
        mDevice = DeviceUtil.getDeviceByFullNo(mGuid);
        isOpenDeviceInfo = MySharedPreference.getBoolean("JV_DEVICE_INFO", false);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_device_edit);
        mTopBarView = getTopBarView();
        // The title falls back to the guid when the nickname is empty; a null mDevice would throw
        // here, so the guid must match a stored device.
        String title = TextUtils.isEmpty(mDevice.getNickname()) ? mDevice.getGuid() : mDevice.getNickname();
        mTopBarView.setTopBar(R.drawable.back_ic, R.drawable.selector_channel_manage_icon, title, this);
        // Binding follows setContentView so the views exist, and precedes setDefaultValue so the
        // fields and the checkbox listener are in place.
        ButterKnife.bind(this);
        setDefaultValue();
    }

    private void setDefaultValue() {
        mGuidEt.setText(mDevice.getGuid());
        mNickNameEt.setText(mDevice.getNickname());
        mUserEt.setText(mDevice.getUser());
        mPwdEt.setText(mDevice.getPwd());

        mIpEt.setText(TextUtils.isEmpty(mDevice.getIp()) ? "" : mDevice.getIp());
        // A stored port of 0 is shown as the default 9101; for example, 0 displays "9101" and 8000
        // displays "8000".
        int port = mDevice.getPort() == 0 ? 9101 : mDevice.getPort();
        mPortEt.setText(String.valueOf(port));

        boolean enableNet = mDevice.getLinkMode() != 0;
        // Any nonzero link mode counts as direct IP; setChecked reaches doCheckedChanged only when
        // it changes the box's state.
        mIpConnCk.setChecked(enableNet);
    }

    @OnClick(R.id.btn_save)
    public void doClick() {
        doEditSave();
    }

    @OnCheckedChanged(R.id.ck_ip_conn)
    public void doCheckedChanged(boolean isChecked) {
        // The IP row, the port row and their two dividers switch together; GONE means the hidden
        // rows take no space.
        if (isChecked) {
            mIpTr.setVisibility(View.VISIBLE);
            mPortTr.setVisibility(View.VISIBLE);
            mDividerShort0.setVisibility(View.VISIBLE);
            mDividerShort1.setVisibility(View.VISIBLE);
        } else {
            mIpTr.setVisibility(View.GONE);
            mPortTr.setVisibility(View.GONE);
            mDividerShort0.setVisibility(View.GONE);
            mDividerShort1.setVisibility(View.GONE);
        }
    }


    //保存更改的设备信息
    private void doEditSave() {
        hiddenWarn();

        String username = mUserEt.getText().toString().trim();
        String pwd = mPwdEt.getText().toString().trim();
        String nickname = mNickNameEt.getText().toString().trim();
        String ip = mIpEt.getText().toString().trim();
        String port = mPortEt.getText().toString().trim();

        int linkMode = mIpConnCk.isChecked() ? 1 : 0;
        //校验用户名
        if (username.isEmpty()) {
            showWarn(R.string.dev_username_empty);
            return;
        }

        // The nickname is checked even when empty; an empty nickname that passes is later replaced
        // by the guid.
        if (!RegularUtil1.checkDevNickName(nickname)) {
            showWarn(R.string.device_nickname_format_error);
            return;
        }

        if (!RegularUtil1.checkDeviceUsername(username)) {
            showWarn(R.string.device_user_format_error);
            return;
        }

        if (!RegularUtil1.checkAddDevPwd(pwd)) {
            showWarn(R.string.device_pass_format_error);
            return;
        }

        //开启ip直连时校验ip和端口
        if (linkMode == 1) {
            // IP and port are checked only when direct IP is on; with it off, whatever is typed in
            // them is discarded.
            if (TextUtils.isEmpty(ip) || !CommonUtil.isIP(ip)) {
                showWarn(R.string.dev_edit_error_ip_illegal);
                return;
            }

            if (!RegularUtil1.checkPortNum(port)) {
                showWarn(R.string.dev_edit_error_port_illegal);
                return;
            }
        }

        nickname = TextUtils.isEmpty(nickname) ? mGuid : nickname;
        mDevice.setNickname(nickname);

        mDevice.setUser(username);
        mDevice.setPwd(pwd);

        // With direct IP off, the ip is cleared and the port reset to 9101, which matches what
        // setDefaultValue shows for a port of 0.
        if (linkMode == 0) {
            mDevice.setIp("");
            mDevice.setPort(9101);
        } else {
            mDevice.setIp(ip);
            // An empty port string falls back to 9101; otherwise the text is parsed, so "8000"
            // becomes 8000.
            int useConfigPort = !TextUtils.isEmpty(port) ? Integer.parseInt(port) : 9101;
            mDevice.setPort(useConfigPort);
        }

        mDevice.setLinkMode(linkMode);

        // doEditSave itself changes only the Device object before this toast; the device list is
        // written in saveSettings.
        ToastUtil.show(JVEditDeviceActivity.this, R.string.dev_save_success);
    }

    private void hiddenWarn() {
        // INVISIBLE rather than GONE keeps the warning's space, so the form does not shift when a
        // warning appears.
        mWarn.setVisibility(View.INVISIBLE);
    }

    private void showWarn(int showText) {
        mWarn.setText(showText);
        mWarn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_CHANNEL_REQUEST) {
            if (resultCode == DEVICE_DEL_RESULT_FINISH) {// 当前设备被删除
                // The device is removed, a DEVICE_EVENT_LIST_REFRESH event tells subscribers to
                // reload the list, and this screen closes because its device is gone.
                DeviceUtil.removeDevice(mGuid);
                // 发出通知
                DeviceEvent event = new DeviceEvent();
                event.setEventTag(DeviceEvent.DEVICE_EVENT_LIST_REFRESH);
                EventBus.getDefault().post(event);
                finish();
            }
        }
    }

    private void doDeviceDetail() {
        // Builds seven numbered lines, one per device attribute, in the form "[1]:type:<value>",
        // and shows them in a dialog.
        StringBuffer detailSb = new StringBuffer();

        detailSb.append("[1]:type:" + mDevice.getType() + "\n");
        detailSb.append("[2]:wifi:" + mDevice.getWifi() + "\n");
        detailSb.append("[3]:cloudVer:" + mDevice.getCloudVer() + "\n");
        detailSb.append("[4]:productString:" + mDevice.getProductString() + "\n");
        detailSb.append("[5]:product:" + mDevice.getProduct() + "\n");
        detailSb.append("[6]:softVer:" + mDevice.getSoftVer() + "\n");
        detailSb.append("[7]:bindTime:" + mDevice.getBindTime() + "\n");
        showDialogWithMsg(detailSb.toString());
    }

    private void showDialogWithMsg(String msg) {
        CustomDialog dialog;
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_secret_info, null);
        TextView message = (TextView) dialogView.findViewById(R.id.tv_message);
        message.setText(msg);
        CustomDialog.Builder builder = new CustomDialog.Builder(JVEditDeviceActivity.this).setContentView(dialogView).setNegativeButton
                (R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog = builder.create();
        // Neither back nor an outside touch closes the dialog, so only the cancel button dismisses
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void saveSettings() {
        DeviceUtil.updateDeviceListJson();
    }

    @Override
    protected void freeMe() {

    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {

    }
}
