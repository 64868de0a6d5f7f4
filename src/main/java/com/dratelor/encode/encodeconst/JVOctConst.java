/*
 * Supplies fixed values that other code shares when it talks to devices: integer message codes,
 * connection flag bits, result and error codes, frame-type and download codes as ints and bytes,
 * string keys, string method names and device-type numbers. Every member is a public static final
 * field with a constant initializer, so the class has no state, no methods and no call order. The
 * compiler copies each value into the code that reads it, so a changed value takes effect only
 * after the dependent classes are recompiled. Several integer groups share values, so code must
 * know which group a number came from before comparing it.
 */
package com.dratelor.encode.encodeconst;

/**
 * @ClassName: JVOctConst
 * @Description: OCT常量
 */
public class JVOctConst {

    //token
    public static final String STR_DIGEST = "digest";
    /**
     * These keys, like every String constant here, are interned compile-time constants. == between
     * a literal and the constant therefore happens to hold, but text decoded at run time needs
     * equals() to match.
     */
    public static final String STR_USER = "user";
    //param
    public static final String STR_PARAM = "param";


    //获取登录token成功
    public static final int WHAT_CALL_OCT_CONFIG = 0xE1;
    //获取实时录像文件列表
    public static final int WHAT_OCT_PLAY_FILE_LIST = 0xE3;
    //回放录像文件列表
    public static final int WHAT_OCT_PLAY_FILE_DATE_LIST = 0xEC;
    //实时音视频流数据返回
    public static final int WHAT_OCT_VOD_STREAM_BACK = 0xE6;
    //下载流数据返回
    public static final int WHAT_OCT_DOWN_STREAM_BACK = 0xE7;
    //获取设备在/离线状态
    public static final int WHAT_OCT_GET_DEV_ONLINE_STATUS = 0xE5;
    //搜索局域网内云视通设备
    public static final int WHAT_OCT_SEARCH_LAN_DEVICE = 0xE9;
    //双向语音流数据返回
    public static final int WHAT_OCT_CHAT_STREAM_BACK = 0xE8;

    /**
     * The six 0xA? codes (0xA1, 0xA2, 0xA6, 0xA7, 0xA9, 0xAA) collide neither with each other nor
     * with any 0xE? code. They can therefore sit as case labels in the same switch as the distinct
     * 0xE? codes.
     */
    public static final int WHAT_CALL_CONNECT_CHANGE = 0xA1;// 在线状态通知
    public static final int WHAT_CALL_NEW_PICTURE = 0xA9; // 图片
    public static final int WHAT_CALL_STAT_REPORT = 0xAA; // 消除爆炸的回调
    public static final int WHAT_CALL_NORMAL_DATA = 0xA2; // 普通码流通知
    public static final int WHAT_CALL_PLAY_DATA = 0xA7; // 回放码流通知
    public static final int WHAT_CALL_DOWNLOAD = 0xA6; // 录像下载进度通知


    /**
     * CALL_OCT_CONFIG has the same value, 0xE1 (225), as WHAT_CALL_OCT_CONFIG.
     * OCT_SEARCH_LAN_DEVICE has the same value, 0xE9, as WHAT_OCT_SEARCH_LAN_DEVICE. Java rejects
     * two equal case labels in one switch, so only one name of each pair can appear per switch,
     * and a comparison against either name matches the same number.
     */
    public static final int CALL_OCT_CONFIG = 0xE1;
    public static final int OCT_GET_DEV_INFO_BY_SERV = 0xE4;
    public static final int OCT_SEARCH_LAN_DEVICE = 0xE9;
    /**
     * The request and response codes are 0xED (237) and 0xEE (238), one apart, and both lie above
     * every other 0xE? code. A range test running only up to 0xEC would leave them out.
     */
    public static final int WHAT_CALL_OCT_CONFIG_REQUEST = 0xED;
    public static final int WHAT_CALL_OCT_CONFIG_RESPONSE = 0xEE;

    /**
     * As a number, 0x03 equals JVN_DATA_P and JVN_STREAM_INFO_INT, so what it means depends on
     * which variable it is compared with.
     */
    public static final int CONNECT_BY_CLOUD2 = 0x03;
    //oct tcp连接
    public static final int OCT_CONNFLAGS_TCP = 0x00;
    //oct udp连接
    public static final int OCT_CONNFLAGS_UDP = 0x01;
    //oct不支持p2p连接标志
    public static final int OCT_CONNFLAGS_NOP2P = 0x02;
    //oct不尝试本地连接标志
    public static final int OCT_CONNFLAGS_NOLOCALTRY = 0x04;
    /**
     * The OCT_CONNFLAGS values above use separate bits (0x01, 0x02, 0x04) plus TCP at 0x00, so
     * they combine with |. For example, UDP | NOLOCALTRY gives 0x05, and (flags &
     * OCT_CONNFLAGS_UDP) != 0 detects UDP. TCP, being 0, cannot be found by a bit test, because x
     * & 0 is always 0. 1017 is written in decimal, unlike the hex message codes, and lies far
     * outside their 0xA1 to 0xEE range.
     */
    public static final int OCT_ERRORCODE_EX_SERV_OCCUPIED = 1017;

    /**
     * The value is 0, which is also what any int field holds before assignment, so an unset result
     * compares equal to this constant.
     */
    public static final int OCT_CONNECT_RESULT_4095 = 0;

    /**
     * The ARG2 values 1, 2, 50, 119, 57 and 48 are all distinct, so each can be its own case label
     * in one switch over the same argument. They are listed out of numeric order.
     */
    public static final int ARG2_CONNECT_OK = 1;
    public static final int ARG2_DISCONNECT_OK = 2;
    public static final int ARG2_REMOTE_PLAY_OVER = 50; // 回放结束
    public static final int ARG2_REMOTE_PLAY_TIMEOUT = 119; // 回放超时
    public static final int ARG2_REMOTE_PLAY_ERROR = 57; // 回放错误
    public static final int ARG2_OCT_ERROR_CODE_OPEN_FILE_FAILED = 48; //文件打开失败

    public static final int JVN_DATA_I = 1; // I帧
    public static final int JVN_DATA_P = 3; // P帧
    public static final int JVN_DATA_B = 2; // B帧
    public static final int JVN_DATA_O = 8;//本地回放快进操作
    /**
     * 0x03 is the same number as JVN_DATA_P, so which constant applies depends on the field being
     * read, not on the number itself.
     */
    public static final int JVN_STREAM_INFO_INT = 0x03; // int stream data
    /**
     * These four are declared as byte, and all are below 0x80 (0x29, 0x21, 0x23, 0x22). Widening
     * one to int keeps it positive, so comparing it with a byte or an int read from a buffer gives
     * the expected result. A message code such as 0xE1, narrowed to byte, would instead become
     * -31.
     */
    public static final byte JVN_RSP_DOWNLOADSVDATA = 0x29; // down load data
    public static final byte ARG2_JVN_RSP_DOWNLOADDATA = 0x21;
    public static final byte ARG2_JVN_RSP_DOWNLOADE = 0x23;
    public static final byte ARG2_JVN_RSP_DOWNLOADOVER = 0x22;

    /**
     * The channel key is the single word "channelid". String matching is exact, so "channel_id" or
     * "channelId" would not match it.
     */
    public static final String STR_CMD = "cmd";
    public static final String STR_METHOD = "method";
    public static final String STR_NAME = "name";
    public static final String STR_CHANNEL_ID = "channelid";

    /**
     * "alarmlight_balarming" and the tag "bAlarmLightAlarming" below use different case and word
     * order. String.equals is case-sensitive, so each must be used exactly as written.
     */
    public static final String STR_METHOD_GET_ALARMLIGHTING = "alarmlight_balarming";

    public static final String STR_TAG_OCT_ALARMLIGHTING = "bAlarmLightAlarming";

    public static final String STR_METHOD_SET_ALARMLIGHT = "manual_set_alarmlight";


    public static final String STR_METHOD_GET_MOVE_TRACK = "get_move_track";

    public static final String STR_METHOD_SET_MOVE_TRACK = "set_move_track";

    /**
     * record_get and record_set put the verb last, unlike get_move_track and set_move_track above.
     * Method names cannot be built from one pattern and must be taken from these constants.
     */
    public static final String STR_METHOD_RECORD_GET = "record_get";
    public static final String STR_METHOD_RECORD_SET = "record_set";

    //报警时间段
    public static final String FORMATTER_SET_ALARM_TIME = "alarmTime0=%s;";

    /* ************************视频参数请求*************************** */
    //请求图像能力方法名
    public static final String STR_METHOD_IMAGE_GET_ABILITY = "image_get_ability";

    //请求通道图像信息方法名
    public static final String STR_METHOD_IMAGE_GET_PARAM = "image_get_param";
    //请求图像调节参数方法名
    public static final String STR_METHOD_IMAGE_ADJUST_GET_PARAM = "image_get_adjust_param";
    //请求图像专家设置方法名
    public static final String STR_METHOD_IMAGE_GET_EXPERTSETTING_PARAM = "image_get_expertsetting_param";
    //请求日夜模式方法名
    public static final String STR_METHOD_IMAGE_GET_DNCUT_PARAM = "image_get_dncut_param";
    //设置通道图像信息方法名
    public static final String STR_METHOD_IMAGE_SET_PARAM = "image_set_param";
    //设置图像调节参数方法名
    public static final String STR_METHOD_IMAGE_ADJUST_SET_PARAM = "image_set_adjust_param";
    //设置通道专家设置方法名
    public static final String STR_METHOD_IMAGE_SET_EXPERTSETTING_PARAM = "image_set_expertsetting_param";
    //设置通道日夜模式方法名
    public static final String STR_METHOD_IMAGE_SET_DNCUT_PARAM = "image_set_dncut_param";

    /* *************************帐号设置请求************************** */
    //请求修改用户方法名
    public static final String STR_METHOD_ACCOUNT_MODIFY_USER = "account_modify_user";

    /* *************************音频能力************************** */
    //获取音频能力请求方法名
    public static final String STR_METHOD_AUDIO_ABILITY_GET_PARAM = "aduio_get_ability";

    /* *************************告警音************************** */
    //告警音设置请求方法名
    public static final String STR_METHOD_ALARM_SOUND_SET = "alarm_sound_set";
    //告警音获取请求方法名
    public static final String STR_METHOD_ALARM_SOUND_GET = "alarm_sound_get";

    /* *************************对讲************************** */
    //设置对讲参数
    public static final String STR_METHOD_CHAT_SET_PARAM = "chat_set_param";

    /* *************************音量************************** */
    //得到音量
    public static final String STR_METHOD_SOUNDFILE_LEVEL_GET_PARAM = "soundfile_level_get";
    //设置音量
    public static final String STR_METHOD_SOUNDFILE_LEVEL_SET_PARAM = "soundfile_level_set";

    /* *************************指示灯************************** */
    //设置指示灯
    public static final String STR_METHOD_DEV_SET_INDICATORLED = "dev_set_indicatorled";

    /* *************************人工告警主动呼叫************************** */
    public static final String STR_METHOD_DEV_SET_ACTIVE_CALL = "dev_set_active_call";

    //SD格式化
    public static final String STR_METHOD_STORAGE_FORMAT = "storage_format";

    //SD格式化进度
    public static final String STR_METHOD_STORAGE_FORMAT_GET_PROGRESS = "storage_format_get_progress";

    //SD设备状态
    public static final String STR_METHOD_STORAGE_GET_INFO = "storage_get_info";

    //GET MCU/HW INFO
    public static final String STR_METHOD_DEV_GET_HWINFO = "dev_get_hwinfo";

    //NTP GET
    public static final String STR_METHOD_DEV_NTP_GET = "dev_ntp_get";

    //NTP SET
    public static final String STR_METHOD_DEV_NTP_SET = "dev_ntp_set";

    //DEV TIME SET
    public static final String STR_METHOD_DEV_STIME = "dev_stime";

    //DEV TIME GET
    public static final String STR_METHOD_DEV_GTIME = "dev_gtime";

    //恢复出厂设置
    public static final String STR_METHOD_DEV_FACTORY_DEFAULT = "dev_factory_default";

    //远程重启设备
    public static final String STR_METHOD_DEV_REBOOT = "dev_reboot";

    //支持的ivp功能
    public static final String STR_METHOD_IVP_SUPPORT_GET = "ivp_support_get";

    /**
     * STR_NONE is upper case, while the method names are lower case with underscores. equals()
     * treats "none" or "None" as different strings.
     */
    public static final String STR_NONE = "NONE";
    //行为分析移动侦测参数获取
    public static final String STR_METHOD_MDETECT_GET_PARAM = "mdetect_get_param";
    //行为分析移动侦测参数设置
    public static final String STR_METHOD_MDETECT_SET_PARAM = "mdetect_set_param";

    //行为分析区域入侵参数获取
    public static final String STR_METHOD_IVP_RL_GET_PARAM = "ivp_rl_get_param";
    //行为分析区域入侵参数设置
    public static final String STR_METHOD_IVP_RL_SET_PARAM = "ivp_rl_set_param";

    //行为分析区域隐藏参数获取
    public static final String STR_METHOD_IVP_HIDE_GET_PARAM = "ivp_hide_get_param";
    //行为分析区域隐藏参数设置
    public static final String STR_METHOD_IVP_HIDE_SET_PARAM = "ivp_hide_set_param";

    //隐私区域参数获取
    public static final String STR_METHOD_PRIVACY_HIDE_GET_PARAM = "privacy_hide_get_param";
    //隐私区域参数设置
    public static final String STR_METHOD_PRIVACY_HIDE_SET_PARAM = "privacy_hide_set_param";

    //智能识别获取参数接口
    public static final String STR_METHOD_INTELLIGENCE_EBIKE_DETECTION_GET_PARAM = "intelligence_ebike_detection_get_param";
    //智能识别设置参数接口
    public static final String STR_METHOD_DDC_SET_PARAM = "intelligence_ebike_detection_set_param";
    //设置通道OSD参数
    public static final String STR_METHOD_CHNOSD_SET_PARAM = "chnosd_set_param";
    //获取通道OSD参数
    public static final String STR_METHOD_CHNOSD_GET_PARAM = "chnosd_get_param";
    //请求强制I帧
    public static final String STR_METHOD_STREAM_REQUEST_IDR = "stream_request_idr";

    //PTZ能力级获取
    public static final String STR_METHOD_PTZ_ABILITY_GET = "ptz_ability_get";
    //预置位创建
    public static final String STR_METHOD_PTZ_PRESET_SET = "ptz_preset_set";
    //预置位删除
    public static final String STR_METHOD_PTZ_PRESET_DELETE = "ptz_preset_delete";
    //预置位定位
    public static final String STR_METHOD_PTZ_PRESET_LOCATE = "ptz_preset_locate";
    //巡航组获取
    public static final String STR_METHOD_PTZ_PATROLS_GET = "ptz_patrols_get";
    //预置位获取
    public static final String STR_METHOD_PTZ_PRESETS_GET = "ptz_presets_get";

    /**
     * ptz_move_start and ptz_move_stop share the ptz_move_ prefix with ptz_move_stat_get. A prefix
     * test alone cannot tell a start or stop request from the state query, so full equality is
     * needed.
     */
    public static final String STR_METHOD_PTZ_MOVE_START = "ptz_move_start";
    public static final String STR_METHOD_PTZ_MOVE_STAT_GET = "ptz_move_stat_get";
    public static final String STR_METHOD_PTZ_MOVE_STOP = "ptz_move_stop";
    //轨迹动作
    public static final String STR_METHOD_PTZ_TRAIL_ACTION = "ptz_trail_action";
    //轨迹录制
    public static final String STR_METHOD_PTZ_TRAIL_REC = "ptz_trail_rec";
    //轨迹列表获取
    public static final String STR_METHOD_PTZ_TRAIL_GET = "ptz_trail_get";
    //巡航组创建
    public static final String STR_METHOD_PTZ_PATROL_CREATE = "ptz_patrol_create";
    //巡航组添加节点
    public static final String STR_METHOD_PTZ_PATROL_ADD_NODE = "ptz_patrol_add_node";
    //巡航组节点获取
    public static final String STR_METHOD_PTZ_PATROL_GET_NODES = "ptz_patrol_get_nodes";
    //巡航组移除节点
    public static final String STR_METHOD_PTZ_PATROL_DEL_NODE = "ptz_patrol_del_node";
    //巡航组删除
    public static final String STR_METHOD_PTZ_PATROL_DELETE = "ptz_patrol_delete";
    //巡航组设置速度
    public static final String STR_METHOD_PTZ_PATROL_SET_SPEED = "ptz_patrol_set_speed";
    //巡航组设置驻停时间
    public static final String STR_METHOD_PTZ_PATROL_SET_STAY_SECONDS = "ptz_patrol_set_stay_seconds";
    //巡航组定位
    public static final String STR_METHOD_PTZ_PATROL_LOCATE = "ptz_patrol_locate";
    //巡航组停止
    public static final String STR_METHOD_PTZ_PATROL_STOP = "ptz_patrol_stop";
    //守望获取
    public static final String STR_METHOD_PTZ_GUARD_GET = "ptz_guard_get";
    //守望设置
    public static final String STR_METHOD_PTZ_GUARD_SET = "ptz_guard_set";
    //守望动作
    public static final String STR_METHOD_PTZ_GUARD_ACTION = "ptz_guard_action";
    //守望暂停
    public static final String STR_METHOD_PTZ_GUARD_PAUSE = "ptz_guard_pause";

    /**
     * startsWith("ptz_time_task_") would match all three time-task names below, and
     * ptz_time_task_get is not a prefix of the list name. Only full equality picks out one of
     * them.
     */
    public static final String STR_METHOD_PTZ_TIME_TASK_GET = "ptz_time_task_get";

    public static final String STR_METHOD_PTZ_TIME_TASK_LIST_GET = "ptz_time_task_list_get";

    public static final String STR_METHOD_PTZ_TIME_TASK_SET = "ptz_time_task_set";

    /**
     * The constant name reads DEV_LOW_POWER_GET, but the value is "low_power_dev_get_info". A
     * search by name and a search by value use different strings.
     */
    public static final String STR_METHOD_DEV_LOW_POWER_GET = "low_power_dev_get_info";

    /**
     * pir_set and pir_get put the verb last, in the same way as record_set and record_get.
     */
    public static final String STR_METHOD_DEV_PIR_SET = "pir_set";

    public static final String STR_METHOD_DEV_PIR_GET = "pir_get";

    public static final String STR_METHOD_IFCONFIG_GET_INET = "ifconfig_get_inet";

    //搜索WIFI设备热点列表
    public static final String STR_METHOD_IFCONFIG_WIFI_LIST_AP = "ifconfig_wifi_list_ap";
    //连接WIFI热点
    public static final String STR_METHOD_IFCONFIG_WIFI_CONNECT = "ifconfig_wifi_connect";
    //开启AP配置模式
    public static final String STR_METHOD_IFCONFIG_WIFI_APCONFIG = "ifconfig_wifi_apconfig";

    //有线网络设置
    public static final String STR_METHOD_IFCONFIG_ETH_SET = "ifconfig_eth_set";
    //升级
    public static final String STR_METHOD_DEV_UPDATE = "dev_update";
    //获取升级固件信息
    public static final String STR_METHOD_DEV_UPDATE_CHECK = "dev_update_check";
    //获取升级进度
    public static final String STR_METHOD_DEV_UPDATE_GET_PROGRESS = "dev_update_get_progress";
    //获取录像图片列表
    public static final String STR_METHOD_SNAP_FILE_DATA_LIST_GET = "snap_file_data_list_get";
    /**
     * The two snapshot list names differ only by "data_", so a contains("snap_file") test matches
     * both.
     */
    public static final String STR_METHOD_SNAP_FILE_LIST_GET = "snap_file_list_get";

    //获取人脸检测结果列表
    public static final String STR_METHOD_IVP_FACERCG_GET_FACE_DET_REMOVEDUP_LIST = "ivp_facercg_get_face_det_removedup_list";
    //图片入库
    public static final String STR_METHOD_IVP_FACERCG_IMPORT_JPEG = "ivp_facercg_import_jpeg";
    //获取数据库中所有的人脸信息列表
    public static final String STR_METHOD_IVP_FACERCG_GET_FACE_RCG_LIST = "ivp_facercg_get_face_rcg_list";
    //从数据库删除指定人脸信息
    public static final String STR_METHOD_IVP_FACERCG_FACE_RCG_DEL = "ivp_facercg_face_rcg_del";
    //修改或增加人脸信息，若无faceid则为增加，若有faceid则为修改
    public static final String STR_METHOD_IVP_FACERCG_FACE_RCG_MOD = "ivp_facercg_face_rcg_mod";
    //获取人脸检测历史结果列表
    public static final String STR_METHOD_IVP_FACERCG_GET_FACE_DET_HISTORY_LIST = "ivp_facercg_get_face_det_history_list";
    //获取人脸识别信息
    public static final String STR_METHOD_IVP_FACERCG_GET_FACE_RCG = "ivp_facercg_get_face_rcg";
    //从数据库删除多条人脸信息
    public static final String STR_METHOD_IVP_FACERCG_FACE_RCG_DEL_ITEMS = "ivp_facercg_face_rcg_del_items";
    //人脸识别结果分析
    public static final String STR_METHOD_IVP_FACERCG_HISTORY_STATISTICS = "ivp_facercg_history_statistics";
    //获取人脸检测参数
    public static final String STR_METHOD_IVP_FACERCG_GET_PARAM = "ivp_facercg_get_param";
    //设置人脸检测参数
    public static final String STR_METHOD_IVP_FACERCG_SET_PARAM = "ivp_facercg_set_param";
    //获取人脸检测历史
    public static final String STR_METHOD_IVP_FACERCG_GET_FACE_DET_HISTORY = "ivp_facercg_get_face_det_history";
    //获取历史记录日期
    public static final String STR_METHOD_IVP_FACERCG_GET_HISTORY_DATE = "ivp_facercg_get_history_date";

    //定时抓拍
    public static final String STR_METHOD_TIMING_SNAP_SET = "timing_snap_set";
    /**
     * timing_snap_get pairs with timing_snap_set above, and both put the verb last.
     */
    public static final String STR_METHOD_TIMING_SNAP_GET = "timing_snap_get";
    //未佩戴口罩
    public static final String STR_NO_MASK_DET = "NoMaskDet";
    //检测到人脸
    public static final String STR_FACE_DET = "FaceDet";
    //口罩检测
    public static final String STR_MASK_DET = "MaskDet";
    //通道功能支持
    public static final String STR_METHOD_CHANNELS_FEATURES_GET = "channels_features_get";
    //音频输出参数获取
    public static final String STR_METHOD_AO_GET_PARAM = "ao_get_param";
    //音频输出参数设置
    public static final String STR_METHOD_AO_SET_PARAM = "ao_set_param";
    //获取电源管理参数
    public static final String STR_METHOD_DEV_POWER_MANAGEMENT_GET = "power_management_get";
    //电源管理参数设置
    public static final String STR_METHOD_DEV_POWER_MANAGEMENT_SET = "power_management_set";
    //设置设备状态
    public static final String STR_METHOD_DEV_SET_STATUS = "dev_set_setting_status";
    /**
     * ptz_auto, ptz_zoom_zone and the ptz_fi_start and ptz_fi_stop pair are String values. The two
     * VALUE_PTZ_ZOOM_ZONE constants below are ints, and Java will not let one kind stand in for
     * the other.
     */
    public static final String STR_METHOD_PTZ_AUTO = "ptz_auto";
    public static final String STR_METHOD_PTZ_ZOOM_ZONE = "ptz_zoom_zone";
    public static final String STR_METHOD_PTZ_FI_START = "ptz_fi_start";
    public static final String STR_METHOD_PTZ_FI_STOP = "ptz_fi_stop";
    /**
     * 0x00C0 (192) and 0x00C1 (193) differ only in the lowest bit, so value & 1 gives 0 for BIGGER
     * and 1 for SMALLER. The leading zeros in the literals change nothing.
     */
    public static final int VALUE_PTZ_ZOOM_ZONE_BIGGER = 0x00C0;
    public static final int VALUE_PTZ_ZOOM_ZONE_SMALLER = 0x00C1;

    /**
     * Device types run from 0 to 5 without gaps: UNKNOWN 0, CARD 1, DVR 2, IPC 3, IPC_HOME 4, NVR
     * 5. A check such as type >= DEVICE_TYPE_CARD && type <= DEVICE_TYPE_NVR therefore accepts
     * exactly the five named kinds.
     */
    public static final int DEVICE_TYPE_CARD = 1;    // 采集卡
    public static final int DEVICE_TYPE_DVR = 2;
    public static final int DEVICE_TYPE_IPC = 3;
    public static final int DEVICE_TYPE_IPC_HOME = 4;
    public static final int DEVICE_TYPE_NVR = 5;    // 支持IP功能的设备
    /**
     * UNKNOWN is 0, the default of an int field, so a type that was never set reads as unknown
     * rather than as any named kind.
     */
    public static final int DEVICE_TYPE_UNKNOWN = 0;    // 未知
}
