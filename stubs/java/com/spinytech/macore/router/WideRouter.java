// Stand-in for com.spinytech.macore.router.WideRouter (ModularizationArchitecture router library,
// not served here). The real one binds one LocalRouterConnectService per process to pass requests
// between processes; Robolectric runs one process, where LocalRouter reaches every provider, so this
// only records which service stands for which process.
package com.spinytech.macore.router;

import java.util.HashMap;

public class WideRouter {
    private static final HashMap<String, Class<? extends LocalRouterConnectService>> sConnectServices = new HashMap<>();

    public static synchronized void registerLocalRouter(String processName,
                                                        Class<? extends LocalRouterConnectService> targetClass) {
        sConnectServices.put(processName, targetClass);
    }
}
