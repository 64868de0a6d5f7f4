package com.dratelor.bean;

/**
 * One alarm message: the app's name for the newplay module's bean of the same shape.
 */
public class AlarmMsgBean extends com.dratelor.newplay.bean.AlarmMsgBean {
}
