/*
 * Holds the fixed server bases and request paths for the account, device, channel, alarm, push
 * token and extension web calls, plus four log tag strings. Base hosts carry a scheme and a port
 * and have no trailing slash, while each path constant begins with a slash, so a full address is a
 * base followed directly by a path. The class has no methods or state. All members are public
 * static final string constants, which Java copies into the classes that read them, so changing a
 * value means recompiling those callers too.
 */
package com.dratelor.https;

/**
 * 
 * @ClassName: HttpsConsts
 * @Description: web接口的固定地址
 * 
 */
public class HttpsConsts {

	/**
	 * Host-and-port base with no trailing slash, ready to take any slash-led path below.
	 */
	public static final String DOMAINNAME = "https://acct-us.vendorcloud.example:16798";

	/**
	 * A second host and port; the only paths in the same "/v1/lpd" shape are getLowPowerDeviceList
	 * and lowpowerWakeUp.
	 */
	public static final String LOWPOWER_DOMAINNAME = "https://smart.vendorcloud.example:7001";

	/**
	 * This base uses plain http, unlike the two above, and the "/v1/mds" paths uploadToken and
	 * delToken share its style.
	 */
	public static final String PUSHTOKENDOMAINNAME = "http://token-us.vendorcloud.example:8091";

	/**
	 * Unlike the host bases, these two end in a slash, so anything appended must not start with
	 * one, or the joined address gets a double slash.
	 */
	public static final String DYNAMIC_SUBJECT_URL = "http://app.vendor.example/fep/";

	public static final String DYNAMIC_MESSAGE_URL = "http://app.vendor.example/fep/message/";

	/**
	 * Every "/jovacctapi/v2" path differs only in the segment after that prefix (User, UDev, Exts,
	 * Push or safe), so moving to a new prefix means editing each constant one by one.
	 */
	public static final String userLogin = "/jovacctapi/v2/User/Login";
	public static final String userRegister = "/jovacctapi/v2/User/Register";
	public static final String getUserInfo = "/jovacctapi/v2/User/GetPres";
	// 绑定邮箱
	public static final String bindMail = "/jovacctapi/v2/User/BindMail";
	// 更换邮箱
	public static final String updateMail = "/jovacctapi/v2/User/UpdateMail";
	// 绑定手机
	public static final String bindPhone = "/jovacctapi/v2/User/BindPhone";
	// 更换手机
	public static final String updatePhone = "/jovacctapi/v2/User/UpdatePhone";

	public static final String verifyPwd = "/jovacctapi/v2/User/VerifyPwd";

	public static final String modifyPassword = "/jovacctapi/v2/User/ModifyPwd";

	public static final String resetPassword = "/jovacctapi/v2/User/ResetPwd";

	public static final String setUserInfo = "/jovacctapi/v2/User/SetPres";

	public static final String logout = "/jovacctapi/v2/User/Logout";

	public static final String cancelAccount = "/jovacctapi/v2/User/Del";

	public static final String checkUserExist = "/jovacctapi/v2/User/Exist";

	/**
	 * Device, sharing and channel calls use the UDev segment, except getDeviceUpdateInfo, which
	 * sits under Exts.
	 */
	public static final String getDeviceList = "/jovacctapi/v2/UDev/GetDevList";
	public static final String getDeviceInfo = "/jovacctapi/v2/UDev/GetDev";
	/**
	 * These two use a different prefix from the account paths, so prepending them to a base of
	 * another service yields a wrong address.
	 */
	public static final String getLowPowerDeviceList = "/v1/lpd/get_batch_device_info";
	public static final String lowpowerWakeUp = "/v1/lpd/set_power_on";
	public static final String getDeviceUpdateInfo = "/jovacctapi/v2/Exts/GetDevUpdateInfo";
	public static final String getDeviceShareList = "/jovacctapi/v2/UDev/SharingCreaterQueryReceivers";//创建端查询分享设备列表


	/**
	 * Single and batch forms come in pairs (addDevice and addDevices, and deleteDevice and
	 * deleteDevices below), differing only by a trailing "s" in the path.
	 */
	public static final String addDevice = "/jovacctapi/v2/UDev/AddDev";

	public static final String addDevices = "/jovacctapi/v2/UDev/AddDevs";

	public static final String addDeviceByShare = "/jovacctapi/v2/UDev/SharingAccept";//接收端用户接受分享

	public static final String createDeviceShare = "/jovacctapi/v2/UDev/SharingCreate";

	public static final String updateDeviceShare = "/jovacctapi/v2/UDev/SharingCreaterUpdateReceiverPermission";//更新分享用户权限

	public static final String deleteDeviceShare = "/jovacctapi/v2/UDev/SharingCreaterDeleteReceivers";//删除分享用户

	public static final String deleteDeviceByShare = "/jovacctapi/v2/UDev/SharingReceiverDeleteDevices"; //接受段用户忽略分享用户

	public static final String deleteDevice = "/jovacctapi/v2/UDev/DelDev";

	public static final String deleteDevices = "/jovacctapi/v2/UDev/DelDevs";

	public static final String modifyDeviceInfo = "/jovacctapi/v2/UDev/ModifyDev";

	public static final String getChannels = "/jovacctapi/v2/UDev/GetChns";

	public static final String addChannels = "/jovacctapi/v2/UDev/AddChnMulti";

	public static final String deleteChannels = "/jovacctapi/v2/UDev/DelChns";

	public static final String modifyChannel = "/jovacctapi/v2/UDev/ModifyChn";

	/**
	 * Device online state is fetched under the safe segment, not UDev.
	 */
	public static final String getDeviceOnlineState = "/jovacctapi/v2/safe/batchGetDeviceOLs";

	public static final String getAlarmFlag = "/jovacctapi/v2/UDev/GetAlarmFlag";

	public static final String setAlarmFlag = "/jovacctapi/v2/UDev/SetAlarmFlag";

	/**
	 * The four alarm calls live under the Push segment.
	 */
	public static final String getAlarmList = "/jovacctapi/v2/Push/GetAlarm";

	public static final String updateAlarmReadState = "/jovacctapi/v2/Push/MarkAlarmRead";

	public static final String deleteAlarm = "/jovacctapi/v2/Push/DelAlarm";

	public static final String deleteAllAlarm = "/jovacctapi/v2/Push/ClrAlarm";

	public static final String feedback = "/jovacctapi/v2/Exts/AddFeedbackMsg";

	public static final String getSplashAd = "/jovacctapi/v2/Exts/GetPortalAd";

	public static final String getAdList = "/jovacctapi/v2/Exts/GetAdList";

	public static final String getWebLinks = "/jovacctapi/v2/Exts/GetWebLinks";

	public static final String getAppUpdateInfo = "/jovacctapi/v2/Exts/GetAppUpdateInfo";

	public static final String checkIsWeakPwd = "/jovacctapi/v2/safe/checkWeakPwd";

	/**
	 * The account calls from here on, including the QQ and WX bind, unbind and login calls, share
	 * the User segment.
	 */
	public static final String sendSecCode = "/jovacctapi/v2/User/SendSecCode";

	public static final String bindQQ = "/jovacctapi/v2/User/BindQQLogin";

	public static final String unbindQQ = "/jovacctapi/v2/User/UnbindQQLogin";

	public static final String bindWX = "/jovacctapi/v2/User/BindWXLogin";

	public static final String unbindWX = "/jovacctapi/v2/User/UnbindWXLogin";

	public static final String userLoginByQQ = "/jovacctapi/v2/User/LoginByQQ";

	public static final String userLoginByWX = "/jovacctapi/v2/User/LoginByWX";

	public static final String checkPlatformBind = "/jovacctapi/v2/User/CheckHasBoundThirdpartyLogin";

	/**
	 * versionReport uses the safe segment, while the next two token paths follow the "/v1/mds"
	 * form.
	 */
	public static final String versionReport = "/jovacctapi/v2/safe/versionReport";
	public static final String uploadToken = "/v1/mds/upload_token";
	public static final String delToken = "/v1/mds/del_token";

	/**
	 * These four are log tags, not paths, and are not meant to be joined to any base.
	 */
	public static final String LOG_ACCOUNT = "LOOOG_ACCOUNT";//个人账户日志
	public static final String LOG_DEVICE = "LOOOG_DEVICE";//个人日志
	public static final String LOG_ALARM = "LOOOG_ALARM";//线上报警日志
	public static final String LOG_EXTRA = "LOOOG_EXTRA";//扩展日志
}
