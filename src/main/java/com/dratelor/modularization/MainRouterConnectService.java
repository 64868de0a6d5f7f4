package com.dratelor.modularization;

import com.spinytech.macore.router.LocalRouterConnectService;

/**
 * 主进程的路由连接服务，由 OemApplication 注册给 WideRouter。
 */
public class MainRouterConnectService extends LocalRouterConnectService {
}
