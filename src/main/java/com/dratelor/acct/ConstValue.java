/*
 * Holds the int and String constants that callers pass to the static native ClientSDK methods and
 * compare their int results against; the class has only public static final fields, with no
 * methods or state. Values fall into groups by name prefix: languages, platforms, push types,
 * security-code usages and routes, account property flags, products, log levels, error codes and
 * device flags. Groups reuse the same numbers, so a bare int does not say which group it came
 * from; for example JAC_PLATFORM_UNKNOWN and JAC_ERRCODE_INVAILDPARAM are both -1. Error codes run
 * without gaps from 0 down to -41.
 */
package com.dratelor.acct;

public class ConstValue {
    /**
     * Language codes run from 0 to 5 without gaps and go in the int language argument of calls
     * such as JAC_InitSDK, JAC_USER_Login and JAC_GetErrInfo.
     */
    public static final int JAC_LANGUAGE_ZHCN = 0;//zh-CN
    public static final int JAC_LANGUAGE_ENUS = 1;//en-US
    public static final int JAC_LANGUAGE_ZHTW = 2;//zh-TW
    public static final int JAC_LANGUAGE_DEDE = 3;//de-DE
    public static final int JAC_LANGUAGE_ESES = 4;//es-ES
    public static final int JAC_LANGUAGE_THTH = 5;//th-TH

    /**
     * Platform codes for the int platform argument of calls such as JAC_USER_Login and
     * JAC_USER_UpdateClientGuid; the named platforms run from 0 to 5.
     */
    public static final int JAC_PLATFORM_NONE = 0;//none
    public static final int JAC_PLATFORM_ANDROID = 1;//android系统
    public static final int JAC_PLATFORM_IPHONE = 2;//iPhone系统
    public static final int JAC_PLATFORM_IPAD = 3;//ipad系统
    public static final int JAC_PLATFORM_WEB = 4;//web页面
    public static final int JAC_PLATFORM_PC = 5;//pc
    /**
     * UNKNOWN is the only negative platform code and sits apart from the 0 to 5 run.
     */
    public static final int JAC_PLATFORM_UNKNOWN = -1;//unknown

    /**
     * Push system types go in the pushSysType argument of the three login calls; they start at 0,
     * unlike the usage and route codes, which start at 1.
     */
    public static final int JAC_ACCT_PUSHSYSTYPE_JPUSH1 = 0;//极光推送:组ID推送
    public static final int JAC_ACCT_PUSHSYSTYPE_JPUSH2 = 1;//极光推送:别名推送

    /**
     * Usage codes for the usage argument of JAC_USER_SendSecCode run from 1 to 7, with no code 0.
     */
    public static final int JAC_ACCT_SECCODEUSAGE_REGISTER = 1;//注册
    public static final int JAC_ACCT_SECCODEUSAGE_RESETPWD = 2;//重置密码
    public static final int JAC_ACCT_SECCODEUSAGE_BINDPHONE = 3;//绑定手机
    public static final int JAC_ACCT_SECCODEUSAGE_BINDMAIL = 4;//绑定邮箱
    public static final int JAC_ACCT_SECCODEUSAGE_DELUSER = 5;//删除用户
    public static final int JAC_ACCT_SECCODEUSAGE_UPDATEPHONE = 6;//替换手机
    public static final int JAC_ACCT_SECCODEUSAGE_UPDATEMAIL = 7;//替换邮箱

    /**
     * route values for JAC_USER_SendSecCode and for secCodeRoute of JAC_USER_Register.
     */
    public static final int JAC_ACCT_SECCODEROUTE_MAIL = 1;//验证码下发方式：邮箱
    public static final int JAC_ACCT_SECCODEROUTE_PHONE = 2;//验证码下发方式：手机

    /**
     * These flags, named in the JAC_USER_GetProperty docs, are distinct powers of two, so several
     * can be ORed into one int and each bit stays readable: MAIL | NICKNAME = 1 | 4 = 5, and all
     * four together give 15.
     */
    public static final int JAC_ACCT_PRESFLAG_MAIL = 1;//邮箱
    public static final int JAC_ACCT_PRESFLAG_PHONE = 2;//手机
    public static final int JAC_ACCT_PRESFLAG_NICKNAME = 4;//绰号
    public static final int JAC_ACCT_PRESFLAG_USERNAME = 8;//用户名

    /**
     * Product names are Strings, not ints; JAC_InitSDK is the only shown call with a String
     * product argument.
     */
    public static final String JAC_PRODUCT_NVSIP = "NVSIP";//NVSIP
    public static final String JAC_PRODUCT_CLOUDSEE = "CloudSEE";//CloudSEE

    /**
     * Log levels run from 0 for DEBUG up to 5 for NONE, in order; JAC_EnableLog takes an int level
     * argument.
     */
    public static final int JAC_LOGLEVEL_DEBUG = 0;
    public static final int JAC_LOGLEVEL_INFO = 1;
    public static final int JAC_LOGLEVEL_NOTIFY = 2;
    public static final int JAC_LOGLEVEL_WARN = 3;
    public static final int JAC_LOGLEVEL_ERROR = 4;
    public static final int JAC_LOGLEVEL_NONE = 5;

    //与服务器交互成功
    public static final int JAC_ERRCODE_NOERROR = 0;
    //参数无效
    public static final int JAC_ERRCODE_INVAILDPARAM = -1;
    //序列化错误
    public static final int JAC_ERRCODE_SERIALERROR = -2;
    //解析命令失败
    public static final int JAC_ERRCODE_PARSEFAILED = -3;
    //RPC服务未启动
    public static final int JAC_ERRCODE_RPCRTFAILED = -4;
    //dns失败
    public static final int JAC_ERRCODE_DNSFAILED = -5;
    //连接服务失败
    public static final int JAC_ERRCODE_CONNFAILED = -6;
    //发送失败
    public static final int JAC_ERRCODE_SENDFAILED = -7;
    //接收数据失败
    public static final int JAC_ERRCODE_RECVFAILED = -8;
    //内存拷贝/分配失败
    public static final int JAC_ERRCODE_MALLOCFAILED = -9;
    //未登录
    public static final int JAC_ERRCODE_UNLOGIN = -10;
    //证书加密错误
    public static final int JAC_ERRCODE_ENCRYPT = -11;
    //证书解密错误
    public static final int JAC_ERRCODE_DECRYPT = -12;
    //JNI操作失败
    public static final int JAC_ERRCODE_JNIOPFAILED = -13;
    //您已在其它地方登录
    public static final int JAC_ERRCODE_OLDACCOUNT = -14;
    //操作超时
    public static final int JAC_ERRCODE_OPTIMEOUT = -15;
    //验证码错误
    public static final int JAC_ERRCODE_SECCODERRR = -16;
    //用户未注册
    public static final int JAC_ERRCODE_USERNOTEXIST = -17;
    //密码错误
    public static final int JAC_ERRCODE_PWDERROR = -18;
    //未绑定手机
    public static final int JAC_ERRCODE_NOBOUNDPHONE = -19;
    //未绑定邮箱
    public static final int JAC_ERRCODE_NOBOUNDMAIL = -20;
    //版本太低
    public static final int JAC_ERRCODE_LOWVERSION = -21;
    //密码强度不够
    public static final int JAC_ERRCODE_LOWPOWERPWD = -22;
    //用户已存在
    public static final int JAC_ERRCODE_USERISEXIST = -23;
    //重复绑定
    public static final int JAC_ERRCODE_REPEATBINDING = -24;
    //初始设备添加过程中后续流程出错(如密码修改等)
    public static final int JAC_ERRCODE_ADDDEVRESERR = -25;
    //设备标识已重复添加
    public static final int JAC_ERRCODE_DEVHASADD = -26;
    //设备标识还未添加到cloudsee
    public static final int JAC_ERRCODE_DEVHASNOTADD = -27;
    //通道不存在
    public static final int JAC_ERRCODE_DEVCHNONOTEXIST = -28;
    //通道号已存在
    public static final int JAC_ERRCODE_DEVCHNOHASEXIST = -29;
    //数据库操作失败
    public static final int JAC_ERRCODE_DBOPERATEFAILED = -30;
    //账号被禁用
    public static final int JAC_ERRCODE_ACCOUNT_BLOCKED = -31;
    //非法昵称
    public static final int JAC_ERRCODE_NICKNAME_ILLEGAL = -32;
    //验证码发送次数过于频繁
    public static final int JAC_ERRCODE_EXCEED_MAX_ATTEMPTS = -33;
    //重复绑定第三方登陆
    public static final int JAC_ERRCODE_REPEAT_BIND_THIRTPARTY_LOGIN = -34;
    //未绑定第三方登陆
    public static final int JAC_ERRCODE_UNBIND_THIRTPARTY_LOGIN = -35;
    //第三方认证tokne校验失败
    public static final int JAC_ERRCODE_CHECK_ACCESS_TOKEN_FAILED = -36;
    //无效的第三方认证token
    public static final int JAC_ERRCODE_INVALID_ACCESS_TOKEN = -37;
    //设备已被其他设备绑定
    public static final int JAC_ERRCODE_DEV_HAS_BEEN_BOUND_BY_OTHER = -38;
    //手机端生成二维码失败
    public static final int JAC_ERRCODE_CREATE_QR_CODE_FAILED = -39;
    //二维码无效
    public static final int JAC_ERRCODE_INVALID_QR_CODE = -40;
    //已达到允许最大的分享数
    public static final int JAC_ERRCODE_DEV_HAS_REACHED_MAXIMUM_NUMBER_OF_PERMITTED_SHARING = -41;


    /**
     * 设备信息获取选项
     */
    public static final int JAC_UDEV_DEVFLAGS_INFO = 0x01;//基本
    /**
     * Device info flags are the bits 0x01, 0x02 and 0x04, which can be ORed into the flags
     * argument of JAC_UDev_GetDevList and JAC_UDev_GetDev: INFO | CHNS = 5, and all three give 7.
     * They reuse the values 1, 2 and 4 of the property flags.
     */
    public static final int JAC_UDEV_DEVFLAGS_CONFIG = 0x02;//配置
    public static final int JAC_UDEV_DEVFLAGS_CHNS = 0x04;//通道


}
