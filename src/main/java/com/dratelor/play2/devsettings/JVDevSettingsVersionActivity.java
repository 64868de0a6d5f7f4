/*
 * Shows a device's hardware model and firmware version in a two-row settings list, and drives
 * version and update queries over a remote-config channel. initSettings reads the launch extras,
 * may start a connection to the device found by its full number, builds the rows and asks for
 * device info. initUi then binds that adapter to the list. Replies come back through onHandler:
 * connection changes and device-info messages update the rows and connection flags, config replies
 * are JSON strings routed by method name to a parse method, and internal message codes trigger
 * each outgoing command. Every command is a JSON string carrying a digest of user, method name and
 * password, sent by octSendString on a background thread.
 */
package com.dratelor.play2.devsettings;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draneto.CloudSee.play2.R;
import com.dratelor.ConnectUtil;
import com.dratelor.Jni;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodebean.DevInfo;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.Device;
import com.dratelor.play2.modularization.AppBridgeUtil;
import com.dratelor.play2.tools.RegularUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class JVDevSettingsVersionActivity extends DevSettingsBaseActivity
        implements AdapterView.OnItemClickListener {

    public final static String TAG = "JVDevSettingsVersionActivity";

    /**
     * Title shown in the top bar, taken from the "name" extra.
     */
    private String mName;

    private TopBarLayout topBarLayout;
    /**
     * 主列表
     */
    private ListView listView;
    private DevSettingsAdapter mAdapter;
    private Button posBtn;

    //标题栏文字
    private String[] mTitles;
    //右侧文字
    private String[] mTags;
    //左侧选择类型
    private int[] itemType;

    /**
     * Rows shown by mAdapter: index 0 holds the model or hardware string and index 1 the firmware
     * string, both set through setRightPara.
     */
    private ArrayList<DevConfig> optionsList;

    /**
     * Read from the "isNeedConnect" extra and true by default; when true the device is looked up
     * and connected here, otherwise the credentials come from extras.
     */
    private boolean isNeedConnect;
    private boolean isConnecting;
    private boolean isConnected;

    private boolean backPressed;
    /**
     * Set once a connection result ends the screen's wait; after that onHandler skips any further
     * connection states.
     */
    private boolean isFinishing;

    private Device device;
    private String streamData;
    private String dev_user;
    private String dev_pwd;

    private ArrayList<Device> deviceList;

    private int type;
    private int product;
    private int cloudVersion;
    private String softVersion;
    private String deviceVersion;
    private String devFullNo;
    //新版本号
    private String newVersionStr = "";

    private boolean bNeedUpdate;
    private boolean canUpdate;

    /**
     * Window index passed to octSendString for every command, from the "connectIndex" extra.
     */
    private int connectIndex;
    private int fullWritePro = 0;
    private boolean writeSuccess = false;
    private boolean downloadSuccess = false;
    //设备的连接 对象
    Device connectDevice;

    private static boolean sInitialized = false;

    CustomDialog downloadDialog = null;
    CustomDialog writeDialog = null;
    private CustomDialog restartDialog = null;
    SeekBar seekBar = null;
    TextView progressTV = null;

    /**
     * Reads the launch extras and builds the list data and adapter, so it has to run before
     * initUi.
     */
    @Override
    protected void initSettings() {
        mName = getIntent().getStringExtra("name");
        isNeedConnect = getIntent().getBooleanExtra("isNeedConnect", true);
        // mIndex and connectIndex both get the same extra, with 0 as the default.
        mIndex = connectIndex = getIntent().getIntExtra("connectIndex", 0);
        devFullNo = getIntent().getStringExtra("devFullNo");
        if (isNeedConnect) {
            AppBridgeUtil.getDeviceList(this);
            device = AppBridgeUtil.getDeviceByGuid(devFullNo);
            if (null == device) {
                ToastUtil.show(this, R.string.connect_failed);
                // Returns before the rows or the adapter are built, so no field set later in this
                // method gets a value on this path.
                finish();
                return;
            } else {
                dev_user = device.getUser();
                dev_pwd = device.getPwd();
                // Starts the connection on window 0 with the stored device's number, credentials,
                // address, port and link mode; the outcome arrives later through onHandler.
                ConnectUtil.octConnectOnly(0, 1, device.getFullNo(), device.getUser(), device.getPwd(), device.getIp(), device.getPort(), device.getLinkMode());
            }
        } else {
            dev_user = getIntent().getStringExtra("dev_user");
            dev_pwd = getIntent().getStringExtra("dev_pwd");
        }
        type = getIntent().getIntExtra("type", 0);
        product = getIntent().getIntExtra("product", 0);
        softVersion = getIntent().getStringExtra("softVersion");
        cloudVersion = getIntent().getIntExtra("cloudVersion", 0);
        streamData = getIntent().getStringExtra("streamData");
        deviceList = (ArrayList<Device>) AppBridgeUtil.getDeviceList(this);
        //标题栏文字
        mTitles = getResources().getStringArray(R.array.array_devversion_setting);
        // itemType and mTags hold two entries each, so the loop below can index itemType only
        // while the title array has at most two items.
        itemType = new int[]{0, 0};
        mTags = new String[]{"version_model", "version_edition"};
        optionsList = new ArrayList<DevConfig>();
        for (int i = 0; i < mTitles.length; i++) {
            DevConfig basicRule = new DevConfig();
            basicRule.setTitlePara(mTitles[i]);
            basicRule.setItemType(itemType[i]);
            basicRule.setEnable(true);

            optionsList.add(basicRule);
        }
        mAdapter = new DevSettingsAdapter(this, optionsList);
        // Asks for device info with the credentials read above, whichever branch supplied them.
        SettingsUtil.getDeviceInfo(0, 0, 3, dev_user, dev_pwd, "");
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        super.onNotify(what, arg1, arg2, obj);


    }

    @Override
    protected void initUi() {
        Log.i("YBLLL", "   initSetting  ui   ");
        setContentView(R.layout.activity_devsettings_main);
        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, mName, this);
        listView = (ListView) findViewById(R.id.devsettings_main_listview);
        posBtn = (Button) findViewById(R.id.deset_btn_pos);
        // The shared settings layout's positive button is hidden on this screen.
        posBtn.setVisibility(View.GONE);
        // mAdapter must already exist here, which depends on initSettings having run first.
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }


    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        MyLog.e("YBLLL", "onHandler: what = " + what + " arg1 = " + arg1 + " arg2 = " + arg2 + " obj = " + obj);

        // only connection results and device info pushes carry a connect state in arg2
        boolean checkConnectState = false;
        switch (what) {
            case JVOctConst.WHAT_CALL_CONNECT_CHANGE:
                checkConnectState = true;
                break;
            case JVOctConst.WHAT_CALL_OCT_CONFIG:
                // The reply is a JSON string whose "method" names the request and whose "result"
                // is itself a JSON string; org.json's getString throws when either key is missing,
                // and the catch below absorbs that.
                try {
                    if (null != obj && !"".equalsIgnoreCase(obj.toString())) {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        if ("dev_get_hwinfo".equals(jsonObject.getString("method"))) {
                            parseDevBasicInfo(jsonObject.getString("result"));
                        } else if ("dev_update_check".equals(jsonObject.getString("method"))) {

                            parseDevCheckUpdateInfo(jsonObject.getString("result"));

                        } else if ("dev_get_version_file".equals(jsonObject.getString("method"))) {
                            parseDevVersionFileInfo(jsonObject.getString("result"));

                        } else if ("dev_update_upinfo_get".equals(jsonObject.getString("method"))) {
                            parseDevUpdateInfo(jsonObject.getString("result"));

                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                MyLog.e(TAG, "what=" + what + ";arg1 =" + arg1 + "arg2 = " + arg2 + "obj = " + obj);

                break;
            // The object is cast to DevInfo; the rows change only when both the hardware and
            // firmware strings are non-empty, and a null result shows a fixed toast instead.
            case 3856:
                if (null != obj) {
                    DevInfo devInfo = (DevInfo) obj;
                    Log.i("YBLLL", "   devInfo  " + obj.toString());
                    if (null != devInfo.getResult())
                    {
                        String hardware = devInfo.getResult().getHardware();
                        String firmware = devInfo.getResult().getFirmware();
                        if (!hardware.isEmpty() && !firmware.isEmpty())
                        {
                            optionsList.get(0).setRightPara(hardware);
                            optionsList.get(1).setRightPara(firmware);
                            mAdapter.notifyDataSetChanged();
                        }
                        Log.i("YBLLL", hardware + "    har     " + firmware);
                    } else {
                        ToastUtil.show(this, "请链接设备");
                    }

                }
                checkConnectState = true;
                break;
            // Codes 100 to 105 start steps of the flow: 100 marks the link as up and requests
            // hardware info, 101 to 104 each send one command, and 105 closes the screen.
            case 100:
                isConnected = true;
                getDevBasicInfo();
                break;
            case 101:
                getDevUpdateCheckInfo();
                break;
            case 102:
                getDevVersionInfo();
                break;
            case 103:
                getDevUpdateInfo();
                break;
            case 104:
                setDevUpdate();
                break;
            case 105:
                finish();
                break;
            default:
                break;
        }

        // Runs only for connection-change and device-info messages, and not once isFinishing is
        // set, so a failure toast appears at most once.
        if (checkConnectState && !isFinishing) {
            isConnecting = false;


            // With back pressed and state 6, the screen just stops waiting and shows no toast.
            if (backPressed && arg2 == 6) {
                isFinishing = true;
                dismissDialog();
            } else {
                // Only state 1 counts as connected and dismisses the dialog; states 4, 25, 50 and
                // 42 each end the wait with their own message, and any other state leaves
                // isFinishing unset.
                isConnected = (arg2 == 1);
                if (!isConnected) {
                    if (arg2 == 4) {
                        isFinishing = true;
                        dismissDialog();
                        ToastUtil.show(JVDevSettingsVersionActivity.this,
                                R.string.connect_failed1);
                    } else if (arg2 == 25) {
                        isFinishing = true;
                        dismissDialog();
                        ToastUtil.show(JVDevSettingsVersionActivity.this,
                                R.string.connfailed_auth);
                    } else if (50 == arg2) {
                        isFinishing = true;
                        dismissDialog();
                        ToastUtil.show(JVDevSettingsVersionActivity.this,
                                R.string.out_of_time);
                    } else if (arg2 == 42) {
                        isFinishing = true;
                        dismissDialog();
                        ToastUtil.show(JVDevSettingsVersionActivity.this,
                                R.string.connect_failed_error22);
                    }
                } else {
                    dismissDialog();
                }
            }
        }
        // The base class receives every message after the local handling, including the ones
        // already handled above.
        super.onHandler(what, arg1, arg2, obj);
    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
            return;
        }
        // The positive button is hidden in initUi, so this toast appears only if that button is
        // made visible.
        if (id == R.id.deset_btn_pos) {
            ToastUtil.show(this, R.string.devset_version_latest);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    //获取设备基本信息
    private void getDevBasicInfo() {
        // The digest hashes user, method name and password joined with no separator: user "u" and
        // password "p" hash "udev_get_hwinfop".
        String abc = dev_user + "dev_get_hwinfo" + dev_pwd;
        String mdt = RegularUtil.hashKeyForDisk(abc);
        // Every command has the same shape, with method, a param object with channelid 0, and a
        // user object with the digest and name; the reply for this method goes to
        // parseDevBasicInfo.
        String cmd = "{\"method\":\"" + "dev_get_hwinfo" + "\",\"param\":{\"channelid\":0},\"user\":{\"digest\":\"" + mdt + "\",\"name\":\"" + dev_user + "\"}}";
        Log.i("YBLLL", connectIndex + "   cmd   dev_get_hwinfo");
        octSendString(connectIndex, cmd);
    }

    /**
     * Counts characters in the range U+4E00 to U+9FA5, one per regex match: "ab中文" gives 2, and
     * null or empty gives 0.
     */
    public static int getChineseNum(String context) {
        if (TextUtils.isEmpty(context)) {
            return 0;
        }

        int lenOfChinese = 0;
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(context);
        while (m.find()) {
            lenOfChinese++;
        }
        return lenOfChinese;
    }

    /**
     * Sends a command on a new thread so the native call does not block the caller; a null or
     * empty command is dropped, and the native result is only logged.
     */
    public static void octSendString(final int window, final String cmdStr) {
        if (TextUtils.isEmpty(cmdStr)) {
            return;
        }
        new Thread() {
            public void run() {
                try {
                    // 兼容中文命令
                    // The length passed is the UTF-8 byte count of the command; e.g. "ab中"
                    // has length 3 and one character in U+4E00–U+9FA5, so 5 is passed.
                    int res = Jni.octRemoteConfig(window, 0, 1, cmdStr,
                            cmdStr.getBytes("UTF-8").length);
                    MyLog.v(TAG, "octCommonCmd:window=" + window + ";res=" + res);
                } catch (Exception e) {
                }
            }
        }.start();
    }

    //获取设备版本检测信息
    private void getDevUpdateCheckInfo() {
        // Same digest scheme with "dev_update_check" as the method name; the param also names an
        // FTP method and a fixed URL, and the reply goes to parseDevCheckUpdateInfo.
        String abc = dev_user + "dev_update_check" + dev_pwd;
        String mdt = RegularUtil.hashKeyForDisk(abc);
        String cmd = "{\"method\":\"" + "dev_update_check" + "\",\"param\":{\"channelid\":0,\"method\": \"ftp\",\"url\": \"ftp://192.168.8.110/\"},\"user\":{\"digest\":\"" + mdt + "\",\"name\":\"" + dev_user + "\"}}";
        octSendString(connectIndex, cmd);
    }

    //获取设备版本文件信息
    private void getDevVersionInfo() {
        // Its reply is routed by method name to parseDevVersionFileInfo.
        String abc = dev_user + "dev_get_version_file" + dev_pwd;
        String mdt = RegularUtil.hashKeyForDisk(abc);
        String cmd = "{\"method\":\"" + "dev_get_version_file" + "\",\"param\":{\"channelid\":0},\"user\":{\"digest\":\"" + mdt + "\",\"name\":\"" + dev_user + "\"}}";
        octSendString(connectIndex, cmd);
    }


    //获取设备更新通道信息
    private void getDevUpdateInfo() {
        // Its reply is routed to parseDevUpdateInfo, which offers the update in a dialog.
        String abc = dev_user + "dev_update_upinfo_get" + dev_pwd;
        String mdt = RegularUtil.hashKeyForDisk(abc);
        String cmd = "{\"method\":\"" + "dev_update_upinfo_get" + "\",\"param\":{\"channelid\":0},\"user\":{\"digest\":\"" + mdt + "\",\"name\":\"" + dev_user + "\"}}";
        octSendString(connectIndex, cmd);
    }


    //开始升级
    private void setDevUpdate() {
        // onHandler's method dispatch has no branch for a "dev_update" reply.
        String abc = dev_user + "dev_update" + dev_pwd;
        String mdt = RegularUtil.hashKeyForDisk(abc);
        String cmd = "{\"method\":\"" + "dev_update" + "\",\"param\":{\"channelid\":0},\"user\":{\"digest\":\"" + mdt + "\",\"name\":\"" + dev_user + "\"}}";
        octSendString(connectIndex, cmd);
    }

    /**
     * 解析设备基本信息
     */
    private void parseDevBasicInfo(String plaintext) {

        // An empty result closes any open dialog and leaves the rows unchanged.
        if (TextUtils.isEmpty(plaintext)) {
            dismissDialog();
            return;
        }

        com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(plaintext.toString());
        // Missing keys fall back to "unknow", so both rows get a value whenever a non-empty result
        // arrives.
        String name = result.containsKey("type") ? result.getString("type") : "unknow";
        String firmware = result.containsKey("firmware") ? result.getString("firmware") : "unknow";

        optionsList.get(0).setRightPara(name);
        optionsList.get(1).setRightPara(firmware);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 解析设备版本检测信息
     */
    private void parseDevCheckUpdateInfo(String plaintext) {
        if (TextUtils.isEmpty(plaintext)) {
            dismissDialog();
            return;
        }

        com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(plaintext.toString());
        // A missing flag counts as no update needed.
        if (result.containsKey("bNeedUpdate")) {
            bNeedUpdate = result.getBoolean("bNeedUpdate");
        } else {
            bNeedUpdate = false;
        }
        String version2 = result.containsKey("version") ? result.getString("version") : "";
        // An empty version shows the no-version toast and returns before the up-to-date check, so
        // at most one toast appears; when an update is needed this method shows nothing.
        if (TextUtils.isEmpty(version2)) {
            ToastUtil.show(this, R.string.devset_version_null);
            return;
        }
        if (!bNeedUpdate) {
            ToastUtil.show(this, R.string.devset_version_latest);
        }

    }

    /**
     * 解析设备版本文件信息
     */
    private void parseDevVersionFileInfo(String plaintext) {

        // An empty result closes any open dialog.
        if (TextUtils.isEmpty(plaintext)) {
            dismissDialog();
            return;
        }

        com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(plaintext.toString());
        String product = result.containsKey("product") ? result.getString("product") : "";

    }

    /**
     * 解析设备更新通道信息
     */
    private void parseDevUpdateInfo(String plaintext) {

        if (TextUtils.isEmpty(plaintext)) {
            dismissDialog();
            return;
        }

        com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(plaintext.toString());
        String product = result.containsKey("product") ? result.getString("product") : "";
        String version = result.containsKey("verName") ? result.getString("verName") : "";
        String contents = result.containsKey("urls") ? result.getString("urls") : "";
        // The three strings are joined before the check, so the error toast shows only when all
        // three are empty; product "" with verName "1.2" still opens the dialog.
        if (TextUtils.isEmpty(version + product + contents)) {
            ToastUtil.show(this, "get data error!");
            return;
        }
        // The message fills devset_update with product first and version second; both buttons only
        // dismiss the dialog.
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setTitle(getString(R.string.about_base_update))
                .setMessage(String.format(getString(R.string.devset_update), product, version))
                .setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                })

                .create();
        dialog.show();
    }

}
