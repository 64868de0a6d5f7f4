package com.dratelor.acct;

/**
 * A device's settings kept by the account (JAC_UDev_ModifyDev).
 */
public class UDevDevConfig {
    public String nickname;//昵称
    public String user;//用户名
    public String pwd;//密码
    public String ip;
    public int port;
    public int linkMode;//连接方式
    public int tcpMode;
}
