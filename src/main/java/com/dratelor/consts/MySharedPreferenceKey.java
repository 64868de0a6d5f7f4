/*
 * Defines the string keys under which the app's own settings are saved and read, on top of the
 * keys it inherits from CommonSharedPreferenceKey. Every member is a public static final String,
 * and the class holds no state or methods, so callers use the keys directly. The string value, not
 * the constant's name, is what gets stored as the key. Several values differ from their names; for
 * example, LAST_LOGIN_USER stores under "UserName" and MORE_LITTLE under "LITTLE".
 */
package com.dratelor.consts;

import com.dratelor.base.utils.CommonSharedPreferenceKey;

/**自己程序SharedPreferenceKey
 */
public class MySharedPreferenceKey extends CommonSharedPreferenceKey {

    /**
     * 上次登陆用户
     */
    public static final String LAST_LOGIN_USER = "UserName";

    /** 上次登录用户ID */
    public static final String LAST_LOGIN_USER_ID = "LAST_LOGIN_USER_ID";

    /**
     * 首次打开App
     */
    public static final String FIRST_OPEN_APP = "FIRST_OPEN_APP";

    /**
     * 设备列表排序
     */
    public static final String DEVICE_LIST_ORDER = "DEVICE_LIST_ORDER";

    /**
     * 局域网连接的设备数字id
     */
    public static final String LAN_CONN_NUMBER = "LAN_CONN_NUMBER";

    /**
     * 局域网IP
     */
    public static final String LAN_CONN_IP = "LAN_CONN_IP";

    /**
     * 我的设备列表布局样式
     */
    public static final String DEVICE_LIST_LAYOUT_STYLE = "DEVICE_LIST_LAYOUT_STYLE";

    /***** 下面是更多界面的选项****************************************** */
    /**
     * 是否开启设备通过报警
     */
    public static final String MORE_ALARMSWITCH = "AlarmSwitch";

    /**
     * 是否开启设备场景模式
     */
    public static final String MORE_DEVICE_SCENESWITCH = "DeviceScene";

    /**
     * 手机视频模式
     */
    public static final String MORE_PLAYMODE = "PlayDeviceMode";

    /**
     * 小屏模式是否锁定方向
     */
    public static final String MORE_LITTLE = "LITTLE";

    /**
     * 手机2根天线模式是否锁定横屏
     */
    public static final String MORE_PLAYVER2HOR = "PlayVer2Hor";

    /************************* 上面是更多界面的选项 ************************/

    /**
     * 进入见面是否显示登录账号
     */
    public static final String LOGIN_USERNAME = "login_user_name";

    /**
     * 上次的版本号
     */
    public static final String LAST_VERSION_CODE = "LAST_VERSION_CODE";

    /**
     * profile配置界面中mtu模式和端口模式的选择
     * true .自动模式
     */
    public static final String PROFILE_SETTING_MTU_RADIO_BTN = "MtuRadioBtn";

    /**
     * true .自动模式
     */
    public static final String PROFILE_SETTING_PORT_RADIO_BTN = "PortRadioBtn";

    /**
     * 广告列表
     */
    public static final String AD_LIST = "AD_LIST";

    /**
     * Numbered companions of AD_LIST whose values equal their constant names, so AD_LIST,
     * AD_LIST_1, AD_LIST_2 and AD_LIST_3 are four separate stored entries, not one.
     */
    public static final String AD_LIST_1 = "AD_LIST_1";

    /**
     * Keys in this class must stay distinct: two constants sharing one string would read and
     * overwrite the same stored entry.
     */
    public static final String AD_LIST_2 = "AD_LIST_2";

    /**
     * Changing any of these strings leaves data already saved under the old text out of reach of
     * the new key.
     */
    public static final String AD_LIST_3 = "AD_LIST_3";
    
    /**
     * 本地设备列表
     */
    public static final String LOCAL_DEVICE_LIST = "LOCAL_DEVICE_LIST";
    
    /**本地设备列表N*/
    public static final String LOCAL_DEVICE_LIST_N = "LOCAL_DEVICE_LIST_N";

    /**
     * Alarm通知设置
     */
    /** 1:手机移动,2:声音,3:闪光灯,4:全部,0:默认,5:关闭,*/
    public static final String ALARM_SETTING_SOUND = "alarm_set_sound";

    /** true:震动,false:不震动 */
    public static final String ALARM_SETTING_VIBRATE = "alarm_set_vibrate";

    // =====================区号======================
    /** 区号index **/
    public static final String AREA_COUNTRY_INDEX = "area_country_index";

    /** 区号 **/
    public static final String AREA_COUNTRY = "area_country";

    // is load guest user 
    public static final String GUEST_LOGIN_STATE = "guest_login_state";

    /** 新浪微博账号 **/
    public static final String SINA_COUNTRY = "SINA_COUNTRY";

    /**
     * AP后是否提示
     */
    public static final String AP_NOT_PROMPT = "ap_not_prompt";

    /**
     * The value equals the constant name, so a search for either finds the stored entry.
     */
    public static final String SPLASH_VERSION = "SPLASH_VERSION";

    public static final String APP_IMAGE = "APP_IMAGE";

    /**
     * Key text matches the constant name exactly, in upper case like the other older keys above.
     */
    public static final String BIG_DEVICE_DATA = "BIG_DEVICE_DATA";

    /**
     * alarm no up
     */
    public static final String ALARM_ONLY_200 = "alarm_only_200";

    /**
     * The stored key is "timetype", unrelated to the constant's name. Renaming the constant is
     * harmless, but editing the string cuts the code off from values saved earlier.
     */
    public static final String DEVSET_ZONE_DATETYPE = "timetype";

    /**
     * Lower-case key text, unlike the upper-case name; both forms occur in this class, so the
     * value must be checked rather than inferred from the name.
     */
    public static final String SEARCH_HISTORY = "search_history";

    /******************* 广点通 *************/

    /**直播底部广告位*/
    public static final String GDT_ID_LIVE_BOTTOM = "gdt_id_live_bottom";

    /**直播底部广告位2*/
    public static final String GDT_ID_LIVE_BOTTOM2 = "gdt_id_live_bottom2";

    /**国家5秒开机页面广告位*/
    public static final String GDT_ID_START_SPLASH = "gdt_id_start_splash";

    /** 回看底部广告位 */
    public static final String GDT_ID_PLAYBACK_BOTTOM = "gdt_id_playback_bottom";

    /** 告警播放页面底部广告位 */
    public static final String GDT_ID_ALARM_PLAY_BOTTOM = "gdt_id_alarm_play_bottom";

    /** 设备列表广告位 */
    public static final String GDT_ID_DEVLIST_BANNER = "gdt_id_devlist_banner";

    /**
     * Follows the block's pattern: the value is the whole constant name in lower case, here
     * "gdt_id_reward_video".
     */
    public static final String GDT_ID_REWARD_VIDEO = "gdt_id_reward_video";
    /******************* 广点通 *************/

    /******************* 启动广告*************/
    /** 本地保存的启动广告信息 */
    public static final String LOCAL_DEVLIST_START_AD_INFO = "local_devlist_start_ad_info";

    /** 红点是否已读,0为未读,1为已读 */
    public static final String BADGE_IS_CLICK = "badge_is_click";

    /** 记录点击红点的时间 */
    public static final String BADGE_CLICK_TIME = "badge_click_time";

    /** 帮助页面url */
    public static final String HELP_URL = "help_url";

    /** 动态url */
    public static final String TAB_DYNAMIC_URL = "tab_dynamic";

    /** 商城url */
    public static final String TAB_SHOP_URL = "tab_shop";

    /** 帐号有token */
    public static final String ACCOUNT_HAS_TOKEN = "account_has_token";

    /** 保存所有帐号信息 */
    public static final String ALL_ACCOUNT_INFO = "all_account";


}
