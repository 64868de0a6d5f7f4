/*
 * Builds a hidden diagnostics and developer-settings screen from a preference XML resource. Before
 * inflation, onCreate copies each mirrored flag from MySharedPreference into the default
 * SharedPreferences, so the checkboxes open showing the stored state. Each checkbox change
 * listener writes the new value back to MySharedPreference, and some also apply it right away.
 * Clicks on info, agent, test and cache entries all go to one onPreferenceClick dispatcher, which
 * either opens a dialog, starts an activity, copies text or routes a request. The info dialogs
 * share one builder that tints the text by a correctness flag and keeps the dialog in a field so a
 * tap on the text can close it.
 */
package com.dratelor.secret;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.acct.ClientSDK;
import com.dratelor.base.utils.Installation;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ScreenUtil;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.ConfigUtil;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.NetWorkUtil;
import com.dratelor.commons.StateUtils;
import com.dratelor.modularization.PlayBridgeUtil;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;
import com.spinytech.macore.router.RouterResponse;

import java.util.HashMap;

/**
 * Acts as its own click listener for the entries registered in onCreate, so every such click
 * arrives in onPreferenceClick and is told apart by preference key.
 */
public class JVSecretFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener{

    /**
     * Each key must match a key in R.xml.preferences: findPreference returns null for an unknown
     * key, and the first setter or listener call on that field then throws a NullPointerException.
     */
    private String INFO_MOBILE = "info_mobile";
    private String INFO_LIB = "info_lib";
    private String INFO_ELIAN = "info_elian";
    private String INFO_PUSH = "info_push";
    private String INFO_MID = "info_mid";
    private String INFO_PUSH_MID = "info_push_mid";
    private String MODE_AGENT = "mode_agents";
    private String CLEAR_CACHE_MEMORY = "clear_cache_memory";
    private String CLEAR_CACHE_DISK = "clear_cache_disk";
    private String ENABLE_AD = "enable_ad";
    private String ENABLE_ADVIEW_ONLY = "enable_adview_only";
    private String ENABLE_LOG = "enable_log";
    private String ENABLE_YULIANJIE = "enable_yulianjie";
    private String ENABLE_BNOTJOV = "enable_bnotjov";
    private String ENABLE_WAVE = "enable_wave";
    private String ENABLE_LINK = "enable_link";
    private String ENABLE_DEVICE_INFO = "enable_device_info";
    private String ENABLE_CACHE_ALWAYS = "enable_cache_always";
    private String ENABLE_DEBUG = "enable_debug";
    private String APP_VERSION = "app_version";
    private String APP_CODE = "app_code";
    private String APP_TEST_CONNECT = "app_autotest_connect";
    private String APP_TEST_COUNT = "app_test_count";
    private String APP_TEST_FLOAT = "app_autotest_float";
    private String TEST_CALL_GUEST = "test_call_guest";
    private String TEST_START_GUEST = "test_start_guest";
    private String AD_CITY_SETTING = "ad_city_setting";

    private Preference pInfoMobile;
    private Preference pInfoLib;
    private Preference pInfoElian;
    private Preference pInfoPush;
    private Preference pInfoMid;
    private Preference pInfoPushMid;
    private Preference pAgent;
    private CheckBoxPreference pEnableAd;
    private CheckBoxPreference pEnableAdViewOnly;
    private EditTextPreference pAdCitySetting;
    private CheckBoxPreference pEnableLog;
    private CheckBoxPreference pEnableYulianjie;
    private CheckBoxPreference pEnableBNotJov;
    private CheckBoxPreference pEnableDeviceInfo;
    private CheckBoxPreference pEnableCacheAlways;
    private CheckBoxPreference pEnableWave;
    private CheckBoxPreference pEnableLink;
    private CheckBoxPreference pEnableDebug;
    private Preference pClearMemoryCache;
    private Preference pClearDiskCache;
    private Preference pAppVersion;
    private Preference pAppCode;
    private CheckBoxPreference pTestConnect;
    private Preference pTestCount;
    private CheckBoxPreference pTestFloat;
    private Preference pTestCallGuest;
    private Preference pTestStartGuest;

    /**
     * Holds the dialog last built by showDialogWithMsg(String, boolean); the message text's click
     * listener reads it at click time, so it always closes the most recent one.
     */
    CustomDialog soDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These copies must come before addPreferencesFromResource, because preferences read their
        // persisted value from the default SharedPreferences when attached and that value wins
        // over the XML default.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Ads default to on when nothing is stored; every other mirrored flag below defaults to
        // off.
        boolean adOpen = MySharedPreference.getBoolean("JV_AD_OPEN", true);
        sp.edit().putBoolean(ENABLE_AD, adOpen).apply();
        boolean adViewOnly = MySharedPreference.getBoolean("JV_AD_ADVIEW_ONLY", false);
        sp.edit().putBoolean(ENABLE_ADVIEW_ONLY, adViewOnly).apply();
        boolean debug = MySharedPreference.getBoolean("LITTLE", false);
        sp.edit().putBoolean(ENABLE_DEBUG, debug).apply();
        boolean log = MySharedPreference.getBoolean("JV_LOG_OPEN", false);
        sp.edit().putBoolean(ENABLE_LOG, log).apply();
        boolean deviceInfo = MySharedPreference.getBoolean("JV_DEVICE_INFO", false);
        sp.edit().putBoolean(ENABLE_DEVICE_INFO, deviceInfo).apply();
        boolean wave = MySharedPreference.getBoolean("JV_WAVE", false);
        sp.edit().putBoolean(ENABLE_WAVE, wave).apply();
        boolean link = MySharedPreference.getBoolean("JV_LINK", false);
        sp.edit().putBoolean(ENABLE_LINK, link).apply();
        boolean cacheAlways = MySharedPreference.getBoolean("JV_DEVICE_CACHE_ALWAYS", false);
        sp.edit().putBoolean(ENABLE_CACHE_ALWAYS, cacheAlways).apply();
        boolean testConnect = MySharedPreference.getBoolean("JV_AUTOTEST_CONNECT", false);
        sp.edit().putBoolean(APP_TEST_CONNECT, testConnect).apply();
        boolean testFloat = MySharedPreference.getBoolean("JV_AUTOTEST_FLOAT", false);
        sp.edit().putBoolean(APP_TEST_FLOAT, testFloat).apply();

        // Attaches the preferences, which pick up the values just written, so each checkbox starts
        // out matching MySharedPreference.
        addPreferencesFromResource(R.xml.preferences);

        pInfoMobile = findPreference(INFO_MOBILE);
        pInfoLib = findPreference(INFO_LIB);
        pInfoElian = findPreference(INFO_ELIAN);
        pInfoPush = findPreference(INFO_PUSH);
        pInfoPushMid = findPreference(INFO_PUSH_MID);
        pAgent = findPreference(MODE_AGENT);
        pEnableDebug = (CheckBoxPreference) findPreference(ENABLE_DEBUG);
        pEnableAd = (CheckBoxPreference)findPreference(ENABLE_AD);
        pEnableAdViewOnly = (CheckBoxPreference)findPreference(ENABLE_ADVIEW_ONLY);
        pAdCitySetting = (EditTextPreference) findPreference(AD_CITY_SETTING);
        pEnableLog = (CheckBoxPreference) findPreference(ENABLE_LOG);
        pEnableYulianjie = (CheckBoxPreference) findPreference(ENABLE_YULIANJIE);
        pEnableBNotJov = (CheckBoxPreference) findPreference(ENABLE_BNOTJOV);
        pEnableDeviceInfo = (CheckBoxPreference) findPreference(ENABLE_DEVICE_INFO);
        pEnableCacheAlways = (CheckBoxPreference) findPreference(ENABLE_CACHE_ALWAYS);
        pEnableWave = (CheckBoxPreference) findPreference(ENABLE_WAVE);
        pEnableLink = (CheckBoxPreference) findPreference(ENABLE_LINK);
        pClearMemoryCache = findPreference(CLEAR_CACHE_MEMORY);
        pClearDiskCache = findPreference(CLEAR_CACHE_DISK);
        pAppVersion = findPreference(APP_VERSION);
        pAppCode = findPreference(APP_CODE);
        pTestConnect = (CheckBoxPreference) findPreference(APP_TEST_CONNECT);
        pTestCount = findPreference(APP_TEST_COUNT);
        pTestFloat = (CheckBoxPreference) findPreference(APP_TEST_FLOAT);
        pTestCallGuest = findPreference(TEST_CALL_GUEST);
        pTestStartGuest = findPreference(TEST_START_GUEST);

        //设置点击事件
        pTestCallGuest.setOnPreferenceClickListener(this);
        pTestStartGuest.setOnPreferenceClickListener(this);

        //版本类型
        int appVersionType = CommonUtil.getAppVersionType();
        // Type 1 gets a hollow circle and types 0, 2 and any other value get a filled one, so a
        // filled mark flags a build that is not a release.
        switch (appVersionType) {
            case 0:
                pInfoMobile.setSummary("● 开发者版本");
                break;

            case 1:
                pInfoMobile.setSummary("○ 发布版本");
                break;

            case 2:
                pInfoMobile.setSummary("● 内部测试版本");
                break;
            default:
                pInfoMobile.setSummary("● 咋回事");
                break;
        }

        // Compares the recorded cloud library version with the one in use; doLibMsg repeats this
        // check to choose the dialog text colour.
        if(ConfigUtil.CLOUD_VERSION.equals(ConfigUtil.USING_CLOUD_VERSION)) {
            pInfoLib.setSummary("○ 云视通库正确");
        } else {
            pInfoLib.setSummary("● 云视通库错误");
        }

        //版本信息
        pInfoMobile.setOnPreferenceClickListener(this);
        pInfoLib.setOnPreferenceClickListener(this);

        //智联功能
        if (isArm()) {
            pInfoElian.setSummary("○ 支持智联路由");
        } else {
            pInfoElian.setSummary("● 不支持智联路由(非ARM架构)");
        }
        pInfoPush.setOnPreferenceClickListener(this);

        //推送M值
        pInfoPushMid.setSummary(Installation.id(getActivity()));
        pInfoPushMid.setOnPreferenceClickListener(this);
        //设备代理
        pAgent.setOnPreferenceClickListener(this);

        // Returning true lets the checkbox also save the value in the default SharedPreferences,
        // so both stores hold the same value and the next onCreate reads it back unchanged.
        pEnableAd.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean enable = (boolean) newValue;
                MySharedPreference.putBoolean("JV_AD_OPEN", enable);
                return true;
            }
        });

        pEnableAdViewOnly.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean enable = (boolean) newValue;
                MySharedPreference.putBoolean("JV_AD_ADVIEW_ONLY", enable);
                return true;
            }
        });

        // The cast sits in the try so that a non-String value shows a toast and returns false,
        // which rejects the change and leaves the stored text and summary as they were.
        pAdCitySetting.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                try {
                    String n = (String) newValue;
                    pAdCitySetting.setSummary(n);
                    return true;
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), "请输入正确的城市名称");
                    return false;
                }
            }
        });

        // Besides storing the flag, passes it to the player side as a one-entry map, for example
        // {"LITTLE": "true"} when the box is checked.
        pEnableDebug.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean enable = (boolean) newValue;
                MySharedPreference.putBoolean("LITTLE", enable);
                HashMap<String, String> hash = new HashMap<String, String>();
                hash.put("LITTLE", String.valueOf(enable));
                PlayBridgeUtil.doPlaySettings(getActivity(), hash);

                return true;
            }
        });

        // Logcat and file logging are switched together at once, so the change takes effect
        // without a restart.
        pEnableLog.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean enable = (boolean) newValue;
                MySharedPreference.putBoolean("JV_LOG_OPEN", enable);
                MyLog.enableLogcat(enable);
                MyLog.enableFile(enable);

                return true;
            }
        });

        // These flags go to MySharedPreference only; onCreate does not copy them back into the
        // default SharedPreferences.
        pEnableYulianjie.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                MySharedPreference.putBoolean("JV_YULIANJIE_OPEN", (boolean) newValue);
                return true;
            }
        });

        pEnableBNotJov.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                MySharedPreference.putBoolean("JV_BNOTJOV_OPEN", (boolean) newValue);
                return true;
            }
        });

        pEnableDeviceInfo.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                MySharedPreference.putBoolean("JV_DEVICE_INFO", (boolean) newValue);
                return true;
            }
        });

        pEnableWave.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                MySharedPreference.putBoolean("JV_WAVE", (boolean) newValue);
                return true;
            }
        });

        pEnableLink.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                MySharedPreference.putBoolean("JV_LINK", (boolean) newValue);
                return true;
            }
        });

        pEnableCacheAlways.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                MySharedPreference.putBoolean("JV_DEVICE_CACHE_ALWAYS", (boolean) newValue);
                return true;
            }
        });

        pTestConnect.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                MySharedPreference.putBoolean("JV_AUTOTEST_CONNECT",
                        (boolean) newValue);

                return true;
            }
        });
        // The count entry opens an edit dialog from onPreferenceClick instead of having a change
        // listener.
        pTestCount.setOnPreferenceClickListener(this);
        pTestFloat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                MySharedPreference.putBoolean("JV_AUTOTEST_FLOAT",
                        (boolean) newValue);
                return true;
            }
        });

        //缓存清理
        pClearMemoryCache.setSummary("缓存大小：");
        pClearMemoryCache.setOnPreferenceClickListener(this);
        pClearDiskCache.setOnPreferenceClickListener(this);

        //APP版本
        pAppVersion.setSummary(getString(R.string.about_base_version) + CommonUtil.getVersionName());
        pAppCode.setSummary("Code:" + CommonUtil.getAppVersion());

        //自动化测试参数
        pTestCount.setTitle("连接测试次数：" + MySharedPreference.getInt("JV_AUTOTEST_COUNT", 20));

    }

    @Override
    public boolean onPreferenceClick(Preference pref) {
        // Every entry given this listener was looked up by key, so the key is not null here;
        // returning true at the end marks each click as handled.
        String key = pref.getKey();
        if (key.equals(INFO_MOBILE)) {
            doMobileMsg();
        } else if (key.equals(INFO_LIB)) {
            doLibMsg();
        } else if (key.equals(INFO_PUSH)) {
            doPushMsg();
        } else if (key.equals(INFO_PUSH_MID)) {
            copyMsg(Installation.id(getActivity()));
        } else if (key.equals(MODE_AGENT)) {
            // FLAG_ACTIVITY_SINGLE_TOP reuses JVAgentActivity if it is already on top instead of
            // stacking a second copy; setFlags replaces any other flags.
            Intent intent = new Intent(getActivity(), JVAgentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);
        } else if (key.equals(APP_TEST_COUNT)) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setTitle("设置测试次数");
            final EditText et = new EditText(getActivity());
            // Fills the field with the stored count, 20 by default, and setSelection moves the
            // cursor to the end, so "20" leaves the cursor at position 2.
            String str = "" + MySharedPreference.getInt(
                    "JV_AUTOTEST_COUNT",
                    20);
            et.setText(str);
            et.setSelection(str.length());
            builder.setContentView(et);
            builder.setPositiveButton(getString(R.string.sure),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The text is parsed first; the title and the stored int are updated
                            // only when it is a valid number.
                            int count;
                            try {
                                // Empty text, non-digits or a value outside the int range throws
                                // here; the handler then returns before dismiss and leaves the
                                // dialog for another try.
                                count = Integer.parseInt(et.getText().toString());
                            } catch (NumberFormatException e) {
                                ToastUtil.show(getActivity(), "请输入正确的次数");
                                return;
                            }
                            pTestCount.setTitle("连接测试次数："
                                    + count);
                            MySharedPreference.putInt(
                                    "JV_AUTOTEST_COUNT",
                                    count);
                            dialog.dismiss();
                        }
                    });

            builder.setNegativeButton(getString(R.string.cancel),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.create().show();
        } else if (key.equals(TEST_CALL_GUEST)) {
            // Sends a request with provider "guest", action "test" and data pairs "1" -> "Hello"
            // and "2" -> " Guest" through the local router, then shows the response data as a
            // toast; any exception is only printed, with no toast.
            try {
                MaApplication mContext = MaApplication.getMaApplication();
                LocalRouter localRouter = LocalRouter.getInstance(mContext);
                // 通过RouterRequest提交请求
                RouterResponse response = localRouter.route(getActivity(),
                        RouterRequest.obtain(getActivity())
                                .provider("guest")
                                .action("test")
                                .data("1", "Hello")
                                .data("2", " Guest"));

                // 取出参数data
                String data = response.getData();

                ToastUtil.show(getActivity(), data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (key.equals(TEST_START_GUEST)) {
                // Only shows a hint; the dialog is neither cancelable nor closed by an outside
                // touch, so its cancel button is the only way to close it.
                CustomDialog jumpToGuestDialog = new CustomDialog.Builder(getActivity())
                        .setMessage("在登录索引界面，长按局域网功能按钮.")
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                jumpToGuestDialog.setCancelable(false);
                jumpToGuestDialog.setCanceledOnTouchOutside(false);
                jumpToGuestDialog.show();
        } else {
            // Any registered key not matched above ends here, which includes both cache-clear
            // entries.
            ToastUtil.show(getActivity(), "功能陆续开放中.");
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the count is refreshed after returning from JVAgentActivity,
        // where the device list can change.
        pAgent.setSummary("设备数量:"
                + DeviceUtil.getDeviceList().size());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void doMobileMsg() {
        // Builds numbered lines from static screen fields, network state, Build values and the
        // per-app heap limit in MB from getMemoryClass; it passes true, so the text uses the
        // normal colour.
        showDialogWithMsg(new StringBuffer()
                .append("[1]:屏幕密度:" + ScreenUtil.SCREEN_DENSITY + "\n")
                .append("[2]:宽度:" + ScreenUtil.SCREEN_WIDTH_PIXELS + "\n")
                .append("[3]:高度:" + ScreenUtil.SCREEN_HEIGHT_PIXELS + "\n")
                .append("[4]:SIM卡是否存在:" + NetWorkUtil.checkSimState() + "\n")
                .append("[5]:运营商:" + NetWorkUtil.getProvider() + "\n")
                .append("[6]:移动网络是否开启:" + NetWorkUtil.isMobileNetOpen() + "\n")
                .append("[7]:网络是否可用:" + NetWorkUtil.isNetworkConnected() + "\n")
                .append("[8]:网络类型:" + NetWorkUtil.getCurrentNetworkType() + "\n")
                .append("[9]:系统版本:" + Build.VERSION.RELEASE + "\n")
                .append("[10]:SDK:" + Build.VERSION.SDK_INT + "\n")
                .append("[11]:品牌:" + Build.BRAND + ", " + Build.MODEL + "\n")
                .append("[12]:CPU架构:getCpuType()\n")
                .append("[13]:支持的指令集:" + getSupportAbis() + "\n")
                .append("[14]:手机APP的堆大小:" + ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() + " MB").toString(), true);
    }

    private void doLibMsg() {
        StringBuffer message = new StringBuffer();
        // Lists the recorded and in-use cloud library versions, the current country and the
        // account library version reported by ClientSDK.
        message.append("[1]:APP记录的云视通库版本↓\n")
                .append(ConfigUtil.CLOUD_VERSION + "\n")
                .append("[2]:实际使用的云视通库版本↓\n")
                .append(ConfigUtil.USING_CLOUD_VERSION + "\n")
                .append("[3]:国家= "+ ConfigUtil.currentCountry + "\n")
                .append("[4]:账号库= " + ClientSDK.JAC_GetVersion() + "\n");
        // A mismatch shows the whole message in red, the same check behind the library summary set
        // in onCreate.
        boolean correct = ConfigUtil.CLOUD_VERSION
                .equals(ConfigUtil.USING_CLOUD_VERSION);

        showDialogWithMsg(message.toString(), correct);
    }

    private void doPushMsg() {

        // Reports the online push SDK state and the device online state from StateUtils; it always
        // passes true, so the text is never red.
        showDialogWithMsg(new StringBuffer().append(
                "[1]:在线SDK初始化:"
                        + StateUtils.getInstance().isPushOnlineSdkState() + "\n")
                .append("[2]:离线SDK初始化: 如果收不到离线报警联系研发吧.\n")
                .append("[3]:设备上线状态:"
                        + StateUtils.getInstance().isOnline() + "\n").toString(), true);
    }

    private void showDialogWithMsg(String message, boolean correct) {
        // Inflates the dialog body with a null parent, so the layout is sized by the dialog it is
        // placed into.
        View showView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_secret_info, null);
        TextView text = (TextView)showView.findViewById(R.id.tv_message);
        text.setText(message);
        // The correct flag only picks the text colour: the text resource colour when true, red
        // when false.
        if (correct) {
            text.setTextColor(getResources().getColor(R.color.text));
        } else {
            text.setTextColor(getResources().getColor(R.color.red));
        }
        // Saving the dialog in the field, not a local, is what lets the text click listener below
        // reach it.
        soDialog = new CustomDialog.Builder(getActivity())
                .setContentView(showView)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        // Unlike the hint and count dialogs, this one closes on back press and on an outside
        // touch.
        soDialog.setCancelable(true);
        soDialog.setCanceledOnTouchOutside(true);
        soDialog.show();

        // The listener is set after show, and a tap on the message text closes the dialog, as the
        // cancel button does.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soDialog != null) {
                    soDialog.dismiss();
                }
            }
        });
    }

    private void showDialogWithMsg(String message, int i) {
        CustomDialog mInfoDialog = new CustomDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        mInfoDialog.setCancelable(false);
        mInfoDialog.setCanceledOnTouchOutside(false);
        mInfoDialog.show();
    }

    private boolean isArm() {
        return false;
    }

    /**
     * 获取手机支持的指令集
     */
    private String getSupportAbis() {
        // Appends each ABI followed by ", ", so {"arm64-v8a", "armeabi-v7a"} gives "arm64-v8a,
        // armeabi-v7a, " and an empty array gives an empty string.
        String[] abis = Build.SUPPORTED_ABIS;
        StringBuilder builder = new StringBuilder();
        for (String a : abis) {
            builder.append(a);
            builder.append(", ");
        }
        return builder.toString();
    }

    /**
     * 复制内容至剪切板
     */
    private void copyMsg(String content) {
        // Replaces the current primary clip with a plain-text clip labelled "text", then confirms
        // the copy with a toast.
        ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Activity.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text",content);
        clipboard.setPrimaryClip(clipData);
        ToastUtil.show(getActivity(),"已经复制到剪贴板");
    }
}
