package com.dratelor.acct;

/**
 * Returned by JAC_UDev_GetDevList and JAC_UDev_GetDev, whose flags argument chooses which parts
 * are requested.
 */
public class UDevDevProperty {
    public String guid;//移动端序列号
    public int flags;//记录值的有效性
    public UDevDevInfo devInfo;//设备基本信息
    public UDevDevConfig devConfig;//设备配置
    public UDevDevChannel[] chns;//通道配置
    public int isSharing;//0不是1是
    public int isFromSharing;//0不是1是
    public int sharingId;
    public int permissionLive;//直播
    public int permissionRecord;//录像、回放
    public int permissionConfig;//参数配置
    public int permissionAlarmPush;//推送设置
    public int permissionStreamSwitch;//实时流换码
    public String permissionOther;//扩展权限

}
