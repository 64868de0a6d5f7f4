/*
 * Starts the app as a multi-process build: the OEM switches are applied first, then each process
 * name gets a local router service and a set of application-logic classes registered with the base
 * framework.
 */
package com.dratelor.oem;

import com.dratelor.guest.modularization.GuestApplicationLogic;
import com.dratelor.modularization.MainApplicationLogic;
import com.dratelor.modularization.MainRouterConnectService;
import com.dratelor.modularization.MessageApplicationLogic;
import com.dratelor.modularization.MessageRouterConnectService;
import com.dratelor.oem.tools.OemUtils;
import com.dratelor.play.modularization.PlayApplicationLogic;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.WideRouter;

public class OemApplication extends MaApplication {
    @Override
    public void onCreate() {
        // Runs before super.onCreate so the static OEM flags are already set when the base class
        // begins its own startup.
        OemUtils.config();
        super.onCreate();
    }

    @Override
    public void initializeAllProcessRouter() {
        WideRouter.registerLocalRouter(OemUtils.PROCESS_MAIN_NAME, MainRouterConnectService.class);
        WideRouter.registerLocalRouter(OemUtils.PROCESS_SERVICE_NAME, MessageRouterConnectService.class);
    }

    @Override
    protected void initializeLogic() {
        // Every logic class gets the same priority 999; the message process receives one class,
        // the main process four.
        registerApplicationLogic(OemUtils.PROCESS_MAIN_NAME, 999, MainApplicationLogic.class);
        registerApplicationLogic(OemUtils.PROCESS_SERVICE_NAME, 999, MessageApplicationLogic.class);
        registerApplicationLogic(OemUtils.PROCESS_MAIN_NAME, 999, PlayApplicationLogic.class);
        // Written fully qualified because its simple name clashes with the imported
        // PlayApplicationLogic.
        registerApplicationLogic(OemUtils.PROCESS_MAIN_NAME, 999, com.dratelor.play2.modularization.PlayApplicationLogic.class);
        registerApplicationLogic(OemUtils.PROCESS_MAIN_NAME, 999, GuestApplicationLogic.class);
    }

    @Override
    public boolean needMultipleProcess() {
        return true;
    }
}
