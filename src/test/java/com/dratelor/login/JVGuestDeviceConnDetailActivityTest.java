/*
 * Tests the visitor's connect screen in its number and IP modes. A connect tap reports one missing
 * or bad field at a time in the warning line. The IP test therefore fills the fields in one by one
 * to reach each message in turn. Two further tests fake the phone's network through Robolectric's
 * shadows and follow a connect tap to the player it starts. They check the address or number
 * handed over in the mFormNumber extra.
 */
package com.dratelor.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.main.LoggedInAccount;
import com.dratelor.play.ui.JVPlayActivity;
import com.dratelor.play.ui.OneCameraPlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The visitor connects a device by number or IP; missing fields are named. */
@RunWith(RobolectricTestRunner.class)
public class JVGuestDeviceConnDetailActivityTest {

    /**
     * Taps.tap runs the main looper after the click, so the warning is already set when it is
     * read.
     */
    private static String warnAfterConnect(JVGuestDeviceConnDetailActivity screen) {
        Taps.tap(screen.findViewById(R.id.btn_conn));
        return ((TextView) screen.findViewById(R.id.tv_warn)).getText().toString();
    }

    @Test
    public void numberModeAsksForTheNumberFirst() {
        Intent start = new Intent().putExtra("mode", JVGuestDeviceConnDetailActivity.NUMBER_CONN);
        JVGuestDeviceConnDetailActivity screen = Robolectric.buildActivity(JVGuestDeviceConnDetailActivity.class, start).setup().get();
        // With nothing typed, number mode names the number first.
        assertEquals(screen.getString(R.string.guest_hint_number), warnAfterConnect(screen));
    }

    @Test
    public void ipModeAsksForAddressPortAndUser() {
        Intent start = new Intent().putExtra("mode", JVGuestDeviceConnDetailActivity.IP_CONN);
        JVGuestDeviceConnDetailActivity screen = Robolectric.buildActivity(JVGuestDeviceConnDetailActivity.class, start).setup().get();
        // Without a history the usual port and user are filled in.
        assertEquals("9101", ((EditText) screen.findViewById(R.id.et_port)).getText().toString());
        assertEquals("admin", ((EditText) screen.findViewById(R.id.et_user)).getText().toString());
        // Port and user are prefilled, so the empty address is the first thing named.
        assertEquals(screen.getString(R.string.guest_hint_ip), warnAfterConnect(screen));

        ((EditText) screen.findViewById(R.id.et_number)).setText("camera.example.com");
        ((EditText) screen.findViewById(R.id.et_port)).setText("");
        // With the address set and the port cleared, the port is named next.
        assertEquals(screen.getString(R.string.guest_hint_port), warnAfterConnect(screen));

        ((EditText) screen.findViewById(R.id.et_port)).setText("9101");
        ((EditText) screen.findViewById(R.id.et_user)).setText("");
        // With address and port in place, the empty user is named.
        assertEquals(screen.getString(R.string.guest_hint_user), warnAfterConnect(screen));

        ((EditText) screen.findViewById(R.id.et_user)).setText("admin");
        ((EditText) screen.findViewById(R.id.et_port)).setText("999999");
        // Every field is filled, but 999999 is larger than any TCP port (at most 65535), and it
        // gets the illegal-port tip.
        assertEquals(screen.getString(R.string.guest_tip_port_illegal), warnAfterConnect(screen));
    }

    @Test
    public void aHostNameAwayFromWifiPlaysItsAddress() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is mobile data, not Wi-Fi, which is the case this test follows.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Intent start = new Intent().putExtra("mode", JVGuestDeviceConnDetailActivity.IP_CONN);
        JVGuestDeviceConnDetailActivity screen = Robolectric.buildActivity(JVGuestDeviceConnDetailActivity.class, start).setup().get();
        ((EditText) screen.findViewById(R.id.et_number)).setText("localhost");
        Taps.tap(screen.findViewById(R.id.btn_conn));
        // The name is resolved in the background; without Wi-Fi the channel count is then asked.
        LoggedInAccount.idleUntil("the channel count is asked", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_channel) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_channel)).setText("1");
        // One channel is entered and confirmed, which starts the player.
        dialog.findViewById(R.id.btn_positive).performClick();
        Intent play = OneCameraPlay.nextStarted(screen, JVPlayActivity.class);
        // The expected value is resolved by the test itself, so it matches whatever address
        // localhost has on the machine running it.
        assertEquals(InetAddress.getByName("localhost").getHostAddress(), play.getStringExtra("mFormNumber"));
    }

    @Test
    public void aNumberConnectedAfterOneFoundOnTheWifiPlaysItsOwnNumber() {
        // The property pairs camera A541 with the network Home, the SSID set below. It is cleared
        // in the finally block so that later tests don't see it.
        System.setProperty("cameras", "A541@Home");
        try {
            android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID("Home");
            Context app = RuntimeEnvironment.getApplication();
            shadowOf((android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
            // Both the Wi-Fi connection info and the active network type are set, so the screen
            // sees itself on the Home Wi-Fi.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            Intent start = new Intent().putExtra("mode", JVGuestDeviceConnDetailActivity.NUMBER_CONN);
            JVGuestDeviceConnDetailActivity screen = Robolectric.buildActivity(JVGuestDeviceConnDetailActivity.class, start).setup().get();
            // The search on the Wi-Fi finds the camera, which is then played at its address.
            ((EditText) screen.findViewById(R.id.et_number)).setText("A541");
            Taps.tap(screen.findViewById(R.id.btn_conn));
            assertEquals("127.0.0.1", OneCameraPlay.nextStarted(screen, JVPlayActivity.class).getStringExtra("mFormNumber"));
            // A number of group H is played without a search, by its own number.
            ((EditText) screen.findViewById(R.id.et_number)).setText("H541");
            Taps.tap(screen.findViewById(R.id.btn_conn));
            assertEquals("H541", OneCameraPlay.nextStarted(screen, JVPlayActivity.class).getStringExtra("mFormNumber"));
        } finally {
            System.clearProperty("cameras");
        }
    }
}
