/*
 * Holds the app's own SharedPreferences key strings as constants, alongside the shared keys
 * inherited from CommonSharedPreferenceKey, so code that reads and writes the same setting uses
 * one spelling. The class has no methods or state, and each constant is only the name of a stored
 * entry. A stored value is found only under the exact string it was saved with. Changing a value
 * therefore leaves earlier data under the old key unread. Two constants with the same value would
 * read and overwrite one entry.
 */
package com.dratelor.utils;

import com.dratelor.base.utils.CommonSharedPreferenceKey;

/**
 * APP个性化 SharedPreference Key 存放类
 */
public class MySharedPreferenceKey extends CommonSharedPreferenceKey {
    /**
     * The stored key differs from the constant's name, so search for the string value, not the
     * constant name, when matching saved data.
     */
    public static final String USER_HEAD_IMG = "user_headPortrait";
    public static final String LAN_CONN_IP = "LAN_CONN_IP"; //局域网连接IP
    public static final String LAN_CONN_NUMBER = "LAN_CONN_NUMBER"; //局域网连接设备ID,判断局域网连接的是否是一台设备
    public static final String APP_IMAGE = "APP_IMAGE"; //启动图片
    /**
     * The key is "UserName", which is unrelated to USER_NAME ("user_name") and LOGIN_USERNAME
     * ("login_user_name"); the three are separate entries.
     */
    public static final String LAST_LOGIN_USER = "UserName"; //最近一次登录用户
    public static final String LAST_VERSION_CODE = "LAST_VERSION_CODE"; //本地app版本号
    public static final String LAST_LOGIN_USER_ID = "LAST_LOGIN_USER_ID"; //最近一次登录用户编号
    public static final String USER_PASSWORD = "user_password"; //用户密码
    public static final String USER_NAME = "user_name"; //用户名称
    public static final String USER_KEY1 = "user_key1"; //用户秘钥
    public static final String USER_KEY2 = "user_key2";
    public static final String USER_TOKEN = "user_token"; //注册时获取到的Token
    public static final String USER_SESSIONID = "user_sessionid"; //登录时获得的sessionid
    public static final String BIG_DEVICE_DATA = "BIG_DEVICE_DATA";  //大设备列表集合
    public static final String DEVICE_LIST_LAYOUT_STYLE = "DEVICE_LIST_LAYOUT_STYLE"; //列表布局样式 0 : 大图列表     1 : 小图列表  2  : 简约列表
    public static final String DEVICE_LIST_ORDER = "DEVICE_LIST_ORDER";  //保在devicegid集合，根据devicegid挨个加载排序后的集合
    public static final String GESTURE_PWD_KEY = "user_gesture_pwd"; //手势密码
    public static final String OPEN_OR_CLOSE_GESTURE_PWD_KEY = "open_or_close_user_gesture_pwd";//是否打开手势密码
    public static final String GESTURE_USER_PHONE_OR_EMAIL = "user_gesture_phone_or_email"; //手势密码账号
    public static final String LAST_TIME_EXIT = "last_time_exit"; //最后退出时间
    public static final String NET_ALERT = "net_alert_tip"; //添加网络提示
    public static final String IGNORE_VERSION = "ignore_version"; //忽略的版本
    public static final String PROFILE_SETTING_MTU_RADIO_BTN = "MtuRadioBtn"; //MTU
    public static final String AD_LIST = "AD_LIST";//广告投放
    /**
     * AD_LIST and the numbered AD_LIST_1 to AD_LIST_3 are four independent keys; one is not a
     * prefix that builds the others.
     */
    public static final String AD_LIST_1 = "AD_LIST_1";//广告投放
    public static final String AD_LIST_2 = "AD_LIST_2";//广告投放
    public static final String AD_LIST_3 = "AD_LIST_3";//广告投放
    public static final String LOCAL_DEVICE_LIST = "LOCAL_DEVICE_LIST"; //本地设备列表
    /**
     * LOCAL_DEVICE_LIST and LOCAL_DEVICE_LIST_N are two separate keys, so data under one is not
     * visible through the other.
     */
    public static final String LOCAL_DEVICE_LIST_N = "LOCAL_DEVICE_LIST_N"; //本地设备列表
    public static final String LOCAL_USER_LIST = "LOCAL_USER_LIST"; //本地用户列表
    public static final String ALL_ACCOUNT_INFO = "all_account";
    public static final String SPLASH_VERSION = "SPLASH_VERSION";//有效更新启动图片
    public static final String SEARCH_HISTORY = "search_history";//搜索历史记录
    public static final String ALARM_SETTING_SOUND = "alarm_set_sound";//推送通知响铃
    public static final String ALARM_SETTING_VIBRATE = "alarm_set_vibrate";//推送通知震动
    public static final String PUSH_TOKEN = "push_token";//设备推送token
    public static final String LOGIN_USERNAME = "login_user_name";//管理员登录用户名
    public static final String IS_NEED_LOGIN_DYNAMIC = "isNeedLoginDynamic";//是否必须重新登陆云之讯动态域名
    public static final String IS_FIRST_FINGERPRINT_LOGIN = "isFirstFingerPrintLogin";//首次指纹登录
    /**
     * The constant says SWITCH but the stored key is "isFingerPrintOpen"; likewise IS_FROM_GUEST
     * below is stored as "is_visitor".
     */
    public static final String IS_FINGERPRINT_SWITCH = "isFingerPrintOpen";//是否打开指纹
    public static final String TAB_DYNAMIC_URL = "tab_dynamic";//首页动态网址
    public static final String TAB_SHOP_URL = "tab_shop";//首页特色商店网址
    public static final String IS_FROM_GUEST = "is_visitor";//是否为访客登录
    public static final String GUEST_LOGIN_STATE = "guest_login_state";//访客免登陆的状态
    public static final String PUSH_SHOCK_LAST_TIME = "push_shock_last_time";//最后一次推送时震动的时间
    public static final String LOCAL_DEVLIST_START_AD_INFO = "local_devlist_start_ad_info";
    public static final String AREA_COUNTRY = "area_country";
    public static final String AREA_COUNTRY_INDEX = "area_country_index";
    public static final String HELP_URL = "help_url";

    public static final String SCREEN_LIGHT_ON = "screen_light_on";//电池优化相关
    /**
     * The P2 and P3 keys form two pairs: a clicked flag and a click time for each.
     */
    public static final String BADGE_IS_CLICK_P2 = "badge_is_click_p2";
    public static final String BADGE_IS_CLICK_P3 = "badge_is_click_p3";
    public static final String BADGE_CLICK_TIME_P2 = "badge_click_time_p2";
    public static final String BADGE_CLICK_TIME_P3 = "badge_click_time_p3";
    public static final String AP_NOT_PROMPT = "ap_not_prompt";//AP配网密码提示框
    public static final String SINA_COUNTRY = "SINA_COUNTRY";
    public static final String DND_MODE = "dnd_mode";

    /**
     * These keys use plain camel-case strings without a shared prefix, so they sit beside the
     * other keys with no namespace.
     */
    public static final String MORE_PLAYMODE = "PlayDeviceMode";
    public static final String MORE_DEVICE_SCENESWITCH = "DeviceScene";
    public static final String MORE_ALARMSWITCH = "AlarmSwitch";
    public static final String MORE_LITTLE = "LITTLE";
    public static final String MORE_PLAYVER2HOR = "PlayVer2Hor";

    public static final String DEVSET_ZONE_DATETYPE = "timetype";
    public static final String FIRST_SHOW_PERMISSION_DIALOG = "first_show_permission_dialog";

    public static final String GDT_ID_LIVE_BOTTOM = "gdt_id_live_bottom";
    public static final String GDT_ID_LIVE_BOTTOM2 = "gdt_id_live_bottom2";
    public static final String BIOLOGIC_UNLOCK_ON = "biologic_unlock_on";
    public static final String GDT_ID_START_SPLASH = "gdt_id_start_splash";
    public static final String GDT_ID_DEVLIST_BANNER = "gdt_id_devlist_banner";
    public static final String GDT_ID_DEVLIST_BANNER2 = "gdt_id_devlist_banner2";
    public static final String ACCOUNT_HAS_TOKEN = "account_has_token";
    public static final String ALARM_ONLY_200 = "alarm_only_200";
    public static final String FIRST_OPEN_APP = "FIRST_OPEN_APP";
    public static final String AP_WIFI_PWD = "ap_wifi_pwd";//ap配网输入的wifi密码，用于wifi配网

}
