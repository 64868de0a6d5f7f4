package com.dratelor.bean;

/**
 * 标准版登录成功事件
 */
public class StandardLoginSuccessEvent {

}
