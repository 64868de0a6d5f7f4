/*
 * Holds the brand settings as public static fields that are not final: a brand name, default user
 * and password for adding a device, service contacts, and on/off switches for screens and
 * features. Any code can overwrite these values at run time, and readers see the last value
 * written. Nothing here synchronises reads and writes. Only BOOLEAN_LEFT_ABOUT,
 * BOOLEAN_REGISTER_DEAL, BOOLEAN_WAVE_SET and BOOLEAN_CHECK_UPDATE start as true; every other
 * switch stays off until configured.
 */
package com.dratelor.person.consts;

/**
 * Per-brand switches and values. oem.tools.OemUtils.config sets them at start; the values here
 * are the defaults for those it does not set.
 */
public class OEMConsts {
    /** 品牌名称 */
    public static String OEM_NAME = "CloudSEE";
    /** 添加设备默认用户名、密码 */
    public static String OEM_DEVICE_ADD_USER = "admin";
    public static String OEM_DEVICE_ADD_PWD = "";
    /** 客服电话、官网 */
    public static String STRING_SERVICE_NUMBER = "";
    /**
     * Both contact strings default to empty, so code that shows them must expect an empty value
     * when the brand config leaves them unset.
     */
    public static String STRING_WEBSITE = "";

    /** 启动广告 */
    public static boolean BOOLEAN_AD_START = false;
    /** 首次引导页 */
    public static boolean BOOLEAN_FIRST_GUIDE = false;
    public static boolean BOOLEAN_MTA = false;
    /** 新功能引导 */
    public static boolean BOOLEAN_NEWFUC_GUID = false;
    public static boolean BOOLEAN_AD_VIDEO = false;
    public static boolean BOOLEAN_VIDEO_LOGO = false;
    /** 主界面广告 */
    public static boolean BOOLEAN_AD_MAIN = false;
    public static boolean BOOLEAN_MAIN_SHOP = false;
    public static boolean BOOLEAN_MAIN_DYNAMIC = false;
    public static boolean BOOLEAN_MAIN_TAB_BOTTOM = false;
    /** 侧栏帮助、关于 */
    public static boolean BOOLEAN_LEFT_HELP = false;
    public static boolean BOOLEAN_LEFT_ABOUT = true;
    public static boolean BOOLEAN_SERVICE = false;
    /** 二维码分享 */
    public static boolean BOOLEAN_SHARE_QR = false;
    public static boolean BOOLEAN_COPYRIGHT = false;
    /** 绑定手机、手机注册 */
    public static boolean BOOLEAN_BIND_PHONE = false;
    public static boolean BOOLEAN_PHONE_REGISTER = false;
    /** 注册协议 */
    public static boolean BOOLEAN_REGISTER_DEAL = true;
    public static boolean BOOLEAN_CHINA_SEVICE = false;
    /** 添加设备时使用默认用户名密码 */
    public static boolean BOOLEAN_DEVICE_ADD_DEFALUT = false;
    public static boolean BOOLEAN_DEVICE_F_HELPER = false;
    /** 隐藏访客、AP 入口 */
    public static boolean BOOLEAN_HIDDEN_GUEST = false;
    public static boolean BOOLEAN_HIDDEN_AP = false;
    /** 声波配置：两种编码都发 */
    public static boolean BOOLEAN_SOUNDWAVE_BOUTH = false;
    /** 声波配置入口 */
    public static boolean BOOLEAN_WAVE_SET = true;
    /** 检查更新 */
    public static boolean BOOLEAN_CHECK_UPDATE = true;
}
