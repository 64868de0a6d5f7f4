package com.dratelor.acct;

/**
 * One device to add (JAC_UDev_AddDevs).
 */
public class UDevAddDev {
    public String szGuid;//设备号
    public String szDnick;//昵称
    public String szUser;//用户名
    public String szPwd;//密码
    public int nChSum;//通道数
}
