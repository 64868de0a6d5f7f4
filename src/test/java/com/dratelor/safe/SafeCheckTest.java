/*
 * Starts the two safety-check services under Robolectric and collects the SafeCheckResultEvent
 * objects they post on the default EventBus. The test registers itself before each test and
 * unregisters after it, so events holds only the current test's results. runTasks pumps the main
 * looper until an event arrives. got then looks for an event with the given name that asks the app
 * to exit.
 */
package com.dratelor.safe;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signature and debugger checks stay in force. This build's signature is not the
 * release one, and a debuggable build that the release config says is not debuggable is caught.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeCheckTest {
    private final List<SafeCheckResultEvent> events = new ArrayList<>();

    @Subscribe
    public void onSafeCheck(SafeCheckResultEvent event) {
        events.add(event);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // Unregistering stops the default bus, which outlives the test, from delivering to this
        // instance after the test has ended.
        EventBus.getDefault().unregister(this);
    }

    private boolean got(String name) {
        for (SafeCheckResultEvent e : events) {
            // Only exit-requesting events count, so an event with the right name that does not ask
            // to exit leaves got false.
            if (name.equals(e.getSafeEventName()) && e.isGoToExitApp()) {
                return true;
            }
        }
        return false;
    }

    private void runTasks() {
        // Runs at most 20 rounds of idling plus a 50 ms sleep, about one second in all, and stops
        // at the first event of any name. got checks the name afterwards.
        for (int i = 0; i < 20 && events.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void sha1CheckServiceReportsAForeignSignature() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.applicationInfo = app.getApplicationInfo();
        // The package entry for this app is replaced with one whose only signature is built from
        // this hex string, so the hash the service reads is not the release one.
        info.signatures = new Signature[]{new Signature("3082010a0282010100")};
        shadowOf(app.getPackageManager()).installPackage(info);
        // Runs onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(JVSha1CheckService.class).create().startCommand(0, 1);
        runTasks();
        assertTrue(got(SafeCheckResultEvent.SHA1_EVENT));
    }

    @Test
    public void debuggerCheckServiceReportsADebuggableBuild() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is set on the live ApplicationInfo before the service is built, so the service
        // sees a debuggable build.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Robolectric.buildService(JVDebuggerCheckService.class).create().startCommand(0, 1);
        runTasks();
        assertTrue(got(SafeCheckResultEvent.DEBUGGER_EVENT));
    }
}
