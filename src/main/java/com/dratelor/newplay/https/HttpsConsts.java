/*
 * Holds the endpoint strings for the account and device cloud API: a base host with a port, two
 * base URLs for dynamic pages, and relative paths grouped into user, device, channel, alarm,
 * extension and safety calls. Every path starts with a slash and the same versioned prefix, while
 * the base host has no trailing slash, so concatenating host and path gives a single separator. No
 * path is built from a shared prefix constant, so a change of API version means editing each path
 * string. The heading a path sits under does not always match its server segment: the device
 * upgrade path is under Exts and the online-state path is under safe. Four log tag strings sit
 * among the paths and are not paths.
 */
package com.dratelor.newplay.https;

/**
 * @Description:API常量
 */
public class HttpsConsts {
    // 域名
    public static final String DOMAINNAME = "https://acct-cn.cloud-service.example:16798";

    // 动态域名--API相关
    public static final String DYNAMIC_SUBJECT_URL = "http://app.vendor.example/fep/";
    /**
     * This is the subject base URL with one more segment, written out in full, so changing
     * DYNAMIC_SUBJECT_URL does not change it. Both bases end in a slash, so a relative part
     * appended to either should not start with one.
     */
    public static final String DYNAMIC_MESSAGE_URL = "http://app.vendor.example/fep/message/";

    /* 用户 */
    // 注册
    public static final String userRegister = "/jovacctapi/v2/User/Register";

    // 登陆
    public static final String userLogin = "/jovacctapi/v2/User/Login";

    // QQ登陆
    public static final String userLoginByQQ = "/jovacctapi/v2/User/LoginByQQ";

    // 微信登陆
    public static final String userLoginByWX = "/jovacctapi/v2/User/LoginByWX";

    // 登出
    public static final String logout = "/jovacctapi/v2/User/Logout";

    // 获取个人信息
    public static final String getUserInfo = "/jovacctapi/v2/User/GetPres";

    // 设置个人信息
    public static final String setUserInfo = "/jovacctapi/v2/User/SetPres";

    // 绑定邮箱
    public static final String bindMail = "/jovacctapi/v2/User/BindMail";

    // 绑定手机
    public static final String bindPhone = "/jovacctapi/v2/User/BindPhone";

    // QQ绑定
    public static final String bindQQ = "/jovacctapi/v2/User/BindQQLogin";

    // QQ解绑
    public static final String unbindQQ = "/jovacctapi/v2/User/UnbindQQLogin";

    // 微信绑定
    public static final String bindWX = "/jovacctapi/v2/User/BindWXLogin";

    // 微信解绑
    public static final String unbindWX = "/jovacctapi/v2/User/UnbindWXLogin";

    // 修改邮箱
    public static final String updateMail = "/jovacctapi/v2/User/UpdateMail";

    // 修改手机
    public static final String updatePhone = "/jovacctapi/v2/User/UpdatePhone";

    // 修改密码
    public static final String modifyPassword = "/jovacctapi/v2/User/ModifyPwd";

    // 修改密码--重置
    public static final String resetPassword = "/jovacctapi/v2/User/ResetPwd";

    // 注销帐号
    public static final String cancelAccount = "/jovacctapi/v2/User/Del";

    // 验证码发送接口
    public static final String sendSecCode = "/jovacctapi/v2/User/SendSecCode";

    // 验证码验证
    public static final String verifyPwd = "/jovacctapi/v2/User/VerifyPwd";

    // 判断用户是否存在
    public static final String checkUserExist = "/jovacctapi/v2/User/Exist";

    /* 设备 */
    // 获取设备列表
    public static final String getDeviceList = "/jovacctapi/v2/UDev/GetDevList";

    // 获取设备信息
    public static final String getDeviceInfo = "/jovacctapi/v2/UDev/GetDev";

    // 添加设备
    public static final String addDevice = "/jovacctapi/v2/UDev/AddDev";

    // 添加设备---批量
    public static final String addDevices = "/jovacctapi/v2/UDev/AddDevs";

    // 修改设备信息
    public static final String modifyDeviceInfo = "/jovacctapi/v2/UDev/ModifyDev";

    // 删除、解绑设备
    public static final String deleteDevice = "/jovacctapi/v2/UDev/DelDev";

    // 删除、解绑设备---批量
    public static final String deleteDevices = "/jovacctapi/v2/UDev/DelDevs";

    // 发起分享
    public static final String createDeviceShare = "/jovacctapi/v2/UDev/SharingCreate";

    // 查询分享设备列表
    public static final String getDeviceShareList = "/jovacctapi/v2/UDev/SharingCreaterQueryReceivers";

    // 删除设备分享
    public static final String deleteDeviceShare = "/jovacctapi/v2/UDev/SharingCreaterDeleteReceivers";

    // 修改设备分享
    public static final String updateDeviceShare = "/jovacctapi/v2/UDev/SharingCreaterUpdateReceiverPermission";

    // 接收分享
    public static final String addDeviceByShare = "/jovacctapi/v2/UDev/SharingAccept";

    // 删除被分享设备
    public static final String deleteDeviceByShare = "/jovacctapi/v2/UDev/SharingReceiverDeleteDevices";

    // 获取设备布防状态
    public static final String getAlarmFlag = "/jovacctapi/v2/UDev/GetAlarmFlag";

    // 设置撤防布防
    public static final String setAlarmFlag = "/jovacctapi/v2/UDev/SetAlarmFlag";

    // 获取设备升级信息
    public static final String getDeviceUpdateInfo = "/jovacctapi/v2/Exts/GetDevUpdateInfo";

    /* 通道 */
    // 获取通道列表
    public static final String getChannels = "/jovacctapi/v2/UDev/GetChns";

    // 添加通道
    public static final String addChannels = "/jovacctapi/v2/UDev/AddChnMulti";

    // 删除通道
    public static final String deleteChannels = "/jovacctapi/v2/UDev/DelChns";

    // 修改通道
    public static final String modifyChannel = "/jovacctapi/v2/UDev/ModifyChn";

    /* 报警 */
    // 获取消息列表
    public static final String getAlarmList = "/jovacctapi/v2/Push/GetAlarm";

    // 尝试删除所有消息
    public static final String deleteAllAlarm = "/jovacctapi/v2/Push/ClrAlarm";

    // 尝试删除指定消息
    public static final String deleteAlarm = "/jovacctapi/v2/Push/DelAlarm";

    // 批量设置报警已读
    public static final String updateAlarmReadState = "/jovacctapi/v2/Push/MarkAlarmRead";

    /* 扩展接口 */
    // 获取开机广告
    public static final String getSplashAd = "/jovacctapi/v2/Exts/GetPortalAd";

    // 获取广告列表
    public static final String getAdList = "/jovacctapi/v2/Exts/GetAdList";

    // 获取APP 升级
    public static final String getAppUpdateInfo = "/jovacctapi/v2/Exts/GetAppUpdateInfo";

    // 添加反馈信息
    public static final String feedback = "/jovacctapi/v2/Exts/AddFeedbackMsg";

    // 获取跳转网页信息
    public static final String getWebLinks = "/jovacctapi/v2/Exts/GetWebLinks";

    /* 日志 */
    public static final String LOG_ACCOUNT = "LOOOG_ACCOUNT";
    /**
     * Each tag value repeats its constant name, but with the prefix spelled as in LOG_ACCOUNT.
     * Code that compares tags should therefore use these constants rather than a retyped spelling.
     */
    public static final String LOG_DEVICE = "LOOOG_DEVICE";
    /**
     * Like the other tags, this value is distinct from the rest, so the four groups can be told
     * apart.
     */
    public static final String LOG_ALARM = "LOOOG_ALARM";
    /**
     * This tag covers the extension calls, matching the extension heading above.
     */
    public static final String LOG_EXTRA = "LOOOG_EXTRA";

    // 上报版本信息
    public static final String versionReport = "/jovacctapi/v2/safe/versionReport";

    // 检查弱密码
    public static final String checkIsWeakPwd = "/jovacctapi/v2/safe/checkWeakPwd";

    // 批量获取设备在线状态
    public static final String getDeviceOnlineState = "/jovacctapi/v2/safe/batchGetDeviceOLs";
    
    // 检查当前用户是否有第三方登录账号
    public static final String checkPlatformBind = "/jovacctapi/v2/User/CheckHasBoundThirdpartyLogin";
    
}
