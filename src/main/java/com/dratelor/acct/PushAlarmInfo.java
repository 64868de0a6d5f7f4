package com.dratelor.acct;

/**
 * Value type of a ClientSDK native call; the native side fills it.
 */
public class PushAlarmInfo {
}
