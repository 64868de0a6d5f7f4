package com.dratelor.bean;

/**
 * 用户删除成功事件
 */

public class UserDeleteEvent {
}
