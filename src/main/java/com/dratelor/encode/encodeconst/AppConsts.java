/*
 * Holds app-wide constants: file suffixes, default device logins and addresses, device and channel
 * limits, codes for recording format, country and language, date-time and String.format patterns,
 * message ids, and a tree of storage directories. SD_CARD_PATH is computed once during class
 * initialization by getStoragePath. APP_PATH and every directory path built on it are plain string
 * concatenations ending in File.separator, and static fields initialize in textual order, so they
 * must stay declared after SD_CARD_PATH. LOG_CLOUD_PATH and CURRENT_LAN are the two non-final
 * fields and can change at runtime.
 */
package com.dratelor.encode.encodeconst;

import com.dratelor.person.consts.OEMConsts;
import com.spinytech.macore.MaApplication;

import java.io.File;

/**
 * 应用常量
 */
public class AppConsts {
    /**
     * 应用名称
     **/
    public final static String APP_NAME = OEMConsts.OEM_NAME;

    /**
     * 安装包名称
     **/
    public final static String APK_NAME = OEMConsts.OEM_NAME + ".apk";

    /**
     * IMAGE PNG 后缀
     **/
    public final static String IMAGE_PNG_KIND = ".png";
    /**
     * IMAGE JPG 后缀
     **/
    public final static String IMAGE_JPG_KIND = ".jpg";
    /**
     * VIDEO MP4 后缀
     **/
    public final static String VIDEO_MP4_KIND = ".mp4";

    /**
     * VIDEO M3U8 后缀
     **/
    public final static String VIDEO_M3U8_KIND = ".m3u8";

    public static final String PLATFORM = "android";

    /**
     * 登录引导视频
     **/
    public static final String LOGIN_GUIDE_VIDEO = "login_guide_video.mp4";

    /**
     * 设备本地存储路径
     **/
    public final static String SD_CARD_PATH = getStoragePath();

    /**
     * Resolves the base directory: an app-specific external directory whose subfolder is named
     * after the package, or the internal files directory when getExternalFilesDir returns null,
     * which Android does when shared storage is unavailable.
     */
    private static String getStoragePath() {
        // Runs during AppConsts class initialization, so MaApplication.getMaApplication() must
        // already return the application when any constant here is first read. A null there would
        // throw and fail class initialization.
        File dir = MaApplication.getMaApplication().getExternalFilesDir(MaApplication.getMaApplication().getPackageName());
        if (dir == null) {
            dir = MaApplication.getMaApplication().getFilesDir();
        }
        // The trailing separator lets each path below append a folder name directly, e.g. base +
        // APP_NAME + separator gives APP_PATH.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * APP的文件主路径
     **/
    public final static String APP_PATH = SD_CARD_PATH + APP_NAME + File.separator;

    /**
     * LOG日志路径
     **/
    public final static String LOG_PATH = APP_PATH + "log" + File.separator;

    /**
     * LOG日志路径
     **/
    public final static String LOG_ACCOUNT_PATH = APP_PATH + "log_accout" + File.separator;

    /**
     * Unlike its neighbours this path is not final, so it can be reassigned at runtime. At load
     * time it is APP_PATH followed by log_cloud and a separator.
     */
    public static String LOG_CLOUD_PATH = APP_PATH + "log_cloud" + File.separator;

    public final static String LOG_PUSH_PATH = APP_PATH + "log_push" + File.separator;

    public final static String LOG_PUSH_TEMP_PATH = APP_PATH + "temp_push" + File.separator;
    /**
     * 抓图路径
     **/
    public final static String CAPTURE_PATH = APP_PATH + "capture" + File.separator;
    /**
     * 录像路径
     **/
    public final static String VIDEO_PATH = APP_PATH + "video" + File.separator;

    /**
     * 下载视频路径
     */
    public final static String DOWNLOAD_VIDEO_PATH = APP_PATH + "downvideo" + File.separator;
    /**
     * 个人中心：头像
     */
    public final static String USERCENTER_IMAGE_HEAD = APP_PATH + "head" + File.separator;

    /**
     * 广告图片
     */
    public final static String AD_PATH = APP_PATH + ".ad" + File.separator;

    /**
     * 欢迎页图片
     */
    public static final String WELCOME_IMG_PATH = APP_PATH + "welcome" + File.separator;

    /**
     * 情景设置图片
     */
    public static final String SCENE_PATH = APP_PATH + "scene" + File.separator;

    /**
     * 下载路径
     **/
    public final static String DOWNLOAD = APP_PATH + "download" + File.separator;

    /**
     * 报警图片路径
     **/
    public final static String ALARM_IMG_PATH = APP_PATH + "alarmimage" + File.separator;

    /**
     * 报警视频路径
     **/
    public final static String ALARM_VIDEO_PATH = APP_PATH + "alarmvideo" + File.separator;

    public final static String MTA_NATIVE_PATH = APP_PATH + "mta" + File.separator;

    /**
     * 个人中心：图片
     */
    public final static String USER_CENTER_HEAD_IMAGE = "head.png";

    /**
     * 云视通在生活Tag前缀
     **/
    public final static String CLOUDSEE_LIFE_HOME_TAG = "H";

    /**
     * CloudAlbumTag前缀
     **/
    public final static String CAT_TAG = "C";

    public final static String CAT_MD5_HEAD = "Dratelor-YSTNUM-";

    /**
     * 默认的设备用户名
     **/
    public final static String IPC_DEFAULT_USER = "admin";
    /**
     * 默认的设备密码
     **/
    public final static String IPC_DEFAULT_PWD = "123";
    /**
     * 默认的设备IP
     **/
    public final static String IPC_DEFAULT_IP = "";
    /**
     * 默认的设备UDP端口号
     **/
    public final static int IPC_DEFAULT_PORT = 9101;

    /**
     * AP模式下设备的默认用户名
     **/
    public final static String AP_DEFAULT_USER = "jwifiApuser";
    /**
     * AP模式下设备的默认密码
     **/
    public final static String AP_DEFAULT_PWD = "^!^@#&1a**U";
    /**
     * AP模式下设备的默认IP
     **/
    public final static String AP_DEFAULT_IP = "10.10.0.1";
    /**
     * AP模式下设备的默认端口号
     **/
    public final static int AP_DEFAULT_PORT = 9101;

    /**
     * 默认的OCT设备用户名
     **/
    public final static String OCT_DEFAULT_USER = "admin";
    /**
     * 默认的OCT设备密码
     **/
    public final static String OCT_DEFAULT_PWD = "";

    public final static String FILE_DEVICELIST = APP_PATH + "devices" + File.separator;

    /**
     * 设备数量及通道数上限
     **/
    public final static int MAX_DEVICE_COUNT = 100;
    /**
     * Channel limits are 64 in general and 1 for the home variant, and the default add count of 4
     * lies within the 64 bound.
     */
    public final static int MAX_DEVICE_CHANNEL_COUNT = 64;
    public final static int MAX_HOME_DEVICE_CHANNEL_COUNT = 1;
    public final static int DEFAULT_ADD_CHANNEL_COUNT = 4;

    public final static int MTU_700 = 700;
    public final static int MTU_1400 = 1400;

    /**
     * 录音格式
     **/
    public final static int RECORD_AMR = 0;
    public final static int RECORD_ALAW = 1;

    /**
     * 国家
     **/
    public final static int COUNTRY_CHINA = 0;
    public final static int COUNTRY_OTHER = 1;

    /**
     * 语言
     **/
    public final static int LANGUAGE_ZH = 1;
    public final static int LANGUAGE_EN = 2;
    public final static int LANGUAGE_ZHTW = 3;
    public final static int LANGUAGE_DE = 4;

    /**
     * 日期时间格式
     **/
    public final static String FORMATTER_DATE = "yyyy-MM-dd";
    /**
     * Uses hyphens rather than colons, so 9:05:07 formats as 09-05-07 and the result holds no
     * colon characters.
     */
    public final static String FORMATTER_TIME = "HH-mm-ss";
    public final static String FORMATTER_DATE_AND_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * MM/dd/yyyy puts the month first while FORMATTER_DATE_AND_TIME2 puts the day first. A string
     * written with one pattern misreads under the other whenever both of those numbers are 12 or
     * less.
     */
    public final static String FORMATTER_DATE_AND_TIME0 = "MM/dd/yyyy HH:mm:ss";
    /**
     * Same pattern as FORMATTER_DATE_AND_TIME, so both produce identical text.
     */
    public final static String FORMATTER_DATE_AND_TIME1 = "yyyy-MM-dd HH:mm:ss";
    public final static String FORMATTER_DATE_AND_TIME2 = "dd/MM/yyyy HH:mm:ss";
    /**
     * The %0Nd patterns are for String.format and zero-pad each int to N digits, e.g. 1, 2, 3
     * gives 01:02:03. Values wider than N print in full.
     */
    public final static String FORMATTER_HOUR_MIN_SECONDS = "%02d:%02d:%02d";
    public final static String FORMATTER_YEAR_MONTH_DAY = "%04d-%02d-%02d";
    public final static String FORMATTER_YEAR_MONTH_DAY_HOUR_MIN_SECONDS = "%04d-%02d-%02d %02d:%02d:%02d";
    /**
     * Same pattern as FORMATTER_YEAR_MONTH_DAY, and with 7, 3, 9 both yield 0007-03-09.
     */
    public final static String FORMATTER_REMOTE_DATE = "%04d-%02d-%02d";
    // 远程回放检索的起止日期
    public final static String FORMATTER_REMOTE_CHECK_DATE = "%04d%02d%02d000000%04d%02d%02d000000";

    // 消息ID基数
    public final static int BASE_MSG_ID = 32768;

    // 关注（告警）
    public final static int WHAT_ALARM_MSG = BASE_MSG_ID + 1;

    // 关注（告警）
    public final static int WHAT_CAT_ALARM_MSG = BASE_MSG_ID + 2;

    // 广播状态
    public final static String BROADCAST_STATE = "BROADCAST_STATE";

    // 派送到wa状态
    public final static String HELPER_STATE = "HELPER_STATE";

    // 初始化云初始化
    public final static String INIT_CLOUD_SDK = "INIT_CLOUD";

    /**
     * Current language code. Its starting value of -1 matches none of the LANGUAGE_ values 1 to 4
     * until something assigns it.
     */
    public static int CURRENT_LAN = -1;

    public static final String APP_TEST_AUTO = APP_PATH + "autotest" + File.separator;

    /**
     * Like the other folders here, this is only a path string, and nothing in this class creates
     * the directory.
     */
    public static final String JNI_CACHE_PATH = APP_PATH + "cache_jni" + File.separator;
}
