// Stand-in for com.spinytech.macore.router.LocalRouterConnectService (ModularizationArchitecture
// router library, not served here): the service through which WideRouter reaches one process's
// LocalRouter. In the one process Robolectric has nothing binds it.
package com.spinytech.macore.router;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LocalRouterConnectService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
