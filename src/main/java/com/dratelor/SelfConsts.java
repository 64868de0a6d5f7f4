/*
 * Holds app-wide constants and a few mutable globals: storage directories built at class load from
 * the Android application context, playback message and status codes, record-type letters and
 * their character codes, date and time patterns, connection flag bits, and two tables that turn
 * connection-error text into string resource ids. Class initialization calls getStoragePath, so
 * the first access to any field needs MaApplication.getMaApplication() to return a live
 * application. The directory fields are each computed once from APP_PATH, so reassigning one later
 * does not change the others. The non-final statics, maps included, are plain shared process-wide
 * state.
 */
package com.dratelor;

import com.dratelor.person.consts.OEMConsts;
import com.dratelor.play.common.R;
import com.spinytech.macore.MaApplication;

import java.io.File;
import java.util.HashMap;

public class SelfConsts {
	
	/**
	 * 1 << 12 evaluates to 4096.
	 */
	public static final int BASE_ID = 1 << 12;
	
	/**
	 * The app folder name inside SD_CARD_PATH comes from this OEM value, so the directory fields
	 * below follow whatever OEMConsts defines.
	 */
	public static final String APP_NAME = OEMConsts.OEM_NAME;
	/* SD卡路径 */
	public static final String SD_CARD_PATH = getStoragePath();

	/**
	 * Runs during static initialization, before APP_PATH and every directory field that is built
	 * from SD_CARD_PATH, so it cannot use any of those fields itself.
	 */
	private static String getStoragePath() {
		// Passing the package name as the type asks Android for a subdirectory of that name inside
		// the app's external files area.
		File dir = MaApplication.getMaApplication().getExternalFilesDir(
				MaApplication.getMaApplication().getPackageName());
		// Android returns null here when external storage is not available, so the method falls
		// back to internal app storage, which has no package-name subdirectory.
		if (dir == null) {
			dir = MaApplication.getMaApplication().getFilesDir();
		}
		// The trailing separator lets callers append a name directly: a directory of /x/files/pkg
		// gives "/x/files/pkg/", and CAPTURE_PATH becomes "/x/files/pkg/" + APP_NAME +
		// "/capture/".
		return dir.getAbsolutePath() + File.separator;
	}

	/* APP数据目录 */
	public static final String APP_PATH = SD_CARD_PATH + APP_NAME
			+ File.separator;

	/**
	 * This and the other directory fields are only path strings ending in a separator; nothing
	 * here creates the folders on disk.
	 */
	public static String CAPTURE_PATH = APP_PATH + "capture" + File.separator;

	public static String VIDEO_PATH = APP_PATH + "video" + File.separator;

	public static String DOWNLOAD_VIDEO_PATH = APP_PATH + "downvideo"
			+ File.separator;
	
	public static String SCENE_PATH = APP_PATH + "scene"
			+ File.separator;
	
	public static String DOWNLOAD_CAPTURE_PATH = APP_PATH + "downcapture"
			+ File.separator;
	
	public static String DOWNLOAD_CAPTURE_CACHE_PATH = APP_PATH + "downcapturecache"
			+ File.separator;
	
	public static String DOWNLOAD_FACERCG_CACHE_PATH = APP_PATH + "facercgcache"
			+ File.separator;

	public static String ALARMING_SOUND_PATH = APP_PATH + "alarmingsound"
			+ File.separator;

	/**
	 * The extensions include the leading dot, so a file name is built as base + VIDEO_MP4_KIND
	 * with no extra separator.
	 */
	public final static String VIDEO_MP4_KIND = ".mp4";

	public final static String VIDEO_M3U8_KIND = ".m3u8";

	public final static String IMAGE_JPG_KIND = ".jpg";

	public final static String IMAGE_PNG_KIND = ".png";
	
	/**
	 * A bare file name with no directory; it must be joined to a path before use.
	 */
	public static final String CAPTURE_SOUND_FILE = "capture.wav";
	
	
	public static final String AP_WIFI_CONNECT_USER = "admin";
	public static final String AP_WIFI_CONNECT_PWD = "";
	public static final int AP_DEFAULT_PORT = 9101;
	public static final String AP_DEFAULT_IP = "10.10.0.1";
	public static final String AP_DEFAULT_USER = "jwifiApuser";
	public static final String AP_DEFAULT_PWD = "^!^@#&1a**U";
	
	public static final int IPC_DEFAULT_PORT = 9101;
	public static final String IPC_DEFAULT_IP = "10.10.0.1";
	public static final String IPC_DEFAULT_USER = "jwifiApuser";
	public static final String IPC_DEFAULT_PWD = "^!^@#&1a**U";

	/* 视频读取消息 */
	public static final int WHAT_PLAY_RESUME = 4353;
	public static final int WHAT_PLAY_UPDATE_RECORDING = 4354;
	/**
	 * TAG_PLAY_ status values are small integers 1 to 12, kept apart from the four-digit WHAT_
	 * message codes, and not every number in that range is used.
	 */
	public static final int TAG_PLAY_CONNECTING = 1;
	public static final int TAG_PLAY_CONNECTED = 2;
	public static final int TAG_PLAY_DIS_CONNECTED = 3;
	public static final int TAG_PLAY_CONNECTING_BUFFER = 4;
	public static final int TAG_PLAY_STATUS_UNKNOWN = 5;
	public static final int TAG_PLAY_BUFFERING = 6;	// 取流到数据但未显示
	public static final int TAG_PLAY_BUFFERED = 7;	// 显示视频
	public static final int TAG_PLAY_WAKING_UP = 12;	// 云平台设备唤醒中
	/**
	 * Not the same value as TAG_PLAY_WAKING_UP (12), so a comparison against one of them will
	 * never match the other.
	 */
	public static final int WAKING_UP = 4672;
	public static final int GET_MTS_SUCCESS = 4673;
	public static final int GET_MTS_FAILED = 4674;
	public static final int TAG_PLAY_NO_FILE = 8;
	public static final int TAG_PLAY_STATUS_OVER_LIMIT = 10;	// 设备超连
	public static final int TAG_PLAY_LOW_POWER = 11;	// 设备电池电量不足
	public static final int WHAT_PLAY_DISMISS_CAPTURE_LAYOUT = 4355;
	public static final int WHAT_PLAY_SINGLE_CLICK = 4356;
	public static final int WHAT_PLAY_DOUBLE_CLICK = 4357;
	public static final int WHAT_DELAY_5000 = 4358;
	public static final int WHAT_PLAY_RESIZE_RECORD_LAYOUT = 4361;
	public static final int WHAT_PLAY_DISMISS_STREAM_CHANGE = 4364;
	
	public static final int WHAT_DELAY_DEFAULT = 8458;
	
	public static final int WHAT_SET_TDEV_NICKNAME_REQ = 4610;
	public static final int WHAT_SET_TDEV_NICKNAME_RES = 4611;
	public static final int WHAT_SET_REQUEST_CODE = 4612;
	public static final int WHAT_SET_RESULT_CODE = 4613;
	public static final int WHAT_DEL_THIRD_DEV = 4614;
	public static final int WHAT_DELAY_40 = 4615;
	public static final int WHAT_SET_TDEV_NICKNAME_NORES = 4616; // 设置三方设备昵称无响应
	public static final int WHAT_NOT_SHARE_TO_USER = 4617;
	
	
	/* 播放手势 */
	public static final int WHAT_PLAY_GESTURE_YT = 4360;
	public static final int YT_DEFAULT_SPEED = 120; // 手势云台控制默认云台速度
	
	public static final int WHAT_PLAY_AUDIO_RECORD_STATE_REFRESH = 4365;

	
	public static final int WHAT_USER_OR_PASS_EDIT_SUCCESS = 4363;
	
	public static final int NET_CHANGE_CLEAR_CACHE = 4359;
	
	/**
	 * String keys, unlike the int TAG_PLAY_ status values above, even though they share the
	 * prefix.
	 */
	public static final String TAG_PLAY_AUDIO_BIT = "audio_bit";
	public static final String TAG_PLAY_DEVICE_TYPE = "device_type";
	public static final String TAG_PLAY_VIDEO_ENC_TYPE = "video_encType";
	public static final String TAG_PLAY_IS_JFH = "is_jfh";
	public static final String TAG_PLAY_VIDEO_WIDTH = "width";
	public static final String TAG_PLAY_VIDEO_HEIGHT = "height";
	
	public static final int PLAY2_PASSWORD_SO_EASY_DISMISS = 4656;
	public static final int PLAY2_PLAY_BACK_CAPTURE_REQUEST = 4657;
	public static final int PLAY2_PLAY_BACK_CAPTURE_RESULT = 4658;
	public static final int PLAYBACK_SEEKTO_TIME = 4659;
	public static final int ALARM_SETTINGS_DISMISS_DIALOG = 4660;
	public static final int ALARM_LIST_REFRESH_DELAY = 4661;
	
	/* 音频录制方式 */
	public static final int RECORD_AMR = 0;
	public static final int RECORD_ALAW = 1;
	public static final int PLAY_AUDIO_WHAT = 38;
	
	/* 语言 */
	public static final int LANGUAGE_EN = 2;
	/**
	 * Values are not in declaration order: ZH is 1, EN is 2, ZHTW is 3.
	 */
	public static final int LANGUAGE_ZH = 1;
	public static final int LANGUAGE_ZHTW = 3;
	
	/* 录像类型 */
	public final static String REC_DIS = "D"; // DisConnect
	public final static String REC_NORMAL = "N";
	public final static String REC_MOTION = "M";
	public final static String REC_ALARM = "A";
	public final static String REC_TIME = "T";
	public final static String REC_IVP = "i"; // intelligent vision platform

	/**
	 * 77, 65, 78, 68, 84 and 105 are the character codes of 'M', 'A', 'N', 'D', 'T' and 'i', the
	 * same letters as the REC_ strings, so (int) REC_MOTION.charAt(0) equals INT_REC_MOTION;
	 * INT_REC_STOP_ALARM pairs with REC_DIS's "D".
	 */
	public final static int INT_REC_MOTION = 77;
	public final static int INT_REC_ALARM = 65;
	public final static int INT_REC_NORMAL = 78;
	public final static int INT_REC_STOP_ALARM = 68;
	public final static int INT_REC_TIME = 84;
	public final static int INT_REC_iVP = 105;

	/**
	 * Values 1 to 3; no connect type here uses 0.
	 */
	public static final int CONNECT_BY_CLOUD = 1; // --通过云连接
	public static final int CONNECT_BY_SOV = 2; // --SOV
	public static final int CONNECT_BY_CLOUD2 = 3; // ---通过YST云连接
	
	public static final String FORMATTER_ALARM_TIME = "%s-%s";
	
	/**
	 * Same pattern as FORMATTER_YEAR_MONTH_DAY: year padded to four digits, month and day to two
	 * with leading zeros.
	 */
	public final static String FORMATTER_REMOTE_DATE = "%04d-%02d-%02d";
	public final static String FORMATTER_YEAR_MONTH_DAY = "%04d-%02d-%02d";
	
	/**
	 * Produces a key=value pair ending in a semicolon, e.g. 30 gives "record_days=30;"; the key
	 * text matches STATE_STORAGE_RECORD_SAVE_DAYS, and the next pattern's key matches
	 * STATE_STORAGE_RECORD_DAYS_ENABLE.
	 */
	public final static String FORMATTER_RECORD_DAYS = "record_days=%d;";
	public final static String FORMATTER_RECORD_DAYS_ENABLE = "RecDays_Enable=%d;";
	
	/**
	 * Storage state field names; matching is by exact, case-sensitive text.
	 */
	public final static String STATE_STORAGE_REC = "bRecEnable";
	public final static String STATE_STORAGE_STATUS = "nStatus";
	public final static String STATE_STORAGE_EXIST = "nStorage";
	public final static String STATE_STORAGE_TOTALSIZE = "nTotalSize";
	public final static String STATE_STORAGE_USEDSIZE = "nUsedSize";
	public final static String STATE_STORAGE_MODE = "storageMode";
	public final static String STATE_STORAGE_REC_ALARM = "bRecAlarmEnable";
	
	public final static String STATE_STORAGE_RECORD_MAX_DAYS = "record_maxdays";
	public final static String STATE_STORAGE_RECORD_SAVE_DAYS = "record_days";
	public final static String STATE_STORAGE_RECORD_DAYS_ENABLE = "RecDays_Enable";
	
	/**
	 * String.format pattern taking six ints; each part after the year is zero-padded to two
	 * digits.
	 */
	public final static String FORMATTER_YEAR_MONTH_DAY_HOUR_MIN_SECONDS = "%04d-%02d-%02d %02d:%02d:%02d";
	
	/**
	 * 7, 5 and 9 format as "07:05:09".
	 */
	public final static String FORMATTER_HOUR_MIN_SECONDS = "%02d:%02d:%02d";
	
	/**
	 * Date-format patterns rather than String.format patterns; HH is the 24-hour clock, and this
	 * one uses hyphens where FORMATTER_TIME1 uses colons.
	 */
	public final static String FORMATTER_TIME = "HH-mm-ss";
	public final static String FORMATTER_DATE = "yyyy-MM-dd";
	
	public final static String FORMATTER_TIME1 = "HH:mm:ss";
	
	/**
	 * FORMATTER_DATE_AND_TIME and FORMATTER_DATE_AND_TIME1 are the same pattern.
	 */
	public final static String FORMATTER_DATE_AND_TIME = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Month first here and day first in FORMATTER_DATE_AND_TIME2, so the same text can parse to
	 * different dates depending on which pattern is used.
	 */
	public final static String FORMATTER_DATE_AND_TIME0 = "MM/dd/yyyy HH:mm:ss";
	public final static String FORMATTER_DATE_AND_TIME1 = "yyyy-MM-dd HH:mm:ss";
	public final static String FORMATTER_DATE_AND_TIME2 = "dd/MM/yyyy HH:mm:ss";
	
	public final static int OWNER = 0;
	public final static int SHARE = 1;
	public final static int PERMISSION_OFF = 0;
	public final static int PERMISSION_ON = 1;
	
	public final static int COUNTRY_CHINA = 0;
	public final static int COUNTRY_OTHER = 1;
	
	/**
	 * Same fields as FORMATTER_YEAR_MONTH_DAY without separators, giving eight digits.
	 */
	public final static String FORMATTER_YEARMONTHDAY = "%04d%02d%02d";
	
	
	/**
	 * Starts at -1, which matches none of the LANGUAGE_ values 1 to 3.
	 */
	public static int CURRENT_LAN = -1;
	
	public static boolean hasResetHTips = false;
	
	public static final int WHAT_ON_SCREEN_OFF = 4624;
	public static final int WHAT_ON_SCREEN_ON = 4625;

	public static final int PLAY_CONNECT_CALL = 4640;
	public static final int PLAY_CONNECTING = 4641;
	public static final int PLAY_RESUME_FAILED = 4642;
	public static final int PLAY_NOT_DRATELOR_DEV_DISMISS = 4643;
	public static final int PLAY_NOT_DRATELOR_DEV_SHOW = 4644;
	public static final int PLAY_PASSWORD_SO_EASY_SHOW = 4645;
	
	public static final int PLAY2_PASSWORD_SO_EASY_SHOW = 4646;
	public static final int PLAY_CONNECTED = 4647;
	public static final int PLAY_CONNECT_FAILED = 4648;
	public static final int WHAT_GET_FORMAT_PROGRESS = 4649;
	
	public static final int WHAT_REMOTE_BACK = 4628;
	public static final int WHAT_SET_MTU = 4627;
	public static final int WHAT_SET_ALARM_MOVE = 4626;
	public static final int WHAT_PLAY_ONRESUME = 4629;
	
	public static final int WHAT_SET_ALARM_STATE = 4609;
	
	/**
	 * The WHAT_REMOTE_ codes run from 4099 to 4109 with no gaps, though the last two are declared
	 * out of order.
	 */
	public static final int WHAT_REMOTE_DOWNLOAD_FILE = 4099;
	public static final int WHAT_REMOTE_DATA_SUCCESS = 4100;
	public static final int WHAT_REMOTE_DATA_FAILED = 4101;
	public static final int WHAT_REMOTE_NO_DATA_FAILED = 4102;
	public static final int WHAT_REMOTE_START_PLAY = 4103;
	public static final int WHAT_REMOTE_PLAY_FAILED = 4104;
	public static final int WHAT_REMOTE_PLAY_NOT_SUPPORT = 4105;
	public static final int WHAT_REMOTE_PLAY_EXCEPTION = 4106;
	public static final int WHAT_REMOTE_PLAY_DISMISS_PROGRESS = 4107;

	public static final int WHAT_REMOTE_PLAY_AT_INDEX = 4109;
	public static final int WHAT_REMOTE_VIDEO_DISCONNECT = 4108;
	
	// 最低录像时长(毫秒)
	public static int RECORD_VIDEO_MIN_LENGTH = 5000;
	// 允许上传录像最大时长(毫秒)
	public static int SHARE_VIDEO_MAX_LENGTH = 300000;
	// 允许上传录像最大尺寸(字节)
	public static int SHARE_VIDEO_MAX_SIZE = 25 * 1024 * 1024;
	
	public static final int START_AUDIO_GATHER1 = 9;
	public static final int STOP_AUDIO_GATHER1 = 8;
	
	/**
	 * TCP is zero and the others are single distinct bits, so OR-ing UDP with NOLOCALTRY gives
	 * 0x5, and each bit can be tested on its own with a mask.
	 */
	public static final int OCT_CONNFLAGS_TCP = 0x0;
	public static final int OCT_CONNFLAGS_UDP = 0x1;
	public static final int OCT_CONNFLAGS_NOP2P = 0x2;
	public static final int OCT_CONNFLAGS_NOLOCALTRY = 0x4;
	
	public static final int OCT_DEFAULT_STREAM = 2;
	
	/**
	 * Maps the exact connection-failure text to a string resource id; a text not in the table, or
	 * differing in case or spacing, makes get return null, so callers have to handle that.
	 */
	public static HashMap<String, Integer> linkFailedMap = new HashMap<>();
	static{
		// The keys are literals repeated from the JVN_CCONNECTTYPE_ERR_ constants below, so a
		// change to one of those constants needs the same change here and in linkFailedMethodMap.
		linkFailedMap.put("connect ip timeout", R.string.connect_failed_error1);
		linkFailedMap.put("Index not online", R.string.connect_failed_error2);
		linkFailedMap.put("Recheck error", R.string.connect_failed_error3);
		linkFailedMap.put("Local Version too old", R.string.connect_failed_error4);
		linkFailedMap.put("Request partner list failed", R.string.connect_failed_error5);
		linkFailedMap.put("Nickname query timeout", R.string.connect_failed_error6);
		linkFailedMap.put("Channel error[1,65535]", R.string.connect_failed_error7);
		linkFailedMap.put("IP error", R.string.connect_failed_error8);
		linkFailedMap.put("YST Error", R.string.connect_failed_error9);
		linkFailedMap.put("NickName error", R.string.connect_failed_error10);
		linkFailedMap.put("Port error", R.string.connect_failed_error11);
		linkFailedMap.put("param error", R.string.connect_failed_error12);
		linkFailedMap.put("connect failed. quick connect failed", R.string.connect_failed_error13);
		linkFailedMap.put("No Channel service", R.string.connect_failed_error14);
		linkFailedMap.put("client count limit", R.string.connect_failed_error15);
		linkFailedMap.put("connect type invalid", R.string.connect_failed_error16);
		linkFailedMap.put("Connect Timeout", R.string.connect_failed_error17);
		linkFailedMap.put("Request video failed", R.string.connect_failed_error18);
		linkFailedMap.put("Start work thread failed", R.string.connect_failed_error19);
		linkFailedMap.put("Passwords is wrong", R.string.connect_failed_error20);
		linkFailedMap.put("check Passwords timeout", R.string.connect_failed_error21);
		linkFailedMap.put("YST is Offline", R.string.connect_failed_error22);
		linkFailedMap.put("not find turn server", R.string.connect_failed_error23);
		linkFailedMap.put("connect turn server timeout", R.string.connect_failed_error24);
		linkFailedMap.put("Memery error", R.string.connect_failed_error25);
		linkFailedMap.put("connect forbidden", R.string.connect_failed_error26);
		linkFailedMap.put("NickName not exist", R.string.connect_failed_error27);
		// Twenty-eight entries, error1 to error28, each a different key.
		linkFailedMap.put("Unknown error", R.string.connect_failed_error28);
	}

	/**
	 * The same texts as the map keys, so a lookup such as
	 * linkFailedMap.get(JVN_CCONNECTTYPE_ERR_PWD) returns the resource for that failure.
	 */
	public static final String JVN_CCONNECTTYPE_ERR_IP_TIMEOUT = "connect ip timeout";
	public static final String JVN_CCONNECTTYPE_ERR_INDEX = "Index not online";
	public static final String JVN_CCONNECTTYPE_ERR_RECHECK = "Recheck error";
	public static final String JVN_CCONNECTTYPE_ERR_VER = "Local Version too old";
	public static final String JVN_CCONNECTTYPE_ERR_PARTNER = "Request partner list failed";
	public static final String JVN_CCONNECTTYPE_ERR_NICK_TIME = "Nickname query timeout";
	public static final String JVN_CCONNECTTYPE_ERR_CHANNEL = "Channel error[1,65535]";
	public static final String JVN_CCONNECTTYPE_ERR_IP = "IP error";
	public static final String JVN_CCONNECTTYPE_ERR_YST = "YST Error";
	public static final String JVN_CCONNECTTYPE_ERR_NICK = "NickName error";
	public static final String JVN_CCONNECTTYPE_ERR_PORT = "Port error";
	public static final String JVN_CCONNECTTYPE_ERR_PARAM = "param error";
	public static final String JVN_CCONNECTTYPE_ERR_QUICK = "connect failed. quick connect failed";
	public static final String JVN_CCONNECTTYPE_ERR_NO_CHANNEL = "No Channel service";
	public static final String JVN_CCONNECTTYPE_ERR_LIMIT = "client count limit";
	public static final String JVN_CCONNECTTYPE_ERR_CONNECT_TYPE = "connect type invalid";
	public static final String JVN_CCONNECTTYPE_ERR_TIMEOUT = "Connect Timeout";
	public static final String JVN_CCONNECTTYPE_ERR_REQUEST = "Request video failed";
	public static final String JVN_CCONNECTTYPE_ERR_THREAD = "Start work thread failed";
	public static final String JVN_CCONNECTTYPE_ERR_PWD = "Passwords is wrong";
	public static final String JVN_CCONNECTTYPE_ERR_PWD_TIME = "check Passwords timeout";
	public static final String JVN_CCONNECTTYPE_ERR_OFFLINE = "YST is Offline";
	public static final String JVN_CCONNECTTYPE_ERR_NOT_GET_SERVER_T = "not find turn server";
	public static final String JVN_CCONNECTTYPE_ERR_NOT_SERVER_T = "connect turn server timeout";
	public static final String JVN_CCONNECTTYPE_ERR_MEMERY = "Memery error";
	public static final String JVN_CCONNECTTYPE_ERR_FORBIDDEN = "connect forbidden";
	public static final String JVN_CCONNECTTYPE_ERR_NICK_NO = "NickName not exist";
	public static final String JVN_CCONNECTTYPE_ERR_UNKNOWN = "Unknown error";
		
	/**
	 * Same twenty-eight keys as linkFailedMap, but each maps to the matching _method resource, so
	 * one failure text can look up both its message and its paired resource.
	 */
	public static HashMap<String, Integer> linkFailedMethodMap = new HashMap<>();
	static{
		linkFailedMethodMap.put("connect ip timeout", R.string.connect_failed_error1_method);
		linkFailedMethodMap.put("Index not online", R.string.connect_failed_error2_method);
		linkFailedMethodMap.put("Recheck error", R.string.connect_failed_error3_method);
		linkFailedMethodMap.put("Local Version too old", R.string.connect_failed_error4_method);
		linkFailedMethodMap.put("Request partner list failed", R.string.connect_failed_error5_method);
		linkFailedMethodMap.put("Nickname query timeout", R.string.connect_failed_error6_method);
		linkFailedMethodMap.put("Channel error[1,65535]", R.string.connect_failed_error7_method);
		linkFailedMethodMap.put("IP error", R.string.connect_failed_error8_method);
		linkFailedMethodMap.put("YST Error", R.string.connect_failed_error9_method);
		linkFailedMethodMap.put("NickName error", R.string.connect_failed_error10_method);
		linkFailedMethodMap.put("Port error", R.string.connect_failed_error11_method);
		linkFailedMethodMap.put("param error", R.string.connect_failed_error12_method);
		linkFailedMethodMap.put("connect failed. quick connect failed", R.string.connect_failed_error13_method);
		linkFailedMethodMap.put("No Channel service", R.string.connect_failed_error14_method);
		linkFailedMethodMap.put("client count limit", R.string.connect_failed_error15_method);
		linkFailedMethodMap.put("connect type invalid", R.string.connect_failed_error16_method);
		linkFailedMethodMap.put("Connect Timeout", R.string.connect_failed_error17_method);
		linkFailedMethodMap.put("Request video failed", R.string.connect_failed_error18_method);
		linkFailedMethodMap.put("Start work thread failed", R.string.connect_failed_error19_method);
		linkFailedMethodMap.put("Passwords is wrong", R.string.connect_failed_error20_method);
		linkFailedMethodMap.put("check Passwords timeout", R.string.connect_failed_error21_method);
		linkFailedMethodMap.put("YST is Offline", R.string.connect_failed_error22_method);
		linkFailedMethodMap.put("not find turn server", R.string.connect_failed_error23_method);
		linkFailedMethodMap.put("connect turn server timeout", R.string.connect_failed_error24_method);
		linkFailedMethodMap.put("Memery error", R.string.connect_failed_error25_method);
		linkFailedMethodMap.put("connect forbidden", R.string.connect_failed_error26_method);
		linkFailedMethodMap.put("NickName not exist", R.string.connect_failed_error27_method);
		linkFailedMethodMap.put("Unknown error", R.string.connect_failed_error28_method);
	}
	
		
		public static final int XW_CONN_CRYPT_AUTO = 0;
		public static final String CAT_MD5_HEAD = "Dratelor-YSTNUM-";
		public static final String CAT_TAG = "C";
}
