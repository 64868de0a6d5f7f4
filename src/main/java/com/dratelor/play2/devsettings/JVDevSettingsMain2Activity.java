/*
 * Builds the device's second settings page, which offers two actions: changing the admin password
 * and changing the device region. initSettings reads the launch extras and builds the two option
 * rows, and it can open the region picker or the password dialog at once when a force flag is
 * passed. A region picked in JVAreaActivity comes back through onActivityResult to
 * modifyDeviceArea. A password typed in the dialog passes checkPwd and goes to modifyDevicePwd.
 * Both send a JSON request over the connection at lastClickIndex, with a digest built from the
 * stored old password. onHandler matches each reply by its method and, when errorcode is "0",
 * shows a toast, stores a new password locally and closes the page through goBack.
 */
package com.dratelor.play2.devsettings;

import com.dratelor.play.devsettings.JVDevSettingsZoneActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.Country;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.bean.Device;
import com.dratelor.play2.bean.DeviceAreaBean;
import com.dratelor.play2.bean.DeviceModifyUserBean;
import com.dratelor.play2.bean.DeviceUser;
import com.dratelor.play2.modularization.AppBridgeUtil;
import com.dratelor.play2.tools.MD5Util;
import com.dratelor.play2.tools.PlayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备二级设置页面：修改管理员密码、修改区域
 *
 */
public class JVDevSettingsMain2Activity extends DevSettingsBaseActivity
        implements AdapterView.OnItemClickListener {
    public static final String TAG = "devSettingsMainActivity";
    /**
     * 是否是混合版本
     */
    public static boolean isMixed = true;
    /**
     * 是否是家用版本
     */
    public static boolean isHomeUse = true;

    /**
     * 当前选中的chanelView
     */
    protected int lastClickIndex;
    /**
     * 设备列表中的索引
     */
    private int deviceIndex;
    /**
     * 可点击的选项
     */
    private ListView mOptions;
    /**
     * 选项适配器
     */
    private DevSettingsAdapter mAdapter;

    /**
     * 选项TAG
     */
    private String[] mTag;
    /**
     * 选项图标
     */
    private int[] mImgIDs;
    /**
     * 选项名
     */
    private String[] mTitle;
    /**
     * 选项跳转
     */
    private Class[] mNextActivity;
    /**
     * 配置数据
     */
    private ArrayList<DevConfig> mConfigs;
    /**
     * 头
     */
    private TopBarLayout topBarLayout;

    /**
     * Launch extras copied once in initSettings and kept for the page's lifetime.
     */
    protected String streamData;
    private String devFullNo;
    private int type;
    private int product;
    private String deviceVersion;
    private String softVersion;
    private int cloudVersion;
    /**
     * Text form of the account_modify_user request: the admin user with its digest, and a param
     * block with name, new password and description; the same fields are set on
     * DeviceModifyUserBean in modifyDevicePwd.
     */
    private String mDataJsonTemplate = "{\n" +
            "\t\"method\": \"account_modify_user\",\n" +
            "\t\"level\": \"Administrator\",\n" +
            "\t\"user\": {\n" +
            "\t\t\"name\": \"admin\",\n" +
            "\t\t\"digest\": \"$digest_value\"\n" +
            "\t},\n" +
            "\t\"param\": {\n" +
            "\t\t\"name\": \"admin\",\n" +
            "\t\t\"passwd\": \"$passwd\",\n" +
            "\t\t\"description\": \"This is Adiministrator\"\n" +
            "\t}\n" +
            "}";
    /**
     * Request code for the JVAreaActivity region picker; it is used by both the forced path and a
     * tap on row 1.
     */
    private static final int AREA_REQUEST_CODE = 1000;
    /**
     * Only this result code from the picker starts a region change; AREA_REQUEST_FAIL_CODE or any
     * other code leaves the device untouched.
     */
    private static final int AREA_REQUEST_SUCCESS_CODE = 1001;
    private static final int AREA_REQUEST_FAIL_CODE = 1002;
    /**
     * mUser and mOldPwd come from the "name" and "pwd" extras. mOldPwd is hashed into the digest
     * of both requests, and mUser names the stored account updated after a password change.
     */
    private String mUser;
    private String mOldPwd;
    private String mPwd;

    @Override
    protected void initSettings() {
        Intent intent = getIntent();
        // Sets the base class's mIndex as well as lastClickIndex, so both hold the same connection
        // index.
        mIndex = lastClickIndex = intent.getIntExtra("connectIndex", 0);
        deviceIndex = getIntent().getIntExtra("deviceIndex", 0);
        streamData = getIntent().getStringExtra("streamData");
        devFullNo = getIntent().getStringExtra("devFullNo");
        type = getIntent().getIntExtra("type", 0);
        product = getIntent().getIntExtra("product", 0);
        softVersion = getIntent().getStringExtra("softVersion");
        cloudVersion = getIntent().getIntExtra("cloudVersion", 0);
        isMixed = getIntent().getBooleanExtra("isMixed", true);
        isHomeUse = getIntent().getBooleanExtra("isHomeUse", true);
        mUser = getIntent().getStringExtra("name");
        mOldPwd = getIntent().getStringExtra("pwd");

        MyLog.e(TAG, " connectIndex = " + lastClickIndex + " streamData = " + streamData);

        // mTag and mTitle are parallel arrays indexed by row. The loop below runs over
        // mTitle.length, so array_devset_main2 may hold at most two entries or mTag[i] throws.
        mTag = new String[]{
                "main_changepwd", // 修改管理员密码
                "main_changearea" // 修改区域
        };
        mImgIDs = new int[]{
                R.drawable.ic_devset_alarm, // icon 对应 Alarm
                R.drawable.ic_devset_time, // icon 对应 Zone
        };
        mTitle = getResources().getStringArray(R.array.array_devset_main2);
        mNextActivity = new Class[]{
                JVDevSettingsAlarmActivity.class,
                JVDevSettingsZoneActivity.class
        };

        mConfigs = new ArrayList<DevConfig>();

        // Each row is built as item type 2 and enabled; no left icon is set on these rows.
        for (int i = 0; i < mTitle.length; i++) {
            DevConfig config = new DevConfig();
            config.setTag(mTag[i]);

            config.setTitlePara(mTitle[i]);

            config.setItemType(2);

            config.setEnable(true);

            if (i == 4 && type != 2)
                config.setHide(true);

            mConfigs.add(config);
        }
        // Both forced paths can run in one launch: the region picker is started and the password
        // dialog is still shown on this page.
        forceModifyArea = getIntent().getBooleanExtra("forceModifyArea", false);
        if (forceModifyArea) {
            Intent intentArea = new Intent(JVDevSettingsMain2Activity.this, JVAreaActivity.class);
            startActivityForResult(intentArea, AREA_REQUEST_CODE);
        }
        isModifyPwd = getIntent().getBooleanExtra("forceModifyPwd", false);
        if (isModifyPwd) {
            showDefaultPasswordTipDialog(mOldPwd);
        }
    }

    @Override
    protected void initUi() {
        // Reuses the main settings layout, so the list id matches JVDevSettingsMainActivity.
        setContentView(R.layout.activity_devsettings_main);
        mOptions = (ListView) findViewById(R.id.devsettings_main_listview);
        mAdapter = new DevSettingsAdapter(this, mConfigs);

        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            // Passing this as the listener routes the back button to onClick below.
            topBarLayout.setTopBar(R.drawable.back_ic, -1, getString(R.string.devset_main_title), this);
        }

        mOptions.setAdapter(mAdapter);
        mOptions.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closes without setting a result, unlike goBack, which returns 1008.
        if (v.getId() == R.id.left_btn) {
            finish();
        }
    }

    @Override
    protected void freeMe() {
    }

    @Override
    protected void saveSettings() {
    }

    @Override
    public void onHandler(int value0, int value1, int SDKNO, Object msgContent) {
        MyLog.e(getLocalClassName(), "onHandler: " + "what = " + value0 + " arg1 = "
                + value1 + " arg2 = " + SDKNO + " obj = " + msgContent);

        switch (value0) {

            // 225 carries the device's reply to a remote config request. The reply's method tells
            // an area reply from a password reply.
            case JVOctConst.WHAT_CALL_OCT_CONFIG:
                    try {
                        // Only a reply whose errorcode is "0" counts as success. A parse failure
                        // is only printed, and the page stays open.
                        DevSetCallBack devSetBack = JSON.parseObject(msgContent.toString(), DevSetCallBack.class);
                        // A region reply is only handled while isModifyArea is set. The flag is
                        // cleared even when errorcode is not "0"; in that case no toast is shown
                        // and the page stays open.
                        if (isModifyArea && "dev_set_region_info".equals(devSetBack.getMethod())) {
                            isModifyArea = false;
                            if ("0".equals(devSetBack.getError().getErrorcode())) {
                                ToastUtil.show(JVDevSettingsMain2Activity.this, R.string.devset_system_resetarea_success);
                                goBack();
                            }
                        } else if (devSetBack.getMethod().equals("account_modify_user")) {
                            if (devSetBack.getError().getErrorcode().equals("0")) {
                                List<Device> deviceList = AppBridgeUtil.getDeviceList(this);
                                // Example: deviceIndex 3 with a list of 3 devices returns here,
                                // with no toast and no finish. This return also skips
                                // super.onHandler at the end.
                                if (deviceList == null || deviceList.size() <= deviceIndex) {
                                    return;
                                }
                                ToastUtil.show(JVDevSettingsMain2Activity.this, R.string.devset_system_resetpwd_success);
                                Device device = deviceList.get(deviceIndex);
                                // Saves mNewPwd, set by modifyDevicePwd before sending, for mUser
                                // on the stored device, so later logins use the new password.
                                AppBridgeUtil.modifyDeviceUserPwd(this, device, mUser, mNewPwd);
                                goBack();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                break;

            default:
                break;
        }
        // The base class sees every message after this switch, except when the early return above
        // is taken.
        super.onHandler(value0, value1, SDKNO, msgContent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are used as they come from the list, not mapped by tag: 0 opens the password
        // dialog and 1 opens the region picker.
        if (position == 0) {
            showDefaultPasswordTipDialog(mOldPwd);
        }

        if (position == 1) {
            Intent intent = new Intent(JVDevSettingsMain2Activity.this, JVAreaActivity.class);
            startActivityForResult(intent, AREA_REQUEST_CODE);
        }
    }

    private Country mCountry;
    private boolean isModifyArea;
    private boolean isModifyPwd;
    private boolean forceModifyArea;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data carries the picked Country as a Serializable under "Country", and its code goes
        // into the request.
        if (resultCode == AREA_REQUEST_SUCCESS_CODE && requestCode == AREA_REQUEST_CODE) {
            mCountry = (Country) data.getSerializableExtra("Country");
            modifyDeviceArea();
        }
    }

    /**
     * Save reads both fields and calls modifyDevicePwd and dismiss only when checkPwd passes;
     * otherwise the reason is written into tipsView or shown as a toast.
     */
    private void showDefaultPasswordTipDialog(String oldPwd) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // 解析框view
        View outerView = inflater.inflate(R.layout.dialog_devset_system_resetpwd_2, null);
        final EditText etPwdNew = (EditText) outerView.findViewById(R.id.devset_system_resetpwd_pwd_new);
        final EditText etPwdSure = (EditText) outerView.findViewById(R.id.devset_system_resetpwd_pwd_sure);
        CheckBox eye1 = (CheckBox) outerView.findViewById(R.id.devset_resetpwd_eye_new);
        CheckBox eye2 = (CheckBox) outerView.findViewById(R.id.devset_resetpwd_eye_sure);
        final TextView tipsView = (TextView) outerView.findViewById(R.id.devset_resetpwd_tips);

        etPwdNew.requestFocus();

        eye1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text, unchecked masks it again. The cursor
                // is then moved to the end of the text after the input type change.
                if (isChecked) {
                    etPwdNew.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    etPwdNew.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }
                etPwdNew.setSelection(etPwdNew.getText().length());
            }
        });
        eye2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPwdSure.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    etPwdSure.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }
                etPwdSure.setSelection(etPwdSure.getText().length());
            }
        });
        builder.setTitle(getString(R.string.devset_reset_userpwd))
                .setContentView(outerView)
                .setMessage(null)
                .setPositiveButton(getString(R.string.save),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (checkPwd(etPwdNew.getText().toString(),
                                        etPwdSure.getText().toString(), tipsView)) {
                                    modifyDevicePwd(etPwdNew.getText().toString());
                                    dialog.dismiss();
                                }
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .create().show();
    }

    /**
     * 检查登录密码是否合规：长度在8到16之间，包含字母、数字、特殊字符
     */
    private boolean checkPwd(String pwdNew, String pwdSure, TextView tipsView) {
        // The checks run in order: mismatch, then length 8 to 16, then character classes. A length
        // failure shows a toast and leaves tipsView untouched.
        if (pwdNew.equals(pwdSure)) {
            if (pwdNew.length() < 8 || pwdNew.length() > 16
                    || pwdSure.length() < 8 || pwdSure.length() > 16) {
                ToastUtil.show(this, R.string.check_device_pwd_weak);
                return false;
            }
            // Character.isDigit and isLetter accept any Unicode digit or letter, so a Chinese
            // character counts as a letter.
            int hasNumber = 0, hasLetter = 0, hasSpecialCharacter = 0;
            for (int i = 0; i < pwdNew.length(); i++) {
                char temp = pwdNew.charAt(i);
                if (Character.isDigit(temp)) {
                    hasNumber = 1;
                }
                if (Character.isLetter(temp)) {
                    hasLetter = 1;
                }
            }
            // A single match anywhere is enough. The set holds ASCII and full-width symbols but
            // not %, -, _, + or ". Example: "abc12345!" passes, while "abcd1234%" gets the
            // weak-password tip.
            String all = "[`~!@#$^&*()=|{}':;',\\[\\].<>/?~！@#￥……&*（）——|{}【】‘；：”“'。，、？]";
            Pattern specialCharacterPattern = Pattern.compile(all);
            Matcher specialCharacterMatcher = specialCharacterPattern.matcher(pwdNew);
            if (specialCharacterMatcher.find()) {
                hasSpecialCharacter = 1;
            }
            if (hasLetter == 1 && hasNumber == 1 && hasSpecialCharacter == 1) {
                tipsView.setText("");
                return true;
            } else {
                tipsView.setTextColor(getResources().getColor(R.color.red));
                tipsView.setText(R.string.check_input_pwd_weak);
                return false;
            }
        } else {
            tipsView.setTextColor(getResources().getColor(R.color.red));
            tipsView.setText(R.string.check_input_pwd_atypism);
            return false;
        }
    }

    /**
     * isModifyArea is set before sending so that onHandler accepts the region reply. The country
     * code is the ISO 3166 alpha-2 code of the picked Country.
     */
    private void modifyDeviceArea() {
        isModifyArea = true;
        DeviceAreaBean deviceAreaBean = new DeviceAreaBean();
        DeviceAreaBean.DeviceAreaParam deviceAreaParam = new DeviceAreaBean.DeviceAreaParam();
        deviceAreaParam.setCountryCode(mCountry.getISO3166_Alpha2());
        DeviceUser deviceUser = new DeviceUser();
        deviceUser.setName("admin");
        // The digest is the MD5 of "admin", the method name and the old password joined with no
        // separator, i.e. "admindev_set_region_info" followed by the password.
        String digest = MD5Util.encrypt(TextUtils.concat("admin", "dev_set_region_info", mOldPwd).toString());
        deviceUser.setDigest(digest);
        deviceAreaBean.setParam(deviceAreaParam);
        deviceAreaBean.setMethod("dev_set_region_info");
        deviceAreaBean.setUser(deviceUser);
        String sendText = JSON.toJSONString(deviceAreaBean);
        Log.v(TAG, "pwd:" + mPwd);
        // Sent over the connection at lastClickIndex; the reply comes back to onHandler as
        // WHAT_CALL_OCT_CONFIG.
        PlayUtil.octRemoteConfig(lastClickIndex, sendText);
    }

    /**
     * Holds the requested password until the success reply, when onHandler writes it to the stored
     * device.
     */
    private String mNewPwd;
    private void modifyDevicePwd(String newPwd) {
        mNewPwd = newPwd;
        DeviceModifyUserBean deviceModifyUserBean = new DeviceModifyUserBean();
        DeviceModifyUserBean.DeviceModifyUserParam deviceModifyUserParam = new DeviceModifyUserBean.DeviceModifyUserParam();
        deviceModifyUserParam.setName("admin");
        deviceModifyUserParam.setPasswd(mNewPwd);
        deviceModifyUserParam.setDescription("This is Adiministrator");
        deviceModifyUserBean.setParam(deviceModifyUserParam);
        deviceModifyUserBean.setLevel("Administrator");
        deviceModifyUserBean.setMethod("account_modify_user");
        DeviceUser deviceUser = new DeviceUser();
        deviceUser.setName("admin");
        // Same digest scheme as the region request, with "account_modify_user" as the method, so
        // the request is authenticated with the password the device has now.
        String digest = MD5Util.encrypt(TextUtils.concat("admin", "account_modify_user", mOldPwd).toString());
        deviceUser.setDigest(digest);
        deviceModifyUserBean.setUser(deviceUser);
        String sendText = JSON.toJSONString(deviceModifyUserBean);
        PlayUtil.octRemoteConfig(lastClickIndex, sendText);
    }

    /**
     * 设置返回结果并关闭页面
     */
    private void goBack() {
        Intent data = new Intent();
        // Result code 1008 with an empty Intent tells the caller that a change succeeded.
        setResult(1008, data);
        finish();
    }
}
