package com.dratelor.acct;

/**
 * Static JNI binding with no state of its own; every method is implemented in the jac-jni native
 * library. JNI finds each method by a symbol built from package, class and method name, with each
 * underscore written as _1. For example, JAC_InitSDK binds to
 * Java_com_dratelor_acct_ClientSDK_JAC_1InitSDK. Renaming the package, the class or any method
 * breaks that lookup, and the first call then throws UnsatisfiedLinkError. No method is
 * overloaded, so the short symbols suffice; an overload would need the longer, signature-bearing
 * symbol. Parameter order and types must match what the native side reads. Most calls return an
 * int code from ConstValue, where 0 (JAC_ERRCODE_NOERROR) means success and the negative values
 * are failures; JAC_GetErrInfo turns a code into text. The boxed Boolean and Integer results are
 * reference types, so native code may return null, and unboxing a null throws
 * NullPointerException.
 */
public class ClientSDK {
    static {
        // Runs once, when the class is first initialized and before any native method can run. On
        // Android and Linux the name maps to libjac-jni.so. If the library cannot be loaded,
        // UnsatisfiedLinkError leaves this initializer. Every later use of ClientSDK in the same
        // class loader then fails with NoClassDefFoundError, so this is not retryable.
        System.loadLibrary("jac-jni");
    }

    /**
     * 初始化SDK
     *
     * @param product  产品
     * @param clientId 厂商client id；SDK对只被特定厂商app使用的接口，需要验证client id
     * @param language 语言类型
     * @param handler  事件回调
     * @return 错误码
     */
    public static native int JAC_InitSDK(String product, String clientId, int language, EventHandler handler);

    /**
     * 释放SDK
     */
    public static native void JAC_ReleaseSDK();

    /**
     * 设置日志等级和路径
     *
     * @param level 日志等级
     * @param path  路径
     */
    public static native void JAC_EnableLog(int level, String path);

    /**
     * 获取SDK版本
     *
     * @return 版本号
     */
    public static native String JAC_GetVersion();

    /**
     * 获取sdk内部最后一次保存的错误码
     *
     * @return 错误码
     */
    public static native int JAC_GetLastError();

    /**
     * 获取错误码详情.
     *
     * @param errCode  错误码
     * @param language 语言类型
     * @return 错误详情
     */
    public static native String JAC_GetErrInfo(int errCode, int language);

    /**
     * 用户是否登陆
     *
     * @return 0已登陆 非0未登陆
     */
    public static native int JAC_USER_IsLoggedIn();

    /**
     * 获取用户标识
     *
     * @return 用户标识
     */
    public static native String JAC_USER_GetUsername();

    /**
     * 获取token
     *
     * @return token
     */
    public static native String JAC_USER_GetToken();

    /**
     * 注册新用户
     *
     * @param username      用户名
     * @param password      密码
     * @param mail          邮箱, 设置此参数时secCode必须填写
     * @param phone         手机, 设置此参数时secCode必须填写
     * @param secCode       验证码
     * @param secCodeRoute 验证码发送方式
     * @param nickname      昵称
     * @return 错误码
     */
    public static native int JAC_USER_Register(String username, String password, String mail, String phone, String secCode, int secCodeRoute, String nickname);

    /**
     * 检查用户是否已存在
     *
     * @param username 用户标识
     * @return 是否存在
     */
    public static native Boolean JAC_USER_Exist(String username);

    /**
     * 登录
     *
     * @param username       用户名
     * @param password       密码
     * @param pushSysType    推送类型
     * @param pushSysToken 推送token
     * @param language       语言类型
     * @param clientId       客户端id
     * @param platform       平台
     * @param isaddto        是否需要同步
     * @return 错误码
     */
    public static native int JAC_USER_Login(String username, String password, int pushSysType, String pushSysToken, int language, String clientId, int platform, boolean isaddto);

    /**
     * QQ第三方登陆
     *
     * @param openId         第三方openid
     * @param qqToken        第三方token
     * @param pushSysType    推送类型
     * @param pushSysToken 推送token
     * @param language       语言类型
     * @param clientId       客户端id
     * @param platform       平台
     * @return 错误码
     */
    public static native int JAC_USER_LoginByQQ(String openId, String qqToken, int pushSysType, String pushSysToken, int language, String clientId, int platform);

    /**
     * WX第三方登陆
     *
     * @param openId         第三方openid
     * @param wxToken        第三方token
     * @param pushSysType    推送类型
     * @param pushSysToken 推送token
     * @param language       语言类型
     * @param clientId       客户端id
     * @param platform       平台
     * @return 错误码
     */
    public static native int JAC_USER_LoginByWX(String openId, String wxToken, int pushSysType, String pushSysToken, int language, String clientId, int platform);

    /**
     * 登出
     *
     * @return 错误码
     */
    public static native int JAC_USER_Logout();

    /**
     * 快速登出，不需要网络
     */
    public static native void JAC_USER_RapidLogout();

    /**
     * 根据账号属性发送验证码（绑定邮箱、绑定手机、更新邮箱、更新手机、删除账号需要验证码）
     * 此接口仅供发送验证码，验证码正确与否由其他需要验证码的接口判定，并且请确保往对应的其他接口正确传入对应接口所需验证码。
     *
     * @param username    用户标识
     * @param propertyVal 绑定邮箱：邮箱地址；绑定手机：手机号；更新邮箱：新邮箱地址；更新手机：新手机号；删除账号：无意义(随意传入)
     * @param route       发送方式：邮箱或手机
     * @param usage       发送用途
     * @param language    语言类型
     * @param platform    平台类型
     * @param clientId    客户端id
     * @return 错误码
     */
    public static native int JAC_USER_SendSecCode(String username, String propertyVal, int route, int usage, int language, int platform, String clientId);

    /**
     * 修改密码
     *
     * @param oldPwd 老密码
     * @param newPwd 新密码
     * @return 错误码
     */
    public static native int JAC_USER_ModifyPwd(String oldPwd, String newPwd);

    /**
     * 删除用户
     *
     * @param username 用户标识
     * @param secCode  验证码
     * @return 错误码
     */
    public static native int JAC_USER_Delete(String username, String secCode);

    /**
     * 重置密码
     *
     * @param username 用户名
     * @param newPwd   新密码
     * @param secCode  验证码
     * @param quickreg 检查是否是快速注册的标识
     * @return 错误码
     */
    public static native int JAC_USER_ResetPwd(String username, String newPwd, String secCode, boolean quickreg);

    /**
     * 根据用户属性（用户名、邮箱、手机、昵称）验证密码
     *
     * @param userPass 存储需要验证的密码
     * @return 错误码
     */
    public static native int JAC_USER_VerifyPwd(String userPass);

    /**
     * 获取账号属性列表
     *
     * @param property_flags {@link ConstValue#JAC_ACCT_PRESFLAG_USERNAME}, {@link ConstValue#JAC_ACCT_PRESFLAG_MAIL}, {@link ConstValue#JAC_ACCT_PRESFLAG_PHONE}, {@link ConstValue#JAC_ACCT_PRESFLAG_NICKNAME}
     * @return 账号属性
     */
    public static native AcctProperty JAC_USER_GetProperty(int property_flags);

    /**
     * 设置账号属性
     *
     * @param original    原始的设置属性的json串；例如{"status":"ONLINE"};如果属性设置失败，原始json串中会增加一个属性"setpropertyerrcode":-1
     *                    注：1) 该属性设置接口，不同的属性可以一次性设置，也可以分开设置，取决于接口的使用场景。
     *                    2) 如果要把属性删除，设置value为null的即可，例如:{"status":null}
     * @return 错误码, 返回设置属性错误码，0为设置成功
     */
    public static native int JAC_USER_SetProperty(String original);

    /**
     * 更新客户端身份标识
     *
     * @param clientId 客户端身份标识
     * @param platform 平台
     * @return 错误码
     */
    public static native int JAC_USER_UpdateClientGuid(String clientId, int platform);

    /**
     * 绑定手机/更新手机/绑定邮箱/更新邮箱
     *
     * @param username     用户名(绑定/更新手机时该字段不起作用)
     * @param secCodeCombo 绑定手机：格式为“手机号:验证码”<br />
     *                     更新手机：格式为“旧手机号:旧验证码:新手机号:新验证码”<br />
     *                     绑定邮箱：“邮箱地址:验证码”<br />
     *                     更新邮箱：“旧邮箱地址:旧验证码:新邮箱地址:新验证码”<br />
     *                     需要验证码的接口使用该方法，需要先调用{@link ClientSDK#JAC_USER_SendSecCode(String, String, int, int, int, int, String)}接口发送对应验证码
     * @return 错误码
     */
    public static native int JAC_USER_BindPhone(String username, String secCodeCombo);

    /**
     * Same contract as JAC_USER_BindPhone. Username is ignored for the phone calls. secCodeCombo
     * has four colon-separated fields: old number, old code, new number, new code, as in
     * "OLD:1111:NEW:2222". Both codes must already have been sent with JAC_USER_SendSecCode, which
     * only sends them; this call decides whether they are correct.
     */
    public static native int JAC_USER_UpdatePhone(String username, String secCodeCombo);

    /**
     * Same contract as JAC_USER_BindPhone, with secCodeCombo as "mail:code", two fields. Send the
     * code first through JAC_USER_SendSecCode with route JAC_ACCT_SECCODEROUTE_MAIL (1) and usage
     * JAC_ACCT_SECCODEUSAGE_BINDMAIL (4). Only the phone calls are documented as ignoring
     * username.
     */
    public static native int JAC_USER_BindMail(String username, String secCodeCombo);

    /**
     * Four fields as in JAC_USER_UpdatePhone, but with addresses:
     * "oldMail:oldCode:newMail:newCode". Because ':' separates the fields, a colon inside any
     * value would shift every field after it.
     */
    public static native int JAC_USER_UpdateMail(String username, String secCodeCombo);

    /**
     * 检测第三方登陆是否绑定
     *
     * @param username        NVSIP用户名(微信、QQ登陆时传空字符串即可)
     * @param thirdpartOpenId 第三方登陆openid
     * @param thirdpartToken  第三方登陆token
     * @return 错误码
     */
    public static native int JAC_USER_CheckHasBoundThirdpartyLogin(String username, String thirdpartOpenId, String thirdpartToken);

    /**
     * 绑定qq第三方登陆
     *
     * @param openId QQ第三方登陆openid
     * @return 错误码
     */
    public static native int JAC_USER_BindQQLogin(String openId);

    /**
     * 绑定微信登陆
     *
     * @param openId 微信第三方登陆openid
     * @return 错误码
     */
    public static native int JAC_USER_BindWXLogin(String openId);

    /**
     * 解绑qq第三方登陆
     *
     * @return 错误码
     */
    public static native int JAC_USER_UnbindQQLogin();

    /**
     * 解绑微信登陆
     *
     * @return 错误码
     */
    public static native int JAC_USER_UnbindWXLogin();

    /**
     * 获取报警标志
     *
     * @return 标志
     */
    public static native Integer JAC_UDev_GetAlarmFlag();

    /**
     * 设置报警标志
     *
     * @param alarmFlag 标志
     * @return 错误码
     */
    public static native int JAC_UDev_SetAlarmFlag(int alarmFlag);

    /**
     * 添加设备
     *
     * @param nvsGuid     序列号
     * @param devName     设备名
     * @param devUsername 用户名
     * @param streamType  流控类型
     * @param devPassword 密码
     * @return 错误码
     */
    public static native int JAC_UDev_AddDev(String nvsGuid, String devName, String devUsername, int streamType, String devPassword);

    /**
     * 添加设备
     *
     * @param devs 设备列表
     * @return 设备GUID | 错误码
     */
    public static native UDevAddDevResult[] JAC_UDev_AddDevs(UDevAddDev[] devs);

    /**
     * 修改设备
     *
     * @param nvsGuid     序列号
     * @param devProperty 设备属性
     * @return 错误码
     */
    public static native int JAC_UDev_ModifyDev(String nvsGuid, UDevDevConfig devProperty);

    /**
     * 删除设备
     *
     * @param nvsGuid 序列号
     * @return 错误码
     */
    public static native int JAC_UDev_DelDev(String nvsGuid);

    /**
     * 删除设备
     *
     * @param guids 设备guid
     * @return 错误码
     */
    public static native int JAC_UDev_DelDevs(String[] guids);

    /**
     * 依条件获取设备列表
     *
     * @param flags 信息获取选项
     * @return 设备列表
     */
    public static native UDevDevProperty[] JAC_UDev_GetDevList(int flags);

    /**
     * 获取设备属性
     *
     * @param nvsGuid 序列号
     * @param flags   信息获取选项
     * @return 设备
     */
    public static native UDevDevProperty JAC_UDev_GetDev(String nvsGuid, int flags);

    /**
     * 获取通道列表
     *
     * @param nvsGuid 序列号
     * @return 列表
     */
    public static native UDevDevChannel[] JAC_UDev_GetChns(String nvsGuid);

    /**
     * 添加通道
     *
     * @param nvsGuid     序列号
     * @param chnName     通道名
     * @param relativeNum 通道号
     * @return 错误码
     */
    public static native int JAC_UDev_AddChn(String nvsGuid, String chnName, int relativeNum);

    /**
     * 添加通道
     *
     * @param guids 需添加到的设备guid
     * @param chns  需添加的通道列表
     * @return 错误码
     */
    public static native int JAC_UDev_AddChns(String guids, UDevDevChannel[] chns);

    /**
     * 修改通道
     *
     * @param nvsGuid     序列号
     * @param relativeNum 通道号
     * @param chnName     通道名
     * @return 错误码
     */
    public static native int JAC_UDev_ModifyChn(String nvsGuid, int relativeNum, String chnName);

    /**
     * 删除通道
     *
     * @param nvsGuid     序列号
     * @param relativeNum 通道号
     * @return 错误码
     */
    public static native int JAC_UDev_DelChn(String nvsGuid, int relativeNum);

    /**
     * 删除通道
     *
     * @param nvsGuid      序列号
     * @param relativeNums 通道号
     * @return 错误码
     */
    public static native int JAC_UDev_DelChns(String nvsGuid, int[] relativeNums);

    /**
     * 获取设备在线信息
     *
     * @param guids 设备GUID
     * @return 在线信息
     */
    public static native ExtsDevOnlineInfo[] JAC_EXTS_GetDevOnlineInfo(String[] guids);

    /**
     * 获取设备升级信息
     *
     * @param info 设备信息
     * @return 升级信息
     */
    public static native ExtsDevUpdateInfo JAC_EXTS_GetDevUpdateInfo(ExtsDevInfo info);

    /**
     * 获取app升级信息
     *
     * @param info app信息
     * @return 升级信息
     */
    public static native ExtsAppVersionInfo JAC_EXTS_GetAppUpdateInfo(ExtsAppCurrentVer info);

    /**
     * 添加意见反馈
     *
     * @param contact    联系方式
     * @param detail     反馈详情
     * @return 错误码
     */
    public static native int JAC_EXTS_AddFeedbackMsg(String sid, String platform, String contact, String detail, String ext1, String ext2, String ext3, String guid, String appVersion, String username, String osVersion);

    /**
     * 获取广告列表
     *
     * @param info 当前信息
     * @return 广告列表
     */
    public static native ExtsAdList JAC_EXTS_GetAdList(ExtsAdCurrentVer info);

    /**
     * 获取门户广告列表
     *
     * @param info 当前信息
     * @return 门户广告
     */
    public static native ExtsPortalInfo JAC_EXTS_GetPortalAd(ExtsPortalCurrentVer info);

    /**
     * 获取指定语言、区域的网页列表
     *
     * @param filter 更新参数
     * @return 列表
     */
    public static native ExtsGetWebLinkResult[] JAC_EXTS_GetWebLinks(ExtsGetWebLinkParam filter);

    /**
     * 创建设备分享
     *
     * @param username 用户名
     * @return 分享码
     */
    public static native String JAC_UDev_SharingCreate(String username);

    /**
     * 设置被分享账号
     *
     * @param nvsGuid             序列号
     * @param otherAccountIds     用户id
     * @param permissionLive      直播权限
     * @param permissionRecord    录像权限
     * @param permissionConfig    参数设置权限
     * @param permissionPush      推送设置权限
     * @param permissionManageAll 全部设置权限
     * @param permissionData      自定义权限
     * @return 错误码
     */
    public static native int JAC_UDev_SharingCreaterUpdateReceiverPermission(String nvsGuid, int otherAccountIds, int permissionLive, int permissionRecord, int permissionConfig, int permissionPush, int permissionManageAll, String permissionData);

    /**
     * 获取被分享账号
     *
     * @param nvsGuid 序列号
     * @return 用户列表
     */
    public static native UdevDeviceSharingReceiver[] JAC_UDev_SharingCreaterQueryReceivers(String nvsGuid);

    /**
     * 删除被分享账号
     *
     * @param accountIds 用户id列表
     * @return 错误码
     */
    public static native int JAC_UDev_SharingCreaterDeleteReceivers(String nvsGuid, int[] accountIds);

    /**
     * 删除分享给自己的设备
     *
     * @param shareIds 分享id列表
     * @return 错误码
     */
    public static native int JAC_UDev_SharingReceiverDeleteDevices(int[] shareIds);

    /**
     * 接受设备分享
     *
     * @param code 分享二维码
     * @return 错误码
     */
    public static native int JAC_UDev_SharingAccept(String code);

    /**
     * app推送消息列表
     *
     * @param page    页码
     * @param limit   大小
     * @param reverse 反转
     * @return 消息数组
     */
    public static native PushAlarmInfo[] JAC_PUSH_GetAlarmList(String page, int limit, int reverse);

    /**
     * 删除app推送消息
     *
     * @param memo 内容
     * @return 错误码
     */
    public static native int JAC_PUSH_DelAlarm(String type, String[] memo);

    /**
     * app推送清空
     *
     * @return 错误码
     */
    public static native int JAC_PUSH_ClearAlarm(String type);

    /**
     * 标记app推送消息已读
     *
     * @param memo 内容
     * @return 错误码
     */
    public static native int JAC_PUSH_MarkAlarmRead(String type, String[] memo);
}
