/*
 * Integer codes used by the play tools; some values coincide (twelve appears twice), so a code is
 * only meaningful within its own message context.
 */
package com.dratelor.play.tools;

public class ApConst {
    public final static int EX_ACCOUNT_MODIFY = 6;//修改子账号配置
    public final static int EX_STORAGE_GETRECMODE = 8;//获取录像模式

public final static int JVN_RC_SETPARAM = 3;
public final static int JVN_RC_SETPARAMOK = 12;//JVN_RC_SETPARAM回调中的OK状态

public final static int JVN_AP_SET_CALLBACK = 11;
public final static int JVN_RC_EX_ACCOUNT = 0x04;

public final static int EX_START_AP = 12;//启动AP
}
