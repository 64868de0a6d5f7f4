/*
 * Drives the AP Wi-Fi setup screen with the phone's current Wi-Fi faked through Robolectric's
 * WifiManager shadow, and reads each outcome from the latest toast or dialog. Each test picks the
 * SSID the phone is on, opens the screen with a device number, fills the Wi-Fi name field and
 * clicks start. A hotspot counts as the device's when its SSID ends with that device number. The
 * before and after hooks reset two pieces of static state, so no test sees clicks or EventBus
 * registrations left over from another.
 */
package com.dratelor.play2.ap;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import com.draneto.CloudSee.play2.R;
import com.dratelor.play2.ui.PlaySupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The AP one-key Wi-Fi setup sends the Wi-Fi only from the device's own hotspot. */
@RunWith(RobolectricTestRunner.class)
public class JVApSetWifiActivityTest {

    /**
     * ButterKnife's debounced clicks switch themselves off until a message on the main looper turns
     * them on again; a test that ended before that message ran would leave them off for the next.
     */
    @Before
    public void clicksOn() throws Exception {
        // The flag is a private static field, so it is reached by reflection and written with a
        // null receiver.
        java.lang.reflect.Field field = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        field.setAccessible(true);
        field.setBoolean(null, true);
    }

    /** Screens of an earlier test stay registered on the default EventBus: each test gets a new one. */
    @After
    public void newEventBus() throws Exception {
        // With the static instance cleared, the next EventBus.getDefault() call builds a fresh
        // bus, and subscribers registered by earlier screens are no longer reachable through it.
        java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * The shadowed WifiManager returns this WifiInfo from getConnectionInfo, so the screen sees
     * the phone joined to ssid.
     */
    private static void onWifi(String ssid) {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wm).setConnectionInfo(info);
    }

    /**
     * Opens the screen with needConnect false. Only the two tests that check the start button's
     * own validation use it.
     */
    private static JVApSetWifiActivity open(String devNumber) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JVApSetWifiActivity.class);
        intent.putExtra("needConnect", false);
        intent.putExtra("devNumber", devNumber);
        return Robolectric.buildActivity(JVApSetWifiActivity.class, intent).setup().get();
    }

    @Test
    public void onTheHotspotTheScreenConnectsTheCameraAndStartSendsTheWifi() {
        // The SSID ends with the device number passed below, so the screen sees the phone on that
        // device's hotspot.
        onWifi("IPC-T-11110001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JVApSetWifiActivity.class);
        intent.putExtra("needConnect", true);
        intent.putExtra("devNumber", "11110001");
        JVApSetWifiActivity activity = Robolectric.buildActivity(JVApSetWifiActivity.class, intent).setup().get();
        PlaySupport.settle();
        ((EditText) activity.findViewById(R.id.et_ssid)).setText("Home");
        activity.findViewById(R.id.start_config).performClick();
        PlaySupport.settle();
        // The start must not end in the generic AP failure toast; the dialog checks below show
        // what happened instead.
        assertNotEquals(activity.getString(R.string.ap_fail_tip), ShadowToast.getTextOfLatestToast());
        // The camera took the Wi-Fi: the screen counts down its search for it there.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The last_seconds view identifies the dialog as the countdown one, not some other dialog
        // the screen can show.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.last_seconds));
        // Leaves through the screen's own back path once the countdown dialog has been checked.
        activity.backMethod();
    }

    @Test
    public void onAnOrdinaryCamerasHotspotStartSendsTheWifiAndTheSetupIsDone() {
        onWifi("IPC-H-A374");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JVApSetWifiActivity.class);
        intent.putExtra("needConnect", true);
        intent.putExtra("devNumber", "A374");
        JVApSetWifiActivity activity = Robolectric.buildActivity(JVApSetWifiActivity.class, intent).setup().get();
        PlaySupport.settle();
        // A Wi-Fi no other test uses: the camera stays on it.
        ((EditText) activity.findViewById(R.id.et_ssid)).setText("Study");
        activity.findViewById(R.id.start_config).performClick();
        // The screen's search for the camera starts 10 s after the Wi-Fi is sent.
        String done = activity.getString(R.string.ap_set_success);
        // The wait is capped at 40 settle rounds and stops early once the success toast shows. The
        // search begins 10 s after sending, so a few rounds can pass before the toast appears.
        for (int i = 0; i < 40 && !done.equals(ShadowToast.getTextOfLatestToast()); i++) {
            PlaySupport.settle();
        }
        // showedToast checks every toast shown during the test, not only the latest. A failure
        // toast followed by the success toast still fails here.
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.ap_fail_tip)));
        assertEquals(done, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void awayFromTheDeviceHotspotTheSetupAsksToReconnect() {
        // The phone is on a home network whose name does not end with A361, so the start button
        // refuses to send.
        onWifi("Home");
        JVApSetWifiActivity activity = open("A361");
        ((EditText) activity.findViewById(R.id.et_ssid)).setText("Home");
        activity.findViewById(R.id.start_config).performClick();
        assertEquals(activity.getString(R.string.ap_failed_please_reconnect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onTheDeviceHotspotAWifiNameIsNeeded() {
        onWifi("IPC-H-A361");
        JVApSetWifiActivity activity = open("A361");
        ((EditText) activity.findViewById(R.id.et_ssid)).setText("");
        TextView start = activity.findViewById(R.id.start_config);
        start.performClick();
        // An empty Wi-Fi name is caught on the device hotspot before anything is sent. The screen
        // shows a hint and stays open.
        assertEquals(activity.getString(R.string.ap_set_default_wifi_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
