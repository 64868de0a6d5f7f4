/*
 * Shows a device's Ethernet settings (the DHCP switch, IP address, subnet mask, gateway and DNS)
 * as list rows, lets the user edit them, and sends them back to the device. On start it builds the
 * rows from a string array and requests the current settings. When onHandler gets the 3921 reply,
 * it stores it in devinfoIp and copies it into the rows. devinfoIp stays the baseline that every
 * change check compares against, and edits touch only devConfigsList until save sends them as JSON
 * (reply 3922). If the address fields change or DHCP is switched on, save also drops the device
 * connection two seconds later and returns to the main screen.
 */
package com.dratelor.play2.devsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.OctSDCardRecordUtil;
import com.dratelor.encode.encodebean.OctDevInfoIP;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.utils.EditTextUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 设置设备IP
 */
public class JVDevSettingsIPCIPSettingsActivity extends DevSettingsBaseActivity implements AdapterView.OnItemClickListener{
    private static final String TAG = "JVDevSettingsIPCIPSettingsActivity";

    /**
     * Message code for the delayed disconnect-and-close step. It is kept apart from the device
     * reply codes 3921 and 3922, which onHandler also dispatches on.
     */
    private final static int FINISH_ACTIVITY = 1030;

    private TopBarLayout topBarLayout;
    CustomDialog mEditDialog = null, mExitDialog = null;
    /**
     * Rows in display order. Positions 0 to 4 are read everywhere as DHCP, IP address, subnet
     * mask, gateway and DNS, so the string array must keep that order.
     */
    private ArrayList<DevConfig> devConfigsList;
    private DevSettingsAdapter mAdapter;
    private ListView mListView;
    private String[] mTitle;
    private String title;
    protected int connectIndex;
    private int deviceIndex;

    /**
     * Last settings read from the device, null until the 3921 reply arrives. hasChanged and
     * needDisconnect compare against it, and dev_set_ip copies its flag fields back unchanged.
     */
    OctDevInfoIP devinfoIp;

    private String pwd = "";//设备密码
    private String user = "";//设备用户名

    private int product;
    private int devType;
    private String softVersion;
    private String deviceVersion;
    private int cloudVersion;
    private String devFullNo;
    protected String streamData;

    @Override
    protected void initSettings() {
        title = getIntent().getStringExtra("title");
        // mIndex is the connection that FunctionUtil.disconnect later closes, so it is set to the
        // same index used for the get and set requests.
        mIndex = connectIndex = getIntent().getIntExtra("connectIndex", 0);
        deviceIndex = getIntent().getIntExtra("deviceIndex", 0);
        streamData = getIntent().getStringExtra("streamData");

        devFullNo = getIntent().getStringExtra("devFullNo");
        devType = getIntent().getIntExtra("devType", 0);
        product = getIntent().getIntExtra("product", 0);

        softVersion = getIntent().getStringExtra("softVersion");
        cloudVersion = getIntent().getIntExtra("cloudVersion", 0);

        pwd = getIntent().getStringExtra("pwd");
        user = getIntent().getStringExtra("user");

        mTitle = this.getResources().getStringArray(
                R.array.array_devset2_ipset);
        devConfigsList = new ArrayList<>();
        // Row 0, the DHCP switch toggled in onItemClick, gets item type 1 and a gray line. Each
        // other row opens an edit dialog and gets type 2.
        for (int i = 0; i < mTitle.length; i++) {
            DevConfig config = new DevConfig();
            config.setTitlePara(mTitle[i]);
            if(i == 0){
                config.setShowBottomGrayLine(true);
                config.setItemType(1);
            }else{
                config.setShowBottomGrayLine(false);
                config.setItemType(2);
            }
            config.setEnable(true);
            devConfigsList.add(config);
        }
        // The reply to this request fills the rows through refreshListData, and dismissDialog is
        // called in that reply branch.
        createDialog("", true);
        dev_get_ip();
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_devsettings_main);
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, title, this);
        }
        // In debug mode the device type is appended to the title.
        if (PlaySettings.getInstance().isDebugMode()){
            topBarLayout.setTitle(title + "devType=" + devType);
        }
        // The right-hand text serves as the save button; onClick routes it to saveEdit.
        topBarLayout.setRightText(getResources().getString(R.string.save));

        mListView = findViewById(R.id.devsettings_main_listview);

        mAdapter = new DevSettingsAdapter(this, devConfigsList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }

    /**
     * 是否被修改过
     */
    private boolean hasChanged() {
        boolean needchange = false;
        boolean isbDHCP = (devinfoIp.getResult().getEth().isbDHCP());
        String addr = (devinfoIp.getResult().getEth().getAddr());
        String mask = (devinfoIp.getResult().getEth().getMask());
        String gateway = (devinfoIp.getResult().getEth().getGateway());
        String dns = (devinfoIp.getResult().getEth().getDns());
        /**DHCP*/
        if(isbDHCP != devConfigsList.get(0).isSwitchOn()){
            needchange = true;
        }
        /**IP地址*/
        else if(!(addr.equalsIgnoreCase(devConfigsList.get(1).getRightValue()))){
            needchange = true;
        }
        /**子网掩码*/
        else if(!(mask.equalsIgnoreCase(devConfigsList.get(2).getRightValue()))){
            needchange = true;
        }
        /**网关*/
        else if(!(gateway.equalsIgnoreCase(devConfigsList.get(3).getRightValue()))){
            needchange = true;
        }
        /**DNS服务器*/
        else if(!(dns.equalsIgnoreCase(devConfigsList.get(4).getRightValue()))){
            needchange = true;
        }

        return needchange;
    }

    /**
     * 是否需要断开连接<br>
     * 修改ip，子网掩码，网关，DNS或开启DHCP时需要断开设备连接
     */
    private boolean needDisconnect() {
        // Unlike hasChanged, DHCP counts only when it goes from off to on. Example: the device is
        // on DHCP and the user switches it off without editing any address. isbDHCP is true, so
        // the last test fails and the result is false, and the save keeps the connection. An
        // exception or a null devinfoIp also gives false.
        try {
            if (devinfoIp!=null){
                boolean isChanged = false;
                boolean isbDHCP = devinfoIp.getResult().getEth().isbDHCP();
                String addr = devinfoIp.getResult().getEth().getAddr();
                String mask = devinfoIp.getResult().getEth().getMask();
                String gateway = devinfoIp.getResult().getEth().getGateway();
                String dns = devinfoIp.getResult().getEth().getDns();
                /**IP地址*/
                if (!addr.equalsIgnoreCase(devConfigsList.get(1).getRightValue())) {
                    isChanged = true;
                }
                /**子网掩码*/
                else if (!mask.equalsIgnoreCase(devConfigsList.get(2).getRightValue())) {
                    isChanged = true;
                }
                /**网关*/
                else if (!gateway.equalsIgnoreCase(devConfigsList.get(3).getRightValue())) {
                    isChanged = true;
                }
                /**DNS*/
                else if (!dns.equalsIgnoreCase(devConfigsList.get(4).getRightValue())) {
                    isChanged = true;
                }
                /**DHCP：仅从关闭改为开启时需要断开*/
                else if (isbDHCP != devConfigsList.get(0).isSwitchOn() && !isbDHCP) {
                    isChanged = true;
                }
                return isChanged;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    private void backMethod() {
        // Before the device has sent its IP settings there is nothing to compare them with, and
        // nothing can be saved (dev_set_ip sends only with them), so back just closes the page.
        if (devinfoIp != null && hasChanged()) {
            showExitDialog();
        } else {
            finish();
        }
    }

    private void saveEdit() {
        // When the connection must go, the set request is sent first and FINISH_ACTIVITY is queued
        // for 2000 ms later. onHandler's FINISH_ACTIVITY branch then disconnects and clears the
        // activity stack.
        if (needDisconnect()) {
            if (PlaySettings.getInstance().isDebugMode()){
                ToastUtil.show(this, "保存-2s后断开视频连接，退出到设备列表");
            }
            createDialog("", false);
            dev_set_ip();
            handler.sendEmptyMessageDelayed(FINISH_ACTIVITY, 2000);
        } else {
            if (PlaySettings.getInstance().isDebugMode()){
                ToastUtil.show(this, "保存不需要断开连接");
            }
            // Here the page stays open until the 3922 reply, which closes it on success.
            createDialog("", false);
            dev_set_ip();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The top-bar back button and the system back key both go through backMethod, so both
        // offer to save changed settings.
        if (i == R.id.left_btn) {
            backMethod();
        } else if (i == R.id.right_btn || i == R.id.right_textview_extend) {
            saveEdit();
        }
    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    @Override
    public void onNotify(int packType, final int index, final int param, Object arg) {
        super.onNotify(packType, index, param, arg);
    }

    @Override
    public void onHandler(int packType, final int index, final int param, Object arg) {
        try {
            super.onHandler(packType, index, param, arg);
            // Runs after the 2000 ms delay set in saveEdit. It drops the connection on mIndex and
            // pops every activity except the main one.
            if ( packType == FINISH_ACTIVITY) {//保存-2s后断开视频连接，退出到设备列表
                FunctionUtil.disconnect(mIndex);
                dismissDialog();
                ActivityManager.getInstance().popAllActivityExceptMain();
            } else if ( packType == 3921) {//获取IP结果
                dismissDialog();
                if (arg != null){
                    // A reply with a nonzero error code, or with no payload, closes the page,
                    // since there is nothing to show or compare.
                    devinfoIp = (OctDevInfoIP)arg;
                    /**判断是否成功*/
                    if (0 == devinfoIp.getError().getErrorcode()){
                        refreshListData();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            } else if(packType == 3922){//设置IP结果
                dismissDialog();
                // param 0 means the device accepted the settings, and the page closes. param 1
                // shows a failure toast and leaves the edited rows on screen, so save can be tried
                // again.
                if (0 == param) {
                    MyLog.e(TAG, "ifconfig_set_inet=" + arg.toString());
                    ToastUtil.show(this, R.string.success);
                    finish();

                } else if (1 == param) {
                    ToastUtil.show(this, R.string.fail);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取IP
     */
    private void dev_get_ip(){
        // The result comes back to onHandler as packType 3921, with an OctDevInfoIP as arg.
        OctSDCardRecordUtil.octGetIpcIp(connectIndex, 0, user, pwd);

    }

    /**
     * 设置IP
     */
    private void dev_set_ip(){
        try {
            // Without the device's reply there are no flag values to send back, so nothing is
            // sent.
            if (devinfoIp!=null){
                JSONObject obj = new JSONObject();
                // DHCP and the four addresses come from the rows. bAutoAdapt, bSmartOnline,
                // bEnableOnline and bIPLock are copied from the last reply, so saving leaves them
                // as the device had them. The addresses are sent even when DHCP is on and their
                // rows are hidden.
                obj.put("name", "eth0");
                obj.put("bDHCP", devConfigsList.get(0).isSwitchOn());
                obj.put("bAutoAdapt", devinfoIp.getResult().getEth().isbAutoAdapt());
                obj.put("bSmartOnline", devinfoIp.getResult().getEth().isbSmartOnline());
                obj.put("bEnableOnline", devinfoIp.getResult().getEth().isbEnableOnline());
                obj.put("bIPLock", devinfoIp.getResult().getEth().isbIPLock());
                obj.put("addr", devConfigsList.get(1).getRightValue());
                obj.put("mask", devConfigsList.get(2).getRightValue());
                obj.put("gateway", devConfigsList.get(3).getRightValue());
                obj.put("dns", devConfigsList.get(4).getRightValue());
                OctSDCardRecordUtil.octSetIpcIp(connectIndex, 0, user, pwd,obj.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 这里只显示所需要显示的内容
     */
    public void refreshListData(){
        try {
            // When DHCP is on, rows 1 to 4 are hidden but still hold the device's values, which
            // hasChanged and dev_set_ip go on using.
            if (devinfoIp!=null){
                boolean isbDHCP = devinfoIp.getResult().getEth().isbDHCP();
                devConfigsList.get(0).setSwitchOn(isbDHCP);
                devConfigsList.get(0).setShowBottomGrayLine(isbDHCP ? false : true);
                String addr = devinfoIp.getResult().getEth().getAddr();
                devConfigsList.get(1).setRightValue(addr);
                String mask = devinfoIp.getResult().getEth().getMask();
                devConfigsList.get(2).setRightValue(mask);
                String gateway = devinfoIp.getResult().getEth().getGateway();
                devConfigsList.get(3).setRightValue(gateway);
                String dns = devinfoIp.getResult().getEth().getDns();
                devConfigsList.get(4).setRightValue(dns);

                if(isbDHCP) {
                    devConfigsList.get(1).setHide(true);
                    devConfigsList.get(2).setHide(true);
                    devConfigsList.get(3).setHide(true);
                    devConfigsList.get(4).setHide(true);
                } else {
                    devConfigsList.get(1).setHide(false);
                    devConfigsList.get(2).setHide(false);
                    devConfigsList.get(3).setHide(false);
                    devConfigsList.get(4).setHide(false);
                }
            }
            // A new adapter is set instead of notifying the old one, the same pattern used after
            // every row change here.
            mAdapter = new DevSettingsAdapter(this, devConfigsList);
            mListView.setAdapter(mAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position){
            case 0://DHCP开关
                // Toggles only the local row; nothing is sent until save. Switching DHCP on hides
                // the four address rows and removes the switch's gray line, as refreshListData
                // does for a device reply.
                devConfigsList.get(0).setSwitchOn(devConfigsList.get(0).isSwitchOn() ? false : true);
                if(devConfigsList.get(0).isSwitchOn()) {
                    devConfigsList.get(1).setHide(true);
                    devConfigsList.get(2).setHide(true);
                    devConfigsList.get(3).setHide(true);
                    devConfigsList.get(4).setHide(true);
                    devConfigsList.get(0).setShowBottomGrayLine(false);
                }else {
                    devConfigsList.get(1).setHide(false);
                    devConfigsList.get(2).setHide(false);
                    devConfigsList.get(3).setHide(false);
                    devConfigsList.get(4).setHide(false);
                    devConfigsList.get(0).setShowBottomGrayLine(true);
                }
                mAdapter = new DevSettingsAdapter(this, devConfigsList);
                mListView.setAdapter(mAdapter);

                break;
            case 1:
                // Rows 1 to 4 share one dialog, which writes back to the row position it was
                // opened for.
                showEditDialog(1);

                break;
            case 2:
                showEditDialog(2);

                break;
            case 3:
                showEditDialog(3);

                break;
            case 4:
                showEditDialog(4);

                break;
        }
    }

    private void showEditDialog(final int position) {
        if (mEditDialog != null) {
            mEditDialog = null;
        }
        LayoutInflater m_inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View loginView = m_inflater.inflate(R.layout.dialog_modify_channel, null);
        final EditText newNameET = (EditText) loginView.findViewById(R.id.et_channel_nickname);
        // Prefilled with the current value so it can be edited in place. The hint shows the same
        // value if the text is cleared.
        newNameET.setText(devConfigsList.get(position).getRightValue());
        newNameET.setHint(devConfigsList.get(position).getRightValue());
        EditTextUtil.disableCopy(newNameET);

        mEditDialog = new CustomDialog.Builder(this)
                .setTitle(getResources().getString(R.string.modify) +" "+ devConfigsList.get(position).getTitlePara())
                .setContentView(loginView)
                .setNegativeButton(
                        R.string.cancel,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(
                        R.string.sure,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                try {
                                    // The trimmed text is validated and stored. Empty or invalid
                                    // input keeps the dialog open and shows a toast naming the
                                    // field.
                                    if ("".equalsIgnoreCase(newNameET.getText().toString().trim())) {
                                        ToastUtil.show(JVDevSettingsIPCIPSettingsActivity.this, getResources().getString(R.string.please_enter_normal_format) + devConfigsList.get(position).getTitlePara());
                                    } else {
                                        if (isIP(newNameET.getText().toString().trim())) {
                                            // The list is rebuilt after storing so the new value
                                            // shows at once.
                                            devConfigsList.get(position).setRightValue(newNameET.getText().toString().trim());
                                            mAdapter = new DevSettingsAdapter(JVDevSettingsIPCIPSettingsActivity.this, devConfigsList);
                                            mListView.setAdapter(mAdapter);
                                            dialog.dismiss();
                                        }else {
                                            ToastUtil.show(JVDevSettingsIPCIPSettingsActivity.this, getResources().getString(R.string.please_enter_normal_format) + devConfigsList.get(position).getTitlePara());
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }).create();
        // The dialog cannot be cancelled by the back key or an outside touch, so only its two
        // buttons close it.
        mEditDialog.setCanceledOnTouchOutside(false);
        mEditDialog.setCancelable(false);
        if (!mEditDialog.isShowing()) {
            String msg = getResources().getString(R.string.delete_dev_x);
            mEditDialog.setCustomMessage(msg);
            mEditDialog.show();
        }
    }

    private void showExitDialog() {
        if (mExitDialog != null) {
            mExitDialog = null;
        }
        mExitDialog = new CustomDialog.Builder(this)
                .setMessage(R.string.content_change_save)
                .setNegativeButton(
                        R.string.cancel,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                .setPositiveButton(
                        R.string.sure,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                saveEdit();
                            }
                        }).create();
        // Cancel in this dialog discards the edits and leaves the page, and confirm saves through
        // saveEdit, which may disconnect. An outside touch or the back key only dismisses the
        // dialog and keeps the page.
        mExitDialog.setCanceledOnTouchOutside(true);
        mExitDialog.setCancelable(true);
        if (!mExitDialog.isShowing()) {
            String msg = getResources().getString(R.string.content_change_save);
            mExitDialog.setCustomMessage(msg);
            mExitDialog.show();
        }
    }

    /**
     * 匹配IP地址是否合理
     */
    public boolean isIP(String addr) {
        if (addr.length() < 7 || addr.length() > 15 || "".equals(addr)) {
            return false;
        }
        /**
         * 判断IP格式和范围
         */
        String rexp = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        Pattern pat = Pattern.compile(rexp);
        Matcher mat = pat.matcher(addr);
        // With ^ and $ in the pattern, find() succeeds only when the whole string matches.
        return mat.find();
    }
}
