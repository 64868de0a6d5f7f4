package com.dratelor.modularization;

import com.spinytech.macore.multiprocess.BaseApplicationLogic;

/**
 * ":message" 进程的 ApplicationLogic。该进程不注册路由 provider。
 */
public class MessageApplicationLogic extends BaseApplicationLogic {
}
