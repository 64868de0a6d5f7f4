/*
 * Follows the chain from broadcast to wake lock. An explicit broadcast goes to
 * JVWakeLockServiceReceiver, and the service intent it starts is taken from the shadow application
 * and used to build WakeLockService. The lock is fetched as ShadowPowerManager's latest wake lock,
 * so the same reference after a second start shows that no new lock was made. Destroying the
 * service must release it.
 */
package com.dratelor.service;

import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wake-lock receiver starts WakeLockService, which holds a wake lock until it stops. */
@RunWith(RobolectricTestRunner.class)
public class WakeLockServiceTest {

    @Test
    public void restartBroadcastStartsTheServiceWhichHoldsAWakeLock() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent names the receiver class, so it reaches the receiver without any action
        // filter, and delivery happens when the main looper is idled.
        app.sendBroadcast(new Intent(app, JVWakeLockServiceReceiver.class));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // getNextStartedService removes the intent from the queue. It is reused to build the
        // service, which then gets the same component and extras.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the receiver starts a service", started);
        assertEquals(WakeLockService.class.getName(), started.getComponent().getClassName());

        ServiceController<WakeLockService> service = Robolectric.buildService(WakeLockService.class, started).create().startCommand(0, 1);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertNotNull(lock);
        assertTrue("the wake lock is held while the service runs", lock.isHeld());

        // A second start keeps the one lock rather than taking another.
        service.startCommand(0, 2);
        // Reference equality is used because any new newWakeLock call would become the latest wake
        // lock.
        assertTrue(lock == ShadowPowerManager.getLatestWakeLock());

        service.destroy();
        assertFalse("stopping the service releases the lock", lock.isHeld());
    }
}
