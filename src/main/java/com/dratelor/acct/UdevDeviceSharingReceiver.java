/*
 * Holds one account that a device is shared with, as JAC_UDev_SharingCreaterQueryReceivers returns
 * it in an array.
 */
package com.dratelor.acct;

public class UdevDeviceSharingReceiver {
    public int userId;
    public String account;
    public String addTime;
    public int permissionLive;//直播
    public int permissionRecord;//录像、回放
    public int permissionConfig;//参数配置
    public int permissionAlarmPush;//推送设置
    public int permissionStreamSwitch;//实时流换码
    public String permissionOther;//扩展权限

}
