package com.dratelor.acct;

/**
 * A device's online state (JAC_EXTS_GetDevOnlineInfo).
 */
public class ExtsDevOnlineInfo {
    public String guid;
    public int isOnline;//0离线1在线
}
