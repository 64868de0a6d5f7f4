package com.dratelor.base.https;

/**
 * The paths below start with "/" and carry no host, so each needs a base such as DOMAINNAME in
 * front of it.
 */
public class HttpsConsts {

    public static final String DOMAINNAME = "https://acct.service.example:16798";

    /**
     * Ends with "/", unlike DOMAINNAME, so anything appended to it should not start with a slash.
     * It uses http, not https.
     */
    public static final String DYNAMIC_SUBJECT_URL = "http://app.vendor.example/fep/";

    /**
     * Equals DYNAMIC_SUBJECT_URL plus "message/"; if the host changes, both strings must change
     * together.
     */
    public static final String DYNAMIC_MESSAGE_URL = "http://app.vendor.example/fep/message/";

    //------------------------------ 用户https接口 ----------------------------------------
    //应用： 检查用户是否已注册
    public static final String checkUserExist = "/jovacctapi/v2/User/Exist";
    //应用： 用户注册
    public static final String userRegister = "/jovacctapi/v2/User/Register";
    //应用： 发送验证码
    public static final String sendSecCode = "/jovacctapi/v2/User/SendSecCode";
    //应用： 用户登录
    public static final String userLogin = "/jovacctapi/v2/User/Login";
    //应用： 邮箱绑定
    public static final String bindMail = "/jovacctapi/v2/User/BindMail";
    //应用： 修改邮箱绑定
    public static final String updateMail = "/jovacctapi/v2/User/UpdateMail";
    //应用： 注销账号
    public static final String cancelAccount = "/jovacctapi/v2/User/Del";
    //应用： 绑定手机
    public static final String bindPhone = "/jovacctapi/v2/User/BindPhone";
    //应用： 重置密码
    public static final String resetPassword = "/jovacctapi/v2/User/ResetPwd";
    //应用： 修改手机
    public static final String updatePhone = "/jovacctapi/v2/User/UpdatePhone";
    //应用： 绑定qq
    public static final String bindQQ = "/jovacctapi/v2/User/BindQQLogin";
    //应用： 绑定wx
    public static final String bindWX = "/jovacctapi/v2/User/BindWXLogin";
    //应用： 解绑qq
    public static final String unbindQQ = "/jovacctapi/v2/User/UnbindQQLogin";
    //应用： 解绑wx
    public static final String unbindWX = "/jovacctapi/v2/User/UnbindWXLogin";
    //应用： 获取第三方平台绑定状态
    public static final String checkPlatformBind = "/jovacctapi/v2/User/CheckHasBoundThirdpartyLogin";
    //应用： 修改密码
    public static final String modifyPassword = "/jovacctapi/v2/User/ModifyPwd";
    //应用： 修改用户信息
    public static final String setUserInfo = "/jovacctapi/v2/User/SetPres";
    //应用： 获取用户信息
    public static final String getUserInfo = "/jovacctapi/v2/User/GetPres";
    //应用： 用户退出登录
    public static final String logout = "/jovacctapi/v2/User/Logout";
    //应用： 校验密码
    public static final String verifyPwd = "/jovacctapi/v2/User/VerifyPwd";
    //应用： 使用QQ登录
    public static final String userLoginByQQ = "/jovacctapi/v2/User/LoginByQQ";
    //应用： 使用WX登录
    public static final String userLoginByWX = "/jovacctapi/v2/User/LoginByWX";

    //--------------------------------设备https接口------------------------
    //应用： 获取设备列表
    public static final String getDeviceList = "/jovacctapi/v2/UDev/GetDevList";
    //应用： 修改设备信息
    public static final String modifyDeviceInfo = "/jovacctapi/v2/UDev/ModifyDev";
    //应用： 查询设备
    public static final String getDeviceInfo = "/jovacctapi/v2/UDev/GetDev";

    //应用： 设备添加
    public static final String addDevice = "/jovacctapi/v2/UDev/AddDev";
    //应用： 批量设备添加
    public static final String addDevices = "/jovacctapi/v2/UDev/AddDevs";
    //应用： 设备删除
    public static final String deleteDevice = "/jovacctapi/v2/UDev/DelDev";
    //应用： 设备批量删除
    public static final String deleteDevices = "/jovacctapi/v2/UDev/DelDevs";
    //应用： 接受共享添加设备
    public static final String addDeviceByShare = "/jovacctapi/v2/UDev/SharingAccept";
    //应用： 创建共享
    public static final String createDeviceShare = "/jovacctapi/v2/UDev/SharingCreate";
    //应用： 删除共享接收者
    public static final String deleteDeviceShare = "/jovacctapi/v2/UDev/SharingCreaterDeleteReceivers";
    //应用： 获取共享接收者列表
    public static final String getDeviceShareList = "/jovacctapi/v2/UDev/SharingCreaterQueryReceivers";
    //应用： 移除共享设备
    public static final String deleteDeviceByShare = "/jovacctapi/v2/UDev/SharingReceiverDeleteDevices";
    //应用： 获取设备通道列表
    public static final String getChannels = "/jovacctapi/v2/UDev/GetChns";
    //应用： 修改设备通道信息
    public static final String modifyChannel = "/jovacctapi/v2/UDev/ModifyChn";
    //应用： 多通道添加
    public static final String addChannels = "/jovacctapi/v2/UDev/AddChnMulti";

    //应用： 多通道删除
    public static final String deleteChannels = "/jovacctapi/v2/UDev/DelChns";

    //应用： 更新共享接收者权限
    public static final String updateDeviceShare = "/jovacctapi/v2/UDev/SharingCreaterUpdateReceiverPermission";

    //应用： 获取设备在线状态
    public static final String getDeviceOnlineState = "/jovacctapi/v2/safe/batchGetDeviceOLs";
    //应用： 检查是否为弱口令
    public static final String checkIsWeakPwd = "/jovacctapi/v2/safe/checkWeakPwd";
    //应用： 版本上报
    public static final String versionReport = "/jovacctapi/v2/safe/versionReport";
    //应用： 获取推送消息
    public static final String getAlarmList = "/jovacctapi/v2/Push/GetAlarm";
    //应用： 删除推送消息
    public static final String deleteAlarm = "/jovacctapi/v2/Push/DelAlarm";
    //应用： 删除所有推送消息
    public static final String deleteAllAlarm = "/jovacctapi/v2/Push/ClrAlarm";
    //应用： 设置推送消息为已读
    public static final String updateAlarmReadState = "/jovacctapi/v2/Push/MarkAlarmRead";

    //应用： 获取启动广告页
    public static final String getSplashAd = "/jovacctapi/v2/Exts/GetPortalAd";
    //应用： 获取APP更新信息
    public static final String getAppUpdateInfo = "/jovacctapi/v2/Exts/GetAppUpdateInfo";
    //应用： 获取设备固件更新信息
    public static final String getDeviceUpdateInfo = "/jovacctapi/v2/Exts/GetDevUpdateInfo";
    //应用： 获取广告列表
    public static final String getAdList = "/jovacctapi/v2/Exts/GetAdList";
    //应用： 用户意见反馈
    public static final String feedback = "/jovacctapi/v2/Exts/AddFeedbackMsg";
    //应用： 获取浏览链接
    public static final String getWebLinks = "/jovacctapi/v2/Exts/GetWebLinks";
    //应用： 设置设备报警标识
    public static final String setAlarmFlag = "/jovacctapi/v2/UDev/SetAlarmFlag";
    //应用： 获取设备报警标识
    public static final String getAlarmFlag = "/jovacctapi/v2/UDev/GetAlarmFlag";
    //----------------------------------日志标签------------------------

    public static final String LOG_ACCOUNT = "LOOOG_ACCOUNT";
    /**
     * Tag values start with "LOOOG_", not "LOG_", so a log filter must match the string value, for
     * example LOOOG_DEVICE, not the constant name.
     */
    public static final String LOG_DEVICE = "LOOOG_DEVICE";
    public static final String LOG_ALARM = "LOOOG_ALARM";
    public static final String LOG_EXTRA = "LOOOG_EXTRA";

}
