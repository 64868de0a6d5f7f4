/*
 * Registers a JVNetChangeReceiver for connectivity broadcasts and checks that each broadcast
 * passes the active NetworkInfo of the ConnectivityManager shadow to the listener, or null when
 * there is none.
 */
package com.dratelor.base;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A connectivity broadcast hands the active network (or none) to the listener. */
@RunWith(RobolectricTestRunner.class)
public class JVNetChangeReceiverTest {

    @Test
    public void connectivityChangeReportsTheActiveNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        final List<NetworkInfo> seen = new ArrayList<>();
        JVNetChangeReceiver receiver = new JVNetChangeReceiver();
        // Each callback appends what it was given, so the list's size counts the deliveries and
        // its entries keep their order.
        receiver.setOnConnectChanged(seen::add);
        app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The active network is set before the broadcast, and the reported info is expected to
        // match it.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so the looper is idled before the list is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
        assertEquals(ConnectivityManager.TYPE_WIFI, seen.get(0).getType());

        // With no active network the next broadcast adds a null entry, which makes the size 2
        // rather than skipping the report.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, seen.size());
        assertNull("no network is reported as null", seen.get(1));
        assertFalse(seen.isEmpty());
    }
}
